/*
 * Stateless adapter passing each SraRecyclerV2Interaction to
 * SraRecyclerV2NestedRecyclerView.onInteraction and returning its result.
 */
package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.jvm.functions.Function1;

public final class NestedInteractionHandler implements Function1 {
  @Override
  public final Object invoke(Object p1) {
    return SraRecyclerV2NestedRecyclerView.onInteraction((SraRecyclerV2Interaction) p1);
  }
}
