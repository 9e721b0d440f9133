/*
 * Starts a chat resync for the presenter's business id. Each run fetches a ChatResyncInteractor
 * from the presenter's listTaskProvider and executes a request carrying bizId.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatResyncInteractor;
import com.dalveren.app.commonbiz.baseui.domain.interactor.base.BaseInteractor;

public final class ChatListResyncTask implements Runnable {
    public final ChatPresenter presenter;

    public ChatListResyncTask(ChatPresenter chatPresenter) {
        this.presenter = chatPresenter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ChatPresenter chatPresenter = this.presenter;
        BaseInteractor interactor = (ChatResyncInteractor) chatPresenter.listTaskProvider.get();
        // bizId is read when the task runs, not when it is created, so a later value on the
        // presenter is the one sent.
        long bizId = chatPresenter.bizId;
        interactor.execute(new ChatResyncInteractor.Request(bizId));
    }
}
