/*
 * Pushes the keyboard layout down by the top banner's height so that the banner does not cover it.
 */
package com.dalveren.chat.sdk.ui.chatroom;

import com.dalveren.chat.sdk.ui.chatroom.view.ChatRoomTopBannerView;
import com.dalveren.chat.sdk.ui.util.ViewUtils;

public final class ChatRoomTopBannerRunnable implements Runnable {
    public final ChatRoomView chatRoom;
    public final ChatRoomTopBannerView topBanner;

    public ChatRoomTopBannerRunnable(ChatRoomView chatRoom, ChatRoomTopBannerView topBanner) {
        this.chatRoom = chatRoom;
        this.topBanner = topBanner;
    }

    @Override
    public final void run() {
        // Offset the keyboard layout by the measured banner height
        ViewUtils.setMargins(chatRoom.binding.keyboardLayout, 0, topBanner.getMeasuredHeight(), 0, 0);
    }
}
