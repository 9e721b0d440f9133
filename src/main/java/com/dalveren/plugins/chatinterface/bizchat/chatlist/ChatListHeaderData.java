/*
 * What the chat list's header hands a biz chat to make its card from (BizChatHandler.createChatListCard):
 * the card's first text and the one shown when the first is empty.
 */
package com.dalveren.plugins.chatinterface.bizchat.chatlist;

public final class ChatListHeaderData {
    public final CharSequence primaryText;
    public final CharSequence secondaryText;

    public ChatListHeaderData(CharSequence primaryText, CharSequence secondaryText) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
