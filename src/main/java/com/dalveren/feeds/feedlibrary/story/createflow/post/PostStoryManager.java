package com.dalveren.feeds.feedlibrary.story.createflow.post;

import com.dalveren.feeds.feedlibrary.story.userflow.model.rn.RnReadStatusModle;
import com.dalveren.feeds.feedlibrary.story.userflow.model.rn.RnStoryBasicParam;

/**
 * Keeps the status of the story being posted, for JS to query; while none is, the status of no
 * story (no type or session, no data, no error) since the manager was last cleared.
 */
public final class PostStoryManager {

  private static final PostStoryManager INSTANCE = new PostStoryManager();

  private RnReadStatusModle readStatus = noStory();

  private PostStoryManager() {
  }

  public static PostStoryManager getInstance() {
    return INSTANCE;
  }

  public synchronized RnReadStatusModle getReadStatus() {
    return readStatus;
  }

  public synchronized void clear() {
    readStatus = noStory();
  }

  private static RnReadStatusModle noStory() {
    RnStoryBasicParam basicParam = new RnStoryBasicParam();
    basicParam.setType("");
    basicParam.setTime(System.currentTimeMillis());
    basicParam.setSessionId("");
    basicParam.setData("[]");
    RnReadStatusModle status = new RnReadStatusModle();
    status.setBasicParam(basicParam);
    status.setErrorMessage("");
    status.setError(0);
    return status;
  }
}
