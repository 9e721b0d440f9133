package com.dalveren.live.livestreaming.databinding;

import android.view.ViewStub;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.live.livestreaming.audience.view.viewpager.TopTabsViewpager;
import com.dalveren.live.livestreaming.feature.indicator.SSZLiveIndicator;
import com.dalveren.tw.dfpluginshopee7.R;

/** The views of the top tabs' layout (live_streaming_audience_fullscreen_doublecolumn_indicator). */
public final class FeedBinding {
    public final SSZLiveIndicator indicator;
    public final ImageView closeButton;
    public final ImageView searchButton;
    public final ImageView startLiveButton;
    public final ConstraintLayout layout;
    public final TopTabsViewpager viewPager;
    public final ViewStub bubbleStub;
    /** The back button that the live screen's top tabs show (iv_live_back). */
    public final ImageView backButton;

    public FeedBinding(SSZLiveIndicator indicator, ImageView closeButton, ImageView searchButton,
            ImageView startLiveButton, ConstraintLayout layout, TopTabsViewpager viewPager,
            ViewStub bubbleStub) {
        this.indicator = indicator;
        this.closeButton = closeButton;
        this.searchButton = searchButton;
        this.startLiveButton = startLiveButton;
        this.layout = layout;
        this.viewPager = viewPager;
        this.bubbleStub = bubbleStub;
        this.backButton = layout.findViewById(R.id.iv_live_back);
    }
}
