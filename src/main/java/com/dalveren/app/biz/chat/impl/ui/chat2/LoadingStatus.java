/* The chat list's loading status as ChatListStatusStore keeps it. */
package com.dalveren.app.biz.chat.impl.ui.chat2;

public enum LoadingStatus {
    DONE(0),
    PROCESSING(1);

    private final int value;

    LoadingStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
