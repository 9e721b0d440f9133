/*
 * Coroutine dispatcher that hands every block to ThreadPoolHolder.INSTANCE.execute and leaves
 * threading to that holder.
 */
package com.dalveren.luban.threads;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class BackgroundDispatcher extends kotlinx.coroutines.CoroutineDispatcher  {
  @Override
  public void dispatch(@NotNull CoroutineContext context, @NotNull Runnable block) {
    ThreadPoolHolder.INSTANCE.execute(block);
  }
}
