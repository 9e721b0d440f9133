/*
 * Asks the chat server for one-to-one chat messages by id and keeps them in the app's message store
 * (the user component's); nothing is kept when the server can't be asked.
 */
package com.dalveren.app.biz.chat.impl.network.request.chat;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.biz.chat.impl.database.orm.bean.DBChatMessage;
import com.dalveren.app.biz.chat.impl.network.request.ChatServerCall;
import com.dalveren.app.data.store.chat.ChatMessageStore;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

public class GetChatMessageRequest {

    public void send(List<Long> msgIds, boolean force) {
        StringBuilder ids = new StringBuilder();
        for (Long msgId : msgIds) {
            ids.append(ids.length() == 0 ? "" : ",").append(msgId);
        }
        JsonObject data = ChatServerCall.get("api/v4/chat/get_messages", Collections.singletonMap("msg_ids", ids.toString()));
        if (data == null) {
            return;
        }
        ChatMessageStore store = ShopeeApplication.get().appUserComponent.getChatMessageStore();
        for (JsonElement element : data.getAsJsonArray("messages")) {
            JsonObject item = element.getAsJsonObject();
            DBChatMessage message = new DBChatMessage();
            message.setMsgId(item.get("msg_id").getAsLong());
            message.setChatId(item.get("chat_id").getAsLong());
            message.setTimestamp(item.get("time").getAsLong());
            message.setText(item.get("text").getAsString());
            store.save(message);
        }
    }
}
