/*
 * Hosts a nested RecyclerView inside a FrameLayout and connects a composite layout manager, a
 * business adapter concatenated with an overlay and a load-more footer, and controllers for
 * presentation, viewport, interaction and item lifecycle. Presentation commits come in through
 * applyPreparedPresentation. When optDataFlow is on, a commit may first pass through progressive
 * preparation, then is installed into the progressive runtime before the presentation controller
 * applies it, and the runtime is rolled back if applying fails. Scroll, size, configuration and
 * attach events fan out from this host to the controllers and into viewport facts published to the
 * display snapshot store. UI setup runs once on the main thread, and release tears everything down
 * exactly once, also on the main thread.
 */
package com.dalveren.dre.sra.container.recycler.v2

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.dre.sra.container.recycler.v2.impression.DreImpressionBindingAdapter
import com.dalveren.dre.sra.container.recycler.v2.impression.DreImpressionBridge
import com.dalveren.dre.sra.container.recycler.v2.interaction.ForbiddenAreaBindingAdapter
import com.dalveren.dre.sra.container.recycler.v2.interaction.ForbiddenAreaCompatibilityPlugin
import com.dalveren.dre.sra.container.recycler.v2.interaction.SraRecyclerInteractionLockController
import com.dalveren.dre.sra.container.recycler.v2.layout.PlacementFactDelta
import com.dalveren.dre.sra.container.recycler.v2.layout.SraCompositeLayoutManager
import com.dalveren.dre.sra.container.recycler.v2.presentation.SraRecyclerPresentationCallbacks
import com.dalveren.dre.sra.container.recycler.v2.presentation.SraRecyclerPresentationCommit
import com.dalveren.dre.sra.container.recycler.v2.render.DreRenderPort
import com.dalveren.dre.sra.container.recycler.v2.tracker.RefTrackerBridge
import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkToken
import com.dalveren.dre.sra.container.recycler.v2.translation.TranslationBindingAdapter
import com.dalveren.dre.sra.container.recycler.v2.translation.TranslationStatePatch
import com.dalveren.dre.sra.utils.SraConfigUtils
import com.dalveren.impression.dre.ImpressionTarget
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase
import com.dalveren.leego.renderv3.vaf.virtualview.core.IContainer
import com.dalveren.leego.renderv3.vaf.virtualview.core.IRecyclerViewFrameLayout
import com.dalveren.leego.renderv3.vaf.virtualview.helper.ThreadUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The function parameters are the owner's hooks. isTokenOwned defaults to accepting every token,
 * so with the default no commit or preparation is treated as stale, and resolveImageUrl defaults
 * to returning its input. recyclerConfig.optDataFlow selects between the direct presentation path
 * and the progressive path in almost every method below.
 */
class SraRecyclerNViewV2(
    context: Context,
    private val renderPort: DreRenderPort,
    private val measurementSnapshot: () -> MeasurementSnapshot,
    private val displaySnapshotStore: SraRecyclerV2DisplaySnapshotStore,
    private val onHostAttached: (SraRecyclerNViewV2) -> Unit = {},
    private val onHostDetached: (SraRecyclerNViewV2) -> Unit = {},
    private val onContentWidthChanged: (contentWidthPx: Int, density: Float) -> Unit = { _, _ -> },
    private val onHostFact: (SraRecyclerV2HostFact) -> Unit = {},
    private val onScrollToTopRequested: () -> Unit = {},
    private val onItemLifecycleFact: (SraRecyclerItemLifecycleFact) -> Unit = {},
    private val forbiddenAreaPlugin: ForbiddenAreaCompatibilityPlugin,
    private val impressionBridge: DreImpressionBridge,
    private val trackerBridge: RefTrackerBridge,
    private val resolveImageUrl: (String) -> String = { it },
    cachePolicy: NativeRecyclerCachePolicy = NativeRecyclerCachePolicy(),
    private val isTokenOwned: (WorkToken) -> Boolean = { true },
    private val recyclerConfig: SraConfigUtils.RecyclerV2Config =
        SraConfigUtils.RecyclerV2Config.DEFAULT,
) : FrameLayout(context), IContainer<DREViewBase>, IRecyclerViewFrameLayout {

    // Every use is behind an optDataFlow check, so with the flag off this is never constructed.
    // The viewport it sees is rebuilt on each request by progressiveViewport, and main-thread work
    // is posted through this view's handler.
    private val progressivePrepare: SraRecyclerProgressivePrepare by lazy {
        SraRecyclerProgressivePrepare(
            config = recyclerConfig,
            renderPort = renderPort,
            measurementSnapshot = measurementSnapshot,
            viewportProvider = { progressiveViewport() },
            postToMain = { block -> post { block() } },
            isTokenOwned = isTokenOwned,
        )
    }
    // Null exactly when optDataFlow is off, so every call site uses ?. and becomes a no-op.
    // Placement is read live from the layout manager, frame work goes through postOnAnimation, and
    // the measurement facts it produces are routed into onProgressiveFacts.
    private val progressiveRuntime: SraRecyclerProgressiveRuntime? by lazy {
        if (!recyclerConfig.optDataFlow) {
            null
        } else {
            SraRecyclerProgressiveRuntime(
                config = recyclerConfig,
                renderPort = renderPort,
                viewportProvider = { progressiveViewport() },
                placementProvider = { layoutManager.currentPlacement().placement },
                measurementSnapshot = measurementSnapshot,
                postToMain = { block -> post { block() } },
                postToFrame = { block -> postOnAnimation { block() } },
                onPlacementFacts = ::onProgressiveFacts,
            )
        }
    }

    // Each item lifecycle fact goes first to the impression consumer, if one is installed, and
    // then to the owner's onItemLifecycleFact.
    private val lifecycleController: SraRecyclerV2NLifecycleController =
        SraRecyclerV2NLifecycleController(this) { fact ->
            impressionFactConsumer?.invoke(fact)
            onItemLifecycleFact(fact)
        }
    // The registry belongs to the lifecycle controller and is shared with the overlay, the
    // adapter, the presentation controller and all three binding adapters, so they all see the
    // same item bindings.
    private val bindingRegistry: SraRecyclerNativeBindingRegistry =
        lifecycleController.bindingRegistry
    // Non-null only between initializeOnMainThread and releaseInteractionBindingAdapters. Outside
    // that window, lifecycle facts reach only the owner.
    private var impressionFactConsumer: ((SraRecyclerItemLifecycleFact) -> Unit)? = null
    // Viewport changes inside the overlay call refreshViewportFact, so the published fact follows
    // overlay movement as well as scrolling.
    private val overlay = SraReyclerV2Overlay(
        context = context,
        renderPort = renderPort,
        bindingRegistry = bindingRegistry,
        onViewportChanged = ::refreshViewportFact,
    )
    // Starts hidden. Whether it occupies an adapter position is decided through
    // adapterComposition.isFooterEnabled.
    private val loadMoreFooter = SraRecyclerV2LoadingFooterView(context).apply { visibility = View.GONE }

    // Callbacks read collaborators lazily because they are created after the layout manager.
    private val layoutManager = SraCompositeLayoutManager(
        setPlacement = { presentationController.onPlacementChanged(it) },
        allowChildRequestLayout = { position -> presentationController.requiresNativeWrapContentMeasure(position) },
        reportYogaMeasurement = { position, width, height ->
            presentationController.reportNativeMeasurement(position, width, height)
        },
        overlay = overlay,
        footer = loadMoreFooter,
        isFooterEnabled = { adapterComposition.isFooterEnabled },
        businessAdapterItemCount = { adapter.businessItemCount },
        footerPosition = { adapterComposition.footerPosition },
        overlayPosition = { adapterComposition.overlayPosition },
        stickyItems = { presentationController.stickyItems },
    )
    // logicalSwitchSize looks up the item's rect in the current placement by stableKey and returns
    // null when the item has no rect yet, for example before its first placement.
    private val adapter = SraRecyclerAdapter(
        renderPort = renderPort,
        reportYogaMeasurement = { item, measurement ->
            presentationController.reportYogaMeasurement(item, measurement)
        },
        preparedMeasurementProvider = { item, layout ->
            presentationController.preparedMeasurementFor(item, layout)
        },
        enforceAbiV1 = false,
        logicalSwitchSize = { item ->
            val rect = layoutManager.currentPlacement().placement.itemRects[item.stableKey]
            rect?.let { r ->
                SraRecyclerAdapter.RenderRootLayout(
                    width = r.width(),
                    height = r.height(),
                )
            }
        },
        cachePolicy = cachePolicy,
        bindingRegistry = bindingRegistry,
    )
    // Joins the business adapter, footer and overlay into one concatAdapter. Its footerPosition
    // and overlayPosition feed the layout manager, so recycler positions include these extra rows
    // while businessItemCount excludes them.
    private val adapterComposition = SraRecyclerAdapterComposition(
        adapter = adapter,
        footer = loadMoreFooter,
        overlay = overlay,
    )
    // This and the next two adapters are null until initializeOnMainThread builds them, and are
    // set back to null on release or when initialization fails.
    private var forbiddenAreaBindingAdapter: ForbiddenAreaBindingAdapter? = null
    private var impressionBindingAdapter: DreImpressionBindingAdapter? = null
    private var translationBindingAdapter: TranslationBindingAdapter? = null
    // Set while a deferred requestLayout is posted, so that many translation updates during one
    // layout pass queue at most one refresh.
    private var translationLayoutRefreshPosted = false
    private val interactionLockController = SraRecyclerInteractionLockController(this)
    // One builder is reset and refilled on every capture, so each fact holds only the entries from
    // that capture.
    private val viewportFactBuilder = SraRecyclerV2ViewportPresentationFact.Builder()

    // Only facts prepared for the current document version are accepted.
    private fun onProgressiveFacts(facts: List<YogaMeasurementFact>) {
        // A null version means there is no working document, and the filter then drops every fact.
        // For example, with sourceVersion 7 and facts carrying tokens 6 and 7, only the token-7
        // facts pass.
        val version = presentationController.workingComposition?.document?.sourceVersion
        val filtered = facts.filter { fact -> version != null && fact.prepareToken == version }
        // The presentation controller accepts the facts only when the layout manager reports that
        // it consumed the delta. Otherwise the filtered facts are discarded.
        if (layoutManager.consumeProgressiveFacts(PlacementFactDelta(yogaFacts = filtered))) {
            filtered.forEach(presentationController::acceptMeasurementFact)
        }
    }

    // Handed to the viewport controller as its progressivePrepare only when optDataFlow is on. The
    // runtime prepares the target first and, if that succeeds, the layout manager is awaited until
    // the target settles. completion is never called once isCurrent turns false, so a superseded
    // request ends silently.
    private fun prepareTargetWithRuntime(
        target: Int,
        isCurrent: () -> Boolean,
        completion: (Boolean) -> Unit,
    ) {
        val runtime = progressiveRuntime
        if (runtime != null) {
            runtime.prepareTarget(
                target = target,
                isCurrent = isCurrent,
                onCompleted = { prepared ->
                    if (isCurrent()) {
                        if (!prepared) {
                            // The runtime's target preparation is cancelled before failure is
                            // reported, so no half-prepared target stays registered.
                            progressiveRuntime?.cancelTargetPreparation()
                            completion(false)
                        } else {
                            // Preparation in the runtime does not by itself mean the layout has
                            // placed the target. The result passed on is the layout manager's
                            // settled flag, not the preparation flag.
                            layoutManager.awaitPreparedTarget(target) { settled ->
                                // isCurrent is checked again because the settle callback can
                                // arrive after a newer request has replaced this one, whose
                                // preparation the runtime then holds.
                                if (isCurrent()) {
                                    progressiveRuntime?.cancelTargetPreparation()
                                    completion(settled)
                                }
                            }
                        }
                    }
                },
            )
        } else {
            // With no runtime there is nothing to prepare, so the target is reported ready at
            // once.
            completion(true)
        }
    }
    // Scroll offset and whether scrolling is allowed come from the layout manager, not from
    // RecyclerView's own bookkeeping. Drag facts are wrapped with a fresh host scroll snapshot and
    // passed to onDragProtocolFact, whose Boolean result goes back to the recycler. Because that
    // property is read on each drag, a later reassignment takes effect.
    private val recycler = SraRecyclerV2NestedRecyclerView(context).apply {
        val layoutManager = this@SraRecyclerNViewV2.layoutManager
        setLayoutManager(layoutManager)
        setAdapter(adapterComposition.concatAdapter)
        // With no animator, afterItemAnimationsFinished reports false immediately until another
        // animator is installed.
        itemAnimator = null
        // Section backgrounds are drawn from the placement and planned ranges, shifted by the
        // layout manager's scroll position.
        addItemDecoration(
            SraRecyclerSectionBackgroundDecoration(
                placementProvider = layoutManager.placementProvider(),
                plannedRangesProvider = layoutManager::currentPlan,
                verticalOffset = layoutManager::currentScrollY,
            ),
        )
        setVerticalScrollOffset(layoutManager::currentScrollY)
        setScrollingEnabled(layoutManager::canScrollVertically)
        setHostSnapshot(this@SraRecyclerNViewV2::captureHostScrollSnapshot)
        setOnNestedScrollFact(onHostFact)
        setOnDragFact { interaction ->
            val protocolResult = onDragProtocolFact(
                SraRecyclerV2HostFact.Interaction(
                    interaction,
                    captureHostScrollSnapshot(),
                ),
            )
            protocolResult
        }
    }
    // Attached during UI initialization and released both on release and when initialization
    // fails.
    private val childLayerResolver = SraRecyclerChildLayerResolver(recycler, overlay)
    // The fence builds snapshots through renderCommitFenceSnapshot, and when content is rendered
    // it publishes item presentation facts for the current placement. It hears about every host
    // draw through dispatchDraw and is cancelled on detach and on release.
    private val renderCommitFence = SraRecyclerV2NRenderCommitFence(
        host = this,
        recycler = recycler,
        captureSnapshot = ::renderCommitFenceSnapshot,
        publishRenderedContent = {
            lifecycleController.publishItemPresentationFacts(layoutManager.currentPlacement())
        },
        refreshPresentedViewportFact = ::stageViewportFact,
        displaySnapshotStore = displaySnapshotStore,
        progressiveDecodeEnabled = recyclerConfig.optDataFlow,
    )
    // The layout manager's setPlacement, measurement and sticky-item callbacks, built earlier,
    // reach this controller through lazy reads.
    val presentationController = SraRecyclerV2NPresentationController(
        host = this,
        recycler = recycler,
        layoutManager = layoutManager,
        adapter = adapter,
        overlay = overlay,
        bindingRegistry = bindingRegistry,
        itemPresentationFactPublisher = lifecycleController,
        renderCommitFence = renderCommitFence,
        measurementSnapshot = measurementSnapshot,
        progressiveDecodeEnabled = recyclerConfig.optDataFlow,
    )
    // Owns the content view and the scroll-to-top button that initializeOnMainThread adds. Its
    // host facts are wrapped with a scroll snapshot taken at emit time.
    val interactionController = SraRecyclerV2NInteractionController(
        context = context,
        recycler = recycler,
        layoutManager = layoutManager,
        footer = loadMoreFooter,
        loadingStateHost = adapterComposition::isFooterEnabled,
        businessItemCount = { adapter.businessItemCount },
        onHostFact = {
            onHostFact(
                SraRecyclerV2HostFact.Interaction(it, captureHostScrollSnapshot()),
            )
        },
        onScrollToTopRequested = onScrollToTopRequested,
        resolveImageUrl = resolveImageUrl,
        trackerBridge = trackerBridge,
    )
    // It sees both the working composition and the committed one. The progressive hooks are
    // null-safe and turn into no-ops when there is no runtime.
    val viewportController = SraRecyclerV2NViewportController(
        host = this,
        recycler = recycler,
        layoutManager = layoutManager,
        adapter = adapter,
        currentComposition = { presentationController.workingComposition },
        presentationController = presentationController::committedComposition,
        measurementSnapshot = measurementSnapshot,
        viewportSink = presentationController::onViewportChanged,
        renderPort = renderPort,
        displaySnapshotStore = displaySnapshotStore,
        stageViewportFact = ::stageViewportFact,
        isTokenOwned = isTokenOwned,
        progressiveTokenProvider = { key -> progressiveRuntime?.sharedToken(key) },
        cancelProgressiveTarget = { progressiveRuntime?.cancelTargetPreparation() },
        progressivePrepare = if (!recyclerConfig.optDataFlow) null else ::prepareTargetWithRuntime,
    )

    // Invoked only from the posted block in requestDisplayConstraintRefresh, so it fires only when
    // optDataFlow is on.
    var onDisplayConstraintsChanged: (() -> Unit)? = null
    // The default accepts every drag.
    var onDragProtocolFact: (SraRecyclerV2HostFact.Interaction) -> Boolean =
        { _ -> true }
    // Guards initializeOnMainThread against running twice. It is reset when initialization fails
    // and on release, and init also refuses to run once released is set.
    private var uiInitialized = false
    // Atomic because release may be called from any thread. compareAndSet ensures the teardown is
    // scheduled only once.
    private val released = AtomicBoolean(false)
    // True while a display-constraint refresh is posted and not yet run.
    private var displayRefreshPosted = false
    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        // A state change reports a zero-distance scroll to the runtime, with the flag true only
        // when the recycler became idle.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            interactionController.onScrollStateChanged(newState)
            progressiveRuntime?.onScroll(0, newState == RecyclerView.SCROLL_STATE_IDLE)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // The overlay frame moves to the new offset before refreshViewportFact collects
            // overlay entries from it.
            overlay.updateFrame(layoutManager.currentScrollY())
            refreshViewportFact()
            recycler.publishChildScroll(dx, dy)
            interactionController.onScrolled(dx, dy)
            lifecycleController.publishItemPresentationFacts(layoutManager.currentPlacement())
            forbiddenAreaBindingAdapter?.onScrolled()
            progressiveRuntime?.onScroll(dy)
        }
    }

    // Set by the DRE framework through IContainer and cleared on release.
    private var virtualNode: DREViewBase? = null

    override fun getVirtualView(): DREViewBase? = virtualNode

    override fun setVirtualView(virtualNode: DREViewBase?) {
        this.virtualNode = virtualNode
    }

    override fun getRecyclerVirtualView(): DREViewBase? = virtualNode

    // The resolver is wired before runOnMainThread. When the view is built off the main thread, UI
    // initialization is posted through ThreadUtils instead of running now.
    init {
        layoutManager.setChildLayerResolver(childLayerResolver)
        adapter.setOnChildDrawingOrderChanged(childLayerResolver::onChildDrawingOrderChanged)
        runOnMainThread()
    }

    // canScrollTop uses direction -1, meaning content remains above. canScrollBottom uses 1,
    // meaning content remains below.
    private fun captureHostScrollSnapshot(): SraRecyclerV2HostScrollSnapshot =
        SraRecyclerV2HostScrollSnapshot(
            scrollOffsetPx = viewportController.scrollOffsetY(),
            remainingScrollPx = viewportController.remainingScrollDistance(),
            canScrollTop = recycler.canScrollVertically(-1),
            canScrollBottom = recycler.canScrollVertically(1),
            businessItemCount = viewportController.businessItemCount(),
        )

    // Overlay and pinned sticky entries are added with the recycler's left and top padding as
    // offsets. The returned scrollY becomes the fact's scroll offset.
    private fun captureViewportFactInto(
        builder: SraRecyclerV2ViewportPresentationFact.Builder,
    ): Int {
        val paddingLeft = recycler.paddingLeft
        val paddingTop = recycler.paddingTop
        overlay.collectViewportFacts(paddingLeft, paddingTop, builder::add)
        layoutManager.collectPinnedStickyViewportFacts(paddingLeft, paddingTop, builder::add)
        return layoutManager.currentScrollY()
    }

    // The anchor is the first visible business item. targetDeltaY is its top minus scrollY: with
    // scrollY 1200 and a top of 1150 it is -50, so the item starts 50px above the viewport.
    // Without an anchor the delta is 0.
    private fun progressiveViewport(): SraRecyclerProgressivePrepare.Viewport {
        val firstVisibleBusiness = layoutManager.firstVisibleBusinessPosition()
        val targetKey = firstVisibleBusiness?.let { position ->
            presentationController.workingComposition?.normalItems?.getOrNull(position)?.stableKey
        }
        val targetTop = targetKey?.let { key ->
            layoutManager.currentPlacement().placement.itemRects[key]?.top
        }
        val scrollY = layoutManager.currentScrollY()
        // Clamped so that padding larger than the view gives 0 instead of a negative size.
        val widthPx = (recycler.width - recycler.paddingLeft - recycler.paddingRight)
            .coerceAtLeast(0)
        val heightPx = (recycler.height - recycler.paddingTop - recycler.paddingBottom)
            .coerceAtLeast(0)
        val density = resources.displayMetrics.density
        val fontScale = resources.configuration.fontScale
        val isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL

        return SraRecyclerProgressivePrepare.Viewport(
            widthPx = widthPx,
            heightPx = heightPx,
            density = density,
            fontScale = fontScale,
            isRtl = isRtl,
            scrollY = scrollY,
            targetStableKey = targetKey,
            targetDeltaY = (targetTop ?: scrollY) - scrollY,
            contentRevision = presentationController.workingComposition?.document?.sourceVersion ?: 0L,
            placementRevision = layoutManager.currentPlacement().revision,
        )
    }

    // Pairs the fence's content revision with the current placement revision and card bounds,
    // shifted by the recycler padding.
    private fun renderCommitFenceSnapshot(
        contentRevision: Long,
    ): SraRecyclerV2DisplaySnapshot {
        val placement = layoutManager.currentPlacement()
        return SraRecyclerV2DisplaySnapshot.capture(
            contentRevision = contentRevision,
            placementRevision = placement.revision,
            cardBounds = placement.placement.cardBounds,
            paddingLeft = recycler.paddingLeft,
            paddingTop = recycler.paddingTop,
        )
    }

    private fun initializeOnMainThread() {
        // Called off the main thread, this throws IllegalStateException.
        check(Looper.myLooper() == Looper.getMainLooper()) {
            "SraRecyclerNViewV2 UI initialization must run on main thread"
        }
        if (released.get() || uiInitialized) return
        uiInitialized = true
        // If any step throws, the catch undoes all steps in reverse, clears uiInitialized so a
        // later attach can retry, and rethrows.
        try {
            // The recycler's first touch inside a forbidden area is routed to this adapter until
            // releaseInteractionBindingAdapters replaces the hook.
            forbiddenAreaBindingAdapter = ForbiddenAreaBindingAdapter(
                host = this,
                registry = bindingRegistry,
                plugin = forbiddenAreaPlugin,
                hostOffsetYProvider = recycler::forbiddenAreaHostOffsetY,
                pendingScrollOffsetYProvider = recycler::forbiddenAreaPendingScrollOffsetY,
            ).also { adapter ->
                recycler.setOnFirstForbiddenAreaTouch(adapter::onFirstForbiddenAreaTouch)
            }
            translationBindingAdapter = TranslationBindingAdapter(
                registry = bindingRegistry,
                requestLayout = ::requestTranslationLayoutRefresh,
            )
            impressionBindingAdapter = DreImpressionBindingAdapter(
                registry = bindingRegistry,
                bridge = impressionBridge,
            ).also { adapter ->
                impressionFactConsumer = adapter::accept
            }
            // Bound here and again on every attach.
            impressionBridge.bindRecyclerView(recycler)

            childLayerResolver.attach()
            // The content view is added first, so the scroll-to-top button, added next at the
            // bottom end, draws above it.
            addView(
                interactionController.contentView,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT),
            )
            addView(
                interactionController.scrollToTopView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM or Gravity.END,
                ),
            )
            recycler.addOnScrollListener(scrollListener)
        } catch (throwable: Throwable) {
            recycler.removeOnScrollListener(scrollListener)
            releaseInteractionBindingAdapters()
            childLayerResolver.release()
            removeAllViews()
            uiInitialized = false
            throw throwable
        }
    }

    // Resolves to null when there is no runtime. Otherwise, every dependency resolution feeds its
    // Yoga facts to the presentation controller before returning. It is called after each install
    // and after each rollback so that the resolver matches the runtime's presentation.
    private fun installProgressiveDependencyResolver() {
        layoutManager.resolveProgressiveDependencies = progressiveRuntime?.let { runtime ->
            { target: Int, sourceVersion: Int? ->
                runtime.resolveDependencies(target, sourceVersion).also { dependencies ->
                    dependencies.facts.yoga.forEach(presentationController::acceptMeasurementFact)
                }
            }
        }
    }

    fun refreshViewportFact() {
        // Nothing is published until a working composition with a source version exists.
        val currentComposition = presentationController.workingComposition ?: return
        val contentRevision = currentComposition.document?.sourceVersion ?: return
        val builder = viewportFactBuilder.reset()
        val scrollOffsetY = captureViewportFactInto(builder)
        // The scroll offset is published even when the fact itself turns out unchanged.
        displaySnapshotStore.publishScrollOffset(scrollOffsetY)
        // When the captured entries match the published fact for the same revision and offset, no
        // fact is built, so no viewport revision is used up.
        if (builder.matches(
                current = displaySnapshotStore.publishedViewportFact(),
                contentRevision = contentRevision,
                scrollOffsetY = scrollOffsetY,
            )
        ) {
            return
        }
        val fact = builder.build(
            contentRevision = contentRevision,
            revision = displaySnapshotStore.nextViewportRevision(),
            scrollOffsetY = scrollOffsetY,
        )
        // The store first tries to replace the presented fact, and the fact is only staged when
        // the store declines.
        if (!displaySnapshotStore.refreshPresentedViewportFact(fact)) {
            displaySnapshotStore.stageViewportFact(fact)
        }
    }

    // Called by the render fence with the revision it is committing. Unlike refreshViewportFact,
    // it always builds and stages a fact with no duplicate check.
    fun stageViewportFact(contentRevision: Long) {
        val builder = viewportFactBuilder.reset()
        val scrollOffsetY = captureViewportFactInto(builder)
        displaySnapshotStore.publishScrollOffset(scrollOffsetY)
        displaySnapshotStore.stageViewportFact(
            builder.build(
                contentRevision = contentRevision,
                revision = displaySnapshotStore.nextViewportRevision(),
                scrollOffsetY = scrollOffsetY,
            ),
        )
    }

    internal fun release() {
        if (!released.compareAndSet(false, true)) return
        // The teardown order cancels progressive work and detaches listeners before bindings, the
        // fence and the viewport controller are released, and child views are removed last.
        val doRelease = {
            if (recyclerConfig.optDataFlow) {
                progressivePrepare.cancel()
            }
            progressiveRuntime?.clear()
            layoutManager.resolveProgressiveDependencies = null
            recycler.removeOnScrollListener(scrollListener)
            childLayerResolver.release()
            releaseInteractionBindingAdapters()
            interactionController.release()
            interactionLockController.release()
            presentationController.releaseAllBindings()
            renderCommitFence.cancel()
            viewportController.release()
            removeAllViews()
            virtualNode = null
            uiInitialized = false
        }
        // On the main thread teardown runs immediately, otherwise it is posted, so callers off the
        // main thread return before it has happened.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doRelease()
        } else {
            ThreadUtils.runOnUiThread { doRelease() }
        }
    }

    private fun releaseInteractionBindingAdapters() {
        // The touch hook is swapped for an empty lambda before the adapter is released, so the
        // recycler never calls into a released adapter.
        recycler.setOnFirstForbiddenAreaTouch {}
        impressionFactConsumer = null
        impressionBindingAdapter?.release()
        impressionBindingAdapter = null
        translationBindingAdapter?.release()
        translationBindingAdapter = null
        forbiddenAreaBindingAdapter?.release()
        forbiddenAreaBindingAdapter = null
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Item lifecycle is told only about a real change in size.
        if (w != oldw || h != oldh) {
            lifecycleController.onHostSizeChanged()
        }
        // Content width is the view width minus horizontal padding, never below 0, and it is
        // reported on every size change.
        onContentWidthChanged((w - paddingLeft - paddingRight).coerceAtLeast(0), resources.displayMetrics.density)
        presentationController.onHostSizeChanged()
        // oldw > 0 excludes the first layout. Going from 0 to 1080 triggers nothing, while 1080 to
        // 720 requests a display refresh.
        if (w != oldw && oldw > 0) {
            requestDisplayConstraintRefresh()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // With optDataFlow the change goes through the coalesced refresh. Otherwise the
        // presentation is reapplied synchronously.
        if (recyclerConfig.optDataFlow) {
            requestDisplayConstraintRefresh()
        } else {
            presentationController.reapplyForDisplayConfiguration()
        }
    }

    override fun onRtlPropertiesChanged(layoutDirection: Int) {
        super.onRtlPropertiesChanged(layoutDirection)
        // Same split as onConfigurationChanged, applied to layout-direction changes.
        if (recyclerConfig.optDataFlow) {
            requestDisplayConstraintRefresh()
        } else {
            presentationController.reapplyForDisplayConfiguration()
        }
    }

    // Coalesces display changes into one posted refresh and pauses prefetch until then.
    private fun requestDisplayConstraintRefresh() {
        // Skipped without optDataFlow, when a refresh is already pending, or after release.
        if (!recyclerConfig.optDataFlow || displayRefreshPosted || released.get()) return
        // Prefetch is suspended at once, so no work is prepared against the old constraints while
        // the refresh waits.
        progressiveRuntime?.suspendPrefetch()
        displayRefreshPosted = true
        post {
            displayRefreshPosted = false
            if (released.get()) return@post
            // Width is read when the posted block runs, not when it was requested, so several
            // changes before it runs report only the latest size.
            onContentWidthChanged(
                (width - paddingLeft - paddingRight).coerceAtLeast(0),
                resources.displayMetrics.density,
            )
            onDisplayConstraintsChanged?.invoke()
        }
    }

    private fun requestTranslationLayoutRefresh() {
        // Outside a layout pass the layout request is made directly.
        if (!recycler.isComputingLayout) {
            recycler.requestLayout()
            return
        }
        if (translationLayoutRefreshPosted) return
        translationLayoutRefreshPosted = true
        // During a layout pass the request is posted to run after it, with at most one pending.
        recycler.post {
            translationLayoutRefreshPosted = false
            recycler.requestLayout()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Every touch is seen here before normal dispatch, including touches a child goes on to
        // consume.
        interactionController.observeTouch(ev, this)
        return super.dispatchTouchEvent(ev)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // The fence is notified only after the children have been drawn for this frame.
        renderCommitFence.onHostDrawn()
    }

    // Initialization is idempotent, so for every call after the first this only hops to the main
    // thread. whenReady runs only if the host was not released either before or during
    // initialization.
    internal fun runOnMainThread(whenReady: (SraRecyclerNViewV2) -> Unit = {}) {
        val initialize = {
            if (!released.get()) {
                initializeOnMainThread()
                if (!released.get()) {
                    whenReady(this)
                }
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            initialize()
        } else {
            ThreadUtils.runOnUiThread { initialize() }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This may throw off-main or on a failed step, and does nothing once released.
        initializeOnMainThread()
        if (released.get()) return
        impressionBridge.bindRecyclerView(recycler)
        onHostFact(SraRecyclerV2HostFact.Lifecycle(attached = true))
        onHostAttached(this)
        // Item presentation facts, the forbidden-area attach and an idle zero-distance scroll
        // report are posted to run after the current attach pass. Each is skipped if release
        // happened in between.
        post {
            if (released.get()) return@post
            lifecycleController.publishItemPresentationFacts(layoutManager.currentPlacement())
            forbiddenAreaBindingAdapter?.onHostAttached()
            progressiveRuntime?.onScroll(0, true)
        }
    }

    override fun onDetachedFromWindow() {
        // Pending render, preparation, prefetch and viewport work is stopped before lifecycle and
        // listeners are told of the detach, and super runs last.
        renderCommitFence.cancel()
        if (recyclerConfig.optDataFlow) progressivePrepare.cancel()
        progressiveRuntime?.suspendPrefetch()
        // null is passed as the argument to cancelViewport.
        viewportController.cancelViewport(null)
        lifecycleController.onHostDetached()
        forbiddenAreaBindingAdapter?.onHostDetached()
        interactionLockController.release()
        onHostFact(SraRecyclerV2HostFact.Lifecycle(attached = false))
        onHostDetached(this)
        super.onDetachedFromWindow()
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        super.onLayout(changed, left, top, right, bottom)
        forbiddenAreaBindingAdapter?.onHostLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An exact width is reported before children measure, and the measured width again
        // afterwards. For example, an exact 1080 with 16px padding on each side reports 1048 both
        // times.
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) {
            onContentWidthChanged(
                (View.MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight)
                    .coerceAtLeast(0),
                resources.displayMetrics.density,
            )
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        onContentWidthChanged(
            (measuredWidth - paddingLeft - paddingRight).coerceAtLeast(0),
            resources.displayMetrics.density,
        )
    }

    fun applyPreparedPresentation(
        commit: SraRecyclerPresentationCommit,
        callbacks: SraRecyclerPresentationCallbacks,
    ) {
        // Without optDataFlow the commit goes straight to the presentation controller and skips
        // the runtime entirely.
        if (!recyclerConfig.optDataFlow) {
            presentationController.applyPresentation(commit, callbacks)
            return
        }
        // A progressive commit is prepared first. The install step runs with the prepared commit,
        // and preparation failures go directly to onApplyFailed.
        if (commit.progressive) {
            progressivePrepare.prepare(
                commit = commit,
                onPrepared = { prepared ->
                    applyPreparedPresentationInstall(callbacks, prepared)
                },
                onFailed = callbacks.onApplyFailed,
            )
        } else {
            applyPreparedPresentationInstall(callbacks, commit)
        }
    }

    // Installs the commit into the runtime before the presentation controller applies it. The
    // callbacks are wrapped so that a render start or a failure is reflected in the runtime before
    // the caller hears of it.
    private fun applyPreparedPresentationInstall(
        callbacks: SraRecyclerPresentationCallbacks,
        commit: SraRecyclerPresentationCommit,
    ) {
        // A commit that arrives after release fails explicitly rather than being dropped.
        if (released.get()) {
            callbacks.onApplyFailed(IllegalStateException("host released"))
            return
        }
        // A commit whose token is no longer owned returns without calling either callback.
        commit.transactionToken?.let { token ->
            if (!isTokenOwned(token)) return
        }
        // The presentation installed before this commit is captured here for the rollback in
        // onApplyFailed.
        val previous = progressiveRuntime?.currentPresentation()
        progressiveRuntime?.install(commit)
        installProgressiveDependencyResolver()
        presentationController.applyPresentation(
            commit = commit,
            callbacks = callbacks.copy(
                onRenderCommitted = { quality ->
                    progressiveRuntime?.start()
                    callbacks.onRenderCommitted(quality)
                },
                onApplyFailed = { throwable ->
                    // Restore the presentation that was installed before this commit.
                    if (previous != null) {
                        progressiveRuntime?.install(previous)
                    } else {
                        progressiveRuntime?.clear()
                    }
                    installProgressiveDependencyResolver()
                    callbacks.onApplyFailed(throwable)
                },
            ),
        )
    }

    internal fun applyTranslationPatch(patch: TranslationStatePatch) {
        // This and the following hooks hop to the main thread and only run after initialization
        // succeeds on a host that was not released. A patch that arrives when there is no
        // translation adapter is ignored.
        runOnMainThread { _ -> translationBindingAdapter?.apply(patch) }
    }

    internal fun finishAnimatedSpliceInteraction() {
        runOnMainThread { _ ->
            presentationController.restoreBaseItemAnimator()
            interactionLockController.release()
        }
    }

    internal fun hideLoadingForItemAnimation() {
        runOnMainThread { _ -> interactionLockController.hideLoading() }
    }

    internal fun showLoadingWithInteractionLock() {
        runOnMainThread { _ -> interactionLockController.show() }
    }

    internal fun releaseInteractionLock() {
        runOnMainThread { _ -> interactionLockController.release() }
    }

    internal fun afterItemAnimationsFinished(action: (Boolean) -> Unit) {
        runOnMainThread { _ ->
            recycler.postOnAnimation {
                val animator = recycler.itemAnimator
                if (animator != null && animator.isRunning) {
                    animator.isRunning { action(true) }
                } else {
                    action(false)
                }
            }
        }
    }

    fun whenInitialPrefetchSettled(version: Long, action: () -> Unit) {
        val runtime = progressiveRuntime
        // Without a runtime the action runs synchronously on the caller's thread.
        if (runtime == null) {
            action()
        } else {
            runtime.whenInitialSettled(version, action)
        }
    }

    // Always false, so this host never reports handling an impression rebind.
    override fun checkAndRebindImpression(impression: ImpressionTarget): Boolean = false
}
