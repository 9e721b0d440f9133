/*
 * Shows or hides the chat room's scroll-to-latest button based on the current scroll position and
 * on whether the presenter reports the latest messages as loaded.
 */
package com.dalveren.chat.sdk.ui.chatroom;

public final class ChatRoomNoBannerRunnable implements Runnable {
    public final ChatRoomView chatRoom;

    public ChatRoomNoBannerRunnable(ChatRoomView chatRoom) {
        this.chatRoom = chatRoom;
    }

    @Override
    public final void run() {
        ChatRoomView chatRoom = this.chatRoom;
        // A threshold of 1 treats the first two items as near the latest; -1, returned when no
        // item is visible, also passes this test.
        int findFirstVisibleItemPosition = chatRoom.getMLayoutManager().findFirstVisibleItemPosition();
        // Gone (8) near the first items once the latest messages are loaded, visible (0) otherwise
        chatRoom.binding.scrollToLatestButton.setVisibility((findFirstVisibleItemPosition <= 1 && chatRoom.getMPresenter().latestMessagesState.isLoaded()) ? 8 : 0);
    }
}
