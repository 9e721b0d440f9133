package com.dalveren.live.livestreaming.feature.product.view;

import com.dalveren.live.livestreaming.feature.timer.TimerState;

/** Shows the price tag's countdown as hours:minutes:seconds, and tells the tag's owner when it ends. */
public final class ProductTimerState extends TimerState {
    private final ProductTimerTagView view;

    public ProductTimerState(ProductTimerTagView view, long serverTime, long startTime) {
        super(serverTime, startTime);
        this.view = view;
    }

    @Override
    public void onTick(long remainingMillis) {
        long seconds = (remainingMillis + 999L) / 1000L;
        ProductTimerTagView.accessMBTestViewBinding(view).tvTimer.setText(
                String.format(java.util.Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        if (remainingMillis == 0L && view.listener != null) {
            view.listener.onTimerEnd();
        }
    }
}
