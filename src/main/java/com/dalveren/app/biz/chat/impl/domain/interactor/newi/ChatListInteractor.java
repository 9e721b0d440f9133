/*
 * Builds one page of the chat list from local stores and hands it either to a registered listener
 * or to the chat event bus. After that it fires the network and sync requests the page turned out
 * to need. The load* entry points store paging state in fields and also carry it in the submitted
 * ChatListParams; executeLoad reads it from the params, so a second call made before the first
 * runs does not change the first. executeLoad queries conversations and biz
 * chats and lets ChatListEntryBuilder fill shared lookup maps. It then turns each entry into a
 * ChatItem2, adds labels, time indications and marketing previews, and dispatches the result
 * before starting follow-up work. When the split list is on, a seller query is appended and both
 * sections are merged by ChatListPager.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatTimeIndicationType;
import com.dalveren.app.biz.chat.api.network.request.ChatUserRequest;
import com.dalveren.app.biz.chat.impl.application.ChatErrorLogger;
import com.dalveren.app.biz.chat.impl.chat.ChatAbTest;
import com.dalveren.app.biz.chat.impl.chat.ChatFeatureFlags;
import com.dalveren.app.biz.chat.impl.chat.chatlist.MarketingPreviewHelper;
import com.dalveren.app.biz.chat.impl.data.ChatDataRepo;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.chat.ChatConfigStore;
import com.dalveren.app.data.store.chat.ChatMessageStore;
import com.dalveren.app.biz.chat.impl.data.store.ChatStore;
import com.dalveren.app.biz.chat.impl.data.store.ChatTagStore;
import com.dalveren.app.biz.chat.impl.data.store.LiveSessionStore;
import com.dalveren.app.biz.chat.impl.data.store.chat.ChatStoreHelper;
import com.dalveren.app.biz.chat.impl.data.store.chat.PinnedConvStoreProvider;
import com.dalveren.app.biz.chat.impl.data.store.chat.SellerChatSummary;
import com.dalveren.app.biz.chat.impl.data.store.chat.TimeIndicationStore;
import com.dalveren.app.biz.chat.impl.data.store.chat.conversation.ConversationStore;
import com.dalveren.app.biz.chat.impl.data.store.chat.operator.OperatorChatParams;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ConvID;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ConvMsgID;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.event.ChatEventData;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat2.ChatItemWrapper;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat2.ExpireChatListEntryItem;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat2.FetchType;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat2.SellerChatListEntryItem;
import com.dalveren.app.biz.chat.impl.database.orm.bean.DBChatMessage;
import com.dalveren.app.biz.chat.impl.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.biz.chat.impl.domain.data.ChatDataCache;
import com.dalveren.app.biz.chat.impl.domain.data.ChatFieldConverter;
import com.dalveren.app.biz.chat.impl.domain.data.chat.ChatItemProcessor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatMessageLoader;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatPreloadInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatUserDetailInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ShopLabelInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.SubAccountChatListInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.chatlist.PinChatInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.chatlist.SubAccountChatListHelper;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.helper.ChatUserInfoHelper;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.helper.DefaultChatUserInfoHelper;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.helper.ShopSellerHelper;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.helper.ShopUserDetailLoader;
import com.dalveren.app.biz.chat.impl.domain.interactor.offer.OfferInteractor;
import com.dalveren.app.chat.ChatManager;
import com.dalveren.app.biz.chat.impl.manager.ChatStatusManager;
import com.dalveren.app.network.http.data.chat.PinConversationData;
import com.dalveren.app.biz.chat.impl.network.request.chat.GetChatMessageRequest;
import com.dalveren.app.biz.chat.impl.ui.chat.ChatUiConfig;
import com.dalveren.app.biz.chat.impl.ui.chat.opt.ChatOptConfig;
import com.dalveren.app.biz.chat.impl.ui.chat.preload.ChatItemPreloader;
import com.dalveren.app.biz.chat.impl.ui.chat.preload.PreloadState;
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.filter.split.ChatSplitFilterHelper;
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.filter.split.ChatSplitFilters;
import com.dalveren.app.biz.chat.impl.ui.chat2.loadingstatus.LoadingStatusController;
import com.dalveren.app.biz.chat.impl.ui.chat2.pin.PinnedConvStore;
import com.dalveren.app.biz.chat.impl.ui.chat2.utils.ChatListEntryBuilder;
import com.dalveren.app.biz.chat.impl.ui.chat2.utils.ChatListUtils;
import com.dalveren.app.biz.chat.impl.ui.subaccount.domain.data.SubAccountLoadType;
import com.dalveren.app.biz.chat.impl.util.ChatLoadUtil;
import com.dalveren.app.biz.chat.impl.util.mockfortest.MockForTestConfig;
import com.dalveren.app.data.store.UserBriefStore;
import com.dalveren.app.data.store.UserInfoStore;
import com.dalveren.app.biz.user.api.data.viewmodel.DBUserBrief;
import com.dalveren.app.biz.user.api.data.viewmodel.DBUserInfo;
import com.dalveren.app.biz.user.api.data.viewmodel.UserData;
import com.dalveren.app.commonbiz.baseui.domain.interactor.base.BaseInteractor;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.infra.utils.BaseParams;
import com.dalveren.sz.loadtask.utils.CollectionUtils;
import com.dalveren.app.infra.utils.ShopeeUtils;
import com.dalveren.app.remoteconfig.util.FeatureToggle;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventData;
import com.ixtefen.android.appkit.eventbus.MessageEventData;
import com.ixtefen.android.appkit.logging.Logger;
import com.dalveren.friendcommon.external.decouple_api.PhoneContactBizApi;
import com.dalveren.friendcommon.phonecontact.db.bean.Contact;
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleConfig;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleContext;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleType;
import com.dalveren.plugins.chatinterface.chatlist.ChatListBinder;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopInfo;
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopLabel;
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetail;
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetailRepository;
import com.dalveren.plugins.chatinterface.shopuserdetail.UserDetailRequest;
import com.dalveren.protocol.action.ChatBizID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import dagger.Lazy;

/**
 * Callers start loads through the ChatListCallback methods. The work itself runs in executeLoad,
 * which overrides the BaseInteractor hook that receives each submitted ChatListParams.
 */
public class ChatListInteractor extends BaseInteractor<ChatListInteractor.ChatListParams, BaseParams> implements ChatListCallback {

    /**
     * Items per page. Full reloads read PAGE_SIZE * (page + 1) rows from the top, so page 2 reads
     * 60. Incremental loads read just 20 rows starting at pageOffset.
     */
    private static final long PAGE_SIZE = 20L;

    public final ChatParams chatParams;
    public final ChatBadgeStore badgeStore;
    public final UserInfo currentUser;

    public final ChatMessageStore chatMessageStore;
    public final ChatConfigStore configStore;
    public final LiveSessionStore chatIdStore;
    public final ChatTagStore chatTagStore;
    public final UserInfoStore userInfoStore;
    public final UserBriefStore userStore;
    public final ChatUserDetailInteractor userDetailInteractor;
    public final ShopLabelInteractor shopInfoInteractor;
    public final FeatureToggle remoteConfig;
    public final ChatManager chatManager;
    public final ChatStatusManager chatStatusManager;
    public final OfferInteractor offerInteractor;
    public final ChatPreloadInteractor chatSyncInteractor;
    public final ShopUserDetailRepository shopUserDetailRepo;
    public final ChatBizService chatBizService;
    public final ChatUserInfoHelper chatUserInfoHelper;
    public final ShopSellerHelper shopSellerHelper;
    public final ChatSplitFilterHelper chatFilterHelper;
    public final ChatDataCache chatDataCache;
    public final ChatDataRepo chatConfig;
    public final TimeIndicationStore timeIndicationStore;

    public final SubAccountChatListHelper subAccountInteractor;
    public final LoadingStatusController loadingStatusController;
    public final ConversationStore conversationStore;
    public final ChatListQueryFactory chatListQueryFactory;
    public final ChatItemProcessor chatItemProcessor;
    public final ShopUserDetailLoader shopDetailLoader;
    public final ChatListEntryBuilder chatItemBuilder;

    /**
     * Only loadChatListWithCallback assigns this, and nothing here clears it. Once it is set,
     * every later load reports through it instead of the event bus, including loads started by
     * loadChatList.
     */
    public ChatListListeners.ChatListResultListener<ChatListResult.ChatLoadInteractor> listener;

    /**
     * The screen that shows the loads while it lives (ChatListActivity sets it and clears it when
     * it goes); ChatListLoadListener hands each result on to it. paramsProvider gives the filter of
     * the screen's first load: none, the whole list.
     */
    public ChatListListeners.ChatListResultListener<ChatListResult.ChatLoadInteractor> callback;
    public javax.inject.Provider<ChatListBinder> paramsProvider = () -> null;

    /**
     * PChatIds this instance has already handed to ChatItemPreloader. The array lives across
     * loads, so an item that reappears on a refresh or a later page is not preloaded again.
     */
    public final LongSparseArray<Long> seenPChatIds = new LongSparseArray<>();
    /**
     * Pin-state store chosen by chatParams at construction. Each regular chat item asks it whether
     * its chat id, as a string, is pinned.
     */
    public final PinnedConvStore<PinConversationData> pinnedConvStore;

    /**
     * Lazy providers: the refresher, the chat store and the message loader are created only when a
     * load first needs them. That happens on the home-refresh flag, on seller unread counts read
     * from the store, and on the message-loader A/B path.
     */
    public final Lazy<ChatHomeRefresher> homeRefresherProvider;
    public final Lazy<ChatStore> chatStatusProvider;
    public final Lazy<ChatMessageLoader> preloadInteractorProvider;

    public final PinChatInteractor pinChatInteractor;

    /**
     * Paging state written by the load* methods just before submit; executeLoad reads the copy
     * carried in the params.
     * pageOffset is the start row for incremental loads, and a true skipPreload turns incremental
     * paging off.
     */
    public long pageOffset = 0L;
    public boolean skipPreload = false;

    public ChatListInteractor(
            BaseParams baseParams,
            UserBriefStore userStore,
            UserInfoStore userInfoStore,
            ChatMessageStore chatMessageStore,
            ChatBadgeStore badgeStore,
            LiveSessionStore chatIdStore,
            ChatTagStore chatTagStore,
            UserInfo currentUser,
            ChatManager chatManager,
            OfferInteractor offerInteractor,
            ChatStatusManager chatStatusManager,
            ChatConfigStore configStore,
            FeatureToggle remoteConfig,
            ChatPreloadInteractor chatSyncInteractor,
            ShopUserDetailRepository shopUserDetailRepo,
            ShopLabelInteractor shopInfoInteractor,
            TimeIndicationStore timeIndicationStore,
            PinChatInteractor pinChatInteractor,
            ChatUserDetailInteractor userDetailInteractor,
            ChatBizService chatBizService,
            ChatItemProcessor chatItemProcessor,
            SubAccountChatListHelper subAccountInteractor,
            LoadingStatusController loadingStatusController,
            ChatDataCache chatDataCache,
            ConversationStore conversationStore,
            ChatListQueryFactory chatListQueryFactory,
            ChatParams chatParams,
            ChatDataRepo chatConfig,
            ShopUserDetailLoader shopDetailLoader,
            ChatListEntryBuilder chatItemBuilder,
            ShopSellerHelper shopSellerHelper,
            ChatSplitFilterHelper chatFilterHelper,
            Lazy<ChatHomeRefresher> homeRefresherProvider,
            Lazy<ChatStore> chatStatusProvider,
            Lazy<ChatMessageLoader> preloadInteractorProvider
    ) {
        super(baseParams);
        this.userStore = userStore;
        this.userInfoStore = userInfoStore;
        this.badgeStore = badgeStore;
        this.chatIdStore = chatIdStore;
        this.chatTagStore = chatTagStore;
        this.chatMessageStore = chatMessageStore;
        this.currentUser = currentUser;
        this.chatManager = chatManager;
        this.chatStatusManager = chatStatusManager;
        this.configStore = configStore;
        this.remoteConfig = remoteConfig;
        this.offerInteractor = offerInteractor;
        this.chatSyncInteractor = chatSyncInteractor;
        this.shopUserDetailRepo = shopUserDetailRepo;
        this.shopInfoInteractor = shopInfoInteractor;
        this.timeIndicationStore = timeIndicationStore;
        this.pinChatInteractor = pinChatInteractor;
        this.userDetailInteractor = userDetailInteractor;
        this.chatBizService = chatBizService;
        this.chatDataCache = chatDataCache;
        this.chatItemProcessor = chatItemProcessor;
        this.subAccountInteractor = subAccountInteractor;
        this.loadingStatusController = loadingStatusController;
        this.conversationStore = conversationStore;
        this.chatListQueryFactory = chatListQueryFactory;
        this.chatParams = chatParams;
        this.chatConfig = chatConfig;
        this.shopDetailLoader = shopDetailLoader;
        this.chatItemBuilder = chatItemBuilder;
        // Built here from chatConfig and chatFilterHelper rather than injected, and passed to
        // every chatItemBuilder.build call.
        this.chatUserInfoHelper = new DefaultChatUserInfoHelper(chatConfig, chatFilterHelper);
        this.shopSellerHelper = shopSellerHelper;
        this.chatFilterHelper = chatFilterHelper;
        this.pinnedConvStore = PinnedConvStoreProvider.INSTANCE.get(chatParams);
        this.homeRefresherProvider = homeRefresherProvider;
        this.chatStatusProvider = chatStatusProvider;
        this.preloadInteractorProvider = preloadInteractorProvider;
    }

    @Override
    public void loadChatList(int page, int pageOffset, ChatListBinder filter, boolean needUserInfo, boolean local, final boolean skipPreload) {
        // Stored in fields and copied into the params, so executeLoad sees the values of this call.
        this.pageOffset = pageOffset;
        this.skipPreload = skipPreload;
        submit(withPaging(new ChatListParams(page, needUserInfo, local, filter)));
    }

    private ChatListParams withPaging(ChatListParams params) {
        params.pageOffset = this.pageOffset;
        params.skipPreload = this.skipPreload;
        return params;
    }

    @Override
    public void loadChatListWithCallback(int page, int pageOffset, boolean needUserInfo, boolean local, ChatListListeners.ChatListResultListener<ChatListResult.ChatLoadInteractor> listener, final boolean skipPreload, ChatListBinder filters) {
        this.listener = listener;
        this.pageOffset = pageOffset;
        this.skipPreload = skipPreload;
        // This entry point binds chatParams in ChatStoreHelper before submitting; the other two
        // entry points submit without it.
        ChatStoreHelper.bindParams(null, this.chatParams);
        submit(withPaging(new ChatListParams(page, needUserInfo, local, filters)));
    }

    @Override
    public void loadChatListPaged(int page, int locateOffset, boolean needUserInfo, boolean local, boolean skipPreload, ChatListBinder filters, boolean locatePage, int locatePageOffset) {
        this.pageOffset = locateOffset;
        this.skipPreload = skipPreload;
        // locateOffset goes to the field pageOffset used for incremental paging. locatePageOffset
        // travels in the params and sets the page size of a split locate load.
        submit(withPaging(new ChatListParams(page, locatePageOffset, filters, needUserInfo, local, locatePage)));
    }

    @Override
    public void executeLoad(final ChatListParams params) {
        final long pageOffset = params.pageOffset;
        final boolean skipPreload = params.skipPreload;
        // The split list shows a main section followed by a seller section. When split is on, the
        // caller's filter is ignored for the main query and the main split filter is used instead.
        boolean splitEnabled = ChatFeatureFlags.isChatListSplitEnabled() && !this.chatConfig.shouldSkipSplit();
        ChatListBinder filter = splitEnabled ? ChatSplitFilters.INSTANCE.getMainFilter() : params.filter;

        // Only the next page is loaded, starting from the stored offset
        final boolean isIncrementalPage = (Boolean) ChatOptConfig.pagingEnabled.getValue()
                && params.page > 0
                && !skipPreload
                && !splitEnabled
                && !params.locatePage;

        // Preloaded items are delivered at most once: compareAndSet flips cacheConsumed, so only
        // the first load that finds a non-empty cache sends it. The load still continues below, so
        // the listener later gets a second, fresh result. Without a listener the cache is not
        // delivered, but it is still marked consumed.
        final ArrayList<ChatItem2> cachedItems = PreloadState.cachedChatItems;
        if (ChatOptConfig.INSTANCE.isChatItemCacheEnabled()
                && !cachedItems.isEmpty()
                && PreloadState.cacheConsumed.compareAndSet(false, true)) {
            timber.log.Timber.d("chatItemcache:%s", cachedItems.size());
            if (listener != null) {
                listener.onResult(new ChatListResult.ChatLoadInteractor(
                        cachedItems,
                        isIncrementalPage,
                        false,
                        this.chatParams
                ));
            }
        }

        // In mock test mode nothing is queried or requested; at most the cached items above have
        // been delivered.
        if (MockForTestConfig.INSTANCE.isEnabled()) {
            return;
        }

        // Assembly from PreloadState is used only for the first page of an unsplit list. Each
        // preloaded source falls back to its store when it is empty.
        boolean needAssemble = ChatOptConfig.INSTANCE.isPreloadAssembleEnabled()
                && params.page == 0
                && !splitEnabled;

        // DBChat rows by conversation id
        HashMap<Long, DBChat> map = new HashMap<>();

        // Latest message id by chat id
        HashMap<Long, Long> messageIds = new HashMap<>();

        // Biz chat entries by conversation id
        HashMap<Long, BizChatSubtitleConfig> bizChatConfigs = new HashMap<>();

        // Rows to read. A split locate load with locateOffset 45 reads 45. An incremental page 3
        // reads 20 starting at pageOffset. A full page 3 reads 80 from the top.
        long pageSize = params.locatePage && splitEnabled ? params.locateOffset : isIncrementalPage ? PAGE_SIZE
                : PAGE_SIZE * (params.page + 1);

        // A null offset makes the stores read from the first row. The store query exists only for
        // full loads; its WithSellerEntry form later puts a seller entry item at the top of the
        // list.
        Long offset = isIncrementalPage ? pageOffset : null;
        ChatListStoreQuery storeListQuery = isIncrementalPage ? null : chatListQueryFactory.createStoreQuery(filter);
        ChatListQuery routerQuery = chatListQueryFactory.createQuery(filter);
        List conversations;
        if (needAssemble) {
            // Preloaded conversations are taken whole; no pageSize or filter is applied to them
            // here.
            conversations = new ArrayList<>(PreloadState.conversations.values());
            if (conversations.isEmpty()) {
                conversations = this.conversationStore.query(
                        offset, pageSize,
                        filter
                );
            }
        } else {
            conversations = this.conversationStore.query(
                    offset, pageSize,
                    filter
            );
        }

        List<BizChatSubtitleConfig> bizChats;
        if (needAssemble) {
            // Same order as for conversations: preloaded biz chats first, then the store query
            // with the same size, offset and filter.
            bizChats = (ArrayList) PreloadState.bizChats;
            if (bizChats.isEmpty()) {
                bizChats = chatBizService.store.queryChats(pageSize, this.chatParams, offset, filter);
            }
        } else {
            bizChats = chatBizService.store.queryChats(pageSize, this.chatParams, offset, filter);
        }
        // build gets the still empty map, messageIds and bizChatConfigs, and it is the only step
        // here that fills them. Every lookup below reads what build put in them.
        List<ChatListEntry> allItemsSections = chatItemBuilder.build(conversations, bizChats, map, messageIds, bizChatConfigs, storeListQuery,
                routerQuery, chatUserInfoHelper, this.chatParams, filter);
        // The builder may return more entries than asked for. With pageSize 20, 15 entries means
        // the end was reached; 25 entries are cut to 20 and reachedEnd stays false.
        boolean reachedEnd = allItemsSections.size() < pageSize;

        if (allItemsSections.size() > pageSize) {
            allItemsSections = allItemsSections.subList(0, (int) pageSize);
        }
        // entryLength marks where main entries end once seller entries are appended. The item loop
        // compares index against it to tell the two sections apart.
        int entryLength = allItemsSections.size();

        boolean sellerReachedEnd = true;

        // The seller section is queried from the top with its own filter. It is built into the
        // same shared maps, so seller chats go through the same per-chat processing as main chats.
        if (splitEnabled) {
            ChatListBinder sellerFilter = (ChatListBinder) ChatSplitFilters.sellerFilter.getValue();

            // A locate load fills only what the main section left over. pageSize 40 with 30 main
            // entries leaves 10. With 40 main entries the size is 0, both seller queries are
            // skipped and the seller section stays empty.
            long sellerPageSize = params.locatePage
                    ? Math.max(0L, pageSize - allItemsSections.size())
                    : pageSize;
            List sellerConversations = Collections.emptyList();
            if (sellerPageSize != 0L) {
                sellerConversations = this.conversationStore.query(
                        null,
                        sellerPageSize,
                        sellerFilter
                );
            }
            List<BizChatSubtitleConfig> sellerBizChats = Collections.emptyList();

            if (sellerPageSize != 0L) {
                sellerBizChats = chatBizService.store.queryChats(
                        sellerPageSize,
                        this.chatParams,
                        null,
                        sellerFilter
                );
            }

            List<ChatListEntry> sellerChatEntries = chatItemBuilder
                    .build(
                            sellerConversations, sellerBizChats,
                            map, messageIds, bizChatConfigs, null,
                            chatListQueryFactory.createQuery(sellerFilter), chatUserInfoHelper, chatParams,
                            sellerFilter);
            // Same end test and trim as for the main section, measured against sellerPageSize.
            // With size 0 the empty list gives 0 < 0, so sellerReachedEnd is false.
            sellerReachedEnd = sellerChatEntries.size() < sellerPageSize;

            if (sellerChatEntries.size() > sellerPageSize) {
                sellerChatEntries = sellerChatEntries.subList(0, (int) sellerPageSize);
            }

            // Copied into a new list because allItemsSections may be a subList view of the
            // builder's result.
            List<ChatListEntry> combinedEntries = new ArrayList<>(allItemsSections);
            combinedEntries.addAll(sellerChatEntries);
            allItemsSections = combinedEntries;
        }

        // Id lists filled by the item loop and consumed after dispatch by the follow-up requests
        // at the end of executeLoad.
        List<Long> userIds = new ArrayList<>();
        List<Long> userIdToLoadInfo = new ArrayList<>();
        List<Long> chatMessageIdsNeedToSync = new ArrayList<>();
        List<ConvID> serverChatIdBizChatFromServer = new ArrayList<>();
        List<Long> chatIdMarkAsRead = new ArrayList<>();
        List<Long> myShopIdToSyncLabel = new ArrayList<>();
        List<Long> myShopIdToShowLabel = new ArrayList<>();
        List<Long> pagePChatIds = new ArrayList<>();
        List<Long> pChatIds = new ArrayList<>();
        List<Long> myShopIds = new ArrayList<>();
        List<ChatItem2> chatItems = new ArrayList<>();

        List<Long> myUserIdToGetUserInfo = new ArrayList<>();
        List<Long> chatMessagesToGetMessage = new ArrayList<>();
        List<Long> chatIdToGetFromDb = new ArrayList<>();

        // Only chats with a positive latest message id count. They decide whose user info,
        // messages, shop details and contacts are bulk-loaded, and the item loop skips every other
        // chat.
        for (DBChat chat : map.values()) {
            Long chatMessageId = messageIds.get(chat.getChatId());
            if (chatMessageId != null && chatMessageId > 0L) {
                myUserIdToGetUserInfo.add(chat.getUserId());
                chatMessagesToGetMessage.add(chatMessageId);
                chatIdToGetFromDb.add(chat.getChatId());
            }
        }

        // Bulk lookups are done once for the whole page instead of once per chat.
        Map<Long, DBUserInfo> userdetailMap = userInfoStore.getUserInfos(myUserIdToGetUserInfo);
        HashMap<Long, DBChatMessage> chatMessageMap = chatMessageStore.getMessages(chatMessagesToGetMessage);
        Map<Long, DBUserBrief> userBriefMap;
        // With assembly, only the preloaded briefs of users on this page are kept. If a user of this
        // page has no preloaded brief, the briefs are read from the user store instead.
        if (needAssemble) {
            // Take the preloaded user briefs of the users in this page
            Map<Long, DBUserBrief> preloadedBriefs = new LinkedHashMap<>();
            userBriefMap = preloadedBriefs;
            for (Map.Entry<Long, DBUserBrief> entry : PreloadState.userBriefs.entrySet()) {
                if (myUserIdToGetUserInfo.contains(entry.getKey())) {
                    preloadedBriefs.put(entry.getKey(), entry.getValue());
                }
            }
            if (!preloadedBriefs.keySet().containsAll(myUserIdToGetUserInfo)) {
                userBriefMap = this.userStore.getUserBriefs(myUserIdToGetUserInfo);
            }
        } else {
            userBriefMap = this.userStore.getUserBriefs(myUserIdToGetUserInfo);
        }

        // Shop details for the page's users from shopDetailLoader, turned into a map keyed by user
        // id.
        Map<Long, ShopUserDetail> myShopUserInfoMap = ChatListUtils
                .toShopUserDetailMap(shopDetailLoader
                        .load(
                                86400,
                                myUserIdToGetUserInfo
                        ));

        // Shop infos keyed by user id, read per entry and passed into fillChatItem.
        Map<Long, ShopInfo> shopInfoMap = shopSellerHelper
                .getShopInfos(myUserIdToGetUserInfo);

        // Whether the latest cached message was sent by one of my shops
        boolean isMyShop = false;
        // Gives isMyShop a starting value from a cached message. HashMap iteration order is
        // unspecified, so the value comes from whichever matching chat is visited last. The item
        // loop sets it again for every entry, false for one whose message is missing.
        for (DBChat chat : map.values()) {
            Long chatMessageId = messageIds.get(chat.getChatId());
            if (chatMessageId != null && chatMessageId > 0L) {
                DBChatMessage cachedMessage = chatMessageMap.get(chatMessageId);
                if (cachedMessage != null) {
                    isMyShop = currentUser.isMyShop(cachedMessage.getShopId());
                }
            }
        }

        // Phone contacts of the page's users, keyed by user id. A later contact with the same user
        // id replaces an earlier one.
        LongSparseArray<Contact> contactDBLongSparseArray = new LongSparseArray<>();
        for (Contact contact : ServiceRouter.INSTANCE.get(PhoneContactBizApi.class)
                .getContactList(new GetContactListRequest(myUserIdToGetUserInfo, null, true, false, null, false, 0))) {
            contactDBLongSparseArray.put(contact.getUserId(), contact);
        }

        List<Long> chatIdsShouldLoadDbFromStrong = new ArrayList<>();

        // Remote toggle for the per-chat sync checks inside the item loop.
        boolean isForceSync = remoteConfig
                .isEnabled("4af5459e063740fd7a6bb03ef81e180dfc8b6526e24d4c57878c9c312f377bb6");

        // Subtitle types and contexts for all biz chats are fetched in one call each. A biz chat
        // with no type is queued in chatIdToGetName for a name request.
        Map<Long, BizChatSubtitleType> typeMap = chatBizService
                .getSubtitleTypes(new ArrayList<>(bizChatConfigs.values()));
        Map<Long, BizChatSubtitleContext> contextMap = chatBizService
                .getSubtitleContexts(new ArrayList<>(bizChatConfigs.values()));
        List<ConvID> chatIdToGetName = new ArrayList<>();
        List<ConvMsgID> convMsgIds = new ArrayList<>();

        // Build a chat list item for each entry
        int index = 0;
        // i counts items built from main-section entries, and count counts all built items.
        // Skipped or failed entries advance neither.
        int i = 0;
        int count = 0;
        for (int chatLength = allItemsSections.size(); index < chatLength; index++) {

            ChatListEntry chatEntry = allItemsSections.get(index);
            long chatId = chatEntry.conversation.getConvId();

            try {
                // Entries found in map are regular chats. Any other entry is treated as a biz chat
                // and looked up in bizChatConfigs.
                if (map.containsKey(chatId)) {
                    DBChat chat = map.get(chatId);
                    Long chatMessageId = messageIds.get(chat.getChatId());

                    // Check if chat has last message if not skip
                    if (chatMessageId == null || chatMessageId <= 0L) {
                        // A skipped chat adds nothing to any id list and advances neither i nor
                        // count.
                        continue;
                    }

                    ChatItem2 itemData;
                    Long userId = chat.getUserId();
                    DBUserBrief dbUserBrief = userBriefMap.get(userId);
                    // A user whose brief was already requested is not queued again. Otherwise a
                    // missing brief, or an official shop flag of -1, queues the user for a brief
                    // request after dispatch.
                    boolean isUserSpecial = chatDataCache.isBriefRequested(userId);

                    if (!isUserSpecial && (dbUserBrief == null
                            || dbUserBrief.isOfficialShopFlag() == -1)) {
                        userIds.add(userId);
                    }
                    DBChatMessage dbChatMessage;
                    // Which message to show: if the last message is newer than the last request,
                    // or there is no request id, the cached message is taken by its id. Otherwise
                    // the message is looked up by the stored request id.
                    if (chat.getLastMsgTime() > chat.getLastMsgRequestTime()) {
                        dbChatMessage = chatMessageMap.get(chatMessageId);
                    } else if (TextUtils.isEmpty(chat.getLastMsgRequestId())) {
                        dbChatMessage = chatMessageMap.get(chatMessageId);
                    } else {
                        // Look the message up by its request id
                        dbChatMessage = this.chatMessageStore.getMessageByRequestId(chat.getLastMsgRequestId());
                    }

                    // If message is empty, request the missing message
                    if (dbChatMessage == null) {
                        // A missing message queues its id for fetching after dispatch, unless the
                        // result is served from cache.
                        chatMessageIdsNeedToSync.add(chatMessageId);
                        isMyShop = false;
                    } else {
                        // isMyShop follows the shop of this entry's message.
                        isMyShop = currentUser.isMyShop(dbChatMessage.getShopId());
                    }

                    // With the toggle on, a chat last synced before the minimum sync time is
                    // queued for ChatLoadUtil.loadChats after dispatch. Otherwise, if the server
                    // holds a newer message id than the local one, the chat is preloaded at once.
                    if (isForceSync) {
                        if (chat.getLastSyncTime() < this.configStore.getMinSyncTime(chatParams)) {
                            chatIdsShouldLoadDbFromStrong.add(chat.getChatId());
                        } else if (chat.getServerMsgId() > chat.getLocalMsgId()) {
                            chatSyncInteractor.preloadChat(chat.getChatId(), chat.getUserId(), 0, false);
                        }
                    }

                    int toUserKycLevel = chatTagStore.getUserLevel(userId);
                    ShopUserDetail shopUserDetailEntity = myShopUserInfoMap
                            .get(userId);

                    // Detail requests follow the same pattern as briefs: a user is queued only
                    // when not requested before and not found by shopDetailLoader.
                    boolean isShopUserSynced = chatDataCache.isDetailRequested(userId);

                    if (!isShopUserSynced && shopUserDetailEntity == null) {
                        userIdToLoadInfo.add(userId);
                    }

                    // The item subclass follows the entry type, so later passes can recognise
                    // seller and expired items with instanceof.
                    if (chatEntry instanceof SellerChatListEntry) {
                        itemData = new SellerChatListEntryItem();
                    } else if (chatEntry instanceof ExpireChatListEntry) {
                        itemData = new ExpireChatListEntryItem();
                    } else {
                        itemData = new ChatItem2();
                    }

                    Long livestreamSessionId = chatIdStore.getSessionId(userId);

                    ShopInfo shopInfoEntity = shopInfoMap.get(userId);

                    // A failure while filling or processing is reported, and the partly filled
                    // item is still added to the list below.
                    try {
                        ChatFieldConverter.fillChatItem(
                                chat,
                                dbUserBrief,
                                dbChatMessage,
                                itemData,
                                badgeStore.getUnreadCount(userId),
                                toUserKycLevel,
                                isMyShop,
                                livestreamSessionId,
                                pinnedConvStore.isPinned(String.valueOf(chat.getChatId())),
                                shopUserDetailEntity,
                                shopInfoEntity,
                                chatEntry instanceof SellerChatListEntry ? OperatorChatParams.SELLER
                                        : this.chatParams
                        );
                        chatItemProcessor.process(itemData, dbUserBrief);
                    } catch (Throwable throwable) {
                        ChatListUtils.reportError(throwable);
                    }

                    // Every built regular chat's user id goes to the status fetch after dispatch.
                    chatIdMarkAsRead.add(chat.getUserId());

                    // Whether the item belongs to the page requested now
                    boolean isNewItem;
                    // Split example for page 1: main items counted 0 to 39 are new from 20 up.
                    // Seller items use count - i, which is their position within the seller
                    // section, so seller item 25 is new and seller item 5 is not. Without split,
                    // every item of an incremental load is new, and a full load counts like the
                    // main section.
                    if (splitEnabled) {
                        isNewItem = (index < entryLength ? count : count - i) >= params.page * PAGE_SIZE;
                    } else {
                        isNewItem = isIncrementalPage || count >= params.page * PAGE_SIZE;
                    }

                    // Label URLs are shown for every item that has a shop, but they are synced
                    // only for new items.
                    if (itemData.getMyShopId() > 0L) {
                        if (isNewItem) {
                            myShopIdToSyncLabel.add(itemData.getMyShopId());
                        }
                        myShopIdToShowLabel.add(itemData.getMyShopId());
                    }

                    // Only new items go to the pin check, while pChatIds feeds time indications
                    // for every item.
                    if (isNewItem) {
                        pagePChatIds.add(itemData.getPChatId());
                    }
                    pChatIds.add(itemData.getPChatId());

                    if (isNewItem && itemData.getMyShopId() > 0L) {
                        myShopIds.add(itemData.getMyShopId());
                    }
                    // Items built here always carry an empty search keyword.
                    itemData.setSearchKeyword("");

                    UserData toUserData = new UserData();
                    DBUserInfo dbUserInfo = userdetailMap.get(userId);
                    // User data combines the brief, the user info and this user's phone contact;
                    // any of the three may be absent.
                    ChatFieldConverter.fillUserData(dbUserBrief, dbUserInfo, contactDBLongSparseArray.get(userId), toUserData);

                    toUserData.setLivestreamSessionId(livestreamSessionId);
                    itemData.setToUserData(toUserData);

                    // Regular chats are synced under one fixed ChatBizID value, while biz chats
                    // below use their own bizId.
                    serverChatIdBizChatFromServer.add(new ConvID(ChatBizID.CHAT_BIZ_ID_SHOPEE_CHAT.getValue(), chat.getChatId()));
                    itemData.setConvTransferToAgent(ChatListUtils.isTransferredToAgent(itemData.getLastMsgId()));
                    chatItems.add(itemData);
                    // i grows only for main-section entries, so after the loop it equals the
                    // number of main items built.
                    if (index < entryLength) {
                        i++;
                    }
                    count++;
                } else {
                    // Biz chat branch: an entry with no config, or with no positive last message
                    // id, is dropped without any log.
                    Long bizChatId = chatEntry.conversation.getConvId();

                    if (bizChatConfigs.containsKey(bizChatId)) {

                        BizChatSubtitleConfig config = bizChatConfigs.get(chatId);

                        if (config.lastMsgId > 0L) {

                            ChatItem2 chatItem;

                            if (chatEntry instanceof SellerChatListEntry) {
                                chatItem = new SellerChatListEntryItem();
                            } else if (chatEntry instanceof ExpireChatListEntry) {
                                chatItem = new ExpireChatListEntryItem();
                            } else {
                                chatItem = new ChatItem2();
                            }

                            BizChatSubtitleType subtitleType = typeMap.get(config.subtitleId);
                            long bizChatItemID = config.conversationId;
                            int bizChatId2 = config.bizId;

                            if (subtitleType == null) {
                                chatIdToGetName.add(new ConvID(bizChatId2, bizChatItemID));
                            }

                            // bindChatItem fills the item from its config, type and context and
                            // receives convMsgIds. Those message ids are requested after dispatch
                            // unless the result is served from cache.
                            chatBizService.bindChatItem(
                                    chatItem,
                                    config,
                                    subtitleType,
                                    contextMap,
                                    convMsgIds,
                                    chatEntry instanceof SellerChatListEntry ? OperatorChatParams.SELLER
                                            : this.chatParams);

                            // Biz conversations join regular chats in the conversation sync after
                            // dispatch, keyed by their own bizId.
                            serverChatIdBizChatFromServer.add(new ConvID(bizChatId2, bizChatItemID));
                            chatItem.setConvTransferToAgent(ChatListUtils.isTransferredToAgent(chatItem.getLastMsgId()));

                            chatItems.add(chatItem);
                            if (index < entryLength) {
                                i++;
                            }
                            count++;
                        }

                    }
                }
            } catch (Exception e2) {
                // Any exception drops only this entry, and the loop moves on. Non-release builds
                // also show a toast with the conversation id.
                Logger.d(e2);
                if (!ShopeeUtils.isReleaseBuild()) {
                    ToastManager.instance.showError(null, "Conversation " + chatId + " is skipped, check log");
                }
            }
        }

        // Fill user info and unread count of the seller and expired entry items
        for (ChatItem2 chatItem : chatItems) {

            // Seller entry items get the seller's user detail when the A/B test allows it. They
            // also get a seller unread count, taken from the chat store's seller summary when the
            // flag is on and a summary exists, and from chatManager otherwise.
            if (chatItem instanceof SellerChatListEntryItem) {
                if (ChatAbTest.isSellerEntryDetailEnabled()) {
                    List<ShopUserDetail> userDetailList = shopUserDetailRepo
                            .getUserDetails(Arrays.asList(chatItem.getUserId()),
                                    86400,
                                    OperatorChatParams.SELLER);
                    if (userDetailList != null && !userDetailList.isEmpty()) {
                        chatItem.setUsernameInfo(userDetailList.get(0));
                    }
                }

                SellerChatSummary sellerSummary;
                int unreadCount;
                if ((Boolean) ChatFeatureFlags.sellerUnreadFromStore.getValue()
                        && (sellerSummary = chatStatusProvider.get().sellerSummary) != null) {
                    unreadCount = sellerSummary.getUnreadCount();
                } else {
                    unreadCount = chatManager.getSellerUnreadCount();
                }
                chatItem.setUnreadCount(unreadCount);

            }
            // Expired entry items get a user detail looked up under the current chatParams.
            if (chatItem instanceof ExpireChatListEntryItem) {
                List<ShopUserDetail> userDetailList = shopUserDetailRepo
                        .getUserDetails(Arrays.asList(chatItem.getUserId()),
                                86400,
                                this.chatParams);
                if (userDetailList != null && !userDetailList.isEmpty()) {
                    chatItem.setUsernameInfo(userDetailList.get(0));

                }
            }

        }

        // One label request covers every shop on the page. If a shop id appears twice in the
        // reply, the last URL wins, and that URL is set on both the item and its user data.
        if (!CollectionUtils.isEmpty(myShopIdToShowLabel)) {
            HashMap<Long, String> shopLabelMap = new HashMap<>();

            for (ShopLabel shopLabel : shopUserDetailRepo.getShopLabels(myShopIdToShowLabel)) {
                shopLabelMap.put(shopLabel.shopId, shopLabel.labelUrl);
            }

            for (ChatItem2 chatItem : chatItems) {
                if (shopLabelMap.containsKey(chatItem.getMyShopId())) {
                    chatItem.setShopLabelUrl(shopLabelMap.get(chatItem.getMyShopId()));
                    UserData toUserData = chatItem.getToUserData();
                    if (toUserData != null) {
                        toUserData.setShopLabelUrl(shopLabelMap.get(chatItem.getMyShopId()));
                    }
                }
            }
        }

        // Time indications apply only when enabled, and they cover every item of the page, not
        // just the new ones.
        if (chatConfig.isTimeIndicationEnabled() && !CollectionUtils.isEmpty(pChatIds)) {
            Map<Long, ChatTimeIndicationType> timeIndicationTypeMap = timeIndicationStore.getTimeIndicationTypes(pChatIds);

            for (ChatItem2 chatItem : chatItems) {
                if (timeIndicationTypeMap.containsKey(chatItem.getPChatId())) {
                    chatItem.setTimeIndicationType(timeIndicationTypeMap.get(chatItem.getPChatId()));
                }
            }
        }

        // Only items whose PChatId this instance hasn't seen before are handed to
        // ChatItemPreloader. The ids stay recorded for later loads.
        ArrayList<ChatItem2> cachedAssembledItems = new ArrayList<>();
        for (ChatItem2 item : chatItems) {
            if (seenPChatIds.get(item.getPChatId()) == null) {
                seenPChatIds.append(item.getPChatId(), item.getPChatId());
                cachedAssembledItems.add(item);
            }
        }

        ChatItemPreloader.INSTANCE.preload(cachedAssembledItems);

        // Index the chats by their chat id
        HashMap<Long, DBChat> chatByPChatId = new HashMap<>();
        // Keyed by chat id and looked up below by each item's PChatId. Items with no match, and
        // section headers, get no marketing tag.
        for (DBChat dbChat : map.values()) {
            chatByPChatId.put(dbChat.getChatId(), dbChat);
        }

        // Attach the marketing preview tag to the chat items
        for (ChatItem2 chatItemData : chatItems) {
            if (chatItemData.isSectionHeader()) {
                continue;
            }
            DBChat dbChat = chatByPChatId.get(chatItemData.getPChatId());
            if (dbChat == null) {
                continue;
            }

            if (ChatFeatureFlags.isMarketingPreviewEnabled()) {
                String marketingTag = MarketingPreviewHelper.getMarketingTag(chatMessageStore, dbChat,
                        badgeStore.getLastReadMsgId(dbChat.getUserId()));
                chatItemData.setMarketingPreviewTag(marketingTag);
                chatItemData.setPreviewText(MarketingPreviewHelper.buildPreviewText(chatItemData.getPreviewText(), marketingTag));
            }
        }

        // Only the first page may be served from cache; loadingStatusController decides from the
        // items and the still missing message ids. When it is, message fetches are skipped and the
        // loading indicator stays unless forced hidden.
        boolean fromCache = params.page == 0
                && this.loadingStatusController.showCachedIfLoading(chatItems, chatMessageIdsNeedToSync,
                        convMsgIds);

        // The seller entry item is inserted at index 0 after all processing, so it bypasses
        // labels, preloading and marketing tags.
        if (storeListQuery instanceof ChatListStoreQuery.WithSellerEntry) {
            chatItems.add(0, new SellerChatListEntryItem());
        }

        List<ChatItem2> finalResult;
        // Split merge: the first i items form the main page with its reachedEnd, and the loader
        // offers the seller items after them. The merged end flag replaces reachedEnd for the
        // event bus path.
        if (splitEnabled) {
            ChatListPager.Page pagerInput = new ChatListPager.Page(
                    chatItems.subList(0, i), reachedEnd);
            ChatListPageLoader fakeLoader = new ChatListPageLoader(chatItems, i, sellerReachedEnd);
            ChatListPager.Result pagerOutput = ChatListPager.merge(pagerInput, fakeLoader);
            finalResult = pagerOutput.items;
            reachedEnd = pagerOutput.isEnd;
        } else {
            finalResult = chatItems;
        }

        // Dispatch result through the appropriate channel
        if (this.listener != null) {
            // Listener results carry neither reachedEnd nor locate information; only the event bus
            // path passes those on.
            this.listener.onResult(new ChatListResult.ChatLoadInteractor(
                    finalResult,
                    isIncrementalPage,
                    fromCache,
                    this.chatParams
            ));
        } else {
            // Without a listener, the result is stored in the local load event and posted on the
            // network bus as a FIRST fetch. It is marked as a locate result when the params ask
            // for one.
            ChatEventData<ChatItemWrapper> localLoadEvent = new ChatEventData<>(
                    new ChatItemWrapper(finalResult, isIncrementalPage, FetchType.FIRST, params.filter, reachedEnd)
                            .asLocatePageResult(params.locatePage),
                    this.chatParams);
            EventBus.post("CHAT_LIST_LOCAL_LOAD", new EventData(localLoadEvent), EventBus.BusType.NETWORK_BUS);
        }

        // Cached results leave the loading indicator visible unless ChatStoreHelper forces it
        // hidden.
        if (!fromCache || ChatStoreHelper.shouldForceHideLoading()) {
            EventBus.post("CHAT_LIST_LOADING_STATUS_HIDE", new MessageEventData(), EventBus.BusType.NETWORK_BUS);
        }

        // Handle follow-up tasks after initial list is dispatched
        if (!CollectionUtils.isEmpty(userIds)) {
            // Ids are recorded as requested before sending, so the next load won't queue them
            // again while the request is still in flight.
            chatDataCache.briefRequestedUserIds.addAll(userIds);
            ChatUserRequest networkRequest = new ChatUserRequest();
            networkRequest.send(userIds);
        }

        if (!CollectionUtils.isEmpty(userIdToLoadInfo)) {
            // Same recording for detail requests; each request pairs a user id with an empty
            // string.
            chatDataCache.detailRequestedUserIds.addAll(userIdToLoadInfo);
            List<UserDetailRequest> params2 = new ArrayList<>();
            for (Long userId : userIdToLoadInfo) {
                params2.add(new UserDetailRequest(userId, ""));
            }
            userDetailInteractor.requestUserDetails(params2,
                    false, false,
                    this.chatParams);

        }

        // Missing messages are fetched through ChatMessageLoader or a direct
        // GetChatMessageRequest, depending on the A/B test. Both paths are skipped for cached
        // results.
        if (!fromCache) {
            if (ChatAbTest.isMessageLoaderEnabled()) {
                if (!CollectionUtils.isEmpty(chatMessageIdsNeedToSync)) {
                    preloadInteractorProvider.get().load(chatMessageIdsNeedToSync, true);
                }
            } else {
                if (!CollectionUtils.isEmpty(chatMessageIdsNeedToSync)) {
                    new GetChatMessageRequest().send(chatMessageIdsNeedToSync, true);
                }
            }

        }

        if (!CollectionUtils.isEmpty(myUserIdToGetUserInfo)) {
            // Offers are requested for the users of every chat that has a last message, whether or
            // not it became an item.
            this.offerInteractor.submit(new OfferInteractor.Data(1, myUserIdToGetUserInfo));
        }

        if (!CollectionUtils.isEmpty(chatIdsShouldLoadDbFromStrong)) {
            // Chats synced before the minimum sync time are reloaded for the current user id.
            ChatLoadUtil.loadChats(
                    chatIdsShouldLoadDbFromStrong,
                    currentUser.getUserId(),
                    true, this.chatParams
            );

        }

        if (!CollectionUtils.isEmpty(serverChatIdBizChatFromServer)) {
            // Syncs every built conversation, regular and biz, in one call.
            this.chatManager.syncConversations(false,
                    serverChatIdBizChatFromServer,
                    false);
        }

        if (!CollectionUtils.isEmpty(chatIdMarkAsRead)) {
            // The status fetch uses the params' isLocal flag and the user ids of all built regular
            // chats.
            this.chatStatusManager.fetchStatus(params.isLocal,
                    chatIdMarkAsRead, false);
        }

        if (!CollectionUtils.isEmpty(myShopIdToSyncLabel)) {
            // Shop labels are synced only for shops of new items.
            this.shopInfoInteractor.submit(new ShopLabelInteractor.ShopLabelEvent(myShopIdToSyncLabel));
        }

        // The pin check runs only when enabled and only for new items.
        if (ChatUiConfig.INSTANCE.isPinCheckEnabled() && !CollectionUtils.isEmpty(pagePChatIds)) {
            this.pinChatInteractor.submit(new PinChatInteractor.Data(pagePChatIds));
        }

        if (!CollectionUtils.isEmpty(chatIdToGetName)) {
            // Names are requested for the biz conversations whose subtitle type was missing.
            this.chatBizService.requestConvNames(this.chatParams,
                    chatIdToGetName, true);
        }

        if (!CollectionUtils.isEmpty(convMsgIds) && !fromCache) {
            this.chatBizService.requestMessages(convMsgIds);
        }

        // Sub-account chats are loaded for the shops of new items. A failure is logged and does
        // not affect the list already dispatched.
        SubAccountChatListHelper.Request subAccountRequest = new SubAccountChatListHelper.Request(myShopIds);
        try {
            if (ChatAbTest.isSubAccountEnabled() && !myShopIds.isEmpty()) {
                this.subAccountInteractor.interactor.submit(new SubAccountChatListInteractor.Data(
                        subAccountRequest.shopIds, SubAccountLoadType.ChatList.INSTANCE));
            }
        } catch (Throwable throwable) {
            ChatErrorLogger.log(throwable, throwable);
        }

        // A home refresh is submitted only when none is running, so repeated loads don't stack
        // refreshes.
        if (ChatFeatureFlags.INSTANCE.isHomeRefreshEnabled()) {
            ChatHomeRefresher refresher = this.homeRefresherProvider.get();
            if (!refresher.state.isRunning()) {
                refresher.submit(new ChatHomeRefresher.Data());
            }
        }
    }

    /**
     * Request for one load; refresh holds the needUserInfo flag passed by the load*
     * callers. equals and hashCode cover the six final fields, so two requests are equal only when page,
     * flags, filter and locate values all match.
     */
    public static class ChatListParams extends BaseInteractor.Data {
        public final int page;
        public final boolean refresh;
        public final boolean isLocal;
        public final ChatListBinder filter;
        public final boolean locatePage;
        public final int locateOffset;
        // Paging state of the load* call that built this request.
        long pageOffset;
        boolean skipPreload;

        /**
         * Plain page load: locateOffset is 0 and locatePage is false.
         */
        public ChatListParams(int page, boolean refresh, boolean isLocal, ChatListBinder filters) {
            this(page, 0, filters, refresh, isLocal, false);
        }

        public ChatListParams(int page, int locateOffset, ChatListBinder filters, boolean refresh, boolean isLocal,
                boolean locatePage) {
            super("GetChatListInteractor2", "GET_CHAT_LIST_MAKE_REQUEST", 0, false);
            this.page = page;
            this.refresh = refresh;
            this.isLocal = isLocal;
            this.filter = filters;
            this.locatePage = locatePage;
            this.locateOffset = locateOffset;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            ChatListParams that = (ChatListParams) o;
            // filter is compared with Objects.equals, so two requests with null filters compare
            // equal.
            return page == that.page && refresh == that.refresh && isLocal == that.isLocal
                    && Objects.equals(filter, that.filter) && locatePage == that.locatePage
                    && locateOffset == that.locateOffset;
        }

        @Override
        public int hashCode() {
            return Objects.hash(page, refresh, isLocal, filter, locatePage, locateOffset);
        }
    }
}
