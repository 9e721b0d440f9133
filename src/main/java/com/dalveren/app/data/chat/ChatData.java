package com.dalveren.app.data.chat;

/** What the user component hands out as AppComponent.getChatData; nothing calls its members yet. */
public class ChatData {
}
