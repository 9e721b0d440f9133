package com.dalveren.live.livestreaming.anchor.view;

import android.widget.CompoundButton;

import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingAnchorConfigEntity;
import com.dalveren.live.livestreaming.log.LiveLog;

/** The host ticks or unticks "notify followers" while the quota allows it. */
final class NotifyCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final LivePageBottomView view;
    private final LiveStreamingAnchorConfigEntity.NotiQuota quota;

    NotifyCheckedChangeListener(LivePageBottomView view, LiveStreamingAnchorConfigEntity.NotiQuota quota) {
        this.view = view;
        this.quota = quota;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        view.notifyFollowers = isChecked;
        LiveLog.log("notify followers " + isChecked + ", quota " + quota.getQuota());
    }
}
