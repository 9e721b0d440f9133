/*
 * Treats a quick touch as a tap that dismisses panels on the anchor screen. ACTION_DOWN records
 * the time, and an UP or CANCEL within 300 ms hides the overlay panel if it is visible, otherwise
 * collapses the expandable panel if it is visible and expanded. The dismissal runs only after
 * setTouchListener has stored a listener, which is cast to AnchorTouchDelegate to reach its
 * activity.
 */
package com.dalveren.live.livestreaming.anchor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.live.livestreaming.anchor.AnchorTouchDelegate;
import com.dalveren.live.livestreaming.anchor.LiveStreamingAnchorActivity;
import com.dalveren.live.livestreaming.log.LiveLog;

public class TouchableConstraintLayout extends ConstraintLayout {

    public TouchListener touchListener;
    /**
     * Wall-clock milliseconds of the last ACTION_DOWN, used to time the gesture.
     */
    public long touchDownTime;

    public TouchableConstraintLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LiveLog.debug("click event,up event or cancel event");
                // CANCEL is timed the same way, so a quick cancelled touch also counts as a tap.
                long usedTime = System.currentTimeMillis() - touchDownTime;
                if (usedTime <= 300L
                ) {
                    LiveLog.info("click event,touch");
                    if (touchListener != null) {
                        // a short tap closes whichever panel of the anchor screen is open
                        LiveStreamingAnchorActivity activity = ((AnchorTouchDelegate) touchListener).activity;
                        if (activity.binding.overlayPanel.getVisibility() == View.VISIBLE) {
                            activity.binding.overlayPanel.setShown(false);
                        } else if (activity.binding.expandablePanel.getVisibility() == View.VISIBLE
                                && activity.binding.expandablePanel.isExpanded()) {
                            activity.binding.expandablePanel.collapse();
                        }
                    }
                } else {
                    LiveLog.info("click event,no touch");
                }
                break;
        }
        // Returning true for DOWN makes the layout receive the rest of the gesture; other actions
        // go to ConstraintLayout's own handling.
        return event.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public interface TouchListener {
    }


}
