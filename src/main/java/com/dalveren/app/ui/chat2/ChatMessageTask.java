/*
 * Runnable that executes a ChatMessageInteractor request for the presenter's current chat id.
 */
package com.dalveren.app.ui.chat2;

import com.dalveren.app.domain.interactor.base.BaseRequestInteractor;
import com.dalveren.app.domain.interactor.chat.ChatMessageInteractor;

public final class ChatMessageTask implements Runnable {

    public final ChatRoomPresenter presenter;

    public ChatMessageTask(ChatRoomPresenter chatRoomPresenter) {
        this.presenter = chatRoomPresenter;
    }

    @Override
    public final void run() {
        ChatRoomPresenter chatRoomPresenter = this.presenter;
        BaseRequestInteractor interactor = (ChatMessageInteractor) chatRoomPresenter.messageInteractor.get();
        long chatId = chatRoomPresenter.chatId;
        // A null interactor throws NullPointerException here, before the request is built.
        interactor.getClass();
        interactor.execute(new ChatMessageInteractor.Request(chatId));
    }
}
