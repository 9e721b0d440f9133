/*
 * Forwards a finished liveness result to LivenessCheckProcessor.submitCameraApm, pairing the
 * result's processor and listener with the recorder's retryCount and startTime. The result must be
 * a LivenessProcessorCallback, or the casts throw.
 */
package com.dalveren.livenesscheckaurora.video;

import com.dalveren.livenesscheckaurora.core.LivenessCheckProcessor;
import com.dalveren.livenesscheckaurora.core.LivenessProcessorCallback;

public final class ResultNotifyTask implements Runnable {

    public final VideoUploader recorder;
    public final VideoUploader.UploadMarker result;

    public ResultNotifyTask(VideoUploader recorder, VideoUploader.UploadMarker result) {
        this.recorder = recorder;
        this.result = result;
    }

    @Override
    public void run() {
        VideoUploader self = recorder;
        LivenessCheckProcessor.submitCameraApm(
                ((LivenessProcessorCallback) result).processor,
                ((LivenessProcessorCallback) result).listener, self.retryCount, self.startTime);
    }
}
