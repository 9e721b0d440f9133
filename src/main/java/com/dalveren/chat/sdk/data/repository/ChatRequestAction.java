/*
 * Turns ChatActionInteractor.Params into a ChatActionRequest, sends it through a
 * ChatRepositoryImpl's api, logs it on the eventBus and returns nothing from the response.
 */
package com.dalveren.chat.sdk.data.repository;

import com.dalveren.chat.sdk.ChatSdk;
import com.dalveren.chat.sdk.data.api.request.ChatActionRequest;
import com.dalveren.chat.sdk.domain.interactor.ChatActionInteractor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChatRequestAction implements Function0 {
    public final ChatActionInteractor.Params request;
    public final ChatRepositoryImpl repository;

    public ChatRequestAction(ChatActionInteractor.Params params, ChatRepositoryImpl chatRepositoryImpl) {
        this.request = params;
        this.repository = chatRepositoryImpl;
    }

    @Override
    public final Object invoke() {
        ChatActionInteractor.Params params = request;
        // Kotlin default-argument constructor: mask 16 leaves the fifth argument at its default
        ChatActionRequest actionRequest = new ChatActionRequest(params.targetId, params.bizId, params.payload, ChatSdk.statusCallback.isEnabled(), false, 16, null);
        ChatRepositoryImpl chatRepositoryImpl = this.repository;
        chatRepositoryImpl.api.send(actionRequest);
        chatRepositoryImpl.eventBus.log(actionRequest);
        return Unit.a;
    }
}
