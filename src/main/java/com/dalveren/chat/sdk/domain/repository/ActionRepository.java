/*
 * Declares the suspendable user actions on messages: sending, fetching, deleting, and clearing
 * unread state. Each takes its interactor's Params object and a Continuation. Following the Kotlin
 * suspend convention, each returns Object, which is either the value itself or a suspension marker
 * with the value delivered to the continuation later.
 */
package com.dalveren.chat.sdk.domain.repository;

import com.dalveren.chat.sdk.domain.interactor.ClearUnreadInteractor;
import com.dalveren.chat.sdk.domain.interactor.DeleteMessageInteractor;
import com.dalveren.chat.sdk.domain.interactor.FetchMessagesInteractor;
import com.dalveren.chat.sdk.domain.interactor.FetchMessagesResult;
import com.dalveren.chat.sdk.domain.interactor.SendMessageInteractor;
import com.dalveren.chat.sdk.domain.interactor.SendMessageResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * Repository for user actions (send, fetch, delete, clear)
 */
public interface ActionRepository {

    /**
     * The result arrives as a SendMessageResult, while delete and clear only complete with Unit.
     */
    Object sendMessage(@NotNull SendMessageInteractor.Params params, @NotNull Continuation<? super SendMessageResult> $completion);

    Object fetchMessages(@NotNull FetchMessagesInteractor.Params params, @NotNull Continuation<? super FetchMessagesResult> $completion);

    Object deleteMessage(@NotNull DeleteMessageInteractor.Params params, @NotNull Continuation<? super Unit> $completion);

    Object clearUnread(@NotNull ClearUnreadInteractor.Params params, @NotNull Continuation<? super Unit> $completion);
}
