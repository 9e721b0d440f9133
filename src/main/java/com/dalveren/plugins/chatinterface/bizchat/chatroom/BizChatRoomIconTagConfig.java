/*
 * Wraps one int icon value as a value object. Two configs are equal exactly when their tagIcon
 * values match, and hashCode returns tagIcon itself, which keeps equal configs consistent in
 * hash-based collections.
 */
package com.dalveren.plugins.chatinterface.bizchat.chatroom;

import org.jetbrains.annotations.NotNull;

public final class BizChatRoomIconTagConfig {
    public final int tagIcon;

    public BizChatRoomIconTagConfig(int tagIcon) {
        this.tagIcon = tagIcon;
    }

    @Override
    @NotNull
    public String toString() {
        return ToStringEnd.lastField(new StringBuilder("BizChatRoomIconTagConfig(tagIcon="), this.tagIcon, ')');
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BizChatRoomIconTagConfig)) {
            return false;
        }
        return this.tagIcon == ((BizChatRoomIconTagConfig) obj).tagIcon;
    }

    @Override
    public int hashCode() {
        return this.tagIcon;
    }
}
