/*
 * The parameters a chat list is loaded with, such as the operator of its page
 * (ChatListActivity.createChatOperator): whether it lists the chats with sellers or with the AI
 * assistant, and whether it was opened from an affiliate's or a seller's page.
 */
package com.dalveren.plugins.chatinterface.chatparams;

public interface ChatParams {

    boolean isSellerChat();

    boolean isAiAssistantChat();

    boolean isFromAffiliate();

    boolean isFromSeller();
}
