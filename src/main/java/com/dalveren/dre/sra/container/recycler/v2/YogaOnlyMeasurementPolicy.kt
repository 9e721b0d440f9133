/*
 * Accepts only Yoga facts; native facts return false without reaching the coordinator. Unlike the
 * V1-compatible policy, a recorded Yoga height wins over a passed height, which is used only when
 * Yoga has none.
 */
package com.dalveren.dre.sra.container.recycler.v2

class YogaOnlyMeasurementPolicy(
    private val coordinator: SraRecyclerCellMeasureCoordinator,
) : SraRecyclerMeasurementPolicy {
    override val strategy: SraRecyclerMeasurementStrategy = SraRecyclerMeasurementStrategy.YOGA_ONLY

    override fun accept(fact: CellMeasurementFact): Boolean {
        val yoga = fact as? YogaMeasurementFact ?: return false
        return coordinator.recordYoga(yoga)
    }

    override fun hasCommittedMeasurement(key: CellMeasureKey, height: Int?): Boolean =
        height != null || coordinator.findYoga(key) != null

    override fun hasYogaMeasurement(key: CellMeasureKey): Boolean =
        coordinator.findYoga(key) != null

    override fun resolveCommittedHeight(key: CellMeasureKey, height: Int?): Int =
        coordinator.findYoga(key)?.heightPx ?: height ?: resolveProvisionalHeight(key)

    override fun resolveFlowYoga(key: CellMeasureKey): YogaMeasureResult? =
        coordinator.findYoga(key)

    /**
     * Density times 120, capped at widthSpecPx and floored at 1: density 2 and width 100 give 100.
     */
    override fun resolveProvisionalHeight(key: CellMeasureKey): Int =
        maxOf(1, minOf(key.widthSpecPx, (key.density * 120f).toInt()))
}
