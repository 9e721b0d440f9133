/* What the unread guide exposes in a chat list: the list's first unread chat, which a locate scrolls to. */
package com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2
import com.dalveren.app.biz.chat.impl.ui.chat2.ChatListView

class GuideExposeHost(private val view: ChatListView) {

    private fun firstUnreadPosition(): Int =
        view.adapterItems.indexOfFirst { it is ChatItem2 && !it.isSectionHeader && it.unreadCount > 0 }

    /** The list shows an unread chat to locate. */
    fun canExpose(): Boolean = firstUnreadPosition() >= 0

    /** Scrolls the list to its first unread chat; the listener hears whether it got there. */
    fun expose(listener: OnLocateListener) {
        val position = firstUnreadPosition()
        if (position < 0) {
            listener.onResult(false)
        } else {
            view.locateChat(position, listener)
        }
    }
}
