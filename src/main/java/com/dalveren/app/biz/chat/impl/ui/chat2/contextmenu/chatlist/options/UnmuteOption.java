/* The chat list row menu's "unmute" option: the chat's messages notify the user again. */
package com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.options;

import android.content.Context;

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.ChatListContextMenu;
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.ChatListMenuOption;

public class UnmuteOption extends ChatListMenuOption {

    public UnmuteOption(String name) {
        super(name);
    }

    @Override
    public void perform(Context context, long userId, ChatItem2 item, ChatListContextMenu menu) {
        setMute(item, false);
    }
}
