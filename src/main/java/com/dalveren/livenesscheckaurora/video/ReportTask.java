/*
 * Builds upload statistics from the given events through the recorder. It passes them, together
 * with the source, result and extra data held by the session, to that session's result listener.
 */
package com.dalveren.livenesscheckaurora.video;

import com.dalveren.livenesscheckaurora.biz.LivenessVideoUploader;
import com.dalveren.livenesscheckaurora.biz.ResultCallback;
import com.dalveren.livenesscheckaurora.tracking.UbtTrackingSession;

import java.util.List;

public final class ReportTask implements Runnable {
    public final VideoUploader recorder;

    public final LivenessVideoUploader.CheckSource session;

    public final List events;

    public ReportTask(VideoUploader recorder, LivenessVideoUploader.CheckSource session, List events) {
        this.recorder = recorder;
        this.session = session;
        this.events = events;
    }

    @Override
    public final void run() {
        UbtTrackingSession.TrackingEvent2 statsEvent = this.recorder.buildUploadStats(this.events);
        // The session is cast to ResultCallback to reach its listener and the stored values.
        ResultCallback callback = (ResultCallback) this.session;
        callback.listener.onResult(callback.source, callback.result, statsEvent, callback.extra);
    }
}
