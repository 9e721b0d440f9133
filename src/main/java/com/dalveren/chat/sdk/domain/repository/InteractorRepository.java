/*
 * Asynchronous entry points for four interactors, each taking that interactor's Params. Every
 * method follows the Kotlin suspend convention: the trailing Continuation receives the outcome,
 * and the Object return is either the result or the coroutine suspension marker. Chat mini and
 * chat mini load complete with Unit, while chat message and conversation complete with their own
 * result types.
 */
package com.dalveren.chat.sdk.domain.repository;

import com.dalveren.chat.sdk.domain.interactor.ChatMessageInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatMessageResult;
import com.dalveren.chat.sdk.domain.interactor.ChatMiniInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatMiniLoadInteractor;
import com.dalveren.chat.sdk.domain.interactor.ConversationInteractor;
import com.dalveren.chat.sdk.domain.interactor.ConversationResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface InteractorRepository {
    Object executeChatMini(@NotNull ChatMiniInteractor.Params params, @NotNull Continuation<? super Unit> continuation);

    Object executeChatMessage(@NotNull ChatMessageInteractor.Params params, @NotNull Continuation<? super ChatMessageResult> continuation);

    Object executeConversation(@NotNull ConversationInteractor.Params params, @NotNull Continuation<? super ConversationResult> continuation);

    Object executeChatMiniLoad(@NotNull ChatMiniLoadInteractor.Params params, @NotNull Continuation<? super Unit> continuation);
}
