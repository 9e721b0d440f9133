package com.dalveren.app.util;

import android.media.MediaMetadataRetriever;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.image.MediaData;

import bolts.Task;

import java.util.HashMap;

/**
 * What the user component hands out as AppUserComponent.getMediaFileHandler: reads a viewed
 * media's video length in the background and hands it, with the chat message that the media
 * belongs to, to the viewer's trackers on the main thread. Media of no message is not reported.
 */
public class MediaFileHandler {

  /** Hears of a media's info: the page it was viewed from, its message and its length in seconds. */
  public interface VideoEventListener {
    void onVideoEvent(String pageType, Long messageId, Boolean isSender, Integer duration);
  }

  /** Hears of a video stopped: its message, its length and where it stopped, in seconds. */
  public interface VideoStopListener {
    void onVideoStop(Long messageId, Boolean isSender, Integer duration, Integer stopDuration, String pageType);
  }

  public void loadVideoInfo(MediaData media, VideoEventListener listener) {
    if (media.messageId == null) {
      return;
    }
    Task.callInBackground(() -> durationSeconds(media)).continueWith(task -> {
      listener.onVideoEvent(media.pageType, media.messageId, media.isSender, task.getResult());
      return null;
    }, Task.UI_THREAD_EXECUTOR);
  }

  /** stopTime is where the video stopped, in milliseconds. */
  public void loadVideoStopInfo(MediaData media, long stopTime, VideoStopListener listener) {
    if (media.messageId == null) {
      return;
    }
    Task.callInBackground(() -> durationSeconds(media)).continueWith(task -> {
      listener.onVideoStop(media.messageId, media.isSender, task.getResult(), (int) (stopTime / 1000), media.pageType);
      return null;
    }, Task.UI_THREAD_EXECUTOR);
  }

  /** A video's length in whole seconds; 0 for an image or a video whose length can't be read. */
  private static int durationSeconds(MediaData media) {
    if (!media.isVideo()) {
      return 0;
    }
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      String path = media.getPath();
      if (path.startsWith("http")) {
        retriever.setDataSource(path, new HashMap<>());
      } else {
        retriever.setDataSource(ShopeeApplication.get(), android.net.Uri.parse(path));
      }
      String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
      return millis == null ? 0 : (int) (Long.parseLong(millis) / 1000);
    } catch (RuntimeException e) {
      return 0;
    } finally {
      try {
        retriever.release();
      } catch (Exception ignored) {
        // nothing to release
      }
    }
  }
}
