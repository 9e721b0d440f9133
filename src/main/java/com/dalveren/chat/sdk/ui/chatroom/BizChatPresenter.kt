/*
 * Drives a business chat room screen. It holds the in-memory message list and paging window, turns
 * view intents into sends, navigation, keyboard changes and tracking, and pushes list updates back
 * to the view. fetchFromDB reads messages from local storage through the data coordinator, and
 * requestSyncMessages asks the server for more around the current anchor. Both are keyed to
 * searchState.anchorMessageId, and onMessagesFetched drops results for any other anchor.
 * scrollToMessage resets that state when its target isn't loaded, and refreshMessageList performs
 * the pending scroll later. Most work runs in presenterScope, so callbacks can arrive after the
 * view is gone, and each path checks view first.
 */
package com.dalveren.chat.sdk.ui.chatroom

import android.app.Activity
import android.text.TextUtils
import android.util.LongSparseArray
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.JsonObject
import com.dalveren.chat.sdk.CallHost
import com.dalveren.chat.sdk.ChatEnvironment
import com.dalveren.chat.sdk.ChatSdk
import com.dalveren.chat.sdk.ChatSdkListener
import com.dalveren.chat.sdk.VideoCallTrackingData
import com.dalveren.chat.sdk.config.ChatRoomPageConfigStore
import com.dalveren.chat.sdk.data.api.request.ChatRequestBuilder
import com.dalveren.chat.sdk.data.feedback.FeedbackRequest
import com.dalveren.chat.sdk.data.proto.ChatBizID
import com.dalveren.chat.sdk.domain.constant.SyncDirection
import com.dalveren.chat.sdk.domain.data.ChatDataSource
import com.dalveren.chat.sdk.domain.data.ChatInfoStore
import com.dalveren.chat.sdk.domain.data.ChatRoomDataStore
import com.dalveren.chat.sdk.domain.data.LocalChatData
import com.dalveren.chat.sdk.domain.intent.ChatRoomIntent
import com.dalveren.chat.sdk.domain.interactor.ChatAccountInteractor
import com.dalveren.chat.sdk.domain.interactor.ChatDataCoordinator
import com.dalveren.chat.sdk.domain.interactor.ChatEventInteractor
import com.dalveren.chat.sdk.domain.interactor.ChatHistoryInteractor
import com.dalveren.chat.sdk.domain.interactor.ChatMediaInteractor
import com.dalveren.chat.sdk.domain.interactor.ChatMessageInteractor
import com.dalveren.chat.sdk.domain.interactor.ChatMessageSyncInteractor
import com.dalveren.chat.sdk.domain.interactor.ChatPresenceInteractor
import com.dalveren.chat.sdk.domain.interactor.ChatReadInteractor
import com.dalveren.chat.sdk.domain.interactor.ChatRoomInteractor
import com.dalveren.chat.sdk.domain.interactor.ChatShopInteractor
import com.dalveren.chat.sdk.domain.interactor.ChatUserInteractor
import com.dalveren.chat.sdk.domain.interactor.ChatUserStateInteractor
import com.dalveren.chat.sdk.domain.interactor.ConversationPrefetchInteractor
import com.dalveren.chat.sdk.domain.interactor.GetChatInfoInteractor
import com.dalveren.chat.sdk.domain.interactor.MessageListProcessor
import com.dalveren.chat.sdk.domain.interactor.TeleconsultInteractor
import com.dalveren.chat.sdk.domain.manager.DialogResultListener
import com.dalveren.chat.sdk.domain.manager.DismissDialogOnCancel
import com.dalveren.chat.sdk.domain.model.ChatInfo
import com.dalveren.chat.sdk.domain.model.ChatMessage
import com.dalveren.chat.sdk.domain.model.MessageSearchSession
import com.dalveren.chat.sdk.domain.model.SearchHighlight
import com.dalveren.chat.sdk.domain.model.SearchResult
import com.dalveren.chat.sdk.domain.tracking.ChatRoomTracker
import com.dalveren.chat.sdk.domain.tracking.ChatTracking
import com.dalveren.chat.sdk.domain.tracking.ExpiredRequestFilter
import com.dalveren.chat.sdk.domain.tracking.SendMessageTracker
import com.dalveren.chat.sdk.domain.tracking.SendMessageTrackingInfo
import com.dalveren.chat.sdk.dre.ChatSdkJsEventData
import com.dalveren.chat.sdk.dre.ConversationInfoEvent
import com.dalveren.chat.sdk.dre.DreCardListener
import com.dalveren.chat.sdk.dre.DreLogicHolder
import com.dalveren.chat.sdk.dre.DreMessageBuilder
import com.dalveren.chat.sdk.stickybanner.StickyBannerController
import com.dalveren.chat.sdk.ui.base.BasePresenter
import com.dalveren.chat.sdk.ui.chatroom.bizchat.BizChatHandler
import com.dalveren.chat.sdk.ui.chatroom.call.BizCallStrategy
import com.dalveren.chat.sdk.ui.chatroom.call.CallController
import com.dalveren.chat.sdk.ui.chatroom.call.NoCallStrategy
import com.dalveren.chat.sdk.ui.chatroom.call.SpxDriverCallStrategy
import com.dalveren.chat.sdk.ui.chatroom.cell.spx.deliverystatus.callback.DeliveryStatusCallback
import com.dalveren.chat.sdk.ui.chatroom.cell.utils.CellUtils
import com.dalveren.chat.sdk.ui.chatroom.dialog.ConfirmDialog
import com.dalveren.chat.sdk.ui.chatroom.dialog.ConfirmDialogContent
import com.dalveren.chat.sdk.ui.chatroom.minichat.MiniBizChatActivity
import com.dalveren.chat.sdk.ui.chatroom.model.ChatState
import com.dalveren.chat.sdk.ui.chatroom.model.event.ChatRoomEvent
import com.dalveren.chat.sdk.ui.chatroom.sdk.ScrollAction
import com.dalveren.chat.sdk.ui.chatroom.sdk.recyclerview.ChatHelper
import com.dalveren.chat.sdk.ui.chatroom.view.ChatShortcutView
import com.dalveren.chat.sdk.ui.common.ProgressShowTask
import com.dalveren.chat.sdk.ui.helper.ToastHelper
import com.dalveren.chat.sdk.ui.helper.ToastMessage
import com.dalveren.chat.sdk.ui.util.ChatErrorReporter
import com.dalveren.chat.sdk.ui.util.ChatStrings
import com.dalveren.chat.sdk.ui.util.KeyboardUtil
import com.dalveren.plugins.chatinterface.bizchat.chatroom.BizAction
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomInfo
import com.dalveren.plugins.chatinterface.bizchat.chatroom.PlusPanelItem
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ReadOnlyInfo
import com.dalveren.plugins.chatinterface.bizchat.chatroom.TrackingAction
import com.dalveren.plugins.chatinterface.bizchat.chatroom.TrackingEvent
import com.dalveren.plugins.chatinterface.bizchat.chatroom.TrackingTarget
import com.dalveren.plugins.chatinterface.bizchat.data.MessageSource
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcut
import com.dalveren.plugins.chatinterface.messageshortcut.ShortcutAction
import com.dalveren.sdk.modules.call.CallBizType
import com.dalveren.sdk.modules.chat.ChatCellRegistry
import com.dalveren.sdk.modules.chat.ChatParticipants
import com.dalveren.sdk.modules.chat.ChatSdkModule
import com.dalveren.sdk.modules.chat.ChatSdkProvider
import com.dalveren.tw.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException

/**
 * Chat info, messages and search state live in this presenter, while the injected stores and
 * interactors do the loading. Members of BizChatHandler that aren't overridden here are forwarded
 * to bizChatHandler through Kotlin delegation. The presenter also serves as the list's load-more
 * listener, the shortcut bar listener and the card listener.
 */
class BizChatPresenter(
    val chatInfoInteractor: GetChatInfoInteractor,
    val userStateInteractor: ChatUserStateInteractor,
    val dataCoordinator: ChatDataCoordinator,
    val sendMessageHelper: BizChatMessageSender,
    val messageInteractor: ChatMessageInteractor,
    val teleconsultInteractor: TeleconsultInteractor,
    val userInteractor: ChatUserInteractor,
    val eventInteractor: ChatEventInteractor,
    val accountInteractor: ChatAccountInteractor,
    val conversationPrefetchInteractor: ConversationPrefetchInteractor,
    val mediaInteractor: ChatMediaInteractor,
    val historyInteractor: ChatHistoryInteractor,
    val roomInteractor: ChatRoomInteractor,
    val stickyBannerController: StickyBannerController,
    val environment: ChatEnvironment,
    val callHost: CallHost,
    val bizChatHandler: BizChatHandler,
    val chatConfigStore: ChatRoomPageConfigStore,
    val listener: ChatSdkListener,
    val cellUtils: CellUtils,
    val messageListProcessor: MessageListProcessor,
    val chatRoomDataStore: ChatRoomDataStore,
    val chatDataSource: ChatDataSource,
    val userStateInteractor2: ChatMessageSyncInteractor,
    val readInteractor: ChatReadInteractor,
    val presenceInteractor: ChatPresenceInteractor,
    val sdkModule: ChatSdkModule,
    val shopInteractor: ChatShopInteractor,
    val tracker: ChatRoomTracker,
    val chatInfoStore: ChatInfoStore,
) : BasePresenter<BizChatView>(),
    ChatHelper.LoadMoreListener,
    ChatShortcutView.ShortcutListener,
    BizChatHandler by bizChatHandler,
    DreCardListener {

    // Wraps callHost. isCallAvailable sets its callBizId and strategy, and the strategy type
    // decides whether calls are offered.
    val callController = CallController(callHost)
    // Built with this presenter. registerEvents, onResume, onPause and onDestroy drive its
    // register, registerUI, unregisterUI and unregister calls.
    val eventRegistrar = ChatEventRegistrar(this)
    // bizId and conversationId start at -1 as unset markers. onSearchMessage won't run while
    // either is not positive, and SendText tracking records conversationId only when it is above
    // zero.
    var bizId = -1
    var conversationId = -1L
    // Copied into participants.self.shopId on each chat info load when set. A null value leaves
    // the previous shop id in place.
    var selfShopId: Long? = null
    // Passed to the media picker and recorded as the send source for tracking, where only values
    // of zero or more are kept.
    var searchIndex = 0
    // Paging window for the current anchor: the anchor id, newer and older counts, boundaries, and
    // in-flight sync request ids. scrollToMessage replaces it with a new ChatState(messageId)
    // whenever it jumps to a message that isn't loaded. An anchor of -1 makes fetchFromDB and
    // requestSyncMessages do nothing.
    var searchState = ChatState()
    // True while the shown list has nothing. The first fetch into an empty list then refreshes at
    // once instead of waiting for the batched update.
    var isMessageListEmpty = true
    // Ordered newest first: latestMessage is the first element, live messages are inserted at the
    // front, and the oldest loaded message is last. It must stay an ArrayList because
    // applyExpandState replaces elements in place by index.
    var messages: List<ChatMessage> = ArrayList()
    var latestMessage: ChatMessage? = null
    // One Runnable per presenter. Its scheduled flag keeps at most one delayed refresh queued, and
    // scrollToMessage clears the flag and removes the callback.
    val batchUpdater = BatchUpdater()
    // A var because scrollToMessage marks the current instance cancelled and swaps in a fresh one.
    // A queued old instance then finds cancelled set and does nothing.
    var batchFetcher = BatchFetcher()
    val batchRequester = BatchRequester()
    // Set by onLoadOlder and onLoadNewer, and cleared in onMessagesFetched once the page arrives
    // or the boundary is reached. They decide whether the view's loading spinners get finished.
    var loadingOlder = false
    var loadingNewer = false
    var hasStarted = false
    // Ids the view asks to highlight. refreshMessageList highlights every loaded message whose id
    // is listed and then drops those ids. Ids not yet loaded stay for a later refresh.
    val expandedIds = ArrayList<Long>()
    var isFirstLoad = true
    // True until the first page-view report. Later reports send is_initial false and is_back true.
    var isInitialView = true
    // Guards reportChatRoomView so it reports once between pauses; onPause clears it.
    var chatInfoReported = false
    var chatRoomViewTracked = false
    // Current search highlight. It is set from search results, or from local data loaded with a
    // keyword, and cleared when a search returns no ids.
    var searchHighlight: SearchHighlight? = null
    var searchKeyword: String? = null
    // Set once the sticky banner load has started, so the banner reloads only when the
    // participants change.
    var participantsLoaded = false
    // Search results are stored and paged only while this is true. onSearchMessage and
    // loadMoreSearchResultIfNeeded both return early otherwise.
    var searchAllowed = false
    // Checked in onStart. When message processing is enabled, it clears the cached ids and forces
    // a full reload, then resets itself.
    var needsReloadOnStart = false
    // Holds the current search result (keyword, ids, cursor, hasMore) and the isSearching flag,
    // which blocks another page request while one is running.
    val messageSearch = MessageSearchSession()
    // Starts with zero user and shop ids. onChatInfoLoaded fills in the user ids and the self shop
    // id before passing it to the card renderer.
    val participants = ChatParticipants(
        ChatParticipants.Participant(0L, 0L),
        ChatParticipants.Participant(0L, 0L),
    )
    val pendingHighlightIds = HashSet<Long>()
    // Message ids the user expanded in this session, read by applyExpandState. A missing id counts
    // as collapsed.
    private val expandedMap by lazy { LongSparseArray<Boolean>() }

    // Applies freshly loaded chat info: stores it, updates the view and participant ids, reports
    // the page view, and starts follow-up loads. Null info or a detached view leaves everything
    // untouched.
    private fun onChatInfoLoaded(info: ChatInfo?) {
        if (info == null) {
            return
        }
        val env = environment
        val currentView = view ?: return
        val store = chatInfoStore
        val previous = store.chatInfo
        // True when there was no earlier info, or when partner account id, self user id or partner
        // type differs. For example, the same ids with partnerType changing from 1 to 2 give true.
        val participantsChanged = !(
            previous != null &&
                previous.partnerAccountId == info.partnerAccountId &&
                previous.selfUserId == info.selfUserId &&
                previous.partnerType == info.partnerType
            )
        // Read before the store is overwritten two lines below. Moving that assignment up would
        // make partnerChanged always false.
        val oldInfo = store.chatInfo
        val partnerChanged = !(oldInfo != null && oldInfo.partnerUserId == info.partnerUserId)
        store.chatInfo = info
        currentView.setChatInfo(info)
        val chatParticipants = participants
        val current = store.chatInfo
        chatParticipants.self.userId = current?.selfUserId ?: 0L
        // Prefers a non-zero partnerAccountId, then partnerUserId, then 0. For example, account id
        // 0 with user id 55 gives 55.
        chatParticipants.partner.userId = current?.partnerAccountId?.takeIf { it != 0L }
            ?: store.chatInfo?.partnerUserId ?: 0L
        selfShopId?.let { chatParticipants.self.shopId = it }
        DreLogicHolder.renderer?.updateParticipants(chatParticipants, view?.mActivity)
        // Called on every load, but it reports only once per resume because of chatInfoReported.
        reportChatRoomView()
        try {
            // Banner loading starts on the first load that has info, and again only when
            // participants change. Errors while setting it up are logged and reported rather than
            // stopping the rest of this method.
            if (store.chatInfo != null && (!participantsLoaded || participantsChanged)) {
                participantsLoaded = true
                var bannerParams: Any? = null
                // Banner params are passed only when preloading is on and the environment supplies
                // a pair. The pair's second element is used; otherwise null goes to the
                // controller.
                if (!env.isBannerPreloadDisabled()) {
                    val pair = env.getBannerParams()
                    if (pair != null) {
                        bannerParams = pair.second
                    }
                }
                presenterScope().launch {
                    stickyBannerController.load(bizId, conversationId, bannerParams)
                }
            }
        } catch (e: Throwable) {
            AppLogger.logException(e)
            ChatErrorReporter.report(e)
        }
        // Cards are re-fetched only when the partner user id changed, which includes the first
        // load when no earlier info existed.
        if (env.isPartnerRefreshEnabled(bizId) && partnerChanged) {
            presenterScope().launch {
                refreshChatRoomUi()
            }
        }
        // Food merchant chats reload the local message window each time chat info arrives.
        if (bizId == ChatBizID.CHAT_BIZ_ID_BUYER_FOOD_MERCHANT_CHAT.value) {
            fetchFromDB(false)
        }
        // With order info sync on, info carrying neither an order id nor an item id is synced
        // through roomInteractor in a coroutine.
        if (ChatSdk.config.isOrderInfoSyncEnabled() && info.orderId == 0L && info.itemId == 0L) {
            presenterScope().launch {
                roomInteractor.syncChatInfo(bizId, conversationId, info)
            }
        }
    }

    // Sends conversation id, biz id and a read-only flag to the card renderer as JSON. The flag is
    // true for any state other than NOT_READ_ONLY, and false when no chat info is stored yet.
    private fun sendConversationInfoToDre() {
        val context = view?.context
        val chatInfo = chatInfoStore.chatInfo
        val eventData = ChatSdkJsEventData(
            ChatSdkJsEventData.ConversationInfo(
                conversationId.toString(),
                bizId,
                chatInfo != null && chatInfo.readOnlyInfo.state != ReadOnlyInfo.State.NOT_READ_ONLY,
            ),
        )
        DreLogicHolder.renderer?.sendEvent(context, DreMessageBuilder.gson.toJson(eventData))
    }

    // Merges a coordinator result into the list and decides how soon the view is updated. Results
    // for another anchor, or without a view, are ignored. The list is replaced wholesale, and
    // addedCount is the size difference. For example, going from 20 to 40 messages while
    // loadingOlder gives 20, so the older spinner stops and the view updates at once. A result
    // that meets neither paging condition only queues the 300 ms batched refresh.
    private suspend fun onMessagesFetched(result: ChatDataCoordinator.Result) {
        val currentView = view
        val state = searchState
        // Drop results that belong to an earlier anchor message
        if (result.requestMessageId != state.anchorMessageId || currentView == null) {
            return
        }
        state.hasMoreNewerLocalMessage = result.hasMoreNewer
        state.hasMoreOlderLocalMessage = result.hasMoreOlder
        ChatErrorReporter.log(
            "ChatSyncMessageIds - hasMoreNewerLocalMessage = " + state.hasMoreNewerLocalMessage +
                " - hasMoreOlderLocalMessage = " + state.hasMoreOlderLocalMessage,
        )
        // Only disables load-more directions whose end is reached. Re-enabling happens in
        // scrollToMessage.
        updateLoadMoreEnabled()
        // When another search page is requested, the loading indicator stays up until that search
        // finishes.
        if (!loadMoreSearchResultIfNeeded()) {
            currentView.hideLoading()
        }
        val oldSize = messages.size
        val newMessages = ArrayList(result.messages)
        messages = newMessages
        val addedCount = newMessages.size - oldSize
        latestMessage = messages.firstOrNull()
        val updater = batchUpdater
        // The first page into a list marked empty is shown at once. If the list wasn't marked
        // empty, the update is batched instead.
        if (oldSize == 0) {
            if (isMessageListEmpty) {
                refreshMessageList()
            } else if (!updater.scheduled) {
                updater.scheduled = true
                currentView.postDelayed(updater, 300L)
            }
        } else {
            // Older paging counts as done when items arrived, or when the older boundary is the
            // end and nothing more is stored locally. Newer paging counts as done when items
            // arrived or the newest message is reached.
            val olderLoaded = loadingOlder && (
                addedCount > 0 ||
                    (searchState.olderBoundary is ChatState.Boundary.End && !searchState.hasMoreOlderLocalMessage)
                )
            val newerLoaded = loadingNewer && (addedCount > 0 || searchState.isNewestReached())
            if (olderLoaded || newerLoaded) {
                if (loadingOlder) {
                    loadingOlder = false
                    currentView.finishLoadingOlder()
                }
                if (loadingNewer) {
                    loadingNewer = false
                    currentView.finishLoadingNewer()
                }
                // The list is pushed only when it grew. Reaching a boundary without new items just
                // stops the spinner.
                if (messages.size - oldSize > 0) {
                    applyExpandState(messages)
                    currentView.updateMessages(messages, true)
                }
            } else if (!updater.scheduled) {
                // Batch the UI refresh when nothing new has to be shown right away
                updater.scheduled = true
                currentView.postDelayed(updater, 300L)
            }
        }
        isMessageListEmpty = messages.isEmpty()
        // Post-processing runs only when the config enables it and the result asks for it. A
        // result that asks for a refetch triggers another non-forced local fetch afterwards.
        if (!ChatSdk.config.isMessageProcessingEnabled() || !result.shouldProcess) {
            return
        }
        messageListProcessor.execute(MessageListProcessor.Params(result.messages, result.shouldRefetch))
        if (result.shouldRefetch) {
            fetchFromDB(false)
        }
    }

    // Centers on the message with smooth scrolling. By default, a message that isn't in the list
    // is loaded from both local storage and the server.
    fun jumpToMessage(messageId: Long, source: MessageSource = MessageSource.Both) {
        scrollToMessage(messageId, ScrollAction.Alignment.Center, true, source)
    }

    // Returns whether the biz action was handled. It returns false when biz actions are off for
    // this bizId, when no activity or chat info exists, or when anything throws; a throw is logged
    // and reported. The tracker is told whether the latest message came from the partner.
    fun onBizActionClicked(action: BizAction): Boolean {
        val handled: Boolean? = try {
            val activity = view?.mActivity
            val chatInfo = chatInfoStore.chatInfo
            if (environment.isBizActionEnabled(bizId) && activity != null && chatInfo != null) {
                val roomInfo = toChatRoomInfo(chatInfo)
                val latest = latestMessage
                tracker.trackBizAction(action, roomInfo, latest != null && !latest.isSentByMe)
                performBizAction(activity, roomInfo)
            } else {
                false
            }
        } catch (e: Throwable) {
            AppLogger.logException(e)
            ChatErrorReporter.report(e)
            null
        }
        return handled ?: false
    }

    // Handles per-message actions. Expand and Collapse update both the in-memory map and the
    // persisted id list stored under a key built from the conversation id. They then refresh the
    // list so applyExpandState picks up the change.
    private fun handleChatEvent(event: ChatRoomIntent.MessageAction) {
        when (event) {
            is ChatRoomIntent.MessageAction.Resend -> {
                val message = event.message
                presenterScope().launch {
                    sendMessageHelper.resend(message)
                }
            }

            is ChatRoomIntent.MessageAction.Expand -> {
                val message = event.message
                expandedMap.put(message.messageId, true)
                val key = cellUtils.getExpandedKey(message.conversationId.toString())
                val ids = cellUtils.getExpandedIds(key)
                (ids as ArrayList<Long>).add(message.messageId)
                cellUtils.saveExpandedIds(key, ids)
                refreshMessageList()
            }

            is ChatRoomIntent.MessageAction.Collapse -> {
                val message = event.message
                expandedMap.remove(message.messageId)
                val key = cellUtils.getExpandedKey(message.conversationId.toString())
                val ids = cellUtils.getExpandedIds(key)
                (ids as ArrayList<Long>).remove(message.messageId)
                cellUtils.saveExpandedIds(key, ids)
                refreshMessageList()
            }

            is ChatRoomIntent.MessageAction.Feedback -> {
                val message = event.message
                // Without an activity, the feedback action does nothing, including its click
                // tracking.
                val activity = view?.mActivity ?: return
                val clickTracker = ChatSdk.errorCallback
                // The click is tracked only when the SDK has this callback. The page type follows
                // the same rule as getPageType.
                if (clickTracker != null) {
                    val pageType = if (activity is MiniBizChatActivity) "app_minichat_window" else "chat_window"
                    val params = JsonObject()
                    params.addProperty("account_id", ChatSdk.sessionData?.userId ?: 0L)
                    params.addProperty("conversation_id", message.conversationId.toString())
                    params.addProperty("convo_userid", participants.partner.userId)
                    params.addProperty("message_id", message.messageId.toString())
                    params.addProperty("shopid", ChatSdk.sessionData?.shopId)
                    params.addProperty("biz_id", message.bizId)
                    clickTracker.trackClick(pageType, "click", "", "hold_message_option_feedback_button", params)
                }
                // A missing helper or option list gives an empty option list; the feedback form
                // still opens.
                val options = ChatSdk.feedbackHelper?.value?.getFeedbackOptions()
                val feedbackOptions = options ?: emptyList()
                val user = ChatSdk.sessionData
                val request = FeedbackRequest(
                    feedbackOptions,
                    message.conversationId.toString(),
                    message.messageId.toString(),
                    user?.userId ?: 0L,
                    "",
                    "",
                    "",
                    user?.shopId ?: 0L,
                    chatInfoStore.chatInfo?.partnerUserId ?: 0L,
                    sdkModule.source,
                    message.bizId,
                )
                listener.openFeedback(activity, request)
            }
        }
    }

    // Page navigation works only when the view's context implements ChatRoomNavigator; with any
    // other context these intents do nothing. PostEvent builds a ChatRoomEvent and hands it to the
    // sender in a coroutine.
    private fun handleScreenNavigation(intent: ChatRoomIntent.Navigation) {
        when (intent) {
            is ChatRoomIntent.Navigation.Page.OpenShopProfile ->
                (view?.context as? ChatRoomNavigator)?.openShopProfile()

            is ChatRoomIntent.Navigation.Page.OpenSettings ->
                (view?.context as? ChatRoomNavigator)?.openSettings()

            is ChatRoomIntent.Navigation.Page.OpenOrders ->
                (view?.context as? ChatRoomNavigator)?.openOrders()

            is ChatRoomIntent.Navigation.Page.OpenProducts ->
                (view?.context as? ChatRoomNavigator)?.openProducts()

            is ChatRoomIntent.Navigation.PostEvent -> {
                val event = ChatRoomEvent(intent.conversationId, intent.bizId, intent.extra, intent.messageId)
                presenterScope().launch {
                    sendMessageHelper.handleEvent(event)
                }
            }
        }
    }

    // Handles keyboard intents. SendText with null text does nothing. Otherwise a request id is
    // built first so the send can be matched to its tracking record.
    private fun handleKeyboardIntent(intent: ChatRoomIntent.Keyboard) {
        when (intent) {
            is ChatRoomIntent.Keyboard.SendText -> {
                val text = intent.text
                if (text != null) {
                    val requestId = ChatRequestBuilder().buildRequestId()
                    val sendTracker = SendMessageTracker
                    // Non-positive ids and negative search indexes are recorded as null rather
                    // than as placeholder numbers.
                    val convId: Long? = conversationId.takeIf { it > 0L }
                    val partnerUserId: Long? = participants.partner.userId.takeIf { it > 0L }
                    val partnerShopId: Long? = participants.partner.shopId.takeIf { it > 0L }
                    val biz = bizId
                    val source: Int? = searchIndex.takeIf { it >= 0 }
                    val viewSessionId = sdkModule.viewSession.get()
                    val pageType = getPageType()
                    // Remember the send request so that its outcome can be tracked later
                    synchronized(sendTracker) {
                        if (!requestId.isBlank()) {
                            val now = System.currentTimeMillis()
                            val pendingRequests = SendMessageTracker.pendingRequests
                            pendingRequests.entries.removeAll(ExpiredRequestFilter(now))
                            pendingRequests[requestId] = SendMessageTrackingInfo(
                                biz,
                                now,
                                source,
                                convId,
                                partnerUserId,
                                partnerShopId,
                                viewSessionId,
                                pageType,
                            )
                        }
                    }
                    presenterScope().launch {
                        sendMessageHelper.sendText(text, requestId)
                    }
                }
            }

            is ChatRoomIntent.Keyboard.ShowPlusPanel -> {
                // Without session data the plus panel isn't opened at all. The click is tracked
                // only when chat info exists.
                val user = ChatSdk.sessionData ?: return
                val chatInfo = chatInfoStore.chatInfo
                if (chatInfo != null) {
                    ChatTracking.trackPlusPanelClick(user.shopId, bizId, conversationId, chatInfo.partnerUserId, "plus_button")
                }
                val currentView = view ?: return
                var items: List<PlusPanelItem>? = null
                val viewChatInfo = currentView.bizChatInfo
                // Items come from the biz handler for the view's chat info. With no chat info, the
                // option view gets null.
                if (viewChatInfo != null) {
                    items = currentView.mPresenter.getPlusPanelItems(toChatRoomInfo(viewChatInfo))
                }
                val binding = currentView.binding
                binding.keyboardPane.setCustomKeyboardView(ChatSendOptionView(currentView.context, items))
                val pane = binding.keyboardPane
                // Opening a panel that is already shown changes nothing. Otherwise the pane is
                // shown, its listener is told, and the soft keyboard is hidden so the two don't
                // both take the screen.
                if (!pane.isCustomKeyboardShown) {
                    pane.pendingHide = false
                    pane.isCustomKeyboardShown = true
                    pane.customKeyboardContainer.visibility = View.VISIBLE
                    pane.listener?.onCustomKeyboardShown()
                    if (pane.isSoftInputShowing) {
                        val context = pane.context
                        if (context is Activity) {
                            val currentFocus = context.currentFocus
                            if (currentFocus != null) {
                                KeyboardUtil.hideKeyboard(currentFocus)
                            }
                        }
                    }
                }
            }

            is ChatRoomIntent.Keyboard.HidePlusPanel -> {
                val currentView = view
                if (currentView != null) {
                    val binding = currentView.binding
                    binding.inputView.resetState()
                    binding.keyboardPane.hideCustomKeyboard(false)
                }
            }

            is ChatRoomIntent.Keyboard.HideAll -> {
                val currentView = view
                if (currentView != null) {
                    val binding = currentView.binding
                    binding.inputView.resetState()
                    binding.keyboardPane.hideAll()
                }
            }
        }
    }

    // Handles input intents. It is a suspend function because TopBannerAction may wait on the
    // end-consultation dialog.
    private suspend fun handleInputIntent(intent: ChatRoomIntent.Input) {
        when (intent) {
            is ChatRoomIntent.Input.Dismiss -> {
                val currentView = view
                if (currentView != null) {
                    val binding = currentView.binding
                    binding.inputView.resetState()
                    binding.keyboardPane.hideAll()
                }
            }

            is ChatRoomIntent.Input.MaxLengthReached ->
                if (view != null) {
                    // The toast is posted to the main handler, so it shows on the UI thread
                    // whichever thread calls this.
                    ChatSdk.getMainHandler().post(
                        ToastMessage(
                            ChatStrings.getString(R.string.chat_sdk_max_characters_reached),
                            R.drawable.chat_sdk_ic_notice_error,
                        ),
                    )
                }

            is ChatRoomIntent.Input.OpenGallery -> {
                // Gallery and camera need session data, chat info and a view. The config flag
                // picks either the older openers or the media picker, which gets a camera flag,
                // bizId, conversationId and searchIndex.
                val user = ChatSdk.sessionData
                if (user != null) {
                    val chatInfo = chatInfoStore.chatInfo
                    if (chatInfo != null && view != null) {
                        ChatTracking.trackPlusPanelClick(
                            user.shopId,
                            bizId,
                            conversationId,
                            chatInfo.partnerUserId,
                            "gallery_button",
                        )
                        if (!ChatSdk.config.isNewMediaPickerEnabled()) {
                            ChatSdk.sdkListener.openGallery(view!!.mActivity, 4, 9)
                        } else {
                            ChatSdk.sdkListener.openMediaPicker(
                                view!!.mActivity,
                                bizId,
                                conversationId,
                                false,
                                searchIndex,
                            )
                        }
                    }
                }
            }

            is ChatRoomIntent.Input.OpenCamera -> {
                val user = ChatSdk.sessionData
                if (user != null) {
                    val chatInfo = chatInfoStore.chatInfo
                    if (chatInfo != null && view != null) {
                        ChatTracking.trackPlusPanelClick(
                            user.shopId,
                            bizId,
                            conversationId,
                            chatInfo.partnerUserId,
                            "camera_button",
                        )
                        if (!ChatSdk.config.isNewMediaPickerEnabled()) {
                            ChatSdk.sdkListener.openCamera(4, view!!.mActivity)
                        } else {
                            ChatSdk.sdkListener.openMediaPicker(
                                view!!.mActivity,
                                bizId,
                                conversationId,
                                true,
                                searchIndex,
                            )
                        }
                    }
                }
            }

            is ChatRoomIntent.Input.ShowStickers ->
                view?.showStickerPanel()

            is ChatRoomIntent.Input.PickDocument -> {
                trackChatEvent(
                    TrackingAction.CLICK,
                    TrackingTarget.PLUS_PANEL_DOCUMENTS,
                    null,
                )
                val currentView = view
                if (currentView != null) {
                    // The document size limit comes from page config and travels with the
                    // callback, so the picked file can be checked against it.
                    val maxSize = chatConfigStore.getMaxDocumentSize()
                    ChatSdk.documentPicker?.value?.pickDocument(
                        currentView.mActivity,
                        DocumentPickCallback(maxSize, currentView),
                    )
                }
            }

            is ChatRoomIntent.Input.TopBannerAction -> {
                // Only action type 1 is handled here; other banner actions are ignored.
                if (intent.actionType == 1) {
                    onEndTeleconsultationMy()
                }
            }
        }
    }

    // Stops a running spinner once local storage has nothing more in that direction. The loading
    // flags are left unchanged.
    fun finishLoadMoreIfExhausted() {
        if (loadingOlder && !searchState.hasMoreOlderLocalMessage) {
            view?.finishLoadingOlder()
        }
        if (loadingNewer && !searchState.hasMoreNewerLocalMessage) {
            view?.finishLoadingNewer()
        }
    }

    // Maps the chat biz id to a call biz type and picks a call strategy. Four biz ids map to call
    // types, and any other id returns false at once. callBizId is stored before the host's support
    // check, so an unsupported type leaves that id set with the earlier strategy. When calls are
    // disabled on the host, nothing changes and the answer comes from the strategy already set.
    fun isCallAvailable(chatBizId: Int): Boolean {
        val controller = callController
        val host = controller.callHost
        if (host.isCallEnabled()) {
            val callBizType: Int? = if (chatBizId == ChatBizID.CHAT_BIZ_ID_SPX_LOGISTICS_CHAT.value) {
                CallBizType.CHAT_BIZ_ID_SPX_LOGISTICS.value
            } else if (chatBizId == ChatBizID.CHAT_BIZ_ID_SHOPEE_FOOD_CHAT.value) {
                CallBizType.CHAT_BIZ_ID_SHOPEE_FOOD.value
            } else if (chatBizId == ChatBizID.CHAT_BIZ_ID_SPX_INSTANT_CHAT.value) {
                CallBizType.CHAT_BIZ_ID_SPX_INSTANT_CHAT.value
            } else if (chatBizId == ChatBizID.CHAT_BIZ_ID_BUYER_FOOD_DRIVER_CHAT.value) {
                CallBizType.CHAT_BIZ_ID_BUYER_FOOD_DRIVER_CHAT.value
            } else {
                null
            }
            if (callBizType == null) {
                return false
            }
            controller.callBizId = callBizType
            if (!host.isCallSupported(callBizType)) {
                return false
            }
            val type = controller.callBizId
            // The logistics type gets SpxDriverCallStrategy, the other three mapped types get
            // BizCallStrategy with the call biz id, and anything else gets NoCallStrategy.
            controller.strategy = if (type == CallBizType.CHAT_BIZ_ID_SPX_LOGISTICS.value) {
                SpxDriverCallStrategy()
            } else if (type != CallBizType.CHAT_BIZ_ID_SHOPEE_FOOD.value &&
                type != CallBizType.CHAT_BIZ_ID_SPX_INSTANT_CHAT.value &&
                type != CallBizType.CHAT_BIZ_ID_BUYER_FOOD_DRIVER_CHAT.value
            ) {
                NoCallStrategy()
            } else {
                BizCallStrategy(controller.callBizId)
            }
        }
        // Calls are available under any strategy other than NoCallStrategy.
        return controller.strategy !is NoCallStrategy
    }

    // Requests the next search page when one exists and the results still reach the loaded range.
    // Returns true only when it started that search. For example, result ids [900, 400] with
    // oldest loaded message 300 give 400 >= 300, so the next page is requested; with the oldest
    // loaded at 450 it returns false.
    private suspend fun loadMoreSearchResultIfNeeded(): Boolean {
        val session = messageSearch
        val result = session.result ?: return false
        if (!searchAllowed || !result.hasMore || session.isSearching) {
            return false
        }
        if (messages.size == 0 || result.messageIds.isEmpty()) {
            return false
        }
        // Only page further while the search results reach past the oldest loaded message
        if (result.messageIds.last() < messages.last().messageId) {
            return false
        }
        onSearchMessage(result.keyword, result.cursor)
        return true
    }

    // Marks this conversation read through the message interactor in a coroutine; the result isn't
    // awaited.
    fun markAsRead() {
        presenterScope().launch {
            messageInteractor.execute(ChatMessageInteractor.Params(bizId, conversationId))
        }
    }

    // Makes each message's isExpanded match expandedMap. A message that differs is cloned, and the
    // clone replaces the entry at the same index in messages, so the original object is never
    // mutated. Does nothing when message expansion is disabled in the environment.
    fun applyExpandState(list: List<ChatMessage>) {
        if (environment.isMessageExpandEnabled()) {
            list.forEachIndexed { index, message ->
                val isExpanded = expandedMap.get(message.messageId) ?: false
                if (isExpanded != message.isExpanded) {
                    val updated = message.clone()
                    updated.isExpanded = isExpanded
                    (messages as ArrayList<ChatMessage>)[index] = updated
                }
            }
        }
    }

    // Asks for confirmation, then ends the consultation. The coroutine suspends until the dialog
    // listener resumes it with the user's choice, and the dialog is dismissed if the coroutine is
    // cancelled first. Only a confirmed choice calls the interactor, and a false result shows a
    // failure toast while the view is still attached.
    private suspend fun onEndTeleconsultationMy() {
        trackChatEvent(
            TrackingAction.CLICK,
            TrackingTarget.TOP_BANNER_BUTTON,
            null,
        )
        val currentView = view ?: return
        val context = currentView.context ?: return
        val onDialogResult = EndConsultationDialogListener(this)
        val confirmed = suspendCancellableCoroutine<Boolean> { continuation ->
            val dialog = ConfirmDialog(
                context,
                ConfirmDialogContent(
                    ChatStrings.getString(R.string.chat_sdk_teleconsult_my_end_chat_dialog_title),
                    ChatStrings.getString(R.string.chat_sdk_teleconsult_my_end_chat_dialog_content),
                    ChatStrings.getString(R.string.chat_sdk_teleconsult_my_end_chat_dialog_positive),
                    ChatStrings.getString(R.string.chat_sdk_teleconsult_my_end_chat_dialog_negative),
                ),
                DialogResultListener(onDialogResult, continuation),
            )
            dialog.show()
            trackChatEvent(
                TrackingAction.IMPRESSION,
                TrackingTarget.END_CHAT_POPUP,
                null,
            )
            continuation.invokeOnCancellation(DismissDialogOnCancel(dialog))
        }
        if (confirmed) {
            presenterScope().launch {
                val ended = teleconsultInteractor.endConsultation(bizId, conversationId)
                if (!ended && view != null) {
                    ToastHelper.show(ChatStrings.getString(R.string.chat_sdk_teleconsult_my_end_chat_failed))
                }
            }
        }
    }

    fun registerEvents() {
        eventRegistrar.register()
    }

    // Applies locally loaded data. Extra items are added, and a search highlight is set when a
    // keyword is active and the data names a non-zero target. The list then scrolls to that
    // target; if it isn't loaded, scrollToMessage resets to that anchor and syncs from the server.
    // The fetch result is applied afterwards and dropped if its request id doesn't match the
    // anchor.
    fun onLocalDataLoaded(data: LocalChatData.LoadResult) {
        if (data.extraItems.isNotEmpty()) {
            view?.addExtraItems(data.extraItems, true)
        }
        val keyword = searchKeyword
        if (!TextUtils.isEmpty(keyword)) {
            val messageId = data.targetMessageId
            if (messageId != 0L) {
                searchHighlight = SearchHighlight(keyword!!, listOf(messageId), messageId)
            }
        }
        scrollToMessage(data.targetMessageId, ScrollAction.Alignment.Top, false, MessageSource.Remote)
        presenterScope().launch {
            onMessagesFetched(data.fetchResult)
        }
    }

    // Inserts a live message for this conversation at the top and refreshes. Messages for another
    // conversation, or with conversation id 0, are ignored. For example, if the first item has
    // type 200, the new message goes to index 1 under it; otherwise it goes to index 0.
    fun onMessageReceived(message: ChatMessage) {
        val currentView = view ?: return
        val currentConversationId = conversationId
        val messageConversationId = message.conversationId
        if (messageConversationId == currentConversationId && messageConversationId != 0L) {
            val list = messages
            val first = list.firstOrNull()
            // Keep a leading item of type 200 on top of the list
            val index = if (first != null && first.type == 200) 1 else 0
            val newList = list.toMutableList()
            newList.add(index, message)
            messages = newList
            latestMessage = newList.firstOrNull()
            searchState.onMessagesInserted(1)
            // Any running load-more spinner is cleared, because the list is rebuilt from the
            // current messages.
            val helper = currentView.mChatHelper
            helper.isLoadingNewer = false
            helper.isLoadingOlder = false
            helper.removeLoadingItem(helper.newerLoadingItem)
            helper.removeLoadingItem(helper.olderLoadingItem)
            currentView.updateLoadMoreState(true, false)
            refreshMessageList()
        }
    }

    // Tracks the shortcut click when chat info exists, then opens its redirect URL; a null or
    // empty URL opens nothing. Needs session data and an Activity context.
    private fun openShortcut(action: ShortcutAction.OpenShortcut) {
        val user = ChatSdk.sessionData ?: return
        val activity = view?.context as? Activity ?: return
        val chatInfo = chatInfoStore.chatInfo
        if (chatInfo != null) {
            ChatTracking.trackShortcutClick(
                getPageType(),
                bizId,
                action.shortcut,
                conversationId,
                user.shopId,
                chatInfo.partnerUserId,
            )
        }
        val url = action.shortcut.redirectUrl
        if (url != null) {
            val link = if (url.isNotEmpty()) url else null
            if (link != null) {
                ChatSdk.sdkListener.openUrl(activity, link)
            }
        }
    }

    // Runs a keyword search, either a new one or the next page through the cursor. Failures and
    // error responses hide the loading state and show a toast, using the server's message when it
    // isn't blank. On success, a load-more page is appended to the existing ids with the new
    // cursor and hasMore; otherwise a new result replaces the old one. Results are discarded once
    // search is no longer allowed.
    suspend fun onSearchMessage(keyword: String?, cursor: String?) {
        val session = messageSearch
        if (bizId <= 0 || conversationId <= 0L) {
            return
        }
        session.isSearching = true
        val currentView = view
        if (currentView != null) {
            val progress = currentView.mProgress
            // The progress indicator appears only after 400 ms, and canShow stops a second search
            // from queuing another show task.
            if (progress.canShow) {
                progress.canShow = false
                ChatSdk.getMainHandler().postDelayed(ProgressShowTask(progress, null), 400L)
            }
        }
        val result = eventInteractor.execute(ChatEventInteractor.Params(bizId, keyword, cursor, conversationId))
        if (result.isFailure) {
            session.isSearching = false
            view?.hideLoading()
            if (view != null) {
                ToastHelper.show(ChatStrings.getString(R.string.chat_sdk_server_error))
            }
            return
        }
        val success = when (val response = result.getOrThrow()) {
            is ChatEventInteractor.Response.Success -> response
            is ChatEventInteractor.Response.Error -> {
                session.isSearching = false
                view?.hideLoading()
                if (view != null) {
                    val message = response.message
                    ToastHelper.show(
                        if (message == null || message.isBlank()) {
                            ChatStrings.getString(R.string.chat_sdk_server_error)
                        } else {
                            response.message
                        },
                    )
                }
                return
            }
        }
        session.isSearching = false
        if (!searchAllowed) {
            return
        }
        val current = session.result
        if (success.isLoadMore && current != null) {
            val ids = ArrayList<Long>()
            ids.addAll(current.messageIds)
            ids.addAll(success.messageIds)
            current.messageIds = ids
            current.cursor = success.nextCursor
            current.hasMore = success.hasMore
            session.result = current
        } else {
            session.result = SearchResult(
                success.keyword,
                success.messageIds,
                success.summary,
                success.nextCursor,
                success.hasMore,
            )
        }
        val searchResult = session.result ?: return
        val ids = searchResult.messageIds
        // With no matches, the highlight is cleared and the view is given index -1.
        if (ids.isEmpty()) {
            searchHighlight = null
            view?.showSearchResult(-1, searchResult.summary, ids)
            refreshMessageList()
            view?.hideLoading()
            return
        }
        // A loaded page that still doesn't reach the loaded messages requests another page at once
        // and skips showing results.
        if (success.isLoadMore && loadMoreSearchResultIfNeeded()) {
            return
        }
        // A new search starts at the first match and jumps to it. A further page keeps the index
        // the user is on and only refreshes highlighting in place.
        var index = 0
        if (success.isLoadMore) {
            val resultView = view
            if (resultView != null) {
                index = resultView.currentSearchIndex
            }
        }
        view?.showSearchResult(index, searchResult.summary, ids)
        searchHighlight = SearchHighlight(searchResult.keyword, searchResult.messageIds, ids[index])
        if (success.isLoadMore) {
            refreshMessageList()
            view?.hideLoading()
        } else {
            jumpToMessage(ids[index])
        }
    }

    // Tracks the shortcut as a MessageShortcut built from its text, then updates the input view
    // and hides the keyboard pane.
    private fun sendShortcutText(action: ShortcutAction.SendText) {
        val text = action.text
        val user = ChatSdk.sessionData ?: return
        val chatInfo = chatInfoStore.chatInfo
        if (chatInfo != null) {
            ChatTracking.trackShortcutClick(
                getPageType(),
                bizId,
                MessageShortcut(120, "", "", text, null, null, null, null, false),
                conversationId,
                user.shopId,
                chatInfo.partnerUserId,
            )
        }
        val currentView = view
        if (currentView != null) {
            val binding = currentView.binding
            binding.inputView.updateText(text)
            binding.inputView.updateText("")
            binding.keyboardPane.hideAll()
        }
    }

    // Entry point for view intents, dispatching by intent family. Coroutine cancellation is
    // rethrown so the calling scope can stop. Any other error is logged and reported, so one bad
    // intent doesn't end intent handling.
    suspend fun processIntent(intent: ChatRoomIntent) {
        try {
            when (intent) {
                is ChatRoomIntent.MessageAction ->
                    handleChatEvent(intent)

                is ChatRoomIntent.Keyboard ->
                    handleKeyboardIntent(intent)

                is ChatRoomIntent.Input ->
                    handleInputIntent(intent)

                is ChatRoomIntent.Navigation ->
                    handleScreenNavigation(intent)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            AppLogger.logException(t)
            ChatErrorReporter.report(t)
        }
    }

    // Fetches the partner's rate-and-tip card and reloads the local window when the response asks
    // for a refresh. Does nothing without a non-zero partner user id. A failed fetch gives null
    // and is ignored.
    suspend fun refreshChatRoomUi() {
        val partnerUserId: Long? = chatInfoStore.chatInfo?.partnerUserId
        if (partnerUserId == null || partnerUserId == 0L) {
            return
        }
        val result = presenceInteractor.fetchCards(
            bizId,
            partnerUserId,
            chatRoomDataStore.navigationParam,
            conversationId,
            listOf(ChatPresenceInteractor.CardType.RATE_AND_TIP_CARD),
        )
        val response = result.getOrNull()
        if (response != null && response.shouldRefresh) {
            fetchFromDB(false)
        }
    }

    // Pushes the current list to the view, highlights queued ids, and runs a pending scroll when
    // its target is present. Expand state is applied first so the view gets current flags.
    fun refreshMessageList() {
        applyExpandState(messages)
        val currentView = view ?: return
        val list = messages
        currentView.updateMessages(list, false)
        val handledIds = ArrayList<Long>()
        if (currentView.mPresenter.expandedIds.isNotEmpty()) {
            for (id in currentView.mPresenter.expandedIds) {
                for (message in list) {
                    if (message.messageId == id) {
                        currentView.highlightMessage(message)
                        handledIds.add(id)
                    }
                }
            }
        }
        // Ids are removed after the loops, so the list isn't changed while it is being iterated.
        for (id in handledIds) {
            currentView.mPresenter.expandedIds.remove(id)
        }
        val pending = currentView.pendingScroll
        if (pending is ScrollAction.ScrollToMessage) {
            val targetId = pending.messageId
            val smooth = pending.smooth
            val position = currentView.getPositionOf(targetId)
            val none = ScrollAction.None
            // A target id of 0 means the bottom: scroll there, then clear the new-message hint and
            // the pending scroll.
            if (targetId == 0L) {
                if (smooth) {
                    currentView.smoothScrollToBottom()
                } else {
                    currentView.scrollToBottom()
                }
                currentView.resetNewMessageHint()
                currentView.pendingScroll = none
            } else if (position >= 0) {
                if (smooth) {
                    // Jump close to the target first so the smooth scroll stays short
                    val recyclerView = currentView.binding.recyclerView
                    // For ordinal 1, position 40 with 44 items gives target 46, clamped to
                    // itemCount - 2 = 42. For ordinal 0, position 3 gives -1, clamped to 1. Other
                    // ordinals skip the pre-jump.
                    when (pending.direction.ordinal) {
                        1 -> {
                            val target = position + 1 + 5
                            val last = currentView.mAdapter.itemCount - 2
                            recyclerView.scrollToPosition(if (target > last) last else target)
                        }

                        0 -> {
                            val target = position + 1 - 5
                            recyclerView.scrollToPosition(if (target >= 1) target else 1)
                        }

                        else -> {}
                    }
                }
                currentView.scrollTo(targetId, pending.alignment, smooth)
                currentView.pendingScroll = none
            }
        }
        currentView.refreshHeader()
        currentView.refreshFooter()
    }

    // Asks the server for messages around the paging window and records the request id in
    // searchState so its reply can be matched. Nothing is sent while the anchor is -1.
    fun requestSyncMessages(direction: SyncDirection, count: Int) {
        if (searchState.anchorMessageId == -1L) {
            return
        }
        val requestId = ChatRequestBuilder().buildRequestId()
        val params = when (direction) {
            SyncDirection.NEWER_AND_OLDER -> {
                val anchor = searchState.anchorMessageId
                // An anchor of 0 has nothing newer, so a two-way sync becomes older-only from 0.
                if (anchor == 0L) {
                    ChatUserInteractor.Params(anchor, bizId, count, conversationId, SyncDirection.OLDER_ONLY, requestId)
                } else {
                    ChatUserInteractor.Params(anchor, bizId, count, conversationId, direction, requestId)
                }
            }

            // Paging starts from the boundary message's id. A boundary that isn't a message sends
            // 0.
            SyncDirection.NEWER_ONLY -> ChatUserInteractor.Params(
                (searchState.newerBoundary as? ChatState.Boundary.Message)?.id ?: 0L,
                bizId,
                count,
                conversationId,
                direction,
                requestId,
            )

            SyncDirection.OLDER_ONLY -> ChatUserInteractor.Params(
                (searchState.olderBoundary as? ChatState.Boundary.Message)?.id ?: 0L,
                bizId,
                count,
                conversationId,
                direction,
                requestId,
            )
        }
        searchState.pendingRequestIds.add(requestId)
        presenterScope().launch {
            userInteractor.execute(params)
        }
    }

    // Gives the cell registered for messageType the current RecyclerView when that cell implements
    // DeliveryStatusCallback; other cells are left alone.
    fun attachRecyclerView(messageType: Int, recyclerView: RecyclerView) {
        val cell = ChatCellRegistry.instance.getCell(messageType)
        val callback = cell as? DeliveryStatusCallback
        callback?.setCurrentChatRecyclerView(recyclerView)
    }

    // Sends a biz tracking event built from the stored chat info. Nothing is sent without chat
    // info, or when the biz module returns no tracking info. Errors from the module and from
    // building the room info are each logged and reported, never thrown.
    fun trackChatEvent(action: TrackingAction, target: TrackingTarget, extra: String?) {
        try {
            val chatInfo = chatInfoStore.chatInfo
            if (chatInfo != null) {
                val roomInfo = toChatRoomInfo(chatInfo)
                val roomTracker = tracker
                try {
                    val trackingInfo = roomTracker.chatRoomBizModule.getTrackingInfo(
                        TrackingEvent(action, target, roomInfo, extra),
                    )
                    if (trackingInfo != null) {
                        ChatTracking.trackBizEvent(
                            action,
                            trackingInfo,
                            roomInfo.conversationId,
                            roomInfo.bizId,
                            roomTracker.sdkClient,
                        )
                    }
                } catch (t: Throwable) {
                    AppLogger.logException(t)
                    ChatErrorReporter.report(t)
                }
            }
        } catch (t2: Throwable) {
            AppLogger.logException(t2)
            ChatErrorReporter.report(t2)
        }
    }

    // Reports a page view once per resume cycle, when both session data and chat info are present.
    // The view session is renewed before its id is read into the params. consultation_id is added
    // only when the teleconsult id parses as a number.
    private fun reportChatRoomView() {
        val user = ChatSdk.sessionData ?: return
        if (chatInfoReported) {
            return
        }
        val store = chatInfoStore
        if (store.chatInfo == null) {
            return
        }
        chatInfoReported = true
        val module = sdkModule
        module.viewSession.renew()
        val pageType = getPageType()
        val isInitial = isInitialView
        val shopId = user.shopId
        val convId = conversationId
        val partnerUserId: Long? = store.chatInfo?.partnerUserId
        val biz = bizId
        val consultationId = store.chatInfo?.teleconsultInfo?.consultationId?.toLongOrNull()
        val params = HashMap<String, Any?>()
        params["business_id"] = biz
        params["shopid"] = shopId
        params["conversation_id"] = convId.toString()
        params["is_avatar_live"] = false
        params["is_ask_in_live"] = false
        params["ls_session_id"] = 0L
        params["is_initial"] = isInitial
        params["is_back"] = !isInitial
        params["marketing_token"] = ""
        params["convo_userid"] = partnerUserId ?: 0L
        params["view_session_id"] = module.viewSession.get()
        params["entry_point_id"] = module.entryPointId
        params["is_chatbot_user"] = 0
        if (consultationId != null) {
            params["consultation_id"] = consultationId
        }
        ChatSdk.errorCallback?.trackView(pageType, "", "", null, null, params)
        isInitialView = false
    }

    // Widens the newer window by 20 unless the newest message is reached, then reads local data
    // and syncs 20 newer messages from the server. When the newer boundary is at its end, the
    // spinner is just stopped.
    override fun onLoadNewer() {
        val state = searchState
        if (state.newerBoundary !is ChatState.Boundary.End) {
            if (!state.isNewestReached()) {
                state.newerCount += 20
            }
            fetchFromDB(false)
            requestSyncMessages(SyncDirection.NEWER_ONLY, 20)
            loadingNewer = true
        } else {
            view?.finishLoadingNewer()
        }
    }

    // Works like onLoadNewer for older messages. When the older boundary is at its end,
    // telepharmacy chats with older local messages still page locally by 20 without a server
    // request; every other chat just stops the spinner.
    override fun onLoadOlder() {
        val telepharmacyHasLocal = bizId == ChatBizID.CHAT_BIZ_ID_TELEPHARMACY_CHAT.value &&
            searchState.hasMoreOlderLocalMessage
        val state = searchState
        if (state.olderBoundary !is ChatState.Boundary.End) {
            if (!(state.olderBoundary is ChatState.Boundary.End && !state.hasMoreOlderLocalMessage)) {
                state.olderCount += 20
            }
            fetchFromDB(false)
            requestSyncMessages(SyncDirection.OLDER_ONLY, 20)
            loadingOlder = true
        } else if (telepharmacyHasLocal) {
            // Telepharmacy chats can still page through locally stored messages
            if (!(state.olderBoundary is ChatState.Boundary.End && !state.hasMoreOlderLocalMessage)) {
                state.olderCount += 20
            }
            fetchFromDB(false)
            loadingOlder = true
        } else {
            view?.finishLoadingOlder()
        }
    }

    // Routes shortcut actions. Other action types are ignored, and any error is logged and
    // reported.
    override fun onShortcutClick(action: ShortcutAction) {
        try {
            if (action is ShortcutAction.SendText) {
                sendShortcutText(action)
            } else if (action is ShortcutAction.OpenShortcut) {
                openShortcut(action)
            }
        } catch (t: Throwable) {
            AppLogger.logException(t)
            ChatErrorReporter.report(t)
        }
    }

    // Card events are answered by sending the current conversation info back to the renderer.
    override fun onCardEvent(event: ConversationInfoEvent) {
        presenterScope().launch {
            sendConversationInfoToDre()
        }
    }

    // Releases the card renderer, reporting errors instead of throwing. Then it unregisters all
    // events, notifies the host lifecycle and clears the data source cache.
    override fun onDestroy(owner: LifecycleOwner) {
        try {
            val context = view?.context
            DreLogicHolder.renderer?.release(context)
        } catch (t: Throwable) {
            AppLogger.logException(t)
            ChatErrorReporter.report(t)
        }
        eventRegistrar.unregister()
        val context = view?.context
        if (context != null) {
            ChatSdkProvider.get().lifecycleCallback.onChatDestroyed(context)
        }
        chatDataSource.cache.clear()
    }

    // Stops UI event delivery and hides the soft keyboard. Clearing the report flags lets the next
    // onResume report a fresh page view.
    override fun onPause(owner: LifecycleOwner) {
        eventRegistrar.unregisterUI()
        val context = view!!.context
        if (context is Activity) {
            val currentFocus = context.currentFocus
            if (currentFocus != null) {
                KeyboardUtil.hideKeyboard(currentFocus)
            }
        }
        chatInfoReported = false
        chatRoomViewTracked = false
        val pausedContext = view?.context
        if (pausedContext != null) {
            ChatSdkProvider.get().lifecycleCallback.onChatPaused(pausedContext)
        }
    }

    // Resumes UI events and reports the view. If chat info isn't loaded yet, the report happens
    // later in onChatInfoLoaded.
    override fun onResume(owner: LifecycleOwner) {
        eventRegistrar.registerUI()
        reportChatRoomView()
        val context = view?.context
        if (context != null) {
            ChatSdkProvider.get().lifecycleCallback.onChatResumed(context)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        val chatRecyclerView = view?.chatRecyclerView
        if (chatRecyclerView != null) {
            // Six fixed message types get the recycler view through attachRecyclerView. Types
            // without a delivery-status cell are skipped there.
            attachRecyclerView(2017, chatRecyclerView)
            attachRecyclerView(111, chatRecyclerView)
            attachRecyclerView(2018, chatRecyclerView)
            attachRecyclerView(112, chatRecyclerView)
            attachRecyclerView(2019, chatRecyclerView)
            attachRecyclerView(113, chatRecyclerView)
        }
        // A requested reload clears the cached message ids and forces a local fetch.
        if (ChatSdk.config.isMessageProcessingEnabled() && needsReloadOnStart) {
            needsReloadOnStart = false
            chatRoomDataStore.cachedMessageIds.clear()
            fetchFromDB(true)
        }
    }

    fun updateLoadMoreEnabled() {
        val currentView = view ?: return
        if (searchState.isNewestReached()) {
            currentView.setLoadNewerMessageEnabled(false)
        }
        val state = searchState
        if (state.olderBoundary is ChatState.Boundary.End && !state.hasMoreOlderLocalMessage) {
            currentView.setLoadOlderMessageEnabled(false)
        }
    }

    // Loads chat info in a coroutine. For telepharmacy, a missing result shows a toast. On success
    // the conversation is optionally prefetched and the info applied; a failed result is never
    // applied.
    fun fetchChatInfo() {
        presenterScope().launch {
            val result = chatInfoInteractor.execute(GetChatInfoInteractor.Params(bizId, conversationId))
            // getOrNull is null both on failure and on a successful null result, so either case
            // shows the toast.
            if (bizId == ChatBizID.CHAT_BIZ_ID_TELEPHARMACY_CHAT.value && result.getOrNull() == null) {
                if (view != null) {
                    ToastHelper.show(
                        ChatStrings.getString(R.string.chat_sdk_teleconsult_failed_to_load_information),
                    )
                }
            }
            if (result.isSuccess) {
                if (environment.shouldPrefetchConversation()) {
                    conversationPrefetchInteractor.prefetch(bizId, conversationId)
                }
                onChatInfoLoaded(result.getOrThrow())
            }
        }
    }

    // Reads the current window from local storage and applies it, skipping while the anchor is -1.
    // The chat info's unread count (0 without info) and the newer and older counts size the
    // window, and forceRefresh is passed through.
    fun fetchFromDB(forceRefresh: Boolean) {
        if (searchState.anchorMessageId == -1L) {
            return
        }
        presenterScope().launch {
            val state = searchState
            val params = ChatDataCoordinator.Params(
                bizId,
                conversationId,
                state.anchorMessageId,
                chatInfoStore.chatInfo?.unreadCount ?: 0,
                state.newerCount,
                state.olderCount,
                forceRefresh,
                true,
            )
            val result = dataCoordinator.execute(params)
            if (result.isSuccess) {
                onMessagesFetched(result.getOrThrow())
            }
        }
    }

    // Remote sources sync 20 messages both ways, local sources force a local read, and Both does
    // the two.
    private fun loadMessages(source: MessageSource) {
        if (source is MessageSource.Remote || source is MessageSource.Both) {
            requestSyncMessages(SyncDirection.NEWER_AND_OLDER, 20)
        }
        if (source is MessageSource.Local || source is MessageSource.Both) {
            fetchFromDB(true)
        }
    }

    // Scrolls straight to a loaded message, or starts over around it. If it isn't loaded (or the
    // id is 0), the paging state is reset to a new anchor, spinners and queued batches are
    // dropped, data is loaded from the source, and a pending scroll is left for
    // refreshMessageList. For direction: first positive id 500 with target 700 gives FROM_LAST,
    // target 300 gives FROM_FIRST, and a list without positive ids gives NONE.
    fun scrollToMessage(
        messageId: Long,
        alignment: ScrollAction.Alignment,
        smooth: Boolean,
        source: MessageSource,
    ) {
        val currentView = view ?: return
        val isLoaded = messageId != 0L && messages.any { it.messageId == messageId }
        if (!isLoaded) {
            val firstMessageId = messages.firstOrNull { it.messageId > 0L }?.messageId ?: -1L
            val direction = if (firstMessageId > 0L) {
                if (messageId > firstMessageId) ScrollAction.Direction.FROM_LAST else ScrollAction.Direction.FROM_FIRST
            } else {
                ScrollAction.Direction.NONE
            }
            val attachedView = view
            if (attachedView != null) {
                // Start over with an empty list anchored at the requested message
                searchState = ChatState(messageId)
                isMessageListEmpty = true
                messages = ArrayList()
                latestMessage = messages.firstOrNull()
                // Newer loading stays off for id 0, which stands for the newest end.
                attachedView.setLoadNewerMessageEnabled(messageId != 0L)
                attachedView.setLoadOlderMessageEnabled(true)
                val helper = attachedView.mChatHelper
                helper.isLoadingNewer = false
                helper.isLoadingOlder = false
                helper.removeLoadingItem(helper.newerLoadingItem)
                helper.removeLoadingItem(helper.olderLoadingItem)
                val updater = batchUpdater
                updater.scheduled = false
                batchRequester.scheduled = false
                attachedView.removeCallbacks(updater)
                batchFetcher.cancelled = true
                batchFetcher = BatchFetcher()
            }
            loadMessages(source)
            currentView.pendingScroll = ScrollAction.ScrollToMessage(messageId, smooth, direction, alignment)
            return
        }
        currentView.hideLoading()
        refreshMessageList()
        currentView.scrollTo(messageId, alignment, smooth)
    }

    // Returns "app_minichat_window" when hosted by MiniBizChatActivity, and "chat_window"
    // otherwise, including when no view is attached.
    fun getPageType(): String {
        return if ((view?.mActivity) is MiniBizChatActivity) {
            "app_minichat_window"
        } else {
            "chat_window"
        }
    }

    // Builds call tracking from stored chat and teleconsult info. Each missing id becomes 0, as
    // does a consultation id that isn't numeric.
    fun getCallTrackingData(): VideoCallTrackingData {
        val chatInfo = chatInfoStore.chatInfo
        val teleconsultInfo = chatInfo?.teleconsultInfo
        val convId = conversationId
        val biz = bizId
        val doctorUserId = teleconsultInfo?.doctorUserId ?: 0L
        val partnerUserId = chatInfo?.partnerUserId ?: 0L
        val calleeUserId = teleconsultInfo?.doctorUserId ?: 0L
        val userId = ChatSdk.sessionData?.userId ?: 0L
        val consultationId = teleconsultInfo?.consultationId?.toLongOrNull() ?: 0L
        return VideoCallTrackingData(convId, biz, doctorUserId, partnerUserId, calleeUserId, userId, consultationId)
    }

    // Requests a two-way server sync large enough for both windows; for example, newerCount 40 and
    // olderCount 60 request 60. Does nothing once scrollToMessage has cancelled it.
    inner class BatchFetcher : Runnable {
        var cancelled = false

        override fun run() {
            if (!cancelled) {
                val state = this@BizChatPresenter.searchState
                val max = Math.max(state.newerCount, state.olderCount)
                this@BizChatPresenter.requestSyncMessages(
                    SyncDirection.NEWER_AND_OLDER,
                    max,
                )
            }
        }
    }

    // Runs a local fetch, forced when pendingReload was set, then clears both flags so the next
    // request can be queued.
    inner class BatchRequester : Runnable {
        var scheduled = false
        var pendingReload = false

        override fun run() {
            val reload = this.pendingReload
            this@BizChatPresenter.fetchFromDB(reload)
            this.pendingReload = false
            this.scheduled = false
        }
    }

    // Refreshes the view list, then clears scheduled so onMessagesFetched can queue the next
    // delayed refresh.
    inner class BatchUpdater : Runnable {
        var scheduled = false

        override fun run() {
            this@BizChatPresenter.refreshMessageList()
            this.scheduled = false
        }
    }

    companion object {
        /**
         * Converts stored chat info to the plugin-facing room info, with the flag true when the
         * chat is not read-only. If construction throws, the error is logged and reported and a
         * default ChatRoomInfo is returned, so callers never get null.
         */
        fun toChatRoomInfo(info: ChatInfo): ChatRoomInfo {
            val roomInfo = try {
                ChatRoomInfo(
                    info.bizId,
                    info.partnerUserId,
                    info.title,
                    info.avatarUrl,
                    info.subtitle,
                    info.readOnlyInfo.state == ReadOnlyInfo.State.NOT_READ_ONLY,
                    info.isOfficialAccount,
                    info.isBlocked,
                    info.isMuted,
                    info.unreadCount,
                    info.extraInfo,
                    info.conversationId,
                )
            } catch (t: Throwable) {
                AppLogger.logException(t)
                ChatErrorReporter.report(t)
                null
            }
            return roomInfo ?: ChatRoomInfo()
        }
    }
}
