package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtefen.android.uikit.tab.TabView;

/**
 * The app's tabs: the UI kit's tabs with an indicator under the header of the tab shown and a
 * shadow under the headers.
 */
public class MaterialTabView extends TabView {

    public ShadowContainer shadowContainer;
    public TabIndicator tabIndicator;
    /** How the tabs look, which the image screens' component injects. */
    public TabStyleHelper tabStyleHelper;

    public MaterialTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerRow.setElevation(4 * getResources().getDisplayMetrics().density);
    }

    /** The indicator is drawn over the headers, under the header of the tab shown. */
    public void setTabIndicator(TabIndicator indicator) {
        tabIndicator = indicator;
        headerRow.setForeground(indicator);
        indicator.setPosition(Math.max(selectedIndex, 0));
    }

    /** How far the headers' shadow reaches, in pixels; 0 for none. */
    public void setShadowOffset(int offset) {
        headerRow.setElevation(offset);
    }

    @Override
    public void setSelectedIndex(int index) {
        super.setSelectedIndex(index);
        if (tabIndicator != null) {
            tabIndicator.setPosition(selectedIndex);
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        pages.clear();
    }
}
