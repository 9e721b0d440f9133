/*
 * Asks the chat server for the business chats (GET api/v4/bizchat/get_conversations, on the app's
 * IO pool) and keeps them in the app's business chat store (ChatBizService) for the chat list that
 * asked, each with the id of its last message (whose context and name the store asks for when a
 * list shows the row); then the lists load them (FETCH_CONVERSATIONS_BY_IDS_SUCCESS). Without an
 * answer the store keeps what it had.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.bizchat;

import com.dalveren.app.biz.chat.impl.domain.interactor.newi.ChatBizService;
import com.dalveren.app.biz.chat.impl.network.request.ChatServerCall;
import com.dalveren.app.infra.utils.ThreadPoolProvider;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleConfig;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BizChatLoadInteractor {

    public static class Data {
        public final ChatParams params;

        public Data(ChatParams params) {
            this.params = params;
        }
    }

    private final ChatBizService bizService;
    private final ThreadPoolProvider threadPoolProvider = new ThreadPoolProvider();

    public BizChatLoadInteractor(ChatBizService bizService) {
        this.bizService = bizService;
    }

    public void request(Data data) {
        threadPoolProvider.execute(() -> load(data.params));
    }

    private void load(ChatParams params) {
        JsonObject answer = ChatServerCall.get("api/v4/bizchat/get_conversations", Collections.emptyMap());
        if (answer == null) {
            return;
        }
        List<Long> conversationIds = new ArrayList<>();
        for (JsonElement element : answer.getAsJsonArray("conversations")) {
            JsonObject conversation = element.getAsJsonObject();
            BizChatSubtitleConfig config = new BizChatSubtitleConfig();
            config.bizId = conversation.get("biz_id").getAsInt();
            config.conversationId = conversation.get("conv_id").getAsLong();
            config.lastMsgId = conversation.get("last_msg_id").getAsLong();
            config.lastMsgTime = conversation.get("last_msg_time").getAsLong();
            // Each conversation's row has a subtitle of its own users.
            config.subtitleId = config.conversationId;
            bizService.store.save(params, config);
            conversationIds.add(config.conversationId);
        }
        EventBus.post("FETCH_CONVERSATIONS_BY_IDS_SUCCESS", new EventData(conversationIds), EventBus.BusType.NETWORK_BUS);
    }
}
