/*
 * Builds submission info for the given files through the manager and passes it, together with the
 * context, result and extras stored on the request, to the request's handler.onResult.
 */
package com.dalveren.livenesscheckaurora.video;

import com.dalveren.livenesscheckaurora.biz.NewLcFlowHandler;
import com.dalveren.livenesscheckaurora.biz.ResultCallback;
import com.dalveren.livenesscheckaurora.tracking.UbtTrackingSession;

import java.util.List;

public final class TrackingUploadTask implements Runnable {
    public final VideoFileManager manager;
    public final NewLcFlowHandler.VideoFlowContext request;
    public final List files;

    public TrackingUploadTask(VideoFileManager manager, NewLcFlowHandler.VideoFlowContext request, List files) {
        this.manager = manager;
        this.request = request;
        this.files = files;
    }

    @Override
    public final void run() {
        UbtTrackingSession.SubmissionInfo uploadInfo = manager.buildUploadInfo(files);
        // The request must be a ResultCallback instance; any other VideoFlowContext throws
        // ClassCastException before the handler is called.
        ResultCallback resultCallback = (ResultCallback) request;
        resultCallback.handler.onResult(resultCallback.context, resultCallback.result, uploadInfo, resultCallback.extras);
    }
}
