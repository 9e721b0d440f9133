/*
 * A row of the chat list as its list binds it; a biz chat session carries the one it shows in (BizChatSessionData.listItem).
 */
package com.dalveren.plugins.chatinterface.chatlist;

public interface ChatListBinder {
}
