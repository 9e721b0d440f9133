package com.dalveren.feeds.feedlibrary.story.createflow.log;

import android.util.Log;

/** The story flow's log, on Android's log under the caller's tag. */
public final class FeedLogger {

  private FeedLogger() {
  }

  public static void log(String tag, String subTag, String message) {
    Log.i(tag, subTag.isEmpty() ? message : subTag + " " + message);
  }
}
