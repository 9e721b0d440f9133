package com.dalveren.live.livestreaming.anchor;

import android.view.View;

import com.dalveren.live.livestreaming.common.priority.PriorityManager;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.tw.dfpluginshopee7.R;

/** The share button (kind 0): the host's share panel opens for the stream. */
public final class ShareClickListener implements View.OnClickListener {
    private final LiveStreamingAnchorActivity activity;
    private final int kind;

    public ShareClickListener(LiveStreamingAnchorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind != 0 || activity.shareManager == null) {
            return;
        }
        activity.shareManager.shareAnchor = activity.binding.shareAnchorView;
        activity.shareManager.panelTitle = ResourceUtils.getString(R.string.live_streaming_host_share_panel_title);
        PriorityManager.show(activity.shareManager, true);
    }
}
