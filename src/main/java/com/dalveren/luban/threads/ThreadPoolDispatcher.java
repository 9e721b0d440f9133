/*
 * Coroutine dispatcher that runs each block as a ThreadPoolTask of the chosen pool type, wrapped
 * in RunnableWrapper. A rejected task is logged under the ThreadPoolUtils tag, and any other
 * failure while submitting goes to ErrorReporter. Neither is rethrown: as kotlinx.coroutines' own
 * executor dispatchers do, the block's job is cancelled with the failure and the block runs on
 * Dispatchers.IO, so the coroutine resumes with that cancellation instead of waiting forever.
 */
package com.dalveren.luban.threads;

import com.dalveren.luban.base.logger.LLog;
import com.dalveren.threadpool.ThreadPoolTask;
import com.dalveren.threadpool.ThreadPoolType;

import java.util.concurrent.RejectedExecutionException;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExceptionsKt;
import kotlinx.coroutines.JobKt;

import org.jetbrains.annotations.NotNull;

public final class ThreadPoolDispatcher extends kotlinx.coroutines.CoroutineDispatcher {
  @NotNull
  public final ThreadPoolType pool;

  public ThreadPoolDispatcher(@NotNull ThreadPoolType pool) {
    this.pool = pool;
  }

  @Override
  public void dispatch(@NotNull CoroutineContext context, @NotNull Runnable block) {
    ThreadPoolType pool = this.pool;
    try {
      ThreadPoolTask<Object> task = new ThreadPoolTask<>();
      task.type = pool;
      task.runnable = new RunnableWrapper(block);
      task.execute();
    } catch (RejectedExecutionException e) {
      LLog.INSTANCE.error("ThreadPoolUtils", e, "dispatch failed");
      JobKt.cancel(context, ExceptionsKt.CancellationException("The task was rejected", e));
      Dispatchers.getIO().dispatch(context, block);
    } catch (Throwable e) {
      // Catches everything else thrown while building or submitting the task, so dispatch itself
      // never throws.
      ErrorReporter.report(e);
      JobKt.cancel(context, ExceptionsKt.CancellationException("The task was not submitted", e));
      Dispatchers.getIO().dispatch(context, block);
    }
  }

  @Override
  public @NotNull CoroutineContext plus(@NotNull CoroutineContext context) {
    // every combined context also carries the shared default context
    return super
      .plus(context.plus(AppDispatchers.defaultContext));
  }
}
