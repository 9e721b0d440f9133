/*
 * Hands the chat list's loads to its presenter while it lives: the rows that the chat list
 * interactor loaded (CHAT_LIST_LOCAL_LOAD on the network bus: the rows of a list, ChatItemWrapper)
 * go to onLoadResult.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.event.ChatEventData;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat2.ChatItemWrapper;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.ChatListResult;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventSubscriber;
import com.ixtefen.android.appkit.eventbus.MessageEventData;

public final class ChatLifecycleListener implements EventSubscriber {

    public final ChatListPresenter presenter;

    public final EventHandler localLoadListener = new EventHandler() {
        @Override
        public void onEvent(MessageEventData event) {
            if (event.data instanceof ChatEventData && ((ChatEventData<?>) event.data).data instanceof ChatItemWrapper) {
                ChatEventData<?> data = (ChatEventData<?>) event.data;
                ChatItemWrapper wrapper = (ChatItemWrapper) data.data;
                presenter.onLoadResult(new ChatListResult.ChatLoadInteractor(wrapper.items, wrapper.isNextPage, false, data.chatParams));
            }
        }
    };

    public ChatLifecycleListener(ChatListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("CHAT_LIST_LOCAL_LOAD", localLoadListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("CHAT_LIST_LOCAL_LOAD", localLoadListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
