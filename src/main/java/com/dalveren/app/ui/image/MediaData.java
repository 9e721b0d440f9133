package com.dalveren.app.ui.image;

import java.io.Serializable;

/**
 * One page of the image viewer: an image or a video by its path (a file, content or web URL), the
 * second a video starts at, and, for the media of a chat message, that message and the page that
 * opened the viewer, which its tracking reports.
 */
public class MediaData implements Serializable {
  private final String path;
  private final boolean video;
  private final long curTime;
  public Long messageId;
  public Boolean isSender;
  public String pageType;

  public MediaData(String path, boolean video, long curTime) {
    this.path = path;
    this.video = video;
    this.curTime = curTime;
  }

  /** An image to show, from its path. */
  public static MediaData newImageData(String path) {
    return new MediaData(path, false, 0L);
  }

  public String getPath() {
    return path;
  }

  public boolean isVideo() {
    return video;
  }

  public long getCurTime() {
    return curTime;
  }
}
