/*
 * Shows a promotion label with an image, a stock count and a countdown driven by the activity's
 * LiveTimer. startTimer stops any earlier countdown, copies the start time and the session's
 * server time into the shared LabelTimerState, and starts it with the remaining time. stopTimer
 * hides tvTimer, resets the state and stops it on the timer. Detaching (when allowed) and setting
 * the view GONE both stop the countdown.
 */
package com.dalveren.live.livestreaming.feature.product.view.optimization.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.live.livestreaming.databinding.PromotionLabelTimerBinding;
import com.dalveren.live.livestreaming.feature.product.view.ProductTimerListeners;
import com.dalveren.live.livestreaming.feature.timer.LiveTimer;
import com.dalveren.live.livestreaming.feature.timer.LiveTimerHost;
import com.dalveren.live.livestreaming.feature.timer.TimerState;
import com.dalveren.live.livestreaming.util.ActivityUtils;
import com.dalveren.live.livestreaming.util.PriceFormatter;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.live.livestreaming.anchor.coin.tool.ClickUtils;
import com.dalveren.sz.endpoint.Preconditions;
import com.dalveren.tw.dfpluginshopee7.R;

public final class PromotionLabelTimerView extends LinearLayout {

    public boolean canCancelWhenDetach = true;
    /**
     * Holds the binding built from a LabelBindingProvider; each access reads it through getValue.
     */
    public final kotlin.m mViewBindingHolder;
    public final LabelTimerState timerState;
    public long startTime;
    public ProductTimerListeners.Callback listener;

    public final boolean getCanCancelWhenDetach() {
        return canCancelWhenDetach;
    }

    public final void setCanCancelWhenDetach(boolean canCancelWhenDetach) {
        this.canCancelWhenDetach = canCancelWhenDetach;
    }


    public PromotionLabelTimerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkParameterIsNotNull(context, "context");
        mViewBindingHolder = (kotlin.m) kotlin.f.c(new LabelBindingProvider(context, this));
        // startTime is still 0 here; startTimer copies the real start time into the state before
        // starting.
        timerState = new LabelTimerState(this, StreamingSession.getInstance().serverTime, startTime);
    }

    private final PromotionLabelTimerBinding getMViewBinding() {
        return (PromotionLabelTimerBinding)mViewBindingHolder.getValue();
    }

    /**
     * A null startTime becomes 0. When endTime is 0 or less nothing starts, but the callback is
     * still stored. Remaining time is endTime minus the current time, e.g. 9000 - 3000 = 6000. A
     * past endTime gives a negative value that is still passed on.
     */
    public final void startTimer(Long startTime, long endTime, ProductTimerListeners.Callback mode) {
        stopTimer();
        if (endTime > 0L) {
            long remaining = endTime - PriceFormatter.currentTime();
            this.startTime = startTime != null ? startTime : 0L;
            TimerState state = this.timerState;
            state.serverTime = StreamingSession.getInstance().serverTime;
            state.startTime = this.startTime;
            LiveTimer liveTimer = getLiveTimer();
            // Without a timer host there is no LiveTimer, so the state is filled but not started.
            if (liveTimer != null) {
                liveTimer.start(remaining, this.timerState);
            }
        }

        listener = mode;
    }

    /**
     * Hides tvTimer first, so the timer text disappears even when no timer host is found.
     */
    public final void stopTimer() {
        startTime = 0L;
        View timerView = getMViewBinding().tvTimer;
        Preconditions.checkExpressionValueIsNotNull(timerView, "mViewBinding.tvTimer");
        timerView.setVisibility(View.GONE);
        timerState.reset();
        LiveTimer liveTimer = getLiveTimer();
        if (liveTimer != null) {
            liveTimer.stop(timerState);
        }

    }

    private final LiveTimer getLiveTimer() {
        LiveTimerHost host = ActivityUtils.findTimerHost(getContext());
        return host != null ? host.getTimer() : null;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (canCancelWhenDetach) {
            stopTimer();
        }

    }

    /**
     * Both image setters make the image view visible after setting its content.
     */
    public final void setImageDrawable(Drawable drawable) {
        Preconditions.checkParameterIsNotNull(drawable, "drawable");
        this.getMViewBinding().image.setImageDrawable(drawable);
        View imageView = this.getMViewBinding().image;
        Preconditions.checkExpressionValueIsNotNull(imageView, "mViewBinding.image");
        imageView.setVisibility(View.VISIBLE);
    }

    public final void setImageId(int resId) {
        this.getMViewBinding().image.setImageResource(resId);
        View imageView = this.getMViewBinding().image;
        Preconditions.checkExpressionValueIsNotNull(imageView, "mViewBinding.image");
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Zero or more shows the stock string formatted by ClickUtils; a negative count hides the
     * label and clears its text.
     */
    public final void setLeftCount(long count) {
        if (count >= 0L) {
            View leftCountView = this.getMViewBinding().tvLeftCount;
            Preconditions.checkExpressionValueIsNotNull(leftCountView, "mViewBinding.tvLeftCount");
            leftCountView.setVisibility(View.VISIBLE);
            this.getMViewBinding().tvLeftCount.setText(ResourceUtils.getString(R.string.live_streaming_price_stock, ClickUtils.format(String.valueOf(count))));
        } else {
            View leftCountView = this.getMViewBinding().tvLeftCount;
            Preconditions.checkExpressionValueIsNotNull(leftCountView, "mViewBinding.tvLeftCount");
            leftCountView.setVisibility(View.GONE);
            this.getMViewBinding().tvLeftCount.setText("");
        }

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.GONE) {
            this.stopTimer();
        }

    }

    // Static access to the binding for helper classes
    public static final PromotionLabelTimerBinding accessMViewBinding(PromotionLabelTimerView view) {
        return view.getMViewBinding();
    }
}
