package com.dalveren.app.domain.interactor.chat.helper;

/** What the user component hands out as AppUserComponent.getChatSenderHelper; nothing calls its members yet. */
public class ChatSenderHelper {
}
