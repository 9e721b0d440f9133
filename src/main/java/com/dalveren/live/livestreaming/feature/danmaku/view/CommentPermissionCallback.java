package com.dalveren.live.livestreaming.feature.danmaku.view;

import com.dalveren.live.livestreaming.common.data.NullEntity;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livestreaming.network.common.NetworkTask;

/** Once the server took the change, the public screen's list of commenting viewers follows it. */
public final class CommentPermissionCallback implements NetworkTask.TaskCallback<NullEntity> {
    private final PublicScreenView view;
    private final boolean disallow;
    private final long userId;

    public CommentPermissionCallback(PublicScreenView view, boolean disallow, long userId) {
        this.view = view;
        this.disallow = disallow;
        this.userId = userId;
    }

    @Override
    public void onSuccess(NullEntity data) {
        view.updateCommentingUser(!disallow, userId);
    }

    @Override
    public void onError(int code, String message) {
        LiveLog.info("comment permission failed: " + code + " " + message);
    }
}
