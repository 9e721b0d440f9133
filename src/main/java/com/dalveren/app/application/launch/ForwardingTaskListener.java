/*
 * Intercepts each upload so the shared launch timing tracker can add its data to the event before
 * the wrapped callback receives it.
 */
package com.dalveren.app.application.launch;

import com.google.gson.s;
import com.dalveren.alpha.alphastart.task.TaskRecordManager;
import com.dalveren.app.application.shopeetask.LaunchTaskStatusCallback;

import org.jetbrains.annotations.NotNull;

/**
 * Passes upload events to the launch timing tracker, then to the delegate.
 */
public final class ForwardingTaskListener implements TaskRecordManager.UploadListener {

    @NotNull
    public final LaunchTaskStatusCallback delegate;

    public ForwardingTaskListener(@NotNull LaunchTaskStatusCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onUpload(@NotNull s eventJson, @NotNull s topJson) {
        try {
            // Runs first so that the delegate uploads an event that already carries the timing
            // fields.
            LaunchTiming.timingMonitor.writeTo(eventJson);
        } catch (Exception ignore) {
            // Failures here must not block the delegate
        }
        delegate.onUpload(eventJson, topJson);
    }
}
