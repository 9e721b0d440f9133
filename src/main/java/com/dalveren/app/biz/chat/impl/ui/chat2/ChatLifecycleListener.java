/*
 * Hands the chat list's loads to its presenter while it lives: the rows that the chat list
 * interactor loaded (CHAT_LIST_LOCAL_LOAD on the network bus: the rows of a list, ChatItemWrapper)
 * go to onLoadResult, and the end of a load that came from the server (CHAT_LIST_LOADING_STATUS_HIDE)
 * ends the connecting title (showTitle), which shows the list, or its empty view when it has no rows.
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
                presenter.view.post(() -> presenter.onLoadResult(new ChatListResult.ChatLoadInteractor(wrapper.items, wrapper.isNextPage, false, data.chatParams)));
            }
        }
    };

    public final EventHandler loadingHideListener = new EventHandler() {
        @Override
        public void onEvent(MessageEventData event) {
            // Posted by the load's thread: the screen's thread ends the title after the load's rows.
            presenter.view.post(presenter::showTitle);
        }
    };

    public ChatLifecycleListener(ChatListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("CHAT_LIST_LOCAL_LOAD", localLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_LIST_LOADING_STATUS_HIDE", loadingHideListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("CHAT_LIST_LOCAL_LOAD", localLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_LIST_LOADING_STATUS_HIDE", loadingHideListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
