package com.dalveren.feeds.feedlibrary.story.createflow.post;

import com.dalveren.feeds.feedlibrary.story.userflow.model.rn.RnReadStatusModle;

/** Keeps the status of the story being posted, for JS to query; null while none is. */
public final class PostStoryManager {

  private static final PostStoryManager INSTANCE = new PostStoryManager();

  private RnReadStatusModle readStatus;

  private PostStoryManager() {
  }

  public static PostStoryManager getInstance() {
    return INSTANCE;
  }

  public synchronized RnReadStatusModle getReadStatus() {
    return readStatus;
  }

  public synchronized void clear() {
    readStatus = null;
  }
}
