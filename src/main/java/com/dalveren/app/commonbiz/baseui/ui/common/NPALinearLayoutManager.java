/* A vertical linear layout manager that does not animate predictive item changes (their inconsistencies crash RecyclerView). */
package com.dalveren.app.commonbiz.baseui.ui.common;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class NPALinearLayoutManager extends LinearLayoutManager {

    public NPALinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
