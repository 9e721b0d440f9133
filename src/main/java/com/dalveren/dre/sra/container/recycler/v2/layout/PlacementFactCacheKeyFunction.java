/*
 * Stateless function mapping a CellMeasureKey to
 * SraRecyclerPlacementFactCache.defaultActiveIdentity. Arguments of another type throw
 * ClassCastException.
 */
package com.dalveren.dre.sra.container.recycler.v2.layout;

import com.dalveren.dre.sra.container.recycler.v2.CellMeasureKey;

import kotlin.jvm.functions.Function1;

public final class PlacementFactCacheKeyFunction implements Function1 {
  @Override
  public final Object invoke(Object p1) {
    return SraRecyclerPlacementFactCache.defaultActiveIdentity((CellMeasureKey) p1);
  }
}
