/* Does what the option chosen in a chat list row's menu does, by its row in the menu. */
package com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist;

import android.content.Context;

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2;

import java.util.List;

public class ChatListMenuClickHandler {

    public final List<ChatListMenuOption> options;
    public final Context context;
    public final long userId;
    public final ChatItem2 item;
    public final ChatListContextMenu menu;

    public ChatListMenuClickHandler(List<ChatListMenuOption> options, Context context, long userId, ChatItem2 item,
                                    ChatListContextMenu menu) {
        this.options = options;
        this.context = context;
        this.userId = userId;
        this.item = item;
        this.menu = menu;
    }

    public void onClick(int which) {
        options.get(which).perform(context, userId, item, menu);
    }
}
