package com.dalveren.feeds.feedlibrary.rn.param;

import com.dalveren.sdk.bean.DataBean;

/** Parsed argument of completePost and deletePost: the post that they act on. */
public class PostStatusRequest extends DataBean {

  private String postId;

  public String getPostId() {
    return postId;
  }
}
