/*
 * Runnable that executes a ChatSyncInteractor request for the presenter's current chat id through
 * syncInteractor.
 */
package com.dalveren.app.ui.chat2;

import com.dalveren.app.domain.interactor.base.BaseInteractor;
import com.dalveren.app.domain.interactor.chat.ChatSyncInteractor;

public final class ChatSyncTask implements Runnable {

    public final ChatRoomPresenter presenter;

    public ChatSyncTask(ChatRoomPresenter chatRoomPresenter) {
        this.presenter = chatRoomPresenter;
    }

    @Override
    public final void run() {
        ChatRoomPresenter chatRoomPresenter = this.presenter;
        // The cast throws ClassCastException for another type. The getClass() call below throws on
        // null before the request is built.
        BaseInteractor interactor = (ChatSyncInteractor) chatRoomPresenter.syncInteractor.get();
        long chatId = chatRoomPresenter.chatId;
        interactor.getClass();
        interactor.execute(new ChatSyncInteractor.Request(chatId));
    }
}
