/* Why the chat list reports its unread chats: opened from elsewhere, or after locating the next unread chat. */
package com.dalveren.app.biz.chat.impl.ui.chat.unreadtracking;

public enum UnreadTrackingType {
    OTHER,
    UNREAD_LOCATE
}
