/*
 * Assembles the object graph for one chat room and passes its parts to the room's views. The
 * constructor turns a ChatRoomModule and a ChatComponent3 into a web of providers. These are small
 * nested classes that each forward one ChatComponent3 accessor, factories that combine them into
 * mappers and interactors, and module factories, several wrapped in dagger.internal.b.b. Almost
 * all of them feed the BizChatPresenter provider. The inject methods run after construction. They
 * copy provider results into view fields, and some build fresh objects straight from
 * ChatComponent3 on every call. Whether two views share an object therefore depends on which of
 * these paths supplied it.
 */
package com.dalveren.chat.sdk.di;

import android.app.Activity;

import com.dalveren.chat.sdk.CallHost;
import com.dalveren.chat.sdk.ChatEnvironment;
import com.dalveren.chat.sdk.ChatSdkListener;
import com.dalveren.chat.sdk.VideoCallHandler;
import com.dalveren.chat.sdk.config.ChatConfig_Factory;
import com.dalveren.chat.sdk.data.api.ApiService;
import com.dalveren.chat.sdk.data.mapper.BizChatMessageMapper;
import com.dalveren.chat.sdk.data.mapper.BizChatMessageMapper_Factory;
import com.dalveren.chat.sdk.data.mapper.ChatMessageConverter;
import com.dalveren.chat.sdk.data.mapper.ChatMessageConverter_Factory;
import com.dalveren.chat.sdk.data.mapper.ChatMessageParser;
import com.dalveren.chat.sdk.data.mapper.ChatMessageParser_Factory;
import com.dalveren.chat.sdk.data.mapper.MessageContentMapper;
import com.dalveren.chat.sdk.data.mapper.MessageContentMapper_Factory;
import com.dalveren.chat.sdk.data.mapper.MessagePayloadMapper;
import com.dalveren.chat.sdk.data.mapper.MessagePayloadMapper_Factory;
import com.dalveren.chat.sdk.data.mapper.MessageTextMapper;
import com.dalveren.chat.sdk.data.mapper.MessageTextMapper_Factory;
import com.dalveren.chat.sdk.data.mapper.SpxMessageMapper;
import com.dalveren.chat.sdk.data.mapper.SpxMessageMapper_Factory;
import com.dalveren.chat.sdk.data.store.BizChatMessageStore;
import com.dalveren.chat.sdk.data.store.ChatPreferenceStore;
import com.dalveren.chat.sdk.data.store.LocalCache;
import com.dalveren.chat.sdk.data.store.spx.SpxStore;
import com.dalveren.chat.sdk.di.eventbus.ChatRoomEventBus;
import com.dalveren.chat.sdk.di.eventbus.GlobalEventBus;
import com.dalveren.chat.sdk.di.module.ChatRoomModule;
import com.dalveren.chat.sdk.di.module.ChatRoomModule_ProvideActionBarControllerFactory;
import com.dalveren.chat.sdk.di.module.ChatRoomModule_ProvideActivityFactory;
import com.dalveren.chat.sdk.di.module.ChatRoomModule_ProvideBizChatHandlerFactory;
import com.dalveren.chat.sdk.di.module.ChatRoomModule_ProvideChatSdkModuleFactory;
import com.dalveren.chat.sdk.di.module.ChatRoomModule_ProvideContextFactory;
import com.dalveren.chat.sdk.di.module.ChatRoomModule_ProvideIntentDispatcherFactory;
import com.dalveren.chat.sdk.di.module.ChatRoomModule_ProvideProgressIndicatorFactory;
import com.dalveren.chat.sdk.di.module.ChatRoomModule_ProvideUiScopeFactory;
import com.dalveren.chat.sdk.di.module.ChatRoomModule_ProvideVideoCallHandlerFactory;
import com.dalveren.chat.sdk.domain.data.ChatDataSource;
import com.dalveren.chat.sdk.domain.data.ChatFeatureFlags;
import com.dalveren.chat.sdk.domain.data.ChatFeatureFlags_Factory;
import com.dalveren.chat.sdk.domain.data.ChatListState;
import com.dalveren.chat.sdk.domain.data.ChatListState_Factory;
import com.dalveren.chat.sdk.domain.intent.ChatIntent;
import com.dalveren.chat.sdk.domain.intent.IntentDispatcher;
import com.dalveren.chat.sdk.domain.interactor.AccountInteractor;
import com.dalveren.chat.sdk.domain.interactor.AccountInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.BizChatInteractor;
import com.dalveren.chat.sdk.domain.interactor.BizChatInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatAccountInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatBizInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatBizInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatCacheInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatCacheInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatDataCoordinator;
import com.dalveren.chat.sdk.domain.interactor.ChatDataCoordinator_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatEventInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatHistoryInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatHistoryInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatListLoadInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatMediaInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatMediaInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatMessageInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatMessageInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatMessageSyncInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatMessageSyncInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatMiniInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatMiniInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatMiniLoadInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatMiniMessageInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatPresenceInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatPresenceInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatReadInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatReadInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatRoomInfoInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatRoomInfoInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatRoomInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatRoomInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatSessionInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatShopInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatShopInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatTagInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatTagInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatTranslationInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatTranslationInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatUnreadInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatUnreadInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.ChatUserStateInteractor;
import com.dalveren.chat.sdk.domain.interactor.ChatUserStateInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.SpxInteractor;
import com.dalveren.chat.sdk.domain.interactor.SpxInteractor_Factory;
import com.dalveren.chat.sdk.domain.interactor.SpxMessageInteractor;
import com.dalveren.chat.sdk.domain.interactor.SpxMessageInteractor_Factory;
import com.dalveren.chat.sdk.domain.repository.AccountRepository;
import com.dalveren.chat.sdk.domain.repository.ChatDataRepository;
import com.dalveren.chat.sdk.domain.repository.InteractorRepository;
import com.dalveren.chat.sdk.domain.tracking.ChatRoomTracker;
import com.dalveren.chat.sdk.domain.tracking.ChatRoomTracker_Factory;
import com.dalveren.chat.sdk.dre.DreMessageMapper;
import com.dalveren.chat.sdk.dre.DreMessageMapper_Factory;
import com.dalveren.chat.sdk.stickybanner.StickyBannerController;
import com.dalveren.chat.sdk.ui.base.UiScope;
import com.dalveren.chat.sdk.ui.chatroom.BizChatPresenter;
import com.dalveren.chat.sdk.ui.chatroom.BizChatPresenter_Factory;
import com.dalveren.chat.sdk.ui.chatroom.BizChatView;
import com.dalveren.chat.sdk.ui.chatroom.ChatContentContainer;
import com.dalveren.chat.sdk.ui.chatroom.ChatItemConfig;
import com.dalveren.chat.sdk.ui.chatroom.ChatItemConfig_Factory;
import com.dalveren.chat.sdk.ui.chatroom.ChatListController;
import com.dalveren.chat.sdk.ui.chatroom.ChatRoomUseCases;
import com.dalveren.chat.sdk.ui.chatroom.ChatRoomUseCases_Factory;
import com.dalveren.chat.sdk.ui.chatroom.ChatSendOptionView;
import com.dalveren.chat.sdk.ui.chatroom.bizchat.BizChatHandler;
import com.dalveren.chat.sdk.ui.chatroom.bizchat.BizChatHandlerImpl;
import com.dalveren.chat.sdk.ui.chatroom.bizchat.BizChatHandlerImpl_Factory;
import com.dalveren.chat.sdk.ui.chatroom.cell.ChatActionCellView;
import com.dalveren.chat.sdk.ui.chatroom.cell.ChatCellGroupView;
import com.dalveren.chat.sdk.ui.chatroom.cell.ChatCellItemView;
import com.dalveren.chat.sdk.ui.chatroom.cell.ChatCellView;
import com.dalveren.chat.sdk.ui.chatroom.cell.ChatFeedbackCellView;
import com.dalveren.chat.sdk.ui.chatroom.cell.ChatIntentCellView;
import com.dalveren.chat.sdk.ui.chatroom.cell.ChatMessageCellView;
import com.dalveren.chat.sdk.ui.chatroom.cell.ChatNoticeCellView;
import com.dalveren.chat.sdk.ui.chatroom.cell.feedback.ChatMessageFeedbackView;
import com.dalveren.chat.sdk.ui.chatroom.cell.utils.CellUtils;
import com.dalveren.chat.sdk.ui.chatroom.contextmenu.ContextMenuBuilder;
import com.dalveren.chat.sdk.ui.chatroom.minichat.MiniChatController;
import com.dalveren.chat.sdk.ui.chatroom.minichat.MiniChatView;
import com.dalveren.chat.sdk.ui.chatroom.view.ChatRoomTopBannerView;
import com.dalveren.chat.sdk.ui.chatroom.view.TeleconsultFloatingCartStateListener;
import com.dalveren.chat.sdk.ui.chatroom.view.stickybanner.StickyBannerContainerView;
import com.dalveren.chat.sdk.ui.chatroom.view.stickybanner.StickyBannerItemView;
import com.dalveren.chat.sdk.ui.common.ActionBarController;
import com.dalveren.chat.sdk.ui.common.ChatRecyclerView;
import com.dalveren.chat.sdk.ui.common.ProgressIndicator;
import com.dalveren.chat.sdk.ui.common.send.ChatSendView2;
import com.dalveren.chat.sdk.ui.common.send.SendPresenter;
import com.dalveren.plugins.chat.translation.network.TranslationNetwork;
import com.dalveren.plugins.chatinterface.bizchat.BizChatInterface;
import com.dalveren.sdk.modules.chat.ChatSdkModule;
import com.squareup.wire.Wire;

import kotlinx.coroutines.i0;
import kotlinx.coroutines.m0;

/**
 * Chat room component: builds the room's providers from the SDK-level dependencies
 * and injects them into the chat room views.
 */
public final class ChatComponent2 implements ChatComponent {
  /**
   * The only dependency source kept after construction. The inject methods call its accessors
   * directly, and every nested provider built in the constructor holds this same reference.
   */
  public final ChatComponent3 dependencies;
  
  /**
   * UiScope from ChatRoomModule, wrapped in dagger.internal.b.b. The inject methods for
   * BizChatView, MiniChatView and ChatSendView2 all take their scope from this one provider.
   */
  public dagger.internal.d<UiScope> uiStateProvider;
  
  /**
   * Yields the value of coroutineScope() on each get(). It is the first argument of most
   * interactor factories below and also feeds SpxMessageMapper_Factory.
   */
  public dagger.internal.d<i0> coroutineScopeProvider;
  
  /**
   * Yields AccountRepository through accountRepository(). Seven factories take it, from
   * AccountInteractor_Factory through ChatShopInteractor_Factory.
   */
  public dagger.internal.d<AccountRepository> chatRepositoryProvider;
  
  /**
   * Combines the coroutine scope and AccountRepository; only the presenter factory consumes it.
   */
  public dagger.internal.d<AccountInteractor> accountInteractorProvider;
  
  /**
   * Holds a ChatUserStateInteractor built from the same two inputs as the account interactor. It
   * is passed to the presenter as its second argument.
   */
  public dagger.internal.d<ChatUserStateInteractor> syncInteractorProvider;
  
  /**
   * ChatDataRepository read through chatDataRepository(). Shared input of the data coordinator and
   * of the cache, biz, translation, unread, tag, room-info and room interactor factories.
   */
  public dagger.internal.d<ChatDataRepository> chatDataRepositoryProvider;
  
  /**
   * LocalCache from localCache(); its only consumer here is ChatMessageParser_Factory.
   */
  public dagger.internal.d<LocalCache> localCacheProvider;
  
  /**
   * Wire from wire(), shared by the content mapper, the payload mapper and the parser factory.
   */
  public dagger.internal.d<Wire> wireProvider;
  
  /**
   * Built from Wire alone and passed only into the parser factory.
   */
  public dagger.internal.d<MessageContentMapper> messageContentMapperProvider;
  
  /**
   * Yields ChatEnvironment through chatEnvironment(), for the text mapper, parser, converter,
   * presence interactor and presenter. The inject methods for BizChatView and ChatCellGroupView
   * call chatEnvironment() directly instead of using this field.
   */
  public dagger.internal.d<ChatEnvironment> helperProvider;
  
  /**
   * Holds a MessageTextMapper built from ChatEnvironment only.
   */
  public dagger.internal.d<MessageTextMapper> chatMapperProvider;
  
  /**
   * SpxStore from spxStore(); it feeds both the parser factory and SpxInteractor_Factory.
   */
  public dagger.internal.d<SpxStore> spxStoreProvider;
  
  /**
   * Value of dependencies.gson(), needed by BizChatMessageMapper_Factory and
   * DreMessageMapper_Factory.
   */
  public dagger.internal.d<com.google.gson.j> gsonProvider;
  
  /**
   * BizChatMessageStore from bizChatMessageStore(). Read by the message mapper, media interactor
   * and read interactor factories.
   */
  public dagger.internal.d<BizChatMessageStore> bizChatMessageStoreProvider;
  
  /**
   * Combines the message store and the gson value. Reused by the DRE mapper, the converter and the
   * presence interactor.
   */
  public dagger.internal.d<BizChatMessageMapper> bizChatMessageMapperProvider;
  
  /**
   * Built from Wire and consumed only by DreMessageMapper_Factory.
   */
  public dagger.internal.d<MessagePayloadMapper> messagePayloadMapperProvider;
  
  /**
   * Holds a DreMessageMapper built from gson and the two mappers above, so those must be assigned
   * first. It is the last argument of the parser factory.
   */
  public dagger.internal.d<DreMessageMapper> dreEngineProvider;
  
  /**
   * Widest mapper in the graph. It takes the local cache, content and text mappers, environment,
   * Wire, SpxStore and the DRE mapper.
   */
  public dagger.internal.d<ChatMessageParser> bizChatParserProvider;
  
  /**
   * BizChatInterface from bizChatInterface(). Shared by the converter, BizChatInteractor and
   * BizChatHandlerImpl factories.
   */
  public dagger.internal.d<BizChatInterface> bizChatProvider;
  
  /**
   * Yields ChatSdkModule from ChatRoomModule, wrapped in dagger.internal.b.b; feeds the converter,
   * the tracker and the presenter.
   */
  public dagger.internal.d<ChatSdkModule> chatUserProvider;
  
  /**
   * Converter wrapped in dagger.internal.b.b. Read both by the coordinator factory and directly by
   * the inject method for ChatListController.
   */
  public dagger.internal.d<ChatMessageConverter> chatMessageConverterProvider;
  
  /**
   * Coordinator for the presenter. The inject method for ChatListController builds its own
   * ChatDataCoordinator instead of reading this field.
   */
  public dagger.internal.d<ChatDataCoordinator> chatDataCoordinatorProvider;
  
  /**
   * The cache, biz, translation and unread factories each take only the scope and
   * ChatDataRepository, and are consumed only by being bundled into ChatRoomUseCases.
   */
  public dagger.internal.d<ChatCacheInteractor> chatCacheInteractorProvider;
  
  public dagger.internal.d<ChatBizInteractor> chatBizInteractorProvider;
  
  public dagger.internal.d<ChatTranslationInteractor> chatTranslationInteractorProvider;
  
  public dagger.internal.d<ChatUnreadInteractor> chatUnreadInteractorProvider;
  
  /**
   * Bundles the four interactors above and reaches the presenter as one argument.
   */
  public dagger.internal.d<ChatRoomUseCases> chatRoomUseCasesProvider;
  
  /**
   * InteractorRepository from interactorRepository(); it backs the mini-chat and message
   * interactor factories.
   */
  public dagger.internal.d<InteractorRepository> interactorRepositoryProvider;
  
  /**
   * Feeds ChatMessageInteractor_Factory and is not passed to the presenter on its own.
   */
  public dagger.internal.d<ChatMiniInteractor> chatMiniInteractorProvider;
  
  /**
   * Yields ChatSdkListener through chatSdkListener(), for the message interactor, room interactor
   * and presenter.
   */
  public dagger.internal.d<ChatSdkListener> sdkConfigProvider;
  
  /**
   * ChatPreferenceStore from chatPreferenceStore(), the last argument of the message interactor
   * factory.
   */
  public dagger.internal.d<ChatPreferenceStore> chatPreferenceStoreProvider;
  
  public dagger.internal.d<ChatMessageInteractor> chatMessageInteractorProvider;
  
  /**
   * Combines the scope, BizChatInterface and AccountRepository; read by the presenter only.
   */
  public dagger.internal.d<BizChatInteractor> bizChatInteractorProvider;
  
  public dagger.internal.d<ChatTagInteractor> chatTagInteractorProvider;
  
  /**
   * Not built here: ChatEventProvider hands back whatever chatEventInteractor() returns.
   */
  public dagger.internal.d<ChatEventInteractor> chatEventInteractorProvider;
  
  /**
   * Also taken from dependencies rather than from a factory, through ChatSyncProvider and
   * chatAccountInteractor().
   */
  public dagger.internal.d<ChatAccountInteractor> chatAccountInteractorProvider;
  
  /**
   * The only factory that needs both AccountRepository and ChatDataRepository apart from the room
   * interactor.
   */
  public dagger.internal.d<ChatRoomInfoInteractor> chatRoomInfoInteractorProvider;
  
  /**
   * TranslationNetwork from translationNetwork(), used only by the media interactor factory.
   */
  public dagger.internal.d<TranslationNetwork> translationProvider;
  
  public dagger.internal.d<ChatMediaInteractor> chatMediaInteractorProvider;
  
  /**
   * ApiService from apiService(). Feeds the history, SPX, read and presence interactor factories.
   */
  public dagger.internal.d<ApiService> chatApiProvider;
  
  public dagger.internal.d<ChatHistoryInteractor> chatHistoryInteractorProvider;
  
  /**
   * ChatSessionInteractor taken from chatSessionInteractor(), the last input of the room
   * interactor factory.
   */
  public dagger.internal.d<ChatSessionInteractor> chatSessionProvider;
  
  public dagger.internal.d<ChatRoomInteractor> chatRoomInteractorProvider;
  
  /**
   * StickyBannerController from stickyBannerController(); read by the presenter only.
   */
  public dagger.internal.d<StickyBannerController> stickyBannerProvider;
  
  /**
   * Yields CallHost through callHost(). The inject method for BizChatView calls callHost()
   * directly rather than using this field.
   */
  public dagger.internal.d<CallHost> chatSdkProvider;
  
  /**
   * BizChatHandlerImpl wrapped in dagger.internal.b.b. Its only reader is the module factory
   * behind bizChatHandlerProvider.
   */
  public dagger.internal.d<BizChatHandlerImpl> bizChatHandlerImplProvider;
  
  /**
   * BizChatHandler as ChatRoomModule derives it from the implementation provider; used by the
   * tracker and the presenter.
   */
  public dagger.internal.d<BizChatHandler> bizChatHandlerProvider;
  
  /**
   * CellUtils from cellUtils(), reaching only the presenter.
   */
  public dagger.internal.d<CellUtils> cellUtilsProvider;
  
  /**
   * ChatListState from its shared static factory instance, wrapped in dagger.internal.b.b. Read by
   * SpxInteractor, the presenter and the inject method for ChatListController.
   */
  public dagger.internal.d<ChatListState> chatListStateProvider;
  
  /**
   * ChatDataSource from chatDataSource(); it feeds SpxInteractor and the presenter.
   */
  public dagger.internal.d<ChatDataSource> chatDataSourceProvider;
  
  /**
   * SpxInteractor, whose only consumer is the SPX message mapper.
   */
  public dagger.internal.d<SpxInteractor> spxInteractorProvider;
  
  /**
   * Value of type m0 from ChatRoomModule, wrapped in dagger.internal.b.b. It goes to the SPX
   * message mapper and to ChatListController.context.
   */
  public dagger.internal.d<m0> contextProvider;
  
  public dagger.internal.d<SpxMessageMapper> spxMessageMapperProvider;
  
  /**
   * Wraps the SPX message mapper and is handed to the presenter.
   */
  public dagger.internal.d<SpxMessageInteractor> spxMessageInteractorProvider;
  
  /**
   * The sync, read, presence and shop interactor factories are each consumed only by the
   * presenter.
   */
  public dagger.internal.d<ChatMessageSyncInteractor> chatMessageSyncInteractorProvider;
  
  public dagger.internal.d<ChatReadInteractor> chatReadInteractorProvider;
  
  public dagger.internal.d<ChatPresenceInteractor> chatPresenceInteractorProvider;
  
  public dagger.internal.d<ChatShopInteractor> chatShopInteractorProvider;
  
  /**
   * ChatRoomTracker wrapped in dagger.internal.b.b and built from ChatSdkModule and
   * BizChatHandler, so bizChatHandlerProvider must be assigned first.
   */
  public dagger.internal.d<ChatRoomTracker> trackingProvider;
  
  /**
   * ChatFeatureFlags from its shared static factory, wrapped in dagger.internal.b.b. Read by the
   * presenter and by every ContextMenuBuilder from createContextMenu.
   */
  public dagger.internal.d<ChatFeatureFlags> dataFlagProvider;
  
  /**
   * Presenter wrapped in dagger.internal.b.b. Its factory takes thirty inputs, and
   * BizChatView.presenter is its only reader here.
   */
  public dagger.internal.d<BizChatPresenter> chatRoomPresenterProvider;
  
  /**
   * This and the action bar provider come from ChatRoomModule and are read only by the inject
   * method for BizChatView.
   */
  public dagger.internal.d<ProgressIndicator> progressIndicatorProvider;
  
  public dagger.internal.d<ActionBarController> actionBarControllerProvider;
  
  /**
   * Activity from ChatRoomModule; it becomes BizChatView.activity and MiniChatView.context.
   */
  public dagger.internal.d<Activity> activityContextProvider;
  
  /**
   * ChatItemConfig from its shared static factory. Given to BizChatView and to the group, cell,
   * message and notice cell views.
   */
  public dagger.internal.d<ChatItemConfig> defaultCellProvider;
  
  /**
   * VideoCallHandler from ChatRoomModule, read only by the inject method for BizChatView.
   */
  public dagger.internal.d<VideoCallHandler> videoCallHandlerProvider;
  
  /**
   * The intent dispatcher given to every interactive view. Context menus, the send presenter, the
   * action, intent and option cells, the top banner and the recycler view all read this provider.
   */
  public dagger.internal.d<IntentDispatcher<ChatIntent>> intentProvider;
  
  /**
   * Fields are assigned in dependency order, because a line that reads this.x before x is set
   * passes null into that factory. For example, swapping the BizChatHandlerImpl and BizChatHandler
   * lines would hand ChatRoomModule_ProvideBizChatHandlerFactory a null provider.
   */
  public ChatComponent2(ChatRoomModule chatRoomModule, ChatComponent3 dependencies) {
    // The module itself is not stored; after construction it is reachable only through the module
    // factories created below.
    this.dependencies = dependencies;
    this.uiStateProvider = dagger.internal.b.b(new ChatRoomModule_ProvideUiScopeFactory(chatRoomModule));
    // Each local like this holds the same object as the field it is assigned to, so later lines
    // may use either name.
    CoroutineScopeProvider coroutineScopeProvider2 = new CoroutineScopeProvider(dependencies);
    this.coroutineScopeProvider = coroutineScopeProvider2;
    ChatRepositoryProvider chatRepositoryProvider2 = new ChatRepositoryProvider(dependencies);
    this.chatRepositoryProvider = chatRepositoryProvider2;
    // AccountInteractor and ChatUserStateInteractor take the same two inputs in the same order.
    this.accountInteractorProvider = new AccountInteractor_Factory(coroutineScopeProvider2, chatRepositoryProvider2);
    this.syncInteractorProvider = new ChatUserStateInteractor_Factory(coroutineScopeProvider2, chatRepositoryProvider2);
    this.chatDataRepositoryProvider = new RemoteRepositoryProvider(dependencies);
    ChatDbProvider chatDbProvider2 = new ChatDbProvider(dependencies);
    this.localCacheProvider = chatDbProvider2;
    WireProvider wireProvider2 = new WireProvider(dependencies);
    this.wireProvider = wireProvider2;
    // The content, text, message, payload and DRE mappers are built before the parser because
    // ChatMessageParser_Factory takes all of them.
    MessageContentMapper_Factory messageContentMapperFactory = new MessageContentMapper_Factory(wireProvider2);
    this.messageContentMapperProvider = messageContentMapperFactory;
    ChatHelperProvider chatHelperProvider2 = new ChatHelperProvider(dependencies);
    this.helperProvider = chatHelperProvider2;
    MessageTextMapper_Factory messageTextMapperFactory = new MessageTextMapper_Factory(chatHelperProvider2);
    this.chatMapperProvider = messageTextMapperFactory;
    SpxStoreProvider spxStoreProvider2 = new SpxStoreProvider(dependencies);
    this.spxStoreProvider = spxStoreProvider2;
    GsonProvider gsonProvider2 = new GsonProvider(dependencies);
    this.gsonProvider = gsonProvider2;
    MessageStoreProvider messageStoreProvider2 = new MessageStoreProvider(dependencies);
    this.bizChatMessageStoreProvider = messageStoreProvider2;
    // Needs the message store and the gson value, so both providers are created just above it.
    BizChatMessageMapper_Factory bizChatMessageMapperFactory = new BizChatMessageMapper_Factory(messageStoreProvider2, gsonProvider2);
    this.bizChatMessageMapperProvider = bizChatMessageMapperFactory;
    MessagePayloadMapper_Factory messagePayloadMapperFactory = new MessagePayloadMapper_Factory(wireProvider2);
    this.messagePayloadMapperProvider = messagePayloadMapperFactory;
    // Receives the local factory objects, which are the same objects as the fields set just above.
    DreMessageMapper_Factory dreMessageMapperFactory = new DreMessageMapper_Factory(gsonProvider2, bizChatMessageMapperFactory, messagePayloadMapperFactory);
    this.dreEngineProvider = dreMessageMapperFactory;
    // Seven inputs, all already assigned, which is why the parser comes after every mapper.
    this.bizChatParserProvider = new ChatMessageParser_Factory(chatDbProvider2, messageContentMapperFactory, messageTextMapperFactory, chatHelperProvider2, wireProvider2, spxStoreProvider2, dreMessageMapperFactory);
    this.bizChatProvider = new BizChatProvider(dependencies);
    // This and the converter below are wrapped in dagger.internal.b.b, unlike the plain factories
    // around them.
    this.chatUserProvider = dagger.internal.b.b(new ChatRoomModule_ProvideChatSdkModuleFactory(chatRoomModule));
    // Reads five fields, all assigned earlier; bizChatProvider and chatUserProvider are set
    // immediately before it for that reason.
    this.chatMessageConverterProvider = dagger.internal.b.b(new ChatMessageConverter_Factory(this.bizChatParserProvider, this.bizChatProvider, this.bizChatMessageMapperProvider, this.chatUserProvider, this.helperProvider));
    // Coordinator for the presenter path; it shares the converter provider with the inject method
    // for ChatListController.
    this.chatDataCoordinatorProvider = new ChatDataCoordinator_Factory(this.coroutineScopeProvider, this.chatDataRepositoryProvider, this.chatMessageConverterProvider);
    ChatCacheInteractor_Factory chatCacheInteractorFactory = new ChatCacheInteractor_Factory(this.coroutineScopeProvider, this.chatDataRepositoryProvider);
    this.chatCacheInteractorProvider = chatCacheInteractorFactory;
    ChatBizInteractor_Factory chatBizInteractorFactory = new ChatBizInteractor_Factory(this.coroutineScopeProvider, this.chatDataRepositoryProvider);
    this.chatBizInteractorProvider = chatBizInteractorFactory;
    ChatTranslationInteractor_Factory chatTranslationInteractorFactory = new ChatTranslationInteractor_Factory(this.coroutineScopeProvider, this.chatDataRepositoryProvider);
    this.chatTranslationInteractorProvider = chatTranslationInteractorFactory;
    ChatUnreadInteractor_Factory chatUnreadInteractorFactory = new ChatUnreadInteractor_Factory(this.coroutineScopeProvider, this.chatDataRepositoryProvider);
    this.chatUnreadInteractorProvider = chatUnreadInteractorFactory;
    // Takes the four local factory objects, identical to the fields they were assigned to.
    this.chatRoomUseCasesProvider = new ChatRoomUseCases_Factory(chatCacheInteractorFactory, chatBizInteractorFactory, chatTranslationInteractorFactory, chatUnreadInteractorFactory);
    ChatLocalRepositoryProvider chatLocalRepositoryProvider2 = new ChatLocalRepositoryProvider(dependencies);
    this.interactorRepositoryProvider = chatLocalRepositoryProvider2;
    ChatMiniInteractor_Factory chatMiniInteractorFactory = new ChatMiniInteractor_Factory(this.coroutineScopeProvider, chatLocalRepositoryProvider2);
    this.chatMiniInteractorProvider = chatMiniInteractorFactory;
    SdkConfigProvider sdkConfigProvider2 = new SdkConfigProvider(dependencies);
    this.sdkConfigProvider = sdkConfigProvider2;
    ChatStoreProvider chatStoreProvider2 = new ChatStoreProvider(dependencies);
    this.chatPreferenceStoreProvider = chatStoreProvider2;
    // Message interactor for the presenter. The inject method for MiniChatView builds its own
    // ChatMessageInteractor from dependencies instead.
    this.chatMessageInteractorProvider = new ChatMessageInteractor_Factory(this.coroutineScopeProvider, chatLocalRepositoryProvider2, chatMiniInteractorFactory, sdkConfigProvider2, chatStoreProvider2);
    this.bizChatInteractorProvider = new BizChatInteractor_Factory(this.coroutineScopeProvider, this.bizChatProvider, this.chatRepositoryProvider);
    this.chatTagInteractorProvider = new ChatTagInteractor_Factory(this.coroutineScopeProvider, this.chatDataRepositoryProvider);
    // This and the account interactor below come straight from dependencies rather than from
    // factories.
    this.chatEventInteractorProvider = new ChatEventProvider(dependencies);
    this.chatAccountInteractorProvider = new ChatSyncProvider(dependencies);
    this.chatRoomInfoInteractorProvider = new ChatRoomInfoInteractor_Factory(this.coroutineScopeProvider, this.chatRepositoryProvider, this.chatDataRepositoryProvider);
    TranslationProvider translationProvider2 = new TranslationProvider(dependencies);
    this.translationProvider = translationProvider2;
    this.chatMediaInteractorProvider = new ChatMediaInteractor_Factory(translationProvider2, this.bizChatMessageStoreProvider, this.coroutineScopeProvider);
    ChatApiProvider chatApiProvider2 = new ChatApiProvider(dependencies);
    this.chatApiProvider = chatApiProvider2;
    this.chatHistoryInteractorProvider = new ChatHistoryInteractor_Factory(chatApiProvider2, this.coroutineScopeProvider);
    ChatSessionProvider chatSessionProvider2 = new ChatSessionProvider(dependencies);
    this.chatSessionProvider = chatSessionProvider2;
    this.chatRoomInteractorProvider = new ChatRoomInteractor_Factory(this.coroutineScopeProvider, sdkConfigProvider2, this.chatRepositoryProvider, this.chatDataRepositoryProvider, chatSessionProvider2);
    this.stickyBannerProvider = new StickyBannerProvider(dependencies);
    this.chatSdkProvider = new ChatSdkProvider(dependencies);
    // Must be set before the next line, which hands it to ChatRoomModule to produce the
    // BizChatHandler provider.
    this.bizChatHandlerImplProvider = dagger.internal.b.b(new BizChatHandlerImpl_Factory(this.bizChatProvider));
    this.bizChatHandlerProvider = dagger.internal.b.b(new ChatRoomModule_ProvideBizChatHandlerFactory(chatRoomModule, this.bizChatHandlerImplProvider));
    this.cellUtilsProvider = new ChatCellUtilsProvider(dependencies);
    // Wraps the shared static factory instance in dagger.internal.b.b; ChatFeatureFlags and
    // ChatItemConfig below follow the same pattern.
    this.chatListStateProvider = dagger.internal.b.b(ChatListState_Factory.InstanceHolder.INSTANCE);
    ChatDataProvider chatDataProvider2 = new ChatDataProvider(dependencies);
    this.chatDataSourceProvider = chatDataProvider2;
    // Needs chatListStateProvider and the ChatDataSource provider, so both are assigned just above
    // it.
    this.spxInteractorProvider = new SpxInteractor_Factory(this.coroutineScopeProvider, this.chatApiProvider, this.chatListStateProvider, chatDataProvider2, this.spxStoreProvider);
    // Assigned before SpxMessageMapper_Factory, the first factory that takes it.
    this.contextProvider = dagger.internal.b.b(new ChatRoomModule_ProvideContextFactory(chatRoomModule));
    SpxMessageMapper_Factory spxMessageMapperFactory = new SpxMessageMapper_Factory(this.spxInteractorProvider, this.contextProvider, this.coroutineScopeProvider);
    this.spxMessageMapperProvider = spxMessageMapperFactory;
    this.spxMessageInteractorProvider = new SpxMessageInteractor_Factory(this.coroutineScopeProvider, spxMessageMapperFactory);
    this.chatMessageSyncInteractorProvider = new ChatMessageSyncInteractor_Factory(this.chatRepositoryProvider, this.coroutineScopeProvider);
    this.chatReadInteractorProvider = new ChatReadInteractor_Factory(this.coroutineScopeProvider, this.chatApiProvider, this.bizChatMessageStoreProvider);
    this.chatPresenceInteractorProvider = new ChatPresenceInteractor_Factory(this.coroutineScopeProvider, this.chatApiProvider, this.bizChatMessageMapperProvider, this.helperProvider);
    this.chatShopInteractorProvider = new ChatShopInteractor_Factory(this.chatRepositoryProvider, this.coroutineScopeProvider);
    // Reads bizChatHandlerProvider, which is why the handler lines come earlier in the
    // constructor.
    this.trackingProvider = dagger.internal.b.b(new ChatRoomTracker_Factory(this.chatUserProvider, this.bizChatHandlerProvider));
    this.dataFlagProvider = dagger.internal.b.b(ChatFeatureFlags_Factory.InstanceHolder.INSTANCE);
    // Thirty providers are passed positionally, so any added or moved argument must line up
    // exactly with BizChatPresenter_Factory.create. ChatConfig_Factory's shared instance is passed
    // in place and gets no field.
    this.chatRoomPresenterProvider = dagger.internal.b.b(BizChatPresenter_Factory.create(this.accountInteractorProvider, this.syncInteractorProvider, this.chatDataCoordinatorProvider, this.chatRoomUseCasesProvider, this.chatMessageInteractorProvider, this.bizChatInteractorProvider, this.chatTagInteractorProvider, this.chatEventInteractorProvider, this.chatAccountInteractorProvider, this.chatRoomInfoInteractorProvider, this.chatMediaInteractorProvider, this.chatHistoryInteractorProvider, this.chatRoomInteractorProvider, this.stickyBannerProvider, this.helperProvider, this.chatSdkProvider, this.bizChatHandlerProvider, ChatConfig_Factory.InstanceHolder.INSTANCE, this.sdkConfigProvider, this.cellUtilsProvider, this.spxMessageInteractorProvider, this.chatListStateProvider, this.chatDataSourceProvider, this.chatMessageSyncInteractorProvider, this.chatReadInteractorProvider, this.chatPresenceInteractorProvider, this.chatUserProvider, this.chatShopInteractorProvider, this.trackingProvider, this.dataFlagProvider));
    // No factory in this constructor takes the providers assigned from here to the end; only the
    // inject methods read them.
    this.progressIndicatorProvider = dagger.internal.b.b(new ChatRoomModule_ProvideProgressIndicatorFactory(chatRoomModule));
    this.actionBarControllerProvider = dagger.internal.b.b(new ChatRoomModule_ProvideActionBarControllerFactory(chatRoomModule));
    this.activityContextProvider = dagger.internal.b.b(new ChatRoomModule_ProvideActivityFactory(chatRoomModule));
    this.defaultCellProvider = dagger.internal.b.b(ChatItemConfig_Factory.InstanceHolder.INSTANCE);
    this.videoCallHandlerProvider = dagger.internal.b.b(new ChatRoomModule_ProvideVideoCallHandlerFactory(chatRoomModule));
    this.intentProvider = dagger.internal.b.b(new ChatRoomModule_ProvideIntentDispatcherFactory(chatRoomModule));
  }
  
  /**
   * Fills BizChatView from stored providers plus four values read straight from dependencies.
   */
  @Override
  public void inject(BizChatView view) {
    view.uiScope = this.uiStateProvider.get();
    view.presenter = this.chatRoomPresenterProvider.get();
    view.progress = this.progressIndicatorProvider.get();
    view.actionBar = this.actionBarControllerProvider.get();
    view.activity = this.activityContextProvider.get();
    // ChatComponent3 is used through its ChatBaseComponent type for the chatEnvironment, callHost,
    // gson and globalEventBus accessors.
    ChatBaseComponent baseComponent = this.dependencies;
    ChatEnvironment chatEnvironment = baseComponent.chatEnvironment();
    // Each accessor result passes through dagger.internal.c.b before it is stored, the same step
    // every nested provider's get() performs.
    dagger.internal.c.b(chatEnvironment);
    view.chatSdkConfig = chatEnvironment;
    view.chatItemConfig = this.defaultCellProvider.get();
    CallHost callHost = baseComponent.callHost();
    dagger.internal.c.b(callHost);
    view.callProvider = callHost;
    view.videoCallProvider = this.videoCallHandlerProvider.get();
    // The gson value and the global event bus are not kept on the view. They only build a new
    // TeleconsultFloatingCartStateListener, so each injected view gets its own listener.
    com.google.gson.j gson = baseComponent.gson();
    dagger.internal.c.b(gson);
    GlobalEventBus globalEventBus = baseComponent.globalEventBus();
    dagger.internal.c.b(globalEventBus);
    view.floatingCartObserver = new TeleconsultFloatingCartStateListener(gson, globalEventBus);
  }
  
  /**
   * Builds the MiniChatController from scratch on every call instead of using the stored
   * interactor providers. It assembles two separate interactor chains, each with its own scope and
   * repository reads.
   */
  @Override
  public void inject(MiniChatView view) {
    view.context = this.activityContextProvider.get();
    ChatComponent3 deps = this.dependencies;
    // coroutineScope() and interactorRepository() are each called four times, once per constructor
    // slot. Whether the four results are the same objects is decided by ChatComponent3.
    i0 scope1 = deps.coroutineScope();
    dagger.internal.c.b(scope1);
    InteractorRepository repository1 = deps.interactorRepository();
    dagger.internal.c.b(repository1);
    i0 scope2 = deps.coroutineScope();
    dagger.internal.c.b(scope2);
    InteractorRepository repository2 = deps.interactorRepository();
    dagger.internal.c.b(repository2);
    // Inner piece of the first chain, fed into ChatMiniMessageInteractor along with the listener
    // and preference store.
    ChatMiniLoadInteractor miniLoadInteractor = new ChatMiniLoadInteractor(scope2, repository2);
    ChatSdkListener listener1 = deps.chatSdkListener();
    dagger.internal.c.b(listener1);
    ChatPreferenceStore store1 = deps.chatPreferenceStore();
    dagger.internal.c.b(store1);
    ChatMiniMessageInteractor miniMessageInteractor = new ChatMiniMessageInteractor(scope1, repository1, miniLoadInteractor, listener1, store1);
    i0 scope3 = deps.coroutineScope();
    dagger.internal.c.b(scope3);
    InteractorRepository repository3 = deps.interactorRepository();
    dagger.internal.c.b(repository3);
    i0 scope4 = deps.coroutineScope();
    dagger.internal.c.b(scope4);
    InteractorRepository repository4 = deps.interactorRepository();
    dagger.internal.c.b(repository4);
    // The second chain mirrors the first: ChatMiniInteractor goes inside ChatMessageInteractor,
    // the same shape ChatMessageInteractor_Factory gets in the constructor.
    ChatMiniInteractor miniInteractor = new ChatMiniInteractor(scope4, repository4);
    ChatSdkListener listener2 = deps.chatSdkListener();
    dagger.internal.c.b(listener2);
    ChatPreferenceStore store2 = deps.chatPreferenceStore();
    dagger.internal.c.b(store2);
    ChatMessageInteractor messageInteractor = new ChatMessageInteractor(scope3, repository3, miniInteractor, listener2, store2);
    // The controller takes the mini message interactor first and the message interactor second.
    view.controller = new MiniChatController(miniMessageInteractor, messageInteractor);
    view.scope = this.uiStateProvider.get();
  }
  
  /**
   * The content container, cell item view and the message, action and feedback cells each get
   * their own ContextMenuBuilder from createContextMenu.
   */
  @Override
  public void inject(ChatContentContainer container) {
    container.contextMenuBuilder = createContextMenu();
  }
  
  /**
   * Shared ChatItemConfig plus a ChatEnvironment read straight from dependencies.
   */
  @Override
  public void inject(ChatCellGroupView view) {
    view.defaultCell = this.defaultCellProvider.get();
    ChatEnvironment chatEnvironment = this.dependencies.chatEnvironment();
    dagger.internal.c.b(chatEnvironment);
    view.chatSdkConfig = chatEnvironment;
  }
  
  @Override
  public void inject(ChatCellItemView view) {
    view.contextBuilder = createContextMenu();
  }
  
  /**
   * Only the room event bus is injected, read from chatRoomEventBus() on each call.
   */
  @Override
  public void inject(ChatMessageFeedbackView view) {
    ChatRoomEventBus eventBus = this.dependencies.chatRoomEventBus();
    dagger.internal.c.b(eventBus);
    view.eventBus = eventBus;
  }
  
  /**
   * The orderEncryption field receives the ChatSdkListener from dependencies;
   * StickyBannerContainerView gets the same value the same way.
   */
  @Override
  public void inject(StickyBannerItemView view) {
    ChatSdkListener listener = this.dependencies.chatSdkListener();
    dagger.internal.c.b(listener);
    view.orderEncryption = listener;
  }
  
  /**
   * This view and the notice cell view get only the default ChatItemConfig.
   */
  @Override
  public void inject(ChatCellView view) {
    view.defaultCell = this.defaultCellProvider.get();
  }
  
  /**
   * Gets both the default cell config and a new context menu builder.
   */
  @Override
  public void inject(ChatMessageCellView view) {
    view.defaultCell = this.defaultCellProvider.get();
    view.contextBuilder = createContextMenu();
  }
  
  /**
   * Reads intentProvider twice: once for the view field and once inside createContextMenu.
   */
  @Override
  public void inject(ChatActionCellView view) {
    view.intent = this.intentProvider.get();
    view.contextBuilder = createContextMenu();
  }
  
  @Override
  public void inject(ChatNoticeCellView view) {
    view.defaultCell = this.defaultCellProvider.get();
  }
  
  /**
   * Here the context menu builder goes into a field named builder, not contextBuilder as in the
   * other cells.
   */
  @Override
  public void inject(ChatFeedbackCellView view) {
    view.builder = createContextMenu();
    ChatRoomEventBus eventBus = this.dependencies.chatRoomEventBus();
    dagger.internal.c.b(eventBus);
    view.eventBus = eventBus;
  }
  
  @Override
  public void inject(StickyBannerContainerView view) {
    ChatSdkListener listener = this.dependencies.chatSdkListener();
    dagger.internal.c.b(listener);
    view.orderEncryption = listener;
  }
  
  /**
   * chatRoomEventBus() is called twice. One result goes into a new SendPresenter with the intent
   * dispatcher, the other onto view.bus.
   */
  @Override
  public void inject(ChatSendView2 view) {
    ChatBaseComponent baseComponent = this.dependencies;
    ChatRoomEventBus eventBus = baseComponent.chatRoomEventBus();
    dagger.internal.c.b(eventBus);
    IntentDispatcher<ChatIntent> intentDispatcher = this.intentProvider.get();
    // A new SendPresenter is built per call, so each ChatSendView2 has its own presenter but
    // shares the intent and UiScope providers with other views.
    view.presenter = new SendPresenter(eventBus, intentDispatcher);
    view.scope = this.uiStateProvider.get();
    ChatRoomEventBus bus = baseComponent.chatRoomEventBus();
    dagger.internal.c.b(bus);
    view.bus = bus;
  }
  
  /**
   * Needs only the intent dispatcher; ChatIntentCellView, ChatRecyclerView and ChatSendOptionView
   * are injected the same way.
   */
  @Override
  public void inject(ChatRoomTopBannerView view) {
    view.cellIntent = this.intentProvider.get();
  }
  
  /**
   * Builds a ChatListLoadInteractor by hand from a new ChatDataCoordinator and a new
   * BizChatInteractor. Both take fresh accessor reads rather than the stored coordinator and
   * interactor providers.
   */
  @Override
  public void inject(ChatListController controller) {
    ChatComponent3 deps = this.dependencies;
    i0 scope1 = deps.coroutineScope();
    dagger.internal.c.b(scope1);
    // This list state comes from the same provider as controller.listState, SpxInteractor and the
    // presenter.
    ChatListState listState = this.chatListStateProvider.get();
    i0 scope2 = deps.coroutineScope();
    dagger.internal.c.b(scope2);
    ChatDataRepository chatDataRepository = deps.chatDataRepository();
    dagger.internal.c.b(chatDataRepository);
    // Unlike the scope and repository, the converter comes from the stored provider wrapped in
    // dagger.internal.b.b rather than from dependencies.
    ChatMessageConverter converter = this.chatMessageConverterProvider.get();
    ChatDataCoordinator coordinator = new ChatDataCoordinator(scope2, chatDataRepository, converter);
    i0 scope3 = deps.coroutineScope();
    dagger.internal.c.b(scope3);
    BizChatInterface bizChatInterface = deps.bizChatInterface();
    dagger.internal.c.b(bizChatInterface);
    AccountRepository accountRepository1 = deps.accountRepository();
    dagger.internal.c.b(accountRepository1);
    BizChatInteractor bizChatInteractor = new BizChatInteractor(scope3, bizChatInterface, accountRepository1);
    AccountRepository accountRepository2 = deps.accountRepository();
    dagger.internal.c.b(accountRepository2);
    // Argument order is scope, list state, coordinator, biz interactor, then a second
    // AccountRepository read.
    controller.data = new ChatListLoadInteractor(scope1, listState, coordinator, bizChatInteractor, accountRepository2);
    controller.listState = this.chatListStateProvider.get();
    // Gets the m0 value from contextProvider, the same provider the SPX message mapper uses.
    controller.context = this.contextProvider.get();
  }
  
  @Override
  public void inject(ChatIntentCellView view) {
    view.intent = this.intentProvider.get();
  }
  
  @Override
  public void inject(ChatRecyclerView view) {
    view.intent = this.intentProvider.get();
  }
  
  @Override
  public void inject(ChatSendOptionView view) {
    view.intent = this.intentProvider.get();
  }
  
  /**
   * Creates a new ContextMenuBuilder on each call from the intent dispatcher and feature flag
   * providers.
   */
  public ContextMenuBuilder createContextMenu() {
    return new ContextMenuBuilder(this.intentProvider.get(), this.dataFlagProvider.get());
  }
  
  /**
   * Adapts bizChatInterface() into a provider. Like every nested provider below, get() calls the
   * accessor each time and keeps no value of its own.
   */
  public static final class BizChatProvider implements dagger.internal.d {
    public final ChatComponent3 dependencies;
    
    public BizChatProvider(ChatComponent3 dependencies) {
      this.dependencies = dependencies;
    }
    
    /**
     * The declared return is Object because the provider type is used raw, so the result's type is
     * fixed only by the accessor.
     */
    @Override
    public Object get() {
      BizChatInterface bizChatInterface = this.dependencies.bizChatInterface();
      dagger.internal.c.b(bizChatInterface);
      return bizChatInterface;
    }
  }
  
  /**
   * Provider over apiService(). The history, SPX, read and presence factories share the one
   * instance made in the constructor.
   */
  public static final class ChatApiProvider implements dagger.internal.d {
    public final ChatComponent3 dependencies;
    
    public ChatApiProvider(ChatComponent3 dependencies) {
      this.dependencies = dependencies;
    }
    
    @Override
    public Object get() {
      ApiService apiService = this.dependencies.apiService();
      dagger.internal.c.b(apiService);
      return apiService;
    }
  }
  
  /**
   * Provider over cellUtils(), read only through the presenter factory.
   */
  public static final class ChatCellUtilsProvider implements dagger.internal.d {
    public final ChatComponent3 dependencies;
    
    public ChatCellUtilsProvider(ChatComponent3 dependencies) {
      this.dependencies = dependencies;
    }
    
    @Override
    public Object get() {
      CellUtils cellUtils = this.dependencies.cellUtils();
      dagger.internal.c.b(cellUtils);
      return cellUtils;
    }
  }
  
  /**
   * Provider over chatDataSource(), feeding SpxInteractor and the presenter.
   */
  public static final class ChatDataProvider implements dagger.internal.d {
    public final ChatComponent3 dependencies;
    
    public ChatDataProvider(ChatComponent3 dependencies) {
      this.dependencies = dependencies;
    }
    
    @Override
    public Object get() {
      ChatDataSource chatDataSource = this.dependencies.chatDataSource();
      dagger.internal.c.b(chatDataSource);
      return chatDataSource;
    }
  }
  
  /**
   * Provider over localCache(), stored as localCacheProvider and consumed by the parser factory.
   */
  public static final class ChatDbProvider implements dagger.internal.d {
    public final ChatComponent3 dependencies;
    
    public ChatDbProvider(ChatComponent3 dependencies) {
      this.dependencies = dependencies;
    }
    
    @Override
    public Object get() {
      LocalCache localCache = this.dependencies.localCache();
      dagger.internal.c.b(localCache);
      return localCache;
    }
  }
  
  /**
   * Provider over chatEventInteractor(); that interactor comes from dependencies and is not
   * assembled in this component.
   */
  public static final class ChatEventProvider implements dagger.internal.d {
    public final ChatComponent3 dependencies;
    
    public ChatEventProvider(ChatComponent3 dependencies) {
      this.dependencies = dependencies;
    }
    
    @Override
    public Object get() {
      ChatEventInteractor chatEventInteractor = this.dependencies.chatEventInteractor();
      dagger.internal.c.b(chatEventInteractor);
      return chatEventInteractor;
    }
  }
  
  /**
   * Provider over chatEnvironment(), stored as helperProvider.
   */
  public static final class ChatHelperProvider implements dagger.internal.d {
    public final ChatComponent3 dependencies;
    
    public ChatHelperProvider(ChatComponent3 dependencies) {
      this.dependencies = dependencies;
    }
    
    @Override
    public Object get() {
      ChatEnvironment chatEnvironment = this.dependencies.chatEnvironment();
      dagger.internal.c.b(chatEnvironment);
      return chatEnvironment;
    }
  }
  
  /**
   * Provider over interactorRepository(), stored as interactorRepositoryProvider.
   */
  public static final class ChatLocalRepositoryProvider implements dagger.internal.d {
    public final ChatComponent3 dependencies;
    
    public ChatLocalRepositoryProvider(ChatComponent3 dependencies) {
      this.dependencies = dependencies;
    }
    
    @Override
    public Object get() {
      InteractorRepository repository = this.dependencies.interactorRepository();
      dagger.internal.c.b(repository);
      return repository;
    }
  }
  
  /**
   * Provider over accountRepository(), stored as chatRepositoryProvider.
   */
  public static final class ChatRepositoryProvider implements dagger.internal.d {
    public final ChatComponent3 dependencies;
    
    public ChatRepositoryProvider(ChatComponent3 dependencies) {
      this.dependencies = dependencies;
    }
    
    @Override
    public Object get() {
      AccountRepository repository = this.dependencies.accountRepository();
      dagger.internal.c.b(repository);
      return repository;
    }
  }
  
  /**
   * Provider over callHost(), stored as chatSdkProvider.
   */
  public static final class ChatSdkProvider implements dagger.internal.d {
    public final ChatComponent3 dependencies;
    
    public ChatSdkProvider(ChatComponent3 dependencies) {
      this.dependencies = dependencies;
    }
    
    @Override
    public Object get() {
      CallHost callHost = this.dependencies.callHost();
      dagger.internal.c.b(callHost);
      return callHost;
    }
  }
  
  /**
   * Provider over chatSessionInteractor(), the last input of the room interactor factory.
   */
  public static final class ChatSessionProvider implements dagger.internal.d {
    public final ChatComponent3 dependencies;
    
    public ChatSessionProvider(ChatComponent3 dependencies) {
      this.dependencies = dependencies;
    }
    
    @Override
    public Object get() {
      ChatSessionInteractor chatSessionInteractor = this.dependencies.chatSessionInteractor();
      dagger.internal.c.b(chatSessionInteractor);
      return chatSessionInteractor;
    }
  }
  
  /**
   * Provider over chatPreferenceStore(), stored as chatPreferenceStoreProvider.
   */
  public static final class ChatStoreProvider implements dagger.internal.d {
    public final ChatComponent3 dependencies;
    
    public ChatStoreProvider(ChatComponent3 dependencies) {
      this.dependencies = dependencies;
    }
    
    @Override
    public Object get() {
      ChatPreferenceStore store = this.dependencies.chatPreferenceStore();
      dagger.internal.c.b(store);
      return store;
    }
  }
  
  /**
   * Provider over chatAccountInteractor(), stored as chatAccountInteractorProvider.
   */
  public static final class ChatSyncProvider implements dagger.internal.d {
    public final ChatComponent3 dependencies;
    
    public ChatSyncProvider(ChatComponent3 dependencies) {
      this.dependencies = dependencies;
    }
    
    @Override
    public Object get() {
      ChatAccountInteractor chatAccountInteractor = this.dependencies.chatAccountInteractor();
      dagger.internal.c.b(chatAccountInteractor);
      return chatAccountInteractor;
    }
  }
  
  /**
   * Provider over coroutineScope(); the single instance made in the constructor is passed to most
   * factories.
   */
  public static final class CoroutineScopeProvider implements dagger.internal.d {
    public final ChatComponent3 dependencies;
    
    public CoroutineScopeProvider(ChatComponent3 dependencies) {
      this.dependencies = dependencies;
    }
    
    @Override
    public Object get() {
      // The accessor runs on each get(), so whether repeated calls yield one scope is decided by
      // ChatComponent3.
      i0 scope = this.dependencies.coroutineScope();
      dagger.internal.c.b(scope);
      return scope;
    }
  }
  
  /**
   * Provider over gson(), feeding BizChatMessageMapper_Factory and DreMessageMapper_Factory.
   */
  public static final class GsonProvider implements dagger.internal.d {
    public final ChatComponent3 dependencies;
    
    public GsonProvider(ChatComponent3 dependencies) {
      this.dependencies = dependencies;
    }
    
    @Override
    public Object get() {
      com.google.gson.j gson = this.dependencies.gson();
      dagger.internal.c.b(gson);
      return gson;
    }
  }
  
  /**
   * Provider over bizChatMessageStore(), stored as bizChatMessageStoreProvider.
   */
  public static final class MessageStoreProvider implements dagger.internal.d {
    public final ChatComponent3 dependencies;
    
    public MessageStoreProvider(ChatComponent3 dependencies) {
      this.dependencies = dependencies;
    }
    
    @Override
    public Object get() {
      BizChatMessageStore store = this.dependencies.bizChatMessageStore();
      dagger.internal.c.b(store);
      return store;
    }
  }
  
  /**
   * Provider over chatDataRepository(), stored as chatDataRepositoryProvider.
   */
  public static final class RemoteRepositoryProvider implements dagger.internal.d {
    public final ChatComponent3 dependencies;
    
    public RemoteRepositoryProvider(ChatComponent3 dependencies) {
      this.dependencies = dependencies;
    }
    
    @Override
    public Object get() {
      ChatDataRepository repository = this.dependencies.chatDataRepository();
      dagger.internal.c.b(repository);
      return repository;
    }
  }
  
  /**
   * Provider over chatSdkListener(), stored as sdkConfigProvider.
   */
  public static final class SdkConfigProvider implements dagger.internal.d {
    public final ChatComponent3 dependencies;
    
    public SdkConfigProvider(ChatComponent3 dependencies) {
      this.dependencies = dependencies;
    }
    
    @Override
    public Object get() {
      ChatSdkListener listener = this.dependencies.chatSdkListener();
      dagger.internal.c.b(listener);
      return listener;
    }
  }
  
  /**
   * Provider over spxStore(), shared by the parser and SpxInteractor factories.
   */
  public static final class SpxStoreProvider implements dagger.internal.d {
    public final ChatComponent3 dependencies;
    
    public SpxStoreProvider(ChatComponent3 dependencies) {
      this.dependencies = dependencies;
    }
    
    @Override
    public Object get() {
      SpxStore store = this.dependencies.spxStore();
      dagger.internal.c.b(store);
      return store;
    }
  }
  
  /**
   * Provider over stickyBannerController(), read only through the presenter.
   */
  public static final class StickyBannerProvider implements dagger.internal.d {
    public final ChatComponent3 dependencies;
    
    public StickyBannerProvider(ChatComponent3 dependencies) {
      this.dependencies = dependencies;
    }
    
    @Override
    public Object get() {
      StickyBannerController controller = this.dependencies.stickyBannerController();
      dagger.internal.c.b(controller);
      return controller;
    }
  }
  
  /**
   * Provider over translationNetwork(), used by the media interactor factory.
   */
  public static final class TranslationProvider implements dagger.internal.d {
    public final ChatComponent3 dependencies;
    
    public TranslationProvider(ChatComponent3 dependencies) {
      this.dependencies = dependencies;
    }
    
    @Override
    public Object get() {
      TranslationNetwork network = this.dependencies.translationNetwork();
      dagger.internal.c.b(network);
      return network;
    }
  }
  
  /**
   * Provider over wire(), shared by the content mapper, payload mapper and parser factories.
   */
  public static final class WireProvider implements dagger.internal.d {
    public final ChatComponent3 dependencies;
    
    public WireProvider(ChatComponent3 dependencies) {
      this.dependencies = dependencies;
    }
    
    @Override
    public Object get() {
      Wire wire = this.dependencies.wire();
      dagger.internal.c.b(wire);
      return wire;
    }
  }
}
