/*
 * A DataBean that FeedPostStatusModule.retryPost parses its JSON into: a postId string and an int
 * postWay.
 */
package com.dalveren.feeds.feedlibrary.rn.param;

import com.dalveren.sdk.bean.DataBean;

public class PostStatusParam extends DataBean {

  private String postId;
  private int postWay;

  public String getPostId() {
    return postId;
  }

  public void setPostId(String postId) {
    this.postId = postId;
  }

  public int getPostWay() {
    return postWay;
  }

  public void setPostWay(int postWay) {
    this.postWay = postWay;
  }
}
