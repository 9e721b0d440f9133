package com.dalveren.app.domain.interactor.chat.cleanup;

/** What the user component hands out as AppUserComponent.getChatCleanupInteractor; nothing calls its members yet. */
public class ChatCleanupInteractor {
}
