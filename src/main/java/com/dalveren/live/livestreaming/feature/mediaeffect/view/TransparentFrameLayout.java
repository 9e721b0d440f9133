/*
 * Watches touches passing to child views. When a finger rests inside enableLongClickRectF for 500
 * ms, it reports a long click and then takes the rest of that gesture from the children until the
 * finger lifts, when onExit is reported. Detection runs only while enableLongClickForSticker is
 * set, and longClickTriggered ties the handler callback, the intercept step and onTouchEvent
 * together. The layout also carries rotate, scale and gesture flags that callers set.
 */
package com.dalveren.live.livestreaming.feature.mediaeffect.view;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TransparentFrameLayout extends FrameLayout {
    public boolean enableLongClickForSticker = false;

    public interface LongClickListener {
        default void onLongClick(float x, float y) {
        }

        /** The finger left after a long click: the long-click mode ends. */
        default void onExit() {
        }
    }

    /** Whether a two-finger gesture may rotate and scale the sticker (or only scale it), and whether one runs. */
    public boolean rotateEnabled;
    public boolean scaleEnabled;
    public boolean gestureActive;

    public LongClickListener longClickListener;
    /**
     * Coordinates are in this layout's own space, since they are tested against event.getX and
     * getY.
     */
    public RectF enableLongClickRectF = new RectF();

    public TransparentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean longClickTriggered;
    public float touchDownX = 0;
    public float touchDownY = 0;

    /**
     * A Handler made with no Looper binds to the thread that builds the view, so longClickRunnable
     * runs on that thread.
     */
    public Handler handler = new Handler();
    public final Runnable longClickRunnable = new Runnable() {
        @Override
        public void run() {
            longClickTriggered = true;
            if (longClickListener != null) {
                longClickListener.onLongClick(touchDownX, touchDownY);
            }
        }
    };

    /**
     * needReset false keeps longClickTriggered, so the caller can still see that the long click
     * fired. removeCallbacksAndMessages(null) empties every pending post on this handler, not just
     * longClickRunnable.
     */
    public final void cancelLongClick(boolean needReset) {
        if (needReset) {
            longClickTriggered = false;
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (enableLongClickForSticker) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    if (enableLongClickRectF != null && enableLongClickRectF.contains(touchDownX, touchDownY)) {
                        longClickTriggered = false;
                        // A down outside the rectangle schedules nothing, so no long click can
                        // start from there.
                        handler.postDelayed(longClickRunnable, 500);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    cancelLongClick(false);
                    if (longClickTriggered) {
                        longClickTriggered = false;
                        if (longClickListener != null) {
                            longClickListener.onExit();
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (longClickTriggered) {
                        // Returning true takes over the gesture: children get a cancel and later
                        // events go to onTouchEvent below.
                        return true;
                    }
                    break;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Handles the lift once the gesture has been intercepted, since the intercept step no
        // longer sees those events.
        if (event.getAction() == MotionEvent.ACTION_UP && longClickTriggered) {
            longClickTriggered = false;
            if (longClickListener != null) {
                longClickListener.onExit();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }


    public void setEnableLongClickForSticker(boolean enable) {
        this.enableLongClickForSticker = enable;
    }

    public void setEnableLongClickRectF(RectF rectF) {
        this.enableLongClickRectF = rectF;
    }

    public void setLongClickListener(LongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /** Lets a two-finger gesture scale the sticker, and rotate it too unless onlyScale. */
    public void enableRotateAndScale(boolean onlyScale) {
        scaleEnabled = true;
        rotateEnabled = !onlyScale;
    }

    /** A two-finger gesture has started over the layout. */
    public void gestureActivate() {
        gestureActive = true;
    }
}
