package com.dalveren.app.ui.chat2.utils;

/** What the user component hands out as AppUserComponent.getChatBotEvaluateManager; nothing calls its members yet. */
public class ChatBotEvaluateResponseManager {
}
