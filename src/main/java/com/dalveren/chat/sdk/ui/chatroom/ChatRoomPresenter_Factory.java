/*
 * Builds ChatRoomPresenter instances from thirty dependency sources held as d fields. The
 * constructor, or the static create method that forwards to it, only stores the sources; nothing
 * is fetched from them until get() runs. Each get() call asks every source for its value through
 * that source's own get(), in field order, and passes the results by position into a new
 * ChatRoomPresenter. Callers therefore receive a fresh presenter per call rather than a shared
 * one. Because the factory itself implements d, it can be passed wherever a d is accepted.
 */
package com.dalveren.chat.sdk.ui.chatroom;

import com.dalveren.chat.sdk.ChatEnvironment;
import com.dalveren.chat.sdk.ChatProvider;
import com.dalveren.chat.sdk.ChatSdkListener;
import com.dalveren.chat.sdk.config.ChatRoomPageConfigStore;
import com.dalveren.chat.sdk.domain.data.ChatConversationStore;
import com.dalveren.chat.sdk.domain.data.ChatDataSource;
import com.dalveren.chat.sdk.domain.data.ChatMessageStore;
import com.dalveren.chat.sdk.domain.interactor.ChatAccountInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatEventInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatHistoryInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatMediaInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatMessageInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatMessageSyncInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatPresenceInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatReadInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatRoomInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatSettingsInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatShopInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatStatusInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatUserInteractor;
import com.dalveren.chat.sdk.domain.interactor.ConversationInfoInteractor;
import com.dalveren.chat.sdk.domain.interactor.ConversationInteractor;
import com.dalveren.chat.sdk.domain.interactor.MessageSendInteractor;
import com.dalveren.chat.sdk.domain.interactor.MessageUpdateInteractor;
import com.dalveren.chat.sdk.domain.tracking.ChatRoomTracker;
import com.dalveren.chat.sdk.stickybanner.StickyBannerProvider;
import com.dalveren.chat.sdk.ui.chatroom.bizchat.BizChatHandler;
import com.dalveren.chat.sdk.ui.chatroom.cell.utils.UnseenMessageIdStore;
import com.dalveren.sdk.modules.chat.ChatSdkModule;

import dagger.internal.d;

/**
 * Holds no state beyond its final fields, which are assigned once in the constructor and never
 * change, so one instance can serve repeated get() calls. The factory adds no locking of its own,
 * so whether overlapping calls from several threads behave depends entirely on the stored sources.
 */
public final class ChatRoomPresenter_Factory implements d {
    /**
     * Each field is the source for one ChatRoomPresenter constructor argument, and the declaration
     * order here matches the argument order used in the constructor, in create and in get().
     * Adding or removing a dependency means editing all four places together with the
     * ChatRoomPresenter constructor. Arguments are matched purely by position, and the compiler
     * catches a misordering only because every element type in this list is different.
     */
    public final d<ConversationInteractor> conversationInteractor;
    public final d<MessageSendInteractor> messageSendInteractor;
    public final d<MessageUpdateInteractor> messageUpdateInteractor;
    /**
     * The name ends in Provider, unlike its neighbours, but it is used exactly like them: its
     * get() is called once for every presenter built.
     */
    public final d<ChatRoomUseCases> chatRoomUseCasesProvider;
    public final d<ChatMessageInteractor> chatMessageInteractor;
    public final d<ConversationInfoInteractor> conversationInfoInteractor;
    public final d<ChatUserInteractor> chatUserInteractor;
    public final d<ChatEventInteractor> chatEventInteractor;
    public final d<ChatAccountInteractor> chatAccountInteractor;
    public final d<ChatSettingsInteractor> chatSettingsInteractor;
    public final d<ChatMediaInteractor> chatMediaInteractor;
    public final d<ChatHistoryInteractor> chatHistoryInteractor;
    public final d<ChatRoomInteractor> chatRoomInteractor;
    public final d<StickyBannerProvider> stickyBannerProvider;
    public final d<ChatEnvironment> chatEnvironment;
    public final d<ChatProvider> chatProvider;
    public final d<BizChatHandler> bizChatHandler;
    public final d<ChatRoomPageConfigStore> chatRoomPageConfigStore;
    public final d<ChatSdkListener> chatSdkListener;
    /**
     * The field name and its element type disagree, so go by the type, UnseenMessageIdStore, when
     * tracing which ChatRoomPresenter parameter this value fills.
     */
    public final d<UnseenMessageIdStore> cellUtils;
    public final d<ChatStatusInteractor> chatStatusInteractor;
    public final d<ChatMessageStore> chatMessageStore;
    public final d<ChatDataSource> chatDataSource;
    public final d<ChatMessageSyncInteractor> chatMessageSyncInteractor;
    public final d<ChatReadInteractor> chatReadInteractor;
    public final d<ChatPresenceInteractor> chatPresenceInteractor;
    public final d<ChatSdkModule> chatSdkModule;
    public final d<ChatShopInteractor> chatShopInteractor;
    public final d<ChatRoomTracker> chatRoomTracker;
    public final d<ChatConversationStore> chatConversationStore;

    /**
     * Only stores the thirty references; no argument is checked for null and no source is asked
     * for a value here. A null passed in is accepted silently. It surfaces later as a
     * NullPointerException when get() dereferences that field, and by then every source earlier in
     * the argument list has already been called.
     */
    public ChatRoomPresenter_Factory(d<ConversationInteractor> conversationInteractor,
                                     d<MessageSendInteractor> messageSendInteractor,
                                     d<MessageUpdateInteractor> messageUpdateInteractor,
                                     d<ChatRoomUseCases> chatRoomUseCasesProvider,
                                     d<ChatMessageInteractor> chatMessageInteractor,
                                     d<ConversationInfoInteractor> conversationInfoInteractor,
                                     d<ChatUserInteractor> chatUserInteractor,
                                     d<ChatEventInteractor> chatEventInteractor,
                                     d<ChatAccountInteractor> chatAccountInteractor,
                                     d<ChatSettingsInteractor> chatSettingsInteractor,
                                     d<ChatMediaInteractor> chatMediaInteractor,
                                     d<ChatHistoryInteractor> chatHistoryInteractor,
                                     d<ChatRoomInteractor> chatRoomInteractor,
                                     d<StickyBannerProvider> stickyBannerProvider,
                                     d<ChatEnvironment> chatEnvironment,
                                     d<ChatProvider> chatProvider,
                                     d<BizChatHandler> bizChatHandler,
                                     d<ChatRoomPageConfigStore> chatRoomPageConfigStore,
                                     d<ChatSdkListener> chatSdkListener,
                                     d<UnseenMessageIdStore> cellUtils,
                                     d<ChatStatusInteractor> chatStatusInteractor,
                                     d<ChatMessageStore> chatMessageStore,
                                     d<ChatDataSource> chatDataSource,
                                     d<ChatMessageSyncInteractor> chatMessageSyncInteractor,
                                     d<ChatReadInteractor> chatReadInteractor,
                                     d<ChatPresenceInteractor> chatPresenceInteractor,
                                     d<ChatSdkModule> chatSdkModule,
                                     d<ChatShopInteractor> chatShopInteractor,
                                     d<ChatRoomTracker> chatRoomTracker,
                                     d<ChatConversationStore> chatConversationStore

    ) {
        this.conversationInteractor = conversationInteractor;
        this.messageSendInteractor = messageSendInteractor;
        this.messageUpdateInteractor = messageUpdateInteractor;
        this.chatRoomUseCasesProvider = chatRoomUseCasesProvider;
        this.chatMessageInteractor = chatMessageInteractor;
        this.conversationInfoInteractor = conversationInfoInteractor;
        this.chatUserInteractor = chatUserInteractor;
        this.chatEventInteractor = chatEventInteractor;
        this.chatAccountInteractor = chatAccountInteractor;
        this.chatSettingsInteractor = chatSettingsInteractor;
        this.chatMediaInteractor = chatMediaInteractor;
        this.chatHistoryInteractor = chatHistoryInteractor;
        this.chatRoomInteractor = chatRoomInteractor;
        this.stickyBannerProvider = stickyBannerProvider;
        this.chatEnvironment = chatEnvironment;
        this.chatProvider = chatProvider;
        this.bizChatHandler = bizChatHandler;
        this.chatRoomPageConfigStore = chatRoomPageConfigStore;
        this.chatSdkListener = chatSdkListener;
        this.cellUtils = cellUtils;
        this.chatStatusInteractor = chatStatusInteractor;
        this.chatMessageStore = chatMessageStore;
        this.chatDataSource = chatDataSource;
        this.chatMessageSyncInteractor = chatMessageSyncInteractor;
        this.chatReadInteractor = chatReadInteractor;
        this.chatPresenceInteractor = chatPresenceInteractor;
        this.chatSdkModule = chatSdkModule;
        this.chatShopInteractor = chatShopInteractor;
        this.chatRoomTracker = chatRoomTracker;
        // Every field is final, so all thirty assignments must stay in this constructor; leaving
        // one out is a compile error rather than a runtime null.
        this.chatConversationStore = chatConversationStore;
    }

    /**
     * Static entry point that takes the same thirty sources in the same order and returns a new
     * factory. It adds no caching, so two calls give two independent factories even when the
     * arguments are identical.
     */
    public static ChatRoomPresenter_Factory create(d<ConversationInteractor> conversationInteractor,
                                                   d<MessageSendInteractor> messageSendInteractor,
                                                   d<MessageUpdateInteractor> messageUpdateInteractor,
                                                   d<ChatRoomUseCases> chatRoomUseCasesProvider,
                                                   d<ChatMessageInteractor> chatMessageInteractor,
                                                   d<ConversationInfoInteractor> conversationInfoInteractor,
                                                   d<ChatUserInteractor> chatUserInteractor,
                                                   d<ChatEventInteractor> chatEventInteractor,
                                                   d<ChatAccountInteractor> chatAccountInteractor,
                                                   d<ChatSettingsInteractor> chatSettingsInteractor,
                                                   d<ChatMediaInteractor> chatMediaInteractor,
                                                   d<ChatHistoryInteractor> chatHistoryInteractor,
                                                   d<ChatRoomInteractor> chatRoomInteractor,
                                                   d<StickyBannerProvider> stickyBannerProvider,
                                                   d<ChatEnvironment> chatEnvironment,
                                                   d<ChatProvider> chatProvider,
                                                   d<BizChatHandler> bizChatHandler,
                                                   d<ChatRoomPageConfigStore> chatRoomPageConfigStore,
                                                   d<ChatSdkListener> chatSdkListener,
                                                   d<UnseenMessageIdStore> cellUtils,
                                                   d<ChatStatusInteractor> chatStatusInteractor,
                                                   d<ChatMessageStore> chatMessageStore,
                                                   d<ChatDataSource> chatDataSource,
                                                   d<ChatMessageSyncInteractor> chatMessageSyncInteractor,
                                                   d<ChatReadInteractor> chatReadInteractor,
                                                   d<ChatPresenceInteractor> chatPresenceInteractor,
                                                   d<ChatSdkModule> chatSdkModule,
                                                   d<ChatShopInteractor> chatShopInteractor,
                                                   d<ChatRoomTracker> chatRoomTracker,
                                                   d<ChatConversationStore> chatConversationStore
    ) {
        return new ChatRoomPresenter_Factory(conversationInteractor, messageSendInteractor, messageUpdateInteractor, chatRoomUseCasesProvider, chatMessageInteractor, conversationInfoInteractor, chatUserInteractor, chatEventInteractor, chatAccountInteractor, chatSettingsInteractor, chatMediaInteractor, chatHistoryInteractor, chatRoomInteractor, stickyBannerProvider, chatEnvironment, chatProvider, bizChatHandler, chatRoomPageConfigStore, chatSdkListener, cellUtils, chatStatusInteractor, chatMessageStore, chatDataSource, chatMessageSyncInteractor, chatReadInteractor, chatPresenceInteractor, chatSdkModule, chatShopInteractor, chatRoomTracker, chatConversationStore);
    }

    /**
     * Returns Object rather than ChatRoomPresenter because the class implements the raw d type, so
     * callers need a cast to use the presenter.
     */
    @Override
    public Object get() {
        // Java evaluates these arguments left to right, so the sources are queried in declaration
        // order, from conversationInteractor through to chatConversationStore. If any source's
        // get() throws, the sources after it are never queried, no presenter is created and the
        // exception propagates to the caller. A new presenter is constructed on every call.
        // Whether the dependencies themselves are shared between presenters depends on what each
        // source returns, not on this factory.
        return new ChatRoomPresenter(conversationInteractor.get(), messageSendInteractor.get(), messageUpdateInteractor.get(), chatRoomUseCasesProvider.get(), chatMessageInteractor.get(), conversationInfoInteractor.get(), chatUserInteractor.get(), chatEventInteractor.get(), chatAccountInteractor.get(), chatSettingsInteractor.get(), chatMediaInteractor.get(), chatHistoryInteractor.get(), chatRoomInteractor.get(), stickyBannerProvider.get(), chatEnvironment.get(), chatProvider.get(), bizChatHandler.get(), chatRoomPageConfigStore.get(), chatSdkListener.get(), cellUtils.get(), chatStatusInteractor.get(), chatMessageStore.get(), chatDataSource.get(), chatMessageSyncInteractor.get(), chatReadInteractor.get(), chatPresenceInteractor.get(), chatSdkModule.get(), chatShopInteractor.get(), chatRoomTracker.get(), chatConversationStore.get());
    }

}
