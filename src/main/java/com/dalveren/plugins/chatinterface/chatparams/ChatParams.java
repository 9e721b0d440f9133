/*
 * The parameters a chat list is loaded with, such as the operator of its page
 * (ChatListActivity.createChatOperator): whether it lists the chats with sellers or with the AI
 * assistant.
 */
package com.dalveren.plugins.chatinterface.chatparams;

public interface ChatParams {

    boolean isSellerChat();

    boolean isAiAssistantChat();
}
