package com.dalveren.live.livestreaming.feature.indicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.dalveren.live.livestreaming.feature.indicator.impl.IndicatorNavigator;

/** A row of tab titles that follows its pager: the title of the page in front is selected. */
public class CommonNavigator extends HorizontalScrollView implements IndicatorNavigator {

    /** Hands the navigator its titles. */
    public abstract static class Adapter {
        public abstract int getCount();

        public abstract View getTitleView(Context context, int index);
    }

    public final LinearLayout titleContainer;
    public Adapter adapter;
    public int selectedIndex;

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    /** Lays out the adapter's titles, once the indicator holds the navigator. */
    public void onAttachToIndicator() {
        titleContainer.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            titleContainer.addView(adapter.getTitleView(getContext(), i));
        }
        onPageSelected(selectedIndex);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        selectedIndex = position;
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            titleContainer.getChildAt(i).setSelected(i == position);
        }
    }

    public void onPageScrollStateChanged(int state) {
    }
}
