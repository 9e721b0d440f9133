package com.dalveren.app.ui.chat2.manager;

/** What the user component hands out as AppUserComponent.getChatUiManager; nothing calls its members yet. */
public class ChatUiManager {
}
