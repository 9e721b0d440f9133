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
import com.dalveren.app.biz.chat.impl.ui.chat2.LoadingStatus;
import com.dalveren.app.biz.user.api.data.viewmodel.DBUserBrief;
import com.dalveren.app.network.api.HttpClientHolder;
import com.dalveren.app.network.api.NetworkApiProvider;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventData;
import com.ixtefen.android.appkit.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class GetPChatListRequest {

    public void send(int unreadCount, long unreadTimeMs, long userId, ChatParams chatParams, boolean sync) {
        String server = System.getProperty(HttpClientHolder.SERVER_SETTING);
        if (server == null || server.isEmpty()) {
            return;
        }
        HttpUrl url = HttpUrl.get(server).newBuilder().addPathSegments("api/v4/chat/get_pchat_list")
                .addQueryParameter("user_id", String.valueOf(userId))
                .addQueryParameter("seller", String.valueOf(chatParams.isSellerChat()))
                .addQueryParameter("unread_count", String.valueOf(unreadCount))
                .addQueryParameter("unread_ts", String.valueOf(unreadTimeMs))
                .addQueryParameter("sync", String.valueOf(sync))
                .build();
        try (Response response = NetworkApiProvider.get().getClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (answer.get("error").getAsInt() != 0) {
                return;
            }
            save(answer.getAsJsonObject("data").getAsJsonArray("chats"));
            ChatListStatusStore.setStatus(LoadingStatus.DONE.getValue());
            EventBus.post("CMD_GET_PCHATLIST_SUCCESS", new EventData(0), EventBus.BusType.NETWORK_BUS);
        } catch (Exception e) {
            Logger.error(e);
        }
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
