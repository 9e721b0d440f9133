/*
 * Presents one chat list screen and switches between the full list, unread and unreplied lists by
 * `listType`, sending each load or reload to the interactor or view-model coroutine that serves
 * that type. Reloads requested while the screen is hidden are recorded in `pendingReload` and
 * replayed from `onResume`. Network-bus success events and badge updates feed back into
 * `reloadChatList` and `reloadIfVisible`. Loaded items reach the view through `updateChatList`,
 * which may cut the list at the locate index held in `locateState`. It then publishes a new
 * `LocateState` to the locate host built in `onViewCreated`.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventSubscriber;
import com.ixtefen.android.appkit.eventbus.MessageEventData;
import com.ixtefen.android.appkit.logging.Logger;
import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.biz.chat.impl.chat.BizChatFeatureTracker;
import com.dalveren.app.biz.chat.impl.chat.ChatAbTest;
import com.dalveren.app.biz.chat.impl.chat.ChatFeatureFlags;
import com.dalveren.app.biz.chat.impl.chat.ChatListFeatureTracker;
import com.dalveren.app.biz.chat.impl.data.ChatListCache;
import com.dalveren.app.biz.chat.impl.data.store.chat.ChatListStore;
import com.dalveren.app.biz.chat.impl.data.store.chat.ChatStoreHelper;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatPendingReload;
import com.dalveren.app.biz.chat.impl.domain.data.ChatDataConfig;
import com.dalveren.app.biz.chat.impl.domain.data.chat.ChatFilter;
import com.dalveren.app.biz.chat.impl.domain.data.chat.ChatFilterOption;
import com.dalveren.app.biz.chat.impl.domain.data.chat.ChatListType;
import com.dalveren.app.biz.chat.impl.domain.interactor.ChatFetchInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.ChatSyncInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.bizchat.BizChatFilterInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.bizchat.BizChatLoadInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.bizchat.BizChatSearchInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.bizchat.BizChatTrackInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.BizChatListInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatConversationInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatItemInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatListDataInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatPollInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatReadInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatbotToggleInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatStateSyncInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.UnreadChatListInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.ChatConnectInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.ChatListFetchInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.ChatListInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.ChatListResult;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.ChatListReloadInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.ChatPoller;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.UnreadChatInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.UnrepliedChatInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.noti.NotificationInteractor;
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.filter.buyer.BuyerChatFilter;
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.filter.split.ChatListFilterSplitter;
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate.BestIndexHolder;
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate.ChatLocateController;
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate.LocateState;
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate.LocateUnreadHost;
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.ChatListContextMenu;
import com.dalveren.app.biz.chat.impl.ui.chat2.loadingstatus.LoadingStatusHelper;
import com.dalveren.app.commonbiz.baseui.ui.base.BaseActionBarActivity;
import com.dalveren.app.commonbiz.baseui.ui.base.BasePresenter;
import com.dalveren.app.remoteconfig.util.RemoteConfigHelper;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.plugins.chatinterface.bizchat.BizChatService;
import com.dalveren.plugins.chatinterface.chatlist.ChatListBinder;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;
import com.dalveren.tw.R;

import dagger.Lazy;
import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * Presenter for `ChatListView`; it also acts as a scroll-controller listener. It holds mutable
 * list state (`listType`, `pageIndex`, `chatCount`, `isLoading`, `isRefreshing`), which is read
 * and written from the UI callbacks below.
 */
public class ChatListPresenter extends BasePresenter<ChatListView> implements
        ChatListScrollController.Listener {
    /**
     * Page number used to size requests: the unread list request asks for (pageIndex + 1) * 20
     * items.
     */
    public int pageIndex = 0;
    /**
     * Compared with the loaded size in `onLoadResult`: a list one shorter than this value counts
     * as the end of the list.
     */
    public int chatCount = 0;
    public ChatListType listType = ChatListType.NONE;
    public List<ChatFilterOption> chatItems = new ArrayList<>();
    public ChatFilter listFilter = ChatFilter.DEFAULT;
    public final ChatListContextMenu contextMenu;
    public final ChatListReloadInteractor reloadInteractor;
    public final UnreadChatInteractor unreadInteractor;
    public final NotificationInteractor noti;
    public final ChatListInteractor listInteractor;
    public final ChatFetchInteractor fetchInteractor;
    public final ChatConnectInteractor connectInteractor;
    public final ChatSyncInteractor syncInteractor;
    public final UnreadChatListInteractor unreadListInteractor;
    public final UnrepliedChatInteractor unrepliedInteractor;
    public final ChatConversationInteractor chatInteractor;
    /**
     * Shared visibility and deferral flags. The reload methods set them while hidden, and
     * `onResume` and `onPause` read and toggle them.
     */
    public final ChatPendingReload pendingReload = new ChatPendingReload();
    public final ChatPollInteractor chatPollInteractor;
    public final ChatListDataInteractor chatListInteractor;
    public final RemoteConfigHelper remoteConfig;
    public final long instanceId;
    public final ChatReadInteractor readInteractor;
    public final BizChatListInteractor bizChatInteractor;
    public final UserInfo userInfo;
    public final BizChatSearchInteractor bizChatSearch;
    public final BizChatFilterInteractor bizChatFilter;
    public final BizChatLoadInteractor bizChatLoader;
    public final BizChatTrackInteractor bizChatTracker;
    public final BizChatFeatureTracker bizChatTracker2;
    public final Lazy<ChatItemInteractor> chatListProvider;
    public final LoadingStatusHelper loadingStatus;
    public final ChatDataConfig chatConfig;
    public final BizChatService bizChatService;
    @NonNull
    public final ChatParams chatParams;
    public final ChatListFilterSplitter filterSplit;
    public final BuyerChatFilter buyerFilter;
    public final ChatListCache chatCache;
    public final ChatListViewModel chatListViewModel;
    public Pair<Long, Integer> lastCursor = new Pair<>(Long.MAX_VALUE, 20);
    public boolean isFirstPage = false;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean isLoading = false;
    public boolean locateRequested = false;
    public final ChatStateSyncInteractor chatSyncInteractor;
    public final ChatListStore chatStore;
    public final Lazy<ChatPoller> pollerProvider;
    public final Lazy<ChatListFetchInteractor> fetchProvider;
    public final ChatListFeatureTracker chatTracker;
    /** Switches the list's chatbot (ChatListActivity, after the chatbot's test page). */
    public ChatbotToggleInteractor chatbotToggleInteractor;

    public ChatListPresenter(
            ChatListInteractor listInteractor,
            ChatListReloadInteractor reloadInteractor,
            NotificationInteractor noti,
            UnreadChatInteractor unreadInteractor,
            ChatConnectInteractor connectInteractor,
            ChatFetchInteractor fetchInteractor,
            ChatSyncInteractor syncInteractor,
            UnreadChatListInteractor unreadListInteractor,
            ChatConversationInteractor chatInteractor,
            UnrepliedChatInteractor unrepliedInteractor,
            ChatPollInteractor chatPollInteractor,
            ChatListDataInteractor chatListInteractor,
            ChatListContextMenu contextMenu,
            RemoteConfigHelper remoteConfig,
            ChatReadInteractor readInteractor,
            UserInfo userInfo,
            BizChatSearchInteractor bizChatSearch,
            BizChatFilterInteractor bizChatFilter,
            BizChatLoadInteractor bizChatLoader,
            BizChatListInteractor bizChatInteractor,
            BizChatTrackInteractor bizChatTracker,
            Lazy<ChatItemInteractor> chatListProvider,
            LoadingStatusHelper loadingStatus,
            ChatDataConfig chatConfig,
            BizChatService bizChatService,
            @NonNull ChatParams chatParams,
            ChatListFilterSplitter filterSplit,
            BuyerChatFilter buyerFilter,
            ChatListCache chatCache,
            ChatListViewModel chatListViewModel,
            ChatStateSyncInteractor chatSyncInteractor,
            ChatListStore chatStore,
            Lazy<ChatListFetchInteractor> fetchProvider,
            Lazy<ChatPoller> pollerProvider,
            ChatListFeatureTracker chatTracker,
            BizChatFeatureTracker bizChatTracker2
    ) {
        this.listInteractor = listInteractor;
        this.reloadInteractor = reloadInteractor;
        this.noti = noti;
        this.unreadInteractor = unreadInteractor;
        this.connectInteractor = connectInteractor;
        this.fetchInteractor = fetchInteractor;
        this.syncInteractor = syncInteractor;
        this.unreadListInteractor = unreadListInteractor;
        this.unrepliedInteractor = unrepliedInteractor;
        this.chatInteractor = chatInteractor;
        this.chatPollInteractor = chatPollInteractor;
        this.chatListInteractor = chatListInteractor;
        this.contextMenu = contextMenu;
        this.remoteConfig = remoteConfig;
        // Fixed at construction from the identity hash of this presenter.
        this.instanceId = hashCode();
        this.readInteractor = readInteractor;
        this.bizChatInteractor = bizChatInteractor;
        this.userInfo = userInfo;
        this.bizChatSearch = bizChatSearch;
        this.bizChatFilter = bizChatFilter;
        this.bizChatLoader = bizChatLoader;
        this.bizChatTracker = bizChatTracker;
        this.chatListProvider = chatListProvider;
        this.loadingStatus = loadingStatus;
        this.chatConfig = chatConfig;
        this.bizChatService = bizChatService;
        this.chatParams = chatParams;
        this.filterSplit = filterSplit;
        this.buyerFilter = buyerFilter;
        this.chatCache = chatCache;
        this.chatSyncInteractor = chatSyncInteractor;
        this.chatStore = chatStore;
        this.pollerProvider = pollerProvider;
        this.fetchProvider = fetchProvider;
        this.chatTracker = chatTracker;
        this.bizChatTracker2 = bizChatTracker2;
        this.chatListViewModel = chatListViewModel;
    }

    /**
     * Switches the screen to a new list type, filter and filter options, then reloads. Changing
     * the type resets the locate index to `Integer.MAX_VALUE`, so `updateChatList` stops cutting
     * the list. It also clears the refresh flag and cancels any running locate search, its job and
     * its pending target, so a search for the old list cannot act on the new one.
     */
    public void applyChatState(ChatListType listType, ChatFilter listFilter, List<ChatFilterOption> chatItems) {
        if (listType != this.listType) {
            this.locateState.bestIndex = Integer.MAX_VALUE;
            this.isRefreshing = false;
            ChatLocateController localController = (ChatLocateController) chatListViewModel.locateController.getValue();
            localController.cancelSearch();
            Job searchJob = localController.searchJob;
            if (searchJob != null) {
                searchJob.cancel((CancellationException) null);
            }
            localController.pendingTarget = null;
            localController.isLocating = false;
        }
        this.listType = listType;
        this.chatItems = chatItems;
        this.listFilter = listFilter;
        // Listeners are registered here and again in `onLoadResult`, each time with the same
        // handler objects.
        registerEventBus();
        loadByListType();
        // Unreplied types are served by `loadByListType` alone; the other types also get a
        // non-forced reload.
        if (!isUnreplied()) {
            reloadChatList(false, false);
        }
    }

    /**
     * Starts the first load for the current type. All three unreplied types (`UNREPLIED`,
     * `UNREPLIED_DUE_SOON` and `UNREPLIED_OVERDUE`) configure and load `unrepliedInteractor`.
     */
    public final void loadByListType() {
        switch (this.listType) {
            case NONE: {
                bizChatLoader.request(new BizChatLoadInteractor.Data(chatParams));
                break;
            }
            case UNREAD: {
                unreadInteractor.load(pageIndex, true, true);
                // The count is computed as a long and cast to int. For example, pageIndex 0 asks
                // for 20 items and pageIndex 2 asks for 60, starting from cursor `Long.MAX_VALUE`.
                unreadListInteractor.request(new UnreadChatListInteractor.Data(hashCode(), Long.MAX_VALUE, (int) ((pageIndex + 1) * 20L), false));
                break;
            }
            case UNREPLIED:
            case UNREPLIED_DUE_SOON:
            case UNREPLIED_OVERDUE: {
                ChatListType type = this.listType;
                // Type, options and filter are all pushed before `load()`, so the load sees the
                // current selection.
                unrepliedInteractor.setListType(type);
                unrepliedInteractor.setFilterOptions(chatItems);
                unrepliedInteractor.setFilter(listFilter);
                unrepliedInteractor.load();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Fetches the list for the current type, or defers the fetch while the view is hidden.
     * Deferring sets both `needFetch` and `pendingReload`, so `onResume` replays this method
     * rather than `reloadIfVisible`. Only `NONE` and `UNREAD` do work; other types fall through.
     */
    public final void reloadChatList(boolean resetProgress, boolean reload) {
        ChatPendingReload pending = pendingReload;
        if (!pending.isViewVisible()) {
            pending.setNeedFetch(true);
            pending.setPendingReload(true);
            return;
        }
        // Both flags are cleared before loading, so a deferred request is not replayed again on
        // the next resume.
        pending.setNeedFetch(false);
        pending.setPendingReload(false);
        switch (listType) {
            case NONE: {
                List<ChatItem2> items = view.getChatList();
                if (filterSplit.isEnabled()) {
                    ChatListViewModel viewModel = chatListViewModel;
                    // Any earlier fetch coroutine is cancelled first, so only the newest fetch can
                    // deliver results.
                    Job fetchJob = viewModel.fetchJob;
                    if (fetchJob != null) {
                        fetchJob.cancel((CancellationException) null);
                    }
                    Job job = BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT, new FetchChatListBlock(viewModel, resetProgress, reload, null));
                    FetchCompletionHandler handler = new FetchCompletionHandler();
                    job.invokeOnCompletion(handler);
                    // The job is stored so the next call can cancel it.
                    viewModel.fetchJob = job;
                    break;
                }
                // Without the splitter, the interactor gets the number of items already shown, or
                // 0 when the view has no list yet.
                listInteractor.loadChatList(pageIndex, items != null ? items.size() : 0, null, resetProgress, reload, isFirstPage);
                break;
            }
            case UNREAD: {
                unreadInteractor.load(pageIndex, true, reload);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Lighter refresh used for badge updates and resumes. When hidden it sets only
     * `pendingReload`, leaving `needFetch` as it was. `onResume` therefore calls this method
     * again, unless an earlier `reloadChatList` had asked for a full fetch.
     */
    public void reloadIfVisible() {
        ChatPendingReload pending = pendingReload;
        if (!pending.isViewVisible()) {
            pending.setPendingReload(true);
            return;
        }
        pending.setPendingReload(false);
        switch (this.listType) {
            case NONE: {
                if (filterSplit.isEnabled()) {
                    View chatListView = view;
                    // Removing before posting debounces the reload: several calls within 100 ms
                    // collapse into one run of `delayedReloadRunnable`.
                    chatListView.removeCallbacks(delayedReloadRunnable);
                    view.postDelayed(delayedReloadRunnable, 100L);
                } else {
                    reloadInteractor.reload(this.pageIndex);
                }
                break;
            }
            case UNREAD: {
                // Unlike `reloadChatList`, this passes false for both flags.
                unreadInteractor.load(pageIndex, false, false);
                break;
            }
            case UNREPLIED:
            case UNREPLIED_DUE_SOON:
            case UNREPLIED_OVERDUE: {
                unrepliedInteractor.reload();
                break;
            }
            default:
                break;
        }
    }

    public ChatListBinder getChatListEntry() {
        return buyerFilter.getChatListBinder();
    }

    /**
     * Posted to and removed from the view; it reruns the visibility check when it fires.
     */
    public final Runnable reloadRunnable = this::reloadIfVisible;

    public final Runnable delayedReloadRunnable = new DelayedReloadRunnable(this);

    /**
     * Restores the normal title after `showConnecting`. The title shows expired-chat mode when the
     * data provider reports it, and the loading spinner stops. All main-handler callbacks are
     * cleared, so no other delayed title change fires afterwards.
     */
    public final void showTitle() {
        int titleId = view.chatDataProvider.get().isExpiredChatMode() ? R.string.sp_chat_message_box_expired_chat : R.string.sp_label_chats;
        ((BaseActionBarActivity) view.activity).actionBar().setTitle(ResourceUtils.getString(titleId));
        ((BaseActionBarActivity) view.activity).actionBar().setLoading(false);
        mainHandler.removeCallbacksAndMessages(null);
        view.refreshViewState(true);
    }

    /**
     * True for all three unreplied variants. `applyChatState` uses it to skip `reloadChatList` for
     * these types.
     */
    public final boolean isUnreplied() {
        ChatListType type = listType;
        return
                type == ChatListType.UNREPLIED || type == ChatListType.UNREPLIED_DUE_SOON || type == ChatListType.UNREPLIED_OVERDUE;
    }

    /** Returns true when at least one chat already has a preview text to show. */
    /** The filter of the list shown. */
    public ChatFilter getCurrentFilter() {
        return listFilter;
    }

    /** Whether the list holds any chat to show. */
    public boolean hasChatData(List<ChatItem2> chatList) {
        return chatList != null && !chatList.isEmpty();
    }

    public boolean hasPreviews(List<ChatItem2> chatList) {
        // A null or empty list, or one where every preview is empty, gives false.
        boolean hasPreview = false;
        if (chatList != null) {
            for (ChatItem2 chat : chatList) {
                if (!TextUtils.isEmpty(chat.getPreviewText())) {
                    hasPreview = true;
                    break;
                }
            }
        }
        return hasPreview;
    }

    /**
     * All four checks must hold: the full list is shown, the view is visible, the host is a
     * `ChatListActivity`, and that activity has locate enabled.
     */
    public boolean isOnChatListTab() {
        return listType == ChatListType.NONE && pendingReload.isViewVisible() &&
                view.getContext() instanceof ChatListActivity &&
                ((ChatListActivity) view.getContext()).isLocateEnabled();
    }

    /**
     * Handles a finished load. After a success with no preview texts, it only reveals the empty
     * recycler with its adapter and does not hand the list to the view. After a success with
     * previews, or after a failure, the list goes through `updateChatList`. End detection is size
     * + 1 == `chatCount`: 20 items with a `chatCount` of 21 ends loading, while 21 items does not.
     */
    public void onLoadResult(ChatListResult.ChatLoadInteractor result) {
        boolean success = result.success;
        boolean hasMore = result.hasMore;
        List<ChatItem2> list = result.chatList;
        if (success) {
            boolean hasCache = hasPreviews(list);
            // The connecting title reverts after a delay only when cached previews exist (see
            // `showConnecting`).
            showConnecting(hasCache);
            if (!hasCache) {
                ChatListView chatListView = view;
                chatListView.emptyView.setVisibility(View.GONE);
                chatListView.listView.setVisibility(View.VISIBLE);
                chatListView.listView.setAdapter(chatListView.chatListAdapter);
            } else {
                updateChatList(hasMore, list.size() + 1 == this.chatCount, false, list);
            }
        } else {
            updateChatList(hasMore, list.size() + 1 == this.chatCount, false, list);
        }
        // Listeners are re-registered, and the type-specific load starts after every result,
        // whether the load succeeded or failed.
        registerEventBus();
        loadByListType();
    }

    /**
     * Event data is read as an Integer: a positive value is ignored, and zero or below forces a
     * full reload with progress reset.
     */
    public final EventHandler chatListUpdateListener = new EventHandler() {
        @Override
        public void onEvent(MessageEventData event) {
            int resultCode = (Integer) event.data;
            if (resultCode > 0) {
                return;
            }
            reloadChatList(true, true);
        }
    };

    public final EventHandler conversationsByIdsListener = new EventHandler() {
        @Override
        public void onEvent(MessageEventData event) {
            reloadChatList(true, true);
        }
    };

    public final EventHandler conversationsByFiltersListener = new EventHandler() {
        @Override
        public void onEvent(MessageEventData event) {
            reloadChatList(true, true);
        }
    };

    /**
     * Badge changes take the lighter `reloadIfVisible` path, not a full fetch.
     */
    public final EventHandler badgeUpdateListener = new EventHandler() {
        @Override
        public void onEvent(MessageEventData event) {
            reloadIfVisible();
        }
    };

    /**
     * Hands a list to the view, settles the load-more footer, and publishes the locate state. When
     * locate optimisation is on and the cache is inactive, the list is cut after the first
     * `bestIndex` non-header items. Any section headers left at the tail are dropped too. For
     * example, with bestIndex 2 and [H, A, B, H, C], the third item C is reached at index 4. The
     * index backs off past the header at 3, giving [H, A, B]. A cut list always forces `isEnd` to
     * false so more can load.
     */
    public final void updateChatList(
            boolean hasMore,
            boolean isEnd,
            boolean resetRefresh,
            List<ChatItem2> updatedList
    ) {
        final boolean optimizeEnabled = ChatFeatureFlags.isLocateOptimizeEnabled() && !chatCache.isActive();
        if (optimizeEnabled) {
            BestIndexHolder holder = locateState;
            int index = 0;
            int itemCount = 0;
            List<ChatItem2> limitedList;
            while (true) {
                if (index >= updatedList.size()) {
                    limitedList = updatedList;
                    break;
                }
                if (!updatedList.get(index).isSectionHeader()) {
                    itemCount++;
                    // With bestIndex at `Integer.MAX_VALUE` this never holds, and the whole list
                    // is kept.
                    if (itemCount > holder.bestIndex) {
                        // Drop section headers that would be left at the end of the cut list
                        while (index > 0 && updatedList.get(index - 1).isSectionHeader()) {
                            index--;
                        }
                        limitedList = new ArrayList<>(updatedList.subList(0, index));
                        break;
                    }
                }
                index++;
            }
            if (limitedList.size() < updatedList.size()) {
                isEnd = false;
            }
            updatedList = limitedList;
        }
        view.updateChatList(updatedList, hasMore);
        // The footer is closed for good at the end of the list; otherwise it is only hidden so a
        // later page can load.
        isLoading = false;
        if (isEnd) {
            ChatListScrollController scrollController = view.getScrollController();
            Logger.debug("endLoading");
            scrollController.loadMoreHelper.endLoading();
        } else {
            ChatListScrollController scrollController = view.getScrollController();
            Logger.debug("hideLoading");
            scrollController.loadMoreHelper.hideLoading();
        }
        if (resetRefresh) {
            isRefreshing = false;
        }

        // The locate state is built from the list the view now holds after the update, not from
        // `updatedList`.
        List<ChatItem2> chatList = view.getChatList();
        LocateUnreadHost locateHost = chatListViewModel.locateHost;
        if (locateHost != null) {
            List currentList = chatList == null ? (List) EmptyList.INSTANCE : chatList;
            kotlinx.coroutines.flow.MutableStateFlow<LocateState> stateFlow = (kotlinx.coroutines.flow.MutableStateFlow<LocateState>) locateHost.state;
            boolean enableLocateUnread = locateHost.locateEnabled.getValue().booleanValue();
            boolean headerMissing = false;
            // The header flag is only checked while more pages remain: it is true when no section
            // header has chat id -1002.
            if (!isEnd) {
                boolean hasHeader = false;
                for (Object element : currentList) {
                    ChatItem2 item = (ChatItem2) element;
                    if (item.isSectionHeader() && item.getPChatId() == -1002L) {
                        hasHeader = true;
                        break;
                    }
                }
                headerMissing = !hasHeader;
            }
            // The version rises by one only when `resetRefresh` is true; otherwise the new state
            // keeps the previous version.
            long version = ((long) (resetRefresh ? 1 : 0)) + stateFlow.getValue().version;
            stateFlow.setValue(new LocateState(currentList, isEnd, enableLocateUnread, headerMissing, version));
        }
    }

    @Override
    public void onViewCreated() {
        ((ChatLifecycleListener) lifecycleListener).register();
        ChatListView chatListView = view;
        ChatListViewModel controller = chatListViewModel;
        controller.attachView(chatListView);
        controller.presenter = this;
        kotlinx.coroutines.flow.MutableStateFlow visibleFlow = (kotlinx.coroutines.flow.MutableStateFlow) ChatStoreHelper.visibleFlow.getValue();
        controller.locateHost = new LocateUnreadHost(controller.scope, visibleFlow, this);
        syncInteractor.execute();
        chatSyncInteractor.execute();
        kotlin.Lazy newSyncFlag = ChatFeatureFlags.newSyncEnabled;
        if ((Boolean) newSyncFlag.getValue()) {
            ChatPoller poller = pollerProvider.get();
            ChatPoller.Data params = new ChatPoller.Data();
            if ((Boolean) newSyncFlag.getValue() && ChatFeatureFlags.INSTANCE.isPollEnabled()
                    && !poller.pollState.isPolling() && !poller.fetchState.isFetched()) {
                poller.request(params);
            }
        }
        chatTracker.track(
                ChatListFeatureTracker.Feature.Pin.key,
                ChatListFeatureTracker.Feature.Mute.key,
                ChatListFeatureTracker.Feature.Label.key,
                ChatListFeatureTracker.Feature.Archive.key,
                ChatListFeatureTracker.Feature.Delete.key,
                ChatListFeatureTracker.Feature.MarkRead.key,
                ChatListFeatureTracker.Feature.Report.key
        );
        bizChatTracker2.track(
                BizChatFeatureTracker.Feature.BizChatList.key,
                BizChatFeatureTracker.Feature.BizChatEntry.key
        );
    }

    /**
     * Cleared by list-type changes and by `updateChatList` when asked; it is read elsewhere.
     */
    public boolean isRefreshing;

    @Override
    public void onResume() {
        ChatPendingReload pending = pendingReload;
        pending.setViewVisible(true);
        if (pending.isPendingReload()) {
            if (pending.isNeedFetch()) {
                reloadChatList(false, false);
            } else {
                reloadIfVisible();
            }
        }
    }

    @Override
    public void onPause() {
        ChatListViewModel controller = chatListViewModel;
        ChatLocateController localController = (ChatLocateController) controller.locateController.getValue();
        localController.cancelSearch();
        Job searchJob = localController.searchJob;
        if (searchJob != null) {
            searchJob.cancel((CancellationException) null);
        }
        pendingReload.setViewVisible(false);
    }

    @Override
    public void onDestroy() {
        chatListViewModel.onDestroy();
        EventBus.unregister("CMD_GET_PCHATLIST_SUCCESS", chatListUpdateListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("FETCH_CONVERSATIONS_BY_IDS_SUCCESS", conversationsByIdsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("FETCH_CONVERSATIONS_BY_FILTERS_SUCCESS", conversationsByFiltersListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("FETCH_CHAT_LIST_CONVERSATIONS_BY_FILTERS_SUCCESS", conversationsByFiltersListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_BADGE_UPDATE2", badgeUpdateListener, EventBus.BusType.NETWORK_BUS);
        ((ChatLifecycleListener) lifecycleListener).unregister();
        mainHandler.removeCallbacksAndMessages(null);
        view.removeCallbacks(reloadRunnable);
        view.removeCallbacks(delayedReloadRunnable);
    }

    /**
     * Registered in `onViewCreated` and unregistered in `onDestroy`.
     */
    public final EventSubscriber lifecycleListener = new ChatLifecycleListener(this);

    /**
     * Starts the first connection. The connecting title shows at once, with a timed revert when
     * cached previews exist. The new-sync path hands everything to a view-model coroutine.
     * Otherwise an A/B switch picks the fetch interactor or the connect interactor, and the
     * biz-chat load is then requested with `chatParams`.
     */
    public void initChatList() {
        showConnecting(hasPreviews(view.getChatList()));
        if (ChatFeatureFlags.isNewSyncEnabled()) {
            ChatListViewModel viewModel = chatListViewModel;
            BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, new InitChatListBlock(viewModel, null));
        } else {
            if (ChatAbTest.useFetchInteractor()) {
                fetchProvider.get().run(new ChatListFetchInteractor.Data(false));
            } else {
                connectInteractor.connect(false);
            }
            ChatParams params = chatParams;
            if (params != null) {
                bizChatLoader.request(new BizChatLoadInteractor.Data(params));
            }
        }
    }

    /**
     * Shows the connecting title and spinner. Clearing the main handler first drops any pending
     * `showTitle`, so only the latest call decides when the title reverts. With cached content the
     * title reverts after 1000 ms; otherwise it stays until `showTitle` runs from elsewhere. The
     * tab refresh is always reposted 1000 ms out, replacing any earlier post.
     */
    public final void showConnecting(boolean pickUpCachedRender) {
        ((BaseActionBarActivity) view.activity).actionBar().setTitle(ResourceUtils.getString(R.string.sp_chat_connecting_in_chat_list));
        ((BaseActionBarActivity) view.activity).actionBar().setLoading(true);
        mainHandler.removeCallbacksAndMessages(null);
        if (pickUpCachedRender) {
            mainHandler.postDelayed(this::showTitle, 1000L);
        }
        ChatListView activity = view;
        Runnable runnable = activity.getTabRefreshRunnable();
        activity.removeCallbacks(runnable);
        activity.postDelayed(runnable, 1000L);
    }

    /**
     * Listens on the network bus for list, conversation and badge events. One handler covers both
     * filter-fetch events; `onDestroy` removes exactly these five pairs.
     */
    public final void registerEventBus() {
        EventBus.register("CMD_GET_PCHATLIST_SUCCESS", chatListUpdateListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("FETCH_CONVERSATIONS_BY_IDS_SUCCESS", conversationsByIdsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("FETCH_CONVERSATIONS_BY_FILTERS_SUCCESS", conversationsByFiltersListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("FETCH_CHAT_LIST_CONVERSATIONS_BY_FILTERS_SUCCESS", conversationsByFiltersListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_BADGE_UPDATE2", badgeUpdateListener, EventBus.BusType.NETWORK_BUS);
    }

    /**
     * Holds `bestIndex`, which bounds the list cut in `updateChatList`. `applyChatState` resets it
     * to `Integer.MAX_VALUE` when the list type changes.
     */
    public final BestIndexHolder locateState = new BestIndexHolder();
}
