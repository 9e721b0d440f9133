/*
 * Supplies a delay of 60 seconds, converted to milliseconds by TimeUtils.
 */
package com.dalveren.chat.sdk.ui.chatroom;

import com.dalveren.chat.sdk.ui.util.TimeUtils;

import kotlin.jvm.functions.Function0;

public final class ChatRoomDelayProvider implements Function0 {
    @Override
    public final Object invoke() {
        return TimeUtils.INSTANCE.secondsToMillis(60);
    }
}
