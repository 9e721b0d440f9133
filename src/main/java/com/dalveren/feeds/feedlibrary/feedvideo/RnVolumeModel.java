package com.dalveren.feeds.feedlibrary.feedvideo;

/** The volume that FeedVolumeModule reports to JS. */
public class RnVolumeModel {

  private float volume;

  public void setVolume(float volume) {
    this.volume = volume;
  }
}
