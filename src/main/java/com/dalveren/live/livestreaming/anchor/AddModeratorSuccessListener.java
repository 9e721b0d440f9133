package com.dalveren.live.livestreaming.anchor;

import com.dalveren.live.livestreaming.feature.danmaku.entity.DanmakuOptEntity;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.ToastUtils;
import com.dalveren.tw.dfpluginshopee7.R;

/** A viewer was made moderator from a comment: the host is told so. */
public final class AddModeratorSuccessListener implements Runnable {
    private final LiveStreamingAnchorActivity activity;
    private final DanmakuOptEntity entity;
    private final long uid;

    public AddModeratorSuccessListener(LiveStreamingAnchorActivity activity, DanmakuOptEntity entity, long uid) {
        this.activity = activity;
        this.entity = entity;
        this.uid = uid;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            ToastUtils.showShortToast(activity, ResourceUtils.getString(R.string.live_streaming_moderator_add_as_moderator_popup_toast));
        }
    }
}
