/*
 * Implements ChatManager by asking the ChatTypeResolver which chat types belong to a ChatParams,
 * then querying the SDK config store once per type and concatenating the results in type order.
 * getAllChats builds on getChatsPage by walking every params from ChatParamsProvider. Nothing is
 * cached, so each call queries the store again.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchatmanager;

import com.dalveren.app.biz.chat.impl.application.ChatErrorLogger;
import com.dalveren.app.biz.chat.impl.data.store.chat.ChatTypeResolver;
import com.dalveren.app.biz.chat.impl.data.store.chat.operator.ChatParamsProvider;
import com.dalveren.chat.sdk.ChatSdk;
import com.dalveren.plugins.chatinterface.bizchat.BizChat;
import com.dalveren.plugins.chatinterface.chatlist.ChatListFilter;
import com.dalveren.plugins.chatinterface.chatlist.ChatType;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.x;

import org.jetbrains.annotations.NotNull;

public final class StoreBackedChatManager implements ChatManager {

    @NotNull
    public final ChatTypeResolver chatStore;

    public StoreBackedChatManager(@NotNull ChatTypeResolver chatStore) {
        this.chatStore = chatStore;
    }

    @Override
    public BizChat fetchChat(@NotNull ChatParams params,
            @NotNull ChatListFilter chatInfo) {
        // Any Throwable from resolving types or searching is logged and turned into null, so a
        // failure looks the same as no match.
        try {
            List<ChatType> typeList = this.chatStore.getChatTypes(params);
            return ChatSdk.INSTANCE.getConfigStore().findChat(typeList, chatInfo);
        } catch (Throwable e) {
            ChatErrorLogger.log(e, e);
            return null;
        }
    }

    @Override
    @NotNull
    public List<BizChat> getAllChats(long bizfeId) {
        ArrayList<BizChat> cList = new ArrayList<>();
        // Every known params is paged with no timestamp and no filter; the lists are appended
        // without removing duplicates.
        for (ChatParams params : ChatParamsProvider.getAll()) {
            cList.addAll(getChatsPage(bizfeId, params, null, null));
        }
        return cList;
    }

    @Override
    @NotNull
    public List<BizChat> getChatsByParams(@NotNull ChatParams params) {
        List<ChatType> typeList = this.chatStore.getChatTypes(params);
        ArrayList<BizChat> cList = new ArrayList<>();
        for (ChatType it : typeList) {
            // This query passes false as its flag, unlike the true passed by the id and page
            // queries.
            cList.addAll(ChatSdk.INSTANCE.getConfigStore().getChatsByType(it, false, null));
        }
        return cList;
    }

    @Override
    @NotNull
    public List<BizChat> getChatsByIds(long usid, @NotNull ChatParams params) {
        List<ChatType> typeList = this.chatStore.getChatTypes(params);
        ArrayList<BizChat> cList = new ArrayList<>();
        for (ChatType type : typeList) {
            // The store returns Integer and Long pairs for this type's biz id; only each pair's
            // Long is kept as a conversation id.
            Iterable<Pair<Integer, Long>> pairs = ChatSdk.INSTANCE.getConfigStore().getConversationIds(x.c(Integer.valueOf(type.getBizId())));
            // Sized to the pair count when pairs is a Collection, otherwise to 10; e.g. pairs
            // (5,11), (5,12) give ids [11, 12].
            Collection ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(pairs, 10));
            for (Pair pair : pairs) {
                ids.add(Long.valueOf(((Number) pair.getSecond()).longValue()));
            }
            // usid and the flag true go unchanged to every type's query.
            cList.addAll(ChatSdk.INSTANCE.getConfigStore().getChatsByIdsAndType(type, (List) ids, usid, true, null));
        }
        return cList;
    }

    @Override
    @NotNull
    public List<BizChat> getChatsPage(long bizfeId, @NotNull ChatParams params, Long timestamp, ChatListFilter sortType) {
        List<ChatType> typeList = this.chatStore.getChatTypes(params);
        ArrayList<BizChat> cList = new ArrayList<>();
        for (ChatType it : typeList) {
            // timestamp and sortType may be null and go as they are to each type's query; the
            // merged list is not re-sorted across types.
            cList.addAll(ChatSdk.INSTANCE.getConfigStore().getChatsPageByType(it, bizfeId, true, timestamp, sortType));
        }
        return cList;
    }
}
