package com.dalveren.live.livestreaming.audience.activity;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.live.livestreaming.base.SimpleActivityLifecycleCallbacks;

/**
 * Registered while the live screen is in picture-in-picture: when the viewer opens another screen
 * of the app, the live screen leaves picture-in-picture and comes to the front again.
 */
public class PipLifecycleCallbacks extends SimpleActivityLifecycleCallbacks {

    public final AudienceBaseActivity activity;

    public PipLifecycleCallbacks(AudienceBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResumed(Activity other) {
        if (other == activity || !(activity instanceof AudienceRoomCallback)
                || !((AudienceRoomCallback) activity).isInPipMode()) {
            return;
        }
        try {
            Intent intent = new Intent(activity, activity.getClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(intent);
        } catch (Throwable ignored) {
        }
    }
}
