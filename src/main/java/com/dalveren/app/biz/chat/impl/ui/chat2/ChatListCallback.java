/*
 * Hands the chat list interactor's loads to the chat list screen while it shows them: on the main
 * thread, the result kept for the screen's list (ChatStoreHelper) goes to the presenter of its
 * current tab, as onResume does.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.app.biz.chat.impl.data.store.chat.ChatStoreHelper;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.ChatListListeners;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.ChatListResult;

public class ChatListCallback implements ChatListListeners.ChatListResultListener<ChatListResult.ChatLoadInteractor> {
    private final ChatListActivity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ChatListCallback(ChatListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ChatListResult.ChatLoadInteractor result) {
        mainHandler.post(() -> {
            ChatListTabHost tabs = activity.tabContainer;
            if (activity.isDestroyed() || tabs == null || tabs.getCurrentContentView() == null || ChatStoreHelper.get(result.params) != result) {
                return;
            }
            ChatStoreHelper.save(null, result.params);
            tabs.getCurrentContentView().chatListPresenter.onLoadResult(result);
        });
    }
}
