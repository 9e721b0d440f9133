package com.dalveren.chat.sdk.domain.interactor;

/** Handles the chat notifications that a NotificationTaskConfig hands it. */
public final class ChatNotificationInteractor {
}
