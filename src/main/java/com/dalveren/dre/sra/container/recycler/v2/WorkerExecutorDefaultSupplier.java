/*
 * Stateless supplier that returns SraRecyclerWorkerExecutor.isForegroundIdle each time it is
 * invoked.
 */
package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.jvm.functions.Function0;

public final class WorkerExecutorDefaultSupplier implements Function0 {
  @Override
  public final Object invoke() {
    return SraRecyclerWorkerExecutor.isForegroundIdle();
  }
}
