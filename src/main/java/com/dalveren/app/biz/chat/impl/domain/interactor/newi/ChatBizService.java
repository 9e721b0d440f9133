/*
 * The business chats of the chat list: their store (the rows of each list, newest first), the
 * subtitles their rows show (by subtitle id) and the contexts of their last messages (by
 * conversation id), and how a row is filled from them. A row whose last message has no context
 * yet queues that message for requestMessages.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi;

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ConvID;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ConvMsgID;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleConfig;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleContext;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleType;
import com.dalveren.plugins.chatinterface.chatlist.ChatListBinder;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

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
    /** The names and messages asked for and not answered yet. */
    public final List<ConvID> pendingNames = new CopyOnWriteArrayList<>();
    public final List<ConvMsgID> pendingMessages = new CopyOnWriteArrayList<>();

    public Map<Long, BizChatSubtitleType> getSubtitleTypes(List<BizChatSubtitleConfig> configs) {
        Map<Long, BizChatSubtitleType> result = new HashMap<>();
        for (BizChatSubtitleConfig config : configs) {
            BizChatSubtitleType type = subtitleTypes.get(config.subtitleId);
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
        BizChatSubtitleContext context = contexts.get(config.conversationId);
        if (context == null) {
            convMsgIds.add(new ConvMsgID(new ConvID(config.bizId, config.conversationId), config.lastMsgId));
        } else {
            item.setPreviewText(context.previewText);
            item.setUnreadCount(context.unreadCount);
        }
    }

    public void requestConvNames(ChatParams chatParams, List<ConvID> convIds, boolean force) {
        pendingNames.addAll(convIds);
    }

    public void requestMessages(List<ConvMsgID> convMsgIds) {
        pendingMessages.addAll(convMsgIds);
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
