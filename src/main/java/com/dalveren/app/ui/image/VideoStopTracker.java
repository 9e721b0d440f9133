/*
 * Sends a "stop_video" click event for a stopped video, from the info that loadVideoStopInfo
 * produces in the viewer's onStop callback.
 */
package com.dalveren.app.ui.image;

import com.google.gson.JsonObject;
import com.dalveren.app.ui.image.tracking.ImageTracking;
import com.dalveren.app.util.MediaFileHandler;

public final class VideoStopTracker implements MediaFileHandler.VideoStopListener {
    public final ImageTracking tracking;

    public VideoStopTracker(ImageTracking imageTracking) {
        this.tracking = imageTracking;
    }

    @Override
    public final void onVideoStop(Long messageId, Boolean isSender, Integer duration, Integer stopDuration, String pageType) {
        long longValue = messageId.longValue();
        boolean booleanValue = isSender.booleanValue();
        int intValue = duration.intValue();
        int intValue2 = stopDuration.intValue();
        JsonObject params = new JsonObject();
        params.addProperty("business_id", "1002");
        params.addProperty("is_sender", booleanValue);
        params.addProperty("message_id", Long.valueOf(longValue));
        params.addProperty("video_original_duration", Integer.valueOf(intValue));
        // Besides the fields the other trackers send, this adds video_stop_duration from
        // stopDuration.
        params.addProperty("video_stop_duration", Integer.valueOf(intValue2));
        this.tracking.actionTracker.trackClick("stop_video", "video_play_thumbnail_expand", pageType, params);
    }
}
