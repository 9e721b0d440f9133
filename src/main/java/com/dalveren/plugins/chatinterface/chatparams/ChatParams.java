/*
 * The parameters a chat list is loaded with, such as the operator of its page (ChatListActivity.createChatOperator).
 */
package com.dalveren.plugins.chatinterface.chatparams;

public interface ChatParams {
}
