package com.dalveren.live.livestreaming.feature.floatwindow.service;

import android.app.Activity;

import com.dalveren.live.livestreaming.audience.activity.AudienceBaseActivity;
import com.dalveren.live.livestreaming.base.FloatPageHelper;

/**
 * Hears the app's pages while the float window shows: once an audience screen, which shows the
 * rooms itself, comes to the front again, the window is dismissed and playback goes on there.
 */
public class FloatPageListener implements FloatPageHelper.PageListener {

    private final FloatServiceCallback service;

    public FloatPageListener(FloatServiceCallback service) {
        this.service = service;
    }

    @Override
    public void onPageResumed(Activity activity) {
        if (activity instanceof AudienceBaseActivity) {
            service.onPlaybackStateChanged(true, false);
        }
    }
}
