/*
 * Builds a ChatUserRequest from ChatUserInteractor.Params, sends and logs it through a
 * ChatRepositoryImpl, and returns the request's response.
 */
package com.dalveren.chat.sdk.data.repository;

import com.dalveren.chat.sdk.ChatSdk;
import com.dalveren.chat.sdk.data.api.request.ChatUserRequest;
import com.dalveren.chat.sdk.domain.interactor.ChatUserInteractor;

import kotlin.jvm.functions.Function0;

public final class ChatRequestWithResultAction implements Function0 {
    public final ChatUserInteractor.Params request;
    public final ChatRepositoryImpl repository;

    public ChatRequestWithResultAction(ChatUserInteractor.Params params, ChatRepositoryImpl chatRepositoryImpl) {
        this.request = params;
        this.repository = chatRepositoryImpl;
    }

    @Override
    public final Object invoke() {
        ChatUserInteractor.Params params = request;
        // Copies the six params in order and adds the ChatSdk.statusCallback.isEnabled() state as
        // read at invoke time.
        ChatUserRequest userRequest = new ChatUserRequest(params.pageSize, params.bizId, params.conversationId, params.messageId, params.direction, params.requestId, ChatSdk.statusCallback.isEnabled());
        ChatRepositoryImpl chatRepositoryImpl = this.repository;
        chatRepositoryImpl.api.send(userRequest);
        chatRepositoryImpl.eventBus.log(userRequest);
        // The result is read from the same request object after send and log have been called on
        // it, and returned as is.
        return userRequest.response.get();
    }
}
