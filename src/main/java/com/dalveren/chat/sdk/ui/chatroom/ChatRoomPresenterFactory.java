/*
 * Provider that assembles ChatRoomPresenterDependencies from three interactor providers. It calls
 * each provider's get on every call, so the sharing of interactors depends on how those providers
 * are scoped.
 */
package com.dalveren.chat.sdk.ui.chatroom;

import com.dalveren.chat.sdk.domain.interactor.MessageInteractor;
import com.dalveren.chat.sdk.domain.interactor.QueryInteractor;
import com.dalveren.chat.sdk.domain.interactor.SendStatusInteractor;

import javax.inject.Provider;

public final class ChatRoomPresenterFactory implements Provider {
    public final Provider<SendStatusInteractor> sendStatusInteractor;
    public final Provider<MessageInteractor> messageInteractor;
    public final Provider<QueryInteractor> queryInteractor;

    public ChatRoomPresenterFactory(Provider<SendStatusInteractor> sendStatusInteractor, Provider<MessageInteractor> messageInteractor, Provider<QueryInteractor> queryInteractor) {
        this.sendStatusInteractor = sendStatusInteractor;
        this.messageInteractor = messageInteractor;
        this.queryInteractor = queryInteractor;
    }

    /**
     * This is a raw Provider, so get returns Object and callers must cast it. The argument order
     * is send status, message, then query.
     */
    @Override
    public Object get() {
        return new ChatRoomPresenterDependencies(this.sendStatusInteractor.get(), this.messageInteractor.get(), this.queryInteractor.get());
    }
}
