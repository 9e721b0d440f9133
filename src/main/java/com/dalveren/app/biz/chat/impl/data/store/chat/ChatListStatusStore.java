/* The chat list's loading status (LoadingStatus's value) while its list is requested from the chat server. */
package com.dalveren.app.biz.chat.impl.data.store.chat;

public final class ChatListStatusStore {
    private static volatile int status;

    private ChatListStatusStore() {
    }

    public static int getStatus() {
        return status;
    }

    public static void setStatus(int value) {
        status = value;
    }
}
