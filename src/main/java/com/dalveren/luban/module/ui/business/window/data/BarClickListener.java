/*
 * Click handler for one bar of a LoadTimeBarChart. It reports the bar's item and index to the
 * chart's onSelected callback and then highlights that bar, the same two steps the chart runs for
 * its last bar.
 */
package com.dalveren.luban.module.ui.business.window.data;

import android.view.View;

import com.dalveren.luban.api.fullload.LoadTimeDebugItem;

public final class BarClickListener implements View.OnClickListener{

    public final LoadTimeBarChart panel;
    public final LoadTimeDebugItem item;
    public final int index;
    public final View bar;

    public BarClickListener(LoadTimeBarChart panel, LoadTimeDebugItem item, int i, View bar) {
        this.panel = panel;
        this.item = item;
        this.index = i;
        this.bar = bar;
    }


    @Override
    public void onClick(View v) {
        this.panel.onSelected.invoke(item, index);
        panel.highlight(bar);
    }
}
