/* The chat list row menu's "mark as unread" option: the chat counts one unread message. */
package com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.options;

import android.content.Context;

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.ChatListContextMenu;
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.ChatListMenuOption;

public class MarkAsUnreadOption extends ChatListMenuOption {

    public MarkAsUnreadOption(String name) {
        super(name);
    }

    @Override
    public void perform(Context context, long userId, ChatItem2 item, ChatListContextMenu menu) {
        user().getChatBadgeStore().setUnreadCount(item.getUserId(), 1);
        reload(item, "CHAT_BADGE_UPDATE2");
    }
}
