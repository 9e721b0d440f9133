/*
 * Holds the chat module's component once the chat module is set up (by the chat SDK's start); its
 * users read it on every call rather than keep it.
 */
package com.dalveren.app.biz.chat.impl.di;

public final class ChatComponentHolder {

    public static ChatBaseComponent component;

    private ChatComponentHolder() {
    }
}
