/*
 * Scroll listener for the chat list. When scrolling stops, it refreshes the visible range, records
 * unread tracking as a swipe and notifies the list view. On stop or drag it also checks the scroll
 * position.
 */
package com.dalveren.app.ui.chat2;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.ui.chat.unreadtracking.UnreadTrackSource;

public class ChatScrollListener extends RecyclerView.OnScrollListener {

    public final ChatMessageListView listView;

    public ChatScrollListener(ChatMessageListView chatMessageListView) {
        listView = chatMessageListView;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int scrollState) {
        super.onScrollStateChanged(recyclerView, scrollState);
        ChatMessageListView chatMessageListView = listView;
        if (scrollState == 0) {
            chatMessageListView.updateVisibleRange();
            // A stop that follows a page load is not tracked as a swipe. Otherwise trackSource is
            // SWIPE_SCREEN only for the trackUnread call and is then reset to OTHER, so later
            // tracking is not tagged as a swipe.
            if (chatMessageListView.trackSource != UnreadTrackSource.LOAD_NEW_PAGE) {
                chatMessageListView.trackSource = UnreadTrackSource.SWIPE_SCREEN;
                chatMessageListView.trackUnread();
                chatMessageListView.trackSource = UnreadTrackSource.OTHER;
            }
            ChatMessageListView.onScrollStopped(chatMessageListView);
        }
        if (scrollState == 0 || scrollState == 1) {
            chatMessageListView.checkScrollPosition();
        }
    }
}
