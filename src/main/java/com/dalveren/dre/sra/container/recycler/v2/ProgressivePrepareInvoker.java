/*
 * Stateless three-argument adapter that casts its inputs to a List, a Function0 check and a
 * Function1 callback, then forwards them to SraRecyclerProgressivePrepare.executePreparation. A
 * mismatched type throws ClassCastException.
 */
package com.dalveren.dre.sra.container.recycler.v2;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class ProgressivePrepareInvoker implements Function3 {
  @Override
  public final Object invoke(Object items, Object check, Object callback) {
    return SraRecyclerProgressivePrepare.executePreparation(
        (List) items,
        (Function0) check,
        (Function1) callback);
  }
}
