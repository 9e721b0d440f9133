/*
 * Stateless supplier that returns SraCompositeLayoutManager.supplyDefault each time it is invoked.
 */
package com.dalveren.dre.sra.container.recycler.v2.layout;

import kotlin.jvm.functions.Function0;

public final class CompositeLayoutSupplier implements Function0 {
  @Override
  public final Object invoke() {
    return SraCompositeLayoutManager.supplyDefault();
  }
}
