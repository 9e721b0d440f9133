package com.dalveren.app.chat;

/** What the user component hands out as AppUserComponent.getChatManager; nothing calls its members yet. */
public class ChatManager {
}
