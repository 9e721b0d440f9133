package com.dalveren.plugins.chatinterface.messageshortcut;

/** What the user component hands out as AppComponent.getMessageShortcut; nothing calls its members yet. */
public class MessageShortcutProvider {
}
