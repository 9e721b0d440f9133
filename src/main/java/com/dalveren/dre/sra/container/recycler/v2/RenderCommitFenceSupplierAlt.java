/*
 * Stateless supplier that returns SraRecyclerV2NRenderCommitFence.isAlwaysReady each time it is
 * invoked.
 */
package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.jvm.functions.Function0;

public final class RenderCommitFenceSupplierAlt implements Function0 {
  @Override
  public final Object invoke() {
    return SraRecyclerV2NRenderCommitFence.isAlwaysReady();
  }
}
