/*
 * An option of a chat list row's menu: its name, and what choosing it does to the row's chat, which
 * it keeps in the app's chat stores; then the lists that show the chat load it again.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist;

import android.content.Context;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.biz.chat.impl.database.orm.bean.chatP2P.DBChat;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventData;

import java.util.Collections;

public abstract class ChatListMenuOption {

    public final String name;

    protected ChatListMenuOption(String name) {
        this.name = name;
    }

    public abstract void perform(Context context, long userId, ChatItem2 item, ChatListContextMenu menu);

    protected static AppUserComponent user() {
        return ShopeeApplication.get().appUserComponent;
    }

    /** Sets whether the row's chat is muted, when the app keeps the chat. */
    protected static void setMute(ChatItem2 item, boolean mute) {
        DBChat chat = user().getConversationStore().get(item.getPChatId());
        if (chat != null) {
            chat.setMute(mute);
        }
        reload(item, "FETCH_CONVERSATIONS_BY_IDS_SUCCESS");
    }

    /** Tells the lists (on the network bus, as the chat server's answers do) that the row's chat changed. */
    protected static void reload(ChatItem2 item, String event) {
        EventBus.post(event, new EventData(Collections.singletonList(item.getPChatId())), EventBus.BusType.NETWORK_BUS);
    }
}
