package com.dalveren.app.domain.interactor.chat.chatlist;

/** What the user component hands out as AppUserComponent.getChatListInteractor; nothing calls its members yet. */
public class ChatListInteractor {
}
