package com.dalveren.live.livestreaming.feature.polling.util;

import android.animation.ValueAnimator;
import android.view.View;

/** Shows the icon as soon as it starts to grow in the fold. */
public final class IconScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final PollingCardAnimator helper;

    public IconScaleUpdateListener(PollingCardAnimator helper) {
        this.helper = helper;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (helper.iconView.getVisibility() != View.VISIBLE) {
            helper.iconView.setVisibility(View.VISIBLE);
        }
    }
}
