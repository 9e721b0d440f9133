package com.dalveren.feeds.feedlibrary.storyremain.util;

import io.reactivex.functions.Consumer;

/** Takes a value and does nothing with it. */
public final class EmptyConsumer implements Consumer<Object> {

  public static final EmptyConsumer INSTANCE = new EmptyConsumer();

  private EmptyConsumer() {
  }

  @Override
  public void accept(Object value) {
  }
}
