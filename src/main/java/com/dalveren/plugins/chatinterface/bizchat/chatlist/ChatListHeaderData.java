/*
 * What the chat list's header hands a biz chat to make its card from (BizChatHandler.createChatListCard).
 */
package com.dalveren.plugins.chatinterface.bizchat.chatlist;

public final class ChatListHeaderData {
}
