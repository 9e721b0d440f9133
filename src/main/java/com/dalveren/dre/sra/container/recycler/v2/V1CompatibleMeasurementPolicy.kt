/*
 * Answers measurement queries from the coordinator's Yoga and V1 native records and accepts both
 * kinds of fact. For a committed height, a passed height wins, then Yoga, then native, then the
 * provisional estimate, so a cell counts as measured when any source has a value.
 */
package com.dalveren.dre.sra.container.recycler.v2

class V1CompatibleMeasurementPolicy(
    private val coordinator: SraRecyclerCellMeasureCoordinator,
) : SraRecyclerMeasurementPolicy {
    override val strategy: SraRecyclerMeasurementStrategy =
        SraRecyclerMeasurementStrategy.V1_COMPATIBLE

    override fun accept(fact: CellMeasurementFact): Boolean = when (fact) {
        is YogaMeasurementFact -> coordinator.recordYoga(fact)
        is NativeMeasurementFact -> coordinator.recordV1Native(fact)
    }

    override fun hasCommittedMeasurement(key: CellMeasureKey, height: Int?): Boolean =
        height != null || coordinator.findYoga(key) != null || coordinator.findV1Native(key) != null

    override fun hasYogaMeasurement(key: CellMeasureKey): Boolean =
        coordinator.findYoga(key) != null

    override fun resolveCommittedHeight(key: CellMeasureKey, height: Int?): Int =
        height ?: coordinator.findYoga(key)?.heightPx
            ?: coordinator.findV1Native(key)?.heightPx
            ?: resolveProvisionalHeight(key)

    override fun resolveFlowYoga(key: CellMeasureKey): YogaMeasureResult? =
        coordinator.findYoga(key)

    /**
     * Estimate is density times 120, capped at widthSpecPx and never below 1: density 3 and width
     * 1080 give 360, width 200 gives 200.
     */
    override fun resolveProvisionalHeight(key: CellMeasureKey): Int =
        maxOf(1, minOf(key.widthSpecPx, (key.density * 120f).toInt()))
}
