/*
 * Displays a compact view of one audio co-streaming call: the co-streamer's avatar and name, a
 * status line, a call timer, and mute and terminate buttons that depend on the viewer's role.
 * Callers push changes in through updateState, updateMuteState and updateAvatarAnimation.
 * updateState filters each transition, reports tracking, notifies CallStateListener, then runs two
 * passes: one for the timer and animations, one for child visibilities. The fields state, isMuted
 * and userType are shared by those methods and by the click handlers, which forward to a
 * CoStreamActionListener only for certain roles. A looping dot animation for the connecting text
 * is cancelled on detach and restarted on attach.
 */
package com.dalveren.live.livestreaming.feature.costream.view

import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.live.livestreaming.ImageLoaderProvider
import com.dalveren.live.livestreaming.audience.DensityUtils
import com.dalveren.live.livestreaming.audience.flexbox.VisibilityChangeListener
import com.dalveren.live.livestreaming.databinding.AudioCallSnapshotBinding
import com.dalveren.live.livestreaming.feature.costream.CallState
import com.dalveren.live.livestreaming.feature.costream.CallUserType
import com.dalveren.live.livestreaming.feature.costream.CoStreamActionListener
import com.dalveren.live.livestreaming.feature.costream.CountTimer
import com.dalveren.live.livestreaming.feature.tracking.TrackingHelper
import com.dalveren.live.livestreaming.util.ImageUrlUtils
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.live.livestreaming.util.StreamInfoHolder
import com.dalveren.tw.dfpluginshopee7.R

class AudioCallSnapshotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Assigned in init before any listener or setter can run; the userType setter reads it, so it
     * must be set first.
     */
    lateinit var viewBinding: AudioCallSnapshotBinding

    private var btnClickListener: CoStreamActionListener? = null
    /**
     * Used only as a field in tracking payloads, never for UI or listener calls.
     */
    var remoteUserIdForTrack: Long = 0
    var coStreamerUserIdForTrack: Long = 0
    /**
     * Set by setAvatar and passed to onAvatarClick, so avatar clicks before setAvatar send 0.
     */
    var coStreamerUserId: Long = 0
    /**
     * Writing this directly changes no UI; updateMuteState stores the flag and also refreshes the
     * badge, mask, button icon and ripple.
     */
    var isMuted: Boolean = false
    /**
     * The setter only acts when the role changes, so the default Audience role gets no button
     * changes until another role is assigned. Anchor shows only terminate, CoStreamer shows both
     * buttons, and Audience hides both.
     */
    var userType = CallUserType.Audience
        set(value) {
            if (field != value) {
                field = value
                when (field) {
                    CallUserType.Anchor -> {
                        viewBinding.muteButton.visibility = View.GONE
                        viewBinding.terminateButton.visibility = View.VISIBLE
                    }
                    CallUserType.CoStreamer -> {
                        viewBinding.muteButton.visibility = View.VISIBLE
                        viewBinding.terminateButton.visibility = View.VISIBLE
                    }
                    CallUserType.Audience -> {
                        viewBinding.muteButton.visibility = View.GONE
                        viewBinding.terminateButton.visibility = View.GONE
                    }
                }
            }
        }
    private var boxViewVisibleListener: VisibilityChangeListener? = null

    /**
     * Starts at NONE, so the first updateState(NONE) returns early and leaves the layout as
     * inflated.
     */
    private var state = CallState.NONE

    private var coStreamerAvatar: String? = ""

    /**
     * Emits 0..3 over 1500 ms; index value % 3 maps 0, 1, 2 to one, two and three dots, and the
     * final value 3 wraps back to a single dot.
     */
    private val mFontValueAnimator by lazy {
        ValueAnimator.ofInt(0, 3).setDuration(1500)
    }

    private val dotSuffixes = arrayOf(".", "..", "...")

    /**
     * Inflating with attachToRoot false and then calling addView makes the layout's root a child
     * of this ConstraintLayout; the binding wraps that child.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.live_streaming_layout_audio_call_snapshot_view, this, false)
            .also(::addView)
            .let {
                viewBinding = AudioCallSnapshotBinding.bind(it)
            }
        // Only a CoStreamer can toggle mute. The handler asks for the opposite of isMuted but does
        // not change isMuted itself. Tracking runs before the listener, so the reported status and
        // is_muted describe the state before the click.
        viewBinding.muteButton.setOnClickListener {
            if (userType == CallUserType.CoStreamer) {
                reportClickMuteEvent()
                btnClickListener?.onMuteChanged(!isMuted, true)
            }
        }
        // Both Anchor and CoStreamer may end the call; Audience taps are ignored.
        viewBinding.terminateButton.setOnClickListener {
            if (userType != CallUserType.Audience) {
                btnClickListener?.onTerminate()
            }
        }
        // The state area and the avatar respond only for Audience, the one role without buttons.
        viewBinding.stateLayout.setOnClickListener {
            if (userType == CallUserType.Audience) {
                btnClickListener?.onStateLayoutClick()
            }
        }
        viewBinding.imgAvatar.setOnClickListener {
            if (userType == CallUserType.Audience) {
                reportClickAvatarEvent()
                btnClickListener?.onAvatarClick(coStreamerUserId)
            }
        }
        // Each frame rebuilds the full string from the resource, so the text never accumulates
        // dots.
        mFontValueAnimator.repeatCount = ValueAnimator.INFINITE
        mFontValueAnimator.addUpdateListener {
            val value = it.animatedValue as Int
            val text =
                ResourceUtils.getString(R.string.live_streaming_audio_call_connecting) + dotSuffixes[value % dotSuffixes.size]
            viewBinding.tvState.text = text
        }
    }

    fun setCoStreamerName(name: String) {
        viewBinding.tvName.text = name
    }

    /**
     * The raw avatar goes through ImageUrlUtils first. TextUtils.isEmpty is true for both null and
     * "", so the !! below only runs on a non-empty URL; otherwise the default drawable is set
     * directly.
     */
    fun setAvatar(avatar: String?, coStreamerId: Long) {
        coStreamerUserId = coStreamerId
        coStreamerAvatar = ImageUrlUtils.getImageUrl(avatar)
        if (!TextUtils.isEmpty(coStreamerAvatar)) {
            val request = ImageLoaderProvider.getImageLoader().with(context)
                .load(coStreamerAvatar!!)
            request.placeholder(R.drawable.live_streaming_audio_call_snapshot_avatar_default)
            request.into(viewBinding.imgAvatar)
        } else {
            viewBinding.imgAvatar.setImageResource(R.drawable.live_streaming_audio_call_snapshot_avatar_default)
        }
    }

    /**
     * Maps a null resolved URL to "" so callers always get a non-null string.
     */
    fun getCoStreamerAvatar(): String = coStreamerAvatar ?: ""

    /**
     * Repeated states are dropped, so tracking and the listener fire once per real transition.
     * Because of the CONNECTING rule below, a BAD_NETWORK arriving while connecting is ignored.
     */
    fun updateState(state: CallState) {
        if (state == this.state) {
            return
        }
        if (this.state == CallState.CONNECTING) { // connecting 状态下只能切换到 NONE 或 ON_GOING
            if (state != CallState.NONE
                && state != CallState.ON_GOING
            ) {
                return
            }
        }
        this.state = state
        // Anchors always reach reportCircleImpressionEvent, which skips NONE itself; other roles
        // are filtered here, so NONE produces no impression for any role.
        if (userType == CallUserType.Anchor) {
            reportCircleImpressionEvent()
        } else if (this.state != CallState.NONE) {
            reportAudienceComingCircleImpression()
        }
        // Fired on every accepted transition with true only for BAD_NETWORK, so listeners also
        // learn when bad network ends.
        this.mCallStateChangeListener?.onCallStateChanged(this.state == CallState.BAD_NETWORK)
        // First pass: the timer, the connecting animation and the badNetworkLoading calls; the
        // second pass below sets visibilities.
        when (this.state) {
            CallState.NONE -> {
                // Dropping the timer here means a later ON_GOING starts a fresh count from the
                // beginning.
                countTimer?.stopCountTime()
                countTimer = null
                if (viewBinding.badNetworkLoading.o()) {
                    viewBinding.badNetworkLoading.j()
                }
                if (mFontValueAnimator.isRunning) {
                    mFontValueAnimator.cancel()
                }
                // With state already NONE, this only resets isMuted, the button icon and the
                // ripple; the badge and mask are hidden by the second pass.
                updateMuteState(false)
            }
            CallState.CONNECTING -> {
                countTimer?.stopCountTime()
                countTimer = null
                if (viewBinding.badNetworkLoading.o()) {
                    viewBinding.badNetworkLoading.j()
                }
                val connectText =
                    ResourceUtils.getString(R.string.live_streaming_audio_call_connecting)

                // Width is measured with the longest suffix so the animation never overflows. For
                // example, a measured width of 80 dp halves to 40 dp, which is under 50 dp, so the
                // marquee animation starts; at 120 dp the text is static and end-ellipsized.
                val textWidth =
                    viewBinding.tvState.paint.measureText(connectText + dotSuffixes[dotSuffixes.size - 1])
                viewBinding.tvState.text = connectText
                if (textWidth / 2 < DensityUtils.dpToPx(50f)) {
                    viewBinding.tvState.ellipsize = TextUtils.TruncateAt.MARQUEE
                    mFontValueAnimator.start()
                } else {
                    viewBinding.tvState.ellipsize = TextUtils.TruncateAt.END
                    if (mFontValueAnimator.isRunning) {
                        mFontValueAnimator.cancel()
                    }
                }
            }
            CallState.ON_GOING -> {
                if (viewBinding.badNetworkLoading.o()) {
                    viewBinding.badNetworkLoading.j()
                }
                if (mFontValueAnimator.isRunning) {
                    mFontValueAnimator.cancel()
                }
                // The mute request is sent again with its second argument false, unlike the click
                // path, which passes true.
                if (isMuted && userType == CallUserType.CoStreamer) {
                    btnClickListener?.onMuteChanged(
                        isMuted,
                        false
                    ) // 通话接通后重新同步 mute 状态
                }
                // Only non-audience roles get a timer. The null check keeps an existing timer
                // running, so going from BAD_NETWORK back to ON_GOING continues the count instead
                // of restarting it, because BAD_NETWORK never stops the timer.
                if (userType != CallUserType.Audience && countTimer == null) {
                    countTimer = CountTimer(CountTimeTick(this)).also { it.startCountTime() }
                }
            }
            // The timer is left running here, so a brief bad-network spell doesn't reset the call
            // duration.
            CallState.BAD_NETWORK -> {
                viewBinding.tvState.ellipsize = TextUtils.TruncateAt.END
                viewBinding.tvState.text =
                    ResourceUtils.getString(R.string.live_streaming_audio_call_bad_network)
                if (!viewBinding.badNetworkLoading.o()) {
                    viewBinding.badNetworkLoading.visibility = View.VISIBLE
                    viewBinding.badNetworkLoading.q()
                }
                if (mFontValueAnimator.isRunning) {
                    mFontValueAnimator.cancel()
                }
            }
        }
        // Second pass: sets each child's visibility for the new state.
        when (this.state) {
            CallState.NONE -> {
                viewBinding.tvCountTime.visibility = View.GONE
                viewBinding.timeMask.visibility = View.GONE
                viewBinding.tvState.visibility = View.INVISIBLE
                viewBinding.stateIcon.visibility = View.INVISIBLE
                viewBinding.badNetworkLoading.visibility = View.INVISIBLE
                viewBinding.muteState.visibility = View.GONE
                viewBinding.avatarMask.visibility = View.GONE
                // Routed through the overridden setVisibility, so boxViewVisibleListener hears
                // about the hide.
                visibility = View.GONE
                viewBinding.imgAvatar.setBorderColorRes(R.color.color_live_streaming_audio_call_avatar_board_green)
            }
            CallState.CONNECTING -> {
                viewBinding.tvCountTime.visibility = View.GONE
                viewBinding.timeMask.visibility = View.GONE
                viewBinding.tvState.visibility = View.VISIBLE
                viewBinding.stateIcon.visibility = View.VISIBLE
                viewBinding.badNetworkLoading.visibility = View.INVISIBLE
                viewBinding.muteState.visibility = View.GONE
                viewBinding.avatarMask.visibility = View.VISIBLE
                visibility = View.VISIBLE
                viewBinding.imgAvatar.setBorderColorRes(R.color.color_live_streaming_audio_call_avatar_board_green)
            }
            CallState.ON_GOING -> {
                // Moves the mute badge's top to the parent top, since id 0 is
                // ConstraintSet.PARENT_ID. The margin is 8 dp when the count time is shown
                // (non-audience roles) and 13 dp for Audience.
                val updateAppConstraintSet = ConstraintSet()
                if (userType != CallUserType.Audience) {
                    viewBinding.tvCountTime.visibility = View.VISIBLE
                    viewBinding.timeMask.visibility = View.VISIBLE
                    updateAppConstraintSet.clone(viewBinding.rootLayout)
                    updateAppConstraintSet.connect(
                        viewBinding.muteState.id,
                        ConstraintSet.TOP,
                        0,
                        ConstraintSet.TOP,
                        DensityUtils.dpToPx(8f).toInt()
                    )
                    updateAppConstraintSet.applyTo(viewBinding.rootLayout)
                } else {
                    updateAppConstraintSet.clone(viewBinding.rootLayout)
                    updateAppConstraintSet.connect(
                        viewBinding.muteState.id,
                        ConstraintSet.TOP,
                        0,
                        ConstraintSet.TOP,
                        DensityUtils.dpToPx(13f).toInt()
                    )
                    updateAppConstraintSet.applyTo(viewBinding.rootLayout)
                }
                viewBinding.tvState.visibility = View.INVISIBLE
                viewBinding.stateIcon.visibility = View.INVISIBLE
                viewBinding.badNetworkLoading.visibility = View.INVISIBLE
                // The mute badge and the avatar mask follow isMuted, matching what updateMuteState
                // does while ON_GOING.
                viewBinding.muteState.visibility = if (isMuted) View.VISIBLE else View.GONE
                viewBinding.avatarMask.visibility = if (isMuted) View.VISIBLE else View.GONE
                visibility = View.VISIBLE
                viewBinding.imgAvatar.setBorderColorRes(R.color.color_live_streaming_audio_call_avatar_board_green)
            }
            // This branch doesn't set the view's own visibility, so it stays as the last state
            // left it.
            CallState.BAD_NETWORK -> {
                viewBinding.tvCountTime.visibility = View.GONE
                viewBinding.timeMask.visibility = View.GONE
                viewBinding.tvState.visibility = View.VISIBLE
                viewBinding.stateIcon.visibility = View.INVISIBLE
                viewBinding.badNetworkLoading.visibility = View.VISIBLE
                viewBinding.muteState.visibility = View.GONE
                viewBinding.avatarMask.visibility = View.VISIBLE
                // The red border marks bad network. Passing -100 stops the ripple, because the
                // state is no longer ON_GOING.
                viewBinding.imgAvatar.setBorderColorRes(R.color.color_live_streaming_audio_call_avatar_board_red)
                updateAvatarAnimation(-100f)
            }
        }
    }

    /**
     * Non-null only while ON_GOING or BAD_NETWORK for non-audience roles; NONE and CONNECTING stop
     * it and clear it.
     */
    private var countTimer: CountTimer? = null

    var mCallStateChangeListener: CallStateListener? = null

    /**
     * Calls super first, then notifies the box listener on every call, including unchanged values
     * and the calls made by updateState.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        boxViewVisibleListener?.onVisibilityChanged(this@AudioCallSnapshotView, visibility)
    }

    /**
     * Restarts the dots only under the same conditions the CONNECTING branch used to start them,
     * so a view that was detached while connecting resumes the animation.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (state == CallState.CONNECTING
            && viewBinding.tvState.ellipsize == TextUtils.TruncateAt.MARQUEE
            && !mFontValueAnimator.isRunning
        ) {
            mFontValueAnimator.start()
        }
    }

    /**
     * Cancelled before super so the update listener stops writing to tvState after detach.
     */
    override fun onDetachedFromWindow() {
        if (mFontValueAnimator.isRunning) {
            mFontValueAnimator.cancel()
        }
        super.onDetachedFromWindow()
    }

    fun setOnBoxViewVisibleListener(onBoxViewVisibleListener: VisibilityChangeListener) {
        boxViewVisibleListener = onBoxViewVisibleListener
    }

    fun setOnBtnClickListener(listener: CoStreamActionListener) {
        btnClickListener = listener
    }

    /**
     * Outside ON_GOING and BAD_NETWORK, only the button icon and the ripple change. In BAD_NETWORK
     * the mask stays visible whatever the mute flag is.
     */
    fun updateMuteState(isMuted: Boolean) {
        this.isMuted = isMuted
        if (state == CallState.ON_GOING) {
            viewBinding.muteState.visibility = if (isMuted) View.VISIBLE else View.GONE
            viewBinding.avatarMask.visibility = if (isMuted) View.VISIBLE else View.GONE
        } else if (state == CallState.BAD_NETWORK) {
            viewBinding.avatarMask.visibility = View.VISIBLE
        }
        if (this.isMuted) { // 切换为mute
            viewBinding.muteButton.setImageDrawable(ResourceUtils.getDrawable(R.drawable.live_streaming_audio_call_mute))
        } else { // 切换为unmute
            viewBinding.muteButton.setImageDrawable(ResourceUtils.getDrawable(R.drawable.live_streaming_audio_call_unmute))
        }
        // The value -100 is at or below -30, so this always stops the ripple; it resumes only when
        // a later updateAvatarAnimation call brings a louder level while ON_GOING and unmuted.
        updateAvatarAnimation(-100f)
    }

    /**
     * The ripple runs only while ON_GOING and unmuted, and only above -30 dBFS: for example, -20
     * starts it and -45 stops it.
     */
    fun updateAvatarAnimation(dBFS: Float) {
        if (state == CallState.ON_GOING && !isMuted) {
            if (dBFS > -30) {
                viewBinding.imgAvatar.startRippleAnimation()
            } else {
                viewBinding.imgAvatar.stopRippleAnimation()
            }
        } else {
            viewBinding.imgAvatar.stopRippleAnimation()
        }
    }

    /**
     * Maps the state and mute flag to the tracking status; NONE yields "".
     */
    fun getCurStateForTrack(): String {
        return when (state) {
            CallState.CONNECTING -> {
                "connecting"
            }
            CallState.ON_GOING -> {
                if (isMuted) {
                    "muted"
                } else {
                    "normal"
                }
            }
            CallState.BAD_NETWORK -> {
                "bad_network"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Sends a click event with target mute, using the streaming id from StreamInfoHolder and the
     * remote user id.
     */
    private fun reportClickMuteEvent() {
        val extra = JsonObject()
        extra.addProperty("ctx_streaming_id", StreamInfoHolder.getInstance().streamingId)
        extra.addProperty("streamer_id", remoteUserIdForTrack)
        extra.addProperty("status", getCurStateForTrack())
        extra.addProperty("is_muted", isMuted)
        TrackingHelper.trackEvent(
            context,
            "click",
            "streaming_room",
            "co_streamer_circle",
            "mute",
            extra
        )
    }

    /**
     * Anchor-side impression on page streamer_streaming_room. It carries co_streamer_userid and
     * wraps the payload in a one-element viewed_objects array.
     */
    private fun reportCircleImpressionEvent() {
        if (state != CallState.NONE) {
            val extra = JsonObject()
            extra.addProperty("ctx_streaming_id", StreamInfoHolder.getInstance().streamingId)
            extra.addProperty("co_streamer_userid", remoteUserIdForTrack)
            extra.addProperty("status", getCurStateForTrack())
            val viewedObjects = JsonArray()
            viewedObjects.add(extra)
            val extra2 = JsonObject()
            extra2.add("viewed_objects", viewedObjects)
            TrackingHelper.trackEvent(
                context,
                "impression",
                "streamer_streaming_room",
                "",
                "co_streamer_circle",
                extra2
            )
        }
    }

    /**
     * The same impression shape for non-anchor roles, on page streaming_room and keyed by
     * streamer_id.
     */
    private fun reportAudienceComingCircleImpression() {
        if (state != CallState.NONE) {
            val extra = JsonObject()
            extra.addProperty("ctx_streaming_id", StreamInfoHolder.getInstance().streamingId)
            extra.addProperty("streamer_id", remoteUserIdForTrack)
            extra.addProperty("status", getCurStateForTrack())
            val viewedObjects = JsonArray()
            viewedObjects.add(extra)
            val extra2 = JsonObject()
            extra2.add("viewed_objects", viewedObjects)
            TrackingHelper.trackEvent(
                context,
                "impression",
                "streaming_room",
                "",
                "co_streamer_circle",
                extra2
            )
        }
    }

    /**
     * Avatar click tracking for Audience, sending both the remote id and coStreamerUserIdForTrack.
     */
    private fun reportClickAvatarEvent() {
        val extra = JsonObject()
        extra.addProperty("ctx_streaming_id", StreamInfoHolder.getInstance().streamingId)
        extra.addProperty("streamer_id", remoteUserIdForTrack)
        extra.addProperty("co_streamer_userid", coStreamerUserIdForTrack)
        TrackingHelper.trackEvent(
            context,
            "click",
            "streaming_room",
            "co_streamer_circle",
            "avatar",
            extra
        )
    }

    fun isAudience(): Boolean {
        return userType == CallUserType.Audience
    }

    fun isConnecting(): Boolean {
        return state == CallState.CONNECTING
    }

    /**
     * Receives only a bad-network flag, not the full CallState.
     */
    interface CallStateListener {
        fun onCallStateChanged(isBadNetwork: Boolean)
    }
}
