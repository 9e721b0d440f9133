package com.dalveren.app.domain.data.chat;

/** What the user component hands out as AppComponent.getChatDomainData; nothing calls its members yet. */
public class ChatDomainData {
}
