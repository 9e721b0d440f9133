/*
 * The presenter of a chat room's feedback form (ChatSdk.feedbackLazy).
 */
package com.dalveren.chat.sdk.ui.chatroom.feedback;

public final class FeedbackPresenter {
}
