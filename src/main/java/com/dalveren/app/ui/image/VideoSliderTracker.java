/*
 * Sends a "slide_bar" click event in the "video_play_thumbnail_expand" section, after the viewer's
 * onSeek callback has loaded the item's video info.
 */
package com.dalveren.app.ui.image;

import com.google.gson.JsonObject;
import com.dalveren.app.ui.image.tracking.ImageTracking;
import com.dalveren.app.util.MediaFileHandler;

public final class VideoSliderTracker implements MediaFileHandler.VideoEventListener {
    public final ImageTracking tracking;

    public VideoSliderTracker(ImageTracking imageTracking) {
        this.tracking = imageTracking;
    }

    @Override
    public final void onVideoEvent(String pageType, Long messageId, Boolean isSender, Integer duration) {
        // Every argument is unboxed before use, so a null one throws NullPointerException.
        long longValue = messageId.longValue();
        boolean booleanValue = isSender.booleanValue();
        int intValue = duration.intValue();
        JsonObject params = new JsonObject();
        // Carries a fixed business_id with the sender flag, the message id and the original
        // duration.
        params.addProperty("business_id", "1002");
        params.addProperty("is_sender", booleanValue);
        params.addProperty("message_id", Long.valueOf(longValue));
        params.addProperty("video_original_duration", Integer.valueOf(intValue));
        this.tracking.actionTracker.trackClick("slide_bar", "video_play_thumbnail_expand", pageType, params);
    }
}
