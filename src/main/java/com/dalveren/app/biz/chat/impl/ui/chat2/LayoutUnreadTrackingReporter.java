/* Reports the unread chats that the chat list shows once it is laid out. */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import com.dalveren.app.biz.chat.impl.ui.chat.unreadtracking.UnreadTrackingType;

public class LayoutUnreadTrackingReporter extends UnreadTrackingReporter {

    public LayoutUnreadTrackingReporter(ChatListView view, UnreadTrackingType type) {
        super(view, type);
    }

    @Override
    public String target() {
        return "unread_chats_on_layout";
    }
}
