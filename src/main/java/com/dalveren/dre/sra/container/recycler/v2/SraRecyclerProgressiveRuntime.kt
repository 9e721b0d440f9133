/*
 * Drives progressive preparation of recycler cells for an installed presentation commit. It keeps
 * a prefetch window of cells just outside the viewport prepared through the render port, turns
 * finished preparations into Yoga measurement facts, and supplies placement with facts and
 * placeholders on request. install must come first: it records the commit, its tokens, each item's
 * position and the viewport constraints, and start, onScroll and bind misses then recompute the
 * window on a posted frame. Every asynchronous completion re-enters through post or postFrame and
 * is dropped once clear or suspendPrefetch has bumped the generation. Target preparation uses its
 * own counter, so a newer request cancels an older one.
 */
package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.layout.PlacementFactDelta
import com.dalveren.dre.sra.container.recycler.v2.layout.ProgressiveDependencies
import com.dalveren.dre.sra.container.recycler.v2.layout.SraRecyclerIndexedPlacement
import com.dalveren.dre.sra.container.recycler.v2.layout.SraRecyclerPlacementSnapshot
import com.dalveren.dre.sra.container.recycler.v2.presentation.SraRecyclerPresentationCommit
import com.dalveren.dre.sra.container.recycler.v2.render.DrePrepareResult
import com.dalveren.dre.sra.container.recycler.v2.render.DreRenderPort
import com.dalveren.dre.sra.container.recycler.v2.render.resolvedMeasurementOrNull
import com.dalveren.dre.sra.container.recycler.v2.transaction.CellPrepareToken
import com.dalveren.dre.sra.utils.SraConfigUtils
import java.util.concurrent.CancellationException
import java.util.concurrent.RejectedExecutionException
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

internal class SraRecyclerProgressiveRuntime(
    private val config: SraConfigUtils.RecyclerV2Config,
    private val renderPort: DreRenderPort,
    private val viewport: () -> SraRecyclerProgressivePrepare.Viewport,
    private val placement: () -> SraRecyclerPlacementSnapshot,
    private val measurements: () -> MeasurementSnapshot,
    private val post: (() -> Unit) -> Unit,
    private val postFrame: (() -> Unit) -> Unit,
    private val publishFacts: (List<YogaMeasurementFact>) -> Unit
) {
    /**
     * Null means nothing is installed, and most public methods then return early or report
     * success.
     */
    private var commit: SraRecyclerPresentationCommit? = null
    /**
     * Captured at install. It is set to null when token widths disagree with the planner, which
     * makes constraintsMatch false until the next install.
     */
    private var constraints: Constraints? = null
    /**
     * Bumped by clear and suspendPrefetch. Posted callbacks compare their captured copy with it
     * and drop stale work.
     */
    private var generation = 0L
    /**
     * Bumped by cancelTargetPreparation, so every active() check in a running prepareTarget chain
     * fails.
     */
    private var targetGeneration = 0L
    /**
     * Release functions for measurement holds taken by prepareTarget that have not yet been
     * released.
     */
    private val targetLeases = ArrayList<() -> Unit>()
    /**
     * Keyed by dreKey, but the rest of the class looks tokens up with model stable keys.
     */
    private var tokens = emptyMap<String, CellPrepareToken>()
    private var positions = emptyMap<String, Int>()
    /**
     * Spatial index cached for one placement snapshot object. It is rebuilt in positionsIn when a
     * different snapshot is returned.
     */
    private var indexed: SraRecyclerIndexedPlacement? = null
    /**
     * Adapter indices of the unresolved item keys, sorted ascending. resolveDependencies'
     * takeWhile depends on that order.
     */
    private var unresolvedPositions = emptyList<Int>()
    /**
     * scrollY at the last window update. onScroll forces a refresh once scrolling has moved half a
     * viewport from it.
     */
    private var lastWindowScroll: Int? = null
    /**
     * Coalesces requestWindow calls into a single posted frame.
     */
    private var windowPosted = false
    private var direction = 1
    private var idle = true
    /**
     * Tokens to prefetch, in the order pump walks them.
     */
    private var window = emptyList<CellPrepareToken>()
    private var windowPriority = PreparePriority.P2
    /**
     * Failed tokens stay excluded until clear. Skipped tokens are cleared on every updateWindow.
     */
    private val failed = HashSet<CellPrepareToken>()
    private val skipped = HashSet<CellPrepareToken>()
    /**
     * pump never lets more than two tokens be in flight at once.
     */
    private val inFlight = HashSet<CellPrepareToken>()
    /**
     * Keyed by measure key, so a later fact for the same key replaces an earlier one while
     * insertion order is kept.
     */
    private val pendingFacts = linkedMapOf<CellMeasureKey, YogaMeasurementFact>()
    private var framePosted = false
    /**
     * Window tokens that must finish or be passed over before settledCallbacks run.
     */
    private var initial = setOf<CellPrepareToken>()
    private val settledCallbacks = ArrayList<() -> Unit>()

    fun currentPresentation(): SraRecyclerPresentationCommit? = commit

    fun install(next: SraRecyclerPresentationCommit) {
        // Clearing first releases target leases, resets per-commit state and invalidates callbacks
        // posted for the previous commit.
        clear()
        renderPort.setBindMissListener { onBindMiss() }
        commit = next
        constraints = constraints()
        tokens = next.preparedTokens.associateBy { it.dreKey }
        val viewport = viewport()
        val expectedWidths = SraRecyclerPrepareConstraintPlanner.widths(
            composition = next.candidate.composition,
            viewportWidthPx = viewport.width,
            density = viewport.density
        )
        // Example: if the planner expects 360 px for a key but its token was prepared with 320 px,
        // constraints becomes null. resolveDependencies then reports degraded, and updateWindow
        // and prepareTarget stop early.
        if (tokens.values.any { expectedWidths[it.dreKey] != it.cellWidthSpecPx }) constraints = null
        positions = next.candidate.composition.normalItems
            .mapIndexed { index, model -> model.stableKey to index }
            .toMap()
    }

    fun clear() {
        // An empty initial set passed to finishInitial flushes any waiting settled callbacks, so
        // no caller waits on a commit that is gone.
        cancelTargetPreparation()
        generation += 1
        renderPort.setBindMissListener(null)
        commit = null
        tokens = emptyMap()
        positions = emptyMap()
        indexed = null
        unresolvedPositions = emptyList()
        lastWindowScroll = null
        windowPosted = false
        window = emptyList()
        pendingFacts.clear()
        failed.clear()
        skipped.clear()
        inFlight.clear()
        initial = emptySet()
        finishInitial()
        renderPort.retainPrefetchWindow(emptySet())
    }

    fun start() {
        // The first window is the boosted one: boostPrefetchScrolls viewports below the visible
        // area at priority P2. Required work for the commit's transaction is released after that.
        updateWindow(config.boostPrefetchScrolls)
        commit?.transactionToken?.let(renderPort::releaseRequiredWork)
    }

    /**
     * Like clear, but keeps the commit, tokens, positions and the failed set, so a later window
     * request resumes prefetching for the same commit.
     */
    fun suspendPrefetch() {
        cancelTargetPreparation()
        generation += 1
        windowPosted = false
        lastWindowScroll = null
        window = emptyList()
        inFlight.clear()
        initial = emptySet()
        pendingFacts.clear()
        renderPort.retainPrefetchWindow(emptySet())
        finishInitial()
    }

    /**
     * A bind that found no prepared cell schedules a window recompute for the next frame.
     */
    fun onBindMiss() = requestWindow()

    fun onScroll(
        scrollDy: Int,
        idle: Boolean = this.idle
    ) {
        // Holds the previous direction so a reversal can be detected after this.direction is
        // updated.
        val direction = this.direction
        val wasIdle = this.idle
        if (scrollDy != 0) this.direction = if (scrollDy > 0) 1 else -1
        this.idle = idle
        val viewport = viewport()
        // Warm zone: scrolling down with scrollY 1000 and height 800 gives 1800..2200, the half
        // viewport just below the screen. Scrolling up gives 600..1000, the half viewport above.
        val warmStart = if (this.direction > 0) viewport.scrollY + viewport.height else max(0, viewport.scrollY - viewport.height / 2)
        val warmEnd = if (this.direction > 0) warmStart + viewport.height / 2 else viewport.scrollY
        val ahead = positionsIn(warmStart, warmEnd)
        // An empty warm zone counts as warmed, because all is true on an empty list.
        val warmed = ahead.all { position ->
            val item = commit?.candidate?.composition?.normalItems?.getOrNull(position)
            commit != null && item != null && tokens[item.stableKey]?.let(renderPort::hasPreparedRoot) == true
        }
        val lastWindow = lastWindowScroll
        // A null lastWindowScroll means no window has been built since clear or suspendPrefetch,
        // so the next scroll always requests one.
        val moved = lastWindow == null ||
            abs(viewport.scrollY - lastWindow) >= (viewport.height / 2).coerceAtLeast(1)
        // Any of these four reasons posts a recompute. requestWindow still merges repeated calls
        // into one per frame.
        if (!warmed || direction != this.direction || wasIdle != this.idle || moved) {
            requestWindow()
        }
    }

    fun sharedToken(dreKey: String): CellPrepareToken? = tokens[dreKey]

    fun resolveDependencies(
        activationDistance: Int,
        epochMaxIndex: Int?
    ): ProgressiveDependencies {
        // Returns empty dependencies when nothing is installed, and degraded ones when viewport
        // constraints changed since install.
        val current = commit ?: return ProgressiveDependencies()
        if (!constraintsMatch()) return ProgressiveDependencies(degraded = true)
        val models = current.candidate.composition.normalItems
        val placement = placement()
        val viewport = viewport()
        // Takes the last position overlapping scrollY up to activationDistance. The call also
        // refreshes unresolvedPositions when the placement snapshot object changed.
        val target = positionsIn(
            top = viewport.scrollY,
            bottom = viewport.scrollY + activationDistance
        ).lastOrNull()
        // Uses the larger of the epoch bound and that position. When both are absent it is -1, so
        // no index qualifies.
        val max = max(epochMaxIndex ?: -1, target ?: -1)
        val measurements = measurements()
        val facts = mutableListOf<YogaMeasurementFact>()
        val missingIndices = mutableListOf<Int>()
        // For a snapshot of the same document version, indices below its resolved prefix are
        // already laid out and skipped. For another version, every unresolved index is considered.
        val snapshotBase = if (placement.sourceVersion == current.candidate.composition.document.sourceVersion) {
            placement.resolvedPrefixEndExclusive
        } else {
            0
        }
        // For each unresolved index in range, a cached Yoga measurement is used first, then a
        // synchronous shared measurement. If both yield nothing, the index is reported missing.
        unresolvedPositions.forEach { index ->
            if (index < snapshotBase) return@forEach
            if (index > max) return@forEach
            val model = models[index]
            if (model.stableKey !in placement.unresolvedItemKeys) return@forEach
            val token = tokens[model.stableKey] ?: return@forEach
            val key = measureKey(token, viewport)
            measurements.findYoga(key)?.let { measured ->
                facts += YogaMeasurementFact(
                    key = key,
                    width = measured.widthPx,
                    height = measured.heightPx,
                    documentSourceVersion = current.candidate.composition.document.sourceVersion
                )
                return@forEach
            }
            // fact returns null on constraint drift, a replaced token or an unresolved
            // measurement, and the index then goes to missingIndices.
            fact(token, renderPort.measureShared(model, token))?.let(facts::add)
                ?: missingIndices.add(index)
        }
        return ProgressiveDependencies(
            facts = PlacementFactDelta(facts),
            missingNormalIndices = missingIndices,
            placeholderItemKeys = unresolvedPositions
                .takeWhile { it <= max }
                .mapTo(linkedSetOf()) { models[it].stableKey }
        )
    }

    fun whenInitialSettled(sourceVersion: Long, callback: () -> Unit) {
        val current = commit?.candidate?.composition?.document?.sourceVersion == sourceVersion
        // Runs the callback at once for a different source version or when no initial tokens
        // remain. Otherwise finishInitial runs it later.
        if (!current || initial.isEmpty()) callback() else settledCallbacks += callback
    }

    fun prepareTarget(
        targetIndex: Int,
        isActive: () -> Boolean,
        result: (Boolean) -> Unit
    ) {
        // Measures unresolved cells from index 0 through the target area in batches of up to six
        // and publishes each batch before the next round. result(true) means nothing is left or
        // nothing is installed. result(false) means constraint drift, a failed measurement or too
        // many rounds. A cancelled chain never calls result.
        cancelTargetPreparation()
        val localGeneration = targetGeneration
        val presentation = commit
        if (presentation == null) {
            result(true)
            return
        }
        if (!constraintsMatch()) {
            result(false)
            return
        }
        val runtimeGeneration = generation
        val models = presentation.candidate.composition.normalItems
        val touched = HashSet<CellPrepareToken>()
        var rounds = 0
        // The chain stays live only while no clear or suspend, no newer target request, and the
        // caller's own check have intervened.
        fun active(): Boolean = runtimeGeneration == generation &&
            localGeneration == targetGeneration &&
            isActive()
        // Re-measures from the current layout each round and publishes a round's
        // facts together once all of its measurements have completed.
        fun step() {
            if (!active()) return
            val latestViewport = viewport()
            val latestPlacement = placement()
            // Anchor example: scrollY 2000, height 800, target bottom 5000 gives a guard range of
            // 2000..5800. Without a rect for the target, the anchor is scrollY, giving 2000..2800.
            val layoutAnchor = models.getOrNull(targetIndex)
                ?.stableKey
                ?.let(latestPlacement.itemRects::get)
                ?.bottom
                ?: latestViewport.scrollY
            val guardEnd = latestViewport.height + layoutAnchor
            val guardStart = min(latestViewport.scrollY, guardEnd)
            val targetBoundary = positionsIn(guardStart, guardEnd)
                .lastOrNull()
                ?: targetIndex
            val scanEnd = max(targetIndex, targetBoundary)
            val latestMeasurements = measurements()
            // A cell qualifies when it is unresolved in the latest placement, has no cached Yoga
            // measurement and was not sent in an earlier round. touched therefore sends each token
            // at most once.
            val neighborhood = (0..minOf(scanEnd, models.lastIndex)).mapNotNull { index ->
                val token = tokens[models[index].stableKey] ?: return@mapNotNull null
                val unresolved = models[index].stableKey in latestPlacement.unresolvedItemKeys
                val needsRound = unresolved &&
                    latestMeasurements.findYoga(measureKey(token, latestViewport)) == null
                token.takeIf { needsRound && it !in touched }
            }.take(6)
            if (neighborhood.isEmpty()) {
                result(true)
                return
            }
            rounds += 1
            // Backstop against an endless chain: more rounds than items plus one ends with false.
            if (rounds > models.size + 1) {
                result(false)
                return
            }
            touched += neighborhood
            val batch = ArrayList<YogaMeasurementFact>(neighborhood.size)
            var pending = neighborhood.size
            var failed = false
            // Each token's measurement is held by a lease. It is released here only when the
            // completion yields a fact; otherwise it stays in targetLeases until
            // cancelTargetPreparation.
            neighborhood.forEach { token ->
                val lease = renderPort.holdMeasurement(token)
                targetLeases += lease
                val model = presentation.candidate.presentation.renderData.items
                    .getValue(token.dreKey)
                renderPort.measureSharedAsync(model, token) { completion ->
                    post {
                        // A stale completion releases its lease but does not decrement pending, so
                        // that round never publishes and the chain stops.
                        if (!active()) {
                            lease()
                            return@post
                        }
                        failed = failed || completion.isFailure
                        completion.getOrNull()?.let { drePrepare ->
                            fact(token, drePrepare)?.let { requested ->
                                batch += requested
                                lease()
                                targetLeases.remove(lease)
                            }
                        }
                        pending -= 1
                        // Once the whole batch has answered, its facts are published, possibly as
                        // an empty list. A failure ends with false; otherwise the next round reads
                        // the layout updated by those facts.
                        if (pending == 0) {
                            publishFacts(batch)
                            if (failed) {
                                result(false)
                            } else {
                                step()
                            }
                        }
                    }
                }
            }
        }
        step()
    }

    fun cancelTargetPreparation() {
        targetGeneration += 1
        // The list is emptied before the releases run, so each lease is released once here.
        val leases = targetLeases.toList()
        targetLeases.clear()
        leases.forEach { release -> release() }
    }

    /**
     * Cache key for Yoga measurements. It combines the token's template, width spec and hashes,
     * converted with toInt(), with the current density and font scale, so a change of either
     * misses the cache.
     */
    private fun measureKey(
        token: CellPrepareToken,
        viewport: SraRecyclerProgressivePrepare.Viewport
    ): CellMeasureKey = CellMeasureKey(
        dreKey = token.dreKey,
        templateType = token.templateType,
        widthSpecPx = token.cellWidthSpecPx,
        layoutHash = token.layoutHash.toInt(),
        density = viewport.density,
        fontScale = viewport.fontScale,
        contentHash = token.contentHash.toInt()
    )

    /**
     * Walks the window in order and keeps at most two prefetches in flight. Tokens passed over as
     * in flight, failed, skipped or already prepared leave the initial set, unless they are still
     * in flight.
     */
    private fun pump() {
        val presentation = commit ?: return
        val runtimeGeneration = generation
        val pageItems = presentation.candidate.presentation.renderData.items
        for (token in window) {
            if (token in inFlight || token in failed || token in skipped || renderPort.hasPreparedRoot(token)) {
                if (token !in inFlight) {
                    initial = initial - token
                    finishInitial()
                }
                continue
            }
            // Breaking leaves later tokens for the pump call made by a completion once it frees a
            // slot.
            if (inFlight.size >= 2) break
            inFlight += token
            val accepted = renderPort.prefetchPrioritized(
                model = pageItems.getValue(token.dreKey),
                token = token,
                priority = windowPriority,
                onDone = { result ->
                    post {
                        // Completions from before a clear or suspend are dropped without touching
                        // current state.
                        if (runtimeGeneration != generation) return@post
                        inFlight -= token
                        initial = initial - token
                        // Marked skipped on every outcome, so the token is not prefetched again
                        // until the next window clears skipped.
                        skipped += token
                        result.onSuccess { preparedResult ->
                            fact(token, preparedResult)?.let { measured ->
                                pendingFacts[measured.key] = measured
                            }
                            scheduleFacts()
                        }.onFailure { error ->
                            if (error is RejectedExecutionException || error is CancellationException) {
                                // Rejected or cancelled work is only skipped;
                                // real prepare failures are marked failed.
                                skipped += token
                            } else {
                                failed += token
                            }
                        }
                        finishInitial()
                        // Refills the slot this completion freed.
                        pump()
                    }
                }
            )
            // A rejected submission is treated like a skip, and the loop goes on to the next
            // token.
            if (!accepted) {
                inFlight -= token
                skipped += token
                initial = initial - token
                finishInitial()
            }
        }
    }

    private fun requestWindow() {
        // No-op when a frame is already posted or nothing is installed. clear and suspendPrefetch
        // reset windowPosted, so a new request can post even while a stale frame is pending.
        if (windowPosted || commit == null) return
        windowPosted = true
        val runtimeGeneration = generation
        postFrame {
            if (runtimeGeneration != generation) return@postFrame
            windowPosted = false
            updateWindow()
        }
    }

    /**
     * Returns adapter positions of items whose rect overlaps top inclusive to bottom exclusive in
     * content pixels, section by section in placement order.
     */
    private fun positionsIn(top: Int, bottom: Int): List<Int> {
        val currentPlacement = placement()
        if (indexed?.placement !== currentPlacement) {
            indexed = SraRecyclerIndexedPlacement.create(currentPlacement)
            unresolvedPositions = currentPlacement.unresolvedItemKeys
                .mapNotNull(positions::get)
                .sorted()
        }
        val currentIndex = requireNotNull(indexed)
        return buildList {
            currentPlacement.sections.forEachIndexed { sectionIndex, section ->
                if (section.topPx >= bottom || section.topPx + section.heightPx <= top) return@forEachIndexed
                val spatialIndex = currentIndex.sectionSpatialIndexes[sectionIndex]
                val localTop = top - section.topPx
                val localBottom = bottom - section.topPx
                if (spatialIndex.positionsByTop.isEmpty() || localBottom <= localTop) return@forEachIndexed
                // Binary search for the first entry whose running max bottom passes localTop.
                var low = 0
                var high = spatialIndex.prefixMaxBottom.size - 1
                var first = spatialIndex.prefixMaxBottom.size
                while (low <= high) {
                    val mid = (low + high) ushr 1
                    if (spatialIndex.prefixMaxBottom[mid] > localTop) {
                        high = mid - 1
                        first = mid
                    } else {
                        low = mid + 1
                    }
                }
                while (first < spatialIndex.positionsByTop.size) {
                    val localPosition = spatialIndex.positionsByTop[first]
                    val rect = spatialIndex.rects[localPosition]
                    // Entries are ordered by top, so the scan stops at the first one starting at
                    // or below localBottom.
                    if (rect.top >= localBottom) break
                    if (rect.bottom > localTop) add(section.adapterStart + localPosition)
                    first += 1
                }
            }
        }
    }

    private fun updateWindow(boostPrefetchScrolls: Int? = null) {
        val presentation = commit ?: return
        if (!constraintsMatch()) return
        val models = presentation.candidate.composition.normalItems
        val viewport = viewport()
        // Rejected neighbours get another chance with every new window.
        skipped.clear()
        lastWindowScroll = viewport.scrollY
        val visible = positionsIn(
            top = viewport.scrollY,
            bottom = viewport.scrollY + viewport.height
        )
            .toSet()
        // With nothing visible, there is no window and nothing initial to wait for, so pending
        // settled callbacks run.
        if (visible.isEmpty()) {
            window = emptyList()
            initial = emptySet()
            renderPort.retainPrefetchWindow(emptySet())
            finishInitial()
            return
        }
        val visibleBottom = viewport.scrollY + viewport.height
        // With scrollY 1000 and height 800: boosted covers 1800 to 1800 + 800 × boost; idle covers
        // 200..2600; scrolling down covers 1800..2600; scrolling up covers 200..1000. Visible
        // positions are removed next.
        val targets = if (boostPrefetchScrolls != null) {
            positionsIn(visibleBottom, visibleBottom + viewport.height * boostPrefetchScrolls)
        } else if (idle) {
            positionsIn(max(0, viewport.scrollY - viewport.height), visibleBottom + viewport.height)
        } else if (direction > 0) {
            positionsIn(visibleBottom, visibleBottom + viewport.height)
        } else {
            positionsIn(max(0, viewport.scrollY - viewport.height), viewport.scrollY)
        }
        val nextPositions = targets
            .filter { it !in visible }
            .distinct()
            .sorted()
            .mapNotNull { position -> models.getOrNull(position)?.stableKey?.let(tokens::get) }
            .let { if (direction < 0 && boostPrefetchScrolls == null) it.reversed() else it }
        window = nextPositions
        windowPriority = if (boostPrefetchScrolls != null) {
            PreparePriority.P2
        } else {
            PreparePriority.P1
        }
        val next = nextPositions.toSet()
        renderPort.retainPrefetchOrder(window)
        // Initial tokens shrink to those still in the window. A boosted call replaces the set with
        // every window token not yet prepared, which is what whenInitialSettled waits on.
        initial = initial.filterTo(linkedSetOf(), next::contains)
        boostPrefetchScrolls?.let {
            initial = next.filterTo(linkedSetOf()) { renderPort.hasPreparedRoot(it) == false }
        }
        if (config.stagePool == 0) {
            // With no stage pool nothing is held back for the initial window.
            initial = emptySet()
        }
        finishInitial()
        // Requests already in flight that are still wanted are moved to the new window's priority.
        inFlight
            .filter(next::contains)
            .forEach { renderPort.promotePreparation(it, windowPriority) }
        pump()
    }

    private fun fact(token: CellPrepareToken, result: DrePrepareResult): YogaMeasurementFact? {
        val presentation = commit ?: return null
        // Yields null for a token that is no longer the one registered under its dreKey, or when
        // constraints differ from those captured at install.
        if (!constraintsMatch() || tokens[token.dreKey] != token) return null
        val measured = result.resolvedMeasurementOrNull() ?: return null
        return YogaMeasurementFact(
            key = measureKey(token, viewport()),
            width = measured.widthPx,
            height = measured.heightPx,
            documentSourceVersion = presentation.candidate.composition.document.sourceVersion
        )
    }

    private fun scheduleFacts() {
        // Publishes queued facts at most once per frame.
        if (framePosted || pendingFacts.isEmpty()) return
        framePosted = true
        val runtimeGeneration = generation
        postFrame {
            framePosted = false
            // When the generation changed, clear or suspendPrefetch already emptied pendingFacts,
            // so anything left was queued afterwards and gets its own frame.
            if (runtimeGeneration != generation || commit == null) {
                // The runtime moved on; reschedule only for facts queued since then.
                if (pendingFacts.isNotEmpty()) scheduleFacts()
                return@postFrame
            }
            val values = pendingFacts.values.toList()
            pendingFacts.clear()
            publishFacts(values)
        }
    }

    private fun finishInitial() {
        if (initial.isNotEmpty()) return
        // Copying and clearing before invoking ensures each callback runs at most once.
        settledCallbacks.toList().also { settledCallbacks.clear() }.forEach { it() }
    }

    /**
     * False whenever width, density, font scale or RTL differ from install, and always false after
     * install nulled constraints.
     */
    private fun constraintsMatch(): Boolean = constraints == constraints()

    private fun constraints(): Constraints {
        val viewport = viewport()
        return Constraints(
            width = viewport.width,
            density = viewport.density,
            fontScale = viewport.fontScale,
            rtl = viewport.isRtl
        )
    }

    /**
     * Data class equality over these four viewport properties is what constraintsMatch compares.
     */
    data class Constraints(
        val width: Int,
        val density: Float,
        val fontScale: Float,
        val rtl: Boolean
    )
}
