package com.dalveren.live.livestreaming.feature.product.view;

import android.widget.TextView;

import com.dalveren.live.livestreaming.feature.timer.LiveTimer;

/** Shows a price tag's countdown as hours:minutes:seconds, and tells the tag's owner when it ends. */
public final class ProductTimerListener implements LiveTimer.Listener {
    private final ProductTimerCardView view;

    public ProductTimerListener(ProductTimerCardView view) {
        this.view = view;
    }

    @Override
    public void onTick(long remainingMillis) {
        long seconds = (remainingMillis + 999L) / 1000L;
        ((TextView) view.textViewLazy.getValue()).setText(
                String.format(java.util.Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        if (remainingMillis == 0L && view.timerCallback != null) {
            view.timerCallback.onTimerEnd();
        }
    }
}
