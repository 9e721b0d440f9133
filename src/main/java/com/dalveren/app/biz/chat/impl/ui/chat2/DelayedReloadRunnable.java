/* The chat list's debounced reload (ChatListPresenter.reloadIfVisible): one fetch for the calls of the last 100 ms. */
package com.dalveren.app.biz.chat.impl.ui.chat2;

public final class DelayedReloadRunnable implements Runnable {

    public final ChatListPresenter presenter;

    public DelayedReloadRunnable(ChatListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.reloadChatList(false, false);
    }
}
