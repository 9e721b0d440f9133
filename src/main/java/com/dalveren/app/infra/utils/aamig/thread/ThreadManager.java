package com.dalveren.app.infra.utils.aamig.thread;

/** The app's thread manager; the start sets the callback that it reports to. */
public final class ThreadManager {

  /** What the thread manager reports to. */
  public interface Callback {
  }

  private static volatile Callback callback;

  private ThreadManager() {
  }

  public static void setCallback(Callback callback) {
    ThreadManager.callback = callback;
  }
}
