/* The parameters of a chat list page: which chats it lists (ChatListActivity.createChatOperator). */
package com.dalveren.app.biz.chat.impl.data.store.chat.operator;

import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

public interface ChatOperator extends ChatParams {
}
