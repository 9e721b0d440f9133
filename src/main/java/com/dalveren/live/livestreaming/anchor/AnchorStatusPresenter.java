package com.dalveren.live.livestreaming.anchor;

import com.dalveren.live.livestreaming.anchor.network.task.AnchorStatusTask;
import com.dalveren.live.livestreaming.log.LiveLog;

/**
 * Decides from the host's session status where the live screen starts: an already live session
 * (the host came back to it) goes on live, any other starts in preview. Either way, and also when
 * the status could not be had, the session's preview is loaded next.
 */
public class AnchorStatusPresenter {
    public final AnchorManager manager;
    public final AnchorStatusTask statusTask = new AnchorStatusTask();

    public AnchorStatusPresenter(AnchorManager manager) {
        this.manager = manager;
    }

    public void onStatus(AnchorStatusTask.Status status) {
        boolean live = status != null && status.status == AnchorStatusTask.STATUS_LIVE;
        manager.streamStatus = live ? AnchorManager.STATUS_LIVE : AnchorManager.STATUS_PREVIEW;
        manager.dataSource.fetchPreview(manager.requestParams, manager);
    }

    public void onStatusError(int code, String message) {
        LiveLog.error("anchor status failed: " + code + " " + message);
        manager.streamStatus = AnchorManager.STATUS_PREVIEW;
        manager.dataSource.fetchPreview(manager.requestParams, manager);
    }
}
