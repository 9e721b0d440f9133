/*
 * The chat list's data source settings: whether the list comes from the data repo (its filters
 * are then the repo's, not the list's own) and whether it lists the expired chats (the message box).
 */
package com.dalveren.app.biz.chat.impl.data;

public class ChatDataRepo {

    public final boolean enabled;
    public final boolean expiredChatMode;

    public ChatDataRepo(boolean enabled, boolean expiredChatMode) {
        this.enabled = enabled;
        this.expiredChatMode = expiredChatMode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isExpiredChatMode() {
        return expiredChatMode;
    }
}
