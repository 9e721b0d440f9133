/*
 * Presenter for the chat message list view, built on the scope passed to BasePresenter. It holds
 * the list state, a job field and the message list interactor.
 */
package com.dalveren.app.ui.chat2;

import org.jetbrains.annotations.NotNull;

public final class ChatMessagePresenter extends com.dalveren.app.ui.chat.base.BasePresenter<ChatMessageListView> {

    /**
     * state and job are public and stay null until something assigns them.
     */
    public ChatMessageListState state;
    public kotlinx.coroutines.a2 job;
    @NotNull
    public final dagger.a<com.dalveren.app.domain.interactor.chat.ChatMessageListInteractor> interactor;

    public ChatMessagePresenter(@NotNull kotlinx.coroutines.m0 scope, @NotNull dagger.a<com.dalveren.app.domain.interactor.chat.ChatMessageListInteractor> interactorLazy) {
        super(scope);
        this.interactor = interactorLazy;
    }
}
