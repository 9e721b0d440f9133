/*
 * Coroutine dispatcher that never asks for dispatch, so coroutines resume on whatever thread
 * resumes them.
 */
package com.dalveren.luban.threads;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class ImmediateDispatcher extends kotlinx.coroutines.CoroutineDispatcher  {
  @Override
  public boolean isDispatchNeeded(@NotNull CoroutineContext context) {
    // Returning false lets kotlinx.coroutines skip dispatch and resume in place.
    return false;
  }

  // runs the block directly on the calling thread
  @Override
  public void dispatch(@NotNull CoroutineContext context, @NotNull Runnable block) {
    block.run();
  }
}
