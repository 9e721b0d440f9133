/*
 * Call policy for a chat room: decides whether calling is permitted and builds the call request
 * for the chat partner.
 */
package com.dalveren.chat.sdk.ui.chatroom.call;

import com.dalveren.chat.sdk.CallRequest;
import com.dalveren.chat.sdk.domain.model.ChatInfo;

public interface CallStrategy {
    boolean isCallAllowed(boolean z);

    CallRequest buildCallInfo(ChatInfo chatInfo, long j, String str);
}
