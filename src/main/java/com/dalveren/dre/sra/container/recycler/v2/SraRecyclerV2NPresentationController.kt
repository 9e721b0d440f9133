/*
 * Installs a prepared recycler composition into a RecyclerView and its composite layout manager,
 * and feeds measurements reported by rendered cells back into layout. applyPresentation installs
 * the candidate's composition, placement plan, sticky items, animator and overlay state, then
 * waits on the render commit fence; if installing or the progressive layout fails, it falls back
 * to a recovery candidate. Measurement reports are keyed by item, available width, density and
 * font scale, and are filtered against the current session. They mark items dirty, and a posted
 * placement update then republishes geometry to the overlay and lifecycle controller. The
 * measurement session and working candidate are replaced together on each install, and flags
 * coalesce posted updates so at most one of each kind is queued.
 */
package com.dalveren.dre.sra.container.recycler.v2

import android.util.LayoutDirection
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.dre.sra.container.recycler.v2.layout.PlacementFactDelta
import com.dalveren.dre.sra.container.recycler.v2.layout.SraCompositeLayoutManager
import com.dalveren.dre.sra.container.recycler.v2.layout.SraRecyclerIndexedPlacement
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel
import com.dalveren.dre.sra.container.recycler.v2.presentation.SraRecyclerPresentationCallbacks
import com.dalveren.dre.sra.container.recycler.v2.presentation.SraRecyclerPresentationCommit
import com.dalveren.dre.sra.container.recycler.v2.presentation.SraRecyclerPresentationPlan
import com.dalveren.dre.sra.container.recycler.v2.presentation.SraRecyclerPresentationRecovery
import com.dalveren.dre.sra.container.recycler.v2.render.DrePrepareResult
import com.dalveren.dre.sra.container.recycler.v2.render.DreYogaMeasurement
import com.dalveren.dre.sra.container.recycler.v2.transaction.CellPrepareToken
import com.dalveren.dre.sra.container.recycler.v2.transaction.SraRecyclerTransactionCandidate

/**
 * The mutable fields below are changed both by direct calls and by runnables posted to the
 * recycler or host, and those runnables run on the view's UI thread, so callers share that thread.
 */
internal class SraRecyclerV2NPresentationController(
    private val host: View,
    private val recycler: RecyclerView,
    private val layoutManager: SraCompositeLayoutManager,
    private val adapter: SraRecyclerAdapter,
    private val overlay: SraReyclerV2Overlay,
    private val bindingRegistry: SraRecyclerNativeBindingRegistry,
    private val lifecycleController: SraRecyclerV2NLifecycleController,
    private val renderCommitFence: SraRecyclerV2NRenderCommitFence,
    private val measurementSnapshot: () -> MeasurementSnapshot,
    private val prepareFactPromoter: SraRecyclerPrepareFactPromoter = SraRecyclerPrepareFactPromoter(),
    private val progressiveEnabled: Boolean = false
) {
    /**
     * Null until the first install; while it is null, every measurement entry point returns null,
     * false or nothing.
     */
    private var measurementSession: MeasurementSession? = null
    /**
     * Replaced on every install; its document sourceVersion is the version that resumePresentation
     * must match.
     */
    private var workingCandidate: SraRecyclerTransactionCandidate? = null
    /**
     * Starts empty with zero width and height, and keeps its last value whenever no composition is
     * installed; an install hands the overlay whatever geometry the latest publish produced.
     */
    private var hostGeometry = SraRecyclerModel.GeometrySnapshot(
        containerWidth = 0,
        sections = emptyList(),
        itemRects = emptyMap(),
        contentHeight = 0
    )
    /**
     * Rebuilt on each install, with dp offsets converted to whole pixels using the density of that
     * install.
     */
    var stickyItems: List<SraCompositeLayoutManager.StickyItem> = emptyList()
        private set
    /**
     * Bumped by each progressive apply and each progressive resume; a fail closure compares its
     * captured value with this field to tell whether a newer presentation has replaced it.
     */
    private var presentationGeneration = 0L
    /**
     * True while a placement publish is queued on the recycler, so repeated requests in one frame
     * collapse into one.
     */
    private var placementPresentationPosted = false
    /**
     * True while a decoration invalidation is queued, with the same coalescing as the placement
     * flag.
     */
    private var decorationInvalidationPosted = false
    /**
     * Remembers the last spec and the animator built for it, so an equivalent spec reuses that
     * animator instead of building a new one.
     */
    private var configuredItemAnimator: Pair<SraRecyclerItemAnimationSpec, RecyclerView.ItemAnimator>? = null

    fun getWorkingComposition(): SraRecyclerModel.Composition? = workingCandidate?.composition

    /**
     * Exposes only density and font scale from the session, or null before the first install.
     */
    fun measurementContext(): SraRecyclerV2NViewportController.MeasurementContext? =
        measurementSession?.let {
            SraRecyclerV2NViewportController.MeasurementContext(
                density = it.density,
                fontScale = it.fontScale
            )
        }

    /**
     * Only moves the overlay frame and republishes item facts for the current placement; section
     * geometry is not rebuilt here.
     */
    fun onHostSizeChanged() {
        overlay.updateFrame(layoutManager.currentScrollY())
        lifecycleController.publishItemPresentationFacts(layoutManager.currentPlacement())
    }

    /**
     * The argument is unused: the posted update reads currentPlacement when it runs, so several
     * changes in one frame publish only the latest placement.
     */
    fun onPlacementChanged(placement: SraRecyclerIndexedPlacement) {
        postPlacementPresentationUpdate()
    }

    fun preparedMeasurementFor(
        item: SraRecyclerModel.RenderItem,
        layout: SraRecyclerAdapter.RenderRootLayout?
    ): DreYogaMeasurement? {
        // Without a session or a positive root width there is no key to look up, so no prepared
        // measurement is offered.
        val session = measurementSession ?: return null
        val dreWidthPx = layout?.dreWidthPx?.takeIf { it > 0 } ?: return null
        // A lookup only hits when every field matches the key stored with the fact, so any
        // difference in width, density, font scale, layout hash or content hash returns null.
        val key = CellMeasureKey(
            stableKey = item.stableKey,
            templateType = item.templateType,
            availableWidthPx = dreWidthPx,
            layoutHash = item.layoutHash,
            density = session.density,
            fontScale = session.fontScale,
            dataFingerprint = item.contentHash
        )
        // The snapshot provider is called on each lookup, so facts accepted since the last call
        // are visible.
        return measurementSnapshot().findYoga(key)?.let {
            DreYogaMeasurement(it.widthPx, it.heightPx)
        }
    }

    /**
     * Rebuilds host geometry from the placement, then updates the overlay, decorations and
     * lifecycle facts in that order, so the overlay sees the new rects first.
     */
    fun publishPlacementPresentation(placement: SraRecyclerIndexedPlacement) {
        val composition = getWorkingComposition()
        // Before any candidate is installed, the previous geometry is kept, which at first is the
        // empty snapshot.
        hostGeometry = if (composition == null) {
            hostGeometry
        } else {
            SraRecyclerModel.GeometrySnapshot(
                containerWidth = placement.placement.widthPx,
                sections = composition.sections.mapNotNull { section ->
                    val sectionPlacement = placement.placement.sections.firstOrNull { it.id == section.card.cardId }
                    sectionPlacement?.let {
                        SraRecyclerModel.SectionGeometry(
                            section = section,
                            childRects = it.localRects,
                            sectionHeight = it.heightPx
                        )
                    }
                },
                itemRects = placement.placement.itemRects,
                contentHeight = placement.placement.contentHeightPx
            )
        }
        overlay.updateGeometry(hostGeometry, layoutManager.currentScrollY())
        invalidateItemDecorationsWhenSafe()
        lifecycleController.publishItemPresentationFacts(placement)
    }

    /**
     * rawPosition indexes the session composition's normal items; a position outside that list is
     * ignored.
     */
    fun reportNativeMeasurement(rawPosition: Int, width: Int, height: Int) {
        val session = measurementSession ?: return
        val item = session.composition.normalItems.getOrNull(rawPosition) ?: return
        // The key width comes from the item's current placement rect, not from the reported width,
        // so a cell with no laid-out rect yet cannot produce a fact.
        val availableWidth = layoutManager.currentPlacement().placement.itemRects[item.stableKey]?.width()?.takeIf { it > 0 } ?: return
        // A zero or negative reported size is discarded before any key is built.
        if (width <= 0 || height <= 0) return
        val fact = NativeMeasurementFact(
            key = CellMeasureKey(
                stableKey = item.stableKey,
                templateType = item.templateType,
                availableWidthPx = availableWidth,
                layoutHash = item.layoutHash,
                density = session.density,
                fontScale = session.fontScale,
                dataFingerprint = item.contentHash
            ),
            widthPx = width,
            heightPx = height
        )
        // When the cache already holds exactly this size, the report stops here, which keeps a
        // bind from relayout-looping. A missing entry never matches, because a null width never
        // equals a positive one.
        val existing = measurementSnapshot().findV1Native(fact.key)
        if (existing?.widthPx == fact.widthPx && existing.heightPx == fact.heightPx) return
        // The session policy and the working source version can still reject the fact, and then
        // nothing is marked dirty.
        if (!acceptMeasurementFact(fact)) return
        // The native path marks the item dirty, asks the recycler for a new layout pass and also
        // queues a placement publish.
        layoutManager.markMeasurementDirty(item.stableKey)
        recycler.requestLayout()
        postPlacementPresentationUpdate()
    }

    /**
     * Accepts a Yoga size for an item only while that item belongs to the current session
     * composition, so reports from a replaced composition are dropped.
     */
    fun reportYogaMeasurement(
        item: SraRecyclerModel.RenderItem,
        measurement: DreYogaMeasurement
    ) {
        val session = measurementSession ?: return
        if (session.composition.normalItems.none { it.stableKey == item.stableKey }) return
        // Yoga facts are kept only when the policy prepares Yoga or the item is a flow cell; any
        // other item is ignored.
        if (!session.measurementPolicy.shouldPrepareYoga() &&
            item.stableKey !in session.flowCellKeys
        ) {
            return
        }
        val availableWidth = layoutManager.currentPlacement().placement.itemRects[item.stableKey]
            ?.width()
            ?.takeIf { it > 0 }
            ?: return
        // yogaFact returns null for a non-positive width or a negative height, and such a
        // measurement is dropped.
        val fact = yogaFact(
            item = item,
            availableWidthPx = availableWidth,
            measurement = measurement,
            density = session.density,
            fontScale = session.fontScale,
            sourceVersion = session.composition.document.sourceVersion
        ) ?: return
        // Unchanged sizes return early, exactly as in the native path.
        val existing = measurementSnapshot().findYoga(fact.key)
        if (existing?.widthPx == fact.widthPx && existing.heightPx == fact.heightPx) return
        if (!acceptMeasurementFact(fact)) return
        // Unlike the native path this calls no requestLayout; only the dirty mark and the posted
        // placement publish follow.
        layoutManager.markMeasurementDirty(item.stableKey)
        postPlacementPresentationUpdate()
    }

    /**
     * Treats an item as having an explicit height when either heightDp or heightSpec is set, and
     * lets the policy decide from that. It returns false when there is no session or the position
     * is out of range.
     */
    fun requiresNativeWrapContentMeasure(rawPosition: Int): Boolean {
        val session = measurementSession ?: return false
        val item = session.composition.normalItems.getOrNull(rawPosition) ?: return false
        return session.measurementPolicy.requiresNativeWrapContentMeasure(
            hasExplicitHeight = item.heightDp != null || item.heightSpec != null
        )
    }

    /**
     * Reinstalls the same candidate with fresh density, font scale and direction. The diff plan
     * marks all items unchanged, null prepared tokens keep the adapter's tokens, and the empty
     * prepare results mean no prepare facts are promoted. Because no item animation is passed, the
     * recycler's animator is cleared.
     */
    fun reapplyForDisplayConfiguration() {
        val session = measurementSession ?: return
        val candidate = workingCandidate ?: return
        val snapshot = captureDisplayEnvironment()
        installPresentationState(
            candidate = candidate,
            preparedTokens = null,
            diffPlan = SraRecyclerDiffPlan.unchanged(candidate.composition.normalItems.size),
            measurementPolicy = session.measurementPolicy,
            displayEnvironment = snapshot,
            restoreViewportAnchor = false
        )
    }

    fun releaseAllBindings() {
        lifecycleController.releaseAllBindings(adapter, overlay)
    }

    /**
     * When progressive mode is off, the legacy path handles everything; otherwise a new generation
     * is claimed before the install begins.
     */
    fun applyPresentation(
        commit: SraRecyclerPresentationCommit,
        callbacks: SraRecyclerPresentationCallbacks = SraRecyclerPresentationCallbacks()
    ) {
        if (!progressiveEnabled) {
            applyLegacyPresentation(commit, callbacks)
            return
        }
        val snapshot = captureDisplayEnvironment()
        // Each apply claims the next generation, for example 3 becomes 4, so a fail closure from
        // generation 3 running later only reports its error.
        val generation = presentationGeneration + 1L
        presentationGeneration = generation
        // Shared by fail and the wrapped onRenderCommitted, so only the first of them acts and a
        // late success or failure after the other is ignored.
        var terminal = false
        fun fail(error: Throwable) {
            if (terminal) return
            terminal = true
            // A superseded generation only reports the error; the newer presentation owns the
            // recycler state, so no recovery is attempted.
            if (generation != presentationGeneration) {
                callbacks.onApplyFailed(error)
                return
            }
            // The failure hook is detached and the fence cancelled without its own terminal
            // notification, so the fence cannot call fail a second time.
            layoutManager.setOnProgressiveFailure(null)
            renderCommitFence.cancel(notifyTerminal = false)
            // The generation is checked again when this runs, since it may be posted past the layout pass.
            val failure = {
                if (generation != presentationGeneration) {
                    callbacks.onApplyFailed(error)
                } else {
                    // Recovery installs the recovery candidate with no prepared tokens or results
                    // and no anchor restore; the business item count is the fallback when no
                    // earlier candidate exists.
                    SraRecyclerV2ErrorReporter.report("presentation.apply", error)
                    runCatching {
                        val recovery = SraRecyclerPresentationRecovery.resolve(
                            previous = commit.recoveryCandidate,
                            fallbackItemCount = adapter.businessItemCount
                        )
                        installPresentationState(
                            candidate = recovery.candidate,
                            preparedTokens = emptySet(),
                            prepareResults = emptyMap(),
                            diffPlan = recovery.diffPlan,
                            measurementPolicy = commit.measurementPolicy,
                            displayEnvironment = snapshot,
                            restoreViewportAnchor = false
                        )
                    }.exceptionOrNull()?.let { recoveryFailure ->
                        error.addSuppressed(recoveryFailure)
                        SraRecyclerV2ErrorReporter.report("presentation.recovery", recoveryFailure)
                    }
                    callbacks.onApplyFailed(error)
                }
            }
            // RecyclerView rejects adapter changes while it computes a layout, so recovery is
            // deferred to the host's queue in that case.
            if (recycler.isComputingLayout) host.post { failure() }
            else failure()
        }
        try {
            installPresentationState(
                candidate = commit.candidate,
                preparedTokens = commit.preparedTokens,
                prepareResults = commit.prepareResults,
                diffPlan = commit.diffPlan,
                measurementPolicy = commit.measurementPolicy,
                displayEnvironment = snapshot,
                restoreViewportAnchor = commit.restoreViewportAnchor,
                itemAnimation = commit.itemAnimation,
            )
            // The progressive failure hook is set only after the install succeeds, so exceptions
            // from the install itself reach fail through the catch instead.
            layoutManager.setOnProgressiveFailure(::fail)
            // The wrapped onRenderCommitted clears the failure hook before passing quality on, so
            // a later progressive failure cannot override a committed render.
            beginTransactionalCommit(
                sourceVersion = commit.candidate.composition.document.sourceVersion,
                callbacks = callbacks.copy(
                    onRenderCommitted = { quality ->
                        if (!terminal) {
                            terminal = true
                            layoutManager.setOnProgressiveFailure(null)
                            callbacks.onRenderCommitted(quality)
                        }
                    },
                    onApplyFailed = ::fail
                )
            )
        } catch (error: Throwable) {
            // Synchronous failures from the install or the fence setup take the same path as
            // asynchronous ones.
            fail(error)
        }
    }

    /**
     * Has no generation or terminal guard: only synchronous exceptions lead to recovery, and a
     * later fence failure reaches callbacks.onApplyFailed directly.
     */
    private fun applyLegacyPresentation(
        commit: SraRecyclerPresentationCommit,
        callbacks: SraRecyclerPresentationCallbacks = SraRecyclerPresentationCallbacks()
    ) {
        val snapshot = captureDisplayEnvironment()
        try {
            installPresentationState(
                candidate = commit.candidate,
                preparedTokens = commit.preparedTokens,
                prepareResults = commit.prepareResults,
                diffPlan = commit.diffPlan,
                measurementPolicy = commit.measurementPolicy,
                displayEnvironment = snapshot,
                restoreViewportAnchor = commit.restoreViewportAnchor,
                itemAnimation = commit.itemAnimation,
            )
            beginTransactionalCommit(
                sourceVersion = commit.candidate.composition.document.sourceVersion,
                callbacks = callbacks
            )
        } catch (error: Throwable) {
            // Recovery here matches the progressive path but runs immediately, without checking
            // whether a layout is in progress.
            SraRecyclerV2ErrorReporter.report("presentation.apply", error)
            runCatching {
                val recovery = SraRecyclerPresentationRecovery.resolve(
                    previous = commit.recoveryCandidate,
                    fallbackItemCount = adapter.businessItemCount
                )
                installPresentationState(
                    candidate = recovery.candidate,
                    preparedTokens = emptySet(),
                    prepareResults = emptyMap(),
                    diffPlan = recovery.diffPlan,
                    measurementPolicy = commit.measurementPolicy,
                    displayEnvironment = snapshot,
                    restoreViewportAnchor = false
                )
            }.exceptionOrNull()?.let { recoveryFailure ->
                error.addSuppressed(recoveryFailure)
                SraRecyclerV2ErrorReporter.report("presentation.recovery", recoveryFailure)
            }
            callbacks.onApplyFailed(error)
        }
    }

    /**
     * Replaces all presentation state in a fixed order: anchor capture, session, prepare facts,
     * clip settings, candidate, tokens, sticky items, animator, adapter snapshot with placement,
     * then overlay, binding versions and decorations.
     */
    private fun installPresentationState(
        candidate: SraRecyclerTransactionCandidate,
        preparedTokens: Set<CellPrepareToken>?,
        prepareResults: Map<CellPrepareToken, DrePrepareResult> = emptyMap(),
        diffPlan: SraRecyclerDiffPlan,
        measurementPolicy: SraRecyclerMeasurementPolicy,
        displayEnvironment: DisplayEnvironmentSnapshot,
        restoreViewportAnchor: Boolean,
        itemAnimation: SraRecyclerItemAnimationSpec? = null,
    ) {
        val composition = candidate.composition
        val presentation = candidate.presentation
        // Throws IllegalArgumentException when the plan's strategy differs from the policy's;
        // callers catch this and go into recovery.
        require(presentation.measurementStrategy == measurementPolicy.strategy)
        // The anchor is taken only when the list is scrolled past the top, and before the
        // candidate is replaced, so it reads the old composition and placement.
        val viewportAnchor = if (restoreViewportAnchor && layoutManager.currentScrollY() > 0) {
            captureViewportAnchor()
        } else {
            null
        }
        measurementSession = MeasurementSession(
            composition = composition,
            density = displayEnvironment.density,
            fontScale = displayEnvironment.fontScale,
            measurementPolicy = measurementPolicy,
            flowCellKeys = presentation.flowCellKeys
        )
        // Prepare results become facts under the new density and font scale; they reach the layout
        // manager only through the placement plan's fact delta below.
        val prepareFacts = prepareFactPromoter.promote(
            composition = composition,
            prepareResults = prepareResults,
            policy = measurementPolicy,
            density = displayEnvironment.density,
            fontScale = displayEnvironment.fontScale
        )
        // The V1-compatible strategy stops the recycler clipping its children and lets the render
        // root overflow; any other strategy clips and keeps the root in bounds.
        val isV1Strategy = measurementPolicy.strategy ==
            SraRecyclerMeasurementStrategy.V1_COMPATIBLE
        recycler.clipChildren = !isV1Strategy
        adapter.setDreRootOverflowAllowed(isV1Strategy)
        workingCandidate = candidate
        // A null token set leaves the adapter's current tokens in place, while an empty set clears
        // them.
        preparedTokens?.let(adapter::replacePreparedTokens)
        // Dp values are multiplied by density and truncated by toInt: at density 2.75, an offset
        // of 10.5dp gives 28.875, stored as 28px.
        stickyItems = presentation.stickyItems.map { item ->
            SraCompositeLayoutManager.StickyItem(
                position = item.position,
                stableKey = item.stableKey,
                edge = when (item.edge) {
                    SraRecyclerPresentationPlan.Edge.START ->
                        SraCompositeLayoutManager.Edge.START
                    SraRecyclerPresentationPlan.Edge.END ->
                        SraCompositeLayoutManager.Edge.END
                },
                offsetPx = (item.offsetDp * displayEnvironment.density).toInt(),
                scrollOffsetPx = (item.scrollOffsetDp * displayEnvironment.density).toInt(),
                hideBehavior = when (item.hideBehavior) {
                    SraRecyclerPresentationPlan.HideBehavior.PARTIAL ->
                        SraCompositeLayoutManager.StickyHideBehavior.PARTIAL
                    SraRecyclerPresentationPlan.HideBehavior.ALL ->
                        SraCompositeLayoutManager.StickyHideBehavior.ALL
                },
                parallaxScrollScale = item.parallaxScrollScale,
                useOldData = item.useOldData,
                zIndex = item.zIndex,
            )
        }
        applyItemAnimation(itemAnimation)
        // The adapter receives the trailing block together with the new snapshot; that block sets
        // drawing orders, applies the placement plan and restores the anchor.
        adapter.replaceSnapshotAndDispatch(presentation.layout, presentation.renderData, diffPlan) {
            adapter.setChildDrawingOrders(presentation.childDrawingOrders)
            layoutManager.applyPlacementPlan(
                plan = presentation.placement,
                density = displayEnvironment.density,
                fontScale = displayEnvironment.fontScale,
                isRtl = displayEnvironment.isRtl,
                factDelta = PlacementFactDelta(readyPrepareFacts = prepareFacts)
            )
            // The anchor is found again by stable key among flow items of the new composition; if
            // that item is gone or no longer takes flow space, the scroll position is left alone.
            viewportAnchor?.let { anchor ->
                val anchorPosition = composition.normalItems.indexOfFirst { item ->
                    item.stableKey == anchor.stableKey && item.presentation.occupiesFlowSpace
                }
                if (anchorPosition >= 0) {
                    layoutManager.scrollToPositionWithOffset(
                        anchorPosition,
                        anchor.relativeOffsetPx
                    )
                }
            }
        }
        // The overlay receives the host geometry from the latest publish, which may still describe
        // the previous placement until the next posted publish.
        overlay.applyComposition(
            composition = composition,
            geometry = hostGeometry,
            density = displayEnvironment.density,
            scrollY = layoutManager.currentScrollY(),
            preparedTokens = preparedTokens ?: emptySet()
        )
        // Every stable key in the new composition moves to the new source version before the
        // adapter and overlay refresh their binding tokens.
        bindingRegistry.advanceSourceVersion(
            composition.normalItems.mapTo(mutableSetOf()) { it.stableKey },
            composition.document.sourceVersion
        )
        adapter.refreshBindingTokens()
        overlay.refreshBindingTokens()
        invalidateItemDecorationsWhenSafe()
    }

    /**
     * A null spec yields a null animator, which removes item animations from the recycler.
     */
    private fun applyItemAnimation(spec: SraRecyclerItemAnimationSpec?) {
        val animator = spec?.let(::itemAnimatorFor)
        // Only swap the animator when it actually differs from the installed one.
        if (recycler.itemAnimator !== animator) {
            recycler.itemAnimator = animator
        }
    }

    /**
     * Read fresh on every apply or reapply, so a configuration change is picked up the next time
     * state is installed.
     */
    private fun captureDisplayEnvironment(): DisplayEnvironmentSnapshot =
        DisplayEnvironmentSnapshot(
            density = host.resources.displayMetrics.density,
            fontScale = host.resources.configuration.fontScale,
            isRtl = host.layoutDirection == LayoutDirection.RTL
        )

    /**
     * The dispatch acknowledgement is sent before the fence is armed. A fence failure reaches
     * callbacks as an IllegalStateException that names the source version.
     */
    private fun beginTransactionalCommit(
        sourceVersion: Long,
        callbacks: SraRecyclerPresentationCallbacks
    ) {
        callbacks.onNativeDispatchAck()
        renderCommitFence.await(
            sourceVersion = sourceVersion,
            onStableLayout = callbacks.onLayoutStable,
            onRenderCommitted = callbacks.onRenderCommitted,
            onApplyFailed = {
                callbacks.onApplyFailed(
                    IllegalStateException(
                        "render commit fence superseded before layout/commit completed for " +
                            "sourceVersion=$sourceVersion"
                    )
                )
            },
            layoutInput = if (progressiveEnabled) {
                // In progressive mode the fence also waits for the layout manager to resolve the
                // progressive viewport; otherwise layout counts as ready at once.
                layoutManager::isProgressiveViewportResolved
            } else {
                { true }
            }
        )
    }

    /**
     * Sets the flag before posting and clears it inside the runnable, so requests made while a
     * publish is queued are absorbed into it.
     */
    private fun postPlacementPresentationUpdate() {
        if (placementPresentationPosted) return
        placementPresentationPosted = true
        recycler.post {
            placementPresentationPosted = false
            publishPlacementPresentation(layoutManager.currentPlacement())
        }
    }

    /**
     * When the posted runnable finds a layout still in progress, it posts itself again until a
     * pass is finished, then invalidates decorations.
     */
    private fun invalidateItemDecorationsWhenSafe() {
        if (decorationInvalidationPosted) return
        decorationInvalidationPosted = true
        recycler.post {
            decorationInvalidationPosted = false
            if (recycler.isComputingLayout) {
                invalidateItemDecorationsWhenSafe()
            } else {
                recycler.invalidateItemDecorations()
            }
        }
    }

    /**
     * An equivalent configuration reuses the cached animator, and only its exit stable keys are
     * updated for the new spec. Any other spec builds a new animator and replaces the cache.
     */
    private fun itemAnimatorFor(spec: SraRecyclerItemAnimationSpec): RecyclerView.ItemAnimator {
        configuredItemAnimator
            ?.takeIf { it.first.sameAnimatorConfiguration(spec) }
            ?.let { configured ->
                val animator = configured.second
                (animator as? SraRecyclerItemAnimator)?.setExitStableKeys(spec.exitStableKeys)
                return animator
            }
        val animator = createItemAnimator(spec)
        configuredItemAnimator = spec to animator
        return animator
    }

    /**
     * Only the recycler's animator is cleared; the cached configuration stays, so a later
     * equivalent spec gets the same animator back.
     */
    fun restoreBaseItemAnimator() {
        if (recycler.itemAnimator != null) {
            recycler.itemAnimator = null
        }
    }

    /**
     * Returns false, without touching the fence, when nothing is installed or the installed
     * version differs from sourceVersion.
     */
    fun resumePresentation(
        sourceVersion: Long,
        callbacks: SraRecyclerPresentationCallbacks
    ): Boolean {
        if (workingCandidate?.composition?.document?.sourceVersion != sourceVersion) {
            return false
        }
        // Advance the generation so callbacks from a superseded installation are ignored.
        if (progressiveEnabled) presentationGeneration += 1L
        // Arms the fence with the caller's callbacks directly, without the terminal guard or
        // failure hook that applyPresentation adds.
        beginTransactionalCommit(
            sourceVersion = sourceVersion,
            callbacks = callbacks
        )
        return true
    }

    fun updateNativeCachePolicy(policy: NativeRecyclerCachePolicy) {
        adapter.updateCachePolicy(policy)
    }

    /**
     * Chooses the visible flow item whose top sits highest relative to scrollY. At scrollY 500,
     * rects with tops 450 and 700 give offsets -50 and 200, so the item above the edge is chosen
     * with offset -50.
     */
    private fun captureViewportAnchor(): ViewportAnchor? {
        val composition = getWorkingComposition() ?: return null
        val placement = layoutManager.currentPlacement().placement
        val scrollY = layoutManager.currentScrollY()
        // The viewport bottom leaves out vertical padding: at scrollY 500, a height of 1000 and
        // padding 20 and 30, it is 1450.
        val viewportBottom = scrollY + recycler.height - recycler.paddingTop - recycler.paddingBottom
        return layoutManager.visibleBusinessChildren()
            .sortedBy { it.position }
            .mapNotNull { view ->
                val item = composition.normalItems.getOrNull(view.position) ?: return@mapNotNull null
                // Items that take no flow space, or whose placement is still unresolved, cannot
                // serve as anchors.
                if (!item.presentation.occupiesFlowSpace ||
                    item.stableKey in placement.unresolvedItemKeys
                ) {
                    return@mapNotNull null
                }
                val rect = placement.itemRects[item.stableKey] ?: return@mapNotNull null
                // A rect that ends at or above scrollY, or starts at or below the viewport bottom,
                // counts as not visible.
                if (rect.bottom <= scrollY || rect.top >= viewportBottom) return@mapNotNull null
                ViewportAnchor(
                    stableKey = item.stableKey,
                    relativeOffsetPx = rect.top - scrollY
                )
            }
            .minByOrNull { it.relativeOffsetPx }
    }

    private fun yogaFact(
        item: SraRecyclerModel.RenderItem,
        availableWidthPx: Int,
        measurement: DreYogaMeasurement,
        density: Float,
        fontScale: Float,
        sourceVersion: Long
    ): YogaMeasurementFact? {
        // A zero height is accepted as a real measurement, but the width must be positive.
        if (availableWidthPx <= 0 || measurement.widthPx <= 0 || measurement.heightPx < 0) return null
        return YogaMeasurementFact(
            key = CellMeasureKey(
                stableKey = item.stableKey,
                templateType = item.templateType,
                availableWidthPx = availableWidthPx,
                layoutHash = item.layoutHash,
                density = density,
                fontScale = fontScale,
                dataFingerprint = item.contentHash
            ),
            widthPx = measurement.widthPx,
            heightPx = measurement.heightPx,
            sourceVersion = sourceVersion
        )
    }

    /**
     * Returns false when no session exists; otherwise only an ACCEPTED verdict counts, judged
     * against the working composition's source version.
     */
    fun acceptMeasurementFact(fact: CellMeasurementFact): Boolean {
        val session = measurementSession ?: return false
        return acceptForWorkingVersion(
            measurementPolicy = session.measurementPolicy,
            fact = fact,
            workingSourceVersion = session.composition.document.sourceVersion
        ) == MeasurementFactAcceptance.ACCEPTED
    }

    /**
     * Binds one composition to the density, font scale, policy and flow cell keys it was installed
     * with; every measurement key is built from these values.
     */
    data class MeasurementSession(
        val composition: SraRecyclerModel.Composition,
        val density: Float,
        val fontScale: Float,
        val measurementPolicy: SraRecyclerMeasurementPolicy,
        val flowCellKeys: Set<String>
    )

    /**
     * Captured once per apply so that every step of one install sees the same density, font scale
     * and direction.
     */
    data class DisplayEnvironmentSnapshot(
        val density: Float,
        val fontScale: Float,
        val isRtl: Boolean
    )

    /**
     * relativeOffsetPx is the item's top minus scrollY, and may be negative for an item partly
     * above the viewport; it is replayed with scrollToPositionWithOffset.
     */
    data class ViewportAnchor(
        val stableKey: String,
        val relativeOffsetPx: Int
    )
}
