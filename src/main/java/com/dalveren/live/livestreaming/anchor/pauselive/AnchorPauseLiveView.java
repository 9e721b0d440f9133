/*
 * Renders the anchor's paused-live overlay: a countdown label, a resume button and a content block
 * placed vertically from the screen's usable height. The constructor inflates the layout, takes
 * the pause timer from the provider found through the context, builds the countdown listener,
 * hands resume clicks to a PauseLiveClickListener and sets the content margin. The listener shares
 * state with the setters: resumeRequesting, set from outside, suppresses the timeout report, and
 * the callback must be an AnchorPauseLiveComponent for onFinish to reach its anchor controller.
 */
package com.dalveren.live.livestreaming.anchor.pauselive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.live.livestreaming.anchor.AnchorController;
import com.dalveren.live.livestreaming.anchor.feature.AnchorPauseLiveComponent;
import com.dalveren.live.livestreaming.base.view.BaseConstraintLayout;
import com.dalveren.live.livestreaming.databinding.AnchorPauseLiveViewBinding;
import com.dalveren.live.livestreaming.feature.timer.PauseTimer;
import com.dalveren.live.livestreaming.feature.timer.PauseTimerProvider;
import com.dalveren.live.livestreaming.feature.timer.TimerListener;
import com.dalveren.live.livestreaming.fix.ViewBindingInflater;
import com.dalveren.live.livestreaming.ktx.DimensionExtKt;
import com.dalveren.live.livestreaming.ktx.ViewExtKt;
import com.dalveren.live.livestreaming.log.LiveLogModule;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.TimeFormatUtils;
import com.dalveren.live.livestreaming.util.ContextUtils;
import com.dalveren.live.livestreaming.util.ScreenUtils;
import com.dalveren.tw.R;

public class AnchorPauseLiveView extends BaseConstraintLayout {
    public static final int DEFAULT_STATE = 0;

    public static interface IAnchorPauseLiveCallback {


    }

    /**
     * Updates the countdown text and colour on each tick and reports the timeout on finish; it is
     * created after bindTimer, inside the constructor.
     */
    public TimerListener timerListener;

    public PauseTimer timer;
    public AnchorPauseLiveViewBinding binding;
    public IAnchorPauseLiveCallback callback;
    /**
     * When true, onFinish still marks the countdown finished but skips the timeout report.
     */
    public boolean resumeRequesting;
    /**
     * Whole seconds left, truncated from the last tick: 59,900 ms gives 59.
     */
    public long remainingSeconds;
    /**
     * Ticks below this many milliseconds (one minute) switch the countdown text to the warning
     * colour.
     */
    public long warningThresholdMs = 60 * 1000L;

    /**
     * 倒计时结束后置为 true
     */
    public boolean countdownFinished;

    public AnchorPauseLiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorPauseLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = (AnchorPauseLiveViewBinding) ViewBindingInflater.inflate(context, this, new AnchorPauseLiveBindingFactory());
        setBackground(ResourceUtils.getDrawable(R.drawable.live_streaming_bg_audience_pause_live));

        // The timer stays null when no provider is found.
        bindTimer();

        timerListener = new TimerListener() {
            @Override
            public void onFinish() {
                countdownFinished = true;

                // A pending resume request wins over the timeout, so the anchor controller is not
                // told the pause expired.
                if (resumeRequesting)
                    return;

                if (callback != null) {
                    // The cast means any callback that is not an AnchorPauseLiveComponent throws
                    // ClassCastException here.
                    AnchorController anchorController = ((AnchorPauseLiveComponent) callback).anchorController;
                    if (anchorController != null) {
                        anchorController.onPauseTimeout();
                    }
                }
            }

            @Override
            public void onTick(long timeinMillis, @NonNull String format) {
                remainingSeconds = timeinMillis / 1000L;

                if (timeinMillis < warningThresholdMs)
                    binding.tvCountdown.setTextColor(ResourceUtils.getColor(R.color.color_live_streaming_anchor_pause_countdown_less_one_min));
                else
                    binding.tvCountdown.setTextColor(ResourceUtils.getColor(R.color.white));

                String str = "";

                // Under half a second the label already reads 00:00 rather than rounding up to
                // 00:01.
                if (timeinMillis < 500) {
                    str = "00:00";
                } else {
                    // Subtracting 500 ms, dividing and adding one rounds to the nearest second
                    // with halves going up: 61,400 ms gives 60 + 1 = 61, shown 01:01; 61,500 ms
                    // gives 61 + 1 = 62, shown 01:02.
                    long head = 500;
                    long s = (timeinMillis - head) / 1000L;
                    s += 1;

                    // Minutes are taken modulo 60, so hours drop out: 3,661 s shows 01:01.
                    int m = (int) (s / 60 % 60);
                    int r = (int) (s % 60 % 60);
                    str = TimeFormatUtils.padTwoDigits(m) + ":" + TimeFormatUtils.padTwoDigits(r);
                }

                binding.tvCountdown.setText(str);
            }
        };

        ViewExtKt.setThrottledClickListener(binding.btnResume, new PauseLiveClickListener(this));

        adjustLayoutMargin();
        requestLayout();
    }

    /**
     * Divides the usable height left after the 172 dp content by 2.36 to get the top margin; with
     * usableHeight 1700 px and 172 dp = 516 px, the margin is (1700 − 516) / 2.36 = 501 px.
     * Results under 100 dp fall back to 200 dp, and any exception is caught and ignored, leaving
     * the previous margin.
     */
    public final void adjustLayoutMargin() {
        try {
            ViewGroup.LayoutParams old = binding.layoutContent.getLayoutParams();
            // Other parameter types leave the margin unchanged.
            if (old instanceof ConstraintLayout.LayoutParams) {
                Context context = getContext();
                int pxLayoutMarginTop = (int) DimensionExtKt.dpToPx(200f);
                float usableHeight = ScreenUtils.getUsableHeight(pxLayoutMarginTop, context);
                int calcMarginTop = (int) ((usableHeight - DimensionExtKt.dpToPx(172f)) / 2.36f);
                LiveLogModule.PauseLive.log(new MarginLogMessage(calcMarginTop));

                if (calcMarginTop < DimensionExtKt.dpToPx(100f)) {
                    calcMarginTop = (int) DimensionExtKt.dpToPx(200f);
                }

                ((ConstraintLayout.LayoutParams) old).topMargin = calcMarginTop;
                // Reassigning the params makes the view lay out again with the new margin.
                binding.layoutContent.setLayoutParams(old);
            }
        } catch (Throwable e) {
        }
    }

    public final void bindTimer() {
        PauseTimerProvider timerProvider = ContextUtils.getTimerProvider(getContext(), getLiveContext());
        if (timerProvider != null) {
            timer = timerProvider.getPauseTimer();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The margin is recomputed on every visibility change, before the base class applies it,
        // so it reflects the usable height at that moment.
        adjustLayoutMargin();
        super.setVisibility(visibility);
    }

    public void setIAnchorPauseLiveCallback(IAnchorPauseLiveCallback callback) {
        this.callback = callback;
    }

    /**
     * Setting this to true before a resume request keeps a countdown that ends meanwhile from
     * being reported as a timeout.
     */
    public void setResumeRequesting(boolean b) {
        resumeRequesting = b;
    }
}
