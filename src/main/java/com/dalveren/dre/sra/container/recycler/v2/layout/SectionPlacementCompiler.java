/*
 * Stateless adapter that casts its argument to SraRecyclerLayoutPlan.Section and returns
 * SraRecyclerTypedPlacementCompiler.compileSection for it. Other types throw ClassCastException.
 */
package com.dalveren.dre.sra.container.recycler.v2.layout;

import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerLayoutPlan;

import kotlin.jvm.functions.Function1;

public final class SectionPlacementCompiler implements Function1 {
  @Override
  public final Object invoke(Object p1) {
    return SraRecyclerTypedPlacementCompiler.compileSection((SraRecyclerLayoutPlan.Section) p1);
  }
}
