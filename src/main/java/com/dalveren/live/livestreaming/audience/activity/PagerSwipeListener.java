package com.dalveren.live.livestreaming.audience.activity;

import androidx.viewpager.widget.ViewPager;

import com.dalveren.live.livestreaming.audience.view.viewpager.BaseCubePager;
import com.dalveren.live.livestreaming.audience.view.viewpager.VerticalViewPager;

/**
 * Set on a pager while its offscreen page limit is lowered: tells the screen when the user starts
 * and ends a swipe, so it can raise the limit again.
 */
public class PagerSwipeListener {

    public final BaseCubePager.PageCallback callback;
    public final VerticalViewPager pager;

    public PagerSwipeListener(BaseCubePager.PageCallback callback, VerticalViewPager pager) {
        this.callback = callback;
        this.pager = pager;
    }

    public void onScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            callback.onPagerScrollStart();
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            callback.onPagerScrollEnd();
        }
    }
}
