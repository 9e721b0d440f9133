package com.dalveren.live.livestreaming.feature.polling.util;

import android.animation.ValueAnimator;
import android.view.View;

/** Takes the card away once its fade in the fold has ended, and gives it back its size and alpha. */
public final class CardFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final PollingCardAnimator helper;

    public CardFadeUpdateListener(PollingCardAnimator helper) {
        this.helper = helper;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation.getAnimatedFraction() >= 1.0F) {
            helper.cardView.setVisibility(View.GONE);
            helper.cardView.setScaleX(1);
            helper.cardView.setScaleY(1);
            helper.cardView.setAlpha(1);
        }
    }
}
