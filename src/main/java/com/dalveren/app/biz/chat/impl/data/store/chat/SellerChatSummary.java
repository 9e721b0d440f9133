/* The seller chats' summary that the seller entry row shows: their unread count. */
package com.dalveren.app.biz.chat.impl.data.store.chat;

public class SellerChatSummary {
    private final int unreadCount;

    public SellerChatSummary(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
