package com.dalveren.live.livestreaming.common.view.loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A loading indicator that a looping animation drives: each update goes to the subclass, and each
 * round of the animation moves it one step on. It runs while the view is attached and shown.
 */
public abstract class LoadingBaseView extends View implements ValueAnimator.AnimatorUpdateListener {

    /** The length of one round (one step), in ms. */
    public long animDuration = 500L;
    public ValueAnimator animator;

    public LoadingBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public abstract int getAnimRepeatMode();

    public abstract int getAnimRepeatCount();

    public abstract void initPaint();

    /** Moves the indicator on at the end of a round. */
    public abstract void nextStep();

    public void startAnim() {
        stopAnim();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animDuration);
        animator.setRepeatMode(getAnimRepeatMode());
        animator.setRepeatCount(getAnimRepeatCount());
        animator.addUpdateListener(this);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                nextStep();
            }
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            startAnim();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE && isAttachedToWindow()) {
            startAnim();
        } else {
            stopAnim();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnim();
        super.onDetachedFromWindow();
    }
}
