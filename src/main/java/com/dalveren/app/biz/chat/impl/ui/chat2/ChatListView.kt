/*
 * A FrameLayout that shows a RecyclerView of chats and switches it with empty, login-prompt and
 * network-error views. Item clicks go to navigation, and long clicks open a context menu. On
 * construction it injects its dependencies, inflates its layout, attaches itself to
 * ChatListPresenter, wires the adapter, scroll controller and footer, and then either replays a
 * stored load result or asks the presenter for a filtered list. The presenter sends lists back
 * through updateChatList. That method diffs them into ChatListAdapter, keeps adapterItems in step
 * with the displayed items, and after the next layout records impressions, unread tracking, the
 * visible count and preload requests. locateChat scrolls to a position under a short time lock,
 * and scroll restoring is held off until the lock ends.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.logging.Logger
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.app.biz.chat.api.apprl.data.ExpiredChatListRouteData
import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2
import com.dalveren.app.biz.chat.api.ui.chat.ChatJumpType
import com.dalveren.app.biz.chat.impl.application.ChatErrorReporter
import com.dalveren.app.biz.chat.impl.chat.ChatFeatures
import com.dalveren.app.biz.chat.impl.chat.ChatListToggles
import com.dalveren.app.biz.chat.impl.chat.logger.tech_metrics.ChatTechMetrics
import com.dalveren.app.biz.chat.impl.data.ChatDataRepo
import com.dalveren.app.biz.chat.impl.data.store.ChatStore
import com.dalveren.app.biz.chat.impl.data.store.chat.ChatStoreHelper
import com.dalveren.app.biz.chat.impl.data.store.chat.operator.ExpiredChatHelper
import com.dalveren.app.biz.chat.impl.data.typing.TypingStatusManager
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat2.ExpireChatListEntryItem
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat2.SellerChatListEntryItem
import com.dalveren.app.biz.chat.impl.di.ChatComponent
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder
import com.dalveren.app.biz.chat.impl.domain.data.chat.ChatFilter
import com.dalveren.app.biz.chat.impl.domain.data.chat.ChatFilterOption
import com.dalveren.app.biz.chat.impl.domain.data.chat.ChatListType
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.ChatListResult
import com.dalveren.app.biz.chat.impl.dre.container.DreContainerHelper
import com.dalveren.app.biz.chat.impl.ui.chat.MenuItemCallback
import com.dalveren.app.biz.chat.impl.ui.chat.opt.ChatOptConfig
import com.dalveren.app.biz.chat.impl.ui.chat.preload.ChatPreloadRequest
import com.dalveren.app.biz.chat.impl.ui.chat.preload.PreloadState
import com.dalveren.app.biz.chat.impl.ui.chat.preload.ChatPreloadTask
import com.dalveren.app.biz.chat.impl.ui.chat.preload.SaveVisibleCountTask
import com.dalveren.app.biz.chat.impl.ui.chat.unreadtracking.UnreadTrackingType
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.ChatSectionHeaderView
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.filter.buyer.BuyerChatFilter
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.filter.split.ChatListFilterSplitter
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.footer.ChatListFooter
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.footer.DefaultFooter
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.footer.pulltoaction.PullToActionFooter
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.footer.pulltoaction.PullToActionPresenter
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate.ChatLocator
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate.LocateLayoutListener
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate.LocateResultListener
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate.LocateScrollListener
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate.LocateSmoothScroller
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate.LocateTimeoutRunnable
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate.OnLocateListener
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.ChatListMenuClickHandler
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.ChatListMenuOption
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.options.DeleteOption
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.options.MarkAsReadOption
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.options.MarkAsUnreadOption
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.options.MuteOption
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.options.PinOption
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.options.UnmuteOption
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.options.UnpinOption
import com.dalveren.app.biz.chat.impl.ui.chat2.utils.ChatListUtils
import com.dalveren.app.biz.chat.impl.ui.chat2.utils.ThrottleHelper
import com.dalveren.app.biz.chat.impl.ui.chat2.utils.monitoringtools.RecyclerMonitorManager
import com.dalveren.app.biz.chat.impl.ui.chat2.utils.monitoringtools.recyclerview.monitor.base.EmptyRecyclerMonitor
import com.dalveren.app.biz.chat.impl.ui.chat2.utils.monitoringtools.recyclerview.monitor.base.RecyclerMonitor
import com.dalveren.app.biz.chat.impl.ui.subaccount.ui.base.RecyclerViewUtils
import com.dalveren.app.biz.chat.impl.util.ChatNavigator
import com.dalveren.app.biz.user.api.manager.LoginManager
import com.dalveren.app.biz.user.api.service.UserServiceProvider
import com.dalveren.app.commonbiz.baseui.ui.common.AskLoginView
import com.dalveren.app.commonbiz.baseui.ui.common.CommonUiHelper
import com.dalveren.app.commonbiz.baseui.ui.common.NPALinearLayoutManager
import com.dalveren.app.commonbiz.baseui.ui.order.BaseItemListAdapter
import com.dalveren.android.pluginchat.dagger.HasComponent
import com.dalveren.app.commonbiz.baseui.util.ImageLoaderProvider
import com.dalveren.app.commonbiz.baseui.util.LifecycleBinder
import com.dalveren.app.commonbiz.baseutils.data.store.ChatSettingsStore
import com.dalveren.app.commonbiz.baseutils.util.NetworkMonitor
import com.dalveren.app.infra.utils.ThreadPools
import com.dalveren.chat.sdk.ui.util.ChatSdkDimens
import com.dalveren.huatuo.kef.inflate.KefInflater
import com.dalveren.leego.adapter.packagermanager.model.DREAsset
import com.dalveren.leego.packagemanager.AssetUpdateListener
import com.dalveren.leego.packagemanager.BaseAssetUpdateListener
import com.dalveren.leego.packagemanager.DREAssetManager
import com.dalveren.libdeviceinfo.network.NetworkUtils
import com.dalveren.luban.LuBanSDK
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.chatinterface.bizchat.BizChatInterface
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListItemAction
import com.dalveren.plugins.chatinterface.chatparams.ChatParams
import com.dalveren.plugins.chatinterface.tracking.TrackingEvent
import com.dalveren.plugins.chatinterface.tracking.TrackingEventType
import com.dalveren.protocol.action.ChatBizID
import com.dalveren.protocol.action.ChatEntryPoint
import com.dalveren.threadpool.ThreadManager
import com.dalveren.threadpool.ThreadType
import com.dalveren.tw.R
import com.tencent.mmkv.MMKV
import java.util.ArrayList
import java.util.HashSet
import javax.inject.Inject

/**
 * Keeps the list type, filter and filter options it is built with for its whole lifetime. A null
 * unread tracking type becomes UnreadTrackingType.OTHER. It implements ChatItemListener so the
 * adapter's rows report clicks and long clicks to this view.
 */
class ChatListView(
    context: Context,
    val chatListType: ChatListType,
    unreadTrackingType: UnreadTrackingType?,
    val pageSource: String?,
    val chatFilterOptions: List<ChatFilterOption>,
    val chatFilter: ChatFilter,
) : FrameLayout(context), BaseItemListAdapter.ChatItemListener {

    /**
     * Loads chat data and calls back into this view. It gets this view through attachView in init
     * and also serves as the scroll controller's listener.
     */
    @Inject
    lateinit var chatListPresenter: ChatListPresenter

    /**
     * Receives the presenter in init so the presenter follows the host lifecycle.
     */
    @Inject
    lateinit var lifecycleBinder: LifecycleBinder

    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var chatListFilterSplitter: ChatListFilterSplitter

    @Inject
    lateinit var loginManager: LoginManager

    @Inject
    lateinit var networkMonitor: NetworkMonitor

    @Inject
    lateinit var commonUiHelper: CommonUiHelper

    @Inject
    lateinit var currentUser: UserInfo

    @Inject
    lateinit var bizChatProvider: BizChatInterface

    @Inject
    lateinit var chatParams: ChatParams

    @Inject
    lateinit var chatSettingsStore: ChatSettingsStore

    @Inject
    lateinit var chatNavigator: ChatNavigator

    @Inject
    lateinit var typingStatusManager: TypingStatusManager

    /**
     * Lazy providers are resolved with get() only at first use. The repo, store and buyer filter
     * are therefore not built until a click, an impression, an empty hint or the footer needs
     * them.
     */
    @Inject
    lateinit var chatDataProvider: dagger.Lazy<ChatDataRepo>

    @Inject
    lateinit var chatStoreProvider: dagger.Lazy<ChatStore>

    @Inject
    lateinit var buyerFilterProvider: dagger.Lazy<BuyerChatFilter>

    /**
     * Holds the first chat id from before a pending locate. The next updateChatList compares it
     * with the new first chat id to decide whether the scroll must be restored. It is cleared
     * there and by locateChat.
     */
    var pendingScrollChatId: Long? = null
    /**
     * Selects which unread tracking runs after layout. locateChat sets it to UNREAD_LOCATE, and
     * that value stops the post-layout unread reporting in updateChatList.
     */
    var unreadTrackingType: UnreadTrackingType
    /**
     * When true, the layout callback in updateChatList skips unread tracking. Impressions are
     * still recorded.
     */
    var unreadTrackingPaused: Boolean = false
    /**
     * The last list passed to updateChatList, including any items prepended from the adapter.
     * refreshChatItem and shouldShowNetworkError read it. It stays null until the first update.
     */
    var chatList: List<ChatItem2>? = null
        private set

    /**
     * Created lazily by getLocateScrollHelper and null until the first locateChat. isLocating and
     * onDetachedFromWindow check it for null before use.
     */
    @JvmField
    var locateScrollHelper: ChatLocator? = null

    /** The parts of the list that its screen reaches: the unread guide's controller (ChatListLocateAction). */
    @JvmField
    val chatListPanel = ChatListPanel(this)
    /**
     * A one-shot flag read and cleared in updateChatList. When set, the scroll restore is posted
     * even while a locate lock is active.
     */
    var forceScroll = false
    /**
     * A one-shot flag. When true, updateChatList posts restoreRunnable once and clears the flag,
     * whether or not the post happens.
     */
    var needsScrollRefresh = false
    /**
     * When set, the next updateChatList compares first chat ids and may turn on
     * needsScrollRefresh. locateChat clears it so a new locate overrides any pending restore.
     */
    var hasPendingChatLocate = false
    lateinit var chatListAdapter: ChatListAdapter
    lateinit var loadingAdapter: LoadingAdapter
    var scrollController: ChatListScrollController? = null
    /**
     * A snapshot of the adapter's display items as of the last update. It is the old list for
     * DiffUtil and the source for section names, impressions, display reports and preloading. It
     * must be replaced after every diff.
     */
    var adapterItems: List<Any> = ArrayList()
    lateinit var listView: RecyclerView
    lateinit var emptyView: View
    lateinit var askLoginView: AskLoginView
    lateinit var emptyLabel: TextView
    lateinit var chatHistoryEmptyView: View
    lateinit var chatHistoryMainLabel: TextView
    lateinit var chatHistorySubLabel: TextView
    var myContactsButton: View? = null
    lateinit var networkUnavailableView: LinearLayout
    lateinit var reloadButton: AppCompatButton
    /**
     * The overlay added by showLoading. It is removed by the next showLoading or by updateChatList
     * once data arrives.
     */
    var loadingOverlay: FrameLayout? = null
    /**
     * Chat ids already reported by reportChatListDisplay. Nothing in this class clears it, so each
     * chat is reported at most once per view instance.
     */
    val loggedChatIds = HashSet<Long>()
    /**
     * When true, the next updateChatList replaces the adapter data with notifyDataSetChanged
     * instead of a diff, and then resets the flag.
     */
    var ignorePersistPosition = false
    /**
     * Chat ids whose impression has been recorded. It is cleared when the window becomes invisible
     * or the view detaches, so impressions count again after the user returns.
     */
    val viewedChatIds: MutableSet<Long> = HashSet()
    /**
     * updateChatList removes any earlier post of this runnable before posting it, so at most one
     * restore is queued at a time.
     */
    val restoreRunnable: Runnable = RestoreScrollTask(this)
    /**
     * Limits ThrottledRefreshTask runs from the layout callback to one per 1000 ms.
     */
    val throttler = ThrottleHelper(1000L)
    /**
     * Registered in init only when the "chatModule" asset is not yet available. It ignores other
     * modules and unregisters itself after the first result for this module, whether success or
     * failure. onDetachedFromWindow also removes it.
     */
    val assetUpdateListener: BaseAssetUpdateListener = object : BaseAssetUpdateListener() {
        override fun onAssetUpdateFailed(dREAsset: DREAsset, code: Int, message: String) {
            if (dREAsset.moduleName != "chatModule") return
            DREAssetManager.removeAssetUpdateListener(this)
        }

        override fun onAssetUpdateSuccess(
            dreAsset: DREAsset,
            param: AssetUpdateListener.UpdateSuccessParam,
        ) {
            if (dreAsset.moduleName != "chatModule") return
            DREAssetManager.removeAssetUpdateListener(this)
            // The update task is posted to the main looper, so it runs on the UI thread whichever
            // thread delivered the callback.
            Handler(
                Looper.getMainLooper()
            ).post(DreAssetUpdateTask(this@ChatListView, dreAsset))
        }
    }
    /**
     * Refreshes the all-chats tab only when the injected activity is a ChatListActivity with a tab
     * container. Any exception is logged and swallowed.
     */
    val tabRefreshRunnable = Runnable {
        try {
            if (activity is ChatListActivity) {
                val pagerAdapter: ChatTabView? = (activity as ChatListActivity).tabContainer
                pagerAdapter?.chatAllTabView?.refresh(false)
            }
        } catch (e: Exception) {
            Logger.d(e)
        }
    }

    init {
        this.unreadTrackingType = unreadTrackingType ?: UnreadTrackingType.OTHER
        ((context as HasComponent).getComponent() as Injector).inject(this)
        var view: View?
        if (ChatOptConfig.isEnabled()) {
            view = KefInflater.inflate(
                context,
                R.layout.chat_list_view,
                this,
                true
            )
        } else {
            view = this
            LayoutInflater.from(context).inflate(R.layout.chat_list_view, view, true)
        }
        view?.apply {
            listView = findViewById(R.id.listView)
            emptyView = findViewById(R.id.emptyView)
            askLoginView = findViewById(R.id.ask_login_view)
            emptyLabel = findViewById(R.id.label)
            chatHistoryEmptyView = findViewById(R.id.chatHistoryEmptyView)
            chatHistoryMainLabel = findViewById(R.id.chatHistoryMainLabel)
            chatHistorySubLabel = findViewById(R.id.chatHistorySubLabel)
            myContactsButton = findViewById(R.id.myContactsBtn)
            myContactsButton?.setOnClickListener(MyContactsClickListener(this@ChatListView))
            networkUnavailableView = findViewById(R.id.networkUnavailableView)
            reloadButton = findViewById(R.id.chatListMainReloadButton)

            // The presenter is bound to the lifecycle and given this view before the first load
            // starts, so the load's results have a view to reach.
            lifecycleBinder.attach(chatListPresenter)
            chatListPresenter.attachView(this@ChatListView)
            // The initial load runs unless the presenter's feature config says it is skipped.
            if (!chatListPresenter.chatConfig.isLoadSkipped()) {
                chatListPresenter.chatListProvider.get().execute()
            }
            listView.layoutManager = NPALinearLayoutManager(this@ChatListView.context)
            // A fixed size means adapter changes do not trigger a resize of the RecyclerView
            // itself.
            listView.setHasFixedSize(true)
            // Two adapters are used. loadingAdapter shows 15 placeholder rows, and chatListAdapter
            // holds the chats. refreshViewState and updateChatList put chatListAdapter back on the
            // list when another adapter is showing.
            chatListAdapter = ChatListAdapter()
            loadingAdapter = LoadingAdapter()
            val adapter = chatListAdapter
            adapter.monitor = this@ChatListView
            askLoginView.setContent(R.string.sp_login_to_see_your_chats, R.drawable.ic_no_chat)
            // With no item animator, diff updates are applied immediately without move or fade
            // animations.
            listView.itemAnimator = null
            // The observer is registered before the adapter is set on the list, so it sees every
            // later data change.
            adapter.registerAdapterDataObserver(AdapterObserver(this@ChatListView))
            // A DefaultFooter is used when pull-to-action is off or when the presenter says "view
            // all" cannot be shown. Otherwise a PullToActionFooter is used. canShowViewAll is
            // checked once here, not on later updates.
            val controller = ChatListScrollController(
                listView,
                adapter,
                (
                    if (!ChatFeatures.isPullToActionEnabled())
                        DefaultFooter(listView)
                    else {
                        val presenter = PullToActionPresenter(
                            chatListFilterSplitter,
                            buyerFilterProvider.get(),
                            chatParams,
                            chatStoreProvider.get(),
                        )
                        if (!presenter.canShowViewAll()) {
                            DefaultFooter(listView)
                        } else {
                            PullToActionFooter(
                                listView,
                                presenter
                            )
                        }
                    }
                    ) as ChatListFooter
            )
            scrollController = controller
            controller.listener = chatListPresenter
            listView.adapter = chatListAdapter
            // If the chat module asset is already available, the container is updated at once.
            // Otherwise the update waits for assetUpdateListener.
            val manager = DREAssetManager
            val chatModule = manager.fetchAsset("chatModule", false)
            if (chatModule == null) {
                manager.addAssetUpdateListener(assetUpdateListener)
            } else {
                DreContainerHelper.update(chatModule, null)
            }
            listView.addOnScrollListener(ScrollListener(this@ChatListView))
            // The NONE type reuses a load result stored in ChatStoreHelper and then clears it, so
            // a later view does not replay it. Every other type asks the presenter for a list with
            // the given filter and options.
            if (chatListType == ChatListType.NONE) {
                val chatResult =
                    ChatStoreHelper.get(chatParams) as? ChatListResult.ChatLoadInteractor
                chatResult?.let {
                    chatListPresenter.onLoadResult(it)
                    ChatStoreHelper.save(null, chatParams)
                }
            } else {
                chatListPresenter.applyChatState(chatListType, chatFilter, chatFilterOptions)
            }
            reloadButton.setOnClickListener(ReloadClickListener(this@ChatListView))
        }
    }

    /**
     * Builds the ChatLocator on first use around listView, with a callback that overrides nothing,
     * and then returns the same instance each time.
     */
    private fun getLocateScrollHelper(): ChatLocator {
        if (locateScrollHelper == null) {
            locateScrollHelper = ChatLocator(listView, object : ChatLocator.Callback {})
        }
        return locateScrollHelper!!
    }

    /**
     * Counts the rows between the first and last visible positions, inclusive. For example, first
     * 3 and last 9 give 7. It returns 0 when nothing is laid out, because the positions are -1, or
     * when the layout manager is not linear.
     */
    private fun getVisibleItemCount(): Int {
        val layoutManager = listView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val firstVisible = layoutManager.findFirstVisibleItemPosition()
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            if (firstVisible >= 0 && lastVisible >= firstVisible) {
                return lastVisible - firstVisible + 1
            }
        }
        return 0
    }

    /**
     * Ignores section headers. A seller entry opens the seller chat list route. An expired entry
     * is tracked and then opens the expired list with an entry type derived from chatParams. Any
     * other chat is first offered to its business chat handler, and otherwise it is tracked and
     * opened here.
     */
    override fun onItemClick(position: Int, obj: Any, view: View) {
        val item = obj as ChatItem2
        if (item.isSectionHeader) {
            return
        }
        if (item is SellerChatListEntryItem) {
            ChatTrackingHelper.trackSellerEntryClick()
            chatNavigator.navigate(chatNavigator.activityHolder.activity, "n/SELLER_CHAT_LIST")
        } else if (item is ExpireChatListEntryItem) {
            val toShopId = item.toUserData?.shopId
            ChatTrackingHelper.trackChatItemClick(
                item.bizId, item.pChatId, item.userId, toShopId, item.unreadCount,
                item.offerCount > 0, currentUser.shopId, chatListType, null, null, item,
                chatListPresenter.getCurrentFilter(), chatDataProvider.get().isEnabled(), getSectionName(position)
            )
            val entryType = ExpiredChatHelper.getEntryType(chatParams)
            val data = ExpiredChatListRouteData(entryType)
            chatNavigator.navigateWithData(chatNavigator.activityHolder.activity, "n/EXPIRED_CHAT_LIST", data)
        } else {
            // If the business handler consumes the click, only its tracking runs and the method
            // returns, even if that tracking throws.
            val bizChat = bizChatProvider.getBizChat(item.bizId)
            if (bizChat != null && bizChat.getListStyle()
                    .handleItemClick(ChatListItemAction(item.pChatId, item.userId, item.bizData), activity)
            ) {
                try {
                    val trackingData = ChatTrackingHelper.buildBizChatTrackingData(
                        item, chatParams, currentUser, chatListType,
                        chatListPresenter.getCurrentFilter(), chatDataProvider.get().isEnabled()
                    )
                    bizChat.getListStyle().trackClick(trackingData)
                } catch (e: Exception) {
                    Logger.d(e)
                }
                return
            }
            val toShopId = item.toUserData?.shopId
            ChatTrackingHelper.trackChatItemClick(
                item.bizId, item.pChatId, item.userId, toShopId, item.unreadCount,
                item.offerCount > 0, currentUser.shopId, chatListType,
                typingStatusManager.isTyping(item, chatParams), typingStatusManager.getBizScenario(item, chatParams),
                item, chatListPresenter.getCurrentFilter(), chatDataProvider.get().isEnabled(), getSectionName(position)
            )
            // Sellers open chats with the seller-contact-buyer entry point, and everyone else uses
            // direct chat.
            val entryPoint = if (chatParams.isSellerChat()) {
                ChatEntryPoint.ENTRY_POINT_SELLER_CONTACT_BUYER.value
            } else {
                ChatEntryPoint.ENTRY_POINT_DIRECT_CHAT.value
            }
            // Shopee chats open the chat screen at the first unread message, under a new trace id
            // that also tags the click metric. Other business ids go through openBizChat.
            if (item.bizId == ChatBizID.CHAT_BIZ_ID_SHOPEE_CHAT.value) {
                val traceId = ChatTechMetrics.newTraceId()
                ChatTechMetrics.onChatItemClick(item.lastMsgId, item.pChatId, traceId)
                chatNavigator.openChat(
                    context as Activity, item.userId, entryPoint, true,
                    ChatJumpType.JumpToFirstUnreadMessage, item.toUserData, traceId, item.pChatId
                )
            } else {
                chatNavigator.openBizChat(item.bizId, entryPoint, item.pChatId)
            }
        }
    }

    /**
     * Builds a context menu from the presenter's options, filtered by what the business chat
     * supports and by the chat's current state, and then records impressions for the options
     * shown. It returns with no dialog for section headers, when the context menu is disabled, for
     * expired entries, and for seller entries when the toggle hides their menu.
     */
    override fun onItemLongClick(view: View, obj: Any) {
        val item = obj as ChatItem2
        if (item.isSectionHeader) {
            return
        }
        val presenter = chatListPresenter
        val context = getContext()
        if (!presenter.chatConfig.isContextMenuEnabled() ||
            (ChatListToggles.hideSellerEntryMenu() && item is SellerChatListEntryItem) ||
            item is ExpireChatListEntryItem
        ) {
            return
        }
        val bizChat = bizChatProvider.getBizChat(item.bizId)
        val mute = item.isMute
        // Delete is allowed when no business chat is registered for the item, or when its handler
        // permits it.
        val canDelete = bizChat == null || bizChat.getListStyle().canDelete()
        val hasUnread = item.unreadCount > 0
        // A zero pinnedTimestamp is treated as not pinned, and any other value as pinned.
        val notPinned = item.pinnedTimestamp == 0L
        val userId = presenter.userInfo.userId
        val menu = presenter.contextMenu
        // A null config means the item's business puts no limits on the menu, so the first filter
        // is skipped. Example: a muted, unread, pinned chat with pinning enabled keeps Unmute,
        // MarkAsRead, Unpin and, if allowed, Delete.
        val menuConfig = menu.bizChatProvider.getBizChat(item.bizId)?.getListStyle()?.getMenuConfig()
        var options: List<ChatListMenuOption> = menu.options
        // Drop the options the business chat does not support
        if (menuConfig != null) {
            options = options.filter { option ->
                when (option) {
                    is MuteOption, is UnmuteOption -> menuConfig.supportsMute
                    is MarkAsReadOption, is MarkAsUnreadOption -> menuConfig.supportsReadStatus
                    is DeleteOption -> menuConfig.supportsDelete
                    is PinOption, is UnpinOption -> menuConfig.supportsPin
                    else -> true
                }
            }
        }
        // Keep the options that fit the current state of the chat
        val visibleOptions = options.filter { option ->
            when (option) {
                is MuteOption -> !mute
                is UnmuteOption -> mute
                is MarkAsReadOption -> hasUnread
                is MarkAsUnreadOption -> !hasUnread
                is DeleteOption -> canDelete
                is PinOption -> notPinned && ChatListToggles.isPinChatEnabled()
                is UnpinOption -> !notPinned && ChatListToggles.isPinChatEnabled()
                else -> true
            }
        }
        // With no options left, no dialog is shown and no impressions are tracked.
        if (visibleOptions.isEmpty()) {
            return
        }
        val names = visibleOptions.map { it.name }.toTypedArray()
        val title = menu.chatDisplayedNameHelper.getDisplayedName(item)
        // The handler gets the same visibleOptions list the names came from, so dialog row i
        // matches visibleOptions[i].
        val clickHandler = ChatListMenuClickHandler(visibleOptions, context, userId, item, menu)
        val builder = MaterialDialog.Builder(context)
        if (title != null) {
            builder.title = title
        }
        builder.items(*names)
        builder.itemsCallback = MenuItemCallback(clickHandler)
        builder.itemsLongCallback = null
        val dialog: Dialog = builder.show()
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        // One mute event is always sent. Its label is "mute" when MuteOption is visible and
        // "unmute" otherwise, including when neither mute option survived filtering.
        val hasMute = visibleOptions.firstOrNull { it is MuteOption } != null
        val muteShopId = menu.getCurrentUser().shopId
        val muteObjects = JsonArray()
        val muteObject = JsonObject()
        muteObject.addProperty("business_id", item.bizId)
        muteObject.addProperty("convo_userid", item.userId)
        muteObject.addProperty("unread_count", item.unreadCount)
        muteObject.addProperty("conversation_id", item.pChatId.toString())
        // -1 is reported when the shop id is null.
        muteObject.addProperty("shopid", muteShopId ?: -1L)
        muteObjects.add(muteObject)
        val muteData = JsonObject()
        muteData.add("viewed_objects", muteObjects)
        ChatTrackingHelper.trackChatListEvent(
            "impression", "chat_list_options", if (hasMute) "mute" else "unmute", muteData
        )

        // Pin and unpin impressions are sent only when those options are visible. They use
        // trackEvent with a fixed "shopee_user" account type instead of trackChatListEvent.
        if (visibleOptions.any { it is PinOption }) {
            val pinShopId: Long = menu.getCurrentUser().shopId
            val pinObjects = JsonArray()
            val pinObject = JsonObject()
            pinObject.addProperty("business_id", item.bizId)
            pinObject.addProperty("conversation_id", item.pChatId.toString())
            pinObject.addProperty("shopid", pinShopId)
            pinObject.addProperty("convo_userid", item.userId)
            pinObject.addProperty("account_type", "shopee_user")
            pinObjects.add(pinObject)
            val pinData = JsonObject()
            pinData.add("viewed_objects", pinObjects)
            ChatTrackingHelper.trackEvent(pinData, null, null, "chat", "impression", "chat_list_options", "pin_chat")
        }
        if (visibleOptions.any { it is UnpinOption }) {
            val unpinShopId: Long = menu.getCurrentUser().shopId
            val unpinObjects = JsonArray()
            val unpinObject = JsonObject()
            unpinObject.addProperty("business_id", item.bizId)
            unpinObject.addProperty("conversation_id", item.pChatId.toString())
            unpinObject.addProperty("shopid", unpinShopId)
            unpinObject.addProperty("convo_userid", item.userId)
            unpinObject.addProperty("account_type", "shopee_user")
            unpinObjects.add(unpinObject)
            val unpinData = JsonObject()
            unpinData.add("viewed_objects", unpinObjects)
            ChatTrackingHelper.trackEvent(unpinData, null, null, "chat", "impression", "chat_list_options", "unpin_chat")
        }

        // One read-status event is always sent. Its label is "mark_as_read" when MarkAsReadOption
        // is visible and "mark_as_unread" otherwise.
        val hasMarkAsRead = visibleOptions.firstOrNull { it is MarkAsReadOption } != null
        val readShopId = menu.getCurrentUser().shopId
        val readObjects = JsonArray()
        val readObject = JsonObject()
        readObject.addProperty("business_id", item.bizId)
        readObject.addProperty("convo_userid", item.userId)
        readObject.addProperty("unread_count", item.unreadCount)
        readObject.addProperty("conversation_id", item.pChatId.toString())
        readObject.addProperty("shopid", readShopId ?: -1L)
        readObjects.add(readObject)
        val readData = JsonObject()
        readData.add("viewed_objects", readObjects)
        ChatTrackingHelper.trackChatListEvent(
            "impression", "chat_list_options", if (hasMarkAsRead) "mark_as_read" else "mark_as_unread", readData
        )

        // The delete impression is sent only when DeleteOption is shown.
        if (visibleOptions.firstOrNull { it is DeleteOption } != null) {
            val deleteShopId = menu.getCurrentUser().shopId
            val deleteObjects = JsonArray()
            val deleteObject = JsonObject()
            deleteObject.addProperty("business_id", item.bizId)
            deleteObject.addProperty("convo_userid", item.userId)
            deleteObject.addProperty("unread_count", item.unreadCount)
            deleteObject.addProperty("conversation_id", item.pChatId.toString())
            deleteObject.addProperty("shopid", deleteShopId ?: -1L)
            deleteObjects.add(deleteObject)
            val deleteData = JsonObject()
            deleteData.add("viewed_objects", deleteObjects)
            ChatTrackingHelper.trackChatListEvent("impression", "chat_list_options", "delete", deleteData)
        }
    }

    /**
     * Sets the empty-state texts for the list type, and then chooses which view shows: the network
     * error, the list, the generic empty view, the chat-history empty view or the login prompt.
     * Without force, nothing beyond the texts and network error changes while another adapter is
     * on the list.
     */
    fun refreshViewState(force: Boolean) {
        val friendsContactListEnabled = UserServiceProvider.getFriendsApiService().isFriendsContactListEnabled()
        when (chatListType) {
            // For NONE with the friends contact list enabled, the main label and contacts button
            // are shown and the subtitle is a fixed string. Otherwise both are hidden and the
            // subtitle uses the buyer filter hint. myContactsButton!! throws if the layout lacks
            // myContactsBtn.
            ChatListType.NONE -> {
                chatHistoryMainLabel.visibility = if (friendsContactListEnabled) View.VISIBLE else View.GONE
                myContactsButton!!.visibility = if (friendsContactListEnabled) View.VISIBLE else View.GONE
                if (friendsContactListEnabled) {
                    chatHistorySubLabel.text = ResourceHelper.getString(R.string.sp_no_chat_starting)
                } else {
                    chatHistorySubLabel.text = buyerFilterProvider.get().getEmptyHint()
                }
                emptyLabel.text = buyerFilterProvider.get().getEmptyHint()
            }
            ChatListType.UNREAD -> emptyLabel.text = ResourceHelper.getString(R.string.sp_no_unread_chat)
            ChatListType.UNREPLIED,
            ChatListType.UNREPLIED_DUE_SOON,
            ChatListType.UNREPLIED_OVERDUE -> emptyLabel.text = ResourceHelper.getString(R.string.sp_no_unreplied_chat)
            else -> {}
        }
        // The error impression is tracked only when the view changes from gone to visible, so
        // repeated refreshes while the error shows do not track it again.
        if (shouldShowNetworkError()) {
            val isOffline = !NetworkUtils.isConnected(context)
            if (networkUnavailableView.visibility == View.GONE) {
                ChatTrackingHelper.trackErrorImpression(
                    currentUser.userId, "message_area", "error_message", "shopee_account", isOffline
                )
            }
            networkUnavailableView.visibility = View.VISIBLE
            listView.visibility = View.GONE
            emptyView.visibility = View.GONE
            chatHistoryEmptyView.visibility = View.GONE
            askLoginView.visibility = View.GONE
        } else {
            networkUnavailableView.visibility = View.GONE
            // Leaves the state as it is while another adapter, such as the loading one, is
            // showing, unless forced. A forced call puts chatListAdapter back.
            if (!force && listView.adapter != chatListAdapter) {
                return
            }
            if (listView.adapter != chatListAdapter) {
                listView.adapter = chatListAdapter
            }
            // A logged-in user sees the chat-history empty view for NONE and the generic empty
            // view for other types. A logged-out user sees the login prompt only when the list is
            // empty.
            if (loginManager.isLoggedIn()) {
                if (chatListType == ChatListType.NONE) {
                    chatHistoryEmptyView.visibility = if (chatListAdapter.isEmpty()) View.VISIBLE else View.GONE
                    emptyView.visibility = View.GONE
                } else {
                    chatHistoryEmptyView.visibility = View.GONE
                    emptyView.visibility = if (chatListAdapter.isEmpty()) View.VISIBLE else View.GONE
                }
                askLoginView.visibility = View.GONE
            } else {
                emptyView.visibility = View.GONE
                chatHistoryEmptyView.visibility = View.GONE
                askLoginView.visibility = if (chatListAdapter.isEmpty()) View.VISIBLE else View.GONE
            }
            // Nested scrolling is turned off for an empty list. The empty list is hidden unless
            // the settings store keeps it visible.
            ViewCompat.setNestedScrollingEnabled(listView, !chatListAdapter.isEmpty())
            listView.visibility =
                if (!chatSettingsStore.listVisibleWhenEmpty.get() && chatListAdapter.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /** Name of the section the item at [position] belongs to, looked up from the nearest header above it. */
    fun getSectionName(position: Int): String? {
        // Walks up from position to the nearest section header. For example, position 5 under a
        // header at 2 whose id is -1002 gives "other_chats". A header with any other id, or no
        // header above, gives null. position must be below adapterItems.size, or the lookup
        // throws.
        var index = position
        while (true) {
            var name: String? = null
            if (index < 0) {
                return null
            }
            val listItem = adapterItems[index]
            if (listItem is ChatItem2 && listItem.isSectionHeader) {
                val pChatId = listItem.pChatId
                if (pChatId == -1001L) {
                    name = "active_chats"
                } else if (pChatId == -1002L) {
                    name = "other_chats"
                }
                return name
            }
            index--
        }
    }

    /**
     * Returns the pChatId of the first ChatItem2 and skips other entries. Section headers are
     * ChatItem2 too, so a leading header's id is returned. A null or chat-free list gives null.
     */
    fun getFirstChatId(list: List<Any>?): Long? {
        if (list == null) {
            return null
        }
        for (listItem in list) {
            if (listItem is ChatItem2) {
                return listItem.pChatId
            }
        }
        return null
    }

    /**
     * -1 means no position, both when nothing is fully visible and when the layout manager is not
     * linear.
     */
    fun getFirstCompletelyVisiblePosition(): Int {
        val layoutManager = listView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            return layoutManager.findFirstCompletelyVisibleItemPosition()
        }
        return -1
    }

    fun getLastCompletelyVisiblePosition(): Int {
        val layoutManager = listView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            return layoutManager.findLastCompletelyVisibleItemPosition()
        }
        return -1
    }

    /**
     * True while the elapsed realtime is before lockUntil, which locateChat sets 1500 ms ahead.
     * For example, a locate at 10000 ms locks until 11500 ms. It is false before any locate.
     */
    fun isLocating(): Boolean {
        val helper = locateScrollHelper
        var locating = false
        if (helper != null) {
            if (SystemClock.elapsedRealtime() < helper.lockUntil) {
                locating = true
            }
        }
        return locating
    }

    /**
     * Applies a new list from the presenter. It may prepend the current items, then fully resets
     * or diffs the adapter, settles any pending locate and scroll restore, snapshots adapterItems,
     * and hooks a one-shot layout callback for tracking and preloading. Last, it drops the loading
     * overlay and reports the display.
     */
    fun updateChatList(list: MutableList<ChatItem2>, prependCurrent: Boolean) {
        // A list the presenter reports as having no chat data is ignored while another adapter is
        // showing, so the placeholder stays until real data arrives.
        if (!chatListPresenter.hasChatData(list) && listView.adapter != chatListAdapter) {
            return
        }
        // The caller's list is changed in place, with the adapter's current items inserted at its
        // front.
        if (prependCurrent) {
            list.addAll(0, chatListAdapter.items)
        }
        chatList = list
        if (listView.adapter != chatListAdapter) {
            listView.adapter = chatListAdapter
        }
        // A full reset happens on the first fill (old snapshot empty, new list not) or when
        // ignorePersistPosition is set. Otherwise changes are diffed from adapterItems to the new
        // display items, with move detection on.
        if (adapterItems.isEmpty() && list.isNotEmpty() || ignorePersistPosition) {
            ignorePersistPosition = false
            chatListAdapter.items = list
            chatListAdapter.notifyDataSetChanged()
        } else {
            chatListAdapter.items = list
            DiffUtil.calculateDiff(DiffCallback(adapterItems, chatListAdapter.getDisplayItems()), true)
                .dispatchUpdatesTo(chatListAdapter)
        }
        // A pending locate compares the stored id with the new first chat id. For example, 42 then
        // 57 triggers a restore. If either id is null or they match, nothing happens.
        if (hasPendingChatLocate) {
            val previousFirstId = pendingScrollChatId
            hasPendingChatLocate = false
            pendingScrollChatId = null
            val firstId = getFirstChatId(chatListAdapter.getDisplayItems())
            if (previousFirstId != null && firstId != null && previousFirstId != firstId) {
                needsScrollRefresh = true
            }
        }
        // Must come after the diff, because the next diff uses this snapshot as its old list.
        adapterItems = chatListAdapter.getDisplayItems()
        if (needsScrollRefresh) {
            needsScrollRefresh = false
            val force = forceScroll
            forceScroll = false
            // The restore is skipped during a locate lock unless it is forced. Both flags are
            // cleared either way.
            if (force || !isLocating()) {
                removeCallbacks(restoreRunnable)
                post(restoreRunnable)
            }
        }
        val viewTreeObserver = listView.viewTreeObserver
        // The listener removes itself first, so it runs once on the next layout. Every
        // updateChatList adds a new one.
        val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val chatListView = this@ChatListView
                chatListView.listView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                chatListView.trackImpressions()
                if (chatListView.isShown) {
                    // Unread tracking runs only while visible, not in UNREAD_LOCATE mode and not
                    // paused. It submits the UnreadTrackingReporter task and then a
                    // LayoutUnreadTrackingReporter task.
                    if (chatListView.unreadTrackingType != UnreadTrackingType.UNREAD_LOCATE &&
                        !chatListView.unreadTrackingPaused
                    ) {
                        chatListView.trackUnreadChats()
                        val type = chatListView.unreadTrackingType
                        try {
                            val task = ThreadPools.get()!!.newTask(ThreadType.Cache)!!
                            task.runnable = LayoutUnreadTrackingReporter(chatListView, type)
                            task.submit()
                        } catch (e: Exception) {
                            Logger.d(e)
                        }
                    }
                    // The visible count is saved at most once per process, through compareAndSet
                    // on a shared flag. The flag is set even when the count is 0, so no later
                    // layout saves it.
                    if (ChatOptConfig.chatPreloadEnabled.value) {
                        val countSaved = PreloadState.visibleCountSaved
                        if (!countSaved.get()) {
                            val visibleCount = chatListView.getVisibleItemCount()
                            if (countSaved.compareAndSet(false, true) && visibleCount > 0) {
                                val mmkv = MMKV.mmkvWithID("chat_list_mmkv", 2)
                                ThreadManager.instance.dispatcher
                                    .execute(ThreadType.IO, SaveVisibleCountTask(mmkv, visibleCount))
                            }
                        }
                    }
                    // The refresh is throttled to one run per second across layouts.
                    val refreshTask = ThrottledRefreshTask(this, chatListView)
                    chatListView.throttler.throttle(null, refreshTask)
                }
                // Runs on every layout callback, even when the view is not shown.
                preloadVisibleChats(chatListView)
            }
        }
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        // The loading overlay is removed once data has been applied.
        loadingOverlay?.let { removeView(it) }
        loadingOverlay = null
        reportChatListDisplay()
    }

    /**
     * Ends any earlier locate as unsuccessful, then locks scroll restoring for 1500 ms and clears
     * all pending restore state. If the target is already fully at the top, or the list end is
     * visible with the target at or after the first visible row, it finishes at once. Otherwise a
     * target within 10 rows scrolls smoothly and a farther one jumps to offset 0. Example: first
     * visible 20, target 27 scrolls smoothly, and target 50 jumps. A 3000 ms timeout ends a stuck
     * locate.
     */
    fun locateChat(position: Int, listener: OnLocateListener) {
        val locateScrollHelper = getLocateScrollHelper()
        val recyclerView = locateScrollHelper.recyclerView
        locateScrollHelper.finish(locateScrollHelper.currentListener, false)
        val resultListener = LocateResultListener(kotlin.jvm.internal.Ref.BooleanRef(), listener)
        try {
            // Without a LinearLayoutManager, the locate reports success at once and nothing is
            // locked.
            val manager = recyclerView.layoutManager as? LinearLayoutManager
            if (manager == null) {
                resultListener.onResult(true)
            } else {
                locateScrollHelper.currentListener = resultListener
                unreadTrackingType = UnreadTrackingType.UNREAD_LOCATE
                needsScrollRefresh = false
                forceScroll = false
                hasPendingChatLocate = false
                pendingScrollChatId = null
                removeCallbacks(restoreRunnable)
                locateScrollHelper.lockUntil = SystemClock.elapsedRealtime() + 1500L
                val firstVisible = manager.findFirstVisibleItemPosition()
                val alreadyAtTop = position == firstVisible &&
                    position == manager.findFirstCompletelyVisibleItemPosition()
                val atListEnd = manager.findLastCompletelyVisibleItemPosition() == manager.itemCount - 1
                if (alreadyAtTop || atListEnd && position >= firstVisible) {
                    locateScrollHelper.finish(resultListener, true)
                } else {
                    // Scroll smoothly only when the target is close, else jump to it
                    if (Math.abs(position - manager.findFirstVisibleItemPosition()) <= 10) {
                        val scrollListener = LocateScrollListener(locateScrollHelper, resultListener)
                        locateScrollHelper.scrollListener = scrollListener
                        recyclerView.addOnScrollListener(scrollListener)
                        val smoothScroller: RecyclerView.SmoothScroller = LocateSmoothScroller(recyclerView.context)
                        smoothScroller.targetPosition = position
                        manager.startSmoothScroll(smoothScroller)
                    } else {
                        manager.scrollToPositionWithOffset(position, 0)
                        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(
                            LocateLayoutListener(locateScrollHelper, resultListener)
                        )
                    }
                    val timeoutRunnable = LocateTimeoutRunnable(locateScrollHelper, resultListener)
                    locateScrollHelper.timeoutRunnable = timeoutRunnable
                    recyclerView.postDelayed(timeoutRunnable, 3000L)
                }
            }
        } catch (e: Exception) {
            Logger.d(e)
            locateScrollHelper.finish(resultListener, true)
            resultListener.onResult(true)
        }
    }

    /**
     * Reports each visible chat at most once per view, using loggedChatIds. Ids are recorded even
     * when pageSource is empty and no event is sent, so they are not reported later.
     */
    fun reportChatListDisplay() {
        val reportedIds = loggedChatIds
        try {
            val positions = ChatListUtils.getVisiblePositions(listView)
            val msgIds = ArrayList<Long>()
            val chatIds = ArrayList<Long>()
            for (position in positions) {
                if (position >= 0 && position < adapterItems.size) {
                    val listItem = adapterItems[position]
                    if (listItem is ChatItem2) {
                        val pChatId = listItem.pChatId
                        if (!reportedIds.contains(pChatId)) {
                            reportedIds.add(pChatId)
                            chatIds.add(pChatId)
                            msgIds.add(listItem.lastMsgId)
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(pageSource)) {
                var badgeCount = (ChatComponentHolder.component as ChatComponent)
                    .chatBadgeResyncManager().getUnreadCount(false)
                // A badge count override from ChatListActivity takes the place of the resynced
                // count for one report and is then cleared.
                if (context is ChatListActivity) {
                    val badgeCountOverride = (context as ChatListActivity).pendingBadgeSync
                    if (badgeCountOverride != null) {
                        badgeCount = badgeCountOverride
                    }
                    (context as ChatListActivity).pendingBadgeSync = null
                }
                val handler = ChatTechMetrics.getChatListDisplayHandler()
                val eventType = TrackingEventType.ChatListDisplay.value
                val currentTimeMillis = System.currentTimeMillis()
                handler.report(
                    TrackingEvent(
                        eventType = eventType,
                        timestamp = currentTimeMillis,
                        traceId = pageSource,
                        badgeCount = badgeCount,
                        msgIds = msgIds,
                        chatIds = chatIds,
                    )
                )
            }
        } catch (e: Exception) {
            // Failures are sent as non-fatal reports instead of being thrown.
            LuBanSDK.nonFatal().reportException(e)
        }
    }

    /**
     * For non-sellers with network check v2, the error shows only when there is no cached chat
     * list and the load failed. Otherwise it shows when the current list has no chat data and the
     * load failed.
     */
    fun shouldShowNetworkError(): Boolean {
        if (ChatFeatures.isNetworkCheckV2Enabled() && !chatParams.isSellerChat()) {
            return !ChatStoreHelper.hasCachedChatList() && ChatStoreHelper.isLoadFailed()
        }
        return !chatListPresenter.hasChatData(chatList) && ChatStoreHelper.isLoadFailed()
    }

    /**
     * Replaces any existing overlay with a full-size white one holding a centered loading
     * animation of loadingIconSize. A failure to load the image is caught, leaving a blank
     * overlay.
     */
    fun showLoading() {
        loadingOverlay?.let { removeView(it) }
        loadingOverlay = null
        val overlay = FrameLayout(context)
        loadingOverlay = overlay
        val imageView = ImageView(context)
        try {
            ImageLoaderProvider.getImageLoader().with(imageView.context)
                .load(R.raw.loading_animation).into(imageView)
        } catch (e: Exception) {
            Logger.d(e)
        }
        val size = ChatSdkDimens.loadingIconSize
        overlay.addView(imageView, FrameLayout.LayoutParams(size, size, Gravity.CENTER))
        overlay.setBackgroundColor(Color.WHITE)
        addView(overlay, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))
    }

    /**
     * Records impressions for visible, non-header chats not yet in viewedChatIds. Section names
     * for all items are computed first, each by walking up the list. Ids are added before
     * tracking, so a chat whose impression fails to build is not tried again. A business chat
     * handler may claim the impression. Otherwise a default impression is built and all of them
     * are sent in one batch.
     */
    fun trackImpressions() {
        val positions = RecyclerViewUtils.getVisibleItemPositions(listView)
        val size = adapterItems.size
        val sectionNames = arrayOfNulls<String>(size)
        for (i in 0 until adapterItems.size) {
            sectionNames[i] = getSectionName(i)
        }
        val impressions = JsonArray()
        for (position in positions) {
            if (position < 0 || position >= adapterItems.size) {
                continue
            }
            val listItem = adapterItems[position]
            if (listItem !is ChatItem2) {
                continue
            }
            if (listItem.isSectionHeader) {
                continue
            }
            if (viewedChatIds.contains(listItem.pChatId)) {
                continue
            }
            viewedChatIds.add(listItem.pChatId)
            val bizChat = bizChatProvider.getBizChat(listItem.bizId)
            if (bizChat != null) {
                // The business chat may report the impression itself
                val handled = try {
                    val trackingData = ChatTrackingHelper.buildBizChatTrackingData(
                        listItem, chatParams, currentUser, chatListType,
                        chatListPresenter.getCurrentFilter(), chatDataProvider.get().isEnabled()
                    )
                    bizChat.getListStyle().trackImpression(trackingData)
                } catch (e: Exception) {
                    Logger.d(e)
                    false
                }
                if (handled) {
                    continue
                }
            }
            // The filter's tracking name is used only when the data repo is disabled and a filter
            // is set. Otherwise the name comes from the list type.
            val type = chatListType
            val filter = chatListPresenter.getCurrentFilter()
            val dataEnabled = chatDataProvider.get().isEnabled()
            var impression: JsonObject? = null
            val sectionName = if (position < size) sectionNames[position] else null
            try {
                impression = ChatTrackingHelper.buildChatItemImpression(
                    listItem.bizId, listItem.pChatId, listItem.userId, ChatTrackingHelper.getCurrentUser().shopId,
                    listItem.unreadCount, listItem.offerCount > 0,
                    if (!dataEnabled && filter != null) filter.trackingName else ChatTrackingHelper.getFilterTrackingName(type),
                    listItem.marketingPreviewTag, ChatTrackingHelper.getListSessionId(), sectionName,
                    listItem.livestreamSessionId, listItem.level, filter, listItem.chatbotDialogueId, listItem.lastMsgId.toString()
                )
            } catch (e: Throwable) {
                ChatErrorReporter.report(e, e)
            }
            // If building throws, an empty object still gets the typing fields and is sent.
            if (impression == null) {
                impression = JsonObject()
            }
            try {
                impression.addProperty("is_typing_now", typingStatusManager.isTyping(listItem, chatParams))
                impression.addProperty("biz_scenario", typingStatusManager.getBizScenario(listItem, chatParams))
            } catch (e: Exception) {
                Logger.d(e)
            }
            impressions.add(impression)
        }
        // Nothing is sent when no new chats were visible.
        if (!impressions.isEmpty()) {
            ChatTrackingHelper.trackChatListImpressions(impressions)
        }
    }

    /**
     * The tracking type is read before the task is submitted, so a later change, such as
     * locateChat setting UNREAD_LOCATE, does not affect this report.
     */
    fun trackUnreadChats() {
        val type = unreadTrackingType
        try {
            val task = ThreadPools.get()!!.newTask(ThreadType.Cache)!!
            task.runnable = UnreadTrackingReporter(this, type)
            task.submit()
        } catch (e: Exception) {
            Logger.d(e)
        }
    }

    /**
     * Clears the impression history, drops the asset listener, and ends any active locate as
     * unsuccessful so its timers and listeners are released.
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewedChatIds.clear()
        DREAssetManager.removeAssetUpdateListener(assetUpdateListener)
        val helper = locateScrollHelper
        if (helper != null) {
            helper.finish(helper.currentListener, false)
        }
    }

    /**
     * Hiding the window clears the impression history, so chats are counted again when it becomes
     * visible.
     */
    public override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility != View.VISIBLE) {
            viewedChatIds.clear()
        }
    }

    /**
     * Finds the first chat matching either the chat id or the user id, skipping entry items, and
     * rebinds its row only if that row is on screen as a ChatItemView. The index in chatList is
     * used as the adapter position, so both must share the same order.
     */
    fun refreshChatItem(chatId: Long?, userId: Long?) {
        try {
            val list = chatList ?: return
            for (i in list.indices) {
                val item = list[i]
                if (item !is SellerChatListEntryItem && item !is ExpireChatListEntryItem &&
                    (item.pChatId == chatId || item.userId == userId)
                ) {
                    val holder = listView.findViewHolderForAdapterPosition(i)
                    if (holder != null && holder.itemView is ChatItemView) {
                        chatListAdapter.notifyItemChanged(i)
                        return
                    }
                }
            }
        } catch (e: Exception) {
            Logger.d(e)
        }
    }

    /**
     * Items are the same when both are seller entries, both are expired entries, or both are chats
     * with the same pChatId, and section items match by id. Chats have the same contents when
     * equals holds, and any two section items are treated as having the same contents.
     */
    class DiffCallback(
        val oldItems: List<Any>,
        val newItems: List<Any>,
    ) : DiffUtil.Callback() {

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            if (oldItem is ChatItem2 && newItem is ChatItem2) {
                return oldItem == newItem
            }
            return oldItem is BaseItemListAdapter.SectionItem && newItem is BaseItemListAdapter.SectionItem
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            if (oldItem is ChatItem2 && newItem is ChatItem2) {
                if (oldItem is SellerChatListEntryItem && newItem is SellerChatListEntryItem) {
                    return true
                }
                if (oldItem is ExpireChatListEntryItem && newItem is ExpireChatListEntryItem) {
                    return true
                }
                return oldItem.pChatId == newItem.pChatId
            }
            return oldItem is BaseItemListAdapter.SectionItem &&
                newItem is BaseItemListAdapter.SectionItem &&
                oldItem.id == newItem.id
        }

        override fun getNewListSize(): Int = newItems.size

        override fun getOldListSize(): Int = oldItems.size
    }

    /**
     * Implemented by the component from the context's ComponentProvider, and called once in init.
     */
    interface Injector {
        fun inject(view: ChatListView)
    }

    /**
     * Always shows 15 rows of the loading layout and binds nothing.
     */
    inner class LoadingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return object : RecyclerView.ViewHolder(
                LayoutInflater.from(this@ChatListView.context)
                    .inflate(R.layout.chat_list_loading_view, group, false)
            ) {}
        }

        override fun getItemCount(): Int = 15

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    }

    /**
     * Section headers get view type -1001 and a ChatSectionHeaderView. Other rows go through the
     * base adapter, with the recycler monitor called around create and bind. The monitor stays
     * EmptyRecyclerMonitor until the adapter is attached.
     */
    inner class ChatListAdapter : BaseItemListAdapter<ChatItem2>() {
        var recyclerMonitor: RecyclerMonitor = EmptyRecyclerMonitor

        override fun getItemViewType(position: Int): Int {
            val item = getItem(position) as ChatItem2?
            if (item != null && item.isSectionHeader) {
                return -1001
            }
            return super.getItemViewType(position)
        }

        /**
         * The stable id is the chat's pChatId, while getItemId always returns -1, which is
         * RecyclerView's no-id value.
         */
        override fun getStableId(position: Int): Long {
            return (items[position] as ChatItem2).pChatId
        }

        override fun createItemView(group: ViewGroup): View {
            // The toggle chooses between this view's context and the parent group's context for
            // new rows.
            val useViewContext: Boolean = ChatListToggles.useViewContext.value
            val chatListView = this@ChatListView
            val context = if (useViewContext) chatListView.context else group.context
            // Each row keeps the list type and filter that were current when it was created,
            // including after recycling.
            return ChatItemView(context, false, chatListView.chatListType, chatListView.chatListPresenter.getCurrentFilter())
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            recyclerMonitor = RecyclerMonitorManager.createMonitor(recyclerView, this)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            recyclerMonitor.beforeBind(holder, position)
            super.onBindViewHolder(holder, position)
            recyclerMonitor.afterBind(holder, position)
        }

        override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == -1001) {
                return object : RecyclerView.ViewHolder(ChatSectionHeaderView(group.context)) {}
            }
            recyclerMonitor.beforeCreate(viewType)
            val holder = super.onCreateViewHolder(group, viewType)
            recyclerMonitor.afterCreate(holder, viewType)
            return holder
        }

        override fun getItemId(position: Int): Long = -1L
    }

    companion object {
        /**
         * Collects the ChatItem2 entries in the visible range, bounded by adapterItems. Headers
         * are included because they are ChatItem2 too. For example, first 0 and last 6 gives up to
         * 7 items. It then submits a preload task on the IO pool only when the user is logged in.
         * An empty range submits nothing, and errors are logged rather than thrown.
         */
        @JvmStatic
        fun preloadVisibleChats(view: ChatListView) {
            val layoutManager = view.listView.layoutManager
            if (layoutManager !is LinearLayoutManager) {
                return
            }
            var position = layoutManager.findFirstVisibleItemPosition()
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            val visibleChats = ArrayList<ChatItem2>()
            while (position >= 0 && position < view.adapterItems.size && position <= lastVisible) {
                val listItem = view.adapterItems[position]
                if (listItem is ChatItem2) {
                    visibleChats.add(listItem)
                }
                position++
            }
            if (visibleChats.isEmpty()) {
                return
            }
            val request = ChatPreloadRequest(visibleChats)
            try {
                if ((ChatComponentHolder.component as ChatComponent).loginSession().isLoggedIn()) {
                    val task = ThreadPools.get()?.newTask(ThreadType.IO)
                    if (task != null) {
                        task.runnable = ChatPreloadTask(request)
                        task.submit()
                    }
                }
            } catch (e: Throwable) {
                Logger.d(e)
                ChatListUtils.logError(2, null, null, e)
            }
        }
    }
}
