/*
 * Click handler for a FullLoadWindowView. It reads the owner's windowInfo manager and passes a
 * HideViewCoroutine built from that manager and the owner, with the main dispatcher, to the
 * coroutine call.
 */
package com.dalveren.luban.module.ui.business.window.data;

import android.view.View;

import com.dalveren.luban.module.ui.business.window.FloatWindowManager;
import com.dalveren.luban.module.ui.business.window.HideViewCoroutine;
import com.dalveren.luban.threads.AppDispatchers;
import com.dalveren.luban.threads.ApmThreadPool;

public final class DataViewClickListener implements View.OnClickListener {

    public final FullLoadWindowView owner;

    public DataViewClickListener(FullLoadWindowView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Read at click time, so the coroutine gets whatever manager the owner holds at that
        // moment.
        FloatWindowManager manager = this.owner.windowInfo;
        kotlinx.coroutines.g.c(AppDispatchers.INSTANCE, ((kotlinx.coroutines.android.f) ApmThreadPool.mainDispatcher).f, null, new HideViewCoroutine(null, manager, owner), 2, null);
    }
}
