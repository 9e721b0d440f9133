package com.dalveren.app.data.store.chat;

/** What the user component hands out as AppUserComponent.getChatSyncStore; nothing calls its members yet. */
public class ChatSyncStore {
}
