package com.dalveren.feeds.feedlibrary.rn.param;

import com.dalveren.sdk.bean.DataBean;

/**
 * A DataBean for a post-status message: an int msgType, an errorMsg, and the NewFeedPostData
 * payload the message concerns.
 */
public class NewPostStatusNotifyData extends DataBean {

  /**
   * A primitive int, so it reads as 0 when never set.
   */
  private int msgType;
  private String errorMsg;
  private NewFeedPostData payload;

  public int getMsgType() {
    return msgType;
  }

  public void setMsgType(int msgType) {
    this.msgType = msgType;
  }

  public String getErrorMsg() {
    return errorMsg;
  }

  public void setErrorMsg(String errorMsg) {
    this.errorMsg = errorMsg;
  }

  public NewFeedPostData getPayload() {
    return payload;
  }

  public void setPayload(NewFeedPostData payload) {
    this.payload = payload;
  }
}
