/*
 * Factory that builds a fresh TaskTimingTracker on each call; TimingLazyHolder invokes it at most
 * once.
 */
package com.dalveren.app.application.launch;

import com.dalveren.app.application.shopeetask.timing.TaskTimingTracker;

import kotlin.jvm.functions.Function0;

public final class TimingFactoryFunction implements Function0 {
    @Override
    public final Object invoke() {
        return new TaskTimingTracker();
    }
}
