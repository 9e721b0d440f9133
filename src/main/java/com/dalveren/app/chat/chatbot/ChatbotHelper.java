package com.dalveren.app.chat.chatbot;

/** What the user component hands out as AppUserComponent.getChatbotHelper; nothing calls its members yet. */
public class ChatbotHelper {
}
