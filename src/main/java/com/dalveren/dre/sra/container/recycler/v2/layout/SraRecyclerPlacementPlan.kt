/*
 * Holds a layout plan's version and sections together with the placement semantics compiled for
 * its measurement strategy.
 */
package com.dalveren.dre.sra.container.recycler.v2.layout

import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerLayoutPlan

internal data class SraRecyclerPlacementPlan(
  val version: Long,
  val sections: List<SraRecyclerLayoutPlan.Section>,
  val semantics: SraRecyclerPlacementSemantics,
  val requireResolvedPrefix: Boolean = false
)
