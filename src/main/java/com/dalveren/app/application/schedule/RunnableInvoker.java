/*
 * Adapts an AnalysedRunnable to a Function0 that runs its delegate and returns Unit, so the
 * runnable can be invoked as a function.
 */
package com.dalveren.app.application.schedule;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RunnableInvoker implements Function0 {

  public final AnalysedRunnable task;

  public RunnableInvoker(AnalysedRunnable task) {
    this.task = task;
  }

  @Override
  public final Object invoke() {
    task.delegate.run();
    return Unit.INSTANCE;
  }
}
