package com.dalveren.live.livestreaming.anchor;

import com.dalveren.live.livestreaming.common.data.NullEntity;
import com.dalveren.live.livestreaming.network.common.NetworkTask;

/** Hears the live server's answer to ending the host's session and hands it to the event handler. */
public final class EndStreamCallback implements NetworkTask.TaskCallback<NullEntity> {
    private final AnchorEventHandler handler;

    public EndStreamCallback(AnchorEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(NullEntity data) {
        handler.onStreamEnded();
    }

    @Override
    public void onError(int code, String message) {
        handler.onStreamEndFailed(code, message);
    }
}
