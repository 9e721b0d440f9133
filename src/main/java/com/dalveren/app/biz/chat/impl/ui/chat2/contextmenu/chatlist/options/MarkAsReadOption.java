/* The chat list row menu's "mark as read" option: the chat has no unread message. */
package com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.options;

import android.content.Context;

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.ChatListContextMenu;
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.ChatListMenuOption;

public class MarkAsReadOption extends ChatListMenuOption {

    public MarkAsReadOption(String name) {
        super(name);
    }

    @Override
    public void perform(Context context, long userId, ChatItem2 item, ChatListContextMenu menu) {
        user().getChatBadgeStore().setUnreadCount(item.getUserId(), 0);
        reload(item, "CHAT_BADGE_UPDATE2");
    }
}
