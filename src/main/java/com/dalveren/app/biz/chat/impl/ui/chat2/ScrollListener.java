/* Once the chat list stops scrolling, tracks the chats that came on screen and reports the list's display. */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollListener extends RecyclerView.OnScrollListener {

    public final ChatListView view;

    public ScrollListener(ChatListView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            view.trackImpressions();
            view.reportChatListDisplay();
        }
    }
}
