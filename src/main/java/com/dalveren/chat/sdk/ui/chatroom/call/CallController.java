/*
 * Holds the call host and the current call strategy. It starts with NoCallStrategy and index -1,
 * so calling is refused until the strategy is replaced.
 */
package com.dalveren.chat.sdk.ui.chatroom.call;

import com.dalveren.chat.sdk.CallHost;

import org.jetbrains.annotations.NotNull;

public final class CallController {
    @NotNull public final CallHost handler;
    @NotNull public CallStrategy strategy;
    public int strategyIndex;

    public CallController(@NotNull CallHost handler) {
        this.handler = handler;
        this.strategy = new NoCallStrategy();
        this.strategyIndex = -1;
    }
}
