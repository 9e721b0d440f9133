package com.dalveren.app.ui.chat2.utils;

import com.dalveren.app.domain.interactor.chat.ChatInteractor;

import javax.inject.Inject;

/** What the user component hands out as AppUserComponent.getChatBotEvaluateManager, made with the chat's interactor; nothing calls its members yet. */
public class ChatBotEvaluateResponseManager {
    public final ChatInteractor interactor;

    @Inject
    public ChatBotEvaluateResponseManager(ChatInteractor interactor) {
        this.interactor = interactor;
    }
}
