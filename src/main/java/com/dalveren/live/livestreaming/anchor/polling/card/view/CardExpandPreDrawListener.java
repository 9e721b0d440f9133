package com.dalveren.live.livestreaming.anchor.polling.card.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;

import com.dalveren.live.livestreaming.feature.polling.util.PollingCardAnimator;

/**
 * Expands the collapsed card once it has been measured: the card grows from the icon's size at the
 * bottom-left corner and fades in while the icon goes.
 */
final class CardExpandPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private final LiveStreamingAnchorPollingCardView view;

    CardExpandPreDrawListener(LiveStreamingAnchorPollingCardView view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        View card = view.binding.cardLayout;
        View icon = view.binding.iconLayout;
        card.getViewTreeObserver().removeOnPreDrawListener(this);
        LiveStreamingAnchorPollingCardView.applyPivot(view, card, card.getHeight());
        LiveStreamingAnchorPollingCardView.applyPivot(view, icon, icon.getHeight());
        PollingCardAnimator helper = view.animHelper;
        int cardWidth = card.getWidth();
        int cardHeight = card.getHeight();
        if (cardWidth == 0 || cardHeight == 0 || icon.getWidth() == 0 || icon.getHeight() == 0) {
            card.setScaleX(1);
            card.setScaleY(1);
            card.setAlpha(1);
            icon.setVisibility(View.GONE);
            return true;
        }
        AnimatorSet collapseSet = helper.collapseAnimatorSet;
        if (collapseSet != null && collapseSet.isRunning()) {
            collapseSet.cancel();
        }
        float startX = (float) icon.getWidth() / cardWidth;
        float startY = (float) icon.getHeight() / cardHeight;
        ValueAnimator cardScale = helper.createScaleAnimator(card, startX, startY, 1.0F, 1.0F);
        ValueAnimator cardFade = helper.createAlphaAnimator(card, 0.0F, 1.0F);
        ValueAnimator iconFade = helper.createAlphaAnimator(icon, 1.0F, 0.0F);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(cardScale, cardFade, iconFade);
        set.setDuration(250L);
        set.setInterpolator(new OvershootInterpolator(1.5F));
        set.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                icon.setVisibility(View.GONE);
                icon.setAlpha(1);
            }
        });
        helper.expandAnimatorSet = set;
        set.start();
        return false;
    }
}
