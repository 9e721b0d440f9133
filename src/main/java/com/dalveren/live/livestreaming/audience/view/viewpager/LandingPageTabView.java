package com.dalveren.live.livestreaming.audience.view.viewpager;

import android.content.Context;
import android.widget.FrameLayout;

import com.dalveren.live.livestreaming.audience.activity.AudienceRoomActivity;
import com.dalveren.live.livestreaming.base.streamingmode.StreamingMode;
import com.google.gson.JsonArray;

/** The top tabs' landing page tab, which shows where the rooms show and tracks with the tabs. */
public class LandingPageTabView extends FrameLayout {

    public StreamingMode streamingMode = StreamingMode.IN_HOMEPAGE;
    public JsonArray trackingParams = new JsonArray();

    /** The live screen that the tab shows in, null in the home page. */
    public AudienceRoomActivity activity;

    public LandingPageTabView(Context context) {
        super(context);
    }

    public void setActivity(AudienceRoomActivity activity) {
        this.activity = activity;
    }
}
