/*
 * A singleton Executor that posts every Runnable to a Handler on the main looper. Commands
 * therefore run later on the main thread, in post order, even when execute is itself called from
 * the main thread.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import org.jetbrains.annotations.NotNull;

public final class MainThreadExecutor implements Executor {
  @NotNull public static final MainThreadExecutor INSTANCE = new MainThreadExecutor();
  @NotNull public static final Handler mainHandler = new Handler(Looper.getMainLooper());

  @Override
  public void execute(@NotNull Runnable command) {
    // post returns false when the looper cannot accept messages. That result is turned into the
    // Executor's rejection exception, so the command is not silently dropped.
    if (!mainHandler.post(command)) {
      throw new RejectedExecutionException("Android Main looper is unavailable");
    }
  }
}
