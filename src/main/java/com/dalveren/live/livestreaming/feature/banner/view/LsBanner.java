package com.dalveren.live.livestreaming.feature.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.live.livestreaming.feature.banner.adapter.BannerAdapter;

/** A horizontal banner of pages (the host's incentive tasks), one page at a time. */
public class LsBanner extends FrameLayout {
    public final RecyclerView pager;
    public long updateTime;

    public LsBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        pager.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(pager);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerAdapter getAdapter() {
        return (BannerAdapter) pager.getAdapter();
    }

    public void setAdapter(BannerAdapter adapter) {
        pager.setAdapter(adapter);
    }

    public void setCurrentItem(int position) {
        pager.scrollToPosition(position);
    }
}
