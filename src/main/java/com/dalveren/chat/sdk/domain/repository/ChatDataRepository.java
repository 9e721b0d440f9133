/*
 * Data operations for chat, each written in the Kotlin suspend form with a trailing Continuation
 * and an Object return that is the value or the suspension marker. The send paths take interactor
 * parameter objects and return the resulting ChatMessage2, or a list for images. The other methods
 * address data by bizId together with a conversation or message id.
 */
package com.dalveren.chat.sdk.domain.repository;

import com.dalveren.chat.sdk.data.mapper.ChatMessageMapper;
import com.dalveren.chat.sdk.domain.interactor.ChatBizInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatCacheInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatDataCoordinator;
import com.dalveren.chat.sdk.domain.interactor.ChatSyncInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatTranslationInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatUserInteractor;
import com.dalveren.chat.sdk.domain.model.ChatMessage2;
import com.dalveren.plugins.chatinterface.cleanup.CleanupPolicy;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface ChatDataRepository {
    /**
     * Resumes with a list of ChatMessage2 rather than a single message, unlike sendText and
     * sendFile.
     */
    Object sendImages(@NotNull ChatBizInteractor.SendImageParams sendImageParams, @NotNull Continuation<? super List<? extends ChatMessage2>> continuation);

    Object getMessage(int bizId, @NotNull String messageId, @NotNull Continuation<? super ChatMessage2> continuation);

    Object loadUserData(@NotNull ChatUserInteractor.Params params, @NotNull Continuation<? super String> continuation);

    /**
     * Applies the given CleanupPolicy to one conversation within a biz and resumes with an
     * Integer.
     */
    Object cleanUp(int bizId, long conversationId, @NotNull CleanupPolicy policy, @NotNull Continuation<? super Integer> continuation);

    Object sendText(@NotNull ChatCacheInteractor.SendTextParams sendTextParams, @NotNull Continuation<? super ChatMessage2> continuation);

    Object updateMessages(int bizId, long conversationId, int count, @NotNull Continuation<? super Unit> continuation);

    Object sendFile(@NotNull ChatTranslationInteractor.SendFileParams sendFileParams, @NotNull Continuation<? super ChatMessage2> continuation);

    Object sync(@NotNull ChatSyncInteractor.Params params, @NotNull Continuation<? super Unit> continuation);

    /**
     * The only method that also takes a ChatMessageMapper; it resumes with a
     * ChatDataCoordinator.Result.
     */
    Object coordinate(@NotNull ChatDataCoordinator.Params params, @NotNull ChatMessageMapper mapper, @NotNull Continuation<? super ChatDataCoordinator.Result> continuation);
}
