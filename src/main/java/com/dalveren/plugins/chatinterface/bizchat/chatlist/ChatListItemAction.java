/*
 * A click on a biz chat's row of the chat list (BizChatHandler.handleItemClick).
 */
package com.dalveren.plugins.chatinterface.bizchat.chatlist;

public final class ChatListItemAction {
}
