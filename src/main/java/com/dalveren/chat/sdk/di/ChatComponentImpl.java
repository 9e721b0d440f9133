/*
 * Builds and holds the chat SDK's object graph. The constructor creates a chain of providers in
 * which each factory takes providers made earlier, so assignment order follows the dependencies.
 * Objects that come from outside enter through the ChatComponentDeps instance, via small adapter
 * providers that re-read it on every get() and reject null. Providers wrapped in DoubleCheck keep
 * one instance per component, and the ChatRepository cycle is closed through a DelegateFactory.
 * Public getters either read a provider, forward to the dependencies with a null check, or build a
 * new object on each call.
 */
package com.dalveren.chat.sdk.di;

import com.dalveren.chat.sdk.ChatController;
import com.dalveren.chat.sdk.ChatCore;
import com.dalveren.chat.sdk.ChatSdkConfig;
import com.dalveren.chat.sdk.ChatService;
import com.dalveren.chat.sdk.ChatSettings;
import com.dalveren.chat.sdk.NetworkManager;
import com.dalveren.chat.sdk.SdkEntry;
import com.dalveren.chat.sdk.SdkSettings;
import com.dalveren.chat.sdk.config.ChatConfig;
import com.dalveren.chat.sdk.config.ConfigManager;
import com.dalveren.chat.sdk.config.ConfigManagerFactory;
import com.dalveren.chat.sdk.config.ConfigStore;
import com.dalveren.chat.sdk.config.ConfigStoreFactory;
import com.dalveren.chat.sdk.data.api.ApiService;
import com.dalveren.chat.sdk.data.api.BizChatApi;
import com.dalveren.chat.sdk.data.api.BizChatApiClient;
import com.dalveren.chat.sdk.data.api.BizChatApiClientFactory;
import com.dalveren.chat.sdk.data.api.request.RequestSender;
import com.dalveren.chat.sdk.data.api.request.RequestSenderFactory;
import com.dalveren.chat.sdk.data.db.ChatDatabase;
import com.dalveren.chat.sdk.data.file.FileStore;
import com.dalveren.chat.sdk.data.mapper.BizChatGenericMessageParser;
import com.dalveren.chat.sdk.data.mapper.BizChatGenericMessageParserFactory;
import com.dalveren.chat.sdk.data.mapper.BizNotificationTypeChatSubParser;
import com.dalveren.chat.sdk.data.mapper.BizNotificationTypeChatSubParserFactory;
import com.dalveren.chat.sdk.data.mapper.ChatEntityMapper;
import com.dalveren.chat.sdk.data.mapper.ChatEntityMapperFactory;
import com.dalveren.chat.sdk.data.mapper.ChatMessageMapper;
import com.dalveren.chat.sdk.data.mapper.ChatMessageMapperFactory;
import com.dalveren.chat.sdk.data.processor.ActionProcessor;
import com.dalveren.chat.sdk.data.processor.ActionProcessorFactory;
import com.dalveren.chat.sdk.data.processor.DefaultProcessorFactory;
import com.dalveren.chat.sdk.data.processor.EventProcessor;
import com.dalveren.chat.sdk.data.processor.EventProcessorFactory;
import com.dalveren.chat.sdk.data.processor.MessageProcessor;
import com.dalveren.chat.sdk.data.processor.MessageProcessorFactory;
import com.dalveren.chat.sdk.data.processor.NotificationProcessor;
import com.dalveren.chat.sdk.data.processor.NotificationProcessorFactory;
import com.dalveren.chat.sdk.data.processor.ProcessorHub;
import com.dalveren.chat.sdk.data.processor.ProcessorHubFactory;
import com.dalveren.chat.sdk.data.processor.PushProcessor;
import com.dalveren.chat.sdk.data.processor.PushProcessorFactory;
import com.dalveren.chat.sdk.data.processor.extend.ExtendProcessor;
import com.dalveren.chat.sdk.data.processor.extend.ExtendProcessorFactory;
import com.dalveren.chat.sdk.data.processor.notification.NotificationDispatcher;
import com.dalveren.chat.sdk.data.processor.notification.NotificationDispatcherFactory;
import com.dalveren.chat.sdk.data.processor.notification.NotificationHandler;
import com.dalveren.chat.sdk.data.processor.notification.NotificationHandlerFactory;
import com.dalveren.chat.sdk.data.processor.notification.NotificationRouter;
import com.dalveren.chat.sdk.data.processor.notification.NotificationRouterFactory;
import com.dalveren.chat.sdk.data.processor.notification.task.AckTask;
import com.dalveren.chat.sdk.data.processor.notification.task.AckTaskFactory;
import com.dalveren.chat.sdk.data.processor.notification.task.PushTask;
import com.dalveren.chat.sdk.data.processor.notification.task.PushTaskFactory;
import com.dalveren.chat.sdk.data.processor.notification.task.ReminderTask;
import com.dalveren.chat.sdk.data.processor.notification.task.ReminderTaskFactory;
import com.dalveren.chat.sdk.data.processor.notification.task.SyncTask;
import com.dalveren.chat.sdk.data.processor.notification.task.SyncTaskFactory;
import com.dalveren.chat.sdk.data.processor.spp.SppProcessor;
import com.dalveren.chat.sdk.data.processor.spp.SppProcessorFactory;
import com.dalveren.chat.sdk.data.repository.ActionRepositoryImpl;
import com.dalveren.chat.sdk.data.repository.ActionRepositoryImplFactory;
import com.dalveren.chat.sdk.data.repository.ChatRepositoryImpl;
import com.dalveren.chat.sdk.data.repository.ChatRepositoryImplFactory;
import com.dalveren.chat.sdk.data.repository.ConversationRepositoryImpl;
import com.dalveren.chat.sdk.data.repository.ConversationRepositoryImplFactory;
import com.dalveren.chat.sdk.data.repository.DefaultRepositoryImpl;
import com.dalveren.chat.sdk.data.repository.DefaultRepositoryImplFactory;
import com.dalveren.chat.sdk.data.store.BizChatParticipantStore;
import com.dalveren.chat.sdk.data.store.ChatStore;
import com.dalveren.chat.sdk.data.store.DefaultStoreFactory;
import com.dalveren.chat.sdk.data.store.LocalStore;
import com.dalveren.chat.sdk.data.store.LocalStoreFactory;
import com.dalveren.chat.sdk.data.store.MessageStore;
import com.dalveren.chat.sdk.data.store.spx.BizChatSpxPayInAdvanceStore;
import com.dalveren.chat.sdk.data.store.spx.BizChatSpxPayInAdvanceStoreFactory;
import com.dalveren.chat.sdk.data.utils.ChatDataUtils;
import com.dalveren.chat.sdk.data.utils.ChatDataUtilsFactory;
import com.dalveren.chat.sdk.di.eventbus.EventBus;
import com.dalveren.chat.sdk.di.eventbus.EventBusHub;
import com.dalveren.chat.sdk.di.module.ChatModule;
import com.dalveren.chat.sdk.di.module.ProvideActionRepositoryFactory;
import com.dalveren.chat.sdk.di.module.ProvideBizChatApiFactory;
import com.dalveren.chat.sdk.di.module.ProvideChatCellHelperFactory;
import com.dalveren.chat.sdk.di.module.ProvideChatControllerFactory;
import com.dalveren.chat.sdk.di.module.ProvideChatRepositoryFactory;
import com.dalveren.chat.sdk.di.module.ProvideChatServiceFactory;
import com.dalveren.chat.sdk.di.module.ProvideChatSettingsFactory;
import com.dalveren.chat.sdk.di.module.ProvideChatStoreFactory;
import com.dalveren.chat.sdk.di.module.ProvideConversationRepositoryFactory;
import com.dalveren.chat.sdk.di.module.ProvideDatabaseFactory;
import com.dalveren.chat.sdk.di.module.ProvideDefaultRepositoryFactory;
import com.dalveren.chat.sdk.di.module.ProvideMessageDispatcherFactory;
import com.dalveren.chat.sdk.di.module.ProvideMessageStoreFactory;
import com.dalveren.chat.sdk.di.module.ProvideParticipantStoreFactory;
import com.dalveren.chat.sdk.di.module.ProvideSppProcessorFactory;
import com.dalveren.chat.sdk.domain.data.DomainData;
import com.dalveren.chat.sdk.domain.interactor.BindInteractor;
import com.dalveren.chat.sdk.domain.interactor.BindInteractorFactory;
import com.dalveren.chat.sdk.domain.interactor.ChatListInteractor;
import com.dalveren.chat.sdk.domain.interactor.ConversationInteractor;
import com.dalveren.chat.sdk.domain.interactor.ConversationInteractorFactory;
import com.dalveren.chat.sdk.domain.interactor.DataInteractor;
import com.dalveren.chat.sdk.domain.interactor.DataInteractorFactory;
import com.dalveren.chat.sdk.domain.interactor.FetchInteractor;
import com.dalveren.chat.sdk.domain.interactor.FetchInteractorFactory;
import com.dalveren.chat.sdk.domain.interactor.MessageInteractor;
import com.dalveren.chat.sdk.domain.interactor.MessageInteractorFactory;
import com.dalveren.chat.sdk.domain.interactor.MessageSyncInteractor;
import com.dalveren.chat.sdk.domain.interactor.MessageSyncInteractorFactory;
import com.dalveren.chat.sdk.domain.interactor.PollInteractor;
import com.dalveren.chat.sdk.domain.interactor.PollInteractorFactory;
import com.dalveren.chat.sdk.domain.interactor.PresenceInteractor;
import com.dalveren.chat.sdk.domain.interactor.PresenceInteractorFactory;
import com.dalveren.chat.sdk.domain.interactor.ReadInteractor;
import com.dalveren.chat.sdk.domain.interactor.ReadInteractorFactory;
import com.dalveren.chat.sdk.domain.interactor.SessionInteractor;
import com.dalveren.chat.sdk.domain.interactor.SessionInteractorFactory;
import com.dalveren.chat.sdk.domain.interactor.StickyBannerInteractor;
import com.dalveren.chat.sdk.domain.interactor.SyncInteractor;
import com.dalveren.chat.sdk.domain.interactor.SyncInteractorFactory;
import com.dalveren.chat.sdk.domain.interactor.TypingInteractor;
import com.dalveren.chat.sdk.domain.interactor.TypingInteractorFactory;
import com.dalveren.chat.sdk.domain.interactor.UserInteractor;
import com.dalveren.chat.sdk.domain.model.image.ImageModel;
import com.dalveren.chat.sdk.domain.repository.ActionRepository;
import com.dalveren.chat.sdk.domain.repository.ChatRepository;
import com.dalveren.chat.sdk.domain.repository.ConversationRepository;
import com.dalveren.chat.sdk.stickybanner.StickyBannerController;
import com.dalveren.chat.sdk.stickybanner.StickyBannerStore;
import com.dalveren.chat.sdk.ui.chatroom.cell.utils.ChatCellHelper;
import com.dalveren.plugins.chat.translation.network.TranslationApi;
import com.dalveren.plugins.chatinterface.bizchat.BizChatDelegate;
import com.squareup.wire.Wire;

import java.util.Set;

import javax.inject.Provider;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import kotlinx.coroutines.i0;

/**
 * Every getter that forwards to the dependencies fails with a NullPointerException carrying the
 * shown message when they return null, so a missing external object surfaces at first use rather
 * than at construction.
 */
public final class ChatComponentImpl implements ChatComponent {

  /**
   * Supplies every externally provided object; the adapter providers and forwarding getters read
   * it on each call, so this class never caches what it returns.
   */
  public final ChatComponentDeps component;
  /**
   * Wrapped in DoubleCheck, so the participant, chat and message stores built from it all share
   * one ChatDatabase for this component.
   */
  public Provider<ChatDatabase> dbProvider;
  /**
   * Not cached here: each get() asks the dependencies again, so any reuse of the config is up to
   * them.
   */
  public Provider<ChatSdkConfig> sdkConfigProvider;
  public Provider<BizChatParticipantStore> storeProvider;
  public Provider<ChatStore> chatStoreProvider;
  public Provider<ChatCore> chatCoreProvider;
  public Provider<com.google.gson.j> gsonProvider;
  public Provider<LocalStore> localStoreProvider;
  /**
   * Fed to the conversation repository, the notification handler and router, all four notification
   * tasks and the extend processor.
   */
  public Provider<Set<Integer>> idSetProvider;
  public Provider<ApiService> apiServiceProvider;
  public Provider<NetworkManager> clientProvider;
  public Provider<BizChatApiClient> apiClientProvider;
  public Provider<BizChatApi> apiProvider;
  public Provider<BizChatDelegate> bizChatProvider;
  /**
   * Not wrapped in DoubleCheck, so whether instances are reused depends on the factory; only the
   * cached domainRepositoryProvider below is handed out through getConversationRepository.
   */
  public Provider<ConversationRepositoryImpl> chatRepository;
  public Provider<ConversationRepository> domainRepositoryProvider;
  public Provider<Wire> wireProvider;
  public Provider<MessageStore> messageStoreProvider;
  public Provider<BizNotificationTypeChatSubParser> messageMapper;
  public Provider<BizChatGenericMessageParser> attachmentMapper;
  public Provider<BizChatSpxPayInAdvanceStore> spxStoreProvider;
  public Provider<ChatMessageMapper> chatMapper;
  public Provider<ChatEntityMapper> entityMapper;
  public Provider<ImageModel> imageModelProvider;
  /**
   * Every interactor factory in the constructor takes this provider as its first or third
   * argument.
   */
  public Provider<i0> scopeProvider;
  public Provider<DataInteractor> dataInteractor;
  public Provider<EventBus> eventBusProvider;
  public Provider<SdkEntry> chatSdkEntryProvider;
  public Provider<DomainData> domainDataProvider;
  public Provider<ChatDataUtils> dataUtilsProvider;
  public Provider<MessageProcessor> messageProcessor;
  public Provider<FetchInteractor> fetchInteractor;
  /**
   * Starts as an empty DelegateFactory and is filled in by setDelegate later in the constructor;
   * get() has nothing to return until then.
   */
  public Provider<ChatRepository> chatRepositoryLazy;
  public Provider<SyncInteractor> syncInteractor;
  public Provider<MessageInteractor> messageInteractor;
  public Provider<ReadInteractor> readInteractor;
  public Provider<ChatRepositoryImpl> repositoryImpl;
  public Provider<ActionRepositoryImpl> storeRepository;
  public Provider<ActionRepository> roomRepository;
  public Provider<DefaultRepositoryImpl> emptyStore;
  /**
   * Declared as Object, so callers reading it get no typed access to the DefaultRepositoryImpl
   * binding.
   */
  public Provider<Object> objectProvider;
  public Provider<NotificationProcessor> notificationProcessor;
  public Provider<NotificationHandler> notificationHandler;
  public Provider<NotificationRouter> notificationRouter;
  public Provider<PushTask> pushTask;
  public Provider<AckTask> ackTask;
  public Provider<ReminderTask> reminderTask;
  public Provider<PollInteractor> pollInteractor;
  public Provider<SyncTask> syncTask;
  public Provider<NotificationDispatcher> notificationDispatcher;
  public Provider<EventProcessor> eventProcessor;
  public Provider<ConversationInteractor> conversationInteractor;
  public Provider<SessionInteractor> sessionInteractor;
  public Provider<MessageSyncInteractor> messageSyncInteractor;
  public Provider<TypingInteractor> typingInteractor;
  public Provider<ExtendProcessor> extendProcessor;
  public Provider<ActionProcessor> actionProcessor;
  public Provider<PushProcessor> pushProcessor;
  public Provider<ProcessorHub> processorHub;
  /**
   * Cached MessageDispatcher built from processorHub, so all users of this field share one
   * dispatcher and, through it, one hub.
   */
  public Provider<MessageDispatcher> sessionProvider;
  public Provider<PresenceInteractor> presenceInteractor;
  public Provider<ConfigStore> configStore;
  public Provider<ChatSettings> settingsProvider;
  public Provider<BindInteractor> bindInteractor;
  public Provider<ChatConfig> configProvider;
  public Provider<ConfigManager> configManager;
  /**
   * Cached ChatController built from configManager; one instance per component.
   */
  public Provider<ChatController> channelProvider;
  /**
   * Cached ChatService; its factory takes eight providers, including the cached API and the
   * participant store.
   */
  public Provider<ChatService> uploadProvider;
  public Provider<ChatCellHelper> cellUtilsProvider;
  public Provider<SppProcessor> sppProcessor;
  /**
   * Declared as Object and cached; it wraps the SppProcessor binding built from the notification
   * handler, router, dispatcher and three tasks.
   */
  public Provider<Object> sppProvider;
  public Provider<RequestSender> requestFactory;

  /**
   * The order of the assignments matters: each factory receives a field's value at the moment it
   * is constructed, so a provider passed before its own assignment would be captured as null and
   * fail only on first get().
   */
  private ChatComponentImpl(ChatModule module, ChatComponentDeps component) {
    this.component = component;
    // Must come first because the three stores on the next lines and the message store take it as
    // an argument.
    dbProvider = DoubleCheck.provider(new ProvideDatabaseFactory(module));
    sdkConfigProvider = new SdkConfigProvider(component);
    // The participant store and the chat store share the cached database and the same config
    // adapter.
    storeProvider = DoubleCheck.provider(new ProvideParticipantStoreFactory(module, dbProvider, sdkConfigProvider));
    chatStoreProvider = DoubleCheck.provider(new ProvideChatStoreFactory(module, dbProvider, sdkConfigProvider));
    chatCoreProvider = new ChatCoreProvider(component);
    gsonProvider = new GsonProvider(component);
    // Cached so that every consumer, including the repositories, the notification handling and the
    // config manager, sees the same LocalStore.
    localStoreProvider = DoubleCheck.provider(new LocalStoreFactory(chatCoreProvider, sdkConfigProvider, gsonProvider));
    idSetProvider = new IdSetProvider(component);
    apiServiceProvider = new ApiServiceProvider(component);
    clientProvider = new ChatClientProvider(component);
    // Left unwrapped because only the cached apiProvider on the next line reads it, so one
    // BizChatApi is created from one client.
    apiClientProvider = new BizChatApiClientFactory(gsonProvider, clientProvider);
    // The single cached BizChatApi; getApi, getChatListInteractor, getStickyBanner and
    // getUserInteractor all return or use this instance.
    apiProvider = DoubleCheck.provider(new ProvideBizChatApiFactory(module, apiClientProvider));
    bizChatProvider = new BizChatProvider(component);
    chatRepository = new ConversationRepositoryImplFactory(storeProvider, chatStoreProvider, localStoreProvider, idSetProvider,
        apiServiceProvider, clientProvider, apiProvider, bizChatProvider);
    // The cached binding of the conversation repository interface; getConversationRepository and
    // the message sync and bind interactors share it.
    domainRepositoryProvider = DoubleCheck.provider(new ProvideConversationRepositoryFactory(module, chatRepository));
    wireProvider = new WireProvider(component);
    // Cached message store over the shared database; the config and the wire object are read
    // through their adapters when it is first built.
    messageStoreProvider = DoubleCheck.provider(new ProvideMessageStoreFactory(module, dbProvider, sdkConfigProvider, wireProvider));
    messageMapper = new BizNotificationTypeChatSubParserFactory(wireProvider);
    attachmentMapper = new BizChatGenericMessageParserFactory(sdkConfigProvider);
    // Cached, so getSpxPayInAdvanceStore, the message mapper factory and createMessageMapper all
    // use the same store.
    spxStoreProvider = DoubleCheck.provider(new BizChatSpxPayInAdvanceStoreFactory(chatCoreProvider, gsonProvider));
    // Unwrapped, but taken by many later factories: the entity mapper, data interactor, extend and
    // push processors, config store and config manager.
    chatMapper = new ChatMessageMapperFactory(storeProvider, messageMapper, attachmentMapper,
        sdkConfigProvider, wireProvider, spxStoreProvider);
    entityMapper = new ChatEntityMapperFactory(chatMapper, bizChatProvider);
    imageModelProvider = new ImageModelProvider(component);
    scopeProvider = new CoroutineScopeProvider(component);
    dataInteractor = new DataInteractorFactory(scopeProvider, messageStoreProvider, chatMapper);
    eventBusProvider = new EventBusProvider(component);
    chatSdkEntryProvider = new SdkEntryProvider(component);
    domainDataProvider = new DomainDataProvider(component);
    // Combines the cached message store with the domain data from the dependencies; used by the
    // message processor, message and notification processing, and the presence interactor.
    dataUtilsProvider = new ChatDataUtilsFactory(messageStoreProvider, domainDataProvider);
    messageProcessor = new MessageProcessorFactory(eventBusProvider, messageStoreProvider, chatStoreProvider,
        chatSdkEntryProvider, wireProvider, apiServiceProvider, dataUtilsProvider);
    // The fetch interactor depends on the cached API and the message processor and is shared by
    // the message, presence, notification and chat repository paths.
    fetchInteractor = new FetchInteractorFactory(apiProvider, messageProcessor, scopeProvider);
    // The chat repository depends on interactors that need it themselves, so it is bound through a delegate.
    chatRepositoryLazy = new DelegateFactory<>();
    syncInteractor = new SyncInteractorFactory(scopeProvider, chatRepositoryLazy);
    // Closes the cycle: chatRepositoryLazy resolves to repositoryImpl, which needs
    // messageInteractor, which needs syncInteractor, which was just given chatRepositoryLazy.
    messageInteractor = new MessageInteractorFactory(scopeProvider, apiProvider, eventBusProvider, dataUtilsProvider,
        apiServiceProvider, clientProvider, syncInteractor, fetchInteractor);
    readInteractor = new ReadInteractorFactory(scopeProvider, apiProvider, eventBusProvider, messageProcessor);
    // Takes eleven providers, including the interactors built just above; it is only reachable
    // through the delegate set below.
    repositoryImpl = new ChatRepositoryImplFactory(chatStoreProvider, messageStoreProvider, entityMapper, chatMapper,
        imageModelProvider, clientProvider, apiServiceProvider, dataInteractor, fetchInteractor,
        messageInteractor, readInteractor);
    // Fills the delegate before the constructor returns, so public getters never see it empty;
    // wrapping in DoubleCheck makes getChatRepository and every SyncInteractor share one
    // ChatRepository.
    DelegateFactory.setDelegate(chatRepositoryLazy,
        DoubleCheck.provider(new ProvideChatRepositoryFactory(module, repositoryImpl)));
    // The action repository is built from the chat, message and local stores plus the cached API,
    // and is exposed through the cached roomRepository.
    storeRepository = new ActionRepositoryImplFactory(chatStoreProvider, messageStoreProvider, localStoreProvider, apiProvider);
    roomRepository = DoubleCheck.provider(new ProvideActionRepositoryFactory(module, storeRepository));
    // Built from the shared DefaultStoreFactory.INSTANCE, and cached through objectProvider on the
    // next line.
    emptyStore = new DefaultRepositoryImplFactory(DefaultStoreFactory.INSTANCE);
    objectProvider = DoubleCheck.provider(new ProvideDefaultRepositoryFactory(module, emptyStore));
    // Handles notifications using the event bus, wire, network objects, sync and fetch interactors
    // and the data utils.
    notificationProcessor = new NotificationProcessorFactory(eventBusProvider, wireProvider, apiServiceProvider, clientProvider,
        syncInteractor, dataUtilsProvider, fetchInteractor);
    // The handler and router below take the same seven providers in a different argument order;
    // the order must match each factory's constructor.
    notificationHandler = new NotificationHandlerFactory(chatStoreProvider, messageStoreProvider, localStoreProvider,
        wireProvider, chatSdkEntryProvider, idSetProvider, gsonProvider);
    notificationRouter = new NotificationRouterFactory(wireProvider, chatStoreProvider, messageStoreProvider,
        localStoreProvider, chatSdkEntryProvider, idSetProvider, gsonProvider);
    pushTask = new PushTaskFactory(eventBusProvider, chatStoreProvider, messageStoreProvider, chatSdkEntryProvider,
        gsonProvider, idSetProvider);
    ackTask = new AckTaskFactory(localStoreProvider, chatStoreProvider, messageStoreProvider, chatSdkEntryProvider,
        gsonProvider, idSetProvider);
    reminderTask = new ReminderTaskFactory(eventBusProvider, idSetProvider, gsonProvider, chatStoreProvider,
        messageStoreProvider, chatSdkEntryProvider);
    pollInteractor = new PollInteractorFactory(scopeProvider, apiProvider);
    syncTask = new SyncTaskFactory(gsonProvider, idSetProvider,
        pollInteractor);
    // Combines the push, ack, reminder and sync tasks; the same dispatcher provider is used by
    // both the event processor and the SPP processor.
    notificationDispatcher = new NotificationDispatcherFactory(pushTask, ackTask, reminderTask, syncTask);
    // Chains the notification handler, router and dispatcher with the chat core and wire object
    // into the event processor.
    eventProcessor = new EventProcessorFactory(notificationHandler, notificationRouter, notificationDispatcher,
        chatCoreProvider, wireProvider);
    conversationInteractor = new ConversationInteractorFactory(scopeProvider, roomRepository);
    // The session interactor takes the conversation interactor built just above, so that line must
    // come first.
    sessionInteractor = new SessionInteractorFactory(scopeProvider, roomRepository, conversationInteractor,
        chatSdkEntryProvider, localStoreProvider);
    messageSyncInteractor = new MessageSyncInteractorFactory(scopeProvider, domainRepositoryProvider);
    typingInteractor = new TypingInteractorFactory(scopeProvider, apiProvider);
    // Takes eleven providers, including the session, message sync and typing interactors, so all
    // three must be assigned before this line.
    extendProcessor = new ExtendProcessorFactory(eventBusProvider, chatStoreProvider, messageStoreProvider,
        localStoreProvider, sessionInteractor, messageSyncInteractor, chatMapper, wireProvider,
        chatSdkEntryProvider, idSetProvider, typingInteractor);
    // The action processor only wraps the extend processor.
    actionProcessor = new ActionProcessorFactory(extendProcessor);
    pushProcessor = new PushProcessorFactory(chatStoreProvider, messageStoreProvider, wireProvider, eventBusProvider,
        chatMapper, apiServiceProvider);
    // Gathers five processors plus DefaultProcessorFactory.INSTANCE into one hub, which backs the
    // cached MessageDispatcher on the next line.
    processorHub = new ProcessorHubFactory(notificationProcessor, messageProcessor, eventProcessor, actionProcessor,
        pushProcessor, DefaultProcessorFactory.INSTANCE);
    sessionProvider = DoubleCheck.provider(new ProvideMessageDispatcherFactory(module, processorHub));
    // This provider feeds the config store; getPresenceInteractor does not use it and builds its
    // own instance instead.
    presenceInteractor = new PresenceInteractorFactory(scopeProvider, apiServiceProvider, clientProvider, chatStoreProvider,
        messageStoreProvider, fetchInteractor, apiProvider, dataUtilsProvider, syncInteractor);
    configStore = new ConfigStoreFactory(localStoreProvider, storeProvider, chatStoreProvider, messageStoreProvider,
        chatMapper, presenceInteractor);
    // Cached ChatSettings backed by the config store, so one settings object exists per component.
    settingsProvider = DoubleCheck.provider(new ProvideChatSettingsFactory(module, configStore));
    bindInteractor = new BindInteractorFactory(scopeProvider, domainRepositoryProvider);
    configProvider = new ConfigProvider(component);
    // Takes fifteen providers; all must be assigned above, since the factory captures their values
    // now.
    configManager = new ConfigManagerFactory(conversationInteractor, bindInteractor, localStoreProvider, configProvider,
        chatStoreProvider, messageStoreProvider, syncInteractor, imageModelProvider, chatMapper,
        wireProvider, eventBusProvider, apiProvider, clientProvider, apiServiceProvider,
        fetchInteractor);
    channelProvider = DoubleCheck.provider(new ProvideChatControllerFactory(module, configManager));
    // Cached ChatService built straight from store, network and delegate providers rather than
    // from any interactor.
    uploadProvider = DoubleCheck.provider(new ProvideChatServiceFactory(module, chatStoreProvider, messageStoreProvider, storeProvider,
        apiProvider, chatCoreProvider, clientProvider, apiServiceProvider, bizChatProvider));
    // Cached helper that depends only on the chat core.
    cellUtilsProvider = DoubleCheck.provider(new ProvideChatCellHelperFactory(module, chatCoreProvider));
    // Takes the same handler, router, dispatcher and three task providers as the event path;
    // whether they yield shared instances depends on those factories.
    sppProcessor = new SppProcessorFactory(notificationHandler, notificationRouter, notificationDispatcher,
        pushTask, ackTask, reminderTask);
    sppProvider = DoubleCheck.provider(new ProvideSppProcessorFactory(module, sppProcessor));
    // Left unwrapped; it combines the cached API, the push processor and the API service.
    requestFactory = new RequestSenderFactory(apiProvider, pushProcessor,
        apiServiceProvider);
  }

  @Override
  public i0 getScope() {
    // Forwards to the dependencies on every call; a null result becomes a NullPointerException
    // with the shown message instead of being returned.
    i0 scope = component.getScope();
    Preconditions.checkNotNull(scope, "Cannot return null from a non-@Nullable component method");
    return scope;
  }

  @Override
  public ChatCore getChatCore() {
    ChatCore chatProvider = component.getChatCore();
    Preconditions.checkNotNull(chatProvider, "Cannot return null from a non-@Nullable component method");
    return chatProvider;
  }

  @Override
  public EventBusHub getEventBusHub() {
    // The EventBusHub is taken from the dependencies only here; no provider in the constructor
    // uses it.
    EventBusHub eventbusInstance = component.getEventBusHub();
    Preconditions.checkNotNull(eventbusInstance, "Cannot return null from a non-@Nullable component method");
    return eventbusInstance;
  }

  @Override
  public com.google.gson.j getGson() {
    com.google.gson.j gson = component.getGson();
    Preconditions.checkNotNull(gson, "Cannot return null from a non-@Nullable component method");
    return gson;
  }

  @Override
  public ImageModel getImageModel() {
    ImageModel imageModel = component.getImageModel();
    Preconditions.checkNotNull(imageModel, "Cannot return null from a non-@Nullable component method");
    return imageModel;
  }

  @Override
  public TranslationApi getTranslationApi() {
    // The TranslationApi is only forwarded, never used to build any object in this component.
    TranslationApi translateNetwork = component.getTranslationApi();
    Preconditions.checkNotNull(translateNetwork, "Cannot return null from a non-@Nullable component method");
    return translateNetwork;
  }

  @Override
  public ApiService getApiService() {
    ApiService apiService = component.getApiService();
    Preconditions.checkNotNull(apiService, "Cannot return null from a non-@Nullable component method");
    return apiService;
  }

  @Override
  public FileStore getFileStore() {
    // FileStore, like TranslationApi, is passed through and never fed into a factory here.
    FileStore fileStore = component.getFileStore();
    Preconditions.checkNotNull(fileStore, "Cannot return null from a non-@Nullable component method");
    return fileStore;
  }

  @Override
  public ActionRepository getActionRepository() {
    // Reads the cached provider, so every call returns the same ActionRepository instance.
    return roomRepository.get();
  }

  @Override
  public MessageStore getMessageStore() {
    // Returns the cached message store that the constructor also fed into most repositories and
    // processors.
    return messageStoreProvider.get();
  }

  @Override
  public SdkSettings getSdkSettings() {
    SdkSettings sdkSettings = component.getSdkSettings();
    Preconditions.checkNotNull(sdkSettings, "Cannot return null from a non-@Nullable component method");
    return sdkSettings;
  }

  @Override
  public NetworkManager getNetworkManager() {
    NetworkManager apiClient = component.getNetworkManager();
    Preconditions.checkNotNull(apiClient, "Cannot return null from a non-@Nullable component method");
    return apiClient;
  }

  @Override
  public ConversationRepository getConversationRepository() {
    // Same cached instance that the message sync and bind interactors receive.
    return domainRepositoryProvider.get();
  }

  @Override
  public ChatRepository getChatRepository() {
    // Goes through the delegate set in the constructor and returns the one cached ChatRepository.
    return chatRepositoryLazy.get();
  }

  @Override
  public LocalStore getLocalStore() {
    return localStoreProvider.get();
  }

  @Override
  public ChatSdkConfig getSdkConfig() {
    ChatSdkConfig sdkConfig = component.getSdkConfig();
    Preconditions.checkNotNull(sdkConfig, "Cannot return null from a non-@Nullable component method");
    return sdkConfig;
  }

  @Override
  public BizChatDelegate getBizChatDelegate() {
    BizChatDelegate bizChat = component.getBizChatDelegate();
    Preconditions.checkNotNull(bizChat, "Cannot return null from a non-@Nullable component method");
    return bizChat;
  }

  @Override
  public ChatCellHelper getChatCellHelper() {
    // Returns the cached helper; repeated calls yield the same object.
    return cellUtilsProvider.get();
  }

  @Override
  public EventBus getEventBus() {
    EventBus rxBusInstance = component.getEventBus();
    Preconditions.checkNotNull(rxBusInstance, "Cannot return null from a non-@Nullable component method");
    return rxBusInstance;
  }

  @Override
  public ChatConfig getChatConfig() {
    ChatConfig sdkConfig = component.getChatConfig();
    Preconditions.checkNotNull(sdkConfig, "Cannot return null from a non-@Nullable component method");
    return sdkConfig;
  }

  @Override
  public BizChatSpxPayInAdvanceStore getSpxPayInAdvanceStore() {
    // Returns the cached store shared with the message mappers.
    return spxStoreProvider.get();
  }

  @Override
  public PresenceInteractor getPresenceInteractor() {
    // Builds a new PresenceInteractor on each call instead of using the presenceInteractor
    // provider; it mixes cached stores and API with a fresh ChatDataUtils and a fresh
    // SyncInteractor. The fetch interactor is passed as a DoubleCheck.lazy, created on the first
    // get() of that Lazy and then reused by it.
    return new PresenceInteractor(
        Preconditions.checkNotNull(component.getScope(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(component.getApiService(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(component.getNetworkManager(), "Cannot return null from a non-@Nullable component method"),
        chatStoreProvider.get(), messageStoreProvider.get(), DoubleCheck.lazy(fetchInteractor), apiProvider.get(),
        new ChatDataUtils(messageStoreProvider.get(),
            Preconditions.checkNotNull(component.getDomainData(), "Cannot return null from a non-@Nullable component method")),
        new SyncInteractor(
            Preconditions.checkNotNull(component.getScope(), "Cannot return null from a non-@Nullable component method"),
            chatRepositoryLazy.get()));
  }

  @Override
  public ChatListInteractor getChatListInteractor() {
    // Creates a new interactor on each call, sharing the cached API and conversation repository
    // with the rest of the graph.
    return new ChatListInteractor(
        Preconditions.checkNotNull(component.getScope(), "Cannot return null from a non-@Nullable component method"),
        apiProvider.get(), domainRepositoryProvider.get());
  }

  @Override
  public BizChatApi getApi() {
    return apiProvider.get();
  }

  @Override
  public DomainData getDomainData() {
    DomainData domainData = component.getDomainData();
    Preconditions.checkNotNull(domainData, "Cannot return null from a non-@Nullable component method");
    return domainData;
  }

  @Override
  public Wire getWire() {
    Wire wire = component.getWire();
    Preconditions.checkNotNull(wire, "Cannot return null from a non-@Nullable component method");
    return wire;
  }

  @Override
  public Set<Integer> getIdSet() {
    Set<Integer> idSet = component.getIdSet();
    Preconditions.checkNotNull(idSet, "Cannot return null from a non-@Nullable component method");
    return idSet;
  }

  @Override
  public SdkEntry getChatSdk() {
    SdkEntry chatSdkEntry = component.getChatSdk();
    Preconditions.checkNotNull(chatSdkEntry, "Cannot return null from a non-@Nullable component method");
    return chatSdkEntry;
  }

  @Override
  public StickyBannerController getStickyBanner() {
    // Creates a new controller on each call; the controller and its interactor each receive their
    // own StickyBannerStore instance, built from the same chat core and the object from getGson,
    // while both share the cached API.
    return new StickyBannerController(
        apiProvider.get(),
        new StickyBannerStore(
            Preconditions.checkNotNull(component.getChatCore(), "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(component.getGson(), "Cannot return null from a non-@Nullable component method")),
        new StickyBannerInteractor(apiProvider.get(),
            new StickyBannerStore(
                Preconditions.checkNotNull(component.getChatCore(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(component.getGson(), "Cannot return null from a non-@Nullable component method")),
            Preconditions.checkNotNull(component.getScope(), "Cannot return null from a non-@Nullable component method"))
    );
  }

  @Override
  public UserInteractor getUserInteractor() {
    // Creates a new interactor on each call from the dependencies' scope and getGson object plus
    // the cached API.
    return new UserInteractor(
        Preconditions.checkNotNull(component.getScope(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(component.getGson(), "Cannot return null from a non-@Nullable component method"),
        apiProvider.get());
  }

  /**
   * Builds a ChatMessageMapper by hand with the same six inputs the chatMapper factory receives,
   * but reads the config and wire object from the dependencies directly; the participant store and
   * SPX store come from their cached providers.
   */
  public final ChatMessageMapper createMessageMapper() {
    return new ChatMessageMapper(storeProvider.get(),
        new BizNotificationTypeChatSubParser(
            Preconditions.checkNotNull(component.getWire(), "Cannot return null from a non-@Nullable component method")),
        new BizChatGenericMessageParser(
            Preconditions.checkNotNull(component.getSdkConfig(), "Cannot return null from a non-@Nullable component method")),
        Preconditions.checkNotNull(component.getSdkConfig(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(component.getWire(), "Cannot return null from a non-@Nullable component method"),
        spxStoreProvider.get());
  }

  /**
   * Holds the module and dependencies that the private constructor requires; its own constructor
   * is private as well.
   */
  public static final class Builder {
    public ChatModule module;
    public ChatComponentDeps componentDeps;

    private Builder() {}
  }

  /**
   * Adapter that re-reads the dependencies on each get() and throws with the shown message on
   * null; it does not cache, so the returned object's lifetime is whatever the dependencies
   * decide.
   */
  public static class CoroutineScopeProvider implements Provider<i0> {
    public final ChatComponentDeps component;

    public CoroutineScopeProvider(ChatComponentDeps component) {
      this.component = component;
    }

    @Override
    public i0 get() {
      i0 scope = component.getScope();
      Preconditions.checkNotNull(scope, "Cannot return null from a non-@Nullable component method");
      return scope;
    }
  }

  /**
   * Feeds the local store, the SPX store, the event processor, the chat service and the cell
   * helper.
   */
  public static class ChatCoreProvider implements Provider<ChatCore> {
    public final ChatComponentDeps component;

    public ChatCoreProvider(ChatComponentDeps component) {
      this.component = component;
    }

    @Override
    public ChatCore get() {
      ChatCore chatCore = component.getChatCore();
      Preconditions.checkNotNull(chatCore, "Cannot return null from a non-@Nullable component method");
      return chatCore;
    }
  }

  /**
   * Feeds the message, notification, extend and push processors, the message and read interactors,
   * the push and reminder tasks and the config manager.
   */
  public static class EventBusProvider implements Provider<EventBus> {
    public final ChatComponentDeps component;

    public EventBusProvider(ChatComponentDeps component) {
      this.component = component;
    }

    @Override
    public EventBus get() {
      EventBus eventbus = component.getEventBus();
      Preconditions.checkNotNull(eventbus, "Cannot return null from a non-@Nullable component method");
      return eventbus;
    }
  }

  /**
   * Feeds the message processor, the notification handler and router, the push, ack and reminder
   * tasks, the session interactor and the extend processor.
   */
  public static class SdkEntryProvider implements Provider<SdkEntry> {
    public final ChatComponentDeps component;

    public SdkEntryProvider(ChatComponentDeps component) {
      this.component = component;
    }

    @Override
    public SdkEntry get() {
      SdkEntry sdkEntry = component.getChatSdk();
      Preconditions.checkNotNull(sdkEntry, "Cannot return null from a non-@Nullable component method");
      return sdkEntry;
    }
  }

  /**
   * Used only by the ChatDataUtils factory in the constructor.
   */
  public static class DomainDataProvider implements Provider<DomainData> {
    public final ChatComponentDeps component;

    public DomainDataProvider(ChatComponentDeps component) {
      this.component = component;
    }

    @Override
    public DomainData get() {
      DomainData domainData = component.getDomainData();
      Preconditions.checkNotNull(domainData, "Cannot return null from a non-@Nullable component method");
      return domainData;
    }
  }

  /**
   * Feeds the chat repository and the config manager.
   */
  public static class ImageModelProvider implements Provider<ImageModel> {
    public final ChatComponentDeps component;

    public ImageModelProvider(ChatComponentDeps component) {
      this.component = component;
    }

    @Override
    public ImageModel get() {
      ImageModel imageModel = component.getImageModel();
      Preconditions.checkNotNull(imageModel, "Cannot return null from a non-@Nullable component method");
      return imageModel;
    }
  }

  /**
   * The wire object feeds the message store, both notification parsers and mappers, and most
   * processors and notification handlers.
   */
  public static class WireProvider implements Provider<Wire> {
    public final ChatComponentDeps component;

    public WireProvider(ChatComponentDeps component) {
      this.component = component;
    }

    @Override
    public Wire get() {
      Wire wire = component.getWire();
      Preconditions.checkNotNull(wire, "Cannot return null from a non-@Nullable component method");
      return wire;
    }
  }

  /**
   * Feeds the conversation repository, the entity mapper and the chat service.
   */
  public static class BizChatProvider implements Provider<BizChatDelegate> {
    public final ChatComponentDeps component;

    public BizChatProvider(ChatComponentDeps component) {
      this.component = component;
    }

    @Override
    public BizChatDelegate get() {
      BizChatDelegate bizChat = component.getBizChatDelegate();
      Preconditions.checkNotNull(bizChat, "Cannot return null from a non-@Nullable component method");
      return bizChat;
    }
  }

  /**
   * The network manager feeds the API client, both repositories, the message, notification and
   * presence paths, the config manager and the chat service.
   */
  public static class ChatClientProvider implements Provider<NetworkManager> {
    public final ChatComponentDeps component;

    public ChatClientProvider(ChatComponentDeps component) {
      this.component = component;
    }

    @Override
    public NetworkManager get() {
      NetworkManager apiClient = component.getNetworkManager();
      Preconditions.checkNotNull(apiClient, "Cannot return null from a non-@Nullable component method");
      return apiClient;
    }
  }

  /**
   * Feeds both repositories, the message and push processors, the message interactor, the
   * notification processor, the presence interactor, the config manager, the chat service and the
   * request sender.
   */
  public static class ApiServiceProvider implements Provider<ApiService> {
    public final ChatComponentDeps component;

    public ApiServiceProvider(ChatComponentDeps component) {
      this.component = component;
    }

    @Override
    public ApiService get() {
      ApiService apiService = component.getApiService();
      Preconditions.checkNotNull(apiService, "Cannot return null from a non-@Nullable component method");
      return apiService;
    }
  }

  /**
   * The same set is passed to the conversation repository, every notification task, the handler,
   * router and extend processor.
   */
  public static class IdSetProvider implements Provider<Set<Integer>> {
    public final ChatComponentDeps component;

    public IdSetProvider(ChatComponentDeps component) {
      this.component = component;
    }

    @Override
    public Set<Integer> get() {
      Set<Integer> idSet = component.getIdSet();
      Preconditions.checkNotNull(idSet, "Cannot return null from a non-@Nullable component method");
      return idSet;
    }
  }

  /**
   * Feeds the local store, the API client, the SPX store, the notification handler and router and
   * every notification task.
   */
  public static class GsonProvider implements Provider<com.google.gson.j> {
    public final ChatComponentDeps component;

    public GsonProvider(ChatComponentDeps component) {
      this.component = component;
    }

    @Override
    public com.google.gson.j get() {
      com.google.gson.j gson = component.getGson();
      Preconditions.checkNotNull(gson, "Cannot return null from a non-@Nullable component method");
      return gson;
    }
  }

  /**
   * Feeds the participant, chat and message stores, the generic message parser and the chat
   * message mapper.
   */
  public static class SdkConfigProvider implements Provider<ChatSdkConfig> {
    public final ChatComponentDeps component;

    public SdkConfigProvider(ChatComponentDeps component) {
      this.component = component;
    }

    @Override
    public ChatSdkConfig get() {
      ChatSdkConfig chatSdkConfig = component.getSdkConfig();
      Preconditions.checkNotNull(chatSdkConfig, "Cannot return null from a non-@Nullable component method");
      return chatSdkConfig;
    }
  }

  /**
   * Used only by the config manager factory.
   */
  public static class ConfigProvider implements Provider<ChatConfig> {
    public final ChatComponentDeps component;

    public ConfigProvider(ChatComponentDeps component) {
      this.component = component;
    }

    @Override
    public ChatConfig get() {
      ChatConfig sdkConfig = component.getChatConfig();
      Preconditions.checkNotNull(sdkConfig, "Cannot return null from a non-@Nullable component method");
      return sdkConfig;
    }
  }
}
