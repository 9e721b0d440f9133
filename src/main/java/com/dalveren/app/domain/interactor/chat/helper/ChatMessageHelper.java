package com.dalveren.app.domain.interactor.chat.helper;

/** What the user component hands out as AppUserComponent.getChatMessageHelper; nothing calls its members yet. */
public class ChatMessageHelper {
}
