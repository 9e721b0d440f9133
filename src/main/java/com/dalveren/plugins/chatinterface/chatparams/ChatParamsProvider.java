/* A screen that makes the parameters its chat list is loaded with (its operator). */
package com.dalveren.plugins.chatinterface.chatparams;

public interface ChatParamsProvider {

    ChatParams createChatOperator();
}
