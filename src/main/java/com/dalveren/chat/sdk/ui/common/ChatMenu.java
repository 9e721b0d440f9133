package com.dalveren.chat.sdk.ui.common;

/** The menu of a chat screen. */
public final class ChatMenu {

    /** One item of the menu, as a ChatView supplies it. */
    public static final class ChatMenuItem {
    }
}
