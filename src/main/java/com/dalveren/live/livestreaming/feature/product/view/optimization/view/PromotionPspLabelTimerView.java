/*
 * Shows a price label whose style and countdown depend on a label type set by applyStatus.
 * applyStatus stores the type and restyles the price, timer and background views. startTimer then
 * decides whether to show a countdown; if so, it fills the shared PspTimerState with start and
 * server times, the showTimer flag and product info, and registers it with the activity's
 * LiveTimer. Because startTimer reads labelType, applyStatus has to run first for the last-day
 * rule to take effect. Stopping, hiding the view or detaching (when allowed) unregisters the state
 * and hides tvTimer.
 */
package com.dalveren.live.livestreaming.feature.product.view.optimization.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.live.livestreaming.databinding.PromotionPspLabelTimerBinding;
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;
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

public final class PromotionPspLabelTimerView extends LinearLayout {

    /**
     * Last status passed to applyStatus; a value of 2 limits the countdown to the final day.
     */
    public int labelType;
    public boolean canCancelWhenDetach = true;
    /**
     * Last showTimer given to startTimer, which also copies it into timerState.
     */
    public boolean showTimer = true;
    public final kotlin.Lazy mViewBindingHolder;
    public final PspTimerState timerState;

    public long startTime;
    public ProductTimerListeners.Callback listener;

    public final boolean getCanCancelWhenDetach() {
        return canCancelWhenDetach;
    }

    public final void setCanCancelWhenDetach(boolean canCancelWhenDetach) {
        this.canCancelWhenDetach = canCancelWhenDetach;
    }


    public PromotionPspLabelTimerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkParameterIsNotNull(context, "context");
        mViewBindingHolder = kotlin.LazyKt.lazy(new PspBindingProvider(context, this));
        timerState = new PspTimerState(this, StreamingSession.getInstance().serverTime, startTime);
    }

    private final PromotionPspLabelTimerBinding getMViewBinding() {
        Object value = mViewBindingHolder.getValue();
        Preconditions.checkExpressionValueIsNotNull(value, "<get-mViewBinding>(...)");
        return (PromotionPspLabelTimerBinding)value;
    }

    /**
     * Starts with no product info and with the timer shown.
     */
    public static void startTimerDefault(PromotionPspLabelTimerView view, Long startTime, long endTime, ProductTimerListeners.Callback callback) {
        view.startTimer(startTime, endTime, callback, null, true);
    }

    /**
     * constraintSet is stored as the state's product info. The listener is stored whether or not a
     * countdown starts.
     */
    public final void startTimer(Long startTime, long endTime, ProductTimerListeners.Callback mode, ProductInfoEntity constraintSet, boolean showTimer) {

        this.showTimer = showTimer;
        stopTimer();
        // label type 2 only shows a countdown during its last day
        if (endTime > 0L && endTime > PriceFormatter.getCurrentTimeMillis() && (labelType != 2 || endTime - PriceFormatter.getCurrentTimeMillis() <= 24 * 60 * 60 * 1000L)) {
            long remaining = endTime - PriceFormatter.getCurrentTimeMillis();
            this.startTime = startTime != null ? startTime : 0L;
            PspTimerState state = this.timerState;
            state.serverTime = StreamingSession.getInstance().serverTime;
            state.startTime = this.startTime;
            state.showTimer = showTimer;
            state.productInfo = constraintSet;
            LiveTimer liveTimer = getLiveTimer();
            // Without a timer host the state is filled but not registered, yet tvTimer is still
            // shown below.
            if (liveTimer != null) {
                liveTimer.register(remaining, this.timerState);
            }

            View timerView = getMViewBinding().tvTimer;
            Preconditions.checkExpressionValueIsNotNull(timerView, "mViewBinding.tvTimer");
            timerView.setVisibility(View.VISIBLE);
        } else {
            // Expired, missing or too-distant end times hide tvTimer and give the price background
            // all rounded corners, with no timer beside it.
            View timerView = getMViewBinding().tvTimer;
            Preconditions.checkExpressionValueIsNotNull(timerView, "mViewBinding.tvTimer");
            timerView.setVisibility(View.GONE);
            this.getMViewBinding().streamingPriceBg.setBackground(ResourceUtils.getDrawable(this.getContext(), R.drawable.live_streaming_bg_streaming_price_tag_all_corner));
        }

        listener = mode;
    }

    /**
     * Hides tvTimer before resetting and unregistering, so the text goes away even without a timer
     * host; startTimer shows it again only when a countdown starts.
     */
    public final void stopTimer() {
        startTime = 0L;
        View timerView = getMViewBinding().tvTimer;
        Preconditions.checkExpressionValueIsNotNull(timerView, "mViewBinding.tvTimer");
        timerView.setVisibility(View.GONE);
        timerState.reset();
        LiveTimer liveTimer = getLiveTimer();
        if (liveTimer != null) {
            liveTimer.unregister(timerState);
        }

    }

    private final LiveTimer getLiveTimer() {
        LiveTimerHost host = ActivityUtils.getLiveTimerHost(getContext());
        return host != null ? host.getLiveTimer() : null;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (canCancelWhenDetach) {
            stopTimer();
        }

    }

    public final void setLeftCount(long count) {
        if (count >= 0L) {
            View leftCountView = this.getMViewBinding().tvLeftCount;
            Preconditions.checkExpressionValueIsNotNull(leftCountView, "mViewBinding.tvLeftCount");
            leftCountView.setVisibility(View.VISIBLE);
            this.getMViewBinding().tvLeftCount.setText(ResourceUtils.getString(R.string.live_streaming_price_stock, PriceFormatter.formatPrice(String.valueOf(count))));
        } else {
            View leftCountView = this.getMViewBinding().tvLeftCount;
            Preconditions.checkExpressionValueIsNotNull(leftCountView, "mViewBinding.tvLeftCount");
            leftCountView.setVisibility(View.GONE);
            this.getMViewBinding().tvLeftCount.setText("");
        }

    }

    /**
     * Changes only the binding root; it never stops the countdown.
     */
    public final void setRootVisibility(boolean visible) {
        View root = this.getMViewBinding().rootView;
        Preconditions.checkExpressionValueIsNotNull(root, "mViewBinding.root");
        root.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.GONE) {
            this.stopTimer();
        }

    }

    /**
     * Also turns stop-on-detach back on, in case a caller had switched it off.
     */
    public final void cancelTimer() {
        this.canCancelWhenDetach = true;
        this.stopTimer();
    }

    /**
     * Status 1 gives the price a coloured background with main-colour text and puts the label
     * background on streamingPriceBg. Status 2 puts the count background on tvTimer, gives the
     * price a left-corner background with white text, and clears streamingPriceBg. Any other
     * status only records labelType and sets the text, leaving the earlier styling in place.
     */
    public final void applyStatus(int status, String text) {
        labelType = status;
        if (1 == status) {
            getMViewBinding().tvTimer.setBackground(null);
            getMViewBinding().streamingPriceBg.setBackground(ResourceUtils.getDrawable(R.drawable.live_streaming_psp_upcoming_item_label_bg));
            getMViewBinding().tvStreamingPrice.setBackground(ResourceUtils.getDrawable(R.color.color_live_streaming_psp_upcoming_tag_bg));
            getMViewBinding().tvStreamingPrice.setTextColor(ResourceUtils.getColor(R.color.main_color));
            View priceView = this.getMViewBinding().tvStreamingPrice;
            Preconditions.checkExpressionValueIsNotNull(priceView, "mViewBinding.tvStreamingPrice");
            priceView.setVisibility(View.VISIBLE);
        } else if (2 == status) {
            getMViewBinding().tvTimer.setBackground(ResourceUtils.getDrawable(R.drawable.live_streaming_bg_streaming_price_count));
            getMViewBinding().streamingPriceBg.setBackground(null);
            getMViewBinding().tvStreamingPrice.setBackground(ResourceUtils.getDrawable(R.drawable.live_streaming_bg_streaming_price_tag_left_corner));
            getMViewBinding().tvStreamingPrice.setTextColor(ResourceUtils.getColor(R.color.white));
            View priceView = this.getMViewBinding().tvStreamingPrice;
            Preconditions.checkExpressionValueIsNotNull(priceView, "mViewBinding.tvStreamingPrice");
            priceView.setVisibility(View.VISIBLE);
        }

        this.getMViewBinding().tvStreamingPrice.setText(text);
    }

    // Static access to the binding for helper classes
    public static final PromotionPspLabelTimerBinding accessMViewBinding(PromotionPspLabelTimerView view) {
        return view.getMViewBinding();
    }
}
