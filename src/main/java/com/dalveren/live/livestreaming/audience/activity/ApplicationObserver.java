/*
 * Brings the audience activity back to the front when the observed lifecycle resumes while that
 * activity is still in picture-in-picture mode. Before doing so it may release the shared cached
 * player.
 */
package com.dalveren.live.livestreaming.audience.activity;

import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalveren.live.livestreaming.audience.PlayerReuseHelper;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.live.utils.LivePlayerCache;

public class ApplicationObserver implements LifecycleObserver {
    public LiveStreamingAudienceActivity activity;

    public ApplicationObserver(LiveStreamingAudienceActivity activity) {
        this.activity = activity;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onForeground() {
        if (activity != null) {
            // 当从其他app跳回直播间，且还在画中画模式，此时要关闭，回到跳回直播间状态
            if (activity.isInPipMode() && activity.pipEntered) {
                // The cached player is released only when the page params allow reuse for their
                // source and the reuse experiment flag is on. A null pageParams skips the release.
                boolean og = activity.pageParams != null
                        && PlayerReuseHelper.canReusePlayer(activity.pageParams.getSource(),
                                activity.pageParams.shouldReusePlayer);
                if (og && AbTestConfig.reusePlayerEnabled) {
                    LivePlayerCache.getInstance().release();
                }
                try {
                    Intent intent = new Intent(activity, LiveStreamingAudienceActivity.class);
                    // REORDER_TO_FRONT moves the existing activity instance forward instead of
                    // stacking a new one. Any failure to start it is swallowed.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.startActivity(intent);
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
