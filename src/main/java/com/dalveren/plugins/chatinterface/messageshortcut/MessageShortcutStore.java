package com.dalveren.plugins.chatinterface.messageshortcut;

/** What the user component hands out as AppComponent.getMessageShortcutStore; nothing calls its members yet. */
public class MessageShortcutStore {
}
