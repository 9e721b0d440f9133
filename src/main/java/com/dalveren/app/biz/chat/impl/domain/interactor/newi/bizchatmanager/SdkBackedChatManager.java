/*
 * Implements ChatManager from a set of biz ids read from BizChatIdProvider on every call: each
 * query runs once per biz id against the SDK config store and the results are concatenated.
 * getAllChats reuses getChatsPage with a new DefaultChatParams, and getChatsPage drops chats
 * without a positive conversation id.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchatmanager;

import com.dalveren.app.biz.chat.impl.application.ChatErrorLogger;
import com.dalveren.app.biz.chat.impl.data.store.chat.operator.DefaultChatParams;
import com.dalveren.chat.sdk.ChatSdk;
import com.dalveren.plugins.chatinterface.bizchat.BizChat;
import com.dalveren.plugins.chatinterface.bizchat.BizChatIdProvider;
import com.dalveren.plugins.chatinterface.chatlist.ChatListFilter;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.x;

import org.jetbrains.annotations.NotNull;

public final class SdkBackedChatManager implements ChatManager {

    @NotNull
    public final BizChatIdProvider chatConfig;

    public SdkBackedChatManager(@NotNull BizChatIdProvider chatConfig) {
        this.chatConfig = chatConfig;
    }

    @Override
    public BizChat fetchChat(@NotNull ChatParams params,
            @NotNull ChatListFilter chatInfo) {
        try {
            // null is passed as the type list; any Throwable is logged and reported as null.
            return ChatSdk.INSTANCE.getConfigStore().findChat(null, chatInfo);
        } catch (Throwable e) {
            ChatErrorLogger.log(e, e);
            return null;
        }
    }

    @Override
    @NotNull
    public List<BizChat> getAllChats(long bizfeId) {
        // Delegates with a new DefaultChatParams and no timestamp or filter, so it returns exactly
        // what getChatsPage filters.
        return getChatsPage(bizfeId, new DefaultChatParams(), null, null);
    }

    @Override
    @NotNull
    public List<BizChat> getChatsByParams(@NotNull ChatParams params) {
        // Despite the variable name, these are the biz ids that get queried, each through one
        // getChatsByBizId call with the flag false.
        Set<Integer> excludedIds = this.chatConfig.getBizIds();
        ArrayList<BizChat> cList = new ArrayList<>();
        for (Integer bizId : excludedIds) {
            cList.addAll(ChatSdk.INSTANCE.getConfigStore().getChatsByBizId(bizId.intValue(), false));
        }
        return cList;
    }

    @Override
    @NotNull
    public List<BizChat> getChatsByIds(long usid, @NotNull ChatParams params) {
        Set<Integer> excludedIds = this.chatConfig.getBizIds();
        ArrayList<BizChat> cList = new ArrayList<>();
        // The first pass maps each biz id to its conversation ids; LinkedHashMap keeps the
        // provider's iteration order for the second pass.
        LinkedHashMap resultMap = new LinkedHashMap();
        for (Integer it : excludedIds) {
            Iterable<Pair<Integer, Long>> pairs = ChatSdk.INSTANCE.getConfigStore().getConversationIds(x.c(Integer.valueOf(it.intValue())));
            // Sized to the pair count when pairs is a Collection, otherwise to 10; only each
            // pair's Long is kept.
            Collection ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(pairs, 10));
            for (Pair pair : pairs) {
                ids.add(Long.valueOf(((Number) pair.getSecond()).longValue()));
            }

            // Keys come from a Set, so no biz id's list can overwrite another's.
            resultMap.put(it, (List) ids);
        }
        for (Map.Entry entry : (Set<Map.Entry>) resultMap.entrySet()) {
            List<Long> list = (List) entry.getValue();
            int intValue = ((Number) entry.getKey()).intValue();
            // Ids come first, then biz id, flag true and usid; e.g. biz id 7 with ids [11, 12]
            // becomes getChatsByIdsAndBizId([11, 12], 7, true, usid).
            cList.addAll(ChatSdk.INSTANCE.getConfigStore().getChatsByIdsAndBizId(list, intValue, true, usid));
        }
        return cList;
    }

    @Override
    @NotNull
    public List<BizChat> getChatsPage(long bizfeId, @NotNull ChatParams params, Long timestamp, ChatListFilter sortType) {
        Set<Integer> excludedIds = this.chatConfig.getBizIds();
        ArrayList res = new ArrayList();
        for (Integer bizId : excludedIds) {
            // Every biz id is paged with the same bizfeId, timestamp and sortType; the merged list
            // is not re-sorted across biz ids.
            res.addAll(ChatSdk.INSTANCE.getConfigStore().getChatsPageByBizId(bizId.intValue(), bizfeId, true, timestamp, sortType));
        }
        ArrayList out = new ArrayList();
        for (Object it : res) {
            // Only chats with a positive conversationId are kept; e.g. ids 0, -1 and 42 leave just
            // the chat with 42.
            if (((BizChat) it).conversationId > 0L) {
                out.add(it);
            }
        }
        return out;
    }
}
