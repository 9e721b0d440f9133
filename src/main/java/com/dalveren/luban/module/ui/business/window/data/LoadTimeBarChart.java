/*
 * Draws load-time debug items as a row of bottom-aligned bars inside a container view, each bar's
 * height proportional to the item's area rate. showItems rebuilds everything from a list and keeps
 * the bar views in bars, so highlight can repaint them all gray before marking one red. While
 * building, it selects the last item through onSelected. Taps go through BarClickListener, which
 * calls the same callback and highlight.
 */
package com.dalveren.luban.module.ui.business.window.data;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalveren.luban.api.fullload.LoadTimeDebugItem;
import com.dalveren.luban.common.utils.device.DeviceUtils;
import com.dalveren.luban.common.utils.screen.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class LoadTimeBarChart {

    @NotNull
    public final ViewGroup container;
    @NotNull
    public final ArrayList<View> bars;
    @NotNull
    public final ColorDrawable grayDrawable;
    @NotNull
    public final ColorDrawable highlightDrawable;
    /**
     * Screen density from DeviceUtils, used to turn dp values into pixels.
     */
    public final double scale;
    /**
     * A tenth of the width from ScreenUtils, shared by every bar and its frame.
     */
    public final int barWidth;
    /**
     * 130 dp in pixels; at density 2.0 this is 260.
     */
    public final int maxHeight;

    @NotNull
    public final Function2<LoadTimeDebugItem, Integer, Unit> onSelected;

    public LoadTimeBarChart(@NotNull ViewGroup container,
                            @NotNull Function2<? super LoadTimeDebugItem, ? super Integer, Unit> onSelected) {
        this.container = container;
        this.onSelected = (Function2<LoadTimeDebugItem, Integer, Unit>) onSelected;
        this.bars = new ArrayList<>();
        this.grayDrawable = new ColorDrawable(Color.GRAY);
        this.highlightDrawable = new ColorDrawable(Color.RED);
        this.scale = DeviceUtils.INSTANCE.getDensity();
        this.barWidth = new ScreenUtils(0,1,null).getWidth() / 10;
        this.maxHeight = (int) (130 * scale);
    }

    public void showItems(@NotNull List<LoadTimeDebugItem> items) {
        // Clearing the views and the list together keeps bars in step with the container's
        // children, so highlight touches only the current bars.
        container.removeAllViews();
        bars.clear();

        // An empty list leaves the container empty and never calls onSelected.
        if (!items.isEmpty()) {
            int lastIndex = items.size() - 1;
            double max = 0;
            for (LoadTimeDebugItem item : items) {
                max = Math.max(max, item.getAreaRate());
            }

            int index = 0;
            for (final LoadTimeDebugItem item : items) {
                int i = index++;
                // Guards the running index against int overflow.
                if(i < 0) CollectionsKt.throwIndexOverflow();
                // the last item starts out selected
                final boolean isLast = i == lastIndex;

                Context ctx = container.getContext();
                FrameLayout layout = new FrameLayout(ctx);
                layout.setForegroundGravity(Gravity.BOTTOM);

                View bar = new View(container.getContext());
                bar.setBackground(grayDrawable);
                bar.setWillNotDraw(false);
                bars.add(bar);

                // bar height relative to the largest area rate, at least one density unit
                int h = (int) (item.getAreaRate() * maxHeight / max);
                // Example: a computed 1 px at density 2.0 is raised to 2 px.
                int barHeight = h < scale ? (int) scale : h;
                layout.addView(bar, new FrameLayout.LayoutParams(barWidth, barHeight, Gravity.BOTTOM));

                // The frame, not the bar, takes clicks, so the whole column height is tappable.
                layout.setOnClickListener(new BarClickListener(this, item, i, bar));

                if (isLast) {
                    // Selection runs before this frame is added to the container; it still holds,
                    // because the only later bars are this last one, already red, and none follow.
                    this.onSelected.invoke(item, i);
                    highlight(bar);
                }

                // Each frame is barWidth wide and as tall as the container.
                this.container.addView(layout, new ViewGroup.LayoutParams(barWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * Resetting every tracked bar to gray keeps at most one tracked bar red; the passed view is
     * painted red even if it is not in bars.
     */
    public void highlight(View barView) {
        for (View view : this.bars) {
            view.setBackground(grayDrawable);
        }
        barView.setBackground(highlightDrawable);
    }

}
