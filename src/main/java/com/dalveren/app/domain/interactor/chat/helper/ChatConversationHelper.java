package com.dalveren.app.domain.interactor.chat.helper;

/** What the user component hands out as AppUserComponent.getChatConversationHelper; nothing calls its members yet. */
public class ChatConversationHelper {
}
