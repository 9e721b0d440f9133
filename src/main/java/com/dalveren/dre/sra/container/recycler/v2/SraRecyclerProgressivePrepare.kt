/*
 * Prepares render results for a recycler commit in rounds before the commit is handed on. Each
 * round plans on a worker: it rebuilds measurement facts, compiles placement, works out which
 * items the current viewport needs and lists the tokens still missing a result. Back on the posted
 * thread it either requests the missing results in one batch and plans again, or, once nothing is
 * missing and viewport and measurements held still, reports the commit with the gathered results.
 * A generation counter plus the `owns` check drops callbacks from a cancelled or superseded run.
 */
package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.layout.SraRecyclerTypedPlacementCompiler
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel
import com.dalveren.dre.sra.container.recycler.v2.presentation.SraRecyclerPresentationCommit
import com.dalveren.dre.sra.container.recycler.v2.render.DrePrepareResult
import com.dalveren.dre.sra.container.recycler.v2.render.DreRenderPort
import com.dalveren.dre.sra.container.recycler.v2.transaction.CellPrepareToken
import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkToken
import com.dalveren.dre.sra.utils.SraConfigUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * `post` brings worker and render callbacks back to one thread, and round state is only changed
 * inside those posted blocks. `execute` runs the planning job and reports completion or failure.
 */
internal class SraRecyclerProgressivePrepare(
    private val config: SraConfigUtils.RecyclerV2Config,
    private val renderPort: DreRenderPort,
    private val measurements: () -> MeasurementSnapshot,
    private val viewport: () -> Viewport,
    private val post: (() -> Unit) -> Unit,
    private val owns: (WorkToken) -> Boolean,
    private val execute: (List<() -> Unit>, () -> Unit, (Throwable) -> Unit) -> Unit = { jobs, onComplete, onError ->
        SraRecyclerWorkerExecutor.executePreparation(jobs, onComplete, onError)
    },
) {
    // Data-class equality over every field, scroll, anchor and revisions included, is what the
    // settle check compares between rounds.
    data class Viewport(
        val width: Int,
        val height: Int,
        val density: Float,
        val fontScale: Float,
        val isRtl: Boolean,
        val scrollY: Int,
        val anchorKey: String?,
        val anchorOffset: Int,
        val sourceVersion: Long = 0L,
        val geometryRevision: Long = 0L,
    )

    // Bumped by every cancel. A run keeps the value it started with, and its callbacks stop once
    // the two differ.
    private var generation = 0L
    // Releases the active run's transaction work. It is cleared on success so a later cancel
    // leaves that commit's work alone.
    private var releaseActive: (() -> Unit)? = null

    fun cancel() {
        generation += 1
        releaseActive?.invoke()
        releaseActive = null
    }

    fun prepare(
        commit: SraRecyclerPresentationCommit,
        onComplete: (SraRecyclerPresentationCommit) -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        // Built by the worker job and read in the posted completion. It holds results re-keyed to
        // the current source version and the tokens still lacking a result.
        data class Round(
            val rebased: Map<CellPrepareToken, DrePrepareResult>,
            val missing: List<CellPrepareToken>,
        )

        // Cancelling first invalidates any earlier run's pending callbacks and releases its work
        // before this run captures the new generation.
        cancel()
        val activeGeneration = generation
        // Tokens are keyed by dreKey but looked up with each item's stableKey. Items with no
        // matching token are skipped when missing tokens are listed.
        val tokens = commit.preparedTokens.associateBy { it.dreKey }
        val items = commit.candidate.composition.normalItems
        // Mutable copy that grows as batches finish. The incoming commit's map is left as it is.
        val results = LinkedHashMap(commit.prepareResults)
        val activeWork = commit.transactionToken
        releaseActive = { activeWork?.let(renderPort::releaseRequiredWork) }
        // Only ever set to true, so once a round truncates, later rounds of this run also select
        // all items and use batches of 6.
        var truncated = false
        var rounds = 0
        var settleRetries = 0
        // Baseline for the display check. Height and scroll are not compared, so those changes are
        // absorbed by planning again.
        val initial = viewport()
        // Lets a finished batch or an unsettled viewport re-enter performPrepare. It is assigned
        // before the first call.
        lateinit var advance: () -> Unit
        fun performPrepare() {
            if (!isValid(activeGeneration, activeWork)) return
            val currentViewport = viewport()
            if (
                currentViewport.width != initial.width ||
                currentViewport.density != initial.density ||
                currentViewport.fontScale != initial.fontScale ||
                currentViewport.isRtl != initial.isRtl
            ) {
                // Width, density, font scale or direction changed since the run began, so the run
                // fails instead of planning again.
                onError(IllegalStateException("display configuration changed during W0"))
                return
            }
            // Snapshot taken before the job starts. Its revision is compared after the round to
            // detect measurements that moved.
            val measurement = measurements()
            var round: Round? = null
            execute(
                listOf {
                    val coordinator = SraRecyclerCellMeasureCoordinator()
                    measurement.yogaMeasurements.forEach { (key, value) ->
                        coordinator.recordYoga(
                            YogaMeasurementFact(
                                key,
                                value.widthPx,
                                value.heightPx,
                                value.prepareToken,
                            ),
                        )
                    }
                    measurement.v1NativeMeasurements.forEach { (key, value) ->
                        coordinator.recordV1Native(
                            NativeMeasurementFact(key, value.widthPx, value.heightPx),
                        )
                    }
                    val policy = createPolicy(
                        commit.candidate.presentation.measurementStrategy,
                        coordinator,
                    )
                    // Only keys change: each token's work gets the document's current source
                    // version, and the values are reused unchanged.
                    val rebased = LinkedHashMap<CellPrepareToken, DrePrepareResult>()
                    results.forEach { (token, result) ->
                        val currentSourceVersion = commit.candidate.composition.document.sourceVersion
                        rebased[token.copy(work = token.work.copy(sourceVersion = currentSourceVersion))] = result
                    }
                    SraRecyclerPrepareFactPromoter().promote(commit.candidate.composition, rebased, policy, currentViewport.density, currentViewport.fontScale)
                    val placement = SraRecyclerTypedPlacementCompiler().compile(commit.candidate.presentation.placement, currentViewport.width, currentViewport.density, currentViewport.fontScale, policy, currentViewport.isRtl)
                    // Restoring or appending starts the window at the anchor. An anchor rect with
                    // top 500 and offset 120 gives 380. Without an anchor rect it falls back to
                    // scrollY, clamped at 0. Otherwise the window starts at 0.
                    val start = if (commit.restoreViewportAnchor || commit.candidate.appendHint) {
                        currentViewport.anchorKey?.let(placement.itemRects::get)?.let { (it.top - currentViewport.anchorOffset).coerceAtLeast(0) }
                            ?: currentViewport.scrollY.coerceAtLeast(0)
                    } else 0
                    // Height is raised to at least 1 so the window is never empty.
                    val end = start + currentViewport.height.coerceAtLeast(1)
                    // An item is visible if its rect overlaps [start, end). With start 300 and end
                    // 1100, a rect from 1000 to 1200 counts.
                    val visible = items.indices.filter { index ->
                        placement.itemRects[items[index].stableKey]?.let { it.bottom > start && it.top < end } == true
                    }
                    val visibleSet = visible.toSet()
                    // With no visible items, 10 items and firstBatch 4, priority is min(9, 3) = 3.
                    // An empty item list gives -1, and the prefix step is skipped.
                    val priority = visible.lastOrNull() ?: items.lastIndex.coerceAtMost(config.firstBatch - 1)
                    val required = LinkedHashSet<Int>(visibleSet).apply {
                        // Unresolved items up to the priority index are required too, so placement
                        // above the viewport can resolve.
                        if (priority >= 0) (0..priority).filterTo(this) { items[it].stableKey in placement.unresolvedItemKeys }
                        commit.candidate.composition.sections.forEach { section ->
                            val card = section.card
                            val stickyOrOverlay = card.kind.isOverlay() || card.kind in listOf(SraRecyclerModel.CardKind.STICKY, SraRecyclerModel.CardKind.TOP_STICKY, SraRecyclerModel.CardKind.PARALLAX_STICKY)
                            val localEstimate = card.kind in listOf(
                                SraRecyclerModel.CardKind.LINEAR,
                                SraRecyclerModel.CardKind.GRID,
                                SraRecyclerModel.CardKind.WATERFALL,
                            )
                            // Sticky and overlay sections are always fully required. A section
                            // whose kind is not LINEAR, GRID or WATERFALL is fully required once
                            // any of its adapter positions is visible.
                            if (stickyOrOverlay ||
                                (!localEstimate &&
                                    (section.adapterStart until section.adapterEndExclusive)
                                        .any(visibleSet::contains))
                            ) {
                                (section.adapterStart until section.adapterEndExclusive).forEach(::add)
                            }
                        }
                    }
                    val invalidViewport = currentViewport.width <= 0 || currentViewport.height <= 0
                    // A non-positive viewport, more than PREFIX_CAP required items or more than
                    // PREFIX_CAP rounds switch to preparing every item.
                    if (invalidViewport || required.size > PREFIX_CAP || rounds > PREFIX_CAP) {
                        truncated = true
                    } else if (required.any { tokens[items[it].stableKey]?.let(results::get) is DrePrepareResult.Pending }) {
                        truncated = true
                    }
                    val selected = if (truncated) items.indices.toList() else required.toList()
                    round = Round(
                        rebased,
                        selected.mapNotNull { tokens[items[it].stableKey] }
                            .filterNot(results::containsKey),
                    )
                },
                {
                    post {
                        if (!isValid(activeGeneration, activeWork)) return@post
                        val currentRound = requireNotNull(round)
                        // No missing tokens means this round's plan is complete.
                        if (currentRound.missing.isEmpty()) {
                            // Plan again until viewport and measurements stay unchanged across a round.
                            if (viewport() != currentViewport || measurements().revision != measurement.revision) {
                                // This count is shared across the whole run and is not reset when
                                // a batch completes.
                                settleRetries += 1
                                if (settleRetries > PREFIX_CAP) onError(IllegalStateException("W0 viewport did not settle"))
                                else advance()
                                return@post
                            }
                            releaseActive = null
                            onComplete(
                                commit.copy(
                                    prepareResults = currentRound.rebased,
                                    truncated = !truncated,
                                ),
                            )
                            return@post
                        }
                        // Truncated runs request 6 tokens per round. Otherwise up to
                        // config.firstBatch are requested.
                        val batch = currentRound.missing.take(
                            if (truncated) 6 else config.firstBatch,
                        )
                        rounds += 1
                        // Batch results collect here and reach `results` only when the whole batch
                        // has succeeded, so a failed batch adds nothing.
                        val local = ConcurrentHashMap<CellPrepareToken, DrePrepareResult>()
                        val renderItems = commit.candidate.presentation.renderData.items
                        // `pending` counts outstanding replies. `settled` makes sure only one of
                        // the first error or full completion acts.
                        val pending = AtomicInteger(batch.size)
                        val settled = AtomicBoolean(false)
                        batch.forEach { token ->
                            if (!isValid(activeGeneration, activeWork)) return@forEach
                            // getValue throws if renderData has no item for the token's dreKey.
                            val item = renderItems.getValue(token.dreKey)
                            renderPort.prepareRequiredAsync(
                                item,
                                token,
                                { commit.candidate.renderSeeds.takeOrCopy(item) },
                                activeWork ?: token.work,
                            ) { result ->
                                post {
                                    if (!isValid(activeGeneration, activeWork)) {
                                        // Once this run has lost ownership of its work, a late
                                        // result tied to that same work is invalidated rather than
                                        // kept.
                                        if (activeWork != null && !owns(activeWork) && token.work == activeWork) {
                                            renderPort.invalidatePrepared(token)
                                        }
                                        return@post
                                    }
                                    // After an error or completion has settled the batch, later
                                    // replies are ignored.
                                    if (settled.get()) return@post
                                    val error = result.exceptionOrNull()
                                    if (error != null) {
                                        if (settled.compareAndSet(false, true)) onError(error)
                                        return@post
                                    }
                                    local[token] = result.getOrThrow()
                                    // The last successful reply merges the batch and plans the
                                    // next round. A failure thrown while doing so goes to onError.
                                    if (pending.decrementAndGet() == 0 && settled.compareAndSet(false, true)) {
                                        results.putAll(local)
                                        runCatching { advance() }.onFailure(onError)
                                    }
                                }
                            }
                        }
                    }
                },
                { error -> post { if (isValid(activeGeneration, activeWork)) onError(error) } },
            )
        }
        advance = ::performPrepare
        // The first planning pass runs on the calling thread. A synchronous throw is routed to
        // onError.
        runCatching(::performPrepare).onFailure(onError)
    }

    // A run stays valid while no newer prepare or cancel has bumped the generation and, if it has
    // transaction work, `owns` still accepts that work.
    private fun isValid(expected: Long, activeWork: WorkToken?): Boolean =
        generation == expected && (activeWork == null || owns(activeWork))

    // Caps the required-set size and the round count before truncation, and the settle retries
    // before failing.
    private companion object { const val PREFIX_CAP = 40 }
}
