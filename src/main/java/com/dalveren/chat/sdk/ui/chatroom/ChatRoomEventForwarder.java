/*
 * Sends disposable events from the chat room up to its hosting activity as toast requests, and
 * only does so when that activity implements ChatRoomHost.
 */
package com.dalveren.chat.sdk.ui.chatroom;

import android.app.Activity;

import com.dalveren.chat.sdk.ChatRoomHost;
import com.dalveren.chat.sdk.ui.common.disposableevent.DisposableEventsForwarder;

public final class ChatRoomEventForwarder implements DisposableEventsForwarder {
    public final ChatRoomView chatRoom;

    public ChatRoomEventForwarder(ChatRoomView chatRoom) {
        this.chatRoom = chatRoom;
    }

    @Override
    public void forwardToActivity(String eventType, boolean eventParam) {
        ChatRoomHost host;
        Activity mActivity = this.chatRoom.getMActivity();
        // instanceof is false for a null activity as well as for a non-host one, so in both cases
        // the event is dropped without any error.
        if (mActivity instanceof ChatRoomHost) {
            host = (ChatRoomHost) mActivity;
        } else {
            host = null;
        }
        if (host != null) {
            host.showToast(eventType, eventParam);
        }
    }
}
