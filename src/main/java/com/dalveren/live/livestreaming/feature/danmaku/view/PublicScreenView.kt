/*
 * Hosts a live room's comment area: a scrolling comment list, a pinned-comment box, a row of
 * preset messages and highlight buttons, all placed in one ConstraintLayout that is inflated and
 * bound by hand. A single pixel budget, totalHeight, is split among the pin box (capped by a
 * ratio), the preset row and the comment list, which gets the remainder. Pinned-comment messages
 * go into a queue through enqueuePin, and showNextPin drains it one entry at a time behind the
 * pinAnimating guard. The guard is released by observePinVisibility(0). The owner must assign
 * danmakuPresenter and danmakuAdapter before calling any method that reads them, and must call
 * updateTotalHeight before the max heights mean anything.
 */
package com.dalveren.live.livestreaming.feature.danmaku.view

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.live.livestreaming.anchor.CloseClickListener
import com.dalveren.live.livestreaming.anchor.ModelObserver
import com.dalveren.live.livestreaming.audience.AudienceContext
import com.dalveren.live.livestreaming.audience.follow.FollowUserInfo
import com.dalveren.live.livestreaming.audience.perf.PerfHelper
import com.dalveren.live.livestreaming.audience.viewmodel.AudienceViewModel
import com.dalveren.live.livestreaming.base.streamingmode.StreamingMode
import com.dalveren.live.livestreaming.common.view.LSImageView
import com.dalveren.live.livestreaming.databinding.PublicScreenBinding
import com.dalveren.live.livestreaming.feature.askhost.dialog.AskHostDialog
import com.dalveren.live.livestreaming.feature.costream.CoStreamMode
import com.dalveren.live.livestreaming.feature.danmaku.adapter.DanmakuAdapter
import com.dalveren.live.livestreaming.feature.danmaku.adapter.DanmakuAdapter.DataListener
import com.dalveren.live.livestreaming.feature.danmaku.adapter.DanmakuAdapter.ExposeListener
import com.dalveren.live.livestreaming.feature.danmaku.adapter.DanmakuAdapter.HostIdProvider
import com.dalveren.live.livestreaming.feature.danmaku.entity.DanmakuEntity
import com.dalveren.live.livestreaming.feature.danmaku.entity.DanmakuOptEntity
import com.dalveren.live.livestreaming.feature.danmaku.entity.HighLightEntity
import com.dalveren.live.livestreaming.feature.danmaku.entity.PresetMessageEntity
import com.dalveren.live.livestreaming.feature.danmaku.entity.PresetMsgNetEntity
import com.dalveren.live.livestreaming.feature.danmaku.presenter.DanmakuPresenter
import com.dalveren.live.livestreaming.feature.danmaku.presenter.PinCommentPresenter
import com.dalveren.live.livestreaming.feature.danmaku.presenter.PinQueuePresenter
import com.dalveren.live.livestreaming.feature.danmaku.scroll.DanmakuSmoothScroller.ScrollListener
import com.dalveren.live.livestreaming.feature.danmaku.scroll.ScrollConfig
import com.dalveren.live.livestreaming.feature.danmaku.spanable.SpanBuilder
import com.dalveren.live.livestreaming.feature.danmaku.task.DanmakuTaskService
import com.dalveren.live.livestreaming.feature.danmaku.task.HostTaskService
import com.dalveren.live.livestreaming.feature.danmaku.task.DanmakuOptionTask
import com.dalveren.live.livestreaming.feature.danmaku.task.CommentPermissionTask
import com.dalveren.live.livestreaming.feature.danmaku.view.dialog.DanmakuDialogFragment
import com.dalveren.live.livestreaming.feature.im.entity.PinCommentMsg
import com.dalveren.live.livestreaming.feature.moderator.ModeratorIdComparator
import com.dalveren.live.livestreaming.feature.moderator.ModeratorManager
import com.dalveren.live.livestreaming.feature.moderator.ModeratorPermission
import com.dalveren.live.livestreaming.feature.product.view.optimization.dialog.ProductDialog
import com.dalveren.live.livestreaming.feature.tracking.AnchorTracker
import com.dalveren.live.livestreaming.feature.tracking.AnchorUploadDataHelper
import com.dalveren.live.livestreaming.feature.tracking.AudienceTracker
import com.dalveren.live.livestreaming.feature.tracking.CommentTracker
import com.dalveren.live.livestreaming.fix.FixSmartRefreshLayout
import com.dalveren.live.livestreaming.ktx.DimenUtils
import com.dalveren.live.livestreaming.log.LiveLog
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator
import com.dalveren.live.livestreaming.util.ActivityUtils
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.live.livestreaming.util.StreamingSession
import com.dalveren.sz.szwidget.roboto.RobotoTextView
import com.dalveren.tw.dfpluginshopee7.R
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import kotlin.math.min

/**
 * getHostId answers the HostIdProvider role with the value stored by setHostId.
 */
open class PublicScreenView : ConstraintLayout, DataListener, ExposeListener,
    ScrollListener, HostIdProvider {

    /**
     * Fallback list of users who may comment, read by isCommenting only when no moderatorManager
     * is set. updateCommentingUser keeps it free of duplicates, and isCommenting re-sorts it in
     * place on every lookup.
     */
    @JvmField
    val commentingUserIds = ArrayList<Long>()
    /**
     * Cloned from the inner root in the constructor and reused for every rotation, so width edits
     * made in onConfigurationChanged accumulate on this one set.
     */
    @JvmField
    val constraintSet = ConstraintSet()
    /**
     * Id of the pin currently on screen, or -1 when none. showNextPin compares it to skip repeated
     * pin messages, and showDanmakuDialog compares it to fill KEY_PIN_STATUS.
     */
    @JvmField
    var pinnedCommentId = -1L
    /**
     * Set together with pinnedCommentId, but neither hidePin nor an unpin message resets it, so it
     * keeps the last pinned id after the box is cleared.
     */
    @JvmField
    var lastPinCommentId = -1L
    @JvmField
    var pinnedUid = -1L
    /**
     * Re-entry guard for showNextPin. In this class it is cleared on skipped or unparsable
     * entries, on an empty queue and by observePinVisibility(0). After a pin is shown or a hide
     * starts, it stays true, and queued entries wait until then.
     */
    @JvmField
    var pinAnimating = false
    /**
     * Starts as portrait, so a first configuration change that is still portrait does no layout
     * work in onConfigurationChanged.
     */
    @Volatile
    @JvmField
    var orientation = Configuration.ORIENTATION_PORTRAIT
    @JvmField
    var lastTimestamp = 0L
    /**
     * Pixel budget for pin, preset row and comment list, set only by updateTotalHeight. While it
     * is 0, maxPinHeight is 0 and danmakuMaxHeight is zero or negative.
     */
    @JvmField
    var totalHeight = 0
    @JvmField
    var enabled = true

    @JvmField
    val scrollConfig = ScrollConfig(0.5f, 0f, 0.5f)
    @JvmField
    val danmakuTaskService: DanmakuTaskService = ApiServiceGenerator.create(DanmakuTaskService::class.java)
    /**
     * Both task objects below share this one service instance, created when the view is
     * constructed.
     */
    @JvmField
    val hostTaskService: HostTaskService = ApiServiceGenerator.create(HostTaskService::class.java)
    /** Sends the host's comment options. */
    @JvmField
    val taskExecutor = DanmakuOptionTask(hostTaskService)
    /** Allows or disallows a viewer's comments. */
    @JvmField
    val taskRunner = CommentPermissionTask(hostTaskService)
    /**
     * Assembled by hand in the constructor from the views found by id, rather than by an inflate
     * call on the binding class.
     */
    @JvmField
    val binding: PublicScreenBinding
    @JvmField
    var highLightCallback: HighLightCallback? = null
    @JvmField
    var showDialogCallback: ShowDialogCallback? = null
    /**
     * showDanmakuDialog dereferences this with !! for every handled click type, so it must be set
     * before a comment is clicked. supportCallType falls back to NONE when it is null.
     */
    @JvmField
    var coStreamerCallback: CoStreamerCallback? = null
    /**
     * Also handed to pinPresenter by setDanmakuViewHeightCallback. onConfigurationChanged calls
     * its onLayoutChanged after each rotation.
     */
    @JvmField
    var heightCallback: DanmakuHeightCallback? = null
    @JvmField
    var fragmentManager: FragmentManager? = null
    /**
     * Read only for its moderator manager, to decide pin margins and close-button visibility. This
     * is separate from the moderatorManager field used by isCommenting and the dialog.
     */
    @JvmField
    var audienceView: AudienceContext? = null

    /**
     * Created lazily on the first dialog request and then reused, with its arguments replaced on
     * each call.
     */
    @JvmField
    var dialogFragment: DanmakuDialogFragment? = null
    /**
     * Never assigned in this class. sendDanmaku, scrollToBottom, clearDanmaku and addToAdapter use
     * !! on it and throw if the owner has not set it.
     */
    @JvmField
    var danmakuAdapter: DanmakuAdapter? = null

    /**
     * When set, isCommenting searches this manager's list instead of commentingUserIds, and click
     * type 258 passes it to the dialog.
     */
    @JvmField
    var moderatorManager: ModeratorManager? = null
    /**
     * Compared with fixed values: 17 and 18 pin totalHeight at 180dp, and 20 without OP_COMMENT
     * permission drops the pin's left margin and keeps the close button hidden.
     */
    @JvmField
    var liveMode = 0
    @JvmField
    var hostId = 0L

    /**
     * Snapshot taken during a rotation. ConstraintSet.applyTo also writes the visibility recorded
     * when the set was cloned, so the current value is saved and restored around that call.
     */
    @JvmField
    var pinVisibility = 0
    @JvmField
    var presetVisibility = 0

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The defStyleAttr argument is not forwarded here; super always receives 0.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, 0
    ) {
        // The layout is inflated unattached and then added as a child, so binding.root is this
        // inner ConstraintLayout, not the PublicScreenView itself.
        val view = LayoutInflater.from(getContext())
            .inflate(R.layout.live_streaming_layout_public_screen, this, false)
        addView(view)

        // Error for a required child view that the inflated layout lacks
        fun missingView(id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws a NullPointerException naming the resource when the view is absent,
        // so a layout mismatch fails at construction instead of later.
        val askHostLayout = view.findViewById<FrameLayout>(R.id.ask_host_layout)
            ?: throw missingView(R.id.ask_host_layout)
        // The inflated root must be a ConstraintLayout; otherwise this cast throws.
        val rootLayout = view as ConstraintLayout
        val danmakuView = view.findViewById<DanmaKuView>(R.id.danmaku_view)
            ?: throw missingView(R.id.danmaku_view)
        val flPublicScreen = view.findViewById<FrameLayout>(R.id.fl_public_screen)
            ?: throw missingView(R.id.fl_public_screen)
        val btnFollow = view.findViewById<RobotoTextView>(R.id.highlight_btn_follow)
            ?: throw missingView(R.id.highlight_btn_follow)
        val highlightBtnLayout = view.findViewById<FrameLayout>(R.id.highlight_btn_layout)
            ?: throw missingView(R.id.highlight_btn_layout)
        val btnShare = view.findViewById<RobotoTextView>(R.id.highlight_btn_share)
            ?: throw missingView(R.id.highlight_btn_share)
        val ivClose = view.findViewById<LSImageView>(R.id.iv_close)
            ?: throw missingView(R.id.iv_close)
        val ivLoading = view.findViewById<ProgressBar>(R.id.iv_loading)
            ?: throw missingView(R.id.iv_loading)
        val llHighLight = view.findViewById<LinearLayout>(R.id.ll_high_light)
            ?: throw missingView(R.id.ll_high_light)
        val llPinContainer = view.findViewById<LinearLayout>(R.id.ll_pin_container)
            ?: throw missingView(R.id.ll_pin_container)
        val presetMsgView = view.findViewById<PresetMessageView>(R.id.preset_msg_view)
            ?: throw missingView(R.id.preset_msg_view)
        val reboundLayout = view.findViewById<FixSmartRefreshLayout>(R.id.rebound_layout)
            ?: throw missingView(R.id.rebound_layout)
        val rhlPresetView = view.findViewById<ReboundHorizontalLayout>(R.id.rhl_preset_view)
            ?: throw missingView(R.id.rhl_preset_view)
        val rtvPin = view.findViewById<RobotoSupportEmojiSeeMoreTextView>(R.id.rtv_pin)
            ?: throw missingView(R.id.rtv_pin)
        val scrPin = view.findViewById<MaxHeightNestedScrollView>(R.id.scr_pin)
            ?: throw missingView(R.id.scr_pin)
        val tvPublicScreenTips = view.findViewById<RobotoTextView>(R.id.tv_public_screen_tips)
            ?: throw missingView(R.id.tv_public_screen_tips)
        val viewHolderRight = view.findViewById<View>(R.id.view_holder_right)
            ?: throw missingView(R.id.view_holder_right)
        val viewHolderRightHighlight = view.findViewById<View>(R.id.view_holder_right_highlight)
            ?: throw missingView(R.id.view_holder_right_highlight)

        binding = PublicScreenBinding(
            rootLayout, askHostLayout, danmakuView, flPublicScreen,
            btnFollow, highlightBtnLayout, btnShare,
            ivClose, ivLoading, llHighLight, llPinContainer, presetMsgView,
            reboundLayout, rhlPresetView, rtvPin, scrPin,
            tvPublicScreenTips, viewHolderRight, viewHolderRightHighlight
        )
        PerfHelper.instance.load(getContext(), PerfLoadCallback(this, 0))
        // The clone captures the constraints and visibilities as inflated, and every later
        // rotation reapplies them.
        constraintSet.clone(rootLayout)
        // Both pin presenters are created here, but danmakuPresenter is not. The owner must assign
        // it before calling onConfigurationChanged, any set*Callback method, setViewModelProvider
        // or showNewComerHighLight.
        pinQueuePresenter = PinQueuePresenter()
        pinPresenter = PinCommentPresenter(rtvPin)
        btnShare.setOnClickListener(ShareClickListener(this))
        btnFollow.setOnClickListener(FollowClickListener(this))
        ivClose.setOnClickListener(CloseClickListener(this, 3))
        rtvPin.setOnExpandClickListener(PublicScreenExpandListener(this))
    }

    /**
     * Visible pin height, including the scroll box's top margin. Example: maxHeight 200, text
     * height 300 and margin 8 give min(200, 300) + 8 = 208. A pin text that is not visible counts
     * as 0.
     */
    private val pinHeight: Int
        get() {
            val lp = binding.scrPin.layoutParams as ConstraintLayout.LayoutParams?
            val margin = lp?.topMargin ?: 0
            val height = if (binding.rtvPin.visibility == View.VISIBLE) {
                min(binding.scrPin.maxHeight, binding.rtvPin.height) + margin
            } else 0
            return height
        }

    /**
     * Uses the preset row's layout-param height, not its measured height, so a wrap_content row
     * would contribute -2. Whether it counts at all depends on presetMsgView's visibility, not on
     * the row's.
     */
    private val presetHeight: Int
        get() {
            val lp = binding.rhlPresetView.layoutParams as ConstraintLayout.LayoutParams?
            var height = 0
            var margin = 0
            if (lp != null) {
                height = lp.height
                margin = lp.topMargin
            }
            return if (isPresetShown()) {
                height + margin
            } else 0
        }

    private val animationHeight: Int
        get() = pinHeight

    /**
     * Example: totalHeight 360, pinHeight 208, and a shown preset row of 48 + 8 give 360 - 208 -
     * 56 = 96 px for the comment list.
     */
    private val danmakuMaxHeight: Int
        get() = totalHeight - pinHeight - presetHeight

    /**
     * Share of totalHeight the pin box may use: 0.46 while preset messages show, otherwise 0.6.
     */
    private val pinRadio: Float
        get() = if (isPresetShown()) PIN_RATIO_WITH_PRESET else PIN_RATIO_WITHOUT_PRESET

    @Deprecated("")
    private val danmakuRadio: Float
        get() = if (isPresetShown()) DANMAKU_RATIO_WITH_PRESET else DANMAKU_RATIO_WITHOUT_PRESET

    /**
     * Can still be null when the callback itself reports a null callType. showDanmakuDialog maps
     * that case to NONE.
     */
    private val supportCallType: CoStreamMode?
        get() {
            val callback = coStreamerCallback
            return if (callback != null) callback.callType else CoStreamMode.NONE
        }

    /**
     * Example: totalHeight 360 gives int(360 × 0.6) = 216 without presets, or int(360 × 0.46) =
     * 165 with them.
     */
    private val maxPinHeight: Int
        get() = (totalHeight * pinRadio).toInt()

    /**
     * The newest message goes to the front, and at 20 entries the oldest (last) entry is dropped
     * first, so the queue never exceeds 20. showNextPin takes from the front, so the newest
     * waiting message is shown next. A null comment adds nothing but still tries to advance the
     * queue.
     */
    fun enqueuePin(comment: PinCommentMsg?) {
        if (comment != null) {
            val queuePresenter = pinQueuePresenter
            if (queuePresenter.messages.size >= 20) {
                queuePresenter.messages.removeLast()
            }
            queuePresenter.messages.addFirst(comment)
        }
        showNextPin()
    }

    /**
     * Not initialized in this class; reading it before the owner assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var danmakuPresenter: DanmakuPresenter
    lateinit var pinQueuePresenter: PinQueuePresenter
    lateinit var pinPresenter: PinCommentPresenter

    /*
     * Show pinned messages in the queue one by one
     */
    fun showNextPin() {
        LiveLog.debug("mPinAnimatorDoing $pinAnimating")
        // A pin or unpin is still in progress; the entry stays queued until the guard is released.
        if (pinAnimating) {
            return
        }
        pinAnimating = true
        val queuePresenter = pinQueuePresenter
        // Takes the front entry, which is the most recently enqueued one.
        val entity = if (queuePresenter.messages.isEmpty()) {
            null
        } else {
            queuePresenter.messages.removeFirst()
        }
        if (entity != null) {
            var entityNext: DanmakuOptEntity?
            try {
                val gson = Gson()
                entityNext = gson.fromJson(
                    entity.msg,
                    DanmakuOptEntity::class.java
                )
            } catch (e: Throwable) {
                pinAnimating = false
                showNextPin()
                return
            }
            // A null parse result is handled like a parse failure in the else branch below.
            if (entityNext != null) {
                val isPinShown = binding.rtvPin.visibility == View.VISIBLE
                // Skips messages that would change nothing. Example: pin 5 is visible, so another
                // pin for 5 is skipped, an unpin of 5 proceeds to hide it, and a pin for 6
                // replaces it. Any unpin while no pin is visible is skipped.
                if (pinnedCommentId == entityNext.id && entity.is_pin == isPinShown
                    || !isPinShown && !entity.is_pin
                ) {
                    pinAnimating = false
                    showNextPin()
                    return
                }
                if (entity.is_pin) {
                    // Recomputed on each pin so the cap follows the current totalHeight and the
                    // current preset state.
                    binding.scrPin.maxHeight = maxPinHeight
                    binding.scrPin.visibility = View.VISIBLE
                    val canOpComment = if (audienceView?.moderatorManager
                            ?.hasPermission(ModeratorPermission.OP_COMMENT) == true
                    ) 1 else 0
                    // Same rule that onConfigurationChanged uses for the close button: mode 20
                    // without comment permission gets no left margin.
                    val needLeftMargin = !(liveMode == 20 && canOpComment == 0)
                    // The scroll box may not be measured yet because it was just made visible, so
                    // the list width is used instead. If both widths are 0, maxWidth is left as it
                    // was.
                    var flWidth = binding.scrPin.measuredWidth
                    if (flWidth <= 0) {
                        flWidth = binding.danmakuView.measuredWidth
                    }
                    if (flWidth > 0) {
                        // Example: width 600, paddings 12 + 12 and 20dp = 40 px at density 2 give
                        // maxWidth 600 - 40 - 24 = 536, or 576 without the left margin.
                        val margin = binding.llPinContainer.paddingLeft + binding.llPinContainer.paddingRight
                        val leftMargin = DimenUtils.dpToPx(20f).toInt()
                        if (needLeftMargin) {
                            binding.rtvPin.maxWidth = flWidth - leftMargin - margin
                        } else {
                            binding.rtvPin.maxWidth = flWidth - margin
                        }
                    }
                    binding.llPinContainer.visibility = View.VISIBLE
                    val presenter = pinPresenter
                    val viewContext = context
                    if (viewContext != null) {
                        presenter.pinView.visibility = View.VISIBLE
                        presenter.pinView.setExpanded(false)
                        presenter.pinnedEntity = entityNext
                        // The last two flags are true when the message type is 102 and always
                        // false, respectively. The fifth argument is always true for pins.
                        val builder: SpannableStringBuilder = SpanBuilder.buildComment(
                            viewContext,
                            entityNext.isIs_anchor, entityNext.nickName, entityNext.content, true,
                            102 == entityNext.message_Type, false
                        )
                        presenter.pinView.setTextWithPosition(builder, 1)
                        // A non-zero tipWidth after setting the text selects the see-more
                        // impression event instead of the plain impression event, with separate
                        // trackers for audience and host.
                        if (presenter.pinView.tipWidth != 0) {
                            if (presenter.isAudience()) {
                                AudienceTracker.trackPinCommentSeeMoreImpression(
                                    presenter.pinView.context, entityNext.uid, entityNext.id
                                )
                            } else {
                                AnchorTracker.trackPinCommentSeeMoreImpression(
                                    presenter.pinView.context, entityNext.uid, entityNext.id
                                )
                            }
                        } else if (presenter.isAudience()) {
                            AudienceTracker.trackPinCommentImpression(
                                presenter.pinView.context, entityNext.uid, entityNext.id
                            )
                        } else {
                            AnchorTracker.trackPinCommentImpression(
                                presenter.pinView.context, entityNext.uid, entityNext.id
                            )
                        }
                        // The host side also uploads an impression record shaped as
                        // {viewed_objects: [{ctx_streaming_id, comment_userid, comment_id}]}.
                        if (!presenter.isAudience()) {
                            val trackContext = presenter.pinView.context
                            val uid = entityNext.uid
                            val id = entityNext.id
                            val streamingId = StreamingSession.getInstance().streamingId
                            val params = JsonObject()
                            params.addProperty("ctx_streaming_id", streamingId)
                            params.addProperty("comment_userid", uid)
                            params.addProperty("comment_id", id)
                            val viewedObjects = JsonArray()
                            viewedObjects.add(params)
                            val data = JsonObject()
                            data.add("viewed_objects", viewedObjects)
                            AnchorUploadDataHelper.uploadImpression(
                                trackContext,
                                "streamer_streaming_room_impression_pin_comment_close", 0, data
                            )
                            LiveLog.debug("AnchorUploadDataHelper %sstreamer_streaming_room_impression_pin_comment_close")
                        }
                    }
                    // These ids are recorded even when the context was null and no text was set.
                    pinnedCommentId = entityNext.id
                    lastPinCommentId = entityNext.id
                    pinnedUid = entityNext.uid
                } else {
                    // Unpin: the id is cleared now, and the rest of the hide runs in the listener
                    // on the scroll box's next pre-draw. pinAnimating stays true.
                    pinnedCommentId = -1L
                    binding.scrPin.getViewTreeObserver().addOnPreDrawListener(
                        PinAnimationEndDraw(
                            this
                        )
                    )
                }
            } else {
                pinAnimating = false
                showNextPin()
            }
            // The show and hide paths return with pinAnimating still true, which blocks the queue
            // until observePinVisibility(0).
            return
        }
        // The queue is empty, so the guard is released and the next enqueuePin can start
        // immediately.
        pinAnimating = false
    }

    /**
     * Builds a message of type 201 with only its content set, and adds it through the adapter like
     * any other comment.
     */
    fun sendLocalMessage(content: String?) {
        val msg = DanmakuEntity()
        msg.setMessageType(201)
        msg.setContent(content)
        sendDanmaku(msg)
    }

    /**
     * Hides the container and the pin text and clears pinnedCommentId. It leaves the scroll box's
     * visibility, pinAnimating and lastPinCommentId untouched.
     */
    fun hidePin() {
        binding.llPinContainer.visibility = View.GONE
        val presenter = pinPresenter
        presenter.pinView.visibility = View.GONE
        presenter.pinView.setExpanded(false)
        pinnedCommentId = -1L
    }

    /**
     * The slide animator is cancelled and its reference dropped, so a later preset run does not
     * continue the old animation.
     */
    fun clearDanmaku() {
        danmakuAdapter!!.clear()
        val presetView = binding.presetMsgView
        presetView.clearMessages()
        val animator = presetView.slideAnimator
        animator?.cancel()
        presetView.slideAnimator = null
    }

    /**
     * Only the local list is updated, never the moderator manager's. remove works by value on the
     * boxed Long, not by index, and removing an absent id does nothing.
     */
    fun updateCommentingUser(canComment: Boolean, userId: Long) {
        if (canComment) {
            if (!commentingUserIds.contains(userId)) {
                commentingUserIds.add(userId)
            }
        } else {
            commentingUserIds.remove(userId)
        }
    }

    /**
     * Maps states 0–3 to pre-draw listeners on the pin views. Any other value is ignored. Only
     * state 0 releases pinAnimating, but it does not call showNextPin itself.
     */
    fun observePinVisibility(state: Int) {
        when (state) {
            0 -> {
                pinAnimating = false
                binding.rtvPin.getViewTreeObserver().addOnPreDrawListener(
                    PresetVisibilityDraw(
                        this
                    )
                )
            }
            1 -> binding.scrPin.getViewTreeObserver().addOnPreDrawListener(
                PinScrollDraw(
                    this
                )
            )
            2 -> binding.rtvPin.getViewTreeObserver().addOnPreDrawListener(
                PinShowDraw(
                    this
                )
            )
            3 -> binding.rtvPin.getViewTreeObserver().addOnPreDrawListener(
                PinHideDraw(
                    this
                )
            )
        }
    }

    /**
     * Default 180dp. An audience screen in full-screen mode uses 160dp, and any non-audience
     * screen uses 116dp. If the activity lookup throws, the value chosen so far is kept. Modes 17
     * and 18 override everything with 180dp. Example: a host screen in mode 5 gets 116dp.
     */
    fun updateTotalHeight() {
        var height = DimenUtils.dpToPx(180f).toInt()
        try {
            if (ActivityUtils.isAudienceActivity(context)) {
                val activity = ActivityUtils.getAudienceActivity(context)
                if (activity != null && activity.isStreamingMode(StreamingMode.FULL_SCREEN_MODE)) {
                    height = DimenUtils.dpToPx(160f).toInt()
                }
            } else {
                height = DimenUtils.dpToPx(116f).toInt()
            }
        } catch (ignored: Throwable) {
        }
        val mode = liveMode
        totalHeight = if (mode == 18 || mode == 17) {
            DimenUtils.dpToPx(180f).toInt()
        } else {
            height
        }
    }

    /**
     * Moves the ask-host layout under the given view. Assigning the params back is what makes the
     * layout pick up the change.
     */
    fun anchorBelow(viewId: Int) {
        val layoutParams = binding.askHostLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToBottom = viewId
        binding.askHostLayout.layoutParams = layoutParams
    }

    /**
     * Checks presetMsgView, while showPresetMessages and rotation toggle rhlPresetView;
     * presetHeight and pinRadio both depend on this check.
     */
    fun isPresetShown(): Boolean {
        return binding.presetMsgView.visibility == View.VISIBLE
    }

    fun sendDanmaku(result: DanmakuEntity) {
        danmakuAdapter!!.addDanmaku(result)
    }

    /**
     * Does nothing on an empty list. Otherwise it scrolls smoothly to index itemCount - 1.
     */
    fun scrollToBottom() {
        if (danmakuAdapter!!.itemCount > 0) {
            binding.danmakuView.smoothScrollToPosition(danmakuAdapter!!.itemCount - 1)
        }
    }

    /**
     * Acts only when the messages are non-null and non-empty and an interval is present; otherwise
     * nothing is shown or hidden. The list's max height is recomputed after the row becomes
     * visible, so presetHeight can include it if presetMsgView is visible by then.
     */
    fun showPresetMessages(entity: PresetMsgNetEntity<PresetMessageEntity>?) {
        if (entity != null && entity.messages != null && entity.messages.size > 0
            && entity.interval != null
        ) {
            binding.presetMsgView.setPresetMsgClickListener(PresetMsgClickListener(this))
            binding.presetMsgView.showMessages(entity.messages, entity.interval)
            binding.rhlPresetView.visibility = View.VISIBLE
            binding.danmakuView.setMaxHeight(danmakuMaxHeight)
            anchorBelow(R.id.rhl_preset_view)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a real change of orientation reaches the layout work; repeated configurations with
        // the same orientation return at once.
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation
            pinVisibility = binding.scrPin.visibility
            presetVisibility = binding.rhlPresetView.visibility
            val portrait = Configuration.ORIENTATION_PORTRAIT == newConfig.orientation
            // Requires danmakuPresenter to be assigned already.
            danmakuPresenter.isPortrait = portrait
            binding.rtvPin.setCollapsedLines(if (portrait) 2 else 1)
            // A width of 0 in a ConstraintSet means match-constraint, so in portrait both
            // containers span their constraints, while in landscape they are fixed at 260dp.
            constraintSet.constrainWidth(binding.reboundLayout.id, if (portrait) 0 else DimenUtils.dpToPx(260f).toInt())
            constraintSet.constrainWidth(binding.flPublicScreen.id, if (portrait) 0 else DimenUtils.dpToPx(260f).toInt())
            constraintSet.applyTo(binding.root)
            binding.scrPin.visibility = pinVisibility
            // The close button is only ever made visible here, never hidden, using the same
            // mode-20 permission rule as showNextPin.
            if (pinVisibility == View.VISIBLE) {
                val canOpComment = (audienceView != null
                        && audienceView!!.moderatorManager != null
                        && audienceView!!.moderatorManager!!.hasPermission(ModeratorPermission.OP_COMMENT))
                if (!(liveMode == 20 && !canOpComment)) binding.ivClose.visibility = View.VISIBLE
            }
            binding.rhlPresetView.visibility = presetVisibility
            // Any visibility other than GONE, INVISIBLE included, keeps ask-host anchored under
            // the preset row.
            anchorBelow(if (presetVisibility == View.GONE) R.id.rebound_layout else R.id.rhl_preset_view)
            // totalHeight must be refreshed before the two max heights below, because both are
            // derived from it.
            updateTotalHeight()
            if (heightCallback != null) {
                heightCallback!!.onLayoutChanged()
            }
            binding.scrPin.maxHeight = maxPinHeight
            binding.danmakuView.setMaxHeight(danmakuMaxHeight)
            val pinView = binding.rtvPin
            // Resetting the full text at position 0 re-collapses the pin to the new line count (2
            // in portrait, 1 in landscape).
            pinView.setExpanded(false)
            pinView.setTextWithPosition(pinView.fullText, 0)
        }
    }

    /**
     * The adapter is released before super, and only if the owner ever assigned one.
     */
    override fun onDetachedFromWindow() {
        if (danmakuAdapter != null) {
            danmakuAdapter!!.release()
        }
        super.onDetachedFromWindow()
    }

    fun setCheckFollowCallback(checkFollowCallback: DanmakuPresenter.CheckFollowCallback?) {
        danmakuPresenter.checkFollowCallback = checkFollowCallback
    }

    fun setCheckUserStateCallback(checkUserStateCallback: DanmakuPresenter.CheckUserStateCallback?) {
        danmakuPresenter.checkUserStateCallback = checkUserStateCallback
    }

    /**
     * Also pushes the mode to pinPresenter and turns off its alpha change on every call. Set this
     * before pins arrive, because showNextPin and rotation read liveMode.
     */
    fun setLiveMode(liveMode: Int) {
        this.liveMode = liveMode
        pinPresenter.also {
            it.liveMode = liveMode
            it.pinView.setChageAlpha(false)
        }
    }

    fun setHostId(hostId: Long) {
        this.hostId = hostId
    }

    /**
     * Creates the adapter's message list when it is null before adding, and throws if no adapter
     * has been assigned.
     */
    fun addToAdapter(danmakuEntity: DanmakuEntity) {
        val danmakuAdapter = danmakuAdapter!!
        if (danmakuAdapter.messageList == null) {
            danmakuAdapter.messageList = ArrayList()
        }
        danmakuAdapter.addDanmaku(danmakuEntity)
        danmakuAdapter.messageList.size
    }

    /**
     * Seeds the follow ids from the current LiveData value, which is cast to FollowUserInfo, and
     * then keeps them updated through an observer tied to the model's lifecycle owner. A null
     * model only clears the presenter's reference.
     */
    fun setViewModelProvider(viewModel: AudienceViewModel?) {
        danmakuPresenter.audienceViewModel = viewModel
        if (viewModel != null) {
            if (viewModel.followState.liveData.value != null) {
                val followUserInfo = viewModel.followState.liveData.value as FollowUserInfo
                danmakuPresenter.followUserIds = followUserInfo.followUserIds
            }
            viewModel.followState.liveData.observe(viewModel.lifecycleOwner, ModelObserver(
                danmakuPresenter, 1))
        }
    }

    override fun getHostId(): Long {
        return hostId
    }

    /**
     * Ignores null comments and comments with id 0, so anchor messages made by createAnchorMessage
     * never open it. Each handled click type replaces the arguments; any other type still shows
     * the dialog with whatever arguments it already had. If building or setting the arguments
     * throws, the error is logged and the dialog shows with its previous arguments.
     */
    fun showDanmakuDialog(clickType: Int, comment: DanmakuOptEntity?) {
        if (comment == null || comment.id == 0L) {
            return
        }
        if (dialogFragment == null) {
            dialogFragment = DanmakuDialogFragment()
        }
        val dialogFragment = dialogFragment!!
        when (clickType) {
            // The full argument set: pin and commenting status, the co-streaming code (NONE when
            // unavailable) and the moderator-message flag.
            256 -> {
                val liveSessionId = coStreamerCallback!!.coStreamUid
                val isPinned = pinnedCommentId == comment.id
                val commenting = isCommenting(comment.uid)
                val callType = supportCallType
                val isModeratorMsg = 102 == comment.message_Type
                try {
                    val bundle = Bundle()
                    bundle.putInt("KEY_DANMAKU_CLICK_TYPE", 256)
                    bundle.putSerializable("KEY_COMMENT_ENTITY", comment)
                    bundle.putBoolean("KEY_PIN_STATUS", isPinned)
                    bundle.putBoolean("KEY_COMMENTING_STATUS", commenting)
                    bundle.putLong("KEY_LIVE_SESSION_ID", liveSessionId)
                    bundle.putInt("KEY_SUPPORT_COSTREAMING", (callType ?: CoStreamMode.NONE).code)
                    bundle.putBoolean("KEY_IS_MODERATOR_MSG", isModeratorMsg)
                    dialogFragment.arguments = bundle
                } catch (e: Throwable) {
                    LiveLog.e(e, "DanmakuDialogFragment setValue error")
                }
            }
            // Logs a comment_report_popup impression first. Pin and commenting status are forced
            // to false, co-streaming is NONE, and no moderator flag is sent.
            257 -> {
                val params = JsonObject()
                params.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId)
                params.addProperty("ctx_from_source", StreamingSession.getInstance().getFromSource())
                params.addProperty("comment_userid", comment.uid)
                params.addProperty("comment_id", comment.id)
                val viewedObjects = JsonArray()
                viewedObjects.add(params)
                val data = JsonObject()
                data.add("viewed_objects", viewedObjects)
                CommentTracker.trackImpression(context, "", "comment_report_popup", data)
                val liveSessionId = coStreamerCallback!!.coStreamUid
                try {
                    val bundle = Bundle()
                    bundle.putInt("KEY_DANMAKU_CLICK_TYPE", 257)
                    bundle.putSerializable("KEY_COMMENT_ENTITY", comment)
                    bundle.putBoolean("KEY_PIN_STATUS", false)
                    bundle.putBoolean("KEY_COMMENTING_STATUS", false)
                    bundle.putLong("KEY_LIVE_SESSION_ID", liveSessionId)
                    bundle.putInt("KEY_SUPPORT_COSTREAMING", CoStreamMode.NONE.code)
                    dialogFragment.arguments = bundle
                } catch (e: Throwable) {
                    LiveLog.e(e, "DanmakuDialogFragment setValue error")
                }
            }
            // Instead of co-streaming, this type sends whether the moderator manager grants
            // OP_COMMENT, and passes that manager to the dialog.
            258 -> {
                val liveSessionId = coStreamerCallback!!.coStreamUid
                val isPinned = pinnedCommentId == comment.id
                val commenting = isCommenting(comment.uid)
                val manager = moderatorManager
                val canModeratorComment = manager != null
                        && manager.hasPermission(ModeratorPermission.OP_COMMENT)
                val isModeratorMsg = 102 == comment.message_Type
                try {
                    val bundle = Bundle()
                    bundle.putInt("KEY_DANMAKU_CLICK_TYPE", 258)
                    bundle.putSerializable("KEY_COMMENT_ENTITY", comment)
                    bundle.putBoolean("KEY_PIN_STATUS", isPinned)
                    bundle.putBoolean("KEY_COMMENTING_STATUS", commenting)
                    bundle.putLong("KEY_LIVE_SESSION_ID", liveSessionId)
                    bundle.putBoolean("KEY_CAN_MODERATOR_COMMENT", canModeratorComment)
                    bundle.putBoolean("KEY_IS_MODERATOR_MSG", isModeratorMsg)
                    dialogFragment.arguments = bundle
                } catch (e: Throwable) {
                    LiveLog.e(e, "DanmakuDialogFragment setValue error")
                }
                dialogFragment.moderatorManager = moderatorManager
            }
            // Sends the real pin status, but the commenting status is always false and
            // co-streaming is always NONE.
            260 -> {
                val liveSessionId = coStreamerCallback!!.coStreamUid
                val isPinned = pinnedCommentId == comment.id
                val isModeratorMsg = 102 == comment.message_Type
                try {
                    val bundle = Bundle()
                    bundle.putInt("KEY_DANMAKU_CLICK_TYPE", 260)
                    bundle.putSerializable("KEY_COMMENT_ENTITY", comment)
                    bundle.putBoolean("KEY_PIN_STATUS", isPinned)
                    bundle.putBoolean("KEY_COMMENTING_STATUS", false)
                    bundle.putLong("KEY_LIVE_SESSION_ID", liveSessionId)
                    bundle.putInt("KEY_SUPPORT_COSTREAMING", CoStreamMode.NONE.code)
                    bundle.putBoolean("KEY_IS_MODERATOR_MSG", isModeratorMsg)
                    dialogFragment.arguments = bundle
                } catch (e: Throwable) {
                    LiveLog.e(e, "DanmakuDialogFragment setValue error")
                }
            }
            else -> {
            }
        }
        dialogFragment.showDialog(fragmentManager, "PublicScreenView", true)
    }

    /**
     * Prefers the moderator manager's list, sorting it in place with ModeratorIdComparator on each
     * call, and then binary-searches a copied array. A negative index, including on an empty list,
     * means false.
     */
    fun isCommenting(userId: Long): Boolean {
        val manager = moderatorManager
        if (manager != null) {
            manager.commentingUserIds.sortWith(ModeratorIdComparator)
            val ids = manager.commentingUserIds.toTypedArray()
            return Arrays.binarySearch(ids, userId) >= 0
        }
        Collections.sort(commentingUserIds, ModeratorIdComparator)
        return Arrays.binarySearch(commentingUserIds.toTypedArray(), userId) >= 0
    }

    /**
     * A null or empty name is ignored; otherwise the new-comer text becomes a highlight entity of
     * type 3001.
     */
    fun showNewComerHighLight(userName: String?) {
        if (TextUtils.isEmpty(userName)) return
        val entity = HighLightEntity(3001, ResourceUtils.getString(
            R.string.live_streaming_host_msg_new_comer, userName))
        danmakuPresenter.addHighLight(entity)
    }

    /**
     * Builds an anchor message of type 101 with id 0 and adds it to the list at once. The returned
     * entity is the same object the adapter holds.
     */
    fun createAnchorMessage(uid: Long, avatar: String?, nickName: String?,
                            content: String?): DanmakuEntity {
        val anchorMessage = DanmakuEntity().apply {
            setMessageType(101)
            setAnchorMsg(true)
            setContent(content)
            setNickname(nickName)
            setAvatar(avatar)
            setId(0L)
            setUid(uid)
        }
        addToAdapter(anchorMessage)
        return anchorMessage
    }

    /** The pin took the height given: the comment list gets what remains. */
    fun updateDanmakuHeight(pinHeight: Int) {
        // Example: totalHeight 360, given pin height 120 and no preset row give a list limit of
        // 240.
        binding.danmakuView.setMaxHeight(totalHeight - pinHeight - presetHeight)
    }

    /**
     * Runs in the required order: refresh the budget, then cap the pin box, then size the list
     * from what is left.
     */
    fun updateMaxHeights() {
        updateTotalHeight()
        binding.scrPin.maxHeight = maxPinHeight
        binding.danmakuView.setMaxHeight(danmakuMaxHeight)
    }

    /**
     * Budget plus 66dp, converted after adding. Example at density 2: 360 + 132 = 492.
     */
    fun getViewMaxHeight(): Int {
        return (totalHeight + DimenUtils.dpToPx(66f)).toInt()
    }

    fun setFragmentManager(fragmentManager: FragmentManager?) {
        this.fragmentManager = fragmentManager
    }

    fun setHighLightCallback(highLightCallback: HighLightCallback?) {
        this.highLightCallback = highLightCallback
    }

    fun setCoStreamerCallback(coStreamerCallback: CoStreamerCallback?) {
        this.coStreamerCallback = coStreamerCallback
    }

    fun setAudienceView(audienceView: AudienceContext?) {
        this.audienceView = audienceView
    }

    fun setModeratorManager(moderatorManager: ModeratorManager?) {
        this.moderatorManager = moderatorManager
    }

    fun setShowDialogCallback(showDialogCallback: ShowDialogCallback?) {
        this.showDialogCallback = showDialogCallback
    }

    /**
     * The same callback object is shared with pinPresenter, so both report to one listener.
     */
    fun setDanmakuViewHeightCallback(heightCallback: DanmakuHeightCallback?) {
        this.heightCallback = heightCallback
        pinPresenter.heightCallback = heightCallback
    }

    /**
     * Posted rather than run directly, so the highlight runs on the UI thread after the current
     * message finishes.
     */
    fun showHighLight(entity: HighLightEntity) {
        post(HighLightRunnable(this, entity, 0))
    }

    interface ShowDialogCallback {
        var askHostDialog: AskHostDialog?
        var productDialog: ProductDialog?
    }

    /**
     * coStreamUid is sent as KEY_LIVE_SESSION_ID in every dialog, and callType feeds
     * supportCallType.
     */
    interface CoStreamerCallback {
        val coStreamUid: Long
        fun onCoStreamClick()
        val callType: CoStreamMode?
    }

    interface HighLightCallback {
        fun onHighLight(entity: HighLightEntity?)
    }

    /**
     * onLayoutChanged is called after each orientation change, before the pin and list max heights
     * are reapplied.
     */
    interface DanmakuHeightCallback {
        fun onHeightChanged(height: Int)
        fun onLayoutChanged()
    }

    companion object {
        const val DEFAULT_STATE = 0

        /**
         * Pin caps as fractions of totalHeight, chosen by pinRadio according to whether preset
         * messages show.
         */
        private const val PIN_RATIO_WITH_PRESET = 0.46f
        private const val PIN_RATIO_WITHOUT_PRESET = 0.6f

        private const val DANMAKU_RATIO_WITH_PRESET = 0.28f

        private const val DANMAKU_RATIO_WITHOUT_PRESET = 0.24f

        /**
         * These static accessors expose the private height properties to Java callers and helper
         * classes that hold a PublicScreenView.
         */
        @JvmStatic
        fun getMaxHeightOf(view: PublicScreenView): Int {
            return view.danmakuMaxHeight
        }

        @JvmStatic
        fun getPinHeightOf(view: PublicScreenView): Int {
            return view.pinHeight
        }

        /**
         * Ignores the pin. Example: total 360, preset row 56 and margin 20 give 284.
         */
        @JvmStatic
        fun getDanmakuHeightWithMargin(view: PublicScreenView, margin: Int): Int {
            return view.totalHeight - view.presetHeight - margin
        }

        @JvmStatic
        fun getAnimationHeightOf(view: PublicScreenView): Int {
            return view.animationHeight
        }
    }
}
