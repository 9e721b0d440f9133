/*
 * Stateless adapter passing each SraCompositeLayoutManager.VisibleChild to
 * SraCompositeLayoutManager.handleVisibleChild and returning its result.
 */
package com.dalveren.dre.sra.container.recycler.v2.layout;

import kotlin.jvm.functions.Function1;

public final class VisibleChildHandler implements Function1 {
  @Override
  public final Object invoke(Object p1) {
    return SraCompositeLayoutManager.handleVisibleChild((SraCompositeLayoutManager.VisibleChild) p1);
  }
}
