/* The chat list row menu's "pin" option: the chat stays on top of the list. */
package com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.options;

import android.content.Context;

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.biz.chat.impl.data.store.chat.PinnedConvStoreProvider;
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.ChatListContextMenu;
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.ChatListMenuOption;
import com.dalveren.app.network.http.data.chat.PinConversationData;

public class PinOption extends ChatListMenuOption {

    public PinOption(String name) {
        super(name);
    }

    @Override
    public void perform(Context context, long userId, ChatItem2 item, ChatListContextMenu menu) {
        String convId = String.valueOf(item.getPChatId());
        PinnedConvStoreProvider.INSTANCE.get(menu.chatParams).pin(convId,
                new PinConversationData(item.getBizId(), convId, String.valueOf(System.currentTimeMillis() / 1000)));
        reload(item, "FETCH_CONVERSATIONS_BY_IDS_SUCCESS");
    }
}
