package com.dalveren.live.livestreaming.audience.view.viewpager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dalveren.live.livestreaming.feature.indicator.buildins.commonnavigator.CommonNavigator;
import com.dalveren.live.livestreaming.ktx.DimenUtils;

/** The top tabs' titles: a tap on one turns the tabs to it; the selected one shows white. */
public class TitleAdapter extends CommonNavigator.Adapter {

    public final DoubleColumnFeedContainer container;

    public TitleAdapter(DoubleColumnFeedContainer container) {
        this.container = container;
    }

    @Override
    public int getCount() {
        return container.tabTitles.size();
    }

    @Override
    public View getTitleView(Context context, final int index) {
        TextView title = new TextView(context);
        title.setText(container.tabTitles.get(index));
        title.setGravity(Gravity.CENTER);
        title.setTextSize(16);
        int padding = (int) DimenUtils.dpToPx(8);
        title.setPadding(padding, 0, padding, 0);
        title.setTextColor(new ColorStateList(
                new int[][] {{android.R.attr.state_selected}, {}},
                new int[] {Color.WHITE, Color.argb(0x99, 0xFF, 0xFF, 0xFF)}));
        title.setOnClickListener(v -> container.binding.viewPager.setCurrentItem(index));
        return title;
    }
}
