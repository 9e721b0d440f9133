package com.dalveren.app.domain.interactor.chat;

/** What the user component hands out as AppUserComponent.getFetchMessagesInteractor; nothing calls its members yet. */
public class FetchMessagesInteractor {
}
