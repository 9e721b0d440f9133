/*
 * Pairs a processor with an event log so that both can be handed on wherever an UploadMarker is
 * expected.
 */
package com.dalveren.livenesscheckaurora.core;

import com.dalveren.livenesscheckaurora.video.VideoUploader;

public final class LivenessProcessorCallback implements VideoUploader.UploadMarker {

    public final LivenessEventLog listener;
    public final LivenessCheckProcessor processor;

    public LivenessProcessorCallback(LivenessCheckProcessor processor, LivenessEventLog listener) {
        this.processor = processor;
        this.listener = listener;
    }
}
