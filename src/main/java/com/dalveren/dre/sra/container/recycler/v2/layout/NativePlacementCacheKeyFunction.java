/*
 * Stateless key function mapping a NativeMeasurementFact to
 * SraRecyclerPlacementCache.nativeFactDreKey. Arguments of another type throw ClassCastException.
 */
package com.dalveren.dre.sra.container.recycler.v2.layout;

import com.dalveren.dre.sra.container.recycler.v2.NativeMeasurementFact;

import kotlin.jvm.functions.Function1;

public final class NativePlacementCacheKeyFunction implements Function1 {
  @Override
  public final Object invoke(Object p1) {
    return SraRecyclerPlacementCache.nativeFactDreKey((NativeMeasurementFact) p1);
  }
}
