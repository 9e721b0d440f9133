package com.dalveren.app.ui.image.tracking;

import com.dalveren.app.tracking.trackingv3.BiTrackerV3;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.ui.image.MediaData;
import com.google.gson.JsonObject;

/** The image viewer's tracking: its page's v3 tracker, which also tracks the viewer's actions. */
public class ImageTracking {
  public final BiTrackerV3 biTracker;
  public final BiTrackerV3 actionTracker;

  public ImageTracking(BiTrackerV3 biTracker) {
    this.biTracker = biTracker;
    this.actionTracker = biTracker;
  }

  /** The user moved the video's slider. */
  public void trackVideoSeek(MediaData media) {
    actionTracker.trackEvent("action_seek_video", Info.InfoBuilder.Companion.builder(), videoData(media));
  }

  /** The video stopped at pos (ms) of its totalTime (ms). */
  public void trackVideoStop(MediaData media, long pos, long totalTime) {
    JsonObject data = videoData(media);
    data.addProperty("stop_time", pos);
    data.addProperty("total_time", totalTime);
    actionTracker.trackEvent("action_stop_video", Info.InfoBuilder.Companion.builder(), data);
  }

  private static JsonObject videoData(MediaData media) {
    JsonObject data = new JsonObject();
    data.addProperty("url", media.getPath());
    return data;
  }
}
