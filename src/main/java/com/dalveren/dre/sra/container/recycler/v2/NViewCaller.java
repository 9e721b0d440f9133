/*
 * Stateless adapter that casts its argument to SraRecyclerNViewV2 and returns
 * SraRecyclerNViewV2.runMainThreadNoop applied to it.
 */
package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.jvm.functions.Function1;

public final class NViewCaller implements Function1 {
  @Override
  public final Object invoke(Object p1) {
    return SraRecyclerNViewV2.runMainThreadNoop((SraRecyclerNViewV2) p1);
  }
}
