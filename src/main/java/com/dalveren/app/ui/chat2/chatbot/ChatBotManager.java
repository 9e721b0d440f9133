package com.dalveren.app.ui.chat2.chatbot;

/** What the user component hands out as AppUserComponent.getChatbotUi; nothing calls its members yet. */
public class ChatBotManager {
}
