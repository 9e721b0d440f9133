package com.dalveren.chat.sdk.ui.chatroom;

import com.dalveren.chat.sdk.domain.interactor.MessageInteractor;
import com.dalveren.chat.sdk.domain.interactor.QueryInteractor;
import com.dalveren.chat.sdk.domain.interactor.SendStatusInteractor;

/** The interactors that a chat room's presenter is built with, one set a presenter. */
public final class ChatRoomPresenterDependencies {
    public final SendStatusInteractor sendStatusInteractor;
    public final MessageInteractor messageInteractor;
    public final QueryInteractor queryInteractor;

    public ChatRoomPresenterDependencies(SendStatusInteractor sendStatusInteractor, MessageInteractor messageInteractor,
            QueryInteractor queryInteractor) {
        this.sendStatusInteractor = sendStatusInteractor;
        this.messageInteractor = messageInteractor;
        this.queryInteractor = queryInteractor;
    }
}
