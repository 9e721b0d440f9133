/*
 * Answers the measurement policy by reading the fact cache and choosing among declared, Yoga,
 * native and estimated heights in the order the compiled height authority sets.
 */
package com.dalveren.dre.sra.container.recycler.v2.layout

import com.dalveren.dre.sra.container.recycler.v2.CellMeasureKey
import com.dalveren.dre.sra.container.recycler.v2.CellMeasurementFact
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerMeasurementPolicy
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerMeasurementStrategy
import com.dalveren.dre.sra.container.recycler.v2.YogaMeasureResult
import kotlin.math.min

internal class SraRecyclerPlacementMeasurements(
  private val semantics: SraRecyclerPlacementSemantics,
  private val facts: SraRecyclerPlacementFactCache
) : SraRecyclerMeasurementPolicy {
  /**
   * Reading strategy always throws, since layout works from the precompiled semantics instead.
   */
  override val strategy: SraRecyclerMeasurementStrategy
    get() = error(
      "Placement semantics are precompiled; strategy is unavailable in layout"
    )

  override fun accept(fact: CellMeasurementFact): Boolean =
    facts.accept(fact)

  /**
   * Native facts count as committed only under DECLARED_THEN_YOGA_THEN_NATIVE, the same authority
   * under which resolveCommittedHeight consults them.
   */
  override fun hasCommittedMeasurement(
    key: CellMeasureKey,
    declaredHeightPx: Int?
  ): Boolean = declaredHeightPx != null ||
    facts.yoga(key) != null ||
    (
      semantics.heightAuthority ==
        HeightAuthority.DECLARED_THEN_YOGA_THEN_NATIVE &&
        facts.native(key) != null
    )

  override fun hasYogaMeasurement(
    key: CellMeasureKey
  ): Boolean = facts.yoga(key) != null

  /**
   * Each authority tries its sources in order and ends at resolveProvisionalHeight, so a height is
   * always returned; with no estimate, density 3 and a 300px width spec give min(300, 360) = 300.
   */
  override fun resolveCommittedHeight(
    key: CellMeasureKey,
    declaredHeightPx: Int?
  ): Int = when (semantics.heightAuthority) {
    HeightAuthority.YOGA_THEN_DECLARED ->
      facts.yoga(key)?.heightPx
        ?: declaredHeightPx
        ?: resolveProvisionalHeight(key)

    HeightAuthority.DECLARED_THEN_YOGA_THEN_NATIVE -> {
      declaredHeightPx ?: facts.yoga(key)?.heightPx
        ?: facts.native(key)?.heightPx
        ?: resolveProvisionalHeight(key)
    }
  }

  override fun resolveFlowYoga(
    key: CellMeasureKey
  ): YogaMeasureResult? = facts.yoga(key)

  // Without a template estimate, fall back to 120dp capped by the cell width, at least 1px.
  override fun resolveProvisionalHeight(
    key: CellMeasureKey
  ): Int = facts.estimatedHeight(key)
    ?: min(
      key.widthSpecPx,
      (key.density * 120f).toInt()
    ).coerceAtLeast(1)
}
