/*
 * Turns recycler data mutations, queries and scroll commands into work on the command processor
 * and hands the results to the native host. A mutation compiles a candidate from a snapshot, lets
 * the processor plan prepare requirements and a diff through the worker, and then dispatches the
 * committed batch to the host thread, with presentation callbacks reporting dispatch, layout and
 * render progress back to the processor. Per-token state in preparedRootKeysByToken,
 * progressiveTokens and the reuse registry is filled while a batch is planned and dispatched. It
 * is released by promotion when the batch commits, or by discard when it fails or is cancelled.
 * Queries and viewport commands run as barriers that read the committed composition, do their work
 * in host posts, and must end with completeBarrier or fail on the batch token. Many paths change
 * with the optDataFlow option: append diffs, progressive prepares, pinned placement and delayed
 * completion.
 */
package com.dalveren.dre.sra.container.recycler.v2.transaction

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.f
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerCellMeasureCoordinator
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerCmdProcessorThread
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerCompositeCompiler
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerDiffPlan
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerItemAnimationSpec
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerMeasurementPolicy
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerMeasurementStrategy
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerMutation
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerNViewV2
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerPrepareConstraintPlanner
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerPromiseTiming
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerSpliceExit
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerV2DisplaySnapshotStore
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerV2ErrorReporter
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerVNodeReuseRegistry
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerViewport
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerViewport.Failure
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerWorkerExecutor
import com.dalveren.dre.sra.container.recycler.v2.createPolicy
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel.Composition
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel.RenderItem
import com.dalveren.dre.sra.container.recycler.v2.presentation.SraRecyclerPresentationCallbacks
import com.dalveren.dre.sra.container.recycler.v2.presentation.SraRecyclerPresentationCommit
import com.dalveren.dre.sra.container.recycler.v2.presentation.SraRecyclerPresentationCompiler
import com.dalveren.dre.sra.container.recycler.v2.render.DrePrepareResult
import com.dalveren.dre.sra.container.recycler.v2.render.DreRenderPort
import com.dalveren.dre.sra.utils.SraConfigUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Host-dependent values are taken as functions and called again on each use: content width,
 * density, measurement policy and the native host itself. A host that detaches or a width that
 * changes is therefore seen by the next command without rebuilding the workflow.
 */
internal class SraRecyclerCommandWorkflow(
    private val processor: SraRecyclerCmdProcessorThread,
    private val renderPort: DreRenderPort,
    private val measurementCoordinator: SraRecyclerCellMeasureCoordinator,
    private val contentWidthPx: () -> Int,
    private val density: () -> Float,
    private val measurementPolicy: () -> SraRecyclerMeasurementPolicy,
    private val nativeHost: () -> SraRecyclerNViewV2?,
    private val displaySnapshotStore: SraRecyclerV2DisplaySnapshotStore,
    private val compiler: SraRecyclerCompositeCompiler = SraRecyclerCompositeCompiler(),
    private val recyclerConfig: SraConfigUtils.RecyclerV2Config = SraConfigUtils.RecyclerV2Config.DEFAULT,
    private val vnodeReuseRegistry: SraRecyclerVNodeReuseRegistry =
        SraRecyclerVNodeReuseRegistry(recyclerConfig.optDataFlow),
    private val promiseTiming: SraRecyclerPromiseTiming = SraRecyclerPromiseTiming.FIRST_BATCH
) {
    /**
     * Shares the composite compiler, so presentations are compiled by the same compiler that
     * builds the compositions.
     */
    private val presentationCompiler = SraRecyclerPresentationCompiler(compiler)
    /**
     * Per work token, the dre keys whose prepare results kept a prepared root. Written at
     * dispatch, consumed when the batch commits, and dropped on discard or release.
     */
    private val preparedRootKeysByToken = HashMap<WorkToken, Set<String>>()
    /**
     * Per work token, the registry tokens for progressive work. Written while requirements are
     * planned, read at dispatch, and removed at commit or discard.
     */
    private val progressiveTokens = HashMap<WorkToken, Set<CellPrepareToken>>()
    /**
     * Reads the processor's accepted snapshot rather than the committed one used by queries and
     * reapply; null until a snapshot has been accepted.
     */
    fun currentData(): JSONArray? = processor.acceptedSnapshot()?.composition?.document?.rawCards

    /** Accepted raw cards serialized as JSON for state transfer */
    fun canonicalDataForStateTransfer(): String? =
        processor.acceptedSnapshot()?.composition?.document?.rawCards?.toJSONString()

    /**
     * Worker handed to the processor for the diff and prepare steps; both work only on the
     * candidate's normal items.
     */
    private val worker = object : SraRecyclerWorkerExecutor.Worker {
        override val progressiveEnabled = recyclerConfig.optDataFlow
        override fun diff(
            token: DiffToken,
            previous: SraRecyclerTransactionCandidate?,
            current: SraRecyclerTransactionCandidate
        ): SraRecyclerDiffPlan? {
            // The prefix-append fast path is tried only when the data-flow option is on and
            // compileMutation marked the candidate with appendHint. If appendIfUnchangedPrefix
            // gives null, the full calculation below is used.
            val appended = if (recyclerConfig.optDataFlow && current.appendHint) {
                SraRecyclerDiffPlan.appendIfUnchangedPrefix(
                    previous?.composition?.normalItems.orEmpty(),
                    current.composition.normalItems,
                    token.oldItemsFingerprint,
                    token.newItemsFingerprint
                )
            } else {
                null
            }
            val plan = appended ?: SraRecyclerDiffPlan.calculate(
                previous?.composition?.normalItems.orEmpty(),
                current.composition.normalItems,
                token.oldItemsFingerprint,
                token.newItemsFingerprint
            )
            // With the data-flow option, a display refresh puts a Changed operation covering every
            // new position, third argument true, in front of the computed operations. For example,
            // newSize 5 yields Changed(0, 5, true) followed by the plan's own operations. An empty
            // new list (newSize 0) keeps the plan as computed.
            return if (!recyclerConfig.optDataFlow || !current.refreshDisplay || plan.newSize <= 0) {
                plan
            } else {
                plan.copy(
                    operations = listOf(
                        SraRecyclerDiffPlan.Operation.Changed(0, plan.newSize, true)
                    ) + plan.operations
                )
            }
        }

        override fun prepare(
            token: CellPrepareToken,
            candidate: SraRecyclerTransactionCandidate
        ): DrePrepareResult? {
            // The token's item is found by stableKey and a missing item throws. The three require
            // checks below throw IllegalArgumentException when the item's template type or hashes
            // no longer match the token, so a prepare never runs against content other than what
            // it was planned for.
            val item = candidate.composition.normalItems.firstOrNull { it.stableKey == token.dreKey }
                ?: throw IllegalStateException("missing prepare item ${token.dreKey}")
            require(item.templateType == token.templateType)
            require(item.contentHash == token.contentHash)
            require(item.layoutHash == token.layoutHash)
            // The seed comes from the candidate's render-seed store, which compileMutation builds
            // from the mutation's renderSeeds.
            val seed = candidate.renderSeeds.takeOrCopy(item)
            // PREPARE and REPREPARE pass the same arguments and differ only in which render-port
            // call they make.
            return when (token.mode) {
                PrepareMode.PREPARE -> renderPort.prepareYogaWithSeed(
                    item,
                    token.cellWidthSpecPx,
                    token,
                    seed
                )
                PrepareMode.REPREPARE -> renderPort.reprepareYogaWithSeed(
                    item,
                    token.cellWidthSpecPx,
                    token,
                    seed
                )
            }
        }
    }

    /**
     * Synchronous bound lookup. Returns null when no host is attached or nothing has been
     * published yet; otherwise it returns a result that may carry a not-found error.
     */
    fun itemBound(dreKey: String?): SraRecyclerItemBoundResult? {
        if (nativeHost() == null || displaySnapshotStore.publishedSnapshot() == null) return null
        return cardBoundResult(dreKey)
    }

    /**
     * Cancels the host's viewport work with a null token, then interrupts processor work under the
     * key that every item and absolute viewport barrier uses, so both kinds of scroll are stopped.
     */
    fun interruptViewport() {
        nativeHost()?.viewportController?.cancelViewport(null)
        processor.interrupt(VIEWPORT_INTERRUPTION_KEY)
    }

    /** Resolves an item's bound (in dp) from the published display snapshot */
    private fun cardBoundResult(dreKey: String?): SraRecyclerItemBoundResult {
        // A zero or negative density falls back to 1, so pixel values are returned unscaled
        // instead of dividing by zero. At density 2, a bound top of 300 px becomes 150 dp.
        val density = density().takeIf { it > 0f } ?: 1f
        // Null or blank keys skip the lookup and take the not-found branch, which still reports
        // the live scroll offset converted to dp.
        val resolved = dreKey?.takeIf { !it.isBlank() }?.let {
            displaySnapshotStore.resolveBound(it)
        }
        if (resolved == null) {
            return SraRecyclerItemBoundResult(
                0f,
                0f,
                displaySnapshotStore.liveScrollOffset() / density,
                "getItemBound: item with dreKey = $dreKey not found"
            )
        }
        return SraRecyclerItemBoundResult(
            resolved.bound.top / density,
            resolved.bound.bottom / density,
            resolved.effectiveScrollYPx / density
        )
    }

    /**
     * Does nothing without the data-flow option. The refresh is submitted as an internal change; a
     * failure with a cause is reported under presentation.constraints, and every other outcome is
     * ignored.
     */
    fun refreshDisplayConstraints() {
        if (!recyclerConfig.optDataFlow) return
        submit(SraRecyclerMutation.Intent.RefreshDisplay, true) { completion ->
            if (completion is SraRecyclerCommandCompletion.Failed) {
                completion.cause?.let {
                    SraRecyclerV2ErrorReporter.report("presentation.constraints", it)
                }
            }
        }
    }

    /**
     * Clears per-token state on the actor thread when runOnActorThread reports that it ran, and on
     * the calling thread otherwise. Each token released by the reuse registry is invalidated, and
     * in both cases all prepared state in the render port is cleared last.
     */
    fun release() {
        val ran = processor.runOnActorThread {
            progressiveTokens.clear()
            preparedRootKeysByToken.clear()
            vnodeReuseRegistry.clear().forEach(renderPort::invalidatePrepared)
        }
        if (!ran) {
            progressiveTokens.clear()
            preparedRootKeysByToken.clear()
            vnodeReuseRegistry.clear().forEach(renderPort::invalidatePrepared)
        }
        renderPort.clearPrepared()
    }

    /**
     * Re-presents the committed composition on a host fact. The candidate is recompiled with the
     * current measurement strategy and dispatched without a diff plan, so the dispatch uses an
     * unchanged plan and treats the candidate as its own previous.
     */
    fun reapplyCommittedComposition() {
        processor.postHostFact {
            val committed = processor.committedSnapshot()?.value ?: return@postHostFact
            val candidate = compileCandidate(
                committed.composition,
                measurementPolicy().strategy
            )
            dispatchCandidateWhenHostReady(
                candidate,
                if (recyclerConfig.optDataFlow) {
                    // With the data-flow option, the registry's committed cell tokens are passed
                    // as prepared tokens; otherwise none are passed.
                    vnodeReuseRegistry.committedCellTokens()
                } else {
                    emptySet()
                }
            )
        }
    }

    /**
     * Restores only into an empty workflow. Once a snapshot has been accepted or a token is
     * active, the raw data is ignored, so restored state cannot replace newer data.
     */
    fun restoreCanonicalData(raw: String) {
        if (processor.acceptedSnapshot() == null && processor.activeToken() == null) {
            submit(SraRecyclerMutation.Intent.SetAll(raw), false) {}
        }
    }

    /**
     * Entry point for data mutations. The lambdas below compile a candidate, dispatch the
     * committed batch, plan prepares and diff fingerprints, invalidate a token's prepared state
     * and handle the terminal. The completion is reached from a finally block even when
     * handleTerminal throws.
     */
    fun submit(
        intent: SraRecyclerMutation.Intent,
        internalChange: Boolean,
        cancellation: (CancellationReason) -> Unit = {},
        completion: (SraRecyclerCommandCompletion) -> Unit
    ) {
        val refreshDisplay = intent is SraRecyclerMutation.Intent.RefreshDisplay
        // Plain mutations coalesce; display refreshes and animated splices do not
        val coalesces = !refreshDisplay && !isAnimatedSplice(intent)
        // Used only for coalescing mutations: it rebuilds this intent on top of a given
        // candidate's composition rather than a snapshot's.
        val compileCoalesced: (WorkToken, SraRecyclerTransactionCandidate) -> SraRecyclerTransactionCandidate? =
            { token, candidate -> compileMutation(candidate.composition, intent, token) }
        processor.submitWithWorker(
            intent.operation,
            { token, snapshot -> compileMutation(snapshot?.composition, intent, token) },
            { batch ->
                dispatchCommitWhenHostReady(
                    batch,
                    intent.operation,
                    internalChange,
                    itemAnimation(intent)?.copy(
                        animatedExitStableKeys = batch.candidate.animatedExitStableKeys
                    )
                )
            },
            { token, committed, candidate ->
                val widths = SraRecyclerPrepareConstraintPlanner.widths(
                    candidate.composition,
                    contentWidthPx(),
                    density()
                )
                // Plans prepare work for this token from the candidate's items and the per-item
                // widths computed just above from content width and density.
                val plan = vnodeReuseRegistry.plan(
                    token,
                    candidate.composition.normalItems,
                    widths,
                    refreshDisplay
                )
                // With the data-flow option, SetAll, Append and display refreshes request no
                // up-front prepares. Instead, the registry's tokens for this work token are
                // recorded in progressiveTokens and handed to the host later as progressive
                // prepared tokens. Other intents use the plan's requirements.
                val requirements = if (recyclerConfig.optDataFlow &&
                    (intent is SraRecyclerMutation.Intent.SetAll ||
                        intent is SraRecyclerMutation.Intent.Append || refreshDisplay)
                ) {
                    progressiveTokens[token] = vnodeReuseRegistry.tokensFor(token)
                    emptySet<CellPrepareToken>()
                } else {
                    plan.requirements
                }
                // The diff fingerprints are computed from the committed items and the candidate
                // items. dispatchCommitWhenHostReady later requires the plan to carry exactly
                // these values.
                WorkRequirements(
                    requirements,
                    plan.retainedTokens,
                    DiffRequirement(
                        renderItemsFingerprint(committed?.value?.composition?.normalItems.orEmpty()),
                        renderItemsFingerprint(candidate.composition.normalItems)
                    )
                )
            },
            worker,
            { token, _ -> renderPort.invalidatePrepared(token) },
            if (coalesces) MUTATION_COALESCING_KEY else null,
            if (coalesces) compileCoalesced else null,
            (intent as? SraRecyclerMutation.Intent.SetAll)
                ?.raw?.let(::SetAllIdentity),
            SET_ALL_REPLACEMENT_KEY.takeIf {
                // Only SetAll intents get an identity built from their raw text and the set-all
                // replacement key; every other intent passes null for both.
                intent is SraRecyclerMutation.Intent.SetAll
            },
            { discard(it) }
        ) { terminal ->
            try {
                // Terminal bookkeeping runs first. The finally block then runs the cancellation
                // callback and the completion even if the bookkeeping throws.
                handleTerminal(intent, terminal)
            } finally {
                if (terminal is Terminal.Cancelled) {
                    // An exception from the caller's cancellation callback is swallowed, so the
                    // completion below still runs.
                    runCatching { cancellation(terminal.reason) }
                }
                val host = nativeHost()
                // With the data-flow option, completion may wait for the host's initial prefetch
                if (recyclerConfig.optDataFlow && terminal is Terminal.Committed &&
                    host != null && promiseTiming == SraRecyclerPromiseTiming.INITIAL_PREFETCH_SETTLED
                ) {
                    // complete may be called from the host's prefetch callback or from the
                    // fallback below; the compare-and-set lets only the first call deliver the
                    // completion.
                    val completed = AtomicBoolean(false)
                    val complete = {
                        if (completed.compareAndSet(false, true)) {
                            completion(terminal.toCommandCompletion())
                        }
                    }
                    // If the host refuses the post, the prefetch wait is skipped and the
                    // completion is delivered at once.
                    if (!host.post {
                            host.whenInitialPrefetchSettled(
                                terminal.committed.token.sourceVersion,
                                complete
                            )
                        }
                    ) {
                        complete()
                    }
                } else {
                    completion(terminal.toCommandCompletion())
                }
            }
        }
    }

    /**
     * Applies the intent to the base's raw cards and compiles a new candidate; a null base passes
     * null raw cards to the mutation.
     */
    private fun compileMutation(
        base: Composition?,
        intent: SraRecyclerMutation.Intent,
        token: WorkToken
    ): SraRecyclerTransactionCandidate? {
        // Incremental append is used only with the data-flow option and an Append intent. It
        // switches both the mutation and the compiler to their append forms, and it later sets
        // appendHint for the diff fast path.
        val incrementalAppend = recyclerConfig.optDataFlow &&
            intent is SraRecyclerMutation.Intent.Append
        val mutation = SraRecyclerMutation.apply(
            base?.document?.rawCards,
            intent,
            incrementalAppend
        )
        // An unchanged mutation is never compiled: throwing CommandCancellation with NO_CHANGE
        // ends the work instead of producing an identical candidate.
        if (!mutation.changed) {
            throw CommandCancellation(CancellationReason.NO_CHANGE)
        }
        // A null composition from either compiler makes the whole compile return null.
        val newComposition = if (incrementalAppend) {
            compiler.compileAppend(base, mutation.cards, token.sourceVersion)
        } else {
            compiler.compile(mutation.cards, token.sourceVersion)
        } ?: return null
        // Splice exit keys are derived from the base composition, the new composition and this
        // intent.
        val candidate = compileCandidate(
            composition = newComposition,
            strategy = measurementPolicy().strategy,
            renderSeeds = SraRecyclerRenderSeedStore(mutation.renderSeeds),
            spliceExitStableKeys = SraRecyclerSpliceExit.exitStableKeys(
                base,
                newComposition,
                intent
            )
        )
        // appendHint and refreshDisplay are set on the copy because compileCandidate does not take
        // them; the worker's diff reads both.
        return candidate.copy(
            appendHint = incrementalAppend,
            refreshDisplay = intent is SraRecyclerMutation.Intent.RefreshDisplay
        )
    }

    /**
     * Animated splices are excluded from coalescing, together with display refreshes.
     */
    private fun isAnimatedSplice(intent: SraRecyclerMutation.Intent) =
        intent is SraRecyclerMutation.Intent.AnimatedSplice ||
            intent is SraRecyclerMutation.Intent.AnimatedItemSplice

    /**
     * Only these three intents carry an item animation. The two splice variants share one factory
     * and the same parameters. Every other intent returns null, so its commit is dispatched
     * without an animation spec.
     */
    private fun itemAnimation(intent: SraRecyclerMutation.Intent): SraRecyclerItemAnimationSpec? =
        when (intent) {
            is SraRecyclerMutation.Intent.ReplaceWithConfig -> SraRecyclerItemAnimationSpec.fromV1(
                intent.fadeDurationMs,
                intent.moveDurationMs
            )
            is SraRecyclerMutation.Intent.AnimatedSplice -> SraRecyclerItemAnimationSpec.fromAnimatedSplice(
                intent.durationMs,
                intent.replaceFade,
                intent.insertFade
            )
            is SraRecyclerMutation.Intent.AnimatedItemSplice -> SraRecyclerItemAnimationSpec.fromAnimatedSplice(
                intent.durationMs,
                intent.replaceFade,
                intent.insertFade
            )
            else -> null
        }

    /**
     * Compiles the presentation for a composition and wraps it with render seeds and splice exit
     * keys. The defaults give an empty seed store and no exit keys, which is what the rebuilt
     * previous and committed candidates use.
     */
    private fun compileCandidate(
        composition: Composition,
        strategy: SraRecyclerMeasurementStrategy,
        renderSeeds: SraRecyclerRenderSeedStore = SraRecyclerRenderSeedStore(),
        spliceExitStableKeys: Set<String>? = null
    ): SraRecyclerTransactionCandidate {
        val presentation = presentationCompiler.compile(composition, strategy)
        // With the data-flow option every candidate carries a pinned placement
        return SraRecyclerTransactionCandidate(
            composition,
            if (recyclerConfig.optDataFlow) {
                presentation.copy(
                    placement = presentation.placement.copy(pinned = true)
                )
            } else {
                presentation
            },
            renderSeeds,
            spliceExitStableKeys
        )
    }

    /**
     * Used as the previous candidate when nothing is committed. It compiles an empty card array at
     * source version 0 and requires a non-null result.
     */
    private fun emptyCandidate(
        strategy: SraRecyclerMeasurementStrategy
    ): SraRecyclerTransactionCandidate =
        compileCandidate(
            composition = requireNotNull(compiler.compile("[]", 0L)),
            strategy = strategy
        )

    /**
     * Looks up data for a key in the committed raw cards inside a barrier. newVVNode is captured
     * by the barrier and handed to completion with the terminal; it stays null when nothing is
     * committed.
     */
    fun submitDataByKey(
        key: SraRecyclerQueryCommand.DataByKey,
        completion: (SraRecyclerCommandCompletion, f?) -> Unit
    ) {
        var newVVNode: f? = null
        processor.submitBarrier("getDataByKey", null, false, { batch ->
            newVVNode = batch.committed?.value?.composition?.document?.rawCards?.let { rawCards ->
                SraRecyclerViewport.dataByKey(rawCards, key.targetKey, key.nodeDreKey)
            }
            // The barrier completes itself right after the lookup, since it waits on nothing else.
            processor.completeBarrier(batch.token)
        }) { terminal ->
            val kotlinCompletion = when (terminal) {
                is Terminal.Completed -> SraRecyclerCommandCompletion.Completed
                is Terminal.Failed -> SraRecyclerCommandCompletion.Failed(terminal.cause)
                is Terminal.Cancelled -> SraRecyclerCommandCompletion.Cancelled
                is Terminal.Committed -> SraRecyclerCommandCompletion.Failed(
                    IllegalStateException("committed query cannot produce committed terminal")
                )
            }
            // Every terminal delivers newVVNode. A Committed terminal is mapped to a failure,
            // because a barrier is not expected to commit.
            completion(kotlinCompletion, newVVNode)
        }
    }

    /**
     * Asynchronous bound query. The checks run in order: no host fails with HOST_DETACHED, and no
     * committed composition fails with TARGET_NOT_FOUND. Otherwise the card is resolved here and
     * the rest runs on the host thread, where every path ends in completeBarrier or fail.
     */
    fun submitAsyncItemBound(
        query: SraRecyclerQueryCommand.AsyncItemBound,
        completion: (SraRecyclerCommandCompletion, SraRecyclerItemBoundResult?) -> Unit
    ) {
        var result: SraRecyclerItemBoundResult? = null
        processor.submitBarrier("getAsyncItemBound", null, true, { batch ->
            val composition = batch.committed?.value?.composition
            val host = nativeHost()
            when {
                host == null -> processor.fail(
                    batch.token,
                    ViewportFailureException(Failure.HOST_DETACHED)
                )
                composition == null -> processor.fail(
                    batch.token,
                    ViewportFailureException(Failure.TARGET_NOT_FOUND)
                )
                else -> {
                    // The card is resolved on the processor side; whether this resolution is used
                    // depends on the host-side checks below.
                    val resolution = SraRecyclerViewport.resolveBoundCard(
                        composition,
                        query.dreKey
                    )
                    // The committed source version is captured so the host-side step can detect
                    // that the display has since published different data.
                    val sourceVersion = composition.document.sourceVersion
                    val posted = host.post {
                        val density = density().takeIf { it > 0f } ?: 1f
                        // A different published source version means the resolved target is stale
                        val publishedVersion = displaySnapshotStore.publishedSnapshot()?.sourceVersion
                        // A null published snapshot passes this check; only a differing version
                        // fails with TARGET_DELETED.
                        if (publishedVersion != null && publishedVersion != sourceVersion) {
                            processor.fail(
                                batch.token,
                                ViewportFailureException(Failure.TARGET_DELETED)
                            )
                            return@post
                        }
                        // cardBoundResult reads the published snapshot; its error field is set
                        // only on the not-found path.
                        val resolved = cardBoundResult(query.dreKey)
                        if (resolved.error == null) {
                            // Already known to the display snapshot: answer without waiting
                            result = resolved
                            processor.completeBarrier(batch.token)
                            return@post
                        }
                        // The item is not yet in the snapshot. A failed resolution answers with
                        // the not-found result, while a resolved target asks the viewport
                        // controller for its absolute bound.
                        when (resolution) {
                            is SraRecyclerViewport.BoundResolution.Failed -> {
                                // Unknown target: answer with the not-found result
                                result = resolved
                                processor.completeBarrier(batch.token)
                            }
                            is SraRecyclerViewport.BoundResolution.Resolved ->
                                host.viewportController.resolveAsyncBound(
                                    batch.token,
                                    resolution.target,
                                    { absoluteBound ->
                                        result = SraRecyclerItemBoundResult(
                                            absoluteBound.top / density,
                                            absoluteBound.bottom / density,
                                            host.viewportController.scrollOffsetY() / density
                                        )
                                        // The bound is converted to dp with the density read at
                                        // the start of this host step, and the scroll offset comes
                                        // from the controller rather than the snapshot.
                                        processor.completeBarrier(batch.token)
                                    },
                                    {
                                        if (it == Failure.PREPARE_FAILED) {
                                            // A failed prepare still answers with the snapshot result
                                            result = resolved
                                            processor.completeBarrier(batch.token)
                                        } else {
                                            // Every other viewport failure fails the barrier with
                                            // that failure.
                                            processor.fail(
                                                batch.token,
                                                ViewportFailureException(it)
                                            )
                                        }
                                    }
                                )
                        }
                    }
                    if (!posted) {
                        processor.fail(
                            batch.token,
                            ViewportFailureException(Failure.HOST_DETACHED)
                        )
                    }
                }
            }
        }) { terminal ->
            val kotlinCompletion = when (terminal) {
                is Terminal.Completed -> SraRecyclerCommandCompletion.Completed
                is Terminal.Failed -> SraRecyclerCommandCompletion.Failed(terminal.cause)
                is Terminal.Cancelled -> SraRecyclerCommandCompletion.Cancelled
                is Terminal.Committed -> SraRecyclerCommandCompletion.Failed(
                    IllegalStateException("async bound query cannot produce committed terminal")
                )
            }
            completion(kotlinCompletion, result)
        }
    }

    /**
     * Applies a load-more presentation through the host. apply is checked on the processor side
     * and again on the host thread, so a state that stops applying in between completes the
     * barrier without calling completion.
     */
    fun submitLoadMorePresentation(
        apply: () -> Boolean,
        completion: (SraRecyclerNViewV2) -> Unit
    ) {
        processor.submitBarrier(
            LOAD_MORE_PRESENTATION_OPERATION,
            LOAD_MORE_PRESENTATION_INTERRUPTION_KEY,
            false,
            { batch ->
                if (!apply()) {
                    processor.completeBarrier(batch.token)
                    return@submitBarrier
                }
                val host = nativeHost()
                if (host == null ||
                    !host.post {
                        // The identity check also completes without work when the host was
                        // replaced between posting and running.
                        if (!apply() || nativeHost() !== host) {
                            processor.completeBarrier(batch.token)
                            return@post
                        }
                        // A throwing completion is reported under host.apply and fails the
                        // barrier; a successful one completes it.
                        runCatching { completion(host) }.onSuccess {
                            processor.completeBarrier(batch.token)
                        }.onFailure { throwable ->
                            SraRecyclerV2ErrorReporter.report(
                                "host.apply",
                                throwable
                            )
                            processor.fail(batch.token, throwable)
                        }
                    }
                ) {
                    // With no host, or a post the host refuses, the barrier is completed rather
                    // than left pending.
                    processor.completeBarrier(batch.token)
                }
            }
        ) { }
    }

    /**
     * Scrolls to a card or cell resolved against the committed composition. active turns false
     * when the terminal arrives, so host posts and success callbacks that run later neither start
     * the scroll nor complete the barrier.
     */
    fun submit(
        command: SraRecyclerViewportCommand,
        completion: (SraRecyclerCommandCompletion, SraRecyclerViewportResult?) -> Unit
    ) {
        var result: SraRecyclerViewportResult? = null
        var resolvedTarget: SraRecyclerViewport.Target? = null
        val active = AtomicBoolean(true)
        processor.submitBarrier(
            command.operation,
            VIEWPORT_INTERRUPTION_KEY,
            false,
            { batch ->
                val composition = batch.committed?.value?.composition
                val host = nativeHost()
                // Both a missing composition and a missing host are reported as HOST_DETACHED.
                if (composition == null || host == null) {
                    processor.fail(
                        batch.token,
                        ViewportFailureException(Failure.HOST_DETACHED)
                    )
                    return@submitBarrier
                }
                val posted = host.post {
                    if (!active.get()) return@post
                    // Resolution runs on the host thread because AdjacentPage reads the top
                    // visible card from the viewport controller.
                    val resolution = resolveViewportCommand(composition, command, host)
                    when (resolution) {
                        is SraRecyclerViewport.Resolution.Failed ->
                            processor.fail(
                                batch.token,
                                ViewportFailureException(resolution.reason)
                            )
                        is SraRecyclerViewport.Resolution.Resolved -> {
                            resolvedTarget = resolution.target
                            // The offset is converted from dp to px and truncated by toInt, so at
                            // density 2.75 an offset of 3 dp becomes 8 px. The last argument marks
                            // sticky-item scrolls.
                            host.viewportController.scrollToCommittedTarget(
                                batch.token,
                                resolution.target,
                                (command.offsetDp * density()).toInt(),
                                command.animated,
                                command.operation,
                                {
                                    if (active.get()) {
                                        result = SraRecyclerViewportResult(
                                            resolution.target.adapterPosition,
                                            resolution.target.stableKey
                                        )
                                        processor.completeBarrier(batch.token)
                                    }
                                },
                                { processor.fail(batch.token, ViewportFailureException(it)) },
                                command is SraRecyclerViewportCommand.StickyItem
                            )
                        }
                    }
                }
                if (!posted) {
                    processor.fail(
                        batch.token,
                        ViewportFailureException(Failure.HOST_DETACHED)
                    )
                }
            }
        ) { terminal ->
            active.set(false)
            // A cancelled command also cancels the host's viewport work for that token, posted to
            // the host thread.
            val kotlinCompletion = when (terminal) {
                is Terminal.Completed -> SraRecyclerCommandCompletion.Completed
                is Terminal.Failed -> SraRecyclerCommandCompletion.Failed(terminal.cause)
                is Terminal.Cancelled -> {
                    nativeHost()?.let { host ->
                        host.post { host.viewportController.cancelViewport(terminal.token) }
                    }
                    SraRecyclerCommandCompletion.Cancelled
                }
                is Terminal.Committed -> SraRecyclerCommandCompletion.Failed(
                    IllegalStateException("viewport command cannot produce committed terminal")
                )
            }
            completion(kotlinCompletion, result)
        }
    }

    /**
     * Maps a viewport command onto a resolution against the composition; only AdjacentPage depends
     * on live host state.
     */
    private fun resolveViewportCommand(
        composition: Composition,
        command: SraRecyclerViewportCommand,
        host: SraRecyclerNViewV2
    ): SraRecyclerViewport.Resolution =
        when (command) {
            is SraRecyclerViewportCommand.ByKey ->
                SraRecyclerViewport.resolveKey(composition, command.stableKey)
            is SraRecyclerViewportCommand.ByCardIndex ->
                SraRecyclerViewport.resolveCardIndex(composition, command.cardIndex)
            is SraRecyclerViewportCommand.AdjacentPage -> {
                // Having no top visible card fails with TARGET_NOT_FOUND. Otherwise the direction
                // is added to that index, so a top index of 4 with direction -1 resolves card
                // index 3.
                val current = host.viewportController.topVisibleCardIndex()
                if (current == null) {
                    SraRecyclerViewport.Resolution.Failed(Failure.TARGET_NOT_FOUND)
                } else {
                    SraRecyclerViewport.resolveCardIndex(
                        composition,
                        current + command.direction
                    )
                }
            }
            is SraRecyclerViewportCommand.StickyItem -> {
                // A sticky target must name a card whose kind is in STICKY_CARD_KINDS and that
                // contains the cell. Anything else gives TARGET_NOT_FOUND before the cell key is
                // resolved.
                val section = composition.sections.firstOrNull { it.card.cardId == command.cardKey }
                if (section != null && section.card.kind in STICKY_CARD_KINDS &&
                    section.card.cells.any { it.stableKey == command.cellKey }
                ) {
                    SraRecyclerViewport.resolveKey(composition, command.cellKey)
                } else {
                    SraRecyclerViewport.Resolution.Failed(Failure.TARGET_NOT_FOUND)
                }
            }
        }

    /**
     * Scrolls to an absolute Y. container and group are filled by the success callback and read in
     * the terminal handler, where they form the result together with the terminal.
     */
    fun submit(
        command: SraRecyclerAbsoluteViewportCommand,
        completion: (SraRecyclerCommandCompletion, SraRecyclerAbsoluteViewportResult) -> Unit
    ) {
        var container = 0
        var group = false
        val active = AtomicBoolean(true)
        processor.submitBarrier(
            "scrollTo",
            VIEWPORT_INTERRUPTION_KEY,
            false,
            { batch ->
                val host = nativeHost()
                // Unlike the item scroll, this needs only a host, not a committed composition.
                if (host == null) {
                    processor.fail(
                        batch.token,
                        ViewportFailureException(Failure.HOST_DETACHED)
                    )
                    return@submitBarrier
                }
                val posted = host.post {
                    if (!active.get()) return@post
                    host.viewportController.scrollToAbsolute(
                        batch.token,
                        command.targetY,
                        command.durationMs,
                        { actual, clamped ->
                            if (active.get()) {
                                // actual and clamped are stored only while active, so a success
                                // that arrives after the terminal is dropped.
                                container = actual
                                group = clamped
                                processor.completeBarrier(batch.token)
                            }
                        },
                        { processor.fail(batch.token, ViewportFailureException(it)) }
                    )
                }
                if (!posted) {
                    processor.fail(
                        batch.token,
                        ViewportFailureException(Failure.HOST_DETACHED)
                    )
                }
            }
        ) { terminal ->
            active.set(false)
            // On cancellation, container takes the controller's current scroll offset, read
            // directly in the terminal handler, and the viewport work is cancelled on the host
            // thread.
            if (terminal is Terminal.Cancelled) {
                nativeHost()?.let { host ->
                    container = host.viewportController.scrollOffsetY()
                    host.post { host.viewportController.cancelViewport(terminal.token) }
                }
            }
            // The second result field is true when the scroll was clamped or did not complete. A
            // Failed terminal reports true even though group stayed false, while a completed,
            // unclamped scroll reports false.
            val result = SraRecyclerAbsoluteViewportResult(
                container,
                group || terminal !is Terminal.Completed
            )
            val kotlinCompletion = when (terminal) {
                is Terminal.Completed -> SraRecyclerCommandCompletion.Completed
                is Terminal.Failed -> SraRecyclerCommandCompletion.Failed(terminal.cause)
                is Terminal.Cancelled -> SraRecyclerCommandCompletion.Cancelled
                is Terminal.Committed -> SraRecyclerCommandCompletion.Failed(
                    IllegalStateException("absolute viewport command cannot produce committed terminal")
                )
            }
            completion(kotlinCompletion, result)
        }
    }

    /**
     * Turns a committed batch into a host presentation. It checks that the diff plan matches the
     * batch's items, settles which prepare results stay held, and then resumes or dispatches the
     * presentation.
     */
    private fun dispatchCommitWhenHostReady(
        batch: CommitBatch,
        operation: String,
        internalChange: Boolean,
        itemAnimation: SraRecyclerItemAnimationSpec? = null
    ) {
        val plan = requireNotNull(batch.diffResult as? SraRecyclerDiffPlan) {
            "missing Recycler diff plan"
        }
        // The fingerprints must equal what the worker's diff received. A mismatch throws
        // IllegalArgumentException rather than applying a plan to other items.
        require(
            plan.oldItemsFingerprint ==
                renderItemsFingerprint(batch.previous?.value?.composition?.normalItems.orEmpty())
        )
        require(
            plan.newItemsFingerprint ==
                renderItemsFingerprint(batch.candidate.composition.normalItems)
        )
        // The previous candidate is rebuilt from the previous composition with the new candidate's
        // measurement strategy, or compiled from an empty array when nothing was committed before.
        val previous = batch.previous?.value?.composition
            ?.let { compileCandidate(it, batch.candidate.presentation.measurementStrategy) }
            ?: emptyCandidate(batch.candidate.presentation.measurementStrategy)
        // Remember which prepares own a root; the others are released right away
        val committedPrepares = batch.prepareResults
            .filterValues(DrePrepareResult::preparedRootAvailable)
        // Keys are recorded under the batch token and consumed by handleTerminal on commit, which
        // passes them to the reuse registry's promote.
        preparedRootKeysByToken[batch.token] = committedPrepares
            .keys
            .mapTo(HashSet()) { it.dreKey }
        // Prepares without a root are invalidated right away instead of being held until the
        // terminal.
        batch.prepareResults
            .filterValues { !it.preparedRootAvailable }
            .keys
            .forEach(renderPort::invalidatePrepared)
        // The callbacks report host progress to the processor against this batch token;
        // onApplyFailed fails the token.
        val callback = SraRecyclerPresentationCallbacks(
            onNativeDispatchAck = {
                processor.nativeDispatchAck(batch.token)
            },
            onLayoutStable = {
                processor.layoutStable(batch.token)
            },
            onRenderCommitted = { quality ->
                processor.renderCommitted(batch.token, quality)
            },
            onApplyFailed = {
                processor.fail(batch.token, it)
            }
        )
        val host = nativeHost()
        // When the host resumes a presentation for this source version, it takes the callbacks
        // itself and no new commit is dispatched.
        if (host?.presentationController?.resumePresentation(batch.token.sourceVersion, callback) == true) {
            return
        }
        // Progressive tokens recorded during planning replace the batch's prepared tokens, and
        // their presence also sets isProgressive.
        dispatchCandidateWhenHostReady(
            batch.candidate,
            progressiveTokens[batch.token] ?: batch.preparedTokens,
            prepareResults = batch.prepareResults,
            plan = plan,
            previous = previous,
            internalChange = internalChange,
            callbacks = callback,
            itemAnimation = itemAnimation,
            isProgressive = progressiveTokens.containsKey(batch.token),
            sourceToken = batch.token
        )
    }

    /**
     * Posts a presentation commit to the host. Callers outside the commit path pass only the
     * candidate, so the defaults make the candidate its own previous with an unchanged plan.
     */
    private fun dispatchCandidateWhenHostReady(
        candidate: SraRecyclerTransactionCandidate,
        preparedTokens: Set<CellPrepareToken> = emptySet(),
        prepareResults: Map<CellPrepareToken, DrePrepareResult> = emptyMap(),
        plan: SraRecyclerDiffPlan? = null,
        previous: SraRecyclerTransactionCandidate = candidate,
        internalChange: Boolean = false,
        callbacks: SraRecyclerPresentationCallbacks = SraRecyclerPresentationCallbacks(),
        itemAnimation: SraRecyclerItemAnimationSpec? = null,
        isProgressive: Boolean = false,
        sourceToken: WorkToken? = null
    ) {
        val host = nativeHost()
        if (host == null) {
            // With no host, the three callbacks fire at once, the last with FRAME_DRAWN_FALLBACK,
            // so the batch still advances through its stages without a view.
            callbacks.onNativeDispatchAck()
            callbacks.onLayoutStable()
            callbacks.onRenderCommitted(RenderCommitQuality.FRAME_DRAWN_FALLBACK)
            return
        }
        // A missing plan becomes an unchanged plan over the candidate's item count; for example,
        // 12 items give unchanged(12).
        val actualPlan = plan ?: SraRecyclerDiffPlan.unchanged(candidate.composition.normalItems.size)
        // The measurement policy is built on the calling thread from the candidate's strategy and
        // is applied on the host thread inside the post.
        val policy = createPolicy(
            candidate.presentation.measurementStrategy,
            measurementCoordinator
        )
        val posted = host.post {
            host.applyPreparedPresentation(
                SraRecyclerPresentationCommit(
                    candidate,
                    preparedTokens,
                    prepareResults,
                    actualPlan,
                    previous,
                    policy,
                    internalChange,
                    itemAnimation,
                    isProgressive,
                    sourceToken
                ),
                callbacks
            )
        }
        // A post the host refuses is reported through onApplyFailed, which on the commit path
        // fails the batch token.
        if (!posted) {
            callbacks.onApplyFailed(
                IllegalStateException("Recycler presentation apply could not be posted")
            )
        }
    }

    /**
     * Drops all per-token state: both maps, the reuse registry's entry and the token's prepared
     * results in the render port. It runs for failed and cancelled terminals and is also handed to
     * the processor as its discard callback.
     */
    private fun discard(token: WorkToken) {
        progressiveTokens.remove(token)
        preparedRootKeysByToken.remove(token)
        vnodeReuseRegistry.discard(token)
        renderPort.invalidatePrepared(token)
    }

    private fun handleTerminal(
        intent: SraRecyclerMutation.Intent,
        terminal: Terminal
    ) {
        when (terminal) {
            is Terminal.Completed -> Unit
            is Terminal.Committed -> {
                // On commit, the root-owning keys recorded at dispatch are promoted in the
                // registry. The third argument tells promote whether the batch ran progressively,
                // and the entries are removed here so discard has nothing left to drop for this
                // token.
                val promotedTokens =
                    preparedRootKeysByToken.remove(terminal.committed.token).orEmpty()
                val cellRelease = vnodeReuseRegistry.promote(
                    terminal.committed.token,
                    promotedTokens,
                    progressiveTokens.remove(terminal.committed.token) != null
                )
                // Tokens the registry releases on promotion are invalidated in the render port.
                cellRelease.releaseTokens.forEach(renderPort::invalidatePrepared)
                // Measurements are then invalidated for items whose identity changed between the
                // previous and the current composition.
                invalidateChangedMeasurements(
                    terminal.committed.previous?.value?.composition,
                    terminal.committed.current.value.composition
                )
            }
            is Terminal.Failed -> discard(terminal.token)
            is Terminal.Cancelled -> discard(terminal.token)
        }
    }

    /**
     * Items are matched by stableKey. For each item present before and after, a change of content
     * hash, layout hash or template type invalidates the measurement under the old identity; a key
     * whose contentHash went from 7 to 8 is invalidated with 7. Items new in current are skipped.
     */
    private fun invalidateChangedMeasurements(
        previous: Composition?,
        current: Composition
    ) {
        val old = previous?.normalItems?.associateBy { it.stableKey }.orEmpty()
        current.normalItems.forEach { item ->
            val before = old[item.stableKey] ?: return@forEach
            val changedAxes = buildList {
                if (before.contentHash != item.contentHash) add("contentHash")
                if (before.layoutHash != item.layoutHash) add("layoutHash")
                if (before.templateType != item.templateType) add("templateType")
            }
            // changedAxes is only tested for emptiness; its labels are not passed to the
            // coordinator.
            if (changedAxes.isNotEmpty()) {
                measurementCoordinator.invalidateStaleIdentity(
                    item.stableKey,
                    before.templateType,
                    before.contentHash,
                    before.layoutHash
                )
            }
        }
        // Pruning receives the full set of current keys, in item order, after every per-item
        // invalidation has run.
        measurementCoordinator.pruneToCurrentIdentities(
            current.normalItems.mapTo(LinkedHashSet(), RenderItem::stableKey)
        )
    }

    /**
     * Order-sensitive fingerprint over key hash, content hash and layout hash. It starts at 1 and
     * multiplies by 31 at each step, with Long arithmetic that wraps on overflow. An empty list
     * gives 1; one item with key hash 2, contentHash 3 and layoutHash 5 gives ((1*31+2)*31+3)*31+5
     * = 31811.
     */
    private fun renderItemsFingerprint(items: List<RenderItem>): Long =
        items.fold(1L) { hash, item ->
            ((hash * 31L + item.stableKey.hashCode()) * 31L + item.contentHash) * 31L +
                item.layoutHash
        }

    /**
     * Committed and Completed both map to Completed for mutation callers.
     */
    private fun Terminal.toCommandCompletion(): SraRecyclerCommandCompletion =
        when (this) {
            is Terminal.Completed -> SraRecyclerCommandCompletion.Completed
            is Terminal.Committed -> SraRecyclerCommandCompletion.Completed
            is Terminal.Failed -> SraRecyclerCommandCompletion.Failed(cause)
            is Terminal.Cancelled -> SraRecyclerCommandCompletion.Cancelled
        }

    /**
     * Carries the viewport failure; the exception message is the failure's enum name.
     */
    class ViewportFailureException(val failure: Failure) : IllegalStateException(failure.name)

    /**
     * Keys passed to the processor. The viewport and load-more keys are interruption keys, the
     * mutation key groups coalescing mutations, and set-all is the replacement key for SetAll
     * work.
     */
    private companion object {
        const val LOAD_MORE_PRESENTATION_INTERRUPTION_KEY = "recycler-load-more-presentation"
        const val LOAD_MORE_PRESENTATION_OPERATION = "applyLoadMorePresentation"
        const val MUTATION_COALESCING_KEY = "recycler-mutation"
        const val SET_ALL_REPLACEMENT_KEY = "set-all"
        const val VIEWPORT_INTERRUPTION_KEY = "recycler-viewport"
        /**
         * Card kinds that a StickyItem command may target.
         */
        val STICKY_CARD_KINDS: Set<SraRecyclerModel.CardKind> = setOf(
            SraRecyclerModel.CardKind.STICKY,
            SraRecyclerModel.CardKind.TOP_STICKY,
            SraRecyclerModel.CardKind.PARALLAX_STICKY
        )

        /**
         * Because this is a data class, two SetAll intents with the same raw text produce equal
         * identities.
         */
        data class SetAllIdentity(val raw: String)
    }
}
