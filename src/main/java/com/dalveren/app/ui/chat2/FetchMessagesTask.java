/*
 * Runnable that fetches messages for a presenter's conversation through an interactor taken from
 * the presenter's provider.
 */
package com.dalveren.app.ui.chat2;

import com.dalveren.app.domain.interactor.ChatFetchInteractor;

public final class FetchMessagesTask implements Runnable {
    public final ChatRoomPresenter presenter;

    public FetchMessagesTask(ChatRoomPresenter chatRoomPresenter) {
        this.presenter = chatRoomPresenter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ChatRoomPresenter chatRoomPresenter = this.presenter;
        // The interactor comes from the provider on each run, and its conversationId is set before
        // execute() so the fetch targets this presenter's conversation.
        ChatFetchInteractor chatFetchInteractor = chatRoomPresenter.fetchInteractorProvider.get();
        chatFetchInteractor.conversationId = chatRoomPresenter.conversationId;
        chatFetchInteractor.execute();
    }
}
