package com.dalveren.live.livestreaming.feature.danmaku.view;

import com.dalveren.live.livestreaming.common.data.NullEntity;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livestreaming.network.common.NetworkTask;

/** Hears the server's answer to the host's comment options; a failure is logged. */
public final class DanmakuOptionCallback implements NetworkTask.TaskCallback<NullEntity> {
    public final PublicScreenView view;

    public DanmakuOptionCallback(PublicScreenView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(NullEntity data) {
        // The options are in force on the server; the screen already shows them.
    }

    @Override
    public void onError(int code, String message) {
        LiveLog.info("danmaku option failed: " + code + " " + message);
    }
}
