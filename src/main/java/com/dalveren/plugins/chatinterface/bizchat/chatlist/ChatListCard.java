/*
 * The card a biz chat shows in the chat list's header (BizChatHandler.createChatListCard): its
 * text and whether it shows. The mask and marker are the defaulted-arguments form the list styles
 * call; the arguments left to their defaults are passed as null and false, which are the defaults.
 */
package com.dalveren.plugins.chatinterface.bizchat.chatlist;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatListCard {
    public final CharSequence text;
    public final boolean visible;

    public ChatListCard(CharSequence text, boolean visible, int mask, DefaultConstructorMarker marker) {
        this.text = text;
        this.visible = visible;
    }

    public ChatListCard(CharSequence text, boolean visible) {
        this(text, visible, 0, null);
    }
}
