package com.dalveren.live.livestreaming.common.expose;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The linear layout manager of the live lists whose items are reported as they are shown. */
public class ExposeLinearLayoutManager extends LinearLayoutManager {

    public ExposeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
