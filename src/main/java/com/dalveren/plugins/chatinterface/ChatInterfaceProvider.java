package com.dalveren.plugins.chatinterface;

/** What the user component hands out as AppComponent.getChatInterface; nothing calls its members yet. */
public class ChatInterfaceProvider {
}
