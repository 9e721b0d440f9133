/* The two sections of a split chat list: the main chats and, below them, the chats with sellers. */
package com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.filter.split

import com.dalveren.plugins.chatinterface.chatlist.ChatListBinder

object ChatSplitFilters {
    val mainFilter: ChatListBinder = object : ChatListBinder {}

    @JvmField
    val sellerFilter: Lazy<ChatListBinder> = lazy { object : ChatListBinder {} }
}
