/* Rebinds the chat list's rows on screen (their times and typing states), at most once a second. */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import android.view.ViewTreeObserver;

public final class ThrottledRefreshTask implements Runnable {

    public final ViewTreeObserver.OnGlobalLayoutListener listener;
    public final ChatListView view;

    public ThrottledRefreshTask(ViewTreeObserver.OnGlobalLayoutListener listener, ChatListView view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        view.chatListAdapter.notifyItemRangeChanged(0, view.chatListAdapter.getItemCount());
    }
}
