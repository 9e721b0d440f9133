/*
 * Runnable that constructs a CameraSurfaceHelper from its stored arguments, publishes it through
 * an atomic reference, and counts down a latch when the attempt ends. The helper's EGL setup makes
 * its context current on whichever thread runs this task.
 */
package com.dalveren.sz.sargeras.camera.core;

import android.os.Handler;
import android.os.HandlerThread;

import com.dalveren.sz.sargeras.utils.SSPEditorLogger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class SurfaceCreateTask implements Runnable {
    private static final String TAG = "l0";

    public final AtomicReference surfaceRef;
    public final Handler handler;
    public final String session;
    public final boolean useGl;
    public final boolean vtraceEnabled;
    public final CountDownLatch latch;
    public final HandlerThread handlerThread;

    // @formatter:off
    public SurfaceCreateTask(Handler handler, String session, boolean useGl, boolean vtraceEnabled, AtomicReference surfaceRef, HandlerThread handlerThread, CountDownLatch latch) {
        this.handler = handler;
        this.session = session;
        this.useGl = useGl;
        this.vtraceEnabled = vtraceEnabled;
        this.surfaceRef = surfaceRef;
        this.handlerThread = handlerThread;
        this.latch = latch;
    }
    // @formatter:on

    @Override
    public final void run() {
        // If construction throws an Exception, the reference is left unset and the handler thread
        // is asked to quitSafely.
        try {
            surfaceRef.set(new CameraSurfaceHelper(handler, session, useGl, vtraceEnabled));
        } catch (Exception e) {
            SSPEditorLogger.e(TAG, "create egl surface exception: ", e);
            handlerThread.quitSafely();
        } finally {
            // Counting down in finally releases a thread waiting on the latch after success and
            // failure alike, so the waiter must check the reference for a result.
            latch.countDown();
        }
    }
}
