/*
 * Injection provider that builds a new ChatBotEvaluateResponseManager on every get() call,
 * fetching a ChatInteractor from the wrapped provider each time instead of holding one.
 */
package com.dalveren.app.ui.chat2.utils;

import com.dalveren.app.domain.interactor.chat.ChatInteractor;

import javax.inject.Provider;

public final class ChatBotEvaluateResponseManagerProvider implements Provider {
    public final Provider<ChatInteractor> interactorProvider;

    public ChatBotEvaluateResponseManagerProvider(Provider<ChatInteractor> provider) {
        this.interactorProvider = provider;
    }

    @Override
    public Object get() {
        return new ChatBotEvaluateResponseManager(this.interactorProvider.get());
    }
}
