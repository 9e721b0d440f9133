/*
 * Turns a press held for 500 ms over its children into a long-press mode that takes over the rest
 * of the gesture. A down seen in onInterceptTouchEvent posts a runnable on a Handler; an up or
 * cancel removes it, and if it fires while the moving flag set through setMoving is false, it sets
 * intercept and reports true to the InterceptCallback. While intercept is set,
 * onInterceptTouchEvent claims later events, and dispatchTouchEvent ends the mode on release,
 * reports false and swallows that release. setAlwaysIntercept makes both touch hooks claim every
 * event and skips the long-press logic.
 */
package com.dalveren.feeds.feedlibrary.feedvideo.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.dalveren.feeds.feedlibrary.util.FeedLogger;

public class FeedVideoTopContainer extends LinearLayout {
    /**
     * Must be set before touches arrive: the runnable and the release paths call it without
     * checking for null.
     */
    public InterceptCallback callback;
    // Long press: start intercepting touches unless the user is moving.
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // If setMoving(true) was called during the wait, the press counts as a drag and
            // nothing changes.
            if (FeedVideoTopContainer.this.moving) {
                return;
            }
            FeedVideoTopContainer.this.setIntercept(true);
            FeedVideoTopContainer.this.callback.onInterceptChanged(true);
        }
    };
    private boolean moving = false;
    /**
     * Uses the looper of the thread that builds the view, so the delayed runnable runs on that
     * thread's queue.
     */
    private Handler handler = new Handler(Looper.myLooper());
    private boolean intercept = false;
    /**
     * Screen coordinates of the most recent dispatched event, truncated to int.
     */
    private int touchRawX;
    private int touchRawY;
    /**
     * When true, both touch hooks consume every event, so children receive none and no long press
     * is scheduled.
     */
    private boolean alwaysIntercept = false;

    public FeedVideoTopContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FeedVideoTopContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedVideoTopContainer(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        this.touchRawX = (int)ev.getRawX();
        this.touchRawY = (int)ev.getRawY();
        // When a long press is active, the release is consumed here and children receive a cancel
        // in its place.
        if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            // Removing the pending runnable before any child handling stops a long press from
            // firing after the finger has lifted.
            this.handler.removeCallbacks(this.longPressRunnable);
            FeedLogger.logDebug("FeedVideoTopContainer", "onTouchEventRisken onLongPress onInterceptTouchEvent cancel or up ");
            if (this.isIntercept()) {
                this.setIntercept(false);
                this.callback.onInterceptChanged(false);
                // Children get a cancel copy in place of the up, so nothing acts on the release
                // that ends a long press. The copy keeps the original coordinates and is recycled
                // after use, and returning true reports the up as consumed.
                final MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
            if (!this.isMoving()) {
                this.logTouchUp(ev);
                FeedLogger.logDebug("", "onTouchEventRisken onLongPress onInterceptTouchEvent leftright ");
            }
        }
        // A throwable from child dispatch is logged and the event is reported as handled instead
        // of propagating.
        try {
            return super.dispatchTouchEvent(ev);
        }
        catch (Throwable e) {
            FeedLogger.logException(e, "dispatchTouchEvent");
            return true;
        }
    }

    private void logTouchUp(final MotionEvent ev) {
        FeedLogger.logDebug("", "onTouchEvent onLongPress onInterceptTouchEvent 333 cancel up");
    }

    public void setMoving(final boolean moving) {
        this.moving = moving;
    }

    public boolean isMoving() {
        return this.moving;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        // Claims the gesture from its first event, so children never see touches while this flag
        // is set.
        if (this.alwaysIntercept) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Up or cancel removes the runnable before the 500 ms delay passes.
                this.handler.postDelayed(this.longPressRunnable, 500L);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (this.callback != null) {}
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Repeats the removal done in dispatchTouchEvent; removing a runnable that is not
                // queued has no effect.
                this.handler.removeCallbacks(this.longPressRunnable);
                break;
            }
        }
        FeedLogger.logDebug("FeedVideoTopContainer", "onTouchEvent Risken onLongPress onInterceptTouchEvent  " + event.getAction());
        // Once the runnable has fired, the next event is intercepted and the rest of the gesture
        // goes to onTouchEvent.
        if (this.isIntercept()) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    public void setCallback(final InterceptCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (this.alwaysIntercept) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                this.handler.removeCallbacks(this.longPressRunnable);
                // Ends long-press mode here only if dispatchTouchEvent has not already cleared it
                // for this release.
                if (this.isIntercept()) {
                    this.setIntercept(false);
                    this.callback.onInterceptChanged(false);
                    break;
                }
                if (!this.isMoving()) {
                    this.logTouchUp(event);
                    FeedLogger.logDebug("FeedVideoTopContainer", "onTouchEvent Risken onLongPress onInterceptTouchEvent leftright ");
                    break;
                }
                break;
            }
        }
        // Returning true for every event keeps this view receiving the gesture, including downs
        // that no child took.
        return true;
    }

    public boolean isIntercept() {
        return this.intercept;
    }

    public void setIntercept(final boolean intercept) {
        this.intercept = intercept;
    }

    public void setAlwaysIntercept(final boolean alwaysIntercept) {
        this.alwaysIntercept = alwaysIntercept;
    }

    public interface InterceptCallback {
        /**
         * Receives true when long-press mode begins and false when a release ends it.
         */
        void onInterceptChanged(boolean p0);
    }
}
