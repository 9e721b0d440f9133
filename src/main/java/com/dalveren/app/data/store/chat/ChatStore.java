package com.dalveren.app.data.store.chat;

/** What the user component hands out as AppComponent.getChatStore; nothing calls its members yet. */
public class ChatStore {
}
