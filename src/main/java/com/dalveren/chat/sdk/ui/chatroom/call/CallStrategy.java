/*
 * Call policy for a chat room: decides whether calling is permitted and builds the call request
 * for the chat partner.
 */
package com.dalveren.chat.sdk.ui.chatroom.call;

import com.dalveren.chat.sdk.CallRequest;
import com.dalveren.chat.sdk.domain.model.ChatInfo;

public interface CallStrategy {
    boolean isCallAllowed(boolean isBuyer);

    CallRequest buildCallInfo(ChatInfo target, long currentUserId, String currentUserName);
}
