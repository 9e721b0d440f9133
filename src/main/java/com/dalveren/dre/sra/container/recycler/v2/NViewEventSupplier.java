/*
 * Supplier bound to one SraRecyclerNViewV2 that hands it to SraRecyclerNViewV2.performRelease on
 * each call and returns the result.
 */
package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.jvm.functions.Function0;

public final class NViewEventSupplier implements Function0 {
  public final SraRecyclerNViewV2 view;

  public NViewEventSupplier(SraRecyclerNViewV2 view) {
    this.view = view;
  }

  @Override
  public final Object invoke() {
    return SraRecyclerNViewV2.performRelease(this.view);
  }
}
