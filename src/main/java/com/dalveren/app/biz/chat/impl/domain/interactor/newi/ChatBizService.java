/*
 * The business chats of the chat list: their store (the rows of each list, newest first), the
 * subtitles their rows show (by conversation id) and the contexts of their last messages (by
 * conversation id), and how a row is filled from them. A row whose last message has no context
 * yet (or the context of an earlier one) queues that message for requestMessages, and one without a subtitle its conversation for
 * requestConvNames: both ask the chat server (on the app's IO pool), keep what it answers and
 * have the lists load it (FETCH_CONVERSATIONS_BY_IDS_SUCCESS).
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi;

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ConvID;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ConvMsgID;
import com.dalveren.app.biz.chat.impl.di.ChatComponent;
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;
import com.dalveren.app.biz.chat.impl.network.request.ChatServerCall;
import com.dalveren.app.biz.user.api.data.viewmodel.UserData;
import com.dalveren.app.infra.GsonProvider;
import com.dalveren.app.infra.utils.ThreadPoolProvider;
import com.dalveren.plugins.chatinterface.bizchat.BizChatConvHandler;
import com.dalveren.plugins.chatinterface.bizchat.BizChatConvHandlerDefaults;
import com.dalveren.plugins.chatinterface.bizchat.BizChatModule;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleConfig;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleContext;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleType;
import com.dalveren.plugins.chatinterface.bizchat.response.CommonBizConvInfoContent;
import com.dalveren.plugins.chatinterface.chatlist.ChatListBinder;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatBizService {
    public final Store store = new Store();
    public final Map<Long, BizChatSubtitleType> subtitleTypes = new ConcurrentHashMap<>();
    public final Map<Long, BizChatSubtitleContext> subtitleContexts = new ConcurrentHashMap<>();
    private final ThreadPoolProvider threadPoolProvider = new ThreadPoolProvider();

    public Map<Long, BizChatSubtitleType> getSubtitleTypes(List<BizChatSubtitleConfig> configs) {
        Map<Long, BizChatSubtitleType> result = new HashMap<>();
        for (BizChatSubtitleConfig config : configs) {
            BizChatSubtitleType type = subtitleTypes.get(config.conversationId);
            if (type != null) {
                result.put(config.subtitleId, type);
            }
        }
        return result;
    }

    public Map<Long, BizChatSubtitleContext> getSubtitleContexts(List<BizChatSubtitleConfig> configs) {
        Map<Long, BizChatSubtitleContext> result = new HashMap<>();
        for (BizChatSubtitleConfig config : configs) {
            BizChatSubtitleContext context = subtitleContexts.get(config.conversationId);
            if (context != null) {
                result.put(config.conversationId, context);
            }
        }
        return result;
    }

    public void bindChatItem(ChatItem2 item, BizChatSubtitleConfig config, BizChatSubtitleType type,
            Map<Long, BizChatSubtitleContext> contexts, List<ConvMsgID> convMsgIds, ChatParams chatParams) {
        item.setPChatId(config.conversationId);
        item.setBizId(config.bizId);
        item.setLastMsgId(config.lastMsgId);
        if (type != null) {
            UserData user = new UserData();
            user.setUserId(type.getUserId());
            user.setUsername(type.getSubtitleName());
            item.setToUserData(user);
        }
        BizChatSubtitleContext context = contexts.get(config.conversationId);
        // A context of an earlier message shows until the last one's comes.
        if (context == null || context.messageId != config.lastMsgId) {
            convMsgIds.add(new ConvMsgID(new ConvID(config.bizId, config.conversationId), config.lastMsgId));
        }
        if (context != null) {
            item.setPreviewText(context.previewText);
            item.setUnreadCount(context.unreadCount);
        }
    }

    /**
     * Asks the chat server for the users of each conversation (get_conv_info); the module of its
     * business makes the row's subtitle of them: the name and user that it shows.
     */
    public void requestConvNames(ChatParams chatParams, List<ConvID> convIds, boolean force) {
        threadPoolProvider.execute(() -> {
            List<Long> named = new ArrayList<>();
            for (ConvID convId : convIds) {
                JsonObject answer = ChatServerCall.get("api/v4/bizchat/get_conv_info", query(convId));
                if (answer != null) {
                    CommonBizConvInfoContent content = GsonProvider.getGson().fromJson(answer, CommonBizConvInfoContent.class);
                    BizChatModule module = ((ChatComponent) ChatComponentHolder.component).bizChatRegistry().getBizChat(convId.getBizId());
                    BizChatConvHandler handler = module != null ? module.getMessageStyle() : null;
                    subtitleTypes.put(convId.getConvId(), handler != null ? handler.getSubtitleFromCommonInfo(content)
                            : BizChatConvHandlerDefaults.getSubtitleFromCommonInfo(null, content));
                    named.add(convId.getConvId());
                }
            }
            loaded(named);
        });
    }

    /** Asks the chat server for each conversation's messages (get_messages) and keeps the asked one as its row's context. */
    public void requestMessages(List<ConvMsgID> convMsgIds) {
        threadPoolProvider.execute(() -> {
            List<Long> found = new ArrayList<>();
            for (ConvMsgID convMsgId : convMsgIds) {
                JsonObject answer = ChatServerCall.get("api/v4/bizchat/get_messages", query(convMsgId.conv));
                if (answer == null) {
                    continue;
                }
                for (JsonElement element : answer.getAsJsonArray("messages")) {
                    JsonObject message = element.getAsJsonObject();
                    if (message.get("msg_id").getAsLong() == convMsgId.msgId) {
                        String type = message.get("type").getAsString();
                        String text = "text".equals(type) ? message.get("content").getAsString() : "[" + type + "]";
                        long convId = convMsgId.conv.getConvId();
                        subtitleContexts.put(convId, new BizChatSubtitleContext(0, convMsgId.msgId, convId, 0L, 0,
                                convMsgId.conv.getBizId(), 0, String.valueOf(convMsgId.msgId), 0, 0, null, null, null, text, false,
                                text, null, 0, null, 0L, 0, 0, null, null, null, 0, 0, null));
                        found.add(convId);
                    }
                }
            }
            loaded(found);
        });
    }

    private static Map<String, String> query(ConvID convId) {
        Map<String, String> query = new HashMap<>();
        query.put("biz_id", String.valueOf(convId.getBizId()));
        query.put("conv_id", String.valueOf(convId.getConvId()));
        return query;
    }

    /** Has the lists load the conversations again, when the server answered for any. */
    private static void loaded(List<Long> conversationIds) {
        if (!conversationIds.isEmpty()) {
            EventBus.post("FETCH_CONVERSATIONS_BY_IDS_SUCCESS", new EventData(conversationIds), EventBus.BusType.NETWORK_BUS);
        }
    }

    /** The business chats of each chat list, newest last message first. */
    public static class Store {
        private final Map<ChatParams, List<BizChatSubtitleConfig>> chats = new ConcurrentHashMap<>();

        public List<BizChatSubtitleConfig> queryChats(long pageSize, ChatParams chatParams, Long offset, ChatListBinder filter) {
            List<BizChatSubtitleConfig> all = new ArrayList<>(chats.getOrDefault(chatParams, Collections.emptyList()));
            Collections.sort(all, (a, b) -> Long.compare(b.lastMsgTime, a.lastMsgTime));
            int from = offset == null ? 0 : (int) Math.min(offset, all.size());
            int to = (int) Math.min(all.size(), from + pageSize);
            return new ArrayList<>(all.subList(from, to));
        }

        /** Keeps the row of a list, in the place of the one it had for the same conversation. */
        public void save(ChatParams chatParams, BizChatSubtitleConfig config) {
            List<BizChatSubtitleConfig> rows = chats.computeIfAbsent(chatParams, k -> new CopyOnWriteArrayList<>());
            rows.removeIf(row -> row.bizId == config.bizId && row.conversationId == config.conversationId);
            rows.add(config);
        }
    }
}
