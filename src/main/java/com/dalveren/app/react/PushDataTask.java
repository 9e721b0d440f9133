/*
 * Background task that preloads page navigation data for a push payload.
 */
package com.dalveren.app.react;

import com.dalveren.app.react.protocol.PushData;
import com.dalveren.threadpool.ThreadTask;

import kotlin.Unit;

public final class PushDataTask implements ThreadTask {

    public final PushData pushData;

    public PushDataTask(PushData pushData) {
        this.pushData = pushData;
    }

    @Override
    public final Object onDoTask() {
        PushData pushData = this.pushData;
        // Any Throwable from preloading is swallowed and Unit is returned either way, so onDoTask
        // never throws and its result cannot tell success from failure.
        try {
            PageNavigationPreloadHandler.INSTANCE.preload(pushData);
            return Unit.INSTANCE;
        } catch (Throwable e) {
            return Unit.INSTANCE;
        }
    }
}
