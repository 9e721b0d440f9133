/*
 * Reacts to scrolling of the chat list: it detects when the top is reached, checks which items are
 * visible, and reschedules scroll-to-bottom on every scroll movement.
 */
package com.dalveren.chat.sdk.ui.chatroom;

import androidx.recyclerview.widget.RecyclerView;

public final class ChatRoomScrollListener extends RecyclerView.OnScrollListener {
    public final ChatRoomView chatRoom;

    public ChatRoomScrollListener(ChatRoomView chatRoom) {
        this.chatRoom = chatRoom;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // SCROLL_STATE_SETTLING is ignored, so these checks run when the user starts dragging and
        // again when the list comes to rest.
        if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            ChatRoomView chatRoom = this.chatRoom;
            if (chatRoom.getMLayoutManager().findFirstVisibleItemPosition() == 0) {
                chatRoom.onScrolledToTop();
            }
            chatRoom.checkVisibleItems();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Runs for every scroll delta, including scrolls made from code, so scheduleScrollToBottom
        // may be called many times in a single gesture.
        this.chatRoom.scheduleScrollToBottom();
    }
}
