/*
 * Stateless supplier that returns SraRecyclerNViewV2.noopReleaseBindings each time it is invoked.
 */
package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.jvm.functions.Function0;

public final class NViewDefaultSupplier implements Function0 {
  @Override
  public final Object invoke() {
    return SraRecyclerNViewV2.noopReleaseBindings();
  }
}
