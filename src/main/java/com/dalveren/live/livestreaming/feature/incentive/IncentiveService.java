package com.dalveren.live.livestreaming.feature.incentive;

import com.dalveren.live.livestreaming.feature.tracking.StreamingTracker;
import com.google.gson.JsonObject;

/** The streamer incentive's service: the bubbles of its tasks that showed are reported. */
public class IncentiveService {

    public void onBubbleShown(long taskId) {
        JsonObject data = new JsonObject();
        data.addProperty("task_id", taskId);
        StreamingTracker.track(null, "impression", "streaming_top_tab_page", "",
                "incentive_task_bubble", data);
    }
}
