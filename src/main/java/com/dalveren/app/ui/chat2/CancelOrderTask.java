/*
 * Runnable that starts a cancel-order request for the presenter's current chat.
 */
package com.dalveren.app.ui.chat2;

public final class CancelOrderTask implements Runnable {

    public final ChatRoomPresenter presenter;

    public CancelOrderTask(ChatRoomPresenter chatRoomPresenter) {
        this.presenter = chatRoomPresenter;
    }

    @Override
    public final void run() {
        ChatRoomPresenter chatRoomPresenter = this.presenter;
        com.dalveren.app.domain.interactor.cancelorder.CancelOrderInteractor interactor = chatRoomPresenter.cancelOrderInteractor.get();
        // chatId has to be set on the interactor before start(), since start is called with no
        // other input.
        interactor.chatId = chatRoomPresenter.chatId;
        interactor.start();
    }
}
