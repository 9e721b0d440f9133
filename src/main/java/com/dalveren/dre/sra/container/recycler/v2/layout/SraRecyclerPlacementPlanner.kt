/*
 * Turns a layout plan and measurement strategy into a placement plan by fixing the gap rounding,
 * height authority, grid column rounding and flow section sizing once, so layout reads semantics
 * rather than the strategy.
 */
package com.dalveren.dre.sra.container.recycler.v2.layout

import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerMeasurementStrategy
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerLayoutPlan

internal class SraRecyclerPlacementPlanner {
  fun compile(
    plan: SraRecyclerLayoutPlan,
    strategy: SraRecyclerMeasurementStrategy
  ): SraRecyclerPlacementPlan {
    val semantics = when (strategy) {
      SraRecyclerMeasurementStrategy.YOGA_ONLY -> SraRecyclerPlacementSemantics(
        gapRounding = GapRounding.TRUNCATE,
        heightAuthority = HeightAuthority.YOGA_THEN_DECLARED,
        gridColumnRounding = GridColumnRounding.DISTRIBUTE,
        flowSectionSizeAuthority = strategy.flowSectionSizeAuthority
      )

      SraRecyclerMeasurementStrategy.V1_COMPATIBLE -> SraRecyclerPlacementSemantics(
        gapRounding = GapRounding.NEAREST,
        heightAuthority = HeightAuthority.DECLARED_THEN_YOGA_THEN_NATIVE,
        gridColumnRounding = GridColumnRounding.V1_EQUAL_WIDTH,
        flowSectionSizeAuthority = strategy.flowSectionSizeAuthority
      )
    }
    // Version and sections pass through unchanged; requireResolvedPrefix keeps its default of
    // false.
    return SraRecyclerPlacementPlan(plan.version, plan.sections, semantics)
  }
}

/**
 * Both semantics branches read this, so the flow section sizing rule for each strategy is defined
 * in one place.
 */
internal val SraRecyclerMeasurementStrategy
  .flowSectionSizeAuthority: FlowSectionSizeAuthority
  get() = when (this) {
    SraRecyclerMeasurementStrategy.YOGA_ONLY ->
      FlowSectionSizeAuthority.DECLARED

    SraRecyclerMeasurementStrategy.V1_COMPATIBLE ->
      FlowSectionSizeAuthority.VIEWPORT_AND_CONTENT
  }
