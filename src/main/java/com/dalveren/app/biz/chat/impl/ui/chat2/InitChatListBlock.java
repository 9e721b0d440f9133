/* The new sync's start of the chat list (ChatListPresenter.initChatList): loads its first page. */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class InitChatListBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final ChatListViewModel viewModel;

    public InitChatListBlock(ChatListViewModel viewModel, Continuation<?> continuation) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        ChatListPresenter presenter = viewModel.presenter;
        if (presenter != null) {
            presenter.listInteractor.loadChatList(0, 0, null, true, false, true);
        }
        return Unit.INSTANCE;
    }
}
