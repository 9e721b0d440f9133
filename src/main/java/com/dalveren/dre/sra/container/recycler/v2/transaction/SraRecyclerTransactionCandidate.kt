/*
 * Bundles one recycler update, its presentation plan, leftover render seeds and append or refresh
 * flags into a single value that cannot be built with mismatched versions.
 */
package com.dalveren.dre.sra.container.recycler.v2.transaction

import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel
import com.dalveren.dre.sra.container.recycler.v2.presentation.SraRecyclerPresentationPlan

/**
 * Immutable candidate pairing a composition with its presentation plan; all versions must match.
 */
internal data class SraRecyclerTransactionCandidate(
    val composition: SraRecyclerModel.Composition,
    val presentation: SraRecyclerPresentationPlan,
    val renderSeeds: SraRecyclerRenderSeedStore = SraRecyclerRenderSeedStore(),
    val animatedExitStableKeys: Set<String>? = null,
    val appendHint: Boolean = false,
    val refreshDisplay: Boolean = false,
) {
    /**
     * Each require throws IllegalArgumentException, so the document, layout, placement and render
     * data all share one version.
     */
    init {
        require(composition.document.sourceVersion == presentation.layout.version)
        require(presentation.layout.version == presentation.placement.version)
        require(presentation.layout.version == presentation.renderData.version)
    }

    /**
     * Empties the store of seeds that takeOrCopy never claimed.
     */
    fun releaseUnconsumedRenderSeeds() = renderSeeds.clear()
}
