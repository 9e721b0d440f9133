package com.dalveren.live.livestreaming.common.expose;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** The linear layout manager of the live lists whose items are reported as they are shown. */
public class ExposeLinearLayoutManager extends LinearLayoutManager {

    /** Runs after each finished layout, when the shown items are known. */
    public Runnable layoutCompletedListener;

    public ExposeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (layoutCompletedListener != null) {
            layoutCompletedListener.run();
        }
    }
}
