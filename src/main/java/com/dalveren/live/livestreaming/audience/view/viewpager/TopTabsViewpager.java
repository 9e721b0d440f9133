/*
 * A horizontal ViewPager whose move events can be turned off in two ways: by clearing scrollable,
 * or by an attached cube pager whose swipe interceptor asks to take horizontal swipes. Events
 * other than moves always go to the standard ViewPager handling. Any exception thrown while
 * handling a touch is caught and reported as not handled.
 */
package com.dalveren.live.livestreaming.audience.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class TopTabsViewpager extends ViewPager {

    public boolean scrollable;
    public CubePagerView cubePage;

    public TopTabsViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scrollable = true;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // A move reaches ViewPager only when scrollable is set and no interceptor claims the
            // horizontal swipe. Otherwise false is returned, so the pager neither intercepts the
            // gesture nor scrolls.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (scrollable) {
                    if (cubePage == null
                            || cubePage.getSwipeInterceptor() == null
                            || !cubePage.getSwipeInterceptor().interceptHorizontalSwipe()) {
                        return super.onInterceptTouchEvent(event);
                    }
                }
                return false;
            }
            return super.onInterceptTouchEvent(event);
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        try {
            // Same rule as onInterceptTouchEvent, applied to touches the pager already owns.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (scrollable) {
                    if (cubePage == null
                            || cubePage.getSwipeInterceptor() == null
                            || !cubePage.getSwipeInterceptor().interceptHorizontalSwipe()) {
                        return super.onTouchEvent(event);
                    }
                }
                return false;
            }
            return super.onTouchEvent(event);
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Enables or disables scrolling by touch move events.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * Passing null removes the interceptor check, so moves then depend on scrollable alone.
     */
    public void setCubePageForSwipeInterceptor(CubePagerView cubePage) {
        this.cubePage = cubePage;
    }
}
