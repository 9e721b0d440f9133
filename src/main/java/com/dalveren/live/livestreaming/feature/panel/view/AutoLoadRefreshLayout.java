/*
 * Refresh layout built on FixSmartRefreshLayout that only adds public slots for a RecyclerView,
 * scroll range and offset values and a LoadMoreListener, and passes its constructor arguments to
 * the parent.
 */
package com.dalveren.live.livestreaming.feature.panel.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.live.livestreaming.fix.FixSmartRefreshLayout;

public class AutoLoadRefreshLayout extends FixSmartRefreshLayout {

    public RecyclerView recyclerView;
    public int scrollRange;
    public int scrollOffset;
    public LoadMoreListener loadMoreListener;

    public AutoLoadRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
