/*
 * Builds one page of the chat list from local storage and hands it to a callback or, when none is
 * set, posts it on the event bus. load and loadWithCallback record the paging state and submit a
 * ChatListRequest. process then reads conversations and biz chats, taking them from the preload
 * cache on a preloaded first page. It merges them through ChatListMerger and turns each entry into
 * a ChatItem2, adding user briefs, messages, details, shop labels and time indications. While
 * doing so it collects the ids whose data is missing or stale, and after delivering the result it
 * sends batched network requests and sync actions for them.
 */
package com.dalveren.app.domain.interactor.newi;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventEntry;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.chat.ChatPreloadConfig;
import com.dalveren.app.chat.ChatToggles;
import com.dalveren.app.data.AppConfig;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.ChatMessageStore;
import com.dalveren.app.data.store.ChatSettingStore;
import com.dalveren.app.data.store.ChatStatusStore;
import com.dalveren.app.data.store.LivestreamSessionStore;
import com.dalveren.app.data.store.SettingStore;
import com.dalveren.app.data.store.UserBriefStore;
import com.dalveren.app.data.store.UserInfoStore;
import com.dalveren.app.data.store.chat.ChatListLoadingState;
import com.dalveren.app.data.store.chat.ChatUnreadStatus;
import com.dalveren.app.data.store.chat.PinStoreRegistry;
import com.dalveren.app.data.store.chat.TimeIndicationStore;
import com.dalveren.app.data.store.chat.conversation.ConversationStore;
import com.dalveren.app.data.store.chat.operator.ChatOperatorParams;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.data.viewmodel.chat.ConvID;
import com.dalveren.app.data.viewmodel.chat.ConvMsgID;
import com.dalveren.app.data.viewmodel.chat.event.ChatEventData;
import com.dalveren.app.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.data.viewmodel.chat2.ChatItemWrapper;
import com.dalveren.app.data.viewmodel.chat2.ChatTimeIndicationType;
import com.dalveren.app.data.viewmodel.chat2.ExpireChatListEntryItem;
import com.dalveren.app.data.viewmodel.chat2.FetchType;
import com.dalveren.app.data.viewmodel.chat2.SellerChatListEntryItem;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.database.orm.bean.DBUserBrief;
import com.dalveren.app.database.orm.bean.DBUserInfo;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.domain.data.ChatDataCache;
import com.dalveren.app.domain.data.ChatItemMapper;
import com.dalveren.app.domain.data.chat.ChatItemBuilder;
import com.dalveren.app.domain.interactor.base.RequestInteractor;
import com.dalveren.app.domain.interactor.chat.ChatMessageInteractor;
import com.dalveren.app.domain.interactor.chat.ChatMessageLoader;
import com.dalveren.app.domain.interactor.chat.ShopInfoInteractor;
import com.dalveren.app.domain.interactor.chat.UserDetailInteractor;
import com.dalveren.app.domain.interactor.chat.chatlist.ChatListActionInteractor;
import com.dalveren.app.domain.interactor.chat.chatlist.ConvListInteractor;
import com.dalveren.app.domain.interactor.chat.helper.ChatItemHelper;
import com.dalveren.app.domain.interactor.chat.helper.ChatItemHelperImpl;
import com.dalveren.app.domain.interactor.chat.helper.ShopUserDetailHelper;
import com.dalveren.app.domain.interactor.chat.helper.UserDetailHelper;
import com.dalveren.app.domain.interactor.offer.OfferInteractor;
import com.dalveren.app.manager.ChatListManager;
import com.dalveren.app.manager.ShopManager;
import com.dalveren.app.network.http.data.chat.PinConversationData;
import com.dalveren.app.network.request.UserBriefRequest;
import com.dalveren.app.network.request.chat.ChatMessagesRequest;
import com.dalveren.app.ui.chat.ChatListConfig;
import com.dalveren.app.ui.chat.opt.ChatOptimizationConfig;
import com.dalveren.app.ui.chat.preload.ChatPreloadCache;
import com.dalveren.app.ui.chat.preload.ChatPreloader;
import com.dalveren.app.ui.chat2.LoadingStatus;
import com.dalveren.app.ui.chat2.chatlist.filter.split.ChatListSplitHelper;
import com.dalveren.app.ui.chat2.loadingstatus.LoadingStatusManager;
import com.dalveren.app.ui.chat2.pin.PinStore;
import com.dalveren.app.ui.chat2.utils.ChatListMerger;
import com.dalveren.app.ui.chat2.utils.ChatUtils;
import com.dalveren.app.util.ChatSyncUtils;
import com.dalveren.app.util.EventHub;
import com.dalveren.app.util.FeatureFlags;
import com.dalveren.app.util.ListUtils;
import com.dalveren.app.util.friends.FriendsHelper;
import com.dalveren.friendcommon.phonecontact.db.bean.Contact;
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.plugins.chatinterface.bizchat.BizChat;
import com.dalveren.plugins.chatinterface.bizchat.BizChatInfo;
import com.dalveren.plugins.chatinterface.bizchat.BizChatItem;
import com.dalveren.plugins.chatinterface.chatlist.ChatListType;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopLabel;
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetail;
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetailStore;
import com.dalveren.plugins.chatinterface.shopuserdetail.UserDetail;
import com.dalveren.plugins.chatinterface.shopuserdetail.UserDetailQuery;
import com.dalveren.protocol.action.ChatBizID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class ChatListInteractor extends RequestInteractor<ChatListInteractor.ChatListRequest> implements ChatListLoader {

    /**
     * Page size. Without cursor paging, page n (zero-based) reads up to 20 × (n + 1) entries from
     * the top. With cursor paging it reads 20 entries from the cursor.
     */
    private static final long TEMP_CHAT_LIST_COUNT_LIMIT = 20;

    public final UserBriefStore userBriefStore;
    public final UserInfoStore userInfoStore;
    public final ChatBadgeStore chatBadgeStore;
    public final LivestreamSessionStore convIdStore;
    public final ChatSettingStore chatSettingStore;
    public final ChatMessageStore messageStore;
    public final UserInfo userInfo;
    public final ChatListManager chatListManager;
    public final ShopManager shopManager;
    public final SettingStore settingStore;
    public final FeatureFlags featureFlags;
    public final OfferInteractor offerInteractor;
    public final ShopUserDetailStore shopUserDetailStoreLatest;
    public final ShopInfoInteractor shopInteractor;
    public final TimeIndicationStore timeIndicationStore;
    public final ConvListInteractor convListInteractor;
    public final UserDetailInteractor friendInteractor;
    public final BizChatHelper bizChatHelper;
    public final ChatDataCache chatDataCache;
    public final ChatItemBuilder chatItemBuilder;
    public final ChatListActionInteractor chatListActionInteractor;
    public final LoadingStatusManager loadingStatusManager;
    public final ConversationStore conversationStore;
    public final ChatListSource chatListSource;
    public final ChatParams chatParams;
    public final AppConfig appConfig;
    public final ChatMessageInteractor chatMessageInteractor;

    /**
     * Set only by loadWithCallback; load leaves it as it is, so a later load still delivers to it.
     * process delivers to it when it is non-null and otherwise posts CHAT_LIST_LOCAL_LOAD on the
     * event bus.
     */
    public ChatListCallback.Listener<ChatListOutput.Result> callback;

    /**
     * lastCursor is the id passed to the stores as lastId under cursor paging; process reads the
     * copy carried in the request.
     */
    public long lastCursor = 0L;
    /**
     * Mirrors the hasMore passed to the last load call. process reads the request's copy, where a
     * true value turns cursor paging off for that request.
     */
    public boolean hasMore = false;

    /**
     * Resolved only at the end of process, to start a message preload when none is running and the
     * preload config allows it.
     */
    public final dagger.Lazy<ChatPreloadInteractor> pageLoader;
    /**
     * Resolved only when the message loader toggle is on, to load messages for conversations that
     * have no latest message.
     */
    public final dagger.Lazy<ChatMessageLoader> chatLoadRequester;
    /**
     * pChatIds already handed to ChatPreloader.preload by this instance, each key mapped to
     * itself. Nothing here removes them, so pages reloaded from the top preload only ids they have
     * not seen before.
     */
    public final LongSparseArray<Long> shownChatIds = new LongSparseArray<>();
    /**
     * Looked up once per interactor from PinStoreRegistry by chatParams, then read per
     * conversation with the pChatId as a string key.
     */
    public final PinStore<PinConversationData> pinStore;

    public final ChatListMerger chatListMerger;

    /**
     * The only helper built in the constructor rather than injected; the merger receives it on
     * every process call.
     */
    public final ChatItemHelper chatItemHelper;
    public final ShopUserDetailHelper shopUserDetailHelper;
    public final UserDetailHelper userDetailHelper;
    public final ChatListSplitHelper chatListSplit;
    /**
     * Lazy, and read only for seller entry items when the unread count is taken from the status
     * store.
     */
    public final dagger.Lazy<ChatStatusStore> chatStatusStore;

    public ChatListInteractor(EventHub eventBus, UserBriefStore userBriefStore, UserInfoStore userInfoStore,
                              ChatMessageStore messageStore, ChatBadgeStore chatBadgeStore, LivestreamSessionStore convIdStore,
                              ChatSettingStore chatSettingStore,
                              UserInfo userInfo, ChatListManager chatListManager,
                              OfferInteractor offerInteractor, ShopManager shopManager, SettingStore settingStore,
                              FeatureFlags featureFlags, ChatMessageInteractor chatMessageInteractor,
                              ShopUserDetailStore shopUserDetailStoreLatest, ShopInfoInteractor shopInteractor,
                              TimeIndicationStore timeIndicationStore, ConvListInteractor convListInteractor,
                              UserDetailInteractor friendInteractor, BizChatHelper bizChatHelper, ChatItemBuilder chatItemBuilderInject,
                              ChatListActionInteractor chatListActionInteractor,
                              LoadingStatusManager loadingStatusManager,
                              ChatDataCache chatDataCache, ConversationStore conversationStore, ChatListSource chatListSource,
                              ChatParams chatParams,
                              AppConfig appConfig, UserDetailHelper userDetailHelper,
                              ChatListMerger chatListMerger, ShopUserDetailHelper shopUserDetailHelper,
                              ChatListSplitHelper chatListSplit,
                              dagger.Lazy<ChatPreloadInteractor> pageLoader,
                              dagger.Lazy<ChatStatusStore> chatStatusStore,
                              dagger.Lazy<ChatMessageLoader> chatLoadRequester) {
        super(eventBus);
        this.userBriefStore = userBriefStore;
        this.userInfoStore = userInfoStore;
        this.chatBadgeStore = chatBadgeStore;
        this.convIdStore = convIdStore;
        this.chatSettingStore = chatSettingStore;
        this.messageStore = messageStore;
        this.userInfo = userInfo;
        this.chatListManager = chatListManager;
        this.shopManager = shopManager;
        this.settingStore = settingStore;
        this.featureFlags = featureFlags;
        this.offerInteractor = offerInteractor;
        this.chatMessageInteractor = chatMessageInteractor;
        this.shopUserDetailStoreLatest = shopUserDetailStoreLatest;
        this.shopInteractor = shopInteractor;
        this.timeIndicationStore = timeIndicationStore;
        this.convListInteractor = convListInteractor;
        this.friendInteractor = friendInteractor;
        this.bizChatHelper = bizChatHelper;
        this.chatDataCache = chatDataCache;
        this.chatItemBuilder = chatItemBuilderInject;
        this.chatListActionInteractor = chatListActionInteractor;
        this.loadingStatusManager = loadingStatusManager;
        this.conversationStore = conversationStore;
        this.chatListSource = chatListSource;
        this.chatParams = chatParams;
        this.appConfig = appConfig;
        this.userDetailHelper = userDetailHelper;
        this.chatListMerger = chatListMerger;
        // Shares the injected appConfig and chatListSplit with this interactor, so the merge step
        // and the later lookups use the same config.
        this.chatItemHelper = new ChatItemHelperImpl(appConfig, chatListSplit);
        this.shopUserDetailHelper = shopUserDetailHelper;
        this.chatListSplit = chatListSplit;
        // The pin store depends on chatParams, so it is fetched here once and not on every load.
        pinStore = PinStoreRegistry.Companion.get(chatParams);
        this.pageLoader = pageLoader;
        this.chatStatusStore = chatStatusStore;
        this.chatLoadRequester = chatLoadRequester;
    }

    @Override
    public void loadWithCallback(int pageIndex, int conversationCount, boolean forceCurrentState, boolean forceReload, ChatListCallback.Listener<ChatListOutput.Result> callback, boolean hasMore, ChatListType chatListType) {
        // The callback stays on the instance after this call, so later load calls also deliver to
        // it.
        this.callback = callback;
        // conversationCount is stored as the cursor, not as a count; process passes it to the
        // stores as lastId under cursor paging.
        this.lastCursor = conversationCount;
        this.hasMore = hasMore;
        // Only loads that come with a callback reset the shared loading state for chatParams
        // before the request is queued; plain load calls keep it.
        ChatListLoadingState.reset(null, this.chatParams);

        ChatListInteractor.ChatListRequest request = new ChatListInteractor.ChatListRequest(pageIndex, forceCurrentState, forceReload, chatListType);
        // The paging values travel in the request as well, so a queued request keeps the values it
        // was built with even if a later call overwrites the fields.
        request.lastCursor = conversationCount;
        request.hasMore = hasMore;
        submit(request);
    }

    @Override
    public void load(int pageIndex, int conversationCount, boolean includeConversation, boolean forceReload, boolean hasMore, ChatListType chatListType) {
        // Records paging state like loadWithCallback but keeps any earlier callback and skips the
        // loading state reset. includeConversation becomes the request's isSilent flag.
        this.lastCursor = conversationCount;
        this.hasMore = hasMore;
        ChatListInteractor.ChatListRequest request = new ChatListInteractor.ChatListRequest(pageIndex, includeConversation, forceReload, chatListType);
        request.lastCursor = conversationCount;
        request.hasMore = hasMore;
        submit(request);
    }

    @Override
    public void process(ChatListInteractor.ChatListRequest request) {
        // Paging state is read from the request, not from the instance fields, which a later load
        // may already have changed.
        final long lastCursor = request.lastCursor;
        final boolean hasMore = request.hasMore;
        // page by the last cursor instead of reloading all previous pages
        boolean showCacheFirst = (Boolean) ChatOptimizationConfig.cursorPagingEnabled.getValue() && request.pageIndex > 0 && !hasMore;

        // Local Cache Process
        ArrayList<ChatItem2> cacheChatListResult = ChatPreloadCache.cachedChatItems;
        // The preload cache is delivered at most once. compareAndSet flips cacheConsumed, so only
        // the first process call that finds a non-empty cache sends it ahead of the real result.
        // Without a callback this early result is dropped, and the flag is still consumed.
        if (ChatOptimizationConfig.INSTANCE.isCacheEnabled() && !cacheChatListResult.isEmpty() && ChatPreloadCache.cacheConsumed.compareAndSet(false, true)) {
            timber.log.a.b.a("chatItemcache:%s", cacheChatListResult.size());
            if (callback != null) {
                callback.onResult(new ChatListOutput.Result(cacheChatListResult, showCacheFirst, false, chatParams));
            }
        }

        // Only page 0 with preload enabled reads conversations, biz chats and briefs from
        // ChatPreloadCache; every other page goes to the stores.
        final boolean isFirstPage = ChatOptimizationConfig.INSTANCE.isPreloadEnabled() && request.pageIndex == 0;
        // The merger fills these three maps. convs and bizChats map a conversation id to its
        // entity, and entities maps a pChatId to the entity id that messages and message requests
        // are keyed by.
        HashMap<Long, DBChat> convs = new HashMap<>();
        HashMap<Long, Long> entities = new HashMap<>();
        HashMap<Long, BizChat> bizChats = new HashMap<>();
        // Without cursor paging every page reloads from the top; for example, page 2 reads 20 × 3
        // = 60 entries, of which the last 20 are new.
        long chatListCount = TEMP_CHAT_LIST_COUNT_LIMIT * (request.pageIndex + 1);
        if (showCacheFirst) {
            chatListCount = TEMP_CHAT_LIST_COUNT_LIMIT;
        }
        // A null lastId makes the stores read from the start. Under cursor paging the request's
        // cursor is passed instead.
        Long lastId = showCacheFirst ? lastCursor : null;
        // Cursor-paged pages get no header item, so no seller entry placeholder is prepended to
        // them.
        ChatListHeaderItem chatListHeaderItemData = showCacheFirst ? null : chatListSource.getHeaderItem(request.chatListType);
        ChatListFilter chatListFilter = chatListSource.getFilter(request.chatListType);
        List<?> conversations;
        // On a preloaded first page the cached conversations are used when present; an empty cache
        // falls back to the same store query that other pages use.
        if (isFirstPage) {
            conversations = new ArrayList<>(ChatPreloadCache.conversations.values());
            if (conversations.isEmpty()) {
                conversations = conversationStore.getConversations(lastId, chatListCount, request.chatListType);
            }
        } else {
            conversations = conversationStore.getConversations(lastId, chatListCount, request.chatListType);
        }
        List<BizChat> chats;
        // Biz chats follow the same rule: use the preload cache on a preloaded first page unless
        // it is empty.
        if (isFirstPage) {
            chats = ChatPreloadCache.bizChats;
            if (chats.isEmpty()) {
                chats = bizChatHelper.chatSource.getChats(chatListCount, chatParams, lastId, request.chatListType);
            }
        } else {
            chats = bizChatHelper.chatSource.getChats(chatListCount, chatParams, lastId, request.chatListType);
        }

        // filter biz chat
        // convert convEntity to chat entity
        List<ChatListEntry> originChatList = chatListMerger.merge(conversations, chats, convs,
                entities, bizChats, chatListHeaderItemData,
                chatListFilter, chatItemHelper, chatParams, request.chatListType);

        // Conversations and biz chats are each read up to chatListCount, and a preload cache can
        // hold more, so the merged list can be longer and is cut to chatListCount.
        if (originChatList.size() > chatListCount) {
            originChatList = originChatList.subList(0, (int) chatListCount);
        }

        // These lists collect ids during the item loop. Shop label and time indication ids are
        // resolved before delivery; the rest drive batched requests and syncs sent after the
        // result is delivered.
        ArrayList<Long> userIdsToGetBriefInfo = new ArrayList<>();
        ArrayList<Long> userIdsToGetUserInfoForPreview = new ArrayList<>();
        ArrayList<Long> shopIdsToRequestForCheckingMsg = new ArrayList<>();
        ArrayList<ConvID> convIds = new ArrayList<>();
        ArrayList<Long> userIds = new ArrayList<>();
        ArrayList<Long> shopIdsForUpdate = new ArrayList<>();
        ArrayList<Long> shopIdsForShopLabelId = new ArrayList<>();
        ArrayList<Long> pChatIdsForTimeIndication = new ArrayList<>();
        ArrayList<Long> pChatIds = new ArrayList<>();
        ArrayList<Long> shopIdsForPinSync = new ArrayList<>();

        ArrayList<ChatItem2> chatItems = new ArrayList<>();

        ArrayList<Long> userIdsForChatUserDetail = new ArrayList<>();
        ArrayList<Long> shopIds = new ArrayList<>();
        List<Long> chatIds = new ArrayList<>();
        // Only conversations with a positive entity id take part in the user and message lookups;
        // the item loop skips the others with the same check.
        for (DBChat chatEntity : convs.values()) {
            Long entityid = entities.get(chatEntity.getPChatId());
            if (entityid != null && entityid > 0) {
                userIdsForChatUserDetail.add(chatEntity.getUserId());
                shopIds.add(entityid);
                chatIds.add(chatEntity.getPChatId());
            }
        }

        List<DBUserInfo> userInfoList = userInfoStore.getDao().getUserInfos(userIdsForChatUserDetail);
        final Map<Long, DBUserInfo> chatRelatedUserInfos = new HashMap<>();
        for (DBUserInfo userInfo : userInfoList) {
            // User infos older than 24 hours (86,400 seconds) are left out, so fillUserData
            // receives null for those users.
            if (TimeHelper.currentTimeSeconds() - userInfo.getUpdateTime() <= 24 * 60 * 60) {
                chatRelatedUserInfos.put(userInfo.getUserId(), userInfo);
            }
        }

        // Latest messages keyed by entity id; a conversation missing here falls back to an
        // explicit message id, or gets queued for a fetch.
        Map<Long, DBChatMessage> dbChatMessageMap = messageStore.getMessages(shopIds);

        Map<Long, DBUserBrief> dbUserBriefMap;
        // On a preloaded first page, briefs come from the preload cache and are limited to the
        // users in this list. When a user of this list has no cached brief, they are read from the
        // store instead.
        if (isFirstPage) {
            dbUserBriefMap = new LinkedHashMap<>();
            ConcurrentHashMap<Long, DBUserBrief> dbUserBriefMapH = ChatPreloadCache.userBriefs;
            for (Map.Entry<Long, DBUserBrief> entry : dbUserBriefMapH.entrySet()) {
                if (userIdsForChatUserDetail.contains(entry.getKey())) {
                    dbUserBriefMap.put(entry.getKey(), entry.getValue());
                }
            }
            if (!dbUserBriefMap.keySet().containsAll(userIdsForChatUserDetail)) {
                dbUserBriefMap = userBriefStore.getUserBriefs(userIdsForChatUserDetail);
            }
        } else {
            dbUserBriefMap = userBriefStore.getUserBriefs(userIdsForChatUserDetail);
        }

        // Details use the same 24-hour age argument. A user missing from this map is queued for a
        // detail fetch unless one was already requested.
        Map<Long, UserDetail> userDetailMap =
                ChatUtils.toMap(userDetailHelper.getUserDetails(24 * 60 * 60, userIdsForChatUserDetail));
        Map<Long, ShopUserDetail> shopUserDetailMap = shopUserDetailHelper.getShopUserDetails(userIdsForChatUserDetail);

        // canRegisterPush is overwritten here for every conversation that has a message, and set
        // again for each item in the item loop, false for one without a message.
        boolean canRegisterPush = false;
        // update the my-shop flag from the latest message of each conversation
        for (DBChat chat : convs.values()) {
            Long entityid = entities.get(chat.getPChatId());
            if (entityid != null && entityid > 0) {
                DBChatMessage message = dbChatMessageMap.get(entityid);
                if (message != null) {
                    long myShopId = message.getShopId();
                    canRegisterPush = userInfo.isMyShop(myShopId);
                }
            }
        }
        final LongSparseArray<Contact> userContactMap = new LongSparseArray<>();
        // Contacts for the same users, keyed by user id so that each item's recipient data can
        // include its contact entry.
        List<Contact> contactList = FriendsHelper.INSTANCE.getContacts(new GetContactListRequest(userIdsForChatUserDetail, null, true, false, null, false, 0));
        for (Contact contact : contactList) {
            userContactMap.put(contact.getUserId(), contact);
        }
        ArrayList<Long> chatListSyncPChatIdList = new ArrayList<>();
        // Chat list sync flag. When on, conversations older than the sync cutoff are batched into
        // one list sync, and fresher ones sync their messages directly.
        final boolean isChatListSync = featureFlags.isEnabled("4af5459e063740fd7a6bb03ef81e180dfc8b6526e24d4c57878c9c312f377bb6");

        // Infos and items for all merged biz chats are resolved in bulk before the loop. Infos are
        // keyed by infoId, not by conversation id.
        ArrayList<BizChat> bizChatList = new ArrayList<>(bizChats.values());
        Map<Long, BizChatInfo> bizChatInfoMap = bizChatHelper.getInfos(bizChatList);

        ArrayList<BizChat> bizChatItemList = new ArrayList<>(bizChats.values());
        Map<Long, BizChatItem> bizChatItemMap = bizChatHelper.getItems(bizChatItemList);

        ArrayList<ConvID> missedGetBizChatInfoConvIds = new ArrayList<>();
        ArrayList<ConvMsgID> convMsgIds = new ArrayList<>();
        // Counts built items of both kinds. Compared with pageIndex × 20, it marks the items that
        // belong to the newest page when the list reloads from the top.
        int count = 0;
        for (ChatListEntry chat : originChatList) {
            long chatId = chat.conversation.getConvId();
            // An exception while building one entry is logged, and that entry is dropped before
            // being added or counted; the loop goes on with the next entry.
            try {
                ChatItem2 chatItem = null;
                if (convs.containsKey(chatId)) {
                    DBChat chatEntity = convs.get(chatId);
                    long pChatid = chatEntity.getPChatId();
                    Long entityId = entities.get(pChatid);
                    // Skipped entries are not counted, so the newest-page threshold counts only
                    // listed items.
                    if (entityId == null || entityId <= 0) {
                        continue;
                    }
                    long buid = chatEntity.getUserId();
                    DBUserBrief userBrief = dbUserBriefMap.get(buid);
                    // A user whose brief was already requested is not queued again. Otherwise, a
                    // missing brief or one with status −1 queues a brief request.
                    boolean isChatBlocked = chatDataCache.isBriefRequested(buid);
                    if (!isChatBlocked && (userBrief == null || userBrief.getStatus() == -1)) {
                        userIdsToGetBriefInfo.add(buid);
                    }

                    DBChatMessage lastChatMessageEntity;
                    // When updateTime is not later than lastMessageTime, the message named by
                    // lastMessageId is read directly. In every other case, including an empty id,
                    // the latest message by entity id is used.
                    if (chatEntity.getUpdateTime() <= chatEntity.getLastMessageTime()) {
                        String messageId = chatEntity.getLastMessageId();
                        if (!TextUtils.isEmpty(messageId)) {
                            lastChatMessageEntity = messageStore.getMessage(messageId);
                        } else {
                            lastChatMessageEntity = dbChatMessageMap.get(entityId);
                        }
                    } else {
                        lastChatMessageEntity = dbChatMessageMap.get(entityId);
                    }

                    // With no message, the entity id is queued; the loading status job or a direct
                    // message request fetches it later.
                    if (lastChatMessageEntity == null) {
                        shopIdsToRequestForCheckingMsg.add(entityId);
                        canRegisterPush = false;
                    } else {
                        long myShopId = lastChatMessageEntity.getShopId();
                        canRegisterPush = userInfo.isMyShop(myShopId);
                    }

                    if (isChatListSync) {
                        // For example, with server sequence 12 and local 10, a conversation synced
                        // after the cutoff syncs messages now. One synced before the cutoff goes
                        // into the batched list sync instead.
                        if (chatEntity.getLastSyncTime() < settingStore.getChatSettings(chatParams).syncCutoff.get()) {
                            chatListSyncPChatIdList.add(chatEntity.getPChatId());
                        } else {
                            // do sync message
                            if (chatEntity.getServerSeq() > chatEntity.getLocalSeq()) {
                                chatMessageInteractor.syncMessages(chatEntity.getPChatId(), chatEntity.getUserId(), 0, false);
                            }
                        }
                    }

                    int chatSetting = chatSettingStore.getSetting(buid);
                    UserDetail commonUserDetail = userDetailMap.get(buid);
                    boolean isChatUserDetailHidden = chatDataCache.isDetailRequested(buid);
                    // Same guard as for briefs: the preview detail is requested once per user, and
                    // only while the detail map lacks the user.
                    if (!isChatUserDetailHidden && commonUserDetail == null) {
                        userIdsToGetUserInfoForPreview.add(buid);
                    }

                    // The item subclass follows the entry type so that the second pass below can
                    // find seller and expire entries.
                    if (chat instanceof SellerChatListEntry) {
                        chatItem = new SellerChatListEntryItem();
                    } else if (chat instanceof ExpireChatListEntry) {
                        chatItem = new ExpireChatListEntryItem();
                    } else {
                        chatItem = new ChatItem2();
                    }
                    Long livestreamSessionId = convIdStore.getSessionId(buid);

                    ShopUserDetail shopUserDetail = shopUserDetailMap.get(buid);
                    // a failure while filling the item is ignored, the item is still listed
                    try {
                        // Seller entries are filled with the default operator params; all other
                        // entries use this interactor's chatParams.
                        ChatItemMapper.fillChatItem(chatEntity, userBrief, lastChatMessageEntity, chatItem,
                                chatBadgeStore.getUnreadCount(buid), chatSetting, canRegisterPush, livestreamSessionId,
                                pinStore.getPin(String.valueOf(chatEntity.getPChatId())), commonUserDetail, shopUserDetail,
                                chat instanceof SellerChatListEntry ? ChatOperatorParams.DEFAULT : chatParams);

                        chatItemBuilder.applyUserBrief(chatItem, userBrief);
                    } catch (Throwable ignored) {
                    }

                    userIds.add(chatEntity.getUserId());
                    // Shop labels are fetched for every item with a shop, whatever page it falls
                    // on.
                    if (chatItem.getMyShopId() > 0) {
                        // Without cursor paging, only items at position pageIndex × 20 or later are
                        // queued for shop update, time indication sync and pin sync. For example,
                        // page 2 needs count ≥ 40. Under cursor paging every item is queued.
                        if (showCacheFirst || count >= request.pageIndex * TEMP_CHAT_LIST_COUNT_LIMIT) {
                            shopIdsForUpdate.add(chatItem.getMyShopId());
                        }
                        shopIdsForShopLabelId.add(chatItem.getMyShopId());
                    }
                    if (showCacheFirst || count >= request.pageIndex * TEMP_CHAT_LIST_COUNT_LIMIT) {
                        pChatIdsForTimeIndication.add(chatItem.getPChatId());
                    }
                    // Every pChatId is used for the local time indication lookup below, not only
                    // those of the newest page.
                    pChatIds.add(chatItem.getPChatId());
                    if (showCacheFirst || count >= request.pageIndex * TEMP_CHAT_LIST_COUNT_LIMIT) {
                        if (chatItem.getMyShopId() > 0) {
                            shopIdsForPinSync.add(chatItem.getMyShopId());
                        }
                    }

                    chatItem.setSearchKeyword("");

                    // Recipient data combines the brief, the user info (null when older than 24
                    // hours) and any contact entry, plus the livestream session id.
                    UserData toUser = new UserData();
                    DBUserInfo userInfo = chatRelatedUserInfos.get(buid);
                    ChatItemMapper.fillUserData(userBrief, userInfo, userContactMap.get(buid), toUser);
                    toUser.setLivestreamSessionId(livestreamSessionId);
                    chatItem.setToUserData(toUser);

                    // Regular conversations are refreshed under the fixed chat biz id with their
                    // pChatId; biz chats use their own biz id below.
                    convIds.add(new ConvID(ChatBizID.CHAT_BIZ_ID_SHOPEE_CHAT.getValue(), chatEntity.getPChatId()));

                    // mark conversations transferred to an agent
                    String lastMessageIdString = chatItem.getLastMsgId();
                    chatItem.setConvTransferToAgent(ChatUtils.isTransferredToAgent(lastMessageIdString));

                    chatItems.add(chatItem);

                    count++;
                } else if (bizChats.containsKey(chatId)) {
                    BizChat bizChatEntity = bizChats.get(chatId);
                    // Biz chats with no positive timestamp are skipped and not counted.
                    if (bizChatEntity.timestamp <= 0) {
                        continue;
                    }

                    if (chat instanceof SellerChatListEntry) {
                        chatItem = new SellerChatListEntryItem();
                    } else if (chat instanceof ExpireChatListEntry) {
                        chatItem = new ExpireChatListEntryItem();
                    } else {
                        chatItem = new ChatItem2();
                    }

                    BizChatInfo bizChatInfo = bizChatInfoMap.get(bizChatEntity.infoId);
                    // A missing info is fetched after delivery; in the meantime the item is filled
                    // with a null info.
                    if (bizChatInfo == null) {
                        missedGetBizChatInfoConvIds.add(new ConvID(bizChatEntity.bizId, bizChatEntity.convId));
                    }

                    // The helper also receives convMsgIds, which later feeds the loading status
                    // job or bizChatHelper.loadMessages.
                    bizChatHelper.fillChatItem(chatItem, bizChatEntity, bizChatInfo, bizChatItemMap, convMsgIds, chat instanceof SellerChatListEntry ? ChatOperatorParams.DEFAULT : chatParams);

                    convIds.add(new ConvID(bizChatEntity.bizId, bizChatEntity.convId));
                    String lastMessageIdString1 = chatItem.getLastMsgId();
                    chatItem.setConvTransferToAgent(ChatUtils.isTransferredToAgent(lastMessageIdString1));

                    chatItems.add(chatItem);
                    count++;
                }
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }

        // Second pass over the finished items, for the seller and expire entries only.
        for (ChatItem2 chatItem : chatItems) {
            if (chatItem instanceof SellerChatListEntryItem) {
                // Seller entries read details under the default operator params and show an
                // overall unread count. Expire entries read details under chatParams.
                if (ChatToggles.isSellerEntryDetailEnabled()) {
                    List<UserDetail> commonUserDetail = shopUserDetailStoreLatest.getUserDetails(Arrays.asList(chatItem.getUserId()),
                            24 * 60 * 60, ChatOperatorParams.DEFAULT);
                    if (commonUserDetail != null && !commonUserDetail.isEmpty()) {
                        chatItem.setUsernameInfo(commonUserDetail.get(0));
                    }
                }
                int unreadCount;
                // With the status-store flag on, the unread count comes from the cached unread
                // status when one exists; otherwise it comes from chatListManager.
                if ((Boolean) ChatPreloadConfig.unreadFromStatusStore.getValue()) {
                    ChatUnreadStatus data = this.chatStatusStore.get().unreadStatus;
                    if (data == null) {
                        unreadCount = chatListManager.getUnreadCount();
                    } else {
                        unreadCount = data.getUnreadCount();
                    }
                } else {
                    unreadCount = chatListManager.getUnreadCount();
                }
                chatItem.setUnreadCount(unreadCount);
            }
            if (chatItem instanceof ExpireChatListEntryItem) {
                List<UserDetail> commonUserDetail = shopUserDetailStoreLatest.getUserDetails(Arrays.asList(chatItem.getUserId()),
                        24 * 60 * 60, chatParams);
                if (commonUserDetail != null && !commonUserDetail.isEmpty()) {
                    chatItem.setUsernameInfo(commonUserDetail.get(0));
                }
            }
        }

        // pull shopLabelUrl
        if (!ListUtils.isEmpty(shopIdsForShopLabelId)) {
            // Label urls are keyed by shop id. When the store returns a shop twice, the later url
            // wins.
            HashMap<Long, String> shopLabelInfo = new HashMap<>();
            List<ShopLabel> data = shopUserDetailStoreLatest.getShopLabels(shopIdsForShopLabelId);
            for (ShopLabel shop : data) {
                shopLabelInfo.put(shop.shopId, shop.labelUrl);
            }

            // update the view
            for (ChatItem2 chatItem : chatItems) {
                if (shopLabelInfo.containsKey(chatItem.getMyShopId())) {
                    chatItem.setShopLabelUrl(shopLabelInfo.get(chatItem.getMyShopId()));
                    UserData currentUserData = chatItem.getToUserData();
                    // toUserData can be null here. In that case only the item's own label url is
                    // set.
                    if (currentUserData != null) {
                        currentUserData.setShopLabelUrl(shopLabelInfo.get(chatItem.getMyShopId()));
                    }
                }
            }
        }

        // update the timeIndication
        if (appConfig.isTimeIndicationEnabled()) {
            if (!ListUtils.isEmpty(pChatIds)) {
                Map<Long, ChatTimeIndicationType> timeIndications = timeIndicationStore.getTimeIndications(pChatIds);
                for (ChatItem2 chatItem : chatItems) {
                    if (timeIndications.containsKey(chatItem.getPChatId())) {
                        chatItem.setTimeIndicationType(timeIndications.get(chatItem.getPChatId()));
                    }
                }
            }
        }

        // Only items whose pChatId this instance has not shown before are preloaded. On later
        // pages this leaves out the earlier pages reloaded from the top.
        ArrayList<ChatItem2> tempList = new ArrayList<>();
        for (ChatItem2 item : chatItems) {
            if (shownChatIds.get(item.getPChatId()) == null) {
                shownChatIds.append(item.getPChatId(), item.getPChatId());
                tempList.add(item);
            }
        }
        boolean needToLoadMessage = false;
        ChatPreloader.preload(tempList);

        // on the first page, keep the loading status while items still miss their preview
        if (ChatToggles.isLoadingStatusEnabled() && request.pageIndex == 0) {
            // If the shared state is still loading from an earlier run, this result is also marked
            // as waiting for messages.
            if (ChatListLoadingState.isLoading()) {
                needToLoadMessage = true;
            } else {
                boolean hasEmptyPreview = false;
                for (ChatItem2 chatItem : chatItems) {
                    if (TextUtils.isEmpty(chatItem.getPreviewText())) {
                        hasEmptyPreview = true;
                        break;
                    }
                }
                if (hasEmptyPreview) {
                    // A job is started on loadingStatusManager.scope with the missing conversation
                    // and biz message ids. needToLoadMessage then keeps the direct message
                    // requests further down from running.
                    if (!shopIdsToRequestForCheckingMsg.isEmpty() || !convMsgIds.isEmpty()) {
                        kotlinx.coroutines.g.c(loadingStatusManager.scope, null, null,
                                new com.dalveren.app.ui.chat2.loadingstatus.b(loadingStatusManager, shopIdsToRequestForCheckingMsg,
                                        convMsgIds, null), 3, null);
                    }
                    needToLoadMessage = true;
                } else {
                    int value = LoadingStatus.SUCCESS.getValue();
                    // The status is written while holding the ChatListLoadingState class lock.
                    synchronized (ChatListLoadingState.class) {
                        ChatListLoadingState.status = value;
                    }
                }
            }
        }

        // The seller placeholder goes first and is added after the second pass, so it gets no
        // details or unread count here.
        if (chatListHeaderItemData instanceof ChatListHeaderItem.SellerEntry) {
            chatItems.add(0, new SellerChatListEntryItem());
        }

        // The result is delivered before any network request below is sent, so the list shows
        // local data first.
        if (callback != null) {
            callback.onResult(new ChatListOutput.Result(chatItems, showCacheFirst, needToLoadMessage, this.chatParams));
        } else {
            // Without a callback the items are stored on the chatListLocalLoad entry and posted on
            // the network bus as a FetchType.FIRST load.
            EventEntry eventBusEntry = eventBus.getEvents().chatListLocalLoad;
            eventBusEntry.data = new ChatEventData<>(new ChatItemWrapper(chatItems, showCacheFirst, FetchType.FIRST, request.chatListType), this.chatParams);
            EventBus.post("CHAT_LIST_LOCAL_LOAD", new BusEvent(eventBusEntry.data), EventBus.BusType.NETWORK_BUS);
        }

        // The loading indicator is hidden unless this result still waits for messages while the
        // shared state is not done.
        if (!needToLoadMessage || ChatListLoadingState.isDone()) {
            EventBus.post("CHAT_LIST_LOADING_STATUS_HIDE", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }

        if (!ListUtils.isEmpty(userIdsToGetBriefInfo)) {
            // Ids are recorded in chatDataCache before the request goes out, and the item loop
            // checks chatDataCache before queuing a user again.
            chatDataCache.requestedBriefIds.addAll(userIdsToGetBriefInfo);
            new UserBriefRequest().send(userIdsToGetBriefInfo);
        }
        if (!ListUtils.isEmpty(userIdsToGetUserInfoForPreview)) {
            chatDataCache.requestedDetailIds.addAll(userIdsToGetUserInfoForPreview);
            ArrayList<UserDetailQuery> batchUserDetail = new ArrayList<>();
            for (Long userId : userIdsToGetUserInfoForPreview) {
                // Each detail query carries the user id and an empty second field.
                batchUserDetail.add(new UserDetailQuery(userId, ""));
            }
            friendInteractor.fetchUserDetails(batchUserDetail, false, false, chatParams);
        }
        // Direct message fetches run only when needToLoadMessage is false. The toggle chooses
        // between the lazy loader and a plain ChatMessagesRequest.
        if (!needToLoadMessage) {
            if (ChatToggles.isMessageLoaderEnabled()) {
                if (!ListUtils.isEmpty(shopIdsToRequestForCheckingMsg)) {
                    chatLoadRequester.get().loadMessages(shopIdsToRequestForCheckingMsg, true);
                }
            } else {
                if (!ListUtils.isEmpty(shopIdsToRequestForCheckingMsg)) {
                    new ChatMessagesRequest().send(shopIdsToRequestForCheckingMsg, true);
                }
            }
        }
        if (!ListUtils.isEmpty(userIdsForChatUserDetail)) {
            // Offers are requested for every user that has a listed conversation with a positive
            // entity id.
            offerInteractor.execute(new OfferInteractor.OfferRequest(1, userIdsForChatUserDetail));
        }
        if (!ListUtils.isEmpty(chatListSyncPChatIdList)) {
            // One batched list sync covers all conversations whose last sync was before the
            // cutoff.
            ChatSyncUtils.syncChatList(chatListSyncPChatIdList, userInfo.getUserId(), true, chatParams);
        }
        if (!ListUtils.isEmpty(convIds)) {
            // Every built item's conversation, regular or biz, is fetched again from the server.
            chatListManager.fetchConversations(false, convIds, false);
        }

        if (!ListUtils.isEmpty(userIds)) {
            // The request's forceRefresh flag is passed through to the user refresh.
            shopManager.refreshUsers(request.forceRefresh, userIds, false);
        }
        if (!ListUtils.isEmpty(shopIdsForUpdate)) {
            shopInteractor.execute(new ShopInfoInteractor.ShopInfoRequest(shopIdsForUpdate));
        }
        // The remote time indication sync covers only the newest page's pChatIds, and only when
        // conv list sync is enabled.
        if (ChatListConfig.INSTANCE.isConvListSyncEnabled()) {
            if (!ListUtils.isEmpty(pChatIdsForTimeIndication)) {
                convListInteractor.execute(new ConvListInteractor.ConvListRequest(pChatIdsForTimeIndication));
            }
        }

        // BizChat Get Info
        if (!ListUtils.isEmpty(missedGetBizChatInfoConvIds)) {
            bizChatHelper.fetchInfos(chatParams, missedGetBizChatInfoConvIds, true);
        }

        // Biz chat messages load here only when needToLoadMessage is false, as with the
        // conversation messages above.
        if (!ListUtils.isEmpty(convMsgIds)) {
            if (!needToLoadMessage) {
                bizChatHelper.loadMessages(convMsgIds);
            }
        }

        // The pin sync is dispatched on every run, even when the shop list is empty.
        ChatListActionInteractor.Action event = new ChatListActionInteractor.Action(new ChatListActionInteractor.PinSync(shopIdsForPinSync));
        chatListActionInteractor.dispatch(event);

        // trigger the chat message preload
        if (ChatPreloadConfig.INSTANCE.isMessagePreloadEnabled()) {
            ChatPreloadInteractor pageLoaderObject = pageLoader.get();
            if (!pageLoaderObject.state.isRunning()) {
                pageLoaderObject.execute(new ChatPreloadInteractor.PreloadRequest());
            }
        }
    }

    /**
     * One page load. Equality and hash use pageIndex, isSilent, forceRefresh and chatListType but
     * not lastCursor or hasMore, so two loads of the same page with different cursors compare
     * equal.
     */
    public static class ChatListRequest extends RequestInteractor.Request {
        public final int pageIndex;
        public final boolean isSilent;
        public final boolean forceRefresh;
        public final ChatListType chatListType;
        // Paging state of the load call that built this request.
        long lastCursor;
        boolean hasMore;

        public ChatListRequest(int pageIndex, boolean isSilent, boolean forceRefresh,
                               ChatListType chatListType) {
            // Every chat list request shares the same fixed name and event tag.
            super("GetChatListInteractor2", "GET_CHAT_LIST_MAKE_REQUEST", 0, false);
            this.pageIndex = pageIndex;
            this.isSilent = isSilent;
            this.forceRefresh = forceRefresh;
            this.chatListType = chatListType;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;

            if (o == null || ChatListInteractor.ChatListRequest.class != o.getClass())
                return false;

            ChatListRequest that = (ChatListRequest) o;
            return pageIndex == that.pageIndex &&
                    isSilent == that.isSilent &&
                    forceRefresh == that.forceRefresh &&
                    Objects.equals(chatListType, that.chatListType);
        }

        @Override
        public int hashCode() {
            return Objects.hash(pageIndex, isSilent, forceRefresh, chatListType);
        }
    }
}
