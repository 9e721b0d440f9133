/*
 * Draggable floating view that inflates the debug tool layout into itself and then builds two
 * helpers, a DebugButtonPanel and a BigWindowHolder, from its root view. The FloatWindowManager
 * model is kept so listeners such as ToggleClickListener can flip its debug flag. The hidden and
 * expanded flags are public state not touched here.
 */
package com.dalveren.luban.module.ui.business.window.big;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dalveren.luban.module.ui.business.window.FloatDragLayout;
import com.dalveren.luban.module.ui.business.window.FloatWindowManager;
import com.dalveren.tw.R;

import kotlin.ResultKt;

import org.jetbrains.annotations.NotNull;

public final class BigWindowView extends FloatDragLayout {

    @NotNull
    public final DebugButtonPanel dataPanel;
    @NotNull
    public final BigWindowHolder msgPanel;

    @NotNull
    public final FloatWindowManager model;

    public boolean hidden;
    public boolean expanded;

    public BigWindowView(@NotNull Context context, @NotNull FloatWindowManager model) {
        super(context);
        this.model = model;
        try {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_debug_tool, null);
            // Padding is in pixels: 50 on the left and right, 20 at the bottom, none on top.
            view.setPadding(50, 0, 50, 20);
            this.addView(view);
        } catch (Throwable e) {
            // inflation failures are swallowed
            ResultKt.createFailure(e);
        }
        // Both helpers look up their views through this root, so they are built after the layout
        // is added; if inflation failed, those lookups find none of the layout's views.
        View rootView = getRootView();
        this.dataPanel = new DebugButtonPanel(context, rootView);
        this.msgPanel = new BigWindowHolder(context, rootView);
    }

    public void setOnBigCallback(OnClickListener callback) {
        super.setCallback(callback);
    }
}
