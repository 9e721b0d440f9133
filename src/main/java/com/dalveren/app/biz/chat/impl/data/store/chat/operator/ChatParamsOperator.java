/* Every chat list that the chat server is asked for (OperatorChatParams). */
package com.dalveren.app.biz.chat.impl.data.store.chat.operator;

import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

import java.util.Arrays;
import java.util.List;

public final class ChatParamsOperator {

    private ChatParamsOperator() {
    }

    public static List<ChatParams> getAllChatParams() {
        return Arrays.asList(OperatorChatParams.DEFAULT, OperatorChatParams.SELLER);
    }
}
