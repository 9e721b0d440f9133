/*
 * Describes one feed post as a DataBean. Media comes either as a list of image strings or as a
 * VideoData holding source and cover strings. Alongside the media it carries share and album
 * options, an int type and status, timing and schedule values, and a local share video URI. The
 * three flags at the end, isSave, isSaveSuccess and sharing, start false and are changed only
 * through their setters.
 */
package com.dalveren.feeds.feedlibrary.rn.param;

import com.dalveren.sdk.bean.DataBean;

import java.util.List;

public class NewFeedPostData extends DataBean {

  /**
   * May be null when the post carries no images; getImageDir returns it unchanged.
   */
  private List<String> imageDir;
  private VideoData videoDir;
  private boolean shareIns;
  private String feedId;
  private boolean saveAlbum;
  private String from;
  private int type;
  private String postId;
  /**
   * Together with postEndTime this keeps a start and end value for the post; both stay 0 until
   * set.
   */
  private long postStartTime;
  private long postEndTime;
  private int status;
  /**
   * Both schedule fields are primitives, so an unset schedule reads as 0 rather than null.
   */
  private long scheduleId;
  private long scheduleTime;
  /**
   * Unlike the other string fields, this one has a getter that never returns null.
   */
  private String localShareVideoUri;
  /**
   * The explicit false initializers match Java's defaults for boolean fields.
   */
  private boolean isSave = false;
  private boolean isSaveSuccess = false;
  private boolean sharing = false;

  public String getFeedId() {
    return feedId;
  }

  public void setFeedId(String feedId) {
    this.feedId = feedId;
  }

  public String getFrom() {
    return from;
  }

  public void setFrom(String from) {
    this.from = from;
  }

  public List<String> getImageDir() {
    return imageDir;
  }

  public void setImageDir(List<String> imageDir) {
    this.imageDir = imageDir;
  }

  public boolean isSaveAlbum() {
    return saveAlbum;
  }

  public void setSaveAlbum(boolean saveAlbum) {
    this.saveAlbum = saveAlbum;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getPostId() {
    return postId;
  }

  public void setPostId(String postId) {
    this.postId = postId;
  }

  public long getPostStartTime() {
    return postStartTime;
  }

  public void setPostStartTime(long postStartTime) {
    this.postStartTime = postStartTime;
  }

  public long getPostEndTime() {
    return postEndTime;
  }

  public void setPostEndTime(long postEndTime) {
    this.postEndTime = postEndTime;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public long getScheduleTime() {
    return scheduleTime;
  }

  public void setScheduleTime(long scheduleTime) {
    this.scheduleTime = scheduleTime;
  }

  public boolean isShareIns() {
    return shareIns;
  }

  public void setShareIns(boolean shareIns) {
    this.shareIns = shareIns;
  }

  public VideoData getVideoDir() {
    return videoDir;
  }

  public void setVideoDir(VideoData videoDir) {
    this.videoDir = videoDir;
  }

  public String getLocalShareVideoUri() {
    // Returns the empty string instead of null, so callers can use the result without a null check
    // even though the setter accepts null.
    return localShareVideoUri == null ? "" : localShareVideoUri;
  }

  public void setLocalShareVideoUri(String videoUri) {
    this.localShareVideoUri = videoUri;
  }

  public long getScheduleId() {
    return scheduleId;
  }

  public void setScheduleId(long scheduleId) {
    this.scheduleId = scheduleId;
  }

  /**
   * A nested DataBean holding a video's source and cover as strings.
   */
  public static class VideoData extends DataBean {

    private String source;
    private String cover;

    public String getSource() {
      return source;
    }

    public void setSource(String source) {
      this.source = source;
    }

    public String getCover() {
      return cover;
    }

    public void setCover(String cover) {
      this.cover = cover;
    }
  }

  public boolean isSave() {
    return isSave;
  }

  public void setSave(boolean save) {
    isSave = save;
  }

  public boolean isSaveSuccess() {
    return isSaveSuccess;
  }

  public void setSaveSuccess(boolean saveSuccess) {
    isSaveSuccess = saveSuccess;
  }

  public boolean isSharing() {
    return sharing;
  }

  public void setSharing(boolean sharing) {
    this.sharing = sharing;
  }
}
