/*
 * Stateless adapter that casts its argument to a Function0 task and hands it to
 * SraRecyclerWorkerExecutor.executeOnPool, returning that result.
 */
package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class WorkerExecutorInvoker implements Function1 {
  @Override
  public final Object invoke(Object p1) {
    return SraRecyclerWorkerExecutor.executeOnPool((Function0) p1);
  }
}
