/* The new sync's fetch of the chat list (ChatListPresenter.reloadChatList with the split list): loads the pages shown so far. */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FetchChatListBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final ChatListViewModel viewModel;
    public final boolean resetProgress;
    public final boolean reload;

    public FetchChatListBlock(ChatListViewModel viewModel, boolean resetProgress, boolean reload, Continuation<?> continuation) {
        this.viewModel = viewModel;
        this.resetProgress = resetProgress;
        this.reload = reload;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        ChatListPresenter presenter = viewModel.presenter;
        if (presenter != null) {
            java.util.List<?> shown = presenter.view.getChatList();
            presenter.listInteractor.loadChatList(presenter.pageIndex, shown != null ? shown.size() : 0, null,
                    resetProgress, reload, presenter.isFirstPage);
        }
        return Unit.INSTANCE;
    }
}
