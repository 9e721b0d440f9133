/*
 * Installs the given frame-marker source as the recorder's videoConfig, which FinishRecordingTask
 * uses to build markers and ReleaseTask clears.
 */
package com.dalveren.livenesscheckaurora.video;

public final class SetCallbackTask implements Runnable {
    public final VideoUploader recorder;

    public final FrameMarkers callback;

    public SetCallbackTask(VideoUploader recorder, FrameMarkers callback) {
        this.recorder = recorder;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.recorder.videoConfig = this.callback;
    }
}
