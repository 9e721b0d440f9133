/*
 * Shows the anchor's share reward box, which switches between countdown, fully claimed, terminated
 * and ended states, and opens the share reward page on tap. All display goes through showState. It
 * logs an impression when the view turns visible, saves the state and passes it to the optional
 * listener, then sets the three text views. A countdown state starts a CountDownTimer whose finish
 * callback calls showState again with EndedState. Detaching cancels the timer, and reattaching
 * replays a saved countdown state.
 */
package com.dalveren.live.livestreaming.feature.sharereward.boxview.anchor

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.live.livestreaming.anchor.feature.TrackingParamsBuilder
import com.dalveren.live.livestreaming.base.LiveContext
import com.dalveren.live.livestreaming.base.extensions.toSafeInt
import com.dalveren.live.livestreaming.databinding.ShareRewardBinding
import com.dalveren.live.livestreaming.feature.share.ShareInfo
import com.dalveren.live.livestreaming.feature.sharereward.ShareRewardLogEvent
import com.dalveren.live.livestreaming.feature.sharereward.ShareRewardNavigator
import com.dalveren.live.livestreaming.feature.sharereward.boxview.CountdownState
import com.dalveren.live.livestreaming.feature.sharereward.boxview.EndedState
import com.dalveren.live.livestreaming.feature.sharereward.boxview.FullyClaimedState
import com.dalveren.live.livestreaming.feature.sharereward.boxview.ShareRewardBoxContract
import com.dalveren.live.livestreaming.feature.sharereward.boxview.ShareRewardBoxView
import com.dalveren.live.livestreaming.feature.sharereward.boxview.ShareRewardState
import com.dalveren.live.livestreaming.feature.sharereward.boxview.TerminatedState
import com.dalveren.live.livestreaming.feature.tracking.BubbleTracker
import com.dalveren.live.livestreaming.fix.ViewInflater
import com.dalveren.live.livestreaming.log.LogCategory
import com.dalveren.live.livestreaming.util.ContextUtils
import com.dalveren.live.livestreaming.util.CountDownTimer
import com.dalveren.live.livestreaming.util.GlobalStreamingConfig
import com.dalveren.live.livestreaming.util.PriceFormatUtil
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.live.livestreaming.util.StringFormatUtils
import com.dalveren.live.livestreaming.util.TimeFormatUtils
import com.dalveren.live.livestreaming.util.shopee.AccountTypeUtils
import com.dalveren.tw.R

class AnchorShareRewardView(
    context: Context,
    attrs: AttributeSet?
) : ShareRewardBoxView(
    context,
    attrs,
    0
), ShareRewardBoxContract, View.OnClickListener {
    private lateinit var binding: ShareRewardBinding
    /**
     * At most one timer is kept: every branch of showState cancels the previous one, and so does
     * onDetachedFromWindow.
     */
    private var countdownTimer: CountDownTimer? = null
    private var navigator: ShareRewardNavigator? = null
    /**
     * Supplies only the voucher title for the page extras.
     */
    private var shareRewardInfo: ShareRewardInfo? = null

    private var shareInfo: ShareInfo? = null
    /**
     * Sent as "session_id" in the page extras; stays 0 unless assigned.
     */
    private var sessionId: Long = 0
    private var liveContext: LiveContext? = null
    private var stateListener: ViewStateListener? = null
    /**
     * Only a CountdownState kept here is replayed by onAttachedToWindow.
     */
    private var lastState: ShareRewardState? = null

    init {
        binding =
            ViewInflater.inflateWithType(
                context,
                this,
                ShareRewardBindingInflater(this)
            )

        // The root and all three text views share this listener, so a tap anywhere on the box
        // reaches onClick.
        setOnClickListener(this)

        binding.tvClaimed.setOnClickListener(this)
        binding.tvCountdown.setOnClickListener(this)
        binding.tvStatus.setOnClickListener(this)
    }

    override fun showState(state: ShareRewardState) {
        if (visibility != View.VISIBLE) {
            val params = JsonObject()
            params.addProperty("ctx_streaming_id", GlobalStreamingConfig.getStreamingId(context, liveContext))
            params.addProperty("ctx_streaming_id", GlobalStreamingConfig.getStreamingId(context, liveContext))
            params.addProperty("streamer_id", GlobalStreamingConfig.getStreamerId(context, liveContext))
            params.addProperty("account_type", AccountTypeUtils.getAccountType())
            val viewedObjects = JsonArray()
            BubbleTracker.trackImpression(
                context,
                liveContext,
                "",
                "share_reward_icon",
                TrackingParamsBuilder.wrapViewedObjects(viewedObjects, params, "viewed_objects", viewedObjects)
            )
        }
        visibility = View.VISIBLE
        lastState = state
        stateListener?.showState(state)
        // Each state branch sets which of the three text views is shown before it fills in their
        // text.
        if (state is CountdownState) {
            binding.tvClaimed.visibility = View.VISIBLE
            binding.tvCountdown.visibility = View.VISIBLE
            binding.tvStatus.visibility = View.GONE

            // Cancelling first keeps a replayed or repeated CountdownState from leaving two timers
            // writing to the same views.
            countdownTimer?.cancel()
            // remaining seconds until the end time, or null once it has passed
            countdownTimer = CountDownTimer(state.endTime?.toLong()?.let {
                // Example: with endTime 1,000,000 and a clock of 940,500, diff is 59,500 ms, which
                // integer division turns into 59 seconds.
                val diff = it - PriceFormatUtil.getCurrentTimeMillis()
                return@let if (diff > 0) diff / 1000 else null
            },
                countDownK = { millisUntilFinished ->
                    if (state.claimedCount.toSafeInt() >= 0) {
                        // Counts above 1 are formatted through formatCount; 0 and 1 are shown as
                        // plain digits.
                        val claimAmount = state.claimedCount.toSafeInt().let { if (it > 1) PriceFormatUtil.formatCount(1, it.toString()) else it.toString() }
                        StringFormatUtils.format(R.string.live_streaming_share_reward_claimed, claimAmount)
                        binding.tvClaimed.text = StringFormatUtils.format(
                            R.string.live_streaming_share_reward_claimed,
                            claimAmount
                        )
                    }
                    binding.tvCountdown.text = StringFormatUtils.format(
                        R.string.live_streaming_share_reward_countdown,
                        TimeFormatUtils.formatCountdown(millisUntilFinished)
                    )
                },
                countDownFinishK = {
                    showState(EndedState)
                }
            ).apply {
                start()
            }
        } else if (state is FullyClaimedState) {
            // Every non-countdown state cancels the timer, hides the claimed and countdown texts,
            // and shows one status text.
            countdownTimer?.cancel()

            binding.tvClaimed.visibility = View.GONE
            binding.tvCountdown.visibility = View.GONE
            binding.tvStatus.visibility = View.VISIBLE

            binding.tvStatus.text = ResourceUtils.getString(R.string.live_streaming_share_reward_fully_claimed)
        } else if (state is TerminatedState) {
            countdownTimer?.cancel()

            binding.tvClaimed.visibility = View.GONE
            binding.tvCountdown.visibility = View.GONE
            binding.tvStatus.visibility = View.VISIBLE

            binding.tvStatus.text = ResourceUtils.getString(R.string.live_streaming_share_reward_terminated)
        } else if (state is EndedState) {
            countdownTimer?.cancel()

            binding.tvClaimed.visibility = View.GONE
            binding.tvCountdown.visibility = View.GONE
            binding.tvStatus.visibility = View.VISIBLE

            binding.tvStatus.text = ResourceUtils.getString(R.string.live_streaming_share_reward_ended)
        }
    }

    /**
     * Does nothing when shareInfo is null. The click is tracked whenever shareInfo is set, but the
     * page opens only if a navigator is also set.
     */
    override fun onClick(v: View?) {
        // The property is copied to a local so the null check smart-casts it for the rest of the
        // method.
        val shareInfo = this.shareInfo
        if (shareInfo != null) {
            val params = JsonObject()
            params.addProperty("ctx_streaming_id", GlobalStreamingConfig.getStreamingId(context, liveContext))
            params.addProperty("ctx_streaming_id", GlobalStreamingConfig.getStreamingId(context, liveContext))
            params.addProperty("streamer_id", GlobalStreamingConfig.getStreamerId(context, liveContext))
            params.addProperty("account_type", AccountTypeUtils.getAccountType())
            BubbleTracker.trackClick(
                context,
                liveContext,
                "",
                "share_reward_icon",
                params
            )
            navigator?.let { item ->
                val shareLink = shareInfo.buildShareLink()
                val sessionId = this.sessionId
                // Becomes an empty string when shareRewardInfo, its voucherInfo or the title is
                // null.
                val dbData = shareRewardInfo?.voucherInfo?.title.orEmpty()
                val title = shareInfo.title
                val cover = shareInfo.coverUrl

                // The share details are logged before the page is launched.
                LogCategory.ShareReward.log(ShareRewardLogEvent(title, cover, shareLink))

                // Null title, cover and link become empty strings, so every key is always present
                // for the page.
                val extras = JsonObject().apply {
                    addProperty("session_title", title.orEmpty())
                    addProperty("session_cover", cover.orEmpty())
                    addProperty("session_id", sessionId)
                    addProperty("share_link", shareLink.orEmpty())
                    addProperty("voucher_title", dbData)
                    addProperty("is_container", true)
                }
                // The page opens in the navigator's activity and container, using the activity's
                // current orientation.
                item.launcher.showPage(
                    item.activity,
                    item.container,
                    "@shopee-rn/live-alpha/SHARE_REWARD",
                    extras,
                    ContextUtils.getOrientation(item.activity)
                )
            }
        }
    }

    override fun setLiveContext(value: LiveContext?) {
        // Read by the tracking calls to fill in the streaming and streamer ids.
        liveContext = value
    }

    override fun setViewStateChangeListener(listener: ViewStateListener) {
        // The listener gets every state right after lastState is saved and before the text views
        // change.
        this.stateListener = listener
    }

    /**
     * Replaying the countdown restarts the timer, which recomputes the remaining time from endTime
     * against the current clock. Other states are not replayed because their text views keep their
     * content.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (lastState as? CountdownState)?.let { showState(it) }
    }

    override fun onDetachedFromWindow() {
        // The timer is cancelled before detaching so it stops updating views that are off screen.
        countdownTimer?.cancel()
        super.onDetachedFromWindow()
    }
}
