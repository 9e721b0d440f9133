/*
 * Asks the chat server for the briefs (name) of chat users and keeps them in the app's user brief
 * store (the user component's); nothing is kept when the server can't be asked.
 */
package com.dalveren.app.biz.chat.api.network.request;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.biz.chat.impl.network.request.ChatServerCall;
import com.dalveren.app.biz.user.api.data.viewmodel.DBUserBrief;
import com.dalveren.app.data.store.UserBriefStore;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

public class ChatUserRequest {

    public void send(List<Long> userIds) {
        StringBuilder ids = new StringBuilder();
        for (Long userId : userIds) {
            ids.append(ids.length() == 0 ? "" : ",").append(userId);
        }
        JsonObject data = ChatServerCall.get("api/v4/chat/get_user_briefs", Collections.singletonMap("user_ids", ids.toString()));
        if (data == null) {
            return;
        }
        UserBriefStore store = ShopeeApplication.get().appUserComponent.getUserBriefStore();
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            DBUserBrief brief = new DBUserBrief();
            brief.setUserId(user.get("user_id").getAsLong());
            brief.setUsername(user.get("username").getAsString());
            brief.setOfficialShopFlag(0);
            store.save(brief);
        }
    }
}
