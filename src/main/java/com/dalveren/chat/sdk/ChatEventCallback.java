/*
 * What the host app does when the user acts on a message of a chat room (ChatSdk.eventCallback):
 * reply to it, copy or show its text, report or expand or hide its translation, preview its image,
 * or pick an order to send.
 */
package com.dalveren.chat.sdk;

import android.content.Context;

import com.dalveren.chat.sdk.domain.model.ChatMessage2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public interface ChatEventCallback {

    void replyToMessageById(long messageId);

    void copyMessage(@NotNull Context context, @NotNull ChatMessage2 message, String content, String aggregatedTranslatedContent);

    void reportTranslationError(@NotNull Context context, @NotNull ChatMessage2 message);

    void showTextMessage(@NotNull Context context, @NotNull ChatMessage2 message, String content);

    void previewImage(@NotNull Context context, @NotNull String imageUrl);

    void openOrderSelection(@NotNull Context context, @NotNull Function1<? super JSONObject, Unit> callback);

    void expandTranslation(@NotNull Context context, @NotNull ChatMessage2 message);

    void toggleTranslation(@NotNull Context context, @NotNull ChatMessage2 message);
}
