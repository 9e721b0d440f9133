/*
 * Holds a media-save request, which FeedPostHandleModule fills from JavaScript JSON with Gson.
 * Gson sets the private fields by name, so each JSON key must match a field name exactly. That
 * also covers hideLoading, which has no setter.
 */
package com.dalveren.feeds.feedlibrary.rn.param;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedPostSaveModel implements Serializable {

  private String author;
  private String feedId;
  private ArrayList<String> urls;
  private String contentType;
  private int videoWidth;
  private int videoHeight;
  private String downloadPath;
  /**
   * A boxed Boolean so that a request without this key leaves it null, which isNeedLoading treats
   * as false.
   */
  private Boolean hideLoading;
  private String destVideoPath;

  public String getAuthor() {
    return author;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public String getFeedId() {
    return feedId;
  }

  public void setFeedId(String feedId) {
    this.feedId = feedId;
  }

  public ArrayList<String> getUrls() {
    return urls;
  }

  public void setUrls(ArrayList<String> urls) {
    this.urls = urls;
  }

  public String getContentType() {
    return contentType;
  }

  public void setContentType(String type) {
    this.contentType = type;
  }

  public int getVideoWidth() {
    return videoWidth;
  }

  public void setVideoWidth(int coverWidth) {
    this.videoWidth = coverWidth;
  }

  public int getVideoHeight() {
    return videoHeight;
  }

  public void setVideoHeight(int coverHeight) {
    this.videoHeight = coverHeight;
  }

  public String getDownloadPath() {
    return downloadPath;
  }

  public void setDownloadPath(String videoDownloadPath) {
    this.downloadPath = videoDownloadPath;
  }

  /**
   * Inverts hideLoading. For example, a missing key (null) or false yields true, and true yields
   * false.
   */
  public Boolean isNeedLoading() {
    return hideLoading == null || !hideLoading;
  }

  public String getDestVideoPath() {
    return destVideoPath;
  }

  public void setDestVideoPath(String destVideoPath) {
    this.destVideoPath = destVideoPath;
  }
}
