/*
 * Smoothly scrolls the chat list so that a target item lands at the centre or at the top. The
 * position mode picks the matching SmoothScroller, which is given the target index and then
 * started on the room's layout manager. All inputs are fixed at construction, so the runnable can
 * be posted and run later without further arguments.
 */
package com.dalveren.chat.sdk.ui.chatroom;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.chat.sdk.ui.chatroom.sdk.ChatRoomScroll;
import com.dalveren.chat.sdk.ui.chatroom.sdk.recyclerview.CenterSmoothScroller;
import com.dalveren.chat.sdk.ui.chatroom.sdk.recyclerview.TopSmoothScroller;

import kotlin.NoWhenBranchMatchedException;

public final class ChatRoomSmoothScrollRunnable implements Runnable {
    public final ChatRoomView chatRoom;
    public final ChatRoomScroll.Position scrollPosition;
    public final int targetPosition;

    public ChatRoomSmoothScrollRunnable(ChatRoomView chatRoom, ChatRoomScroll.Position scrollPosition, int targetPosition) {
        this.chatRoom = chatRoom;
        this.scrollPosition = scrollPosition;
        this.targetPosition = targetPosition;
    }

    @Override
    public final void run() {
        ChatRoomView chatRoom = this.chatRoom;
        Context context = chatRoom.getContext();
        RecyclerView.SmoothScroller smoothScroller;
        // A null scrollPosition throws NullPointerException here, because switching on an enum
        // dereferences it.
        switch (scrollPosition) {
            case Center:
                smoothScroller = new CenterSmoothScroller(context);
                break;
            case Top:
                smoothScroller = new TopSmoothScroller(context);
                break;
            // Any Position constant other than Center or Top throws, so adding a new mode requires
            // a new case here.
            default:
                throw new NoWhenBranchMatchedException();
        }
        // The target must be set before startSmoothScroll, because the scroller reads it when it
        // starts.
        smoothScroller.setTargetPosition(targetPosition);
        chatRoom.getMLayoutManager().startSmoothScroll(smoothScroller);
    }
}
