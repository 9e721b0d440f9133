/* An option of a chat list row's menu: its name, and what choosing it does to the row's chat. */
package com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist;

import android.content.Context;

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2;

public abstract class ChatListMenuOption {

    public final String name;

    protected ChatListMenuOption(String name) {
        this.name = name;
    }

    public abstract void perform(Context context, long userId, ChatItem2 item, ChatListContextMenu menu);
}
