package com.dalveren.live.livestreaming.audience.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

/**
 * Registered while the live screen is in picture-in-picture: when the viewer opens another screen
 * of the app, the live screen leaves picture-in-picture and comes to the front again.
 */
public class PipLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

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

    @Override
    public void onActivityCreated(Activity other, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity other) {
    }

    @Override
    public void onActivityPaused(Activity other) {
    }

    @Override
    public void onActivityStopped(Activity other) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity other, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity other) {
    }
}
