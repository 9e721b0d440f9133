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

    /** The rows show their time hints only in the list of the data repo. */
    public boolean isTimeIndicationEnabled() {
        return enabled;
    }

    /** The message box is never split into sections. */
    public boolean shouldSkipSplit() {
        return expiredChatMode;
    }
}
