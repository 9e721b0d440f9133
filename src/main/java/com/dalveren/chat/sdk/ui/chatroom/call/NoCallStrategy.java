/*
 * Strategy that turns calls off: it refuses every caller and builds no request, whatever the
 * partner or current user.
 */
package com.dalveren.chat.sdk.ui.chatroom.call;

import com.dalveren.chat.sdk.CallRequest;
import com.dalveren.chat.sdk.domain.model.ChatInfo;

public final class NoCallStrategy implements CallStrategy {
    @Override
    public boolean isCallAllowed(boolean isBuyer) {
        return false;
    }

    @Override
    public CallRequest buildCallInfo(
            ChatInfo target, long currentUserId, String currentUserName) {
        return null;
    }
}
