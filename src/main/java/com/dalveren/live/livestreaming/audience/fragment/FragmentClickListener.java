package com.dalveren.live.livestreaming.audience.fragment;

import android.content.Context;
import android.view.View;

import com.dalveren.live.livestreaming.feature.tracking.CommentTracker;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.google.gson.JsonObject;

/** A button of the audience's top tabs; its click is tracked under its target (1 create_streaming). */
public class FragmentClickListener implements View.OnClickListener {

    public final View owner;
    public final Context context;
    public final int target;

    public FragmentClickListener(View owner, Context context, int target) {
        this.owner = owner;
        this.context = context;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        JsonObject data = new JsonObject();
        data.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
        CommentTracker.trackEvent(context, "click", "streaming_top_tab_page", "",
                target == 1 ? "create_streaming" : "", data);
    }
}
