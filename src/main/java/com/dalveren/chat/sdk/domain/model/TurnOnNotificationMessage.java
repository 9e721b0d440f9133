/*
 * Holds the title, text, button text and image URL of a turn-on-notification message, read from
 * the ChatMsgTurnOnNotification proto.
 */
package com.dalveren.chat.sdk.domain.model;

import com.dalveren.chat.sdk.data.proto.ChatMsgTurnOnNotification;
import com.dalveren.chat.sdk.ui.util.ChatDispatchers;

import org.jetbrains.annotations.NotNull;

public final class TurnOnNotificationMessage extends ChatMessage2 {

    @NotNull
    public final String buttonText;

    @NotNull
    public final String text;

    @NotNull
    public final String title;
    public final String imageUrl;

    public TurnOnNotificationMessage(@NotNull ChatMsgTurnOnNotification chatData) {
        this.title = ChatDispatchers.safeString(chatData.title);
        this.text = ChatDispatchers.safeString(chatData.text);
        this.buttonText = ChatDispatchers.safeString(chatData.button_text);
        this.imageUrl = chatData.image_url;
    }
}
