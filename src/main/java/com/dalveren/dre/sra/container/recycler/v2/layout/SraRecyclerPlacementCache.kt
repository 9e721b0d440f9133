/*
 * Holds the current placement for a recycler layout and recompiles it when its plan, width, layout
 * direction or cached measurement facts change. Each rebuild passes the plan, a measurement view
 * over the fact cache and the first dirty adapter position to the compiler, stores that raw
 * result, then applies sticky flow caps to get a committed indexed placement with a new revision.
 * Between beginAdapterTransaction and finishAdapterTransaction, the placement from before the
 * transaction stays in previous, so pre-layout passes see the old geometry. firstDirtyPosition
 * collects the lowest changed position between rebuilds and moves past the end after each one.
 */
package com.dalveren.dre.sra.container.recycler.v2.layout

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.dre.sra.container.recycler.v2.BoundMeasurement
import com.dalveren.dre.sra.container.recycler.v2.CellMeasureKey
import com.dalveren.dre.sra.container.recycler.v2.YogaMeasurementFact
import kotlin.math.abs

class SraRecyclerPlacementCache : SraRecyclerPlacementSnapshotProvider {

    data class Input(
        val plan: SraRecyclerPlacementPlan,
        val density: Float,
        val fontScale: Float,
        val isRtl: Boolean
    )

    private val compiler = SraRecyclerTypedPlacementCompiler()
    private var facts = SraRecyclerPlacementFactCache()
    /**
     * Null until the first beginAdapterTransaction. While it is null, rebuild returns committed
     * unchanged, and refreshIfNeeded and updateStickyFlowCaps stop early.
     */
    private var input: Input? = null
    private var widthPx: Int = -1
    /**
     * Compiler output before sticky caps are applied. Keeping it lets caps be reapplied without
     * recompiling, and its sections are passed back to the compiler as previousSections.
     */
    private var raw: SraRecyclerPlacementSnapshot = SraRecyclerPlacementSnapshot.EMPTY
    private var committed: SraRecyclerIndexedPlacement = SraRecyclerIndexedPlacement.create(
        SraRecyclerPlacementSnapshot.EMPTY
    )
    private var stickyFlowCaps: Map<String, Int> = emptyMap()
    private var previous: SraRecyclerIndexedPlacement = committed
    private var adapterTransactionInFlight: Boolean = false
    /**
     * Lowest adapter position whose placement must be recomputed. markAdapterDirty only ever
     * lowers it, and rebuild resets it to the plan's end, so a later rebuild with no marks sees
     * nothing changed.
     */
    private var firstDirtyPosition: Int = 0
    /**
     * Incremented for every committed placement, including cap-only updates.
     */
    private var nextRevision: Long = 1L

    fun currentPlan(): SraRecyclerPlacementPlan? = input?.plan

    fun hasAdapterTransaction(): Boolean = adapterTransactionInFlight

    fun beginAdapterTransaction(
        input: Input,
        widthPx: Int,
        factDelta: PlacementFactDelta = PlacementFactDelta.EMPTY
    ): SraRecyclerIndexedPlacement {
        // Read before input is replaced, so firstChangedPosition can compare the old plan with the
        // new one.
        val oldPlan = this.input?.plan
        // Set before the flag so that rebuild, which skips updating previous during a transaction,
        // leaves the pre-transaction placement here.
        previous = committed
        adapterTransactionInFlight = true
        this.input = input
        if (input.plan.requireResolvedPrefix) {
            // If two items share a stable key, associateBy keeps the last one.
            val keys = input.plan.sections
                .asSequence()
                .flatMap { it.items.asSequence() }
                .associateBy { it.stableKey }
            // Keep only facts whose measure key still matches the item and display environment.
            facts.retainActive { key ->
                val item = keys[key.dreKey]
                item != null &&
                    item.templateType == key.templateType &&
                    item.layoutHash == key.layoutHash &&
                    item.contentVersion == key.contentVersion &&
                    key.density == input.density &&
                    key.fontScale == input.fontScale
            }
        }
        // Applied after pruning, so facts in the delta are never removed by the retain filter
        // above.
        facts.apply(factDelta)
        this.widthPx = widthPx
        // For example, if only item 2 of a section starting at adapter position 10 changed, the
        // rebuild starts at 12.
        firstDirtyPosition = firstChangedPosition(oldPlan, input.plan)
        return rebuild("adapterTransaction")
    }

    fun finishAdapterTransaction() {
        adapterTransactionInFlight = false
        previous = committed
    }

    override fun committedSnapshot(): SraRecyclerIndexedPlacement = committed

    override fun snapshotFor(state: RecyclerView.State): SraRecyclerIndexedPlacement {
        return if (state.isPreLayout && adapterTransactionInFlight) previous else committed
    }

    fun refreshIfNeeded(widthPx: Int, isRtl: Boolean): Boolean {
        val currentInput = input ?: return false
        // Density and font scale are not compared here. Only a width or direction change triggers
        // work.
        if (this.widthPx == widthPx && currentInput.isRtl == isRtl) return false
        // A width or direction change can move every cell, so the whole plan is recompiled.
        firstDirtyPosition = 0
        input = currentInput.copy(isRtl = isRtl)
        this.widthPx = widthPx
        rebuild("displayEnvironmentChanged")
        return true
    }

    fun updateStickyFlowCaps(caps: Map<String, Int>): Boolean {
        // New caps are stored even when input is null, so the first rebuild picks them up.
        if (caps == stickyFlowCaps) return false
        stickyFlowCaps = caps
        if (input == null) return false
        // Caps are reapplied to the stored raw result without recompiling, and firstDirtyPosition
        // is left as it was.
        if (!adapterTransactionInFlight) previous = committed
        committed = SraRecyclerIndexedPlacement.create(
            SraRecyclerStickyFlowCap.apply(raw, caps),
            revision = nextRevision++
        )
        return true
    }

    fun consumeMeasureOnlyFacts(
        delta: PlacementFactDelta,
        currentCellRects: Map<String, Rect> = emptyMap()
    ): Boolean {
        if (currentCellRects.isEmpty()) {
            return consumeUnprotectedFacts(delta)
        }
        // Snapshot of all mutable state, restored if the new placement does not match the
        // on-screen cells.
        val beforeFacts = facts
        val beforeRaw = raw
        val beforeCommitted = committed
        val beforePrevious = previous
        val beforeFirstDirtyPosition = firstDirtyPosition
        val transaction = currentCellRects.isNotEmpty()
        // Works on a fork, so a rejected or rolled-back delta leaves the original fact cache
        // untouched.
        if (transaction) facts = facts.fork()
        if (!facts.apply(delta)) {
            facts = beforeFacts
            return false
        }
        // Dirty position is the lowest plan position among the delta's keys, yoga and native
        // alike. It is 0 when none maps, which forces a full rebuild.
        markAdapterDirty(
            (
                delta.yoga.asSequence().map { it.key.dreKey } +
                    delta.native.asSequence().map { it.key.dreKey }
                ).mapNotNull(::positionForKey).minOrNull() ?: 0
        )
        rebuild("measureOnlyFacts")
        // Each on-screen rect must be resolved and within 1px on every edge. For example, a top of
        // 100 against 101 passes, but against 102 it fails.
        val ready = currentCellRects.all { (key, rect) ->
            val cell = committed.placement.itemRects[key]
            cell != null &&
                key !in committed.placement.unresolvedItemKeys &&
                abs(rect.left - cell.left) <= 1 &&
                abs(rect.top - cell.top) <= 1 &&
                abs(rect.right - cell.right) <= 1 &&
                abs(rect.bottom - cell.bottom) <= 1
        }
        if (transaction && !ready) {
            // Roll back when any current cell rect is not matched by the new placement.
            facts = beforeFacts
            raw = beforeRaw
            committed = beforeCommitted
            previous = beforePrevious
            firstDirtyPosition = beforeFirstDirtyPosition
            return false
        }
        // true here means the facts were kept and a new placement was committed.
        return transaction
    }

    fun consumeBoundMeasurement(position: Int, measurement: BoundMeasurement): Boolean {
        fun reject(reason: String): Boolean = false

        val current = input ?: return false
        // Adapter ranges are half-open, so a position equal to adapterEndExclusive belongs to the
        // next section.
        val section = current.plan.sections.firstOrNull {
            position in it.adapterStart until it.adapterEndExclusive
        } ?: return false
        val item = section.items.getOrNull(position - section.adapterStart) ?: return false
        // The measurement must match the current plan version, item identity, layout and content.
        // Any mismatch drops it without changing state.
        if (measurement.planVersion != current.plan.version) return reject("planVersion")
        if (measurement.stableKey != item.stableKey) return reject("stableKey:${item.stableKey}")
        if (measurement.layoutHash != item.layoutHash) {
            return reject("layoutHash:${measurement.layoutHash}/${item.layoutHash}")
        }
        if (measurement.contentVersion != item.contentVersion) {
            return reject("contentVersion:${measurement.contentVersion}/${item.contentVersion}")
        }
        // Width must be positive, but a zero height is accepted.
        if (measurement.measuredWidthPx <= 0 || measurement.measuredHeightPx < 0) {
            return reject("invalidSize")
        }
        val cellRect = committed.placement.itemRects[item.stableKey] ?: return reject("missingRect")
        val cellWidth = android.graphics.Rect(cellRect).width()
        // The constraint must equal the committed cell width, because that width becomes part of
        // the fact's key.
        if (measurement.widthConstraintPx != cellWidth) {
            return reject("widthConstraint:${measurement.widthConstraintPx}/$cellWidth")
        }
        val key = CellMeasureKey(
            dreKey = item.stableKey,
            templateType = item.templateType,
            widthPx = cellWidth,
            layoutHash = item.layoutHash,
            density = current.density,
            fontScale = current.fontScale,
            contentVersion = item.contentVersion
        )
        val fact = YogaMeasurementFact(
            key = key,
            widthPx = measurement.measuredWidthPx,
            heightPx = measurement.measuredHeightPx,
            planVersion = current.plan.version
        )
        // When the cache does not accept the fact, no dirty mark or rebuild happens.
        if (!facts.accept(fact)) return reject("factNotChanged")
        markAdapterDirty(position)
        rebuild("boundMeasurement:${item.stableKey}")
        return true
    }

    fun markMeasurementDirty(stableKey: String) {
        // Keys not found in the current plan are ignored.
        positionForKey(stableKey)?.let(::markAdapterDirty)
    }

    fun markAdapterDirty(position: Int) {
        // For example, with 5 dirty, marking 3 gives 3, and marking -2 gives 0.
        firstDirtyPosition = minOf(firstDirtyPosition, position.coerceAtLeast(0))
    }

    /**
     * Height before sticky caps, or null when the key has no rect.
     */
    fun rawItemHeight(stableKey: String): Int? = raw.itemRects[stableKey]?.height()

    private fun consumeUnprotectedFacts(delta: PlacementFactDelta): Boolean {
        if (!facts.apply(delta)) return false
        markAdapterDirty(
            (
                delta.yoga.asSequence().map { it.key.dreKey } +
                    delta.native.asSequence().map { it.key.dreKey }
                ).mapNotNull(::positionForKey).minOrNull() ?: 0
        )
        rebuild("measureOnlyFacts")
        return true
    }

    private fun rebuild(reason: String): SraRecyclerIndexedPlacement {
        val currentInput = input ?: return committed
        // Outside a transaction, previous follows the placement that this rebuild replaces.
        if (!adapterTransactionInFlight) previous = committed
        raw = compiler.compile(
            plan = currentInput.plan,
            widthPx = widthPx.coerceAtLeast(0),
            density = currentInput.density,
            fontScale = currentInput.fontScale,
            measurements = SraRecyclerPlacementMeasurements(currentInput.plan.semantics, facts),
            isRtl = currentInput.isRtl,
            changedSectionIndex = sectionIndexForPosition(firstDirtyPosition),
            changedFirstAdapterPosition = firstDirtyPosition,
            previousSections = raw.sections
        )
        committed = SraRecyclerIndexedPlacement.create(
            SraRecyclerStickyFlowCap.apply(raw, stickyFlowCaps),
            revision = nextRevision++
        )
        // Moved past the last position so that only later marks make anything dirty again.
        firstDirtyPosition = currentInput.plan.sections.maxOfOrNull {
            it.adapterEndExclusive
        } ?: 0
        return committed
    }

    private fun sectionIndexForPosition(position: Int): Int {
        val sections = input?.plan?.sections ?: return 0
        // Finds the first section ending after the position, or sections.size if none does. With
        // sections [0,4) and [4,9), position 6 gives 1 and position 9 gives 2.
        return sections.indexOfFirst { position < it.adapterEndExclusive }
            .let { if (it >= 0) it else sections.size }
    }

    private fun firstChangedPosition(
        old: SraRecyclerPlacementPlan?,
        new: SraRecyclerPlacementPlan
    ): Int {
        if (old == null) return 0
        // A semantics change invalidates everything from the start.
        if (old.semantics != new.semantics) return 0
        val sectionCount = minOf(old.sections.size, new.sections.size)
        for (index in 0 until sectionCount) {
            val before = old.sections[index]
            val after = new.sections[index]
            // A change in section identity, engine, kind or style dirties the whole section.
            if (before.id != after.id ||
                before.layoutEngineId != after.layoutEngineId ||
                before.kind != after.kind ||
                before.style != after.style
            ) return after.adapterStart
            val itemCount = minOf(before.items.size, after.items.size)
            for (item in 0 until itemCount) {
                if (before.items[item] != after.items[item]) return after.adapterStart + item
            }
            // Items added or removed at the tail are dirty from the end of the common prefix.
            if (before.items.size != after.items.size) return after.adapterStart + itemCount
            // Same items but a shifted adapter range still recomputes the section from its new
            // start.
            if (before.adapterStart != after.adapterStart ||
                before.adapterEndExclusive != after.adapterEndExclusive
            ) return after.adapterStart
        }
        // When every shared section is unchanged, equal section counts give the plan end, so
        // nothing is dirty. Otherwise the result is the first extra section's start, or 0 when the
        // new plan has fewer sections.
        return if (old.sections.size == new.sections.size) {
            new.sections.maxOfOrNull { it.adapterEndExclusive } ?: 0
        } else {
            new.sections.getOrNull(sectionCount)?.adapterStart ?: 0
        }
    }

    /**
     * Linear scan across sections, returning the first matching item's adapter position.
     */
    private fun positionForKey(stableKey: String): Int? {
        val current = input ?: return null
        current.plan.sections.forEach { section ->
            val item = section.items.indexOfFirst { it.stableKey == stableKey }
            if (item >= 0) return section.adapterStart + item
        }
        return null
    }
}
