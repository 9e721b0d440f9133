package com.dalveren.live.livestreaming.audience.view.viewpager;

import android.content.Context;
import android.view.View;

import com.dalveren.live.livestreaming.feature.tracking.AudienceTracker;

/** The top tabs' search button: its click is tracked. */
public class TabTrackingClick implements View.OnClickListener {

    public final DoubleColumnFeedContainer container;
    public final Context context;

    public TabTrackingClick(DoubleColumnFeedContainer container, Context context) {
        this.container = container;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        AudienceTracker.reportSearchEntry(context, false);
    }
}
