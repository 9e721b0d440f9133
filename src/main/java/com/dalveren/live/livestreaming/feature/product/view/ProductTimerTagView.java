/*
 * Shows a product price tag with an optional countdown driven by a LiveTimer that belongs to the
 * hosting activity. startLiveTimer clears any earlier countdown, fills the shared
 * ProductTimerState with start and server times, and registers it with the remaining time.
 * stopTimer, detaching and hiding the view undo that registration. applyMode picks a left-corner
 * background with the timer shown, or an all-corner background with the timer gone. With
 * useBindingView set, content lives in a lazily inflated binding whose root follows this view's
 * visibility.
 */
package com.dalveren.live.livestreaming.feature.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.live.livestreaming.databinding.ProductTimerTagBinding;
import com.dalveren.live.livestreaming.feature.timer.LiveTimer;
import com.dalveren.live.livestreaming.feature.timer.LiveTimerHost;
import com.dalveren.live.livestreaming.feature.timer.TimerState;
import com.dalveren.live.livestreaming.util.ActivityUtils;
import com.dalveren.live.livestreaming.util.PriceFormatter;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.live.livestreaming.util.TimeUtils;
import com.dalveren.sz.endpoint.Preconditions;
import com.dalveren.tw.dfpluginshopee7.R;

public final class ProductTimerTagView extends LinearLayout {

    // feature switch
    public final boolean useBindingView = true;

    /**
     * Each of the three lazies builds its view on the first getValue, so nothing is inflated until
     * a getter runs.
     */
    public final kotlin.Lazy mBTestViewBinding;
    public final kotlin.Lazy streamingPriceView;
    public final kotlin.Lazy textView;
    /**
     * Start time handed to the countdown and zeroed by stopTimer; it is still 0 when the
     * constructor builds timerState.
     */
    public long startTime;
    /**
     * When true, detaching from the window stops the countdown; set it false to keep the
     * registration across a detach.
     */
    public boolean canCancelWhenDetach = true;
    public final ProductTimerState timerState;
    public ProductTimerListeners.Callback listener;

    public final boolean getCanCancelWhenDetach() {
        return canCancelWhenDetach;
    }

    public final void setCanCancelWhenDetach(boolean canCancelWhenDetach) {
        this.canCancelWhenDetach = canCancelWhenDetach;
    }

    public ProductTimerTagView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkParameterIsNotNull(context, "context");
        mBTestViewBinding = kotlin.LazyKt.lazy(new ProductBindingProvider(this, context));
        streamingPriceView = kotlin.LazyKt.lazy(new StreamingPriceViewProvider(context));
        textView = kotlin.LazyKt.lazy(new TextViewProvider(this, context));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Takes the session's server time at construction; startLiveTimer overwrites both times on
        // each start.
        timerState = new ProductTimerState(this, StreamingSession.getInstance().serverTime, startTime);
    }

    /**
     * Returns 2 when a countdown was set up and 1 when endTime is 0 or less; 2 is the value
     * applyMode treats as showing the timer. A null startTime becomes 0, and a null serverTime
     * falls back to the session's server time. The callback is stored in both cases.
     */
    public final int startLiveTimer(Long startTime, long endTime, ProductTimerListeners.Callback mode, Long serverTime) {
        // Stopping first unregisters any earlier countdown, so a restart does not leave the old
        // state registered.
        stopTimer();
        int result;
        if (endTime > 0L) {
            // Measured against the local clock: endTime 10000 with a current time of 4000 gives
            // 6000. A past endTime gives a negative value that is still registered.
            long remaining = endTime - TimeUtils.getCurrentTime();
            this.startTime = startTime != null ? startTime : 0L;
            TimerState state = this.timerState;
            state.serverTime = serverTime != null ? serverTime : StreamingSession.getInstance().serverTime;
            state.startTime = this.startTime;
            LiveTimer liveTimer = getLiveTimer();
            // Without a timer host there is no LiveTimer, so the state is filled but nothing
            // counts down, and the result is still 2.
            if (liveTimer != null) {
                liveTimer.register(remaining, this.timerState);
            }

            result = 2;
        } else {
            result = 1;
        }

        this.listener = mode;
        return result;
    }

    /**
     * Without a timer host only the local reset of startTime and state happens.
     */
    public final void stopTimer() {
        startTime = 0L;
        timerState.reset();
        LiveTimer liveTimer = getLiveTimer();
        if (liveTimer != null) {
            liveTimer.unregister(timerState);
        }

    }

    private final ProductTimerTagBinding getMBTestViewBinding() {
        return (ProductTimerTagBinding)mBTestViewBinding.getValue();
    }

    private final ProductTimerListeners getStreamingPriceView() {
        return (ProductTimerListeners)streamingPriceView.getValue();
    }

    private final TextView getTextview() {
        return (TextView)textView.getValue();
    }

    /**
     * Mode 2 uses the left-corner background and shows tvTimer beside the price; any other value
     * uses the all-corner background and hides tvTimer. Without the binding, mode 2 maps to
     * setMode(1) and anything else maps to setMode(0).
     */
    public final void applyMode(int mode) {
        if (this.useBindingView) {
            View view;
            View timerView;
            if (mode == 2) {
                View priceBg = this.getMBTestViewBinding().streamingPriceBg;
                Context context = this.getContext();
                priceBg.setBackground(ResourceUtils.getDrawable(context, R.drawable.live_streaming_bg_streaming_price_tag_left_corner));
                view = this.getMBTestViewBinding().tvStreamingPrice;
                Preconditions.checkNotNullExpressionValue(view, "mBTestViewBinding.tvStreamingPrice");
                view.setVisibility(View.VISIBLE);
                view = this.getMBTestViewBinding().streamingPriceBg;
                Preconditions.checkNotNullExpressionValue(view, "mBTestViewBinding.streamingPriceBg");
                view.setVisibility(View.VISIBLE);
                view = this.getMBTestViewBinding().tvTimer;
                Preconditions.checkNotNullExpressionValue(view, "mBTestViewBinding.tvTimer");
                view.setVisibility(View.VISIBLE);
            } else {
                View priceBg = this.getMBTestViewBinding().streamingPriceBg;
                Context context = this.getContext();
                priceBg.setBackground(ResourceUtils.getDrawable(context, R.drawable.live_streaming_bg_streaming_price_tag_all_corner));
                view = this.getMBTestViewBinding().tvStreamingPrice;
                Preconditions.checkNotNullExpressionValue(view, "mBTestViewBinding.tvStreamingPrice");
                view.setVisibility(View.VISIBLE);
                view = this.getMBTestViewBinding().streamingPriceBg;
                Preconditions.checkNotNullExpressionValue(view, "mBTestViewBinding.streamingPriceBg");
                view.setVisibility(View.VISIBLE);
                timerView = this.getMBTestViewBinding().tvTimer;
                Preconditions.checkNotNullExpressionValue(timerView, "mBTestViewBinding.tvTimer");
                timerView.setVisibility(View.GONE);
            }
        } else {
            ProductTimerListeners priceView = this.getStreamingPriceView();
            if (mode == 2) {
                priceView.setMode(1);
            } else {
                priceView.setMode(0);
            }
        }

        // Goes through the overridden setVisibility, which also shows the binding root.
        this.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (canCancelWhenDetach) {
            stopTimer();
        }

    }

    private final LiveTimer getLiveTimer() {
        LiveTimerHost host = ActivityUtils.getLiveTimerHost(getContext());
        return host != null ? host.getLiveTimer() : null;
    }

    /**
     * A count of 0 or more shows the formatted stock string; a negative count such as -1 hides the
     * label and clears its text.
     */
    public final void setLeftCount(long count) {
        if (count >= 0L) {
            TextView leftCountView = this.getTextview();
            leftCountView.setVisibility(View.VISIBLE);
            leftCountView.setText(ResourceUtils.getString(R.string.live_streaming_price_stock, PriceFormatter.formatPrice(String.valueOf(count))));
        } else {
            TextView leftCountView = this.getTextview();
            leftCountView.setVisibility(View.GONE);
            leftCountView.setText("");
        }

    }

    /**
     * Changes only the binding root; unlike setVisibility it never stops the countdown.
     */
    public final void setRootVisibility(boolean visible) {
        if (this.useBindingView) {
            View root = this.getMBTestViewBinding().rootView;
            Preconditions.checkNotNullExpressionValue(root, "mBTestViewBinding.root");
            root.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void setVisibility(int visibility) {
        boolean visible = false;
        super.setVisibility(visibility);
        if (!this.useBindingView) {
            if (this.getVisibility() == View.VISIBLE) {
                visible = true;
            }

            if (!visible) {
                this.stopTimer();
            }
        } else {
            this.getMBTestViewBinding().rootView.setVisibility(visibility);
            if (visibility == View.GONE) {
                this.stopTimer();
            }
        }

    }

    // Static access to the binding for helper classes
    public static final ProductTimerTagBinding accessMBTestViewBinding(ProductTimerTagView view) {
        return view.getMBTestViewBinding();
    }

    // Static access to the streaming price view for helper classes
    public static final ProductTimerListeners accessStreamingPriceView(ProductTimerTagView view) {
        return view.getStreamingPriceView();
    }
}
