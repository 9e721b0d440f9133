/*
 * Asks the chat server (the API server, setting "app.http.server") for a chat list's one-to-one
 * chats, with the list's unread count and the time of its last unread message, and keeps what it
 * answers in the app's chat stores (the user component's): each chat, its last message, its other
 * user's brief and unread count. The list's loading status is then done, and CMD_GET_PCHATLIST_SUCCESS
 * (result 0) on the network bus has the chat list reload. Without the setting, or when the server
 * fails, nothing is kept and the status stays.
 */
package com.dalveren.app.biz.chat.impl.network.request.chatP2P;

import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.biz.chat.impl.data.store.chat.ChatListStatusStore;
import com.dalveren.app.biz.chat.impl.database.orm.bean.DBChatMessage;
import com.dalveren.app.biz.chat.impl.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.biz.chat.impl.network.request.ChatServerCall;
import com.dalveren.app.biz.chat.impl.ui.chat2.LoadingStatus;
import com.dalveren.app.biz.user.api.data.viewmodel.DBUserBrief;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventData;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetPChatListRequest {

    public void send(int unreadCount, long unreadTimeMs, long userId, ChatParams chatParams, boolean sync) {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("user_id", String.valueOf(userId));
        query.put("seller", String.valueOf(chatParams.isSellerChat()));
        query.put("unread_count", String.valueOf(unreadCount));
        query.put("unread_ts", String.valueOf(unreadTimeMs));
        query.put("sync", String.valueOf(sync));
        JsonObject data = ChatServerCall.get("api/v4/chat/get_pchat_list", query);
        if (data == null) {
            return;
        }
        save(data.getAsJsonArray("chats"));
        ChatListStatusStore.setStatus(LoadingStatus.DONE.getValue());
        EventBus.post("CMD_GET_PCHATLIST_SUCCESS", new EventData(0), EventBus.BusType.NETWORK_BUS);
    }

    private static void save(Iterable<JsonElement> chats) {
        AppUserComponent stores = ShopeeApplication.get().appUserComponent;
        for (JsonElement element : chats) {
            JsonObject item = element.getAsJsonObject();
            DBChat chat = new DBChat();
            chat.setChatId(item.get("chat_id").getAsLong());
            chat.setUserId(item.get("user_id").getAsLong());
            chat.setLastMsgId(item.get("last_msg_id").getAsLong());
            chat.setLastMsgTime(item.get("last_msg_time").getAsLong());
            DBChatMessage message = new DBChatMessage();
            message.setMsgId(chat.getLastMsgId());
            message.setChatId(chat.getChatId());
            message.setTimestamp(chat.getLastMsgTime());
            message.setText(item.get("last_msg_text").getAsString());
            DBUserBrief brief = new DBUserBrief();
            brief.setUserId(chat.getUserId());
            brief.setUsername(item.get("username").getAsString());
            brief.setOfficialShopFlag(0);
            stores.getChatMessageStore().save(message);
            stores.getUserBriefStore().save(brief);
            stores.getChatBadgeStore().setUnreadCount(chat.getUserId(), item.get("unread_count").getAsInt());
            stores.getConversationStore().save(chat);
        }
    }
}
