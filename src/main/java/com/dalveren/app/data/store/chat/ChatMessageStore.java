package com.dalveren.app.data.store.chat;

/** What the user component hands out as AppComponent.getChatMessageStore; nothing calls its members yet. */
public class ChatMessageStore {
}
