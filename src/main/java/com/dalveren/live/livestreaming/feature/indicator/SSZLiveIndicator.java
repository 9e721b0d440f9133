/*
 * A FrameLayout that hosts one navigator view and forwards ViewPager page events to it.
 * setViewPager registers this view as the pager's page-change listener. Each of the three
 * callbacks then hands the event to the navigator and does nothing while no navigator is set.
 * setNavigator swaps the navigator and clears the old child views. When the new navigator is a
 * View, it is added to fill this layout and told it is attached.
 */
package com.dalveren.live.livestreaming.feature.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.dalveren.live.livestreaming.audience.view.viewpager.TopTabsViewpager;
import com.dalveren.live.livestreaming.feature.indicator.buildins.commonnavigator.CommonNavigator;
import com.dalveren.live.livestreaming.feature.indicator.impl.IndicatorNavigator;

import java.util.Objects;

public class SSZLiveIndicator extends FrameLayout implements ViewPager.OnPageChangeListener {

    public IndicatorNavigator mNavigator;

    @Override
    public final void onPageScrollStateChanged(int state) {
        // The cast requires any navigator set here to be a CommonNavigator; the same holds in the
        // other two callbacks.
        if (mNavigator != null) {
            ((CommonNavigator) mNavigator).onPageScrollStateChanged(state);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null) {
            ((CommonNavigator) mNavigator).onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        if (mNavigator != null) {
            ((CommonNavigator) mNavigator).onPageSelected(position);
        }
    }

    public SSZLiveIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(IndicatorNavigator navigator) {
        // Setting the same instance again returns early, so its view is not removed and re-added.
        if (mNavigator == navigator) {
            return;
        }
        if (mNavigator != null) {
            Objects.requireNonNull(mNavigator);
        }
        mNavigator = navigator;
        removeAllViews();
        // A navigator that is not a View is stored and receives page events, but it is not shown
        // and gets no attach call.
        if (mNavigator instanceof View) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView((View) mNavigator, lp);
            ((CommonNavigator) mNavigator).onAttachToIndicator();
        }
    }

    /**
     * 绑定ViewPager
     */
    public void setViewPager(TopTabsViewpager viewPager) {
        if (viewPager != null) {
            // Removing first keeps this listener from being registered twice when the same pager
            // is bound again; a null pager is ignored.
            viewPager.removeOnPageChangeListener(this);
            viewPager.addOnPageChangeListener(this);
        }
    }

    public IndicatorNavigator getNavigator() {
        return mNavigator;
    }
}
