package com.dalveren.feeds.feedlibrary.youtube.model;

/** A YouTube result that JS notifies, posted on the event bus to the screens that wait for it. */
public class YoutubeResultModel {

  private int result;
  private String youtube_info;

  public void setResult(int result) {
    this.result = result;
  }

  public void setYoutube_info(String youtube_info) {
    this.youtube_info = youtube_info;
  }
}
