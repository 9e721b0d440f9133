/*
 * Stops a feature recorder for the shared recordSession while holding the feature manager's lock.
 * The recorder is released only when stop returns true, and release runs after the lock is
 * dropped.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.ui.view.tool.recorder.FeatureRecorder;

public final class RecorderStopTask implements Runnable {

    public final CameraFeatureManager featureHost;
    public final FeatureRecorder recorder;

    public RecorderStopTask(CameraFeatureManager featureHost, FeatureRecorder recorder) {
        this.featureHost = featureHost;
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        CameraFeatureManager localFeatureHost = this.featureHost;
        FeatureRecorder localRecorder = this.recorder;
        boolean stopped;
        // Locking on the manager instance serialises this stop with any other code synchronised on
        // the same object.
        synchronized (localFeatureHost) {
            stopped = localRecorder.stop(CameraFeatureManager.recordSession);
        }

        if (stopped) {
            localRecorder.release();
        }
    }
}
