package com.dalveren.app.data.store

/**
 * Unread counts of the chat list filters.
 */
class ChatFilterUnreadCountStore {
    /** The unread counts that go with a chosen filter. */
    class FilterUnreadCountData
}
