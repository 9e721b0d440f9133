package androidx.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's shared pool of background threads, which its callers run their work on. */
public final class a {

  private static final ExecutorService POOL = Executors.newCachedThreadPool(task -> {
    Thread thread = new Thread(task, "app-background");
    thread.setDaemon(true);
    return thread;
  });

  private a() {
  }

  public static Executor h() {
    return POOL;
  }
}
