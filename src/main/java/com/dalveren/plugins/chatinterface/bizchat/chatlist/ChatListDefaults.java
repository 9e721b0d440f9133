/*
 * The filter a biz chat adds to the chat list (BizChatHandler.getChatListFilter); the list styles here add none.
 */
package com.dalveren.plugins.chatinterface.bizchat.chatlist;

public final class ChatListDefaults {
}
