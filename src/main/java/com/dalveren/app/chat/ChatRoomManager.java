package com.dalveren.app.chat;

/** What the user component hands out as AppUserComponent.getChatRoomManager; nothing calls its members yet. */
public class ChatRoomManager {
}
