/*
 * Contract a recycler uses to look up committed, provisional and Yoga-based cell heights and to
 * feed in measurement facts through accept, which returns a Boolean.
 */
package com.dalveren.dre.sra.container.recycler.v2

/** Measurement policy that resolves and records cell heights for the recycler. */
interface SraRecyclerMeasurementPolicy {
  val strategy: SraRecyclerMeasurementStrategy
  fun resolveCommittedHeight(key: CellMeasureKey, fallbackHeight: Int?): Int
  fun resolveProvisionalHeight(key: CellMeasureKey): Int
  fun hasCommittedMeasurement(key: CellMeasureKey, fallbackHeight: Int?): Boolean
  fun hasYogaMeasurement(key: CellMeasureKey): Boolean
  fun resolveFlowYoga(key: CellMeasureKey): YogaMeasureResult?
  fun accept(fact: CellMeasurementFact): Boolean
  /**
   * Both defaults come from MeasurementPolicyDefaults with this policy passed in, so an
   * implementation can override either of them.
   */
  fun shouldPrepareYoga(): Boolean = MeasurementPolicyDefaults.shouldPrepareYoga(this)
  fun requiresNativeWrapContentMeasure(wrapContent: Boolean): Boolean =
    MeasurementPolicyDefaults.requiresNativeWrapContentMeasure(this, wrapContent)
}
