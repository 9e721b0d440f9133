/*
 * Turns a video-thumbnail expand event into a click-tracking call through the ImageTracking's
 * biTracker, packing the sender flag, message id and original duration together with a fixed
 * business_id.
 */
package com.dalveren.app.ui.image;

import com.google.gson.JsonObject;
import com.dalveren.app.ui.image.tracking.ImageTracking;
import com.dalveren.app.util.MediaFileHandler;

public final class VideoThumbnailListener implements MediaFileHandler.VideoEventListener {
  public final ImageTracking tracker;
  public VideoThumbnailListener(ImageTracking imageTracking) {
    this.tracker = imageTracking;
  }

  @Override
  public final void onVideoEvent(
      String videoPath, Long messageId, Boolean isSender, Integer videoDuration) {
    // Unboxing throws NullPointerException if any of the boxed arguments is null.
    long mid = messageId.longValue();
    boolean isSend = isSender.booleanValue();
    int duration = videoDuration.intValue();
    ImageTracking tracker = this.tracker;
    JsonObject data = new JsonObject();
    data.addProperty("business_id", "1002");
    data.addProperty("is_sender", Boolean.valueOf(isSend));
    data.addProperty("message_id", Long.valueOf(mid));
    data.addProperty("video_original_duration", Integer.valueOf(duration));
    tracker.biTracker.trackClick(
        "back", "video_play_thumbnail_expand", videoPath, data);
  }
}
