/*
 * Stateless adapter passing each SraRecyclerV2HostFact.NestedScroll to
 * SraRecyclerV2NestedRecyclerView.onNestedScroll and returning its result.
 */
package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.jvm.functions.Function1;

public final class NestedScrollHandler implements Function1 {
  @Override
  public final Object invoke(Object p1) {
    return SraRecyclerV2NestedRecyclerView.onNestedScroll((SraRecyclerV2HostFact.NestedScroll) p1);
  }
}
