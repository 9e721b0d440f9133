package com.dalveren.live.livestreaming.audience.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The left-right container's cube pager: before it takes a drag it asks its swipe interceptor
 * whether the room in front keeps vertical swipes or has swiping blocked, and its feed controller
 * whether the session list has locked it.
 */
public class SessionCubePager extends RefreshableCubePager {

    public SessionCubePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** False when the room or the list keeps this drag; a blocked swipe is told to the interceptor. */
    public boolean canSwipe(MotionEvent event) {
        if (pagerController instanceof FeedPagerController
                && ((FeedPagerController) pagerController).listener != null
                && ((FeedPagerController) pagerController).listener.isSwipeLocked()) {
            return false;
        }
        SwipeInterceptor interceptor = getSwipeInterceptor();
        if (interceptor == null) {
            return true;
        }
        if (interceptor.isSwipeBlocked()) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                interceptor.onSwipeBlocked(allowedSwipeDirection);
            }
            return false;
        }
        return !interceptor.interceptVerticalSwipe();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return canSwipe(event) && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return canSwipe(event) && super.onTouchEvent(event);
    }
}
