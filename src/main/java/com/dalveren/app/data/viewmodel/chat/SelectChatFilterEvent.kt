/*
 * Pairs a selected chat-list filter with its unread-count data as a single event.
 */
package com.dalveren.app.data.viewmodel.chat

import com.dalveren.app.data.store.ChatFilterUnreadCountStore
import com.dalveren.plugins.chatinterface.chatlist.ChatListParams

class SelectChatFilterEvent(
    val filterType: ChatListParams, val filterUnreadCountData: ChatFilterUnreadCountStore.FilterUnreadCountData
)
