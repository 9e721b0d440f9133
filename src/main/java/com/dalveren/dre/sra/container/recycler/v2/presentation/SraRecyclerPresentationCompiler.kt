/*
 * Turns a recycler composition into a presentation plan. compile gets a layout plan and a render
 * data snapshot from the composite compiler and passes the layout plan, with the measurement
 * strategy, to the placement planner. It also reads z orders and sticky settings from each
 * section's card style extras, all keyed by cell stable key. Drawing orders are built before
 * sticky items because each sticky item copies its zIndex from them.
 */
package com.dalveren.dre.sra.container.recycler.v2.presentation

import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerCompositeCompiler
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerMeasurementStrategy
import com.dalveren.dre.sra.container.recycler.v2.layout.SraRecyclerPlacementPlanner
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel

class SraRecyclerPresentationCompiler(
    private val compositionCompiler: SraRecyclerCompositeCompiler,
    private val placementPlanner: SraRecyclerPlacementPlanner = SraRecyclerPlacementPlanner(),
) {
    fun compile(
        composition: SraRecyclerModel.Composition,
        strategy: SraRecyclerMeasurementStrategy,
    ): SraRecyclerPresentationPlan {
        val layoutPlan = compositionCompiler.layoutPlan(composition)
        val childDrawingOrders = compileChildDrawingOrders(composition)
        val placementPlan = placementPlanner.compile(layoutPlan, strategy)
        val renderDataSnapshot = compositionCompiler.renderDataSnapshot(composition)
        // Stable keys of cells in FLOW cards, in section order; the linked set keeps first-seen
        // order and drops repeated keys.
        val dataBoundFlowCardIds = composition.sections
            .asSequence()
            .filter { it.card.kind == SraRecyclerModel.CardKind.FLOW }
            .flatMap { it.card.cells.asSequence() }
            .mapTo(linkedSetOf<String>()) { it.stableKey }
        // Must run after compileChildDrawingOrders, because each sticky cell's zIndex is read with
        // getValue, which throws when the key is absent.
        val stickyItems = compileStickyItems(composition, childDrawingOrders)

        return SraRecyclerPresentationPlan(
            strategy,
            layoutPlan,
            placementPlan,
            renderDataSnapshot,
            dataBoundFlowCardIds,
            stickyItems,
            childDrawingOrders,
        )
    }

    /**
     * Maps each cell's stable key to a zIndex and an adapter position, which is the section's
     * adapterStart plus the cell's index in its card; for example, start 5 and index 2 give 7. A
     * later cell with the same key replaces the earlier entry.
     */
    private fun compileChildDrawingOrders(
        composition: SraRecyclerModel.Composition,
    ): Map<String, SraRecyclerPresentationPlan.ChildDrawingOrder> {
        return buildMap {
            composition.sections.forEach { section ->
                val extras = section.card.style.extras
                // A TOP_STICKY card with no zIndex key draws at 1, above cells at the default 0;
                // otherwise zIndex is read, and 0 is used if reading throws.
                val cardZ = if (
                    !extras.containsKey("zIndex") &&
                    section.card.kind == SraRecyclerModel.CardKind.TOP_STICKY
                ) {
                    1
                } else {
                    runCatching { extras.getIntValue("zIndex") }.getOrDefault(0)
                }
                section.card.cells.forEachIndexed { localIndex, cell ->
                    val ownZ = runCatching {
                        // A missing style object gives 0. A value of 0 counts as unset, so a cell
                        // with an explicit zIndex of 0 still inherits the card's value.
                        cell.raw.getJSONObject("style")?.getIntValue("zIndex") ?: 0
                    }.getOrDefault(0)
                    // A cell's own zIndex wins; otherwise it inherits the card's.
                    put(
                        cell.stableKey,
                        SraRecyclerPresentationPlan.ChildDrawingOrder(
                            if (ownZ != 0) ownZ else cardZ,
                            section.adapterStart + localIndex,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Emits one sticky item per cell of each sticky-kind section, and all cells of a card share
     * that card's edge, offsets and hide behaviour.
     */
    private fun compileStickyItems(
        composition: SraRecyclerModel.Composition,
        drawingOrders: Map<String, SraRecyclerPresentationPlan.ChildDrawingOrder>,
    ): List<SraRecyclerPresentationPlan.StickyItem> {
        return buildList {
            composition.sections.forEach { section ->
                val kind = section.card.kind
                if (kind !in STICKY_CARD_KINDS) return@forEach
                val extras = section.card.style.extras

                // Accepts numbers or numeric strings, so 12 and "12" both give 12f; any other
                // value gives the default.
                fun readNumber(key: String, default: Float = 0f): Float =
                    when (val value = extras[key]) {
                        is Number -> value.toFloat()
                        is String -> value.toFloatOrNull() ?: default
                        else -> default
                    }

                // Only "end", in any letter case, pins to the END edge; every other value gives
                // START.
                val placement = if (extras.getString("sticky").equals("end", ignoreCase = true)) {
                    SraRecyclerPresentationPlan.Edge.END
                } else {
                    SraRecyclerPresentationPlan.Edge.START
                }
                val offset = readNumber("offset")
                val scrollOffset = readNumber("scrollOffset")
                val scrollScale = readNumber("scrollScale", 0.5f)
                // Null unless the card is PARALLAX_STICKY with a positive scale; a parallax card
                // with no scrollScale key gets 0.5.
                val parallaxScrollScale = scrollScale.takeIf {
                    kind == SraRecyclerModel.CardKind.PARALLAX_STICKY && it > 0f
                }
                // Exactly 1, as a number or "1", gives ALL; 0, 2 or a missing key give PARTIAL.
                val hideBehavior = when (readNumber("stickyHideBehavior")) {
                    1f -> SraRecyclerPresentationPlan.HideBehavior.ALL
                    else -> SraRecyclerPresentationPlan.HideBehavior.PARTIAL
                }
                section.card.cells.forEachIndexed { localIndex, cell ->
                    val adapterPosition = section.adapterStart + localIndex
                    add(
                        SraRecyclerPresentationPlan.StickyItem(
                            adapterPosition,
                            cell.stableKey,
                            placement,
                            offset,
                            scrollOffset,
                            hideBehavior,
                            parallaxScrollScale,
                            extras.getBooleanValue("useOldData"),
                            drawingOrders.getValue(cell.stableKey).zIndex,
                        ),
                    )
                }
            }
        }
    }

    private companion object {
        val STICKY_CARD_KINDS: Set<SraRecyclerModel.CardKind> = setOf(
            SraRecyclerModel.CardKind.STICKY,
            SraRecyclerModel.CardKind.TOP_STICKY,
            SraRecyclerModel.CardKind.PARALLAX_STICKY,
        )
    }
}
