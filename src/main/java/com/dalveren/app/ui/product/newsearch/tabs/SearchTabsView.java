package com.dalveren.app.ui.product.newsearch.tabs;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.dalveren.app.util.UiEventBus;

/** A list of the search screen's tabs, with what the search screen's component injects into it. */
public abstract class SearchTabsView extends FrameLayout {

    public UiEventBus uiEventBus;
    public Activity activity;
    public SearchTabTrackingHolder trackingHolder;

    public SearchTabsView(Context context) {
        super(context);
    }
}
