/* The chat list row menu's "delete" option: the chat leaves the list. */
package com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.options;

import android.content.Context;

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.ChatListContextMenu;
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.ChatListMenuOption;

public class DeleteOption extends ChatListMenuOption {

    public DeleteOption(String name) {
        super(name);
    }

    @Override
    public void perform(Context context, long userId, ChatItem2 item, ChatListContextMenu menu) {
        user().getConversationStore().delete(item.getPChatId());
        reload(item, "FETCH_CONVERSATIONS_BY_IDS_SUCCESS");
    }
}
