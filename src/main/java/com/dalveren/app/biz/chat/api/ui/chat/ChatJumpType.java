/* Where a chat room opens: at its first unread message, or at its end. */
package com.dalveren.app.biz.chat.api.ui.chat;

public enum ChatJumpType {
    JumpToFirstUnreadMessage,
    JumpToLatestMessage
}
