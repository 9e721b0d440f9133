/*
 * Builds and drives the chat room screen as a FrameLayout that inflates its layout, injects its
 * collaborators and hands all data and state work to BizChatPresenter, which calls back into the
 * public methods here. The init block must run in a fixed order: inject the dependencies, attach
 * the presenter, build the reversed message list with its decorations, wire the action bar,
 * configure and start the presenter, and then start the observers. From then on the presenter
 * drives the view through a few calls. setChatInfo rebuilds the action bar, the input area, the
 * banners and the floating cart. updateMessages diffs the new message list against
 * cachedMessageList and dispatches the changes to the adapter. The scroll and search methods move
 * the list and the search navigation. Shared state includes chatInfo, scrollState, redirectSource
 * and reportedMessageIds, and the views inflated lazily from stubs.
 */
package com.dalveren.chat.sdk.ui.chatroom

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.chat.sdk.ActionBarItemProvider
import com.dalveren.chat.sdk.CallHost
import com.dalveren.chat.sdk.CallResultListener
import com.dalveren.chat.sdk.ChatEnvironment
import com.dalveren.chat.sdk.ChatFeatureGate
import com.dalveren.chat.sdk.ChatSdk
import com.dalveren.chat.sdk.EndVideoCallRequest
import com.dalveren.chat.sdk.InAppCallHandler
import com.dalveren.chat.sdk.VideoCallHandler
import com.dalveren.chat.sdk.VideoCallPeer
import com.dalveren.chat.sdk.VideoCallRequest
import com.dalveren.chat.sdk.data.proto.ChatBizID
import com.dalveren.chat.sdk.databinding.ChatSdkBizChatViewLayoutBinding
import com.dalveren.chat.sdk.di.ActivityComponent
import com.dalveren.chat.sdk.di.HasComponent
import com.dalveren.chat.sdk.domain.intent.ChatIntent
import com.dalveren.chat.sdk.domain.model.ChatInfo
import com.dalveren.chat.sdk.domain.model.ChatMessage2
import com.dalveren.chat.sdk.domain.model.DateHeaderMessage
import com.dalveren.chat.sdk.dre.DreCallback
import com.dalveren.chat.sdk.dre.DreLogicHolder
import com.dalveren.chat.sdk.stickybanner.model.StickyBanner
import com.dalveren.chat.sdk.di.ChatComponent
import com.dalveren.chat.sdk.ui.chatroom.minichat.ChatUserInfoCallback
import com.dalveren.chat.sdk.ui.chatroom.model.MessageHighlight
import com.dalveren.chat.sdk.ui.chatroom.sdk.ScrollState
import com.dalveren.chat.sdk.ui.chatroom.sdk.recyclerview.ChatLayoutManager
import com.dalveren.chat.sdk.ui.chatroom.sdk.recyclerview.ChatRoomCellAdapter
import com.dalveren.chat.sdk.ui.chatroom.sdk.recyclerview.ChatRoomHelper
import com.dalveren.chat.sdk.ui.chatroom.sdk.recyclerview.ScrollOnLayoutListener
import com.dalveren.chat.sdk.ui.chatroom.view.ChatRoomTopBannerView
import com.dalveren.chat.sdk.ui.chatroom.view.ChatRoomTopBannerViewState
import com.dalveren.chat.sdk.ui.chatroom.view.ChatShortcutView
import com.dalveren.chat.sdk.ui.chatroom.view.TeleconsultCountdownTimer
import com.dalveren.chat.sdk.ui.chatroom.view.TeleconsultFloatingCartHelper
import com.dalveren.chat.sdk.ui.chatroom.view.TeleconsultFloatingCartStateListener
import com.dalveren.chat.sdk.ui.chatroom.view.TeleconsultSessionBannerView
import com.dalveren.chat.sdk.ui.chatroom.view.stickybanner.BizChatStickyBannerView
import com.dalveren.chat.sdk.ui.common.AvatarView
import com.dalveren.chat.sdk.ui.common.ChatCommonComponents
import com.dalveren.chat.sdk.ui.common.ChatDropDownMenu
import com.dalveren.chat.sdk.ui.common.ChatProgressHelper
import com.dalveren.chat.sdk.ui.common.ChatSearchNavigationView
import com.dalveren.chat.sdk.ui.common.KeyboardPane
import com.dalveren.chat.sdk.ui.common.ShowProgressRunnable
import com.dalveren.chat.sdk.ui.helper.ToastHelper
import com.dalveren.chat.sdk.ui.tracker.ImpressionTracker
import com.dalveren.chat.sdk.ui.util.BizChatUtils
import com.dalveren.chat.sdk.ui.util.ChatDimens
import com.dalveren.chat.sdk.ui.util.ChatErrorReporter
import com.dalveren.chat.sdk.ui.util.ChatResources
import com.dalveren.chat.sdk.ui.util.DensityUtils
import com.dalveren.chat.sdk.ui.util.KeyboardUtils
import com.dalveren.chat.sdk.ui.util.LinkRange
import com.dalveren.chat.sdk.ui.util.LinkedText
import com.dalveren.chat.sdk.ui.util.ShowKeyboardOnWindowFocusListener
import com.dalveren.chat.sdk.ui.util.ShowKeyboardRunnable
import com.dalveren.chat.sdk.ui.util.StickyHeaderDecoration
import com.dalveren.chat.sdk.ui.util.StickyHeaderScrollListener
import com.dalveren.chat.sdk.ui.util.ViewUtils
import com.dalveren.plugins.chatinterface.bizchat.NavigationParam
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomStatus
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomTrackingAction
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomUiElement
import com.dalveren.plugins.chatinterface.bizchat.chatroom.TitleTagConfig
import com.dalveren.plugins.chatinterface.officialchat.OfficialChatAction
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.chat.ChatModule
import com.dalveren.sdk.modules.chat.internal.ChatRoomEnvironment
import com.dalveren.tw.R
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * A [FrameLayout] that composes and hosts the full chat room UI.
 *
 * Acts as the view-layer controller: sets up the toolbar, message list,
 * keyboard handling, and status views, then delegates data/state work
 * to [BizChatPresenter].
 */
@SuppressLint("ViewConstructor")
class BizChatView(
    context: Context,
    val bizId: Int,
    val convId: Long,
    val shopId: Long?,
    val orderId: String?,
    private val redirectType: Int,
    private val sourceFlag: Int,
    initialText: String?,
    private val navigationParam: NavigationParam?,
    launchConfig: BizChatActivity.LaunchConfig?
) : FrameLayout(context), KeyboardPane.OnKeyboardStateChangeListener {

    /**
     * Inflated from its stub the first time search mode is turned on, and kept afterwards; it
     * stays null until then.
     */
    var searchNavigationView: ChatSearchNavigationView? = null
    /**
     * Inflated from its stub the first time setChatInfo meets a live TH telepharmacy session, and
     * only hidden afterwards, never removed.
     */
    var teleconsultSessionBannerView: TeleconsultSessionBannerView? = null
    /**
     * Inflated from its stub the first time the presenter returns a top banner; when there is no
     * banner it is only hidden.
     */
    var topBannerView: ChatRoomTopBannerView? = null
    /**
     * Set once by setChatInfo; the null check there keeps later chat info updates from adding a
     * second cart container.
     */
    var floatingCartView: TeleconsultFloatingCartHelper? = null

    @Inject
    lateinit var mScope: ChatComponent

    @Inject
    lateinit var mPresenter: BizChatPresenter

    @Inject
    lateinit var mProgress: ChatProgressHelper

    @Inject
    lateinit var mActionBar: ChatCommonComponents

    @Inject
    lateinit var mActivity: Activity

    @Inject
    lateinit var mChatSdkConfig: ChatEnvironment

    @Inject
    lateinit var mChatItemConfig: ChatItemConfig

    @Inject
    lateinit var mCallProvider: CallHost

    @Inject
    lateinit var mVideoCallProvider: ChatFeatureGate

    @Inject
    lateinit var teleconsultFloatingCartObserver: TeleconsultFloatingCartStateListener

    /**
     * Assigned in init, just after injection, and used by every list operation from then on.
     */
    lateinit var mAdapter: ChatRoomCellAdapter<ChatMessage2>
    lateinit var mLayoutManager: LinearLayoutManager
    lateinit var mChatHelper: ChatRoomHelper

    /**
     * The latest chat info passed to setChatInfo; it is null until the first update arrives, and
     * the visibility helpers treat null as a room that is not read only.
     */
    private var chatInfo: ChatInfo? = null

    private var chatUserInfoUpdateCallback: ChatUserInfoCallback? = null

    /**
     * Set only when the call provider is available, in-app calls are enabled for this biz id and
     * the provider returns a non-null handler; isInAppCallAvailable becomes true in that same
     * step.
     */
    var inAppCallHandler: InAppCallHandler? = null
    var isInAppCallAvailable: Boolean = false
    var videoCallHandler: VideoCallHandler? = null

    /**
     * Set to a Target by setScrollToLatestPending when a new message arrives while the list
     * already shows the newest end, and reset to Idle when that flag is cleared.
     */
    var scrollState: ScrollState = ScrollState.Idle

    /** Messages last dispatched to the adapter. */
    var cachedMessageList: List<ChatMessage2> = ArrayList()
        /**
         * Replaced only at the end of updateMessages, so it always holds the list given to the
         * adapter in the previous call, and the next diff starts from it.
         */
        private set

    /**
     * Inflating with this as the parent attaches the layout straight to this FrameLayout.
     */
    val binding: ChatSdkBizChatViewLayoutBinding =
        ChatSdkBizChatViewLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Reports the visible messages again whenever the window gets focus back, since scroll
     * callbacks do not fire while the list stands still.
     */
    val windowFocusListener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
        if (hasFocus) {
            reportVisibleMessages()
        }
    }

    /** Action to run once chat info arrives, see [BizChatActivity.RedirectSource]. */
    var redirectSource: Int = BizChatActivity.RedirectSource.NONE.value

    /**
     * Read lazily because resources are only needed once a floating cart exists or the list
     * padding is recomputed.
     */
    private val chatRNFloatingCartHeight: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.chat_sdk_floating_cart_height)
    }

    /** Ids of messages already reported as viewed. */
    val reportedMessageIds: HashSet<Long> = HashSet()

    /**
     * Unregisters itself on success and on failure, so each registration fires at most once; on
     * success it rebinds every row on the lifecycle scope.
     */
    private val dreAssetUpdateListener: DreCallback by lazy {
        object : DreCallback {
            override fun onAssetUpdated() {
                DreLogicHolder.manager?.unregisterAssetUpdateListener(this)
                // lifecycleScope is null when the context is not a LifecycleOwner, and then no
                // rebind happens.
                lifecycleScope?.launch {
                    mAdapter.notifyDataSetChanged()
                }
            }

            override fun onAssetUpdateFailed() {
                DreLogicHolder.manager?.unregisterAssetUpdateListener(this)
            }
        }
    }

    /**
     * Set to true only as the last statement of init, so it stays false if any earlier step
     * throws.
     */
    var isInitialized: Boolean = false

    /**
     * Derived from the context on every read; it is null for a context that is not a
     * LifecycleOwner, and every launch guarded with ?. is then skipped.
     */
    private val lifecycleScope: LifecycleCoroutineScope?
        get() = (context as? LifecycleOwner)?.lifecycleScope

    private val driverTag: String
        get() = BizChatUtils.getDriverTag(bizId)

    /**
     * Built fresh on every read. The text size falls back to 0 when ChatSdk.appContext is null;
     * otherwise it comes from the footnote dimension. The height is 16 dp, and the padding and
     * corner radius are 2 dp each.
     */
    private val driverTagConfig: TitleTagConfig
        get() {
            val tag = driverTag
            val textSize = if (ChatSdk.appContext == null) {
                0.0f
            } else {
                ChatResources.ensureInitialized()
                ChatResources.resources.getDimension(R.dimen.shp_typography_token_footnote_text_size)
            }
            val height = DensityUtils.dp(16)
            val horizontalPadding = DensityUtils.dp(2).toFloat()
            val cornerRadius = DensityUtils.dp(2).toFloat()
            return TitleTagConfig(
                tag, textSize, height, horizontalPadding, cornerRadius,
                R.color.black54, R.color.black12
            )
        }

    val chatRecyclerView: RecyclerView
        get() = binding.chatListView

    /**
     * Falls back to 1, the index setSearchMode resets to, when the navigation view has not been
     * inflated yet.
     */
    val currentSearchIndex: Int
        get() = searchNavigationView?.searchIndex ?: 1

    /**
     * The context must implement HasComponent<ActivityComponent>, or this cast throws before
     * anything else is set up.
     */
    init {
        (context as HasComponent<ActivityComponent>).component.inject(this)
        mScope.addPresenter(mPresenter)
        val presenter = mPresenter
        // The presenter gets its view reference before onViewAttached, and the environment builder
        // further down reads it back through presenter.view.
        presenter.view = this
        presenter.onViewAttached()
        // A failure while binding DreLogicHolder is logged and reported but does not stop the view
        // from being built.
        try {
            val hostContext = getContext()
            DreLogicHolder.manager?.bind(hostContext, presenter)
        } catch (e: Throwable) {
            AppLogger.logException(e)
            ChatErrorReporter.report(e)
        }
        binding.root.setBackgroundResource(R.color.chat_background)
        binding.chatSendView.setParentView(binding.parentInput)
        // Extension cell types are added to mChatItemConfig before the adapter and cell factory
        // are created below.
        if (mChatSdkConfig.isExtensionEnabled()) {
            mPresenter.loadExtensions(bizId)
            mChatItemConfig.extraCellTypes.addAll(mPresenter.getExtraCellTypes())
        }
        // Maps the launch redirect type to a pending action that setChatInfo runs once chat info
        // arrives; any other value leaves redirectSource at NONE.
        when (redirectType) {
            1 -> redirectSource = BizChatActivity.RedirectSource.START_CALL.value
            2 -> redirectSource = BizChatActivity.RedirectSource.TELECONSULT_START_VOICE_CALL.value
            3 -> redirectSource = BizChatActivity.RedirectSource.TELECONSULT_START_VIDEO_CALL.value
        }

        val layoutManager: LinearLayoutManager = ChatLayoutManager(getContext())
        // With reverseLayout, adapter position 0 sits at the bottom, so position 0 is the newest
        // end that scrollToLatest and smoothScrollToLatest scroll to.
        layoutManager.reverseLayout = true
        mLayoutManager = layoutManager
        binding.chatListView.layoutManager = mLayoutManager
        mAdapter = BizChatAdapter(BizChatCellFactory(mChatSdkConfig.isImpressionTrackingEnabled()))
        val recyclerView: RecyclerView = binding.chatListView
        recyclerView.adapter = mAdapter
        // With no item animator, the diff results from updateMessages apply at once, without
        // change animations.
        recyclerView.itemAnimator = null
        recyclerView.clipToPadding = false
        // Sticky date header uses the view type of a date header item
        val adapter = recyclerView.adapter as? BizChatAdapter ?: throw IllegalArgumentException()
        // A sample date header of type 0 is built only to ask the cell registry for the view type
        // that the sticky header decoration should follow.
        val header = DateHeaderMessage()
        header.itemKey = "date_header_0"
        header.type = 0
        val headerViewType = adapter.cellRegistry.getViewType(0, header)
        val stickyHeaderDecoration = StickyHeaderDecoration(headerViewType, recyclerView)
        recyclerView.addItemDecoration(stickyHeaderDecoration)
        recyclerView.addOnScrollListener(StickyHeaderScrollListener(stickyHeaderDecoration))
        recyclerView.addItemDecoration(ChatItemDecoration())
        // ChatRoomHelper reports load-more events to the presenter, and on every scroll it
        // refreshes the go-to-latest button and reports newly visible messages.
        mChatHelper = ChatRoomHelper(recyclerView, mAdapter)
        mChatHelper.loadListener = mPresenter
        mChatHelper.onScrollCallback = {
            updateGoToLastMessageButton()
            reportVisibleMessages()
        }
        // Any layout change of offsetLayout, such as the input area growing, recomputes the list's
        // bottom padding.
        binding.offsetLayout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateListPadding()
        }

        // In-app call setup is wrapped so that a provider failure only leaves in-app calls
        // unavailable and does not break the view.
        try {
            if (mCallProvider.isAvailable() && mPresenter.isInAppCallEnabled(bizId)) {
                val handler = mCallProvider.createInAppCallHandler(getContext())
                if (handler != null) {
                    inAppCallHandler = handler
                    isInAppCallAvailable = true
                }
            }
        } catch (e: Throwable) {
            AppLogger.logException(e)
            ChatErrorReporter.report(e)
        }
        if (mVideoCallProvider.isVideoCallSupported(bizId)) {
            videoCallHandler = mVideoCallProvider.createVideoCallHandler(bizId, getContext())
        }

        // The food merchant chat gets country-specific read-only text for MY and TH and a generic
        // text elsewhere; every other biz id uses the common read-only string.
        binding.readOnlySection.text =
            if (bizId == ChatBizID.CHAT_BIZ_ID_BUYER_FOOD_MERCHANT_CHAT.value) {
                val country = ChatSdk.config.getCountry()
                if (country == "MY") {
                    ChatResources.getString(R.string.chat_sdk_merchant_read_only_section_my)
                } else if (country == "TH") {
                    ChatResources.getString(R.string.chat_sdk_merchant_read_only_section_th)
                } else {
                    ChatResources.getString(R.string.chat_sdk_merchant_read_only_section)
                }
            } else {
                ChatResources.getString(R.string.chat_sdk_read_only_section)
            }

        // Every action bar interaction is forwarded to the presenter; the view only turns the
        // bar's callbacks into presenter calls.
        mActionBar.setActionClickListener { tag -> mPresenter.onActionClick(tag) }
        mActionBar.setDropDownItemClickListener { tag -> mPresenter.onDropDownItemClick(tag) }
        mActionBar.setDropDownVisibilityChangeListener { visible ->
            mPresenter.onDropDownVisibilityChanged(visible)
        }
        mActionBar.binding.searchBar.textChangeListeners.add { keyword ->
            mPresenter.onSearchKeywordChanged(keyword)
        }
        mActionBar.setContainerClickListener { mPresenter.onTitleContainerClick() }
        // Runs while chatInfo is still null, so this first pass skips the action item rebuild and
        // shows only the default avatar and titles.
        updateActionBar()

        // The presenter's ids, text and tracking info must all be set before start(), which runs a
        // few lines below.
        val chatPresenter = mPresenter
        chatPresenter.bizId = bizId
        chatPresenter.convId = convId
        chatPresenter.shopId = shopId
        chatPresenter.initialText = initialText
        chatPresenter.sourceFlag = sourceFlag
        chatPresenter.navigationHelper.navigationParam = navigationParam
        val trackingInfo = chatPresenter.trackingInfo
        trackingInfo.bizId = bizId
        trackingInfo.convId = convId
        trackingInfo.orderId = orderId
        trackingInfo.sourceFlag = sourceFlag
        val hostContext = chatPresenter.view?.context
        val chatContext = chatPresenter.chatContext
        // Clears any cells registered earlier before the environment for this room is built and
        // handed to the cell manager.
        chatContext.cellRegistry.clear()
        val builder = ChatRoomEnvironment.Builder()
        builder.recyclerView = chatPresenter.view?.chatRecyclerView
        builder.chatRoomView = chatPresenter.view
        builder.bridge = chatPresenter.chatRoomBridge
        builder.chatContext = chatContext
        val environment = builder.build()
        ChatModule.getInstance().cellManager.onChatRoomCreated(hostContext, environment)
        // Starts the presenter only after the cell manager has been told about the new room.
        chatPresenter.start()
        if (ChatSdk.config.isVideoPreloadEnabled()) {
            chatPresenter.scope.launch {
                chatPresenter.preloadVideoCall(bizId, convId)
            }
        }
        // The startup sync runs only when the feature config asks for it for this biz id and a
        // startup interactor is present.
        if (chatPresenter.featureConfig.shouldRunStartupSync(bizId)) {
            ChatSdk.startupInteractor?.value?.execute()
        }

        // Impression tracking needs the activity as a LifecycleOwner; when it is not one, no
        // tracker is created, even if tracking is enabled.
        val lifecycleOwner = mActivity as? LifecycleOwner
        if (lifecycleOwner != null && mChatSdkConfig.isImpressionTrackingEnabled()) {
            ImpressionTracker(
                lifecycleOwner, binding.chatListView, mAdapter,
                mPresenter.getTrackingSource(), mPresenter.chatRoomBridge, mPresenter.chatContext
            )
        }

        val statePresenter = mPresenter
        // Chat info and room status are observed in presenter-scope coroutines, while
        // observeMessages is called directly.
        statePresenter.scope.launch {
            statePresenter.observeChatInfo()
        }
        statePresenter.observeMessages()
        statePresenter.scope.launch {
            statePresenter.observeChatRoomStatus()
        }

        // Tapping the new-message hint jumps straight to the latest message, while the go-to-last
        // button scrolls there smoothly.
        binding.hintText.setOnClickListener { scrollToLatest() }
        binding.goToLastMessageBtn.setOnClickListener { smoothScrollToLatest() }
        // UI state is collected only while a lifecycle scope exists; the view is passed so the
        // presenter can call back into it.
        lifecycleScope?.launch {
            mPresenter.collectUiState(this@BizChatView)
        }
        viewTreeObserver.addOnWindowFocusChangeListener(windowFocusListener)
        // The floating cart observer is registered only for TH telepharmacy, and
        // onDetachedFromWindow removes it under the same condition.
        if (bizId == ChatBizID.CHAT_BIZ_ID_TELEPHARMACY_CHAT.value && ChatSdk.config.getCountry() == "TH") {
            ShopeeSdk.getInstance()
                .addObserver("TeleconsultFloatingCartDisplayStateUpdate", teleconsultFloatingCartObserver)
        }
        val hostPresenter = mPresenter
        // Host lifecycle observation runs only when the feature config allows it and the context
        // is a LifecycleOwner.
        if (hostPresenter.featureConfig.shouldObserveHostLifecycle(hostPresenter.bizId)) {
            val owner = getContext() as? LifecycleOwner
            if (owner != null) {
                lifecycleScope?.launch {
                    mPresenter.observeHostLifecycle(owner, this@BizChatView)
                }
            }
        }
        isInitialized = true
    }

    /**
     * The avatar view is inflated into the title container only on the first call. On that call
     * the title text is moved to the right and end of the avatar container and given padding.
     * Later calls reuse the same view. A non-empty URL that does not start with http is resolved
     * through getImageUrl. An empty URL shows a placeholder drawable, and telepharmacy uses a
     * different drawable id from the default.
     */
    private fun setAvatar(avatarUrl: String) {
        val titleContainer = mActionBar.titleContainer
        var avatarView = titleContainer.findViewById<AvatarView>(R.id.chat_action_bar_avatar)
        if (avatarView == null) {
            LayoutInflater.from(context).inflate(R.layout.chat_sdk_action_bar_avatar, titleContainer)
            avatarView = titleContainer.findViewById(R.id.chat_action_bar_avatar)
            val titleTextContainer = mActionBar.titleTextContainer
            val layoutParams = titleTextContainer.layoutParams
            if (layoutParams is RelativeLayout.LayoutParams) {
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.chat_action_bar_avatar_container)
                layoutParams.addRule(RelativeLayout.END_OF, R.id.chat_action_bar_avatar_container)
                titleTextContainer.layoutParams = layoutParams
                titleTextContainer.setPadding(
                    resources.getDimensionPixelSize(R.dimen.chat_title_text_padding), 0,
                    resources.getDimensionPixelSize(R.dimen.chat_action_bar_additional_margin), 0
                )
            }
        }
        if (avatarUrl.isNotEmpty()) {
            val resolvedUrl = if (!avatarUrl.startsWith("http")) {
                ChatSdk.config.getImageUrl(null, avatarUrl)
            } else {
                avatarUrl
            }
            avatarView.setAvatar(resolvedUrl)
            // Avatar clicks go to the presenter only when the config allows them for this biz id;
            // otherwise the listener is cleared, so an old click handler does not stay.
            if (ChatSdk.config.isAvatarClickable(bizId)) {
                avatarView.setOnClickListener { mPresenter.onAvatarClick(resolvedUrl) }
            } else {
                avatarView.setOnClickListener(null)
            }
        } else {
            val placeholder = if (bizId == ChatBizID.CHAT_BIZ_ID_TELEPHARMACY_CHAT.value) {
                2131231524
            } else {
                R.drawable.chat_sdk_default_avatar
            }
            avatarView.setAvatar(placeholder)
            if (ChatSdk.config.isAvatarClickable(bizId)) {
                avatarView.setOnClickListener { mPresenter.onDefaultAvatarClick(placeholder) }
            } else {
                avatarView.setOnClickListener(null)
            }
        }
    }

    /**
     * A pending scroll is stored as a Target with id 0L, no anchor and centred alignment; clearing
     * it goes back to Idle. The view keeps only this state and never scrolls here.
     */
    fun setScrollToLatestPending(pending: Boolean, smooth: Boolean) {
        scrollState = if (pending) {
            val anchor = ScrollState.Anchor.NONE
            ScrollState.Target(0L, smooth, anchor, ScrollState.Alignment.Center)
        } else {
            ScrollState.Idle
        }
    }

    /**
     * The list padding is recomputed on every animation frame and at the end, so the list follows
     * the banner's changing height.
     */
    fun showStickyBanner(banner: StickyBanner, listener: BizChatStickyBannerView.Listener) {
        binding.stickyBanner.setOnAnimationUpdate { updateListPadding() }
        val stickyBanner = binding.stickyBanner
        stickyBanner.setOnAnimationEnd { updateListPadding() }
        stickyBanner.visibility = View.VISIBLE
        stickyBanner.show(banner, listener)
        (context as? BizChatActivity)?.actionBarShadow?.setVisible(false, false)
    }

    /**
     * The hint names the current user for their own messages and the chat partner otherwise, with
     * a placeholder when a name is missing. Nothing happens when there is no current user.
     */
    fun showNewMessageHint(message: ChatMessage2) {
        val currentUser = ChatSdk.currentUser ?: return
        val senderName = if (message.fromUserId == currentUser.userId) {
            currentUser.userName ?: ChatResources.getString(R.string.chat_sdk_user_name_placeholder)
        } else {
            chatInfo?.name ?: ChatResources.getString(R.string.chat_sdk_user_name_placeholder)
        }
        // A first visible position above 0 means the reversed list is not showing the newest end,
        // so a hint is shown; otherwise a smooth scroll to the latest message is marked as
        // pending.
        if (mLayoutManager.findFirstVisibleItemPosition() > 0) {
            try {
                val template = message.getHintTemplate()
                // A null template gives an empty hint; a template that fails to format falls back
                // to the generic new-chat label and logs a warning.
                binding.hintText.text = String.format(Locale.getDefault(), template ?: "", senderName)
            } catch (e: Exception) {
                binding.hintText.setText(R.string.chat_sdk_label_new_chat)
                ChatErrorReporter.warn(e)
            }
            binding.hintText.visibility = View.VISIBLE
        } else {
            setScrollToLatestPending(true, true)
        }
    }

    /**
     * A request is sent only when in-app calls are available and the presenter's call module
     * allows a start for this read-only state. A null request returns silently, while any other
     * refusal shows the call-not-available toast.
     */
    fun startOrShowOngoingInAppCall(info: ChatInfo) {
        try {
            ChatSdk.logger.log("[BizChatView] startOrShowOngoingInAppCall $info")
            if (isInAppCallAvailable) {
                val readOnly = info.readOnlyStatus.type != ChatRoomStatus.Type.NOT_READ_ONLY
                if (mPresenter.callModule.inAppCall.canStart(readOnly)) {
                    val request = mPresenter.callModule.inAppCall.buildRequest(info, convId, orderId) ?: return
                    val progress = mProgress
                    // isIdle is cleared before the delayed post, so repeated taps queue only one
                    // progress runnable; the progress appears only if the call takes longer than
                    // 400 ms, and any result hides it.
                    if (progress.isIdle) {
                        progress.isIdle = false
                        ChatSdk.getMainHandler().postDelayed(ShowProgressRunnable(progress, null), 400L)
                    }
                    ChatSdk.logger.log("[BizChatView] hostActivityCallProvider?.startOrShowOngoingCall")
                    inAppCallHandler?.startOrShowOngoingCall(request, object : CallResultListener {
                        override fun onResult(result: CallResultListener.Result) {
                            mProgress.hide()
                        }
                    })
                    return
                }
            }
            ToastHelper.show(ChatResources.getString(R.string.chat_sdk_call_not_available))
        } catch (e: Throwable) {
            AppLogger.logException(e)
            ChatErrorReporter.report(e)
        }
    }

    /**
     * Does nothing when the mode is unchanged. Leaving search clears the keyword and result and
     * refreshes the messages. Entering search swaps the title for the search bar and raises the
     * keyboard. Both directions hide the call button in search mode, reset the navigation to index
     * 1 of 0 results, and re-apply the input state when chat info is known.
     */
    fun setSearchMode(enabled: Boolean) {
        if (enabled == mPresenter.isSearchMode) {
            return
        }
        val presenter = mPresenter
        presenter.isSearchMode = enabled
        if (!enabled) {
            presenter.searchQuery.keyword = null
            presenter.searchResult = null
            presenter.refreshMessageList()
        }
        if (enabled) {
            val actionBar = mActionBar
            if (!actionBar.isSearchMode) {
                actionBar.isSearchMode = true
                val barBinding = actionBar.binding
                barBinding.titleLayout.visibility = View.GONE
                barBinding.searchBar.visibility = if (actionBar.isSearchMode) View.VISIBLE else View.GONE
                barBinding.searchBar.setText("")
                val editText: View = barBinding.searchBar.editText
                // The keyboard is posted right away if the field already has focus, and again
                // after requestFocus when the window has focus; otherwise it waits for the window
                // focus listener.
                if (editText.isFocused) {
                    editText.post(ShowKeyboardRunnable(editText))
                }
                editText.requestFocus()
                if (editText.hasWindowFocus()) {
                    editText.post(ShowKeyboardRunnable(editText))
                } else {
                    editText.viewTreeObserver
                        .addOnWindowFocusChangeListener(ShowKeyboardOnWindowFocusListener(editText))
                }
            }
        } else {
            val actionBar = mActionBar
            if (actionBar.isSearchMode) {
                actionBar.isSearchMode = false
                val barBinding = actionBar.binding
                barBinding.titleLayout.visibility = View.VISIBLE
                barBinding.searchBar.visibility = if (actionBar.isSearchMode) View.VISIBLE else View.GONE
            }
            KeyboardUtils.hideKeyboard(this)
        }
        // The in-app call button is looked up first, with the plain call button as the fallback,
        // because updateActionBarItems adds at most one of the two.
        var callButton: View? = mActionBar.binding.actionContainer.findViewWithTag<View>("CHAT_SDK_IN_APP_CALL")
        if (callButton == null) {
            callButton = mActionBar.binding.actionContainer.findViewWithTag<View>("CHAT_SDK_CALL")
        }
        if (callButton != null) {
            callButton.visibility = if (!enabled) View.VISIBLE else View.GONE
        }
        // The navigation view is inflated on first use and keeps its index listener; each time
        // search is entered it is reset to an empty result set.
        if (enabled) {
            if (searchNavigationView == null) {
                val inflated = binding.searchNavigationViewStub.inflate() as ChatSearchNavigationView
                searchNavigationView = inflated
                inflated.setSearchNavigationListener { index -> mPresenter.onSearchIndexChanged(index) }
            }
            searchNavigationView!!.visibility = View.VISIBLE
            val navigation = searchNavigationView!!
            navigation.binding.resultContainer.visibility = View.GONE
            (navigation.matchedMessageIds as ArrayList<Long>).clear()
            navigation.currentIndex = 1
            navigation.totalCount = 0
        } else {
            val navigationView = searchNavigationView
            if (navigationView != null) {
                navigationView.visibility = View.GONE
                val navigation = searchNavigationView!!
                navigation.binding.resultContainer.visibility = View.GONE
                (navigation.matchedMessageIds as ArrayList<Long>).clear()
                navigation.currentIndex = 1
                navigation.totalCount = 0
            }
        }
        binding.noticeViewSearchNeedMoreCharacter.visibility = View.GONE
        updateGoToLastMessageButton()
        val info = chatInfo
        if (info != null) {
            updateInputState(info.readOnlyStatus)
        }
    }

    /**
     * The bottom padding equals the offsetLayout height plus the cart height when the cart
     * container exists and is visible; for example, an offset of 120 px and a visible 180 px cart
     * give 300 px. clipToPadding is false, so rows still draw under the input.
     */
    fun updateListPadding() {
        val cartContainer: View? = binding.parentInput.findViewById(R.id.floating_cart_container)
        val cartVisible = cartContainer != null && cartContainer.visibility == View.VISIBLE
        val cartHeight = if (cartVisible) chatRNFloatingCartHeight else 0
        val list: View = binding.chatListView
        list.setPadding(
            list.paddingLeft, binding.chatListView.paddingTop, binding.chatListView.paddingRight,
            binding.offsetLayout.height + cartHeight
        )
    }

    /**
     * Posted so that the first visible position is read after the pending layout pass; the button
     * shows whenever the newest row (position 0) is not the first visible one.
     */
    fun updateGoToLastMessageButton() {
        binding.chatListView.post {
            binding.goToLastMessageBtn.visibility =
                if (mLayoutManager.findFirstVisibleItemPosition() > 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Results are ignored outside search mode. More than 999 total matches, for example 1000,
     * shows the need-more-characters notice. The navigation's matched id list is replaced
     * wholesale and then refreshed.
     */
    fun showSearchResults(index: Int, total: Int, messageIds: List<Long>) {
        if (!mPresenter.isSearchMode) {
            return
        }
        binding.noticeViewSearchNeedMoreCharacter.visibility = if (total > 999) View.VISIBLE else View.GONE
        val navigation = searchNavigationView
        if (navigation != null) {
            navigation.binding.resultContainer.visibility = View.VISIBLE
            val ids = navigation.matchedMessageIds as ArrayList<Long>
            ids.clear()
            ids.addAll(messageIds)
            navigation.currentIndex = index
            navigation.totalCount = total
            navigation.refresh()
        }
    }

    /**
     * The container shows only when visible is true and the list is non-empty; the list and the
     * presenter listener are passed on in every case, even when hidden.
     */
    fun setShortcuts(shortcuts: List<ChatShortcutView.Item>?, visible: Boolean) {
        if (visible) {
            if (!shortcuts.isNullOrEmpty()) {
                binding.shortcutContainer.visibility = View.VISIBLE
            } else {
                binding.shortcutContainer.visibility = View.GONE
            }
        } else {
            binding.shortcutContainer.visibility = View.GONE
        }
        binding.shortcutView.setShortcutList(shortcuts)
        binding.shortcutView.setShortcutListener(mPresenter)
    }

    /**
     * The padding update is posted so that it reads offsetLayout's height after the keyboard
     * change has been laid out.
     */
    override fun onKeyboardShown() {
        binding.chatListView.setKeyboardShown(true)
        post { updateListPadding() }
    }

    override fun onKeyboardHidden() {
        binding.chatListView.setKeyboardShown(false)
        post { updateListPadding() }
    }

    /**
     * Rebuilds the title, subtitle, badge, avatar and status line from chatInfo. Custom biz chats
     * take everything from the presenter's header. Other biz ids choose by id: the driver tag as
     * title, a merchant tag, a name with the driver tag config, or a plain name.
     * chatUserInfoUpdateCallback gets a matching title, and for some ids a subtitle as well.
     */
    fun updateActionBar() {
        val info = chatInfo
        if (info != null) {
            // Action items are rebuilt here as enabled; setChatInfo calls updateInputState right
            // after this method, and that call can rebuild them as disabled, so its result is the
            // one that remains.
            updateActionBarItems(false)
        }
        val isCustomBizChat = mPresenter.isCustomBizChat()
        var avatarUrl = ""
        var statusText: String? = null
        if (isCustomBizChat) {
            val roomContext = if (info != null) BizChatPresenter.toChatRoomContext(info) else null
            val header = if (info != null) {
                mPresenter.getChatRoomHeader(BizChatPresenter.toChatRoomContext(info))
            } else {
                null
            }
            val title = header?.title ?: ""
            mActionBar.setTitle(title, header?.titleTag, header?.titleIcon)
            chatUserInfoUpdateCallback?.onTitleChanged(title)
            mActionBar.setSubtitle(header?.subtitle)
            mActionBar.setBadgeVisible(roomContext?.isVerified ?: false)
            mActionBar.setStatusText(header?.statusText, null, false)
        } else {
            val tag = driverTag
            val name = chatInfo?.name ?: ""
            val spxLogistics = ChatBizID.CHAT_BIZ_ID_SPX_LOGISTICS_CHAT
            val foodDriver = ChatBizID.CHAT_BIZ_ID_BUYER_FOOD_DRIVER_CHAT
            val foodMerchant = ChatBizID.CHAT_BIZ_ID_BUYER_FOOD_MERCHANT_CHAT
            val current = chatInfo
            if (bizId == spxLogistics.value || bizId == foodDriver.value) {
                mActionBar.setTitle(tag)
                // The partner name, when present, becomes the subtitle prefixed with "~ "; an
                // empty name gives an empty subtitle.
                mActionBar.setSubtitle(if (name.isNotEmpty()) "~ $name" else "")
                mActionBar.setBadgeVisible(chatInfo?.isVerified ?: false)
            } else if (bizId == foodMerchant.value && current != null && !current.isAnonymous) {
                val country = ChatSdk.config.getCountry()
                val merchantTag = if (country == "MY") {
                    ChatResources.getString(R.string.chat_sdk_merchant_tag_my)
                } else if (country == "TH") {
                    ChatResources.getString(R.string.chat_sdk_merchant_tag_th)
                } else {
                    ChatResources.getString(R.string.chat_sdk_merchant_tag)
                }
                mActionBar.setTitle(merchantTag)
                mActionBar.setSubtitle(name)
                mActionBar.setBadgeVisible(chatInfo?.isVerified ?: false)
            } else if (!mPresenter.isCustomBizChat() && bizId != spxLogistics.value &&
                bizId != foodDriver.value && bizId != foodMerchant.value &&
                bizId != ChatBizID.CHAT_BIZ_ID_TELEPHARMACY_CHAT.value
            ) {
                mActionBar.setTitle(name, driverTagConfig)
            } else {
                mActionBar.setTitle(name)
            }
            if (bizId == ChatBizID.CHAT_BIZ_ID_SHOPEE_FOOD_CHAT.value ||
                bizId == ChatBizID.CHAT_BIZ_ID_SPX_INSTANT_CHAT.value ||
                bizId == spxLogistics.value ||
                bizId == ChatBizID.CHAT_BIZ_ID_BUYER_FOOD_DRIVER_CHAT.value
            ) {
                chatUserInfoUpdateCallback?.onTitleChanged(tag)
                chatUserInfoUpdateCallback?.onSubtitleChanged(if (name.isNotEmpty()) "~ $name" else "")
            } else {
                chatUserInfoUpdateCallback?.onTitleChanged(name)
            }
        }
        // A missing avatar leaves avatarUrl empty, so setAvatar shows the placeholder.
        val avatar = chatInfo?.avatar
        if (avatar != null) {
            avatarUrl = avatar
        }
        setAvatar(avatarUrl)
        // For TH telepharmacy, a clickable status text is set only when a session with a
        // consultation id above 0 has non-empty status text; otherwise the status set earlier
        // stays.
        if (bizId == ChatBizID.CHAT_BIZ_ID_TELEPHARMACY_CHAT.value && ChatSdk.config.getCountry() == "TH") {
            val current = chatInfo
            val consultationId = current?.teleconsultSession?.consultationId ?: 0L
            if (consultationId > 0L) {
                val currentStatus = current?.teleconsultSession?.statusText
                if (!TextUtils.isEmpty(currentStatus)) {
                    val session = chatInfo?.teleconsultSession
                    if (session != null) {
                        statusText = session.statusText
                    }
                    mActionBar.setStatusText(
                        statusText,
                        View.OnClickListener { mPresenter.onTeleconsultStatusClick() },
                        true
                    )
                }
            }
        }
    }

    /**
     * Applies a room status to the input area. CHAT_INPUT_DISABLED keeps the input visible but
     * disabled and shows the status hint. CHAT_INPUT_HIDDEN hides the input and fills the
     * read-only section. NOT_READ_ONLY enables input with the send-message hint. Section
     * visibility always comes from the is*Visible helpers, and action items are rebuilt as
     * disabled for both read-only types.
     */
    fun updateInputState(status: ChatRoomStatus) {
        val hint = status.hint
        when (status.type) {
            ChatRoomStatus.Type.CHAT_INPUT_DISABLED -> {
                hideKeyboard()
                binding.shortcutContainer.visibility = if (isShortcutVisible()) View.VISIBLE else View.GONE
                binding.chatInputSection.visibility = if (isInputVisible()) View.VISIBLE else View.GONE
                binding.readOnlySection.visibility = if (isReadOnlyTextVisible()) View.VISIBLE else View.GONE
                val sendView = binding.chatSendView
                sendView.setInputEnabled(false)
                sendView.setHint(hint)
                updateActionBarItems(true)
            }
            ChatRoomStatus.Type.CHAT_INPUT_HIDDEN -> {
                hideKeyboard()
                binding.shortcutContainer.visibility = if (isShortcutVisible()) View.VISIBLE else View.GONE
                binding.chatInputSection.visibility = if (isInputVisible()) View.VISIBLE else View.GONE
                val readOnlySection = binding.readOnlySection
                readOnlySection.visibility = if (isReadOnlyTextVisible()) View.VISIBLE else View.GONE
                val sendView = binding.chatSendView
                // The hidden input is left enabled with an empty hint, so it is ready if the
                // status later changes back.
                sendView.setInputEnabled(true)
                sendView.setHint("")
                updateActionBarItems(true)
                // Telepharmacy builds its own ended-notice text; every other biz id shows the
                // status hint as plain text.
                if (bizId == ChatBizID.CHAT_BIZ_ID_TELEPHARMACY_CHAT.value) {
                    val info = chatInfo
                    val notice = if (info != null) {
                        mPresenter.getEndedNotice(BizChatPresenter.toChatRoomContext(info))
                    } else {
                        null
                    }
                    if (notice != null) {
                        val presenter = mPresenter
                        // The ended-notice impression is tracked only once per presenter, however
                        // often the status repeats.
                        if (!presenter.endedNoticeTracked) {
                            presenter.endedNoticeTracked = true
                            presenter.track(ChatRoomTrackingAction.IMPRESSION, ChatRoomUiElement.ENDED_NOTICE, null)
                        }
                        // Strip <a>...</a> markers and remember where each link text ends up
                        val source = notice.text.toString()
                        // Removes each <a>…</a> pair and records where the link text lands in the
                        // plain text. For example, "Go <a>here</a> now" becomes "Go here now" with
                        // the range 3..7. An <a> without a closing tag stops the scan, and the
                        // rest is kept as is.
                        val builder = StringBuilder()
                        val ranges = ArrayList<LinkRange>()
                        var start = 0
                        while (true) {
                            val open = source.indexOf("<a>", start)
                            val close = if (open < 0) -1 else source.indexOf("</a>", open + 3)
                            if (open < 0 || close < 0) {
                                break
                            }
                            builder.append(source, start, open)
                            val linkStart = builder.length
                            builder.append(source, open + 3, close)
                            ranges.add(LinkRange(linkStart, builder.length))
                            start = close + 4
                        }
                        builder.append(source, start, source.length)
                        val plainText = builder.toString()
                        val linkedText = LinkedText(plainText, ranges)
                        val spannable = SpannableString(plainText)
                        // Links and URLs are paired in order by zip, so a surplus on either side
                        // is dropped; each span colours its text and reports the URL, the notice,
                        // the plain text and the range to the presenter.
                        for ((range, url) in ranges.zip(notice.linkUrls)) {
                            val linkColor = ChatResources.getColor(R.color.complement_blue)
                            spannable.setSpan(
                                object : ClickableSpan() {
                                    override fun onClick(widget: View) {
                                        mPresenter.onEndedNoticeLinkClick(url, notice, linkedText, range)
                                    }

                                    override fun updateDrawState(ds: TextPaint) {
                                        super.updateDrawState(ds)
                                        ds.color = linkColor
                                    }
                                },
                                range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        readOnlySection.text = spannable
                        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
                        readOnlySection.movementMethod = LinkMovementMethod.getInstance()
                    } else {
                        // Used only when the presenter returns no ended notice; it is fed the
                        // ended-chat string and the help-center string, and the help-center click
                        // goes to mPresenter.onHelpCenterClick.
                        val textMaker = com.amulyakhare.textie.f(context)
                        textMaker.d(ChatResources.getString(R.string.chat_sdk_teleconsult_ended_chat_noti))
                            .a().a.d(" ").a()
                        val helpCenterText = textMaker.c(R.string.chat_sdk_teleconsult_help_center).b()
                        helpCenterText.c = ChatResources.getColor(R.color.complement_blue)
                        val helpCenterSpan = helpCenterText.a as com.amulyakhare.textie.d.b
                        helpCenterSpan.e = View.OnClickListener { mPresenter.onHelpCenterClick() }
                        helpCenterSpan.a()
                        textMaker.f(readOnlySection)
                    }
                } else {
                    readOnlySection.text = hint
                }
            }
            ChatRoomStatus.Type.NOT_READ_ONLY -> {
                binding.shortcutContainer.visibility = if (isShortcutVisible()) View.VISIBLE else View.GONE
                binding.chatInputSection.visibility = if (isInputVisible()) View.VISIBLE else View.GONE
                binding.readOnlySection.visibility = if (isReadOnlyTextVisible()) View.VISIBLE else View.GONE
                val sendView = binding.chatSendView
                sendView.setInputEnabled(true)
                sendView.setHint(ChatResources.getString(R.string.chat_sdk_send_message))
                updateActionBarItems(false)
            }
        }
    }

    /**
     * Clears the action container and rebuilds every item, so each call fully replaces the
     * previous set. TH telepharmacy always shows the video and voice icons and disables each one
     * that cannot be used. Other chats get at most one call icon, then the activity's extra items,
     * then a default search menu, and finally a debug icon when allowed.
     */
    fun updateActionBarItems(disabled: Boolean) {
        val actionBar = mActionBar
        val barBinding = actionBar.binding
        barBinding.actionContainer.removeAllViews()
        val endSpace = barBinding.endSpace
        endSpace.layoutParams.width = ChatDimens.actionBarEndSpaceWidth
        endSpace.requestLayout()
        actionBar.actionItems = emptyList()
        if (bizId == ChatBizID.CHAT_BIZ_ID_TELEPHARMACY_CHAT.value && ChatSdk.config.getCountry() == "TH") {
            val info = chatInfo
            // Video calling is disabled unless items are enabled, chat info has a teleconsult
            // session and video calls are supported for this biz id.
            val disableVideoCall = !(!disabled && info != null && info.teleconsultSession != null &&
                mVideoCallProvider.isVideoCallSupported(bizId))
            var disableVoiceCall = true
            // Voice calling is enabled only when items are enabled, a session exists and the call
            // URL is not blank.
            if (!disabled) {
                val current = chatInfo
                if (current != null && current.teleconsultSession != null) {
                    val callUrl = current.callUrl
                    if (!(callUrl == null || callUrl.isBlank())) {
                        disableVoiceCall = false
                    }
                }
            }
            mActionBar.addAction(
                ChatCommonComponents.ActionItem.Icon(
                    "CHAT_SDK_TELECONSULT_VIDEO_CALL",
                    R.drawable.chat_sdk_teleconsult_video_call,
                    disabledIconRes = R.drawable.chat_sdk_teleconsult_video_call_disable
                )
            )
            mActionBar.addAction(
                ChatCommonComponents.ActionItem.Icon(
                    "CHAT_SDK_TELECONSULT_VOICE_CALL",
                    R.drawable.chat_sdk_teleconsult_voice_call,
                    disabledIconRes = R.drawable.chat_sdk_teleconsult_voice_call_disable
                )
            )
            if (disableVideoCall) {
                mActionBar.disableAction("CHAT_SDK_TELECONSULT_VIDEO_CALL")
            }
            if (disableVoiceCall) {
                mActionBar.disableAction("CHAT_SDK_TELECONSULT_VOICE_CALL")
            }
        } else {
            if (ChatSdk.config.isCallEnabled()) {
                val info = chatInfo
                // The in-app call icon is added even when disabled is true; the plain call icon
                // needs the items to be enabled and isCallAvailable to pass.
                if (isInAppCallAvailable) {
                    mActionBar.addAction(
                        ChatCommonComponents.ActionItem.Icon("CHAT_SDK_IN_APP_CALL", R.drawable.chat_sdk_ic_shopee_call)
                    )
                } else if (!disabled && isCallAvailable(info)) {
                    mActionBar.addAction(
                        ChatCommonComponents.ActionItem.Icon("CHAT_SDK_CALL", R.drawable.chat_sdk_ic_shopee_call)
                    )
                }
            }
            val itemProvider = mActivity as? ActionBarItemProvider
            val extraItems: List<ChatCommonComponents.ActionItem> = itemProvider?.getActionBarItems() ?: emptyList()
            for (item in extraItems) {
                mActionBar.addAction(item)
            }
            // The default "more" menu is added only if the activity supplied no Menu item, the
            // chat is not deleted and search is enabled; a menu with no entries is not added.
            if (extraItems.none { it is ChatCommonComponents.ActionItem.Menu }) {
                val info = chatInfo
                if (info != null && !info.isDeleted) {
                    val menuItems = ArrayList<ChatDropDownMenu.Item>()
                    if (ChatSdk.config.isSearchEnabled(bizId)) {
                        menuItems.add(
                            ChatDropDownMenu.Item(
                                "CHAT_SDK_SEARCH",
                                ChatResources.getString(R.string.chat_sdk_label_search),
                                R.drawable.chat_sdk_search_dropdown
                            )
                        )
                    }
                    if (menuItems.isNotEmpty()) {
                        mActionBar.addAction(ChatCommonComponents.ActionItem.Menu("CHAT_SDK_MORE", 2131231490, menuItems))
                    }
                }
            }
        }
        var debugEnabled = false
        // The debug icon appears only in non-live builds, and only when a debug toggle exists and
        // is enabled.
        if (!ChatSdk.config.isLive()) {
            val debugToggle = ChatSdk.debugToggle
            if (debugToggle != null) {
                debugEnabled = debugToggle.isEnabled()
            }
        }
        if (debugEnabled) {
            mActionBar.addAction(ChatCommonComponents.ActionItem.Icon("CHAT_SDK_DEBUG", R.drawable.chat_sdk_debug))
        }
    }

    /**
     * Does nothing when video calls are not supported or the context has no lifecycle scope. It
     * reads chat info from the presenter's chatInfoHolder, not from this view, and sends no
     * request while that info is null.
     */
    fun endOngoingVideoCall() {
        try {
            if (!mVideoCallProvider.isVideoCallSupported(bizId)) {
                return
            }
            lifecycleScope?.launch {
                val presenter = mPresenter
                val info = presenter.chatInfoHolder.chatInfo
                val request = if (info == null) {
                    null
                } else {
                    EndVideoCallRequest(presenter.bizId, info.userId, presenter.convId)
                }
                if (request == null) {
                    return@launch
                }
                videoCallHandler?.endCall(request)
            }
        } catch (e: Throwable) {
            AppLogger.logException(e)
            ChatErrorReporter.report(e)
        }
    }

    /**
     * A linear scan over the adapter items that returns the first index with this message id, or
     * -1 when none matches.
     */
    fun indexOfMessage(msgId: Long): Int {
        val items = mAdapter.items
        val size = items.size
        for (index in 0 until size) {
            if (msgId == items[index].msgId) {
                return index
            }
        }
        return -1
    }

    /**
     * Clears the loading flag and removes the helper's loading row, so another load of newer
     * messages can start.
     */
    fun onLoadNewerFinished() {
        val helper = mChatHelper
        helper.isLoadingNewer = false
        helper.removeItem(helper.newerLoadingItem)
    }

    /**
     * Same as onLoadNewerFinished, for the older side of the list.
     */
    fun onLoadOlderFinished() {
        val helper = mChatHelper
        helper.isLoadingOlder = false
        helper.removeItem(helper.olderLoadingItem)
    }

    fun hideProgress() {
        mProgress.hide()
    }

    /**
     * Always collapses the send view and hides the panel. The soft keyboard is hidden only when
     * the pane reports it as shown and its context is an Activity with a focused view.
     */
    fun hideKeyboard() {
        binding.chatSendView.collapse()
        val keyboardPane = binding.keyboardPanel
        if (keyboardPane.isKeyboardShown) {
            val paneContext = keyboardPane.context
            if (paneContext is Activity) {
                val currentFocus = paneContext.currentFocus
                if (currentFocus != null) {
                    KeyboardUtils.hideKeyboard(currentFocus)
                }
            }
        }
        keyboardPane.setPanelVisible(false)
    }

    fun hideNewMessageHint() {
        if (binding.hintText.visibility == View.VISIBLE) {
            binding.hintText.visibility = View.GONE
        }
    }

    /**
     * Input is shown outside search mode unless the status is CHAT_INPUT_HIDDEN; with no chat info
     * it counts as visible.
     */
    fun isInputVisible(): Boolean {
        val type = chatInfo?.readOnlyStatus?.type
        val hidden = type == ChatRoomStatus.Type.CHAT_INPUT_HIDDEN
        return !mPresenter.isSearchMode && !hidden
    }

    /**
     * Removes the window focus listener, the DRE asset listener and the TH telepharmacy
     * floating-cart observer. Reading dreAssetUpdateListener here creates the lazy value if it was
     * never used.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnWindowFocusChangeListener(windowFocusListener)
        val listener = dreAssetUpdateListener
        DreLogicHolder.manager?.unregisterAssetUpdateListener(listener)
        if (bizId == ChatBizID.CHAT_BIZ_ID_TELEPHARMACY_CHAT.value && ChatSdk.config.getCountry() == "TH") {
            ShopeeSdk.getInstance()
                .removeObserver("TeleconsultFloatingCartDisplayStateUpdate", teleconsultFloatingCartObserver)
        }
    }

    /**
     * The exact opposite of isInputVisible for the hidden state: read-only text shows only for
     * CHAT_INPUT_HIDDEN outside search mode.
     */
    fun isReadOnlyTextVisible(): Boolean {
        val type = chatInfo?.readOnlyStatus?.type
        val hidden = type == ChatRoomStatus.Type.CHAT_INPUT_HIDDEN
        return !mPresenter.isSearchMode && hidden
    }

    /**
     * Shortcuts are hidden for a deleted food-driver chat, in search mode, and for any read-only
     * status; with no chat info they show unless search mode is on.
     */
    fun isShortcutVisible(): Boolean {
        val info = chatInfo
        if (info != null && info.isDeleted && bizId == ChatBizID.CHAT_BIZ_ID_BUYER_FOOD_DRIVER_CHAT.value) {
            return false
        }
        val current = chatInfo
        val readOnly = current != null && current.readOnlyStatus.type != ChatRoomStatus.Type.NOT_READ_ONLY
        return !(mPresenter.isSearchMode || readOnly)
    }

    /**
     * The checks run in order: a custom biz chat with calls disabled, the food merchant chat,
     * missing info; after that a non-blank call URL and a room that is not read only are both
     * required.
     */
    fun isCallAvailable(info: ChatInfo?): Boolean {
        if (mPresenter.isCustomBizChat() && !mPresenter.getCallConfig().enabled) {
            return false
        }
        if (bizId == ChatBizID.CHAT_BIZ_ID_BUYER_FOOD_MERCHANT_CHAT.value) {
            return false
        }
        if (info == null) {
            return false
        }
        val callUrl = info.callUrl
        return callUrl != null && !callUrl.isBlank() &&
            info.readOnlyStatus.type == ChatRoomStatus.Type.NOT_READ_ONLY
    }

    /**
     * When the loader already holds the latest page, it jumps to position 0, the bottom of the
     * reversed list. Otherwise it asks the presenter to reload around 0L. The hint is hidden
     * either way.
     */
    fun scrollToLatest() {
        if (mPresenter.messageLoader.isAtLatest()) {
            binding.chatListView.scrollToPosition(0)
            updateGoToLastMessageButton()
        } else {
            mPresenter.loadAroundMessage(0L)
        }
        hideNewMessageHint()
    }

    /**
     * Stores the info and then rebuilds everything that depends on it. This covers the floating
     * cart (created once), the action bar, the input state, the deleted-driver title, the session
     * countdown banner and the top banner. A pending launch redirect runs last. updateActionBar
     * must run before the deleted-driver override, or the override would be overwritten.
     */
    fun setChatInfo(chatInfo: ChatInfo) {
        this.chatInfo = chatInfo
        val session = chatInfo.teleconsultSession
        val cartUrl = session?.cartUrl
        val consultationId = session?.consultationId ?: 0L
        val telepharmacy = ChatBizID.CHAT_BIZ_ID_TELEPHARMACY_CHAT
        val isThTelepharmacy = bizId == telepharmacy.value && ChatSdk.config.getCountry() == "TH"
        // The cart container is created only for TH telepharmacy with a cart URL and a
        // consultation id above 0, and only once. It starts GONE, so updateListPadding leaves it
        // out until something makes it visible.
        if (isThTelepharmacy && !cartUrl.isNullOrEmpty() && consultationId > 0L && floatingCartView == null) {
            val cartContainer = FrameLayout(context)
            cartContainer.id = R.id.floating_cart_container
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, chatRNFloatingCartHeight)
            params.addRule(RelativeLayout.ABOVE, R.id.hintText)
            cartContainer.visibility = View.GONE
            binding.parentInput.addView(cartContainer, params)
            // The go-to-last button is re-anchored above the cart container, with 8 dp end and
            // bottom margins, so the cart cannot cover it.
            val goToLastButton: View = binding.goToLastMessageBtn
            val buttonParams = goToLastButton.layoutParams as? RelativeLayout.LayoutParams
            if (buttonParams != null) {
                buttonParams.removeRule(RelativeLayout.ABOVE)
                buttonParams.addRule(RelativeLayout.ABOVE, R.id.floating_cart_container)
                buttonParams.topMargin = 0
                buttonParams.marginStart = 0
                buttonParams.marginEnd = DensityUtils.dp(8)
                buttonParams.bottomMargin = DensityUtils.dp(8)
                goToLastButton.layoutParams = buttonParams
            }
            val cartView = TeleconsultFloatingCartHelper(mActivity, cartUrl, consultationId)
            floatingCartView = cartView
            val reactContainer = cartView.reactContainer
            if (reactContainer != null) {
                val reactView = reactContainer.view
                if (reactView != null) {
                    // The cart helper's view is added only when both its container and the inner
                    // view exist; otherwise the empty container stays.
                    cartContainer.addView(
                        reactView,
                        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    )
                }
            }
        }
        updateActionBar()
        val status = chatInfo.readOnlyStatus
        updateInputState(status)
        // Applied after updateActionBar so that the deleted-user subtitle and driver title replace
        // what updateActionBar set.
        if (chatInfo.isDeleted && bizId == ChatBizID.CHAT_BIZ_ID_BUYER_FOOD_DRIVER_CHAT.value) {
            mActionBar.setTitle(ChatResources.getString(R.string.chat_sdk_driver_tag))
            mActionBar.setSubtitle(ChatResources.getString(R.string.chat_sdk_label_deleted_user))
            mActionBar.setBadgeVisible(this.chatInfo?.isVerified ?: false)
        }
        val currentSession = chatInfo.teleconsultSession
        val endTime = currentSession?.endTime ?: 0
        val endTimeSeconds = endTime.toLong()
        // The session banner needs TH telepharmacy, a room that is not read only, and an end time
        // in seconds later than the current second.
        if (bizId == telepharmacy.value && ChatSdk.config.getCountry() == "TH" &&
            status.type == ChatRoomStatus.Type.NOT_READ_ONLY &&
            endTimeSeconds > System.currentTimeMillis() / 1000
        ) {
            var sessionBanner = teleconsultSessionBannerView
            if (sessionBanner == null) {
                sessionBanner = binding.teleconsultSessionBannerStub.inflate() as TeleconsultSessionBannerView
                teleconsultSessionBannerView = sessionBanner
            }
            sessionBanner.visibility = View.VISIBLE
            val bannerForLayout = sessionBanner
            // Posted so that the banner's measured height is known before the keyboard panel is
            // pushed down by it.
            sessionBanner.post {
                ViewUtils.setMargins(binding.keyboardPanel, 0, bannerForLayout.height, 0, 0)
            }
            sessionBanner.setOnEndNowClick { mPresenter.onEndSessionNowClick() }
            sessionBanner.setOnCountdownFinished { mPresenter.onSessionCountdownFinished() }
            // Any previous timer is cancelled before a new one starts, so repeated updates never
            // run two countdowns.
            sessionBanner.countDownTimer?.cancel()
            // The end time is converted to milliseconds; for example, an end at 1,000,100 s read
            // at 1,000,000,000 ms leaves 100,000 ms. The clock is read again here, so a result of
            // zero or less is still handled.
            val remainingMillis = endTimeSeconds * 1000L - System.currentTimeMillis()
            if (remainingMillis <= 0L) {
                sessionBanner.updateRemainingTime(0L)
            } else {
                sessionBanner.countDownTimer = TeleconsultCountdownTimer(remainingMillis, sessionBanner).start()
            }
            (context as? BizChatActivity)?.actionBarShadow?.setVisible(false, false)
        } else {
            // Without a live session the timer is stopped and dropped, the banner is hidden and
            // the panel margin goes back to 0.
            val sessionBanner = teleconsultSessionBannerView
            if (sessionBanner != null) {
                sessionBanner.countDownTimer?.cancel()
                sessionBanner.countDownTimer = null
                sessionBanner.visibility = View.GONE
            }
            ViewUtils.setMargins(binding.keyboardPanel, 0, 0, 0, 0)
        }
        // Top banner errors are logged and reported, so the steps after this block, including the
        // pending redirect, still run.
        try {
            val topBanner = mPresenter.getTopBanner(BizChatPresenter.toChatRoomContext(chatInfo))
            if (topBanner != null) {
                var bannerView = topBannerView
                if (bannerView == null) {
                    bannerView = binding.topBannerStub.inflate() as ChatRoomTopBannerView
                    topBannerView = bannerView
                }
                // A redirect type of 0 makes the banner state carry no click action; any other
                // value becomes a TopBannerClick action.
                val redirect = topBanner.redirectType
                bannerView.bind(
                    ChatRoomTopBannerViewState(
                        R.color.chat_sdk_session_banner_bg,
                        R.drawable.chat_sdk_ic_top_banner,
                        topBanner.title,
                        topBanner.content,
                        if (redirect == 0) null else ChatIntent.Action.TopBannerClick(redirect)
                    )
                )
                bannerView.visibility = View.VISIBLE
                val bannerForLayout = bannerView
                bannerView.post {
                    ViewUtils.setMargins(binding.keyboardPanel, 0, bannerForLayout.height, 0, 0)
                }
                (context as? BizChatActivity)?.actionBarShadow?.setVisible(false, false)
            } else {
                // Hiding acts only on a banner that is currently visible. The action bar shadow is
                // restored only when neither the sticky banner nor the session banner is still
                // showing.
                val bannerView = topBannerView?.takeIf { it.visibility == View.VISIBLE }
                if (bannerView != null) {
                    bannerView.visibility = View.GONE
                    ViewUtils.setMargins(binding.keyboardPanel, 0, 0, 0, 0)
                    if (binding.stickyBanner.visibility != View.VISIBLE) {
                        val sessionBanner = teleconsultSessionBannerView
                        if (!(sessionBanner != null && sessionBanner.visibility == View.VISIBLE)) {
                            (context as? BizChatActivity)?.actionBarShadow?.setVisible(true, false)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            AppLogger.logException(e)
            ChatErrorReporter.report(e)
        }
        // Each redirect is reset to NONE before it runs, so later setChatInfo calls do not repeat
        // it. The video-call redirect stays pending until chat info has a teleconsult session.
        val pendingSource = redirectSource
        val none = BizChatActivity.RedirectSource.NONE
        if (pendingSource != none.value) {
            if (pendingSource == BizChatActivity.RedirectSource.START_CALL.value) {
                redirectSource = none.value
                startOrShowOngoingInAppCall(chatInfo)
            } else if (pendingSource == BizChatActivity.RedirectSource.TELECONSULT_START_VOICE_CALL.value) {
                redirectSource = none.value
                // The voice-call redirect only shows a diagnostic toast and log in non-live
                // builds; the runCatching keeps any error there from escaping setChatInfo.
                runCatching {
                    if (!ChatSdk.config.isLive()) {
                        ToastHelper.show("redirectSource == TELECONSULT_START_VOICE_CALL(2)")
                        Log.wtf("VideoCall", "redirectSource == TELECONSULT_START_VOICE_CALL(2)")
                    }
                }
            } else if (pendingSource == BizChatActivity.RedirectSource.TELECONSULT_START_VIDEO_CALL.value &&
                currentSession != null
            ) {
                redirectSource = none.value
                makeVideoCall()
            }
        }
    }

    fun setChatUserInfoUpdateCallback(callback: ChatUserInfoCallback) {
        chatUserInfoUpdateCallback = callback
    }

    fun setLoadNewerMessageEnabled(enabled: Boolean) {
        mChatHelper.loadNewerEnabled = enabled
    }

    fun setLoadOlderMessageEnabled(enabled: Boolean) {
        mChatHelper.loadOlderEnabled = enabled
    }

    /**
     * Does nothing for null info or a blank call URL; the navigation bar is hidden only for TH
     * telepharmacy.
     */
    fun openCallUrl(info: ChatInfo?) {
        val callUrl = info?.callUrl
        if (callUrl != null && !callUrl.isBlank()) {
            val showNavigationBar =
                !(bizId == ChatBizID.CHAT_BIZ_ID_TELEPHARMACY_CHAT.value && ChatSdk.config.getCountry() == "TH")
            ChatSdk.navigator.openUrl(mActivity, info.callUrl, showNavigationBar)
        }
    }

    /**
     * Launched on the lifecycle scope and skipped when video calls are unsupported. A request
     * needs a current user and presenter chat info with a teleconsult session. An avatar that is
     * missing or does not start with http is resolved through getImageUrl. Progress appears after
     * 400 ms and is hidden once startCall returns.
     */
    fun makeVideoCall() {
        try {
            if (!mVideoCallProvider.isVideoCallSupported(bizId)) {
                return
            }
            lifecycleScope?.launch {
                val presenter = mPresenter
                val currentUser = ChatSdk.currentUser
                val info = presenter.chatInfoHolder.chatInfo
                val request = if (currentUser != null && info != null && info.teleconsultSession != null) {
                    val name = info.name ?: ""
                    var avatar = info.avatar
                    if (!(avatar != null && avatar.startsWith("http"))) {
                        avatar = ChatSdk.config.getImageUrl(null, avatar)
                    }
                    val peer = VideoCallPeer(info.userId, name, avatar)
                    VideoCallRequest(
                        presenter.bizId, currentUser.userId, peer, presenter.convId,
                        presenter.getVideoCallTrackingData()
                    )
                } else {
                    null
                }
                if (request == null) {
                    return@launch
                }
                val progress = mProgress
                if (progress.isIdle) {
                    progress.isIdle = false
                    ChatSdk.getMainHandler().postDelayed(ShowProgressRunnable(progress, null), 400L)
                }
                val result = videoCallHandler?.startCall(context, request)
                hideProgress()
                // A null result or one that did not start is shown as a toast and a log only in
                // non-live builds.
                if (!(result != null && result.started)) {
                    val message = "video call not started: " + result?.message
                    runCatching {
                        if (!ChatSdk.config.isLive()) {
                            ToastHelper.show(message)
                            Log.wtf("VideoCall", message)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            AppLogger.logException(e)
            ChatErrorReporter.report(e)
        }
    }

    /**
     * A missing partner id or shop id is sent as 0L.
     */
    fun openOfficialChatAction(action: OfficialChatAction) {
        val navigator = ChatSdk.navigator
        val partnerUserId = chatInfo?.userId ?: 0L
        val currentUser = ChatSdk.currentUser
        navigator.openOfficialChat(mActivity, convId, partnerUserId, currentUser?.shopId ?: 0L, action.value)
    }

    /**
     * Sets each message's highlight from the current search result and, when message selection is
     * on, its selected flag. The list is then wrapped in header and footer placeholders, diffed
     * against cachedMessageList and dispatched to the adapter. A message whose highlight changes
     * is replaced in place by a clone that carries the new highlight.
     */
    fun updateMessages(messages: List<ChatMessage2>, forceRebind: Boolean) {
        val newMessages = messages.toMutableList()
        val presenter = mPresenter
        val size = newMessages.size
        for (index in 0 until size) {
            val message = newMessages[index]
            val currentHighlight = message.highlight
            val searchResult = presenter.searchResult
            val newHighlight = if (searchResult != null && searchResult.messageIds.contains(message.msgId)) {
                MessageHighlight(searchResult.keyword, searchResult.style)
            } else {
                null
            }
            if (presenter.featureConfig.isMessageSelectionEnabled()) {
                message.isSelected = presenter.selectedMessageIds.contains(message.msgId)
            }
            if (currentHighlight != newHighlight) {
                try {
                    val copy = message.clone()
                    copy.highlight = newHighlight
                    // Remove and insert happen at the same index, so the list size and the loop
                    // bounds do not change.
                    newMessages.removeAt(index)
                    newMessages.add(index, copy)
                } catch (e: Throwable) {
                }
            }
        }
        // Wrap both lists with header/footer placeholders before diffing
        val oldList = ArrayList<ChatMessage2>(cachedMessageList)
        // With forceRebind, the new header and footer get keys that differ from the old ones;
        // otherwise the same two placeholder objects appear in both lists.
        val newList = ArrayList<ChatMessage2>(newMessages)
        if (forceRebind) {
            val oldHeader = ChatMessage2()
            oldHeader.itemKey = "fake_header_message_id"
            val oldFooter = ChatMessage2()
            oldFooter.itemKey = "footer_message_id"
            val newHeader = ChatMessage2()
            newHeader.itemKey = "fake_header_message_id2"
            val newFooter = ChatMessage2()
            newFooter.itemKey = "footer_message_id2"
            oldList.add(oldFooter)
            oldList.add(0, oldHeader)
            newList.add(newFooter)
            newList.add(0, newHeader)
        } else {
            val header = ChatMessage2()
            header.itemKey = "fake_header_message_id"
            val footer = ChatMessage2()
            footer.itemKey = "footer_message_id"
            oldList.add(footer)
            oldList.add(0, header)
            newList.add(footer)
            newList.add(0, header)
        }
        // The adapter receives the bare messages, without the placeholders, before the diff result
        // is dispatched.
        mAdapter.items = ArrayList(newMessages)
        DiffUtil.calculateDiff(MessageDiffCallback(oldList, newList), false).dispatchUpdatesTo(mAdapter)
        cachedMessageList = ArrayList(newMessages)
    }

    /**
     * Like scrollToLatest, but it scrolls smoothly and leaves the new-message hint as it is.
     */
    fun smoothScrollToLatest() {
        if (mPresenter.messageLoader.isAtLatest()) {
            binding.chatListView.smoothScrollToPosition(0)
            updateGoToLastMessageButton()
        } else {
            mPresenter.loadAroundMessage(0L)
        }
    }

    /**
     * Returns without scrolling when the message is not in the adapter. Smooth scrolling is posted
     * to the next frame. A direct jump applies an offset derived from the grandparent's height
     * minus offsetLayout's height: the full value for Top and half for Center. If the parent has
     * not been laid out yet, the jump is deferred to a layout listener.
     */
    fun scrollToMessage(msgId: Long, alignment: ScrollState.Alignment, smooth: Boolean) {
        val index = indexOfMessage(msgId)
        if (index < 0) {
            return
        }
        // Adapter position is shifted by the header item
        val position = index + 1
        // The adapter position is the item index plus 1.
        if (smooth) {
            binding.chatListView.post {
                binding.chatListView.smoothScrollToPosition(position)
            }
        } else {
            val itemCount = mAdapter.itemCount
            val parent = binding.chatListView.parent as View
            val offsetLayout: View = binding.offsetLayout
            val layoutManager = mLayoutManager
            if (parent.isLaidOut && !parent.isLayoutRequested) {
                val offset = when (alignment) {
                    ScrollState.Alignment.Top -> (parent.parent as View).height - offsetLayout.height
                    ScrollState.Alignment.Center -> ((parent.parent as View).height - offsetLayout.height) / 2
                }
                // The target is clamped to the last adapter position; for example, with position 9
                // and 10 items the view scrolls to 9, not 10.
                layoutManager.scrollToPositionWithOffset((position + 1).coerceAtMost(itemCount - 1), offset)
            } else {
                parent.addOnLayoutChangeListener(
                    ScrollOnLayoutListener(position, itemCount, parent, offsetLayout, layoutManager, alignment)
                )
            }
        }
    }

    /**
     * Reports only ids not yet in reportedMessageIds, so each message is reported once for the
     * life of this view. Positions outside cachedMessageList are skipped, and the navigator is
     * called even when no new ids were found.
     */
    fun reportVisibleMessages() {
        try {
            val positions = BizChatUtils.getVisibleItemPositions(binding.chatListView)
            val newlyVisibleIds = ArrayList<Long>()
            for (position in positions) {
                if (position < 0 || position >= cachedMessageList.size) {
                    continue
                }
                val message = cachedMessageList[position]
                if (!reportedMessageIds.contains(message.msgId)) {
                    reportedMessageIds.add(message.msgId)
                    newlyVisibleIds.add(message.msgId)
                }
            }
            ChatSdk.navigator.reportMessagesViewed(bizId, newlyVisibleIds)
        } catch (e: Exception) {
        }
    }
}
