package com.dalveren.feeds.feedlibrary.post.edit;

/**
 * A scheduled post as the server gives it back for editing: its schedule id, its media type (1 a
 * video), its content and the time that it goes out (ms).
 */
public final class SchedulePostDetail {
  private long schedule_id;
  private Integer type;
  private Content content;
  private Long publish_time;

  public final long getSchedule_id() {
    return this.schedule_id;
  }

  public final Integer getType() {
    return this.type;
  }

  public final Content getContent() {
    return this.content;
  }

  public final Long getPublish_time() {
    return this.publish_time;
  }
}
