package com.dalveren.feeds.feedlibrary.story.userflow.model.rn;

/** The basic status of a story post that JS reads: its type, time, session and data. */
public class RnStoryBasicParam {

  private String type;
  private long time;
  private String sessionId;
  private String data;

  public void setType(String type) {
    this.type = type;
  }

  public void setTime(long time) {
    this.time = time;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public void setData(String data) {
    this.data = data;
  }
}
