/*
 * Builds a ChatRepositoryImpl from eleven providers. The first seven are resolved with get inside
 * this factory's get, while the last four (chat list, unread counter and message interactors and
 * the chat room page config store) are passed to dagger.internal.b.a without get being called
 * here, so this factory never resolves them itself; the repository receives whatever b.a returns.
 */
package com.dalveren.chat.sdk.data.repository;

import com.dalveren.chat.sdk.LogCallback;
import com.dalveren.chat.sdk.config.ChatRoomPageConfigStore;
import com.dalveren.chat.sdk.data.api.RequestManager;
import com.dalveren.chat.sdk.data.mapper.BizChatParser;
import com.dalveren.chat.sdk.data.store.BizChatMessageStore;
import com.dalveren.chat.sdk.data.store.MessageStore;
import com.dalveren.chat.sdk.domain.interactor.ChatListInteractor;
import com.dalveren.chat.sdk.domain.interactor.ConversationInteractor;
import com.dalveren.chat.sdk.domain.interactor.MessageInteractor;
import com.dalveren.chat.sdk.domain.interactor.UnreadCounterInteractor;
import com.dalveren.chat.sdk.domain.model.image.ImageModel;

import dagger.internal.d;

public final class ChatRepositoryImpl_Factory implements d {
    public final d<MessageStore> prefsProvider;
    public final d<BizChatMessageStore> cacheProvider;
    public final d<BizChatParser> mapperProvider;
    public final d<ImageModel> imageModelProvider;
    public final d<LogCallback> eventBusProvider;
    public final d<RequestManager> apiProvider;
    public final d<ConversationInteractor> interactorProvider;
    /**
     * Supplies the ChatListInteractor and, like the three providers after it, is never called with
     * get in this class.
     */
    public final d<ChatListInteractor> lazyInteractorProvider;
    public final d<UnreadCounterInteractor> counterInteractorProvider;
    public final d<MessageInteractor> messageInteractorProvider;
    public final d<ChatRoomPageConfigStore> configProvider;

    public ChatRepositoryImpl_Factory(d<MessageStore> prefsProvider,
            d<BizChatMessageStore> cacheProvider,
            d<BizChatParser> mapperProvider,
            d<ImageModel> imageModelProvider,
            d<LogCallback> eventBusProvider,
            d<RequestManager> apiProvider,
            d<ConversationInteractor> interactorProvider,
            d<ChatListInteractor> lazyInteractorProvider,
            d<UnreadCounterInteractor> counterInteractorProvider,
            d<MessageInteractor> messageInteractorProvider, d<ChatRoomPageConfigStore> configProvider) {
        // Providers are only stored; nothing is created until get is called, so building the
        // factory does nothing else.
        this.prefsProvider = prefsProvider;
        this.cacheProvider = cacheProvider;
        this.mapperProvider = mapperProvider;
        this.imageModelProvider = imageModelProvider;
        this.eventBusProvider = eventBusProvider;
        this.apiProvider = apiProvider;
        this.interactorProvider = interactorProvider;
        this.lazyInteractorProvider = lazyInteractorProvider;
        this.counterInteractorProvider = counterInteractorProvider;
        this.messageInteractorProvider = messageInteractorProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Object get() {
        // Every call creates a new ChatRepositoryImpl; the argument order must match its
        // constructor exactly, since position decides which store, parser and interactor each
        // parameter receives.
        return new ChatRepositoryImpl(prefsProvider.get(),
                cacheProvider.get(),
                mapperProvider.get(),
                imageModelProvider.get(),
                eventBusProvider.get(),
                apiProvider.get(),
                interactorProvider.get(),
                dagger.internal.b.a(lazyInteractorProvider),
                dagger.internal.b.a(counterInteractorProvider),
                dagger.internal.b.a(messageInteractorProvider),
                dagger.internal.b.a(configProvider));
    }

}
