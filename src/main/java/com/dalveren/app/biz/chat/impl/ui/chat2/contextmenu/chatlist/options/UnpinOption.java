/* The chat list row menu's "unpin" option: the chat takes its place by its last message again. */
package com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.options;

import android.content.Context;

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.biz.chat.impl.data.store.chat.PinnedConvStoreProvider;
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.ChatListContextMenu;
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.ChatListMenuOption;
import com.dalveren.app.network.http.data.chat.PinConversationData;

public class UnpinOption extends ChatListMenuOption {

    public UnpinOption(String name) {
        super(name);
    }

    @Override
    public void perform(Context context, long userId, ChatItem2 item, ChatListContextMenu menu) {
        PinnedConvStoreProvider.INSTANCE.get(menu.chatParams).unpin(String.valueOf(item.getPChatId()));
        reload(item, "FETCH_CONVERSATIONS_BY_IDS_SUCCESS");
    }
}
