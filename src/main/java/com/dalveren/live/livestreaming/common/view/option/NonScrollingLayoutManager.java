/*
 * A LinearLayoutManager that refuses horizontal scrolling, so OptionView's horizontal row of
 * options cannot be dragged sideways.
 */
package com.dalveren.live.livestreaming.common.view.option;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * OptionView布局管理器
 */
public final class NonScrollingLayoutManager extends LinearLayoutManager {

    public NonScrollingLayoutManager(Context context) {
        super(context);
    }

    @Override
    public final boolean canScrollHorizontally() {
        return false;
    }
}
