/*
 * Stateless adapter passing each SraCompositeLayoutManager.VisibleChild to
 * SraCompositeLayoutManager.filterVisibleChild and returning its result.
 */
package com.dalveren.dre.sra.container.recycler.v2.layout;

import kotlin.jvm.functions.Function1;

public final class VisibleChildFilter implements Function1 {
  @Override
  public final Object invoke(Object p1) {
    return SraCompositeLayoutManager.filterVisibleChild((SraCompositeLayoutManager.VisibleChild) p1);
  }
}
