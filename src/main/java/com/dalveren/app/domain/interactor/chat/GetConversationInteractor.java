package com.dalveren.app.domain.interactor.chat;

/** What the user component hands out as AppUserComponent.getGetConversationInteractor; nothing calls its members yet. */
public class GetConversationInteractor {
}
