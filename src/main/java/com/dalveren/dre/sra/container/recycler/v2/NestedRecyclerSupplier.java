/*
 * Stateless supplier that returns SraRecyclerV2NestedRecyclerView.supplyDefault each time it is
 * invoked.
 */
package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.jvm.functions.Function0;

public final class NestedRecyclerSupplier implements Function0 {
  @Override
  public final Object invoke() {
    return SraRecyclerV2NestedRecyclerView.supplyDefault();
  }
}
