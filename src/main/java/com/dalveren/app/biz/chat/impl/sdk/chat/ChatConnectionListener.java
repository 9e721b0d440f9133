/*
 * Bridges call-provider connection events into chat connection state. Each event is mapped to one
 * of two shared ChatState instances and forwarded to the wrapped listener at once, with no
 * buffering or de-duplication, so repeated events produce repeated callbacks.
 */
package com.dalveren.app.biz.chat.impl.sdk.chat;

import com.dalveren.chat.sdk.ChatStateListener;
import com.dalveren.plugins.callinterface.sdk.provider.listener.CallProviderListener;

public final class ChatConnectionListener implements CallProviderListener {

    public final ChatStateListener chatConnectionState;

    public final ChatCallProviderImpl.Companion statusHolder;

    public ChatConnectionListener(ChatStateListener chatConnectionState,
          ChatCallProviderImpl.Companion statusHolder) {
        this.chatConnectionState = chatConnectionState;
        this.statusHolder = statusHolder;
    }

    @Override
    public void onConnectionEvent(CallProviderListener.CallProviderEvent event) {
        // Only the event's class decides the state; nothing inside the event is read.
        ChatStateListener.ChatState state = event instanceof CallProviderListener.CallProviderEvent.CallProviderEventSuccess
                ? ChatStateListener.ChatState.Connected.INSTANCE
                : ChatStateListener.ChatState.Disconnected.INSTANCE;

        chatConnectionState.onStateChanged(state);
    }
}
