package com.dalveren.live.livestreaming.feature.polling.util;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

/** The polling card's fold into its icon and its unfold back: the two views and their running animations. */
public final class PollingCardAnimator {

    public final View iconView;
    public final View cardView;
    public AnimatorSet collapseAnimatorSet;
    public AnimatorSet expandAnimatorSet;

    public PollingCardAnimator(View iconView, View cardView) {
        this.iconView = iconView;
        this.cardView = cardView;
    }

    /** Scales the view from (fromX, fromY) to (toX, toY). */
    public ValueAnimator createScaleAnimator(View view, float fromX, float fromY, float toX, float toY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            view.setScaleX(fromX + (toX - fromX) * f);
            view.setScaleY(fromY + (toY - fromY) * f);
        });
        return animator;
    }

    public ValueAnimator createAlphaAnimator(View view, float from, float to) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.addUpdateListener(a -> view.setAlpha((float) a.getAnimatedValue()));
        return animator;
    }

    /** The card folded without animation: the icon alone, at full size. */
    public void showIconImmediately() {
        cardView.setVisibility(View.GONE);
        cardView.setScaleX(1);
        cardView.setScaleY(1);
        cardView.setAlpha(1);
        iconView.setVisibility(View.VISIBLE);
        iconView.setScaleX(1);
        iconView.setScaleY(1);
        iconView.setAlpha(1);
    }
}
