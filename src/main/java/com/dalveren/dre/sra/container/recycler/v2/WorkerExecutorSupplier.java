/*
 * Stateless supplier that returns the result of SraRecyclerWorkerExecutor.getForegroundCounter
 * each time it is invoked.
 */
package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.jvm.functions.Function0;

public final class WorkerExecutorSupplier implements Function0 {
  @Override
  public final Object invoke() {
    return SraRecyclerWorkerExecutor.getForegroundCounter();
  }
}
