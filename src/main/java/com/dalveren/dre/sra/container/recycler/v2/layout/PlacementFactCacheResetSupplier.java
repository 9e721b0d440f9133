/*
 * Stateless supplier that returns SraRecyclerPlacementFactCache.createActiveNativeMap each time it
 * is invoked.
 */
package com.dalveren.dre.sra.container.recycler.v2.layout;

import kotlin.jvm.functions.Function0;

public final class PlacementFactCacheResetSupplier implements Function0 {
  @Override
  public final Object invoke() {
    return SraRecyclerPlacementFactCache.createActiveNativeMap();
  }
}
