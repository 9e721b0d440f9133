/* Loads chat messages that the app does not keep from the chat server, by message id (GetChatMessageRequest). */
package com.dalveren.app.biz.chat.impl.domain.interactor.chat;

import com.dalveren.app.biz.chat.impl.network.request.chat.GetChatMessageRequest;

import java.util.List;

public class ChatMessageLoader {

    public void load(List<Long> msgIds, boolean force) {
        new GetChatMessageRequest().send(msgIds, force);
    }
}
