/*
 * A JsonModel carrying a single list field, post_list, of FeedsPostData entries, with a plain
 * getter and setter.
 */
package com.dalveren.feeds.feedlibrary.rn.param;

import com.dalveren.navigator.JsonModel;

import java.util.ArrayList;

public class FeedPostStatusQueryData extends JsonModel {

  private ArrayList<FeedsPostData> post_list;

  public ArrayList<FeedsPostData> getPost_list() {
    return this.post_list;
  }

  public void setPost_list(ArrayList<FeedsPostData> post_list) {
    this.post_list = post_list;
  }
}
