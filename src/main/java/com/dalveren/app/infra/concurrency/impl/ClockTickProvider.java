/*
 * Returns, as a boxed Long, the whole milliseconds per kernel clock tick reported by sysconf.
 */
package com.dalveren.app.infra.concurrency.impl;

import android.system.Os;
import android.system.OsConstants;

import kotlin.jvm.functions.Function0;

/**
 * Returns the milliseconds per clock tick reported by sysconf.
 */
public final class ClockTickProvider implements Function0 {
    @Override
    public final Object invoke() {
        long clockTicks = Os.sysconf(OsConstants._SC_CLK_TCK);
        // Values below 1 become 1, which avoids division by zero; 100 ticks per second gives 10.
        if (clockTicks < 1L) {
            clockTicks = 1L;
        }
        return 1000L / clockTicks;
    }
}
