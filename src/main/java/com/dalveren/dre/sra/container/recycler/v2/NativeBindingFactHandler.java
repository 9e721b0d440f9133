/*
 * Stateless adapter passing each SraRecyclerNativeBindingRegistry.Fact to
 * SraRecyclerNativeBindingRegistry.handleFact and returning its result.
 */
package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.jvm.functions.Function1;

public final class NativeBindingFactHandler implements Function1 {
  @Override
  public final Object invoke(Object p1) {
    return SraRecyclerNativeBindingRegistry.handleFact((SraRecyclerNativeBindingRegistry.Fact) p1);
  }
}
