/*
 * Records that a video played to its end, using the info that the viewer's onFinish callback
 * loaded for the item.
 */
package com.dalveren.app.ui.image;

import com.google.gson.JsonObject;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.ui.image.tracking.ImageTracking;
import com.dalveren.app.util.MediaFileHandler;

public final class VideoFinishTracker implements MediaFileHandler.VideoEventListener {
    public final ImageTracking tracking;

    public VideoFinishTracker(ImageTracking imageTracking) {
        this.tracking = imageTracking;
    }

    @Override
    public final void onVideoEvent(String pageType, Long messageId, Boolean isSender, Integer duration) {
        // Unboxing first means a null argument throws NullPointerException before the event is
        // built.
        long longValue = messageId.longValue();
        boolean booleanValue = isSender.booleanValue();
        int intValue = duration.intValue();
        // Unlike the click trackers, this sends an "action_finish_video" event whose Info builder
        // carries target type "video_end", the "video_play_thumbnail_expand" section and the page
        // type.
        Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder().withTargetType("video_end")
                .withPageSection("video_play_thumbnail_expand").withPageType(pageType);
        JsonObject params = new JsonObject();
        // The parameters mirror those of the other video trackers: a fixed business_id, the sender
        // flag, the message id and the original duration.
        params.addProperty("business_id", "1002");
        params.addProperty("is_sender", booleanValue);
        params.addProperty("message_id", Long.valueOf(longValue));
        params.addProperty("video_original_duration", Integer.valueOf(intValue));
        this.tracking.actionTracker.trackEvent("action_finish_video", builder, params);
    }
}
