/*
 * Holds one immutable geometry record for a recycler container: sections with adapter ranges,
 * tops, heights and local rects, a flat map from item key to rect, card bounds with card-to-cell
 * and cell-to-card links, sticky heights and the total content height. Each Section may carry a
 * RestartPoints variant that keeps the layout state needed to resume placement inside it.
 */
package com.dalveren.dre.sra.container.recycler.v2.layout

import android.graphics.Rect

/**
 * One frozen geometry snapshot.
 *
 * [itemRects] and the other maps are keyed by item or card key.
 */
data class SraRecyclerPlacementSnapshot(
    val widthPx: Int,
    val sections: List<Section>,
    val itemRects: Map<String, Rect>,
    val contentHeightPx: Int,
    val unresolvedItemKeys: Set<String> = emptySet(),
    val cardBounds: Map<String, Rect> = emptyMap(),
    val cardCells: Map<String, List<String>> = emptyMap(),
    val cellCardKeys: Map<String, String> = emptyMap(),
    val stickyVisualHeights: Map<String, Int> = emptyMap(),
    /** Exclusive end of the resolved adapter prefix. */
    val resolvedPrefixEndExclusive: Int = 0,
    /** Version of the source this snapshot was built from. */
    val sourceVersion: Long = 0L,
) {
    /**
     * A section spans adapter positions from adapterStart up to but not including
     * adapterEndExclusive, so a start of 4 and an end of 10 cover six positions.
     */
    data class Section(
        val id: String,
        val adapterStart: Int,
        val adapterEndExclusive: Int,
        val topPx: Int,
        val localRects: List<Rect>,
        val heightPx: Int,
        /** Resume points for this section's layout. */
        val restartPoints: RestartPoints = RestartPoints.None,
    )

    /**
     * Per-section layout state from which placement can be resumed.
     */
    sealed interface RestartPoints {

        /**
         * None is the Section default and holds no resume state.
         */
        data object None : RestartPoints

        /** Waterfall layout: item positions with the lane bottoms at each of them. */
        data class Waterfall(
            val positions: IntArray,
            val laneBottoms: Array<IntArray>,
        ) : RestartPoints

        /** Merged waterfall run: lane bottoms, used lanes, column count and run top. */
        data class WaterfallMerge(
            val laneBottoms: IntArray,
            val laneUsed: BooleanArray,
            val columns: Int,
            val runTopPx: Int,
        ) : RestartPoints

        /** Grid layout: first item and top of every row. */
        data class Grid(
            val rowStarts: IntArray,
            val rowTops: IntArray,
        ) : RestartPoints

        /** Flow layout: first item and top of every line. */
        data class Flow(
            val lineStarts: IntArray,
            val lineTops: IntArray,
        ) : RestartPoints
    }

    companion object {
        /**
         * EMPTY has zero width and height, no sections or rects, and every default field: no
         * unresolved keys, a prefix end of 0 and a source version of 0.
         */
        val EMPTY = SraRecyclerPlacementSnapshot(0, emptyList(), emptyMap(), 0)
    }
}
