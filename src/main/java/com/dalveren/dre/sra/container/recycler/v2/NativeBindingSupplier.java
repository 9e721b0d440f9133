/*
 * Stateless supplier that returns SraRecyclerNativeBindingRegistry.supplyBinding each time it is
 * invoked.
 */
package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.jvm.functions.Function0;

public final class NativeBindingSupplier implements Function0 {
  @Override
  public final Object invoke() {
    return SraRecyclerNativeBindingRegistry.supplyBinding();
  }
}
