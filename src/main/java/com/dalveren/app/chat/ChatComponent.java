package com.dalveren.app.chat;

/** What the user component hands out as AppUserComponent.getChatComponent; nothing calls its members yet. */
public class ChatComponent {
}
