/* What the locate of unread chats sees of the list: its rows, whether it ends, whether the locate is on, whether the other chats' header is missing, and the state's version. */
package com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate

class LocateState(
    @JvmField val list: List<Any?>,
    @JvmField val isEnd: Boolean,
    @JvmField val enableLocateUnread: Boolean,
    @JvmField val headerMissing: Boolean,
    @JvmField val version: Long,
)
