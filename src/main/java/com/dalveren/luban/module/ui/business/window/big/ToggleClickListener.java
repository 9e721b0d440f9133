/*
 * Click handler that inverts the debug flag on the big window's FloatWindowManager model. It then
 * passes a BlankScreenToastCoroutine built around that window, with the main dispatcher, to the
 * coroutine call.
 */
package com.dalveren.luban.module.ui.business.window.big;

import android.view.View;

import com.dalveren.luban.threads.AppDispatchers;
import com.dalveren.luban.threads.ApmThreadPool;

import org.jetbrains.annotations.NotNull;

public final class ToggleClickListener implements View.OnClickListener {

    @NotNull
    public final BigWindowView bigWindow;

    public ToggleClickListener(@NotNull BigWindowView bigWindow) {
        this.bigWindow = bigWindow;
    }

    @Override
    public void onClick(View v) {
        bigWindow.model.debugMode ^= true;
        // Called only after the flip, so anything this coroutine reads from the model already
        // holds the new flag value.
        kotlinx.coroutines.g.c(AppDispatchers.INSTANCE, ((kotlinx.coroutines.android.f) ApmThreadPool.mainDispatcher).f, null, new BlankScreenToastCoroutine(bigWindow), 2, null);
    }
}
