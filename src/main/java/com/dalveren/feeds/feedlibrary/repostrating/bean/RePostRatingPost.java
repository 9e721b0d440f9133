/*
 * Extends Post with a video owner's name and avatar, hashtags, mentions as long ids,
 * LinkUploadInfo entries, a RePostRatingEntity, start and end times and a status code. It also
 * owns one instance each of RePostTaskInfo, AddVideoWaterMarkTaskInfo, PreCheckParaTaskInfo,
 * GetFeedIdTaskInfo, VideoDownLoadTaskInfo and AddPicWaterMarkTaskInfo, each created together with
 * the post. Every list and holder starts non-null, and every object-typed setter except
 * setUrlInfos rejects null. The getters return the stored objects themselves, so changing a
 * returned holder or list changes this post's state.
 */
package com.dalveren.feeds.feedlibrary.repostrating.bean;

import kotlin.jvm.internal.Intrinsics;
import com.dalveren.feeds.feedlibrary.data.entity.RePostRatingEntity;
import com.dalveren.feeds.feedlibrary.post.captionlink.LinkUploadInfo;
import com.dalveren.sz.publish.data.Post;

import java.util.ArrayList;
import java.util.List;

public final class RePostRatingPost extends Post  {
  /**
   * Both start as empty strings, and their setters reject null.
   */
  private String video_user_name = "";
  private String video_user_avatar = "";

  /**
   * Both default to 0 until set.
   */
  private long postStartTime;
  private long postEndTime;

private List<String> hashtags = new ArrayList<String>();

  public List<String> getHashtags() {
    return hashtags;
  }

  public void setHashtags(List<String> hashtags) {
    Intrinsics.checkNotNullParameter(hashtags, "<set-?>");
    this.hashtags = hashtags;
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

  /**
   * Each post gets its own empty list, so posts share no list by default.
   */
  private List<Long> mentions = new ArrayList<Long>();
  public List<Long> getMentions() {
    return mentions;
  }

  public void setMentions(List<Long> mentions) {
    Intrinsics.checkNotNullParameter(mentions, "<set-?>");
    this.mentions = mentions;
  }

  public String getVideo_user_name() {
    return video_user_name;
  }

  public void setVideo_user_name(String video_user_name) {
    Intrinsics.checkNotNullParameter(video_user_name, "<set-?>");
    this.video_user_name = video_user_name;
  }


  public String getVideo_user_avatar() {
    return video_user_avatar;
  }

  public void setVideo_user_avatar(String video_user_avatar) {
    Intrinsics.checkNotNullParameter(video_user_avatar, "<set-?>");
    this.video_user_avatar = video_user_avatar;
  }


  /**
   * Unlike the other object setters, setUrlInfos has no null check, so getUrlInfos returns null
   * after setUrlInfos(null).
   */
  private List<LinkUploadInfo> urlInfos = new ArrayList<>();

  public List<LinkUploadInfo> getUrlInfos() {
    return urlInfos;
  }

  public void setUrlInfos(List<LinkUploadInfo> urlInfos) {
    this.urlInfos = urlInfos;
  }

  /**
   * Created with the post, so the getter has a value before any set call.
   */
  private RePostRatingEntity rePostRatingEntity = new RePostRatingEntity();

  public RePostRatingEntity getRePostRatingEntity() {
    return rePostRatingEntity;
  }

  public void setRePostRatingEntity(RePostRatingEntity rePostRatingEntity) {
    Intrinsics.checkNotNullParameter(rePostRatingEntity, "<set-?>");
    this.rePostRatingEntity = rePostRatingEntity;
  }

  /**
   * Each task holder is a fresh instance for each post, so by default one post's task flags never
   * reach another post.
   */
  private RePostTaskInfo rePostTaskInfo = new RePostTaskInfo();
  private AddVideoWaterMarkTaskInfo addVideoWaterMarkTaskInfo = new AddVideoWaterMarkTaskInfo();
  private PreCheckParaTaskInfo preCheckParaTaskInfo = new PreCheckParaTaskInfo();
  private GetFeedIdTaskInfo getFeedIdTaskInfo = new GetFeedIdTaskInfo();


  private VideoDownLoadTaskInfo videoDownLoadTaskInfo = new VideoDownLoadTaskInfo();

  private AddPicWaterMarkTaskInfo addPicWaterMarkTaskInfo = new AddPicWaterMarkTaskInfo();

  public AddPicWaterMarkTaskInfo getAddPicWaterMarkTaskInfo() {
    return addPicWaterMarkTaskInfo;
  }

  public void setAddPicWaterMarkTaskInfo(AddPicWaterMarkTaskInfo addPicWaterMarkTaskInfo) {
    Intrinsics.checkNotNullParameter(addPicWaterMarkTaskInfo, "<set-?>");
    this.addPicWaterMarkTaskInfo = addPicWaterMarkTaskInfo;
  }

  /**
   * Starts at -1 before any status is set; this class defines no other values.
   */
  private int postStatus = -1;
  public int getPostStatus() {
    return postStatus;
  }

  public void setPostStatus(int postStatus) {
    this.postStatus = postStatus;
  }



  public PreCheckParaTaskInfo getPreCheckParaTaskInfo() {
    return preCheckParaTaskInfo;
  }

  public void setPreCheckParaTaskInfo(PreCheckParaTaskInfo preCheckParaTaskInfo) {
    Intrinsics.checkNotNullParameter(preCheckParaTaskInfo, "<set-?>");
    this.preCheckParaTaskInfo = preCheckParaTaskInfo;
  }

  public RePostTaskInfo getRePostTaskInfo() {
    return rePostTaskInfo;
  }

  public void setRePostTaskInfo(RePostTaskInfo rePostTaskInfo) {
    Intrinsics.checkNotNullParameter(rePostTaskInfo, "<set-?>");
    this.rePostTaskInfo = rePostTaskInfo;
  }

  public AddVideoWaterMarkTaskInfo getAddVideoWaterMarkTaskInfo() {
    return addVideoWaterMarkTaskInfo;
  }

  public void setAddVideoWaterMarkTaskInfo(AddVideoWaterMarkTaskInfo addVideoWaterMarkTaskInfo) {
    Intrinsics.checkNotNullParameter(addVideoWaterMarkTaskInfo, "<set-?>");
    this.addVideoWaterMarkTaskInfo = addVideoWaterMarkTaskInfo;
  }

  public GetFeedIdTaskInfo getGetFeedIdTaskInfo() {
    return getFeedIdTaskInfo;
  }

  public void setGetFeedIdTaskInfo(GetFeedIdTaskInfo getFeedIdTaskInfo) {
    Intrinsics.checkNotNullParameter(getFeedIdTaskInfo, "<set-?>");
    this.getFeedIdTaskInfo = getFeedIdTaskInfo;
  }



  public VideoDownLoadTaskInfo getVideoDownLoadTaskInfo() {
    return videoDownLoadTaskInfo;
  }

  public void setVideoDownLoadTaskInfo(VideoDownLoadTaskInfo videoDownLoadTaskInfo) {
    Intrinsics.checkNotNullParameter(videoDownLoadTaskInfo, "<set-?>");
    this.videoDownLoadTaskInfo = videoDownLoadTaskInfo;
  }

}
