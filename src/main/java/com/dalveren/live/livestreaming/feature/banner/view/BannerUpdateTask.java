package com.dalveren.live.livestreaming.feature.banner.view;

import com.dalveren.live.livestreaming.feature.banner.adapter.BannerAdapter;

import java.util.List;

/** Puts the merged items into the banner's adapter and, when a task just completed, turns to its page. */
public class BannerUpdateTask implements Runnable {
    public final LsBanner banner;
    public final BannerAdapter adapter;
    public final List items;
    public final long elapsedTime;
    public final int targetPosition;

    public BannerUpdateTask(LsBanner banner, BannerAdapter adapter, List items, long elapsedTime, int targetPosition) {
        this.banner = banner;
        this.adapter = adapter;
        this.items = items;
        this.elapsedTime = elapsedTime;
        this.targetPosition = targetPosition;
    }

    @Override
    public void run() {
        if (adapter == null) {
            return;
        }
        adapter.setItems(items);
        banner.updateTime = elapsedTime;
        if (targetPosition >= 0) {
            banner.setCurrentItem(targetPosition);
        }
    }
}
