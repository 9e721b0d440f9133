package com.dalveren.live.livestreaming.audience.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.live.livestreaming.audience.activity.AudienceRoomActivity;
import com.dalveren.live.livestreaming.base.streamingmode.StreamingMode;
import com.dalveren.live.livestreaming.util.ActivityUtils;

/**
 * Shows the end page's close button in portrait outside full-screen mode, and also when the page
 * is in no audience screen; hides it otherwise.
 */
public final class CloseLayoutTask implements Runnable {

    public final LiveSessionOverLayer layer;
    public final FrameLayout closeLayout;
    public final Context context;

    public CloseLayoutTask(LiveSessionOverLayer layer, FrameLayout closeLayout, Context context) {
        this.layer = layer;
        this.closeLayout = closeLayout;
        this.context = context;
    }

    @Override
    public void run() {
        if (closeLayout == null) {
            return;
        }
        AudienceRoomActivity activity = ActivityUtils.getAudienceActivity(context);
        boolean landscape = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        boolean shown = activity == null
                || (!landscape && !activity.isStreamingMode(StreamingMode.FULL_SCREEN_MODE));
        closeLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
