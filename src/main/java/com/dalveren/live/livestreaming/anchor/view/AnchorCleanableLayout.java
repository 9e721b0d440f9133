/*
 * Fades a set of child views out and back in with a 200 ms decelerating alpha animation, and
 * passes touch events to a TouchListener. hideCleanableViews and showCleanableViews each cancel
 * any running animator and build a new one with createAlphaAnimator. That animator's update
 * listener writes the animated value to every view in cleanableViews, and an end listener clears
 * the shared alphaAnimator field. While that animator runs, onInterceptTouchEvent takes every
 * event, so children get none. Hiding sets PriorityManager.isDrawerAppear to true; showing sets it
 * to false and calls PriorityManager.refresh.
 */
package com.dalveren.live.livestreaming.anchor.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.live.livestreaming.common.priority.PriorityManager;

import java.util.ArrayList;
import java.util.Iterator;

public class AnchorCleanableLayout extends ConstraintLayout {

    /**
     * Raw list in which each element is cast to View when alpha is applied, so adding anything
     * else throws ClassCastException. When the list is empty, hide and show return at once without
     * touching PriorityManager.
     */
    public final ArrayList cleanableViews = new ArrayList();
    /**
     * Set from the moment a fade starts until its end listener fires, which resets it to null.
     */
    public ValueAnimator alphaAnimator;
    public TouchListener touchListener;


    public AnchorCleanableLayout(Context context,
        @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorCleanableLayout(Context context,
        @Nullable AttributeSet attrs,
        int defStyleAttr) {
        // defStyleAttr is not passed on; the superclass always gets 0.
        super(context, attrs, 0);
    }

    private void setCleanableViewsAlpha(float alpha) {
        // Values outside 0 to 1 are ignored and no view changes; a decelerate curve between 0 and
        // 1 never leaves that range.
        if (alpha < 0 || alpha > 1.0f) {

        } else {
            Iterator iterator = cleanableViews.iterator();

            while (iterator.hasNext()) {
                View v = (View) iterator.next();
                v.setAlpha(alpha);
            }
        }
    }

    public static void updateCleanableAlpha(@NonNull AnchorCleanableLayout layout,
        @NonNull ValueAnimator animator) {
        layout.setCleanableViewsAlpha((Float) animator.getAnimatedValue());
    }

    public static void resetCleanableViewsAlpha(@NonNull AnchorCleanableLayout layout) {
        layout.setCleanableViewsAlpha(0f);
    }

    public void setTouchListener(@NonNull TouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public final boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        // Returning true while a fade runs routes every event to this layout, so no child receives
        // touches during the animation.
        if (alphaAnimator != null && alphaAnimator.isRunning()) {
            return true;
        } else {
            if (ev.getAction() == MotionEvent.ACTION_UP && touchListener != null) {
                touchListener.onTouch();
            }
            // Fires once, when the second finger lands: getActionMasked strips the pointer index,
            // and a count of exactly 2 excludes a third or later finger.
            if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && ev.getPointerCount() == 2
                    && touchListener != null) {
                touchListener.onGestureListenerActivate(false);
                touchListener.onGestureActivate();
            }

            return super.onInterceptTouchEvent(ev);
        }
    }

    public final void hideCleanableViews(boolean animated) {

        if (cleanableViews.isEmpty()) {
            return;
        }
        // Cancelling must happen before the field is reassigned, because the old animator's end
        // listener sets the field to null.
        if (alphaAnimator != null && alphaAnimator.isRunning()) {
            alphaAnimator.cancel();
        }
        if (animated) {
            alphaAnimator = createAlphaAnimator(1f, 0);
            alphaAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    alphaAnimator = null;
                }
            });
            alphaAnimator.start();
        } else {
            // Without animation the views go to alpha 0 on a later message-queue pass through
            // post, not immediately.
            post(() -> resetCleanableViewsAlpha(this));
        }

        PriorityManager.isDrawerAppear = true;
    }

    @NonNull
    public final ValueAnimator createAlphaAnimator(float from, float to) {
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(
            new float[]{from, to});
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator it) {
                updateCleanableAlpha(AnchorCleanableLayout.this, it);
            }
        });
        alphaAnimator.setInterpolator(new DecelerateInterpolator());
        long duration = (long) 200;
        alphaAnimator.setDuration(duration);

        return alphaAnimator;
    }

    public final void showCleanableViews() {
        if (cleanableViews.isEmpty()) {
            return;
        }
        if (alphaAnimator != null && alphaAnimator.isRunning()) {
            alphaAnimator.cancel();
        }
        alphaAnimator = createAlphaAnimator(0f, 1);
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                alphaAnimator = null;
            }
        });
        alphaAnimator.start();

        PriorityManager.isDrawerAppear = false;
        PriorityManager.refresh(null, 1);
    }

    public interface TouchListener {

        // Called when a touch gesture on the layout ends.
        default void onTouch() {
        }

        /** A second finger came down: a two-finger gesture may follow (onlyScale: no rotation). */
        default void onGestureListenerActivate(boolean onlyScale) {
        }

        /** The two-finger gesture has started. */
        default void onGestureActivate() {
        }
    }
}
