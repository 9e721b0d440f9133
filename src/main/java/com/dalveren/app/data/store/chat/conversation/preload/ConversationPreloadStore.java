package com.dalveren.app.data.store.chat.conversation.preload;

/** What the user component hands out as AppUserComponent.getConversationPreload; nothing calls its members yet. */
public class ConversationPreloadStore {
}
