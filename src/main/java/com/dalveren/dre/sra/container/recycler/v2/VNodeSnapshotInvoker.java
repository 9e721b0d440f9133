/*
 * Binds one vNode and one host fact so that a CommittedSnapshot received later is forwarded with
 * them to SraRecyclerVNodeV2.onSnapshotCommitted.
 */
package com.dalveren.dre.sra.container.recycler.v2;

import com.dalveren.dre.sra.container.recycler.v2.transaction.CommittedSnapshot;

import kotlin.jvm.functions.Function1;

public final class VNodeSnapshotInvoker implements Function1 {
  public final SraRecyclerV2HostFact hostFact;
  public final SraRecyclerVNodeV2 vNode;

  public VNodeSnapshotInvoker(SraRecyclerVNodeV2 vNode, SraRecyclerV2HostFact hostFact) {
    this.hostFact = hostFact;
    this.vNode = vNode;
  }

  @Override
  public final Object invoke(Object p1) {
    SraRecyclerVNodeV2 vNode = this.vNode;
    CommittedSnapshot snapshot = (CommittedSnapshot) p1;
    // The static call takes hostFact first and vNode second, the reverse of the constructor order.
    // A non-snapshot argument throws ClassCastException.
    return SraRecyclerVNodeV2.onSnapshotCommitted(this.hostFact, vNode, snapshot);
  }
}
