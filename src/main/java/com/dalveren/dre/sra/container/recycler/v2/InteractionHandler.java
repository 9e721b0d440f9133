/*
 * Stateless adapter passing each SraRecyclerV2HostFact.Interaction to
 * SraRecyclerNViewV2.allowDragInteraction and returning its result.
 */
package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.jvm.functions.Function1;

public final class InteractionHandler implements Function1 {
  @Override
  public final Object invoke(Object p1) {
    return SraRecyclerNViewV2.allowDragInteraction((SraRecyclerV2HostFact.Interaction) p1);
  }
}
