/*
 * Feeds a tab strip from a list of tab entries. Each position gets a title cell, styled by the
 * optional TabsConfig, and a lazily built WebTabView for that entry's "url" value. Content views
 * are cached by position in tabViews, so getTabView only finds tabs that g has already created.
 */
package com.dalveren.app.container.web.ui.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixtefen.android.uikit.tab.GTabView;
import com.google.gson.m;
import com.google.gson.p;
import com.dalveren.app.commonbiz.baseui.ui.product.add.ImageTabCell;
import com.dalveren.app.commonbiz.baseui.util.RtlUtil;
import com.dalveren.app.container.web.web1.protocol.TabsConfig;

import java.util.Hashtable;

public class WebTabAdapter extends com.ixtefen.android.uikit.tab.a implements GTabView.i {
    public final m tabs;
    public final TabsConfig tabsConfig;
    public final TabHost host;
    /**
     * Entries are never removed, so each tab's view is built once per adapter and then reused.
     */
    public final Hashtable<Integer, WebTabView> tabViews = new Hashtable<>();

    public WebTabAdapter(p tabsData, TabHost host, TabsConfig tabsConfig) {
        this.tabs = tabsData.g();
        this.host = host;
        this.tabsConfig = tabsConfig;
    }

    @Override
    public View e(Context context) {
        return null;
    }

    @Override
    public LinearLayout.LayoutParams c(int position, Context context) {
        // -2 is LayoutParams.WRAP_CONTENT in both directions.
        return new LinearLayout.LayoutParams(-2, -2);
    }

    @Override
    public int d() {
        return tabs.size();
    }

    @Override
    public com.ixtefen.android.uikit.tab.cell.b h(int position, Context context) {
        // Cell width is the screen width, minus the value from a(49) while the trailing view is
        // visible, divided by d() using integer division. E.g. 1080 minus 147 over 3 tabs gives
        // 311, or 360 without the trailing view. d() must be at least 1 here.
        int screenWidth = com.ixtefen.android.appkit.tools.b.h();
        int actionBarHeight = com.ixtefen.android.appkit.tools.c.a_4.a(49);
        View trailingView = this.host.trailingView;
        // Leave room for the trailing view while it is shown
        int width = (screenWidth
                - (trailingView == null || trailingView.getVisibility() != View.VISIBLE ? 0 : actionBarHeight))
                / this.d();

        ImageTabCell tabCell = new ImageTabCell(context);
        tabCell.setMinimumWidth(width);

        if (tabsConfig != null) {
            tabCell.setBackgroundColor(tabsConfig.getBarColor());
            tabCell.setSelectedColor(tabsConfig.getActiveColor());
            tabCell.setDeselectedColor(tabsConfig.getTextColor());
            tabCell.setSelectedTextSize(tabsConfig.getTextSizeActive());
            tabCell.setDeselectedTextSize(tabsConfig.getTextSize());
        }

        // The minimum width is also pushed to the first child and to that child's first child,
        // which must be a ViewGroup for the cast to succeed.
        tabCell
                .getChildAt(0)
                .setMinimumWidth(width);
        ((ViewGroup) (tabCell.getChildAt(0)))
                .getChildAt(0)
                .setMinimumWidth(width);


        tabCell.setTitle(tabs.r(position).h().u("name").l());

        tabCell.setOnTouchListener(new TabTouchListener(this));

        return tabCell;
    }

    @Override
    public com.ixtefen.android.uikit.tab.cell.a g(int position, Context context) {
        WebTabView tabView = tabViews.get(position);

        if (tabView == null) {
            tabView = new WebTabView(context, position, tabs.r(position).h().u("url").l(), host);
            // onFinishInflate is called by hand because the view is built in code rather than
            // inflated from a layout.
            tabView.onFinishInflate();
            tabView.setOnInterceptTouchListener(new TabInterceptListener(this));
            tabViews.put(position, tabView);
        }

        return tabView;
    }

    public WebTabView getTabView(int index) {
        // Tabs are laid out in reverse order for right-to-left layouts
        if (RtlUtil.isRtl) {
            // E.g. with 4 tabs, index 0 reads key 3; null comes back if that position's view has
            // not been built yet.
            index = this.d() - index - 1;
        }

        return tabViews.get(index);
    }
}
