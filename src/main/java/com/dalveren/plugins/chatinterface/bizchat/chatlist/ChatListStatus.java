/*
 * The status a biz chat's row shows in the chat list (BizChatHandler.getChatListStatus); the list styles here show none.
 */
package com.dalveren.plugins.chatinterface.bizchat.chatlist;

public final class ChatListStatus {
}
