package com.dalveren.app.data.store.chat;

/** What the user component hands out as AppUserComponent.getChatPinStore; nothing calls its members yet. */
public class ChatPinStore {
}
