/*
 * Builds the dependency graph for the chat UI and hands its objects to views. The constructor
 * stores a parent ChatComponent and runs initialize, which chains Provider objects in dependency
 * order. Small nested adapter classes forward to ChatComponent accessors, and generated factories
 * combine them into mappers and interactors. ChatRoomPresenter_Factory then gathers about thirty
 * of these into the chat room presenter. Each inject method receives a view and fills its public
 * fields from these providers, from contextMenuBuilder, or from objects it builds on the spot.
 */
package com.dalveren.chat.sdk.ui.image;

import android.app.Activity;

import com.google.gson.j;
import com.dalveren.chat.sdk.CallHost;
import com.dalveren.chat.sdk.ChatEnvironment;
import com.dalveren.chat.sdk.ChatFeatureGate;
import com.dalveren.chat.sdk.ChatSdkListener;
import com.dalveren.chat.sdk.config.ChatConfigDefault_Factory;
import com.dalveren.chat.sdk.data.api.ApiService;
import com.dalveren.chat.sdk.data.mapper.BizChatParser;
import com.dalveren.chat.sdk.data.mapper.BizChatParser_Factory;
import com.dalveren.chat.sdk.data.mapper.ChatInfoMapper;
import com.dalveren.chat.sdk.data.mapper.ChatInfoMapper_Factory;
import com.dalveren.chat.sdk.data.mapper.ChatMessageMapper;
import com.dalveren.chat.sdk.data.mapper.ChatMessageMapper_Factory;
import com.dalveren.chat.sdk.data.mapper.EnvironmentMapper;
import com.dalveren.chat.sdk.data.mapper.EnvironmentMapper_Factory;
import com.dalveren.chat.sdk.data.mapper.StoredMessageMapper;
import com.dalveren.chat.sdk.data.mapper.StoredMessageMapper_Factory;
import com.dalveren.chat.sdk.data.mapper.WireContentMapper;
import com.dalveren.chat.sdk.data.mapper.WireContentMapper_Factory;
import com.dalveren.chat.sdk.data.mapper.WireMessageMapper;
import com.dalveren.chat.sdk.data.mapper.WireMessageMapper_Factory;
import com.dalveren.chat.sdk.data.store.BizChatMessageStore;
import com.dalveren.chat.sdk.data.store.ChatDataStore;
import com.dalveren.chat.sdk.data.store.LocalCache;
import com.dalveren.chat.sdk.data.store.spx.SpxStore;
import com.dalveren.chat.sdk.di.ChatComponent;
import com.dalveren.chat.sdk.di.eventbus.ChatEventBus;
import com.dalveren.chat.sdk.di.eventbus.UiEventBus;
import com.dalveren.chat.sdk.di.module.ChatModule;
import com.dalveren.chat.sdk.di.module.ChatModule_ActivityFactory;
import com.dalveren.chat.sdk.di.module.ChatModule_BizChatApiFactory;
import com.dalveren.chat.sdk.di.module.ChatModule_BizChatHandlerFactory;
import com.dalveren.chat.sdk.di.module.ChatModule_CommonActionBarFactory;
import com.dalveren.chat.sdk.di.module.ChatModule_DispatcherFactory;
import com.dalveren.chat.sdk.di.module.ChatModule_IntentDispatcherFactory;
import com.dalveren.chat.sdk.di.module.ChatModule_ProgressIndicatorFactory;
import com.dalveren.chat.sdk.di.module.ChatModule_ProvidesViewModelFactory;
import com.dalveren.chat.sdk.di.module.ChatModule_VideoFeatureGateFactory;
import com.dalveren.chat.sdk.domain.data.ChatDataDefault_Factory;
import com.dalveren.chat.sdk.domain.data.ChatDataSource;
import com.dalveren.chat.sdk.domain.data.ChatRoomData;
import com.dalveren.chat.sdk.domain.data.ChatUiState;
import com.dalveren.chat.sdk.domain.data.ChatUiState_Factory;
import com.dalveren.chat.sdk.domain.intent.ChatIntent;
import com.dalveren.chat.sdk.domain.intent.IntentDispatcher;
import com.dalveren.chat.sdk.domain.interactor.AccountChatInteractor;
import com.dalveren.chat.sdk.domain.interactor.AccountChatInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.AccountSessionInteractor;
import com.dalveren.chat.sdk.domain.interactor.AccountSessionInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.BizChatAccountInteractor;
import com.dalveren.chat.sdk.domain.interactor.BizChatAccountInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatAccountInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatApiInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatBizInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatCacheInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatConversationInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatDataCoordinator;
import com.dalveren.chat.sdk.domain.interactor.ChatEventInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatFlagInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatHistoryInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatInfoInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatInfoInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatListInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatLoadInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatMediaInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatMessageInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatMessageStoreInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatMessageSyncInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatMetaInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatMiniInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatMiniLoadInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatMiniMessageInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatNotifyInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatOfferInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatPresenceInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatPullInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatReadInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatRoomDataInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatRoomInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatRoomStateInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatSearchInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatSendInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatSessionInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatShopInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatStoreInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatSyncInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatTagInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatTopicInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatTranslationInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatUnreadInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatUserInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatUserStateInteractor;
import com.dalveren.chat.sdk.domain.interactor.SpxDataInteractor;
import com.dalveren.chat.sdk.domain.interactor.SpxDataInteractor_Factory;
import com.dalveren.chat.sdk.domain.repository.AccountRepository;
import com.dalveren.chat.sdk.domain.repository.ChatDataRepository;
import com.dalveren.chat.sdk.domain.repository.InteractorRepository;
import com.dalveren.chat.sdk.domain.tracking.ChatRoomTracker;
import com.dalveren.chat.sdk.domain.tracking.ChatRoomTrackerFactory_Factory;
import com.dalveren.chat.sdk.dre.DreMessageMapper;
import com.dalveren.chat.sdk.dre.DreMessageMapperFactory_Factory;
import com.dalveren.chat.sdk.stickybanner.StickyBannerController;
import com.dalveren.chat.sdk.ui.base.BaseViewModel;
import com.dalveren.chat.sdk.ui.chatroom.BizChatMessageSender;
import com.dalveren.chat.sdk.ui.chatroom.BizChatPresenter;
import com.dalveren.chat.sdk.ui.chatroom.BizChatView;
import com.dalveren.chat.sdk.ui.chatroom.ChatContentContainer;
import com.dalveren.chat.sdk.ui.chatroom.ChatItemConfig;
import com.dalveren.chat.sdk.ui.chatroom.ChatRoomController;
import com.dalveren.chat.sdk.ui.chatroom.ChatRoomFactory_Factory;
import com.dalveren.chat.sdk.ui.chatroom.ChatRoomPresenter_Factory;
import com.dalveren.chat.sdk.ui.chatroom.ChatRoomUseCases_Factory;
import com.dalveren.chat.sdk.ui.chatroom.ChatSendOptionView;
import com.dalveren.chat.sdk.ui.chatroom.bizchat.BizChatHandler;
import com.dalveren.chat.sdk.ui.chatroom.bizchat.BizChatHandlerFactory_Factory;
import com.dalveren.chat.sdk.ui.chatroom.bizchat.BizChatHandlerImpl;
import com.dalveren.chat.sdk.ui.chatroom.cell.ChatCellGroupView;
import com.dalveren.chat.sdk.ui.chatroom.cell.ChatCellItemView;
import com.dalveren.chat.sdk.ui.chatroom.cell.ChatCellView;
import com.dalveren.chat.sdk.ui.chatroom.cell.ConfiguredCellView;
import com.dalveren.chat.sdk.ui.chatroom.cell.DispatchingCellView;
import com.dalveren.chat.sdk.ui.chatroom.cell.DispatchingMenuCellView;
import com.dalveren.chat.sdk.ui.chatroom.cell.EventCellView;
import com.dalveren.chat.sdk.ui.chatroom.cell.MenuCellView;
import com.dalveren.chat.sdk.ui.chatroom.cell.feedback.ChatMessageFeedbackView;
import com.dalveren.chat.sdk.ui.chatroom.cell.utils.CellUtils;
import com.dalveren.chat.sdk.ui.chatroom.contextmenu.ContextMenuBuilder;
import com.dalveren.chat.sdk.ui.chatroom.minichat.MiniChatController;
import com.dalveren.chat.sdk.ui.chatroom.minichat.MiniChatView;
import com.dalveren.chat.sdk.ui.chatroom.view.ChatRoomTopBannerView;
import com.dalveren.chat.sdk.ui.chatroom.view.TeleconsultFloatingCartStateListener;
import com.dalveren.chat.sdk.ui.chatroom.view.stickybanner.StickyBannerItemView;
import com.dalveren.chat.sdk.ui.chatroom.view.stickybanner.StickyBannerView;
import com.dalveren.chat.sdk.ui.common.ChatCommonComponents;
import com.dalveren.chat.sdk.ui.common.ChatProgressIndicator;
import com.dalveren.chat.sdk.ui.common.ChatRecyclerView;
import com.dalveren.chat.sdk.ui.common.send.ChatSendView2;
import com.dalveren.chat.sdk.ui.common.send.SendPresenter;
import com.dalveren.plugins.chat.translation.network.TranslationNetwork;
import com.dalveren.plugins.chatinterface.bizchat.BizChatInterface;
import com.dalveren.sdk.modules.chat.ChatSdkModule;
import com.squareup.wire.Wire;

import dagger.internal.Provider;
import dagger.internal.b;
import dagger.internal.c;
import kotlinx.coroutines.i0;
import kotlinx.coroutines.m0;

/**
 * Implements the UiInjector callbacks. Each inject method writes straight into a view's public
 * fields and returns nothing. A view therefore has its collaborators only after it has been passed
 * here.
 */
public final class ChatUiComponent implements UiInjector {
  /**
   * Parent graph that supplies every object this class does not build itself. It is read both by
   * the nested provider adapters and directly by the inject methods.
   */
  public final ChatComponent component;

  /**
   * Wrapped in b.b around ChatModule_ProvidesViewModelFactory. It is read by the send view, chat
   * room, mini chat and image view injections.
   */
  public Provider<BaseViewModel> baseViewModel;

  /**
   * Provider of the i0 taken from component.coroutineScope(). It is the first argument of most
   * interactor factories built below, so it is assigned before any of them.
   */
  public Provider<i0> scope;

  public Provider<AccountRepository> accountRepository;

  public Provider<AccountSessionInteractor> sessionInteractor;

  /**
   * The type is ChatUserStateInteractor, but it is built by ChatConversationInteractor_Factory
   * from the scope and account repository. The field name reflects neither.
   */
  public Provider<ChatUserStateInteractor> chatInteractor;

  /**
   * ChatDataRepository obtained from component.chatDataRepository(). It is shared by six
   * interactor factories and by accountChatInteractor and roomInteractor.
   */
  public Provider<ChatDataRepository> syncRepository;

  public Provider<LocalCache> localCache;

  public Provider<Wire> wire;

  /**
   * WireMessageMapper built from the wire provider alone. It is one of the seven inputs to
   * mergeMapper.
   */
  public Provider<WireMessageMapper> messageMapper;

  public Provider<ChatEnvironment> envProvider;

  /**
   * The name says chat mapper, but the field holds an EnvironmentMapper built only from
   * envProvider.
   */
  public Provider<EnvironmentMapper> chatMapper;

  public Provider<SpxStore> spxStore;

  /**
   * Holds a j supplied by component.gson(). It feeds responseMapper and dreProcessor.
   */
  public Provider<j> gson;

  public Provider<BizChatMessageStore> localStore;

  /**
   * StoredMessageMapper built from localStore and gson. It is reused by dreProcessor, wireMapper
   * and presenceInteractor, so it must be assigned before all three.
   */
  public Provider<StoredMessageMapper> responseMapper;

  /**
   * WireContentMapper built from the same wire provider as messageMapper.
   */
  public Provider<WireContentMapper> syncMapper;

  /**
   * DreMessageMapper combining gson, responseMapper and syncMapper. All three must already be
   * assigned when it is created.
   */
  public Provider<DreMessageMapper> dreProcessor;

  /**
   * BizChatParser fed by seven earlier fields. It is the first argument to wireMapper.
   */
  public Provider<BizChatParser> mergeMapper;

  /**
   * Despite the name, this is the BizChatInterface returned by component.bizChatInterface(). It is
   * used by wireMapper, bizChatAccountInteractor and bizChatHandlerImpl.
   */
  public Provider<BizChatInterface> translationApi;

  /**
   * Holds a ChatSdkModule from ChatModule_BizChatApiFactory wrapped in b.b. It is passed to
   * wireMapper, chatRoomTracker and the presenter.
   */
  public Provider<ChatSdkModule> bizChatApi;

  /**
   * ChatMessageMapper wrapped in b.b. Besides feeding chatDataInteractor, injectChatRoomController
   * calls get() on it directly to build its own ChatDataCoordinator.
   */
  public Provider<ChatMessageMapper> wireMapper;

  /**
   * ChatDataCoordinator built by ChatSyncInteractor_Factory from scope, syncRepository and
   * wireMapper.
   */
  public Provider<ChatDataCoordinator> chatDataInteractor;

  /**
   * This field and the next three each pair scope with syncRepository. They come from
   * ChatTopicInteractor_Factory, ChatMetaInteractor_Factory, ChatRoomStateInteractor_Factory and
   * ChatFlagInteractor_Factory, and their field names do not match their types. All four exist
   * only to be combined into chatRoomPresenter.
   */
  public Provider<ChatCacheInteractor> chatRoomInteractor;

  public Provider<ChatBizInteractor> chatRoomLoader;

  public Provider<ChatTranslationInteractor> chatLoader;

  public Provider<ChatUnreadInteractor> chatRoomHelper;

  /**
   * Not the presenter. It is a BizChatMessageSender built by ChatRoomUseCases_Factory from the
   * four interactors declared just above.
   */
  public Provider<BizChatMessageSender> chatRoomPresenter;

  /**
   * InteractorRepository read through component.interactorRepository(). It is used by
   * chatStateInteractor and messageInteractor.
   */
  public Provider<InteractorRepository> repositoryProvider;

  /**
   * ChatMiniInteractor produced by ChatNotifyInteractor_Factory. It is an input to
   * messageInteractor.
   */
  public Provider<ChatMiniInteractor> chatStateInteractor;

  /**
   * ChatSdkListener from component.sdkListener(). It feeds messageInteractor, roomInteractor and
   * the presenter.
   */
  public Provider<ChatSdkListener> sessionProvider;

  public Provider<ChatDataStore> storeProvider;

  /**
   * ChatMessageInteractor from ChatSendInteractor_Factory, used only by the presenter.
   * injectMiniChat constructs its own ChatMessageInteractor directly instead of reading this
   * field.
   */
  public Provider<ChatMessageInteractor> messageInteractor;

  public Provider<BizChatAccountInteractor> bizChatAccountInteractor;

  public Provider<ChatUserInteractor> userInteractor;

  /**
   * Taken as-is from component.eventInteractor(). Nothing in this class builds it.
   */
  public Provider<ChatEventInteractor> eventInteractor;

  /**
   * Typed ChatAccountInteractor and supplied by component.accountInteractor().
   */
  public Provider<ChatAccountInteractor> accountInteractor;

  public Provider<AccountChatInteractor> accountChatInteractor;

  public Provider<TranslationNetwork> translationNetwork;

  /**
   * ChatMediaInteractor from ChatMessageStoreInteractor_Factory. That factory takes the
   * translation network first and the scope last, unlike most factories here.
   */
  public Provider<ChatMediaInteractor> mediaInteractor;

  public Provider<ApiService> apiService;

  /**
   * ChatHistoryInteractor built by ChatApiInteractor_Factory from apiService and scope.
   */
  public Provider<ChatHistoryInteractor> historyInteractor;

  public Provider<ChatSessionInteractor> chatSessionInteractor;

  /**
   * ChatRoomInteractor from ChatListInteractor_Factory. It combines scope, listener, account and
   * data repositories, and the session interactor taken from the component.
   */
  public Provider<ChatRoomInteractor> roomInteractor;

  public Provider<StickyBannerController> stickyBannerProvider;

  /**
   * CallHost from component.callHost(). injectChatRoom reads the component accessor directly
   * rather than this field.
   */
  public Provider<CallHost> callHostProvider;

  /**
   * BizChatHandlerImpl wrapped in b.b, built from translationApi. Its only use is as input to
   * bizChatHandler.
   */
  public Provider<BizChatHandlerImpl> bizChatHandlerImpl;

  /**
   * BizChatHandler from ChatModule_BizChatHandlerFactory, which receives bizChatHandlerImpl. It is
   * used by chatRoomTracker and the presenter.
   */
  public Provider<BizChatHandler> bizChatHandler;

  public Provider<CellUtils> cellUtils;

  /**
   * ChatRoomData from the static ChatDataDefault_Factory instance, so it depends on no other
   * field. It is read by spxDataInteractor, the presenter and injectChatRoomController.
   */
  public Provider<ChatRoomData> chatRoomData;

  public Provider<ChatDataSource> chatDataSource;

  /**
   * SpxDataInteractor built from scope, apiService, chatRoomData, chatDataSource and spxStore. It
   * feeds chatInfoMapper.
   */
  public Provider<SpxDataInteractor> spxDataInteractor;

  /**
   * Provider of m0 from ChatModule_DispatcherFactory, wrapped in b.b. It is passed to
   * chatInfoMapper and assigned to ChatRoomController.dispatcher.
   */
  public Provider<m0> dispatcher;

  public Provider<ChatInfoMapper> chatInfoMapper;

  public Provider<ChatInfoInteractor> chatInfoInteractor;

  /**
   * ChatMessageSyncInteractor from ChatSearchInteractor_Factory. It takes the account repository
   * before the scope.
   */
  public Provider<ChatMessageSyncInteractor> messageSyncInteractor;

  /**
   * ChatReadInteractor from ChatStoreInteractor_Factory, built over apiService and localStore.
   */
  public Provider<ChatReadInteractor> readInteractor;

  /**
   * ChatPresenceInteractor from ChatPullInteractor_Factory. It reuses responseMapper and
   * envProvider.
   */
  public Provider<ChatPresenceInteractor> presenceInteractor;

  /**
   * ChatShopInteractor from ChatOfferInteractor_Factory, with the account repository first and the
   * scope second.
   */
  public Provider<ChatShopInteractor> shopInteractor;

  public Provider<ChatRoomTracker> chatRoomTracker;

  /**
   * ChatUiState from the static ChatUiState_Factory instance wrapped in b.b. It is used by the
   * presenter and by every ContextMenuBuilder.
   */
  public Provider<ChatUiState> chatUiState;

  /**
   * BizChatPresenter wrapped in b.b. It is the final consumer of nearly every provider above and
   * is assigned to BizChatView.presenter.
   */
  public Provider<BizChatPresenter> bizChatPresenter;

  public Provider<ChatProgressIndicator> progressIndicator;

  public Provider<ChatCommonComponents> chatCommonComponents;

  public Provider<Activity> activityProvider;

  /**
   * Typed ChatItemConfig but produced by ChatRoomFactory_Factory. It is read by the chat room and
   * four cell view injections.
   */
  public Provider<ChatItemConfig> chatItemConfig;

  /**
   * ChatFeatureGate from ChatModule_VideoFeatureGateFactory. It is used only by injectChatRoom.
   */
  public Provider<ChatFeatureGate> featureGate;

  /**
   * Dispatcher of ChatIntent from the module, wrapped in b.b. It is handed to many views and used
   * by every ContextMenuBuilder.
   */
  public Provider<IntentDispatcher<ChatIntent>> intentDispatcher;

  /**
   * The component is stored before initialize runs. initialize itself only reads its parameters,
   * but every inject method reads this field.
   */
  public ChatUiComponent(ChatModule chatModule, ChatComponent chatComponent) {
    this.component = chatComponent;

    initialize(chatModule, chatComponent);
  }

  /**
   * Returns a new ContextMenuBuilder on every call, so each injected view gets its own builder.
   * The builder is made from the current intentDispatcher and chatUiState values.
   */
  public ContextMenuBuilder contextMenuBuilder() {
    return new ContextMenuBuilder(intentDispatcher.get(), chatUiState.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ChatModule chatModule, final ChatComponent chatComponent) {
    this.baseViewModel = b.b(new ChatModule_ProvidesViewModelFactory(chatModule));
    // Adapter providers such as this one keep only the component reference. They ask the component
    // again on each get().
    this.scope = new CoroutineScopeProvider(chatComponent);
    this.accountRepository = new AccountRepositoryProvider(chatComponent);
    this.sessionInteractor =
        new AccountSessionInteractor_Factory(scope, accountRepository);
    this.chatInteractor =
        new ChatConversationInteractor_Factory(scope, accountRepository);
    this.syncRepository = new SyncRepositoryProvider(chatComponent);
    this.localCache = new LocalCacheProvider(chatComponent);
    this.wire = new WireProvider(chatComponent);
    this.messageMapper = new WireMessageMapper_Factory(wire);
    this.envProvider = new EnvProvider(chatComponent);
    this.chatMapper = new EnvironmentMapper_Factory(envProvider);
    this.spxStore = new SpxStoreProvider(chatComponent);
    this.gson = new GsonProvider(chatComponent);
    this.localStore = new LocalStoreProvider(chatComponent);
    this.responseMapper = new StoredMessageMapper_Factory(localStore, gson);
    this.syncMapper = new WireContentMapper_Factory(wire);
    this.dreProcessor =
        new DreMessageMapperFactory_Factory(gson, responseMapper, syncMapper);
    // Every argument here must already be assigned, including dreProcessor, which itself needs
    // gson, responseMapper and syncMapper.
    this.mergeMapper =
        new BizChatParser_Factory(
            localCache, messageMapper, chatMapper, envProvider, wire, spxStore, dreProcessor);
    this.translationApi = new BizChatProvider(chatComponent);
    this.bizChatApi = b.b(new ChatModule_BizChatApiFactory(chatModule));
    // Wrapped in b.b, unlike the plain factory fields around it.
    this.wireMapper =
        b.b(
            new ChatMessageMapper_Factory(
                mergeMapper, translationApi, responseMapper, bizChatApi, envProvider));
    this.chatDataInteractor =
        new ChatSyncInteractor_Factory(scope, syncRepository, wireMapper);
    this.chatRoomInteractor =
        new ChatTopicInteractor_Factory(scope, syncRepository);
    this.chatRoomLoader =
        new ChatMetaInteractor_Factory(scope, syncRepository);
    this.chatLoader =
        new ChatRoomStateInteractor_Factory(scope, syncRepository);
    this.chatRoomHelper =
        new ChatFlagInteractor_Factory(scope, syncRepository);
    // Combines the four syncRepository-based interactors, so it has to follow them.
    this.chatRoomPresenter =
        new ChatRoomUseCases_Factory(
            chatRoomInteractor, chatRoomLoader, chatLoader, chatRoomHelper);
    this.repositoryProvider = new RepositoryProvider(chatComponent);
    this.chatStateInteractor =
        new ChatNotifyInteractor_Factory(scope, repositoryProvider);
    this.sessionProvider = new SessionProvider(chatComponent);
    this.storeProvider = new StoreProvider(chatComponent);
    this.messageInteractor =
        new ChatSendInteractor_Factory(
            scope, repositoryProvider, chatStateInteractor, sessionProvider, storeProvider);
    this.bizChatAccountInteractor =
        new BizChatAccountInteractor_Factory(scope, translationApi, accountRepository);
    this.userInteractor =
        new ChatTagInteractor_Factory(scope, syncRepository);
    this.eventInteractor = new EventInteractorProvider(chatComponent);
    this.accountInteractor = new ChatInteractorProvider(chatComponent);
    this.accountChatInteractor =
        new AccountChatInteractor_Factory(scope, accountRepository, syncRepository);
    this.translationNetwork = new TranslationApiProvider(chatComponent);
    this.mediaInteractor =
        new ChatMessageStoreInteractor_Factory(translationNetwork, localStore, scope);
    this.apiService = new ApiServiceProvider(chatComponent);
    this.historyInteractor =
        new ChatApiInteractor_Factory(apiService, scope);
    this.chatSessionInteractor = new InteractorProvider(chatComponent);
    this.roomInteractor =
        new ChatListInteractor_Factory(
            scope, sessionProvider, accountRepository, syncRepository, chatSessionInteractor);
    this.stickyBannerProvider = new StickyBannerProvider(chatComponent);
    this.callHostProvider = new ChatSdkProvider(chatComponent);
    this.bizChatHandlerImpl =
        b.b(new BizChatHandlerFactory_Factory(translationApi));
    this.bizChatHandler =
        b.b(new ChatModule_BizChatHandlerFactory(chatModule, bizChatHandlerImpl));
    this.cellUtils = new CellUtilsProvider(chatComponent);
    // Uses the static factory instance directly, with no constructor call and no inputs.
    this.chatRoomData = b.b(ChatDataDefault_Factory.InstanceHolder.INSTANCE);
    this.chatDataSource = new DomainDataProvider(chatComponent);
    this.spxDataInteractor =
        new SpxDataInteractor_Factory(scope, apiService, chatRoomData, chatDataSource, spxStore);
    this.dispatcher = b.b(new ChatModule_DispatcherFactory(chatModule));
    // Needs spxDataInteractor and dispatcher, so both are set on the lines just before it.
    this.chatInfoMapper = new ChatInfoMapper_Factory(spxDataInteractor, dispatcher, scope);
    this.chatInfoInteractor = new ChatInfoInteractor_Factory(scope, chatInfoMapper);
    this.messageSyncInteractor =
        new ChatSearchInteractor_Factory(accountRepository, scope);
    this.readInteractor =
        new ChatStoreInteractor_Factory(scope, apiService, localStore);
    this.presenceInteractor =
        new ChatPullInteractor_Factory(scope, apiService, responseMapper, envProvider);
    this.shopInteractor =
        new ChatOfferInteractor_Factory(accountRepository, scope);
    this.chatRoomTracker =
        b.b(new ChatRoomTrackerFactory_Factory(bizChatApi, bizChatHandler));
    this.chatUiState = b.b(ChatUiState_Factory.InstanceHolder.INSTANCE);
    // Reads thirty earlier fields plus the static ChatConfigDefault_Factory instance. It must
    // therefore stay after all of them, and the argument order has to match
    // ChatRoomPresenter_Factory.create.
    this.bizChatPresenter =
        b.b(
            ChatRoomPresenter_Factory.create(
                sessionInteractor,
                chatInteractor,
                chatDataInteractor,
                chatRoomPresenter,
                messageInteractor,
                bizChatAccountInteractor,
                userInteractor,
                eventInteractor,
                accountInteractor,
                accountChatInteractor,
                mediaInteractor,
                historyInteractor,
                roomInteractor,
                stickyBannerProvider,
                envProvider,
                callHostProvider,
                bizChatHandler,
                ChatConfigDefault_Factory.InstanceHolder.INSTANCE,
                sessionProvider,
                cellUtils,
                chatInfoInteractor,
                chatRoomData,
                chatDataSource,
                messageSyncInteractor,
                readInteractor,
                presenceInteractor,
                bizChatApi,
                shopInteractor,
                chatRoomTracker,
                chatUiState));
    // The remaining module-backed providers depend on no other field. They are placed last and
    // read only by the inject methods.
    this.progressIndicator = b.b(new ChatModule_ProgressIndicatorFactory(chatModule));
    this.chatCommonComponents = b.b(new ChatModule_CommonActionBarFactory(chatModule));
    this.activityProvider = b.b(new ChatModule_ActivityFactory(chatModule));
    this.chatItemConfig = b.b(ChatRoomFactory_Factory.InstanceHolder.INSTANCE);
    this.featureGate = b.b(new ChatModule_VideoFeatureGateFactory(chatModule));
    this.intentDispatcher =
        b.b(new ChatModule_IntentDispatcherFactory(chatModule));
  }

  /**
   * Gives the sticky banner view the SDK listener straight from the component. No field of this
   * class is involved.
   */
  @Override
  public void injectStickyBanner(StickyBannerView view) {
    ChatSdkListener listener = component.sdkListener();
    c.b(listener);
    view.listener = listener;
  }

  /**
   * Same listener source as injectStickyBanner, but for each banner item view.
   */
  @Override
  public void injectStickyBannerItem(StickyBannerItemView view) {
    ChatSdkListener listener = component.sdkListener();
    c.b(listener);
    view.listener = listener;
  }

  /**
   * Calls component.uiEventBus() twice. One result goes into the new SendPresenter together with
   * the intent dispatcher; the other goes into the view's own eventBus field.
   */
  @Override
  public void injectSendView(ChatSendView2 view) {
    UiEventBus presenterBus = component.uiEventBus();
    c.b(presenterBus);
    IntentDispatcher<ChatIntent> intents = intentDispatcher.get();
    view.presenter = new SendPresenter(presenterBus, intents);
    view.viewModel = baseViewModel.get();
    UiEventBus eventBus = component.uiEventBus();
    c.b(eventBus);
    view.eventBus = eventBus;
  }

  /**
   * The top banner view receives only the intent dispatcher.
   */
  @Override
  public void injectTopBannerView(ChatRoomTopBannerView view) {
    view.dispatcher = intentDispatcher.get();
  }

  @Override
  public void injectRecyclerView(ChatRecyclerView view) {
    view.dispatcher = intentDispatcher.get();
  }

  /**
   * Each call creates a fresh context menu builder through contextMenuBuilder.
   */
  @Override
  public void injectContentContainer(ChatContentContainer view) {
    view.contextMenu = contextMenuBuilder();
  }

  @Override
  public void injectCellItem(ChatCellItemView view) {
    view.contextMenu = contextMenuBuilder();
  }

  /**
   * Event cells need both a context menu builder and the UI event bus from the component.
   */
  @Override
  public void injectEventCell(EventCellView view) {
    view.contextMenu = contextMenuBuilder();
    UiEventBus eventBus = component.uiEventBus();
    c.b(eventBus);
    view.eventBus = eventBus;
  }

  /**
   * Menu cells take the shared item config plus a new context menu builder.
   */
  @Override
  public void injectMenuCell(MenuCellView view) {
    view.itemConfig = chatItemConfig.get();
    view.contextMenu = contextMenuBuilder();
  }

  @Override
  public void injectChatCell(ChatCellView view) {
    view.itemConfig = chatItemConfig.get();
  }

  /**
   * Receives the intent dispatcher and a new context menu builder.
   */
  @Override
  public void injectDispatchingMenuCell(DispatchingMenuCellView view) {
    view.dispatcher = intentDispatcher.get();
    view.contextMenu = contextMenuBuilder();
  }

  /**
   * Combines the item config provider with the environment read directly from the component.
   */
  @Override
  public void injectCellGroup(ChatCellGroupView view) {
    view.itemConfig = chatItemConfig.get();
    ChatEnvironment environment = component.environment();
    c.b(environment);
    view.chatEnvironment = environment;
  }

  @Override
  public void injectConfiguredCell(ConfiguredCellView view) {
    view.itemConfig = chatItemConfig.get();
  }

  @Override
  public void injectDispatchingCell(DispatchingCellView view) {
    view.dispatcher = intentDispatcher.get();
  }

  /**
   * Only the UI event bus is injected. It is read from the component on each call.
   */
  @Override
  public void injectFeedbackView(ChatMessageFeedbackView view) {
    UiEventBus eventBus = component.uiEventBus();
    c.b(eventBus);
    view.eventBus = eventBus;
  }

  @Override
  public void injectSendOptionView(ChatSendOptionView view) {
    view.dispatcher = intentDispatcher.get();
  }

  /**
   * Fills the chat room view from module providers, the presenter and component accessors. The
   * floating cart listener is a new TeleconsultFloatingCartStateListener built from the
   * component's j and ChatEventBus on every call.
   */
  @Override
  public void injectChatRoom(BizChatView view) {
    view.viewModel = baseViewModel.get();
    view.presenter = bizChatPresenter.get();
    view.progressIndicator = progressIndicator.get();
    view.actionBar = chatCommonComponents.get();
    view.activity = activityProvider.get();
    ChatEnvironment environment = component.environment();
    c.b(environment);
    view.chatEnvironment = environment;
    view.chatItemConfig = chatItemConfig.get();
    CallHost callHost = component.callHost();
    c.b(callHost);
    view.callHost = callHost;
    view.featureGate = featureGate.get();
    j gsonInstance = component.gson();
    c.b(gsonInstance);
    ChatEventBus eventBus = component.chatEventBus();
    c.b(eventBus);
    view.floatingCartListener = new TeleconsultFloatingCartStateListener(gsonInstance, eventBus);
  }

  /**
   * Builds two separate interactor chains with new on every call, without using this class's field
   * providers. The scope, interactor repository, listener and data store are re-read from the
   * component for each chain. Both chains end up in a new MiniChatController.
   */
  @Override
  public void injectMiniChat(MiniChatView view) {
    view.activity = activityProvider.get();
    // First chain: a ChatMiniLoadInteractor is built and then passed into
    // ChatMiniMessageInteractor.
    i0 miniMessageScope = component.coroutineScope();
    c.b(miniMessageScope);
    InteractorRepository miniMessageRepository = component.interactorRepository();
    c.b(miniMessageRepository);
    i0 miniLoadScope = component.coroutineScope();
    c.b(miniLoadScope);
    InteractorRepository miniLoadRepository = component.interactorRepository();
    c.b(miniLoadRepository);
    ChatMiniLoadInteractor miniLoadInteractor = new ChatMiniLoadInteractor(miniLoadScope, miniLoadRepository);
    ChatSdkListener miniMessageListener = component.sdkListener();
    c.b(miniMessageListener);
    ChatDataStore miniMessageStore = component.chatDataStore();
    c.b(miniMessageStore);
    ChatMiniMessageInteractor miniMessageInteractor =
        new ChatMiniMessageInteractor(
            miniMessageScope, miniMessageRepository, miniLoadInteractor, miniMessageListener, miniMessageStore);
    // Second chain: a ChatMiniInteractor feeds a new ChatMessageInteractor. This instance is
    // distinct from the one the messageInteractor field would supply.
    i0 messageScope = component.coroutineScope();
    c.b(messageScope);
    InteractorRepository messageRepository = component.interactorRepository();
    c.b(messageRepository);
    i0 miniScope = component.coroutineScope();
    c.b(miniScope);
    InteractorRepository miniRepository = component.interactorRepository();
    c.b(miniRepository);
    ChatMiniInteractor miniInteractor = new ChatMiniInteractor(miniScope, miniRepository);
    ChatSdkListener messageListener = component.sdkListener();
    c.b(messageListener);
    ChatDataStore messageStore = component.chatDataStore();
    c.b(messageStore);
    ChatMessageInteractor chatMessageInteractor =
        new ChatMessageInteractor(messageScope, messageRepository, miniInteractor, messageListener, messageStore);
    // The controller takes the mini message interactor first and the message interactor second.
    view.controller = new MiniChatController(miniMessageInteractor, chatMessageInteractor);
    view.viewModel = baseViewModel.get();
  }

  /**
   * Builds a new ImageLoader per view from two scopes read from the component. One scope goes to
   * the loader itself and the other to its ChatLoadInteractor.
   */
  @Override
  public void injectImageView(ChatImageView view) {
    view.activity = activityProvider.get();
    i0 imageScope = component.coroutineScope();
    c.b(imageScope);
    i0 loadScope = component.coroutineScope();
    c.b(loadScope);
    ChatLoadInteractor loadInteractor = new ChatLoadInteractor(loadScope);
    view.imageLoader = new ImageLoader(imageScope, loadInteractor);
    view.viewModel = baseViewModel.get();
  }

  /**
   * Assembles a new ChatRoomDataInteractor per controller. Its ChatDataCoordinator and
   * BizChatAccountInteractor are built here from component accessors and wireMapper rather than
   * taken from the matching fields.
   */
  @Override
  public void injectChatRoomController(ChatRoomController view) {
    i0 roomScope = component.coroutineScope();
    c.b(roomScope);
    ChatRoomData roomData = chatRoomData.get();
    // A second scope is read for the coordinator. The coordinator's mapper comes from wireMapper,
    // the same provider that chatDataInteractor uses.
    i0 coordinatorScope = component.coroutineScope();
    c.b(coordinatorScope);
    ChatDataRepository repository = component.chatDataRepository();
    c.b(repository);
    ChatMessageMapper mapper = wireMapper.get();
    ChatDataCoordinator coordinator = new ChatDataCoordinator(coordinatorScope, repository, mapper);
    // The account repository is read twice: once for the BizChatAccountInteractor and once as the
    // interactor's own accounts argument.
    i0 bizChatScope = component.coroutineScope();
    c.b(bizChatScope);
    BizChatInterface bizChat = component.bizChatInterface();
    c.b(bizChat);
    AccountRepository bizChatAccounts = component.accountRepository();
    c.b(bizChatAccounts);
    BizChatAccountInteractor bizChatAccount = new BizChatAccountInteractor(bizChatScope, bizChat, bizChatAccounts);
    AccountRepository accounts = component.accountRepository();
    c.b(accounts);
    view.dataInteractor = new ChatRoomDataInteractor(roomScope, roomData, coordinator, bizChatAccount, accounts);
    // view.chatData is read through chatRoomData.get() separately from the roomData passed to the
    // interactor above.
    view.chatData = chatRoomData.get();
    view.dispatcher = dispatcher.get();
  }

  /**
   * Supplies ChatSdkListener to sessionProvider. Like the other adapters, it keeps no value and
   * asks the component on every get().
   */
  public static final class SessionProvider implements Provider<ChatSdkListener> {
    public final ChatComponent component;

    public SessionProvider(ChatComponent component) {
      this.component = component;
    }

    @Override
    public ChatSdkListener get() {
      ChatSdkListener listener = component.sdkListener();
      c.b(listener);
      return listener;
    }
  }

  /**
   * Backs repositoryProvider. It forwards to component.interactorRepository(), the accessor
   * injectMiniChat also calls directly.
   */
  public static final class RepositoryProvider implements Provider<InteractorRepository> {
    public final ChatComponent component;

    public RepositoryProvider(ChatComponent component) {
      this.component = component;
    }

    @Override
    public InteractorRepository get() {
      InteractorRepository repository = component.interactorRepository();
      c.b(repository);
      return repository;
    }
  }

  /**
   * Backs storeProvider, which feeds messageInteractor.
   */
  public static final class StoreProvider implements Provider<ChatDataStore> {
    public final ChatComponent component;

    public StoreProvider(ChatComponent component) {
      this.component = component;
    }

    @Override
    public ChatDataStore get() {
      ChatDataStore store = component.chatDataStore();
      c.b(store);
      return store;
    }
  }

  /**
   * Adapter behind eventInteractor. It forwards unchanged to the component.
   */
  public static final class EventInteractorProvider implements Provider<ChatEventInteractor> {
    public final ChatComponent component;

    public EventInteractorProvider(ChatComponent component) {
      this.component = component;
    }

    @Override
    public ChatEventInteractor get() {
      ChatEventInteractor interactor = component.eventInteractor();
      c.b(interactor);
      return interactor;
    }
  }

  /**
   * Feeds accountInteractor from component.accountInteractor(), despite the class name.
   */
  public static final class ChatInteractorProvider implements Provider<ChatAccountInteractor> {
    public final ChatComponent component;

    public ChatInteractorProvider(ChatComponent component) {
      this.component = component;
    }

    @Override
    public ChatAccountInteractor get() {
      ChatAccountInteractor interactor = component.accountInteractor();
      c.b(interactor);
      return interactor;
    }
  }

  /**
   * The name says translation API, but it supplies the TranslationNetwork used by mediaInteractor.
   */
  public static final class TranslationApiProvider implements Provider<TranslationNetwork> {
    public final ChatComponent component;

    public TranslationApiProvider(ChatComponent component) {
      this.component = component;
    }

    @Override
    public TranslationNetwork get() {
      TranslationNetwork network = component.translationNetwork();
      c.b(network);
      return network;
    }
  }

  /**
   * Supplies the scope field. It is called each time a dependent factory asks for a scope.
   */
  public static final class CoroutineScopeProvider implements Provider<i0> {
    public final ChatComponent component;

    public CoroutineScopeProvider(ChatComponent component) {
      this.component = component;
    }

    @Override
    public i0 get() {
      i0 coroutineScope = component.coroutineScope();
      c.b(coroutineScope);
      return coroutineScope;
    }
  }

  /**
   * Backs accountRepository, which is used by more interactor factories here than any provider
   * except scope.
   */
  public static final class AccountRepositoryProvider implements Provider<AccountRepository> {
    public final ChatComponent component;

    public AccountRepositoryProvider(ChatComponent component) {
      this.component = component;
    }

    @Override
    public AccountRepository get() {
      AccountRepository repository = component.accountRepository();
      c.b(repository);
      return repository;
    }
  }

  /**
   * Named for biz chat and stored in the translationApi field. It returns
   * component.bizChatInterface().
   */
  public static final class BizChatProvider implements Provider<BizChatInterface> {
    public final ChatComponent component;

    public BizChatProvider(ChatComponent component) {
      this.component = component;
    }

    @Override
    public BizChatInterface get() {
      BizChatInterface bizChat = component.bizChatInterface();
      c.b(bizChat);
      return bizChat;
    }
  }

  /**
   * Provides ApiService to historyInteractor, spxDataInteractor, readInteractor and
   * presenceInteractor.
   */
  public static final class ApiServiceProvider implements Provider<ApiService> {
    public final ChatComponent component;

    public ApiServiceProvider(ChatComponent component) {
      this.component = component;
    }

    @Override
    public ApiService get() {
      ApiService service = component.apiService();
      c.b(service);
      return service;
    }
  }

  /**
   * Named for sync, but it returns the ChatDataRepository held in syncRepository.
   */
  public static final class SyncRepositoryProvider implements Provider<ChatDataRepository> {
    public final ChatComponent component;

    public SyncRepositoryProvider(ChatComponent component) {
      this.component = component;
    }

    @Override
    public ChatDataRepository get() {
      ChatDataRepository repository = component.chatDataRepository();
      c.b(repository);
      return repository;
    }
  }

  /**
   * Reads component.messageStore(), which feeds localStore. That in turn feeds responseMapper,
   * mediaInteractor and readInteractor.
   */
  public static final class LocalStoreProvider implements Provider<BizChatMessageStore> {
    public final ChatComponent component;

    public LocalStoreProvider(ChatComponent component) {
      this.component = component;
    }

    @Override
    public BizChatMessageStore get() {
      BizChatMessageStore store = component.messageStore();
      c.b(store);
      return store;
    }
  }

  /**
   * Returns the ChatDataSource consumed by spxDataInteractor and the presenter.
   */
  public static final class DomainDataProvider implements Provider<ChatDataSource> {
    public final ChatComponent component;

    public DomainDataProvider(ChatComponent component) {
      this.component = component;
    }

    @Override
    public ChatDataSource get() {
      ChatDataSource source = component.chatDataSource();
      c.b(source);
      return source;
    }
  }

  /**
   * Class name aside, it returns a ChatSessionInteractor. That value is the last input to
   * roomInteractor.
   */
  public static final class InteractorProvider implements Provider<ChatSessionInteractor> {
    public final ChatComponent component;

    public InteractorProvider(ChatComponent component) {
      this.component = component;
    }

    @Override
    public ChatSessionInteractor get() {
      ChatSessionInteractor interactor = component.sessionInteractor();
      c.b(interactor);
      return interactor;
    }
  }

  /**
   * Supplies the LocalCache that only mergeMapper uses.
   */
  public static final class LocalCacheProvider implements Provider<LocalCache> {
    public final ChatComponent component;

    public LocalCacheProvider(ChatComponent component) {
      this.component = component;
    }

    @Override
    public LocalCache get() {
      LocalCache cache = component.localCache();
      c.b(cache);
      return cache;
    }
  }

  /**
   * Forwards to component.stickyBannerController(). The result is passed to the presenter only.
   */
  public static final class StickyBannerProvider implements Provider<StickyBannerController> {
    public final ChatComponent component;

    public StickyBannerProvider(ChatComponent component) {
      this.component = component;
    }

    @Override
    public StickyBannerController get() {
      StickyBannerController controller = component.stickyBannerController();
      c.b(controller);
      return controller;
    }
  }

  /**
   * Backs envProvider. It is read by chatMapper, mergeMapper, wireMapper, presenceInteractor and
   * the presenter.
   */
  public static final class EnvProvider implements Provider<ChatEnvironment> {
    public final ChatComponent component;

    public EnvProvider(ChatComponent component) {
      this.component = component;
    }

    @Override
    public ChatEnvironment get() {
      ChatEnvironment environment = component.environment();
      c.b(environment);
      return environment;
    }
  }

  /**
   * Forwards the component's CellUtils to the presenter.
   */
  public static final class CellUtilsProvider implements Provider<CellUtils> {
    public final ChatComponent component;

    public CellUtilsProvider(ChatComponent component) {
      this.component = component;
    }

    @Override
    public CellUtils get() {
      CellUtils utils = component.cellUtils();
      c.b(utils);
      return utils;
    }
  }

  /**
   * Returns the component's j on each call, so gson-dependent mappers see whatever the component
   * currently supplies.
   */
  public static final class GsonProvider implements Provider<j> {
    public final ChatComponent component;

    public GsonProvider(ChatComponent component) {
      this.component = component;
    }

    @Override
    public j get() {
      j gsonInstance = component.gson();
      c.b(gsonInstance);
      return gsonInstance;
    }
  }

  /**
   * Despite its name, this returns the component's CallHost.
   */
  public static final class ChatSdkProvider implements Provider<CallHost> {
    public final ChatComponent component;

    public ChatSdkProvider(ChatComponent component) {
      this.component = component;
    }

    @Override
    public CallHost get() {
      CallHost callHost = component.callHost();
      c.b(callHost);
      return callHost;
    }
  }

  /**
   * Backs the wire field, which three mappers read: messageMapper, syncMapper and mergeMapper.
   */
  public static final class WireProvider implements Provider<Wire> {
    public final ChatComponent component;

    public WireProvider(ChatComponent component) {
      this.component = component;
    }

    @Override
    public Wire get() {
      Wire wire = component.wire();
      c.b(wire);
      return wire;
    }
  }

  /**
   * Supplies SpxStore to mergeMapper and spxDataInteractor.
   */
  public static final class SpxStoreProvider implements Provider<SpxStore> {
    public final ChatComponent component;

    public SpxStoreProvider(ChatComponent component) {
      this.component = component;
    }

    @Override
    public SpxStore get() {
      SpxStore store = component.spxStore();
      c.b(store);
      return store;
    }
  }
}
