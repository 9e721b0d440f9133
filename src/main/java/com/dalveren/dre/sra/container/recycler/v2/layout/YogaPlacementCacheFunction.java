/*
 * Stateless key function mapping a YogaMeasurementFact to SraRecyclerPlacementCache.yogaFactKey.
 * Arguments of another type throw ClassCastException.
 */
package com.dalveren.dre.sra.container.recycler.v2.layout;

import com.dalveren.dre.sra.container.recycler.v2.YogaMeasurementFact;

import kotlin.jvm.functions.Function1;

public final class YogaPlacementCacheFunction implements Function1 {
  @Override
  public final Object invoke(Object p1) {
    return SraRecyclerPlacementCache.yogaFactKey((YogaMeasurementFact) p1);
  }
}
