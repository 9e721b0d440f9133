/*
 * Stateless work handle whose cancel delegates to SraRecyclerWorkerExecutor.doNothing.
 */
package com.dalveren.dre.sra.container.recycler.v2;

public final class WorkerCancelHandle implements SraRecyclerWorkerExecutor.WorkHandle {
  @Override
  public final void cancel() {
    SraRecyclerWorkerExecutor.doNothing();
  }
}
