package com.dalveren.live.livestreaming.audience.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.dalveren.live.livestreaming.audience.activity.PagerSwipeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager whose pages follow one another from top to bottom: a vertical drag turns pages as a
 * horizontal drag does in ViewPager. Page changes go to each listener of onPageChangeListeners.
 */
public class VerticalViewPager extends ViewPager {

    /** The page of an adapter position. */
    public static class ItemInfo {
        public int position;
    }

    public List<OnPageChangeListener> onPageChangeListeners;

    /** Set while a page change waits for the scroll to settle; cleared when it has. */
    public boolean populatePending;

    /** Hears the swipes while set; null when nobody waits for one. */
    public PagerSwipeListener swipeListener;

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Each page is moved back under the pager and down by its offset, so pages stack vertically.
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        });
        super.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                for (OnPageChangeListener listener : listeners()) {
                    listener.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                for (OnPageChangeListener listener : listeners()) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE) {
                    populatePending = false;
                }
                if (swipeListener != null) {
                    swipeListener.onScrollStateChanged(state);
                }
                for (OnPageChangeListener listener : listeners()) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private List<OnPageChangeListener> listeners() {
        return onPageChangeListeners == null ? new ArrayList<OnPageChangeListener>()
                : new ArrayList<>(onPageChangeListeners);
    }

    /** The current page, or null while the adapter has none. */
    public ItemInfo infoForCurrentItem() {
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            return null;
        }
        ItemInfo info = new ItemInfo();
        info.position = getCurrentItem();
        return info;
    }

    /** Keeps a position within the adapter's pages. */
    public int clampPosition(int position) {
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        return Math.max(0, Math.min(position, count - 1));
    }

    public void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        setCurrentItem(item, smoothScroll);
    }

    public void scrollToItem(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }

    /** Swaps the event's axes, so that the pager reads a vertical drag as a horizontal one. */
    private MotionEvent swapXY(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            event.setLocation(event.getY() / height * width, event.getX() / width * height);
        }
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        swapXY(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(swapXY(event));
    }
}
