/*
 * Builds a ChatRepository from eight providers, pulling one value from each only when get is
 * called.
 */
package com.dalveren.chat.sdk.data.repository;

import com.dalveren.chat.sdk.LogCallback;
import com.dalveren.chat.sdk.data.api.ApiService;
import com.dalveren.chat.sdk.data.api.RequestManager;
import com.dalveren.chat.sdk.data.store.LocalCache;
import com.dalveren.chat.sdk.data.store.MessageStore;
import com.dalveren.chat.sdk.data.store.SyncStateStore;
import com.dalveren.plugins.chatinterface.bizchat.BizChatInterface;

import dagger.internal.d;

import java.util.Set;

public final class ChatRepository_Factory implements d {
    /**
     * Field names do not all follow their types (dataStoreProvider yields a LocalCache,
     * prefsProvider a MessageStore, cacheStoreProvider a SyncStateStore), so go by the type when
     * wiring.
     */
    public final d<LocalCache> dataStoreProvider;
    public final d<MessageStore> prefsProvider;
    public final d<SyncStateStore> cacheStoreProvider;
    public final d<Set<Integer>> chatBizIdsProvider;
    public final d<RequestManager> apiProvider;
    public final d<LogCallback> eventBusProvider;
    public final d<ApiService> apiServiceProvider;
    public final d<BizChatInterface> bizChatProvider;

    public ChatRepository_Factory(d<LocalCache> dataStoreProvider,
            d<MessageStore> prefsProvider,
            d<SyncStateStore> cacheStoreProvider,
            d<Set<Integer>> chatBizIdsProvider,
            d<RequestManager> apiProvider, d<LogCallback> eventBusProvider,
            d<ApiService> apiServiceProvider, d<BizChatInterface> bizChatProvider) {
        this.dataStoreProvider = dataStoreProvider;
        this.prefsProvider = prefsProvider;
        this.cacheStoreProvider = cacheStoreProvider;
        this.chatBizIdsProvider = chatBizIdsProvider;
        this.apiProvider = apiProvider;
        this.eventBusProvider = eventBusProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.bizChatProvider = bizChatProvider;
    }

    @Override
    public Object get() {
        // Arguments are positional and follow the ChatRepository constructor order; every call
        // builds a separate repository, so whether one instance is shared depends on how this
        // factory is used, not on the factory itself.
        return new ChatRepository(dataStoreProvider.get(), prefsProvider.get(),
                cacheStoreProvider.get(), chatBizIdsProvider.get(), apiProvider.get(),
                eventBusProvider.get(), apiServiceProvider.get(), bizChatProvider.get());
    }

}
