package com.dalveren.live.livestreaming.feature.costream.tasks;

import com.dalveren.live.livestreaming.common.data.NullEntity;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livestreaming.network.common.NetworkTask;

/** Logs how the live server took a co-stream status update. */
public class CoStreamStatusCallback implements NetworkTask.TaskCallback<NullEntity> {
    private final CoStreamStatusTask.Params params;

    public CoStreamStatusCallback(CoStreamStatusTask.Params params) {
        this.params = params;
    }

    @Override
    public void onSuccess(NullEntity data) {
        LiveLog.log("co-stream " + params.coStreamId + " status " + params.status + " updated");
    }

    @Override
    public void onError(int code, String message) {
        LiveLog.error("co-stream " + params.coStreamId + " status " + params.status + " failed: " + code + " " + message);
    }
}
