/*
 * The chat badge's count of unread chats, synced again with the chats the list holds: a resync
 * gives the count it asks for (null while it waits for the server), the count gives the last known.
 */
package com.dalveren.app.biz.chat.impl.manager;

public class ChatBadgeResyncManager {

    public int unreadCount;

    /** Asks for the badge's count again; the count of the last sync, or null when forced to wait for the server. */
    public Integer requestResync(boolean force) {
        return force ? null : unreadCount;
    }

    public int getUnreadCount(boolean refresh) {
        return unreadCount;
    }
}
