/*
 * Returns whether the calling thread's /proc schedstat file is readable, so the answer depends on
 * which thread invokes it.
 */
package com.dalveren.app.infra.concurrency.impl;

import java.io.File;

import kotlin.jvm.functions.Function0;

/**
 * Checks whether the current thread's schedstat file is readable.
 */
public final class SchedStatChecker implements Function0 {
    @Override
    public final Object invoke() {
        return new File("/proc/self/task/" + android.os.Process.myTid() + "/schedstat").canRead();
    }
}
