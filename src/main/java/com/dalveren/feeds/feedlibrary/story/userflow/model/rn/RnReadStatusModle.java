package com.dalveren.feeds.feedlibrary.story.userflow.model.rn;

/** The read status of the story being posted, as JS reads it. */
public class RnReadStatusModle {

  private RnStoryBasicParam basicParam;
  private String errorMessage;
  private int error;

  public void setBasicParam(RnStoryBasicParam basicParam) {
    this.basicParam = basicParam;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  public void setError(int error) {
    this.error = error;
  }
}
