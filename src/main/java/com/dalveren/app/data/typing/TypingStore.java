package com.dalveren.app.data.typing;

/** What the user component hands out as AppUserComponent.getTypingStore; nothing calls its members yet. */
public class TypingStore {
}
