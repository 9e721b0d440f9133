package com.dalveren.app.data.store.chat;

/** What the user component hands out as AppUserComponent.getChatLabelStore; nothing calls its members yet. */
public class ChatLabelStore {
}
