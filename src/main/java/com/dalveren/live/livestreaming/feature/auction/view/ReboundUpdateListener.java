package com.dalveren.live.livestreaming.feature.auction.view;

import android.animation.ValueAnimator;
import android.view.View;

/** Moves a view back as its rebound animator runs; kind 1: horizontally, to the animated x. */
public final class ReboundUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final View view;
    private final int kind;

    public ReboundUpdateListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 1) {
            view.scrollTo((Integer) animation.getAnimatedValue(), view.getScrollY());
        }
    }
}
