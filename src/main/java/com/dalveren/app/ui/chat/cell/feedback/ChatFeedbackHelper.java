package com.dalveren.app.ui.chat.cell.feedback;

/** What the user component hands out as AppComponent.getChatFeedbackHelper; nothing calls its members yet. */
public class ChatFeedbackHelper {
}
