/* Which chats a chat list shows: all of them, the unread ones, or the unreplied ones (all, due soon, overdue). */
package com.dalveren.app.biz.chat.impl.domain.data.chat;

public enum ChatListType {
    NONE,
    UNREAD,
    UNREPLIED,
    UNREPLIED_DUE_SOON,
    UNREPLIED_OVERDUE
}
