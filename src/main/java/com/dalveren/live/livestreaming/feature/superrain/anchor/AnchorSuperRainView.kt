/*
 * Shows the streamer's super rain entry as a title, an icon and a countdown, all driven by the
 * state passed to renderState. A countdown state ticks toward the start; when it finishes, it
 * renders a time-left state built from the stored end time. A time-left state ticks toward the end
 * and hides the view when done, and any other state cancels the timer and hides the view. When
 * calculateRemainingTime gives null, the state falls through to the next stage, so one call can
 * chain countdown to time-left to idle. Tapping opens a notice dialog only after
 * setFragmentManager has supplied a manager, and each render and tap logs a tracking event.
 */
package com.dalveren.live.livestreaming.feature.superrain.anchor

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.dalveren.live.livestreaming.common.view.dialog.CustomDialogFragment
import com.dalveren.live.livestreaming.databinding.AnchorSuperRainBinding
import com.dalveren.live.livestreaming.feature.superrain.BaseSuperRainView
import com.dalveren.live.livestreaming.feature.superrain.SuperRainCountdownState
import com.dalveren.live.livestreaming.feature.superrain.SuperRainIdleState
import com.dalveren.live.livestreaming.feature.superrain.SuperRainTimeLeftState
import com.dalveren.live.livestreaming.feature.superrain.SuperRainState
import com.dalveren.live.livestreaming.feature.superrain.SuperRainTracker
import com.dalveren.live.livestreaming.fix.ViewInflater
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.live.livestreaming.util.StringFormatUtils
import com.dalveren.live.livestreaming.util.TimeFormatUtils
import com.dalveren.live.livestreaming.util.CountDownTimer
import com.dalveren.tw.R

class AnchorSuperRainView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSuperRainView(context, attrs, defStyleAttr), SuperRainStateRenderer, View.OnClickListener {
    private var fragmentManager: FragmentManager? = null
    /**
     * Inflated during construction, so the init block below can already reach its child views.
     */
    var binding: AnchorSuperRainBinding = ViewInflater.inflateWithType(context, this@AnchorSuperRainView, AnchorInflateCallback(this))

    init {
        binding.tvTitle.text = ResourceUtils.getString(R.string.live_streaming_livegame_superrain)

        // The root view and both text views share this listener, so tapping any of them opens the
        // same dialog.
        setOnClickListener(this)

        binding.tvTitle.setOnClickListener(this)
        binding.tvCountdown.setOnClickListener(this)
    }

    override fun renderState(state: SuperRainState) {
        super.renderState(state)

        // Any exception from icon loading, timer setup or tracking is caught and dropped, so a
        // failed render leaves the view showing what it showed before.
        try {
            // Uses the server-provided entrance icon when present, otherwise the bundled drawable.
            loadIcon(mData?.superRainInfo?.streamerEntranceIcon, R.drawable.live_streaming_super_rain_anchor_icon, binding.ivCoinsIcon)

            when (state) {
                is SuperRainCountdownState -> {
                    val remainingTime = calculateRemainingTime(state.remainingTime)
                    if (remainingTime != null) {
                        // The previous timer is cancelled first so that only one timer writes to
                        // tvCountdown and only one onFinish fires.
                        countDownTimer?.cancel()
                        countDownTimer = CountDownTimer(
                            millisInFuture = remainingTime,
                            onTick = { millisUntilFinished: Long ->
                                binding.tvCountdown.text = StringFormatUtils.format(R.string.live_streaming_livegame_icon_countdown, TimeFormatUtils.formatDuration(millisUntilFinished))
                            },
                            onFinish = {
                                renderState(SuperRainTimeLeftState(mData?.superRainInfo?.endTime, false))
                            }
                        )
                        countDownTimer?.start()
                    } else {
                        // With no usable remaining time, rendering skips straight to the time-left
                        // stage, keeping the state's end time and the current active flag.
                        renderState(SuperRainTimeLeftState(state.endTime, isActive()))
                    }
                }

                is SuperRainTimeLeftState -> {
                    val remainingTime = calculateRemainingTime(state.timeLeft)
                    if (remainingTime != null) {
                        // Replaces any countdown-phase timer, so the start countdown cannot fire
                        // its onFinish after the end countdown has begun.
                        countDownTimer?.cancel()
                        countDownTimer = CountDownTimer(
                            millisInFuture = remainingTime,
                            onTick = { millisUntilFinished: Long ->
                                binding.tvCountdown.text = StringFormatUtils.format(R.string.live_streaming_livegame_icon_timeleft, TimeFormatUtils.formatDuration(millisUntilFinished))
                            },
                            onFinish = {
                                isVisible = false
                            }
                        )
                        countDownTimer?.start()
                    } else {
                        // Idle reaches the else branch, which stops the timer and hides the view.
                        renderState(SuperRainIdleState)
                    }
                }

                else -> {
                    countDownTimer?.cancel()
                    isVisible = false
                }
            }


            // Runs after any nested renderState call has returned, so a chain of countdown,
            // time-left and idle logs three impressions. A null mOriginStatus is mapped as status
            // 1.
            SuperRainTracker.trackImpression(
                context,
                mLiveContext,
                "Super_Rain",
                SuperRainTracker.mapStatus(mOriginStatus ?: 1),
                "streamer_streaming_room",
                null,
                true
            )
        } catch (e: Throwable) {
            // rendering failures are ignored
        }

    }

    override fun onClick(view: View?) {
        // Without a manager, a tap does nothing: no dialog is shown and no click is tracked.
        fragmentManager?.let {
            val title = ResourceUtils.getString(R.string.live_streaming_livegame_superrain)
            val content = ResourceUtils.getString(R.string.live_streaming_livegame_streamer_notice)
            val rightBtnText = ResourceUtils.getString(R.string.live_streaming_confirm_button)

            // single-button notice dialog for the streamer
            val dialog = CustomDialogFragment()
            dialog.onDismissListener = null
            dialog.layoutResId = R.layout.live_streaming_dialog_custom_single_btn
            dialog.width = -1
            dialog.onShowListener = null
            dialog.setDimAmount(0f)
            dialog.height = -1
            dialog.maxHeight = -1
            dialog.offsetX = 0
            dialog.cancelableOnTouchOutside = false
            dialog.animationStyle = -1
            dialog.offsetY = 0
            dialog.gravity = 17
            val config = dialog.config
            config.title = title
            config.positiveText = rightBtnText
            config.cancelable = true
            config.message = content
            config.negativeText = null
            config.showCloseIcon = false
            config.messageGravity = -1
            config.titleMaxLines = 2
            config.messageMaxLines = 10
            config.autoDismissMillis = 0L
            // showNow adds the fragment synchronously under this tag before the click is tracked.
            dialog.showNow(it, "ANCHOR_SUPER_RAIN")

            SuperRainTracker.trackClick(
                context,
                mLiveContext,
                "Super_Rain",
                SuperRainTracker.mapStatus(mOriginStatus ?: 1),
                "streamer_streaming_room",
                null,
                true
            )
        }
    }

    /**
     * Must be called before taps have any effect; passing null disables the dialog again.
     */
    override fun setFragmentManager(manager: FragmentManager?) {
        this.fragmentManager = manager
    }

    companion object {
        const val DEFAULT_ORIGIN_STATUS = 0
    }
}
