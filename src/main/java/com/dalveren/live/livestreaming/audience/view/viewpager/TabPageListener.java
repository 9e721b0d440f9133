package com.dalveren.live.livestreaming.audience.view.viewpager;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.dalveren.live.livestreaming.feature.tracking.CommentTracker;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.google.gson.JsonObject;

/** Follows the top tabs: the tab in front is noted and tracked, and the cube pager hears whether it shows. */
public class TabPageListener extends ViewPager.SimpleOnPageChangeListener {

    public final DoubleColumnFeedContainer container;
    public final Context context;

    public TabPageListener(DoubleColumnFeedContainer container, Context context) {
        this.container = container;
        this.context = context;
    }

    @Override
    public void onPageSelected(int position) {
        container.selectedTab = position;
        if (container.fullScreenCubePager != null) {
            container.fullScreenCubePager.setShowing(position == 1);
        }
        JsonObject data = new JsonObject();
        data.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
        data.addProperty("tab_name", container.tabTitles.get(position));
        data.addProperty("location", position);
        CommentTracker.trackEvent(context, "click", "streaming_top_tab_page", "top_tabs", "tab", data);
    }
}
