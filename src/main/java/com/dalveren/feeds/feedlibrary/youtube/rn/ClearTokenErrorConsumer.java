package com.dalveren.feeds.feedlibrary.youtube.rn;

import com.dalveren.feeds.feedlibrary.util.FeedLogger;

import io.reactivex.functions.Consumer;

/** Logs a failed token clear. */
final class ClearTokenErrorConsumer implements Consumer<Throwable> {

  static final ClearTokenErrorConsumer INSTANCE = new ClearTokenErrorConsumer();

  @Override
  public void accept(Throwable error) {
    FeedLogger.e(error, "clearToken");
  }
}
