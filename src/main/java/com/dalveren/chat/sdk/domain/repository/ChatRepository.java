/*
 * Declares suspendable chat room data operations: conversation title, settings updates, history
 * loading, message cleanup, read marking, and message lookup or search. Most take an interactor
 * Params object, while cleanup, read marking and lookup by id take raw ids instead. Each uses the
 * Kotlin suspend convention, taking a Continuation for the typed result and returning Object.
 */
package com.dalveren.chat.sdk.domain.repository;

import com.dalveren.chat.sdk.domain.interactor.ConversationTitleInteractor;
import com.dalveren.chat.sdk.domain.interactor.LoadHistoryInteractor;
import com.dalveren.chat.sdk.domain.interactor.MessageInteractor;
import com.dalveren.chat.sdk.domain.interactor.SendStatusInteractor;
import com.dalveren.chat.sdk.domain.interactor.UpdateSettingsInteractor;
import com.dalveren.chat.sdk.domain.model.ChatMessage2;
import com.dalveren.plugins.chatinterface.cleanup.CleanupConfig;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface ChatRepository {

    Object getConversationTitle(@NotNull ConversationTitleInteractor.Params params, @NotNull Continuation<? super String> $completion);

    Object updateSettings(@NotNull UpdateSettingsInteractor.Params params, @NotNull Continuation<? super Unit> $completion);

    Object loadHistory(@NotNull LoadHistoryInteractor.Params params, @NotNull Continuation<? super LoadHistoryInteractor.Result> $completion);

    /**
     * Takes a conversation type, a boundary message id and a CleanupConfig, and delivers an
     * Integer result through the continuation.
     */
    Object cleanupMessages(int conversationType, long boundaryMessageId, @NotNull CleanupConfig config, @NotNull Continuation<? super Integer> $completion);

    /**
     * Here the conversation id is a long and the message id an int.
     */
    Object markRead(int conversationType, long conversationId, int msgId, @NotNull Continuation<? super Unit> $completion);

    Object getLatestMessage(@NotNull SendStatusInteractor.Params params, @NotNull Continuation<? super ChatMessage2> $completion);

    /**
     * Unlike markRead, the conversation id is an int and the message id a String.
     */
    Object getMessageById(int conversationId, @NotNull String messageId, @NotNull Continuation<? super ChatMessage2> $completion);

    Object searchMessages(@NotNull MessageInteractor.Params params, @NotNull Continuation<? super List<? extends ChatMessage2>> $completion);
}
