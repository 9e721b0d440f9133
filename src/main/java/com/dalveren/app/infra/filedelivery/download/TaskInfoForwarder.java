/*
 * Turns a download-task event into the SDK's task record and forwards it to the event sink, once
 * per invoke. Every field is copied across unchanged.
 */
package com.dalveren.app.infra.filedelivery.download;

import com.dalveren.app.infra.filedelivery.download.api.DownloadTaskEvent;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TaskInfoForwarder implements Function1 {
    public final FileDownloadSdk.DownloadEventSink eventSink;

    public TaskInfoForwarder(FileDownloadSdk.DownloadEventSink downloadEventSink) {
        this.eventSink = downloadEventSink;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast throws ClassCastException if the function is called with anything other than a
        // DownloadTaskEvent.
        DownloadTaskEvent event = (DownloadTaskEvent) obj;
        // Reading the constant makes sure the factory class is loaded.
        int noFlags = AndroidFileDownloadSdkFactory.NO_FLAGS;
        String id = event.id;
        String name = event.name;
        String type = event.type;
        String source = event.source;
        String status = event.status;
        String message = event.message;
        Long startedAt = event.startedAt;
        Long finishedAt = event.finishedAt;
        Map<String, String> extras = event.extras;
        // The constructor takes the two timestamps first and the strings after them, so its
        // argument order differs from the event's field order.
        FileDownloadSdk.DownloadTaskInfo info = new FileDownloadSdk.DownloadTaskInfo(startedAt, finishedAt, id, name, type, source, status, message, extras);
        this.eventSink.accept(info);
        return Unit.INSTANCE;
    }
}
