package com.dalveren.live.livestreaming.feature.product.view.optimization.view;

import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;
import com.dalveren.live.livestreaming.feature.timer.TimerState;

/**
 * Shows the PSP label's countdown as hours:minutes:seconds while showTimer is set, and tells the
 * label's owner when it ends.
 */
public final class PspTimerState extends TimerState {
    private final PromotionPspLabelTimerView view;
    public boolean showTimer;
    public ProductInfoEntity productInfo;

    public PspTimerState(PromotionPspLabelTimerView view, long serverTime, long startTime) {
        super(serverTime, startTime);
        this.view = view;
    }

    @Override
    public void onTick(long remainingMillis) {
        if (showTimer) {
            long seconds = (remainingMillis + 999L) / 1000L;
            PromotionPspLabelTimerView.accessMViewBinding(view).tvTimer.setText(
                    String.format(java.util.Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        }
        if (remainingMillis == 0L && view.listener != null) {
            view.listener.onTimerEnd();
        }
    }
}
