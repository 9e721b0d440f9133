/*
 * Stateless supplier that returns SraRecyclerWorkerExecutor.getDefaultPrepareDispatcher each time
 * it is invoked, holding nothing between calls.
 */
package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.jvm.functions.Function0;

public final class WorkerDispatcherSupplier implements Function0 {
  @Override
  public final Object invoke() {
    return SraRecyclerWorkerExecutor.getDefaultPrepareDispatcher();
  }
}
