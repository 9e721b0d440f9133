package com.dalveren.app.chat;

/** What the user component hands out as AppUserComponent.getChatMessageManager; nothing calls its members yet. */
public class ChatMessageManager {
}
