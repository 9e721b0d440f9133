package com.dalveren.feeds.feedlibrary.youtube.model;

/** The answer to JS's token fetch: status 0 with the token, or the error's code. */
public class YoutubeTokenFetchModel {

  private int status;
  private String token;

  public void setStatus(int status) {
    this.status = status;
  }

  public void setToken(String token) {
    this.token = token;
  }
}
