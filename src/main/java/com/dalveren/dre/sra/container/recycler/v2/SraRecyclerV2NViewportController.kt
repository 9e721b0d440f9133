/*
 * Drives programmatic scrolling of a RecyclerView and resolves card bounds on the main thread,
 * with at most one scroll operation owning the viewport at a time through activeViewport. Each
 * scroll entry point cancels the current owner and records a new ActiveViewport. Every later
 * callback (scroll-idle listeners, posted runnables, one-shot pre-draw listeners, barrier
 * callbacks) proceeds only while that same instance is still the owner. Committed-target scrolls
 * alternate between moving the list and checking the layout manager's placement at the next
 * pre-draw, until the target settles, fails validation or runs out of attempts. Bound resolution
 * uses a cached display snapshot if one exists; otherwise it measures missing cell heights on a
 * worker, hands the results to the layout manager and captures a fresh snapshot before the next
 * draw.
 */
package com.dalveren.dre.sra.container.recycler.v2

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.dre.sra.container.recycler.v2.layout.PlacementFactDelta
import com.dalveren.dre.sra.container.recycler.v2.layout.SraCompositeLayoutManager
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel
import com.dalveren.dre.sra.container.recycler.v2.render.DrePrepareResult
import com.dalveren.dre.sra.container.recycler.v2.render.DreRenderPort
import com.dalveren.dre.sra.container.recycler.v2.render.resolvedMeasurementOrNull
import com.dalveren.dre.sra.container.recycler.v2.transaction.CellPrepareToken
import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkToken

/**
 * Document and measurement state come in through lambdas, so each call reads the latest
 * composition instead of one captured at construction. With the defaults, isTokenOwned accepts
 * every token and sharedPrepareToken offers nothing to reuse. prepareScrollTarget is then absent,
 * so animated scrolls skip the preparation barrier and cancelViewport skips the prepared-target
 * cancellation.
 */
internal class SraRecyclerV2NViewportController(
    private val host: View,
    private val recycler: RecyclerView,
    private val layoutManager: SraCompositeLayoutManager,
    private val adapter: SraRecyclerAdapter,
    private val composition: () -> SraRecyclerModel.Composition?,
    private val measurementContext: () -> MeasurementContext?,
    private val measurementSnapshot: () -> MeasurementSnapshot,
    private val onMeasurementFact: (CellMeasurementFact) -> Unit,
    private val renderPort: DreRenderPort,
    private val displaySnapshotStore: SraRecyclerV2DisplaySnapshotStore,
    private val stageViewportFact: (Long) -> Unit,
    private val isTokenOwned: (WorkToken) -> Boolean = { true },
    private val sharedPrepareToken: (String) -> CellPrepareToken? = { null },
    private val cancelScrollPreparation: () -> Unit = {},
    private val prepareScrollTarget: ((
        position: Int,
        checkFrame: () -> Boolean,
        onBarrier: (Boolean) -> Unit,
    ) -> Unit)? = null,
) {
    private companion object {
        /**
         * Caps the drive calls in one committed-target scroll: attempts counts drives, so drives 1
         * to 8 run and the ninth fails with PREPARE_FAILED.
         */
        const val MAX_SCROLL_SETTLE_ATTEMPTS = 8
    }
    // Copied into every CellMeasureKey, so a measurement taken under one density or font scale is
    // not found under another; a null context makes resolveAsyncBound fail with PREPARE_FAILED
    // when it has to measure.
    internal data class MeasurementContext(
        val density: Float,
        val fontScale: Float,
    )

    // One cell to measure off the main thread; shared selects renderPort.measureShared with a
    // reused token, instead of prepareYoga with a fresh token that is invalidated afterwards.
    internal data class MeasureOnlyRequest(
        val item: SraRecyclerModel.RenderItem,
        val token: CellPrepareToken,
        val key: CellMeasureKey,
        val shared: Boolean = false,
    )
    // Callbacks compare this object with === rather than ==, because as a data class two viewports
    // with the same token and no listeners would be equal.
    internal data class ActiveViewport(
        val token: WorkToken,
        var scrollListener: RecyclerView.OnScrollListener? = null,
        var detachListener: View.OnAttachStateChangeListener? = null,
        var preDraw: PendingPreDraw? = null,
    ) // 滚动 owner：token 标识同一条工作，listener/preDraw 让 cancel 能精确拆回调。

    // As a data class it is hashed by observer and listener; every registration creates a new
    // listener object, so entries in pendingPreDrawListeners never collide.
    internal data class PendingPreDraw(
        val registrationObserver: ViewTreeObserver,
        val listener: ViewTreeObserver.OnPreDrawListener,
    ) // ViewTreeObserver 可能在 RecyclerView observer 之间切换，pending draw 必须记住真实注册点。
    // The single owner of programmatic scrolling, null when idle. Entry points replace it and
    // completion or failure clears it, so a stale callback from an earlier operation finds a
    // different instance and stops. The paging snap helper also reads it.
    internal var activeViewport: ActiveViewport? = null
    // Read when scrolling stops rather than captured by the helper, so replacing the callback
    // takes effect without recreating the helper.
    private var pagingCallback: ((SraRecyclerPagingFact) -> Unit)? = null
    private var pagingSnapHelper: SraRecyclerV2PagerSnapStartHelper? = null
    private val pendingPreDrawListeners = HashSet<PendingPreDraw>() // release/cancel 必须能批量拆 pending listener。

    // Viewport cancellation comes last; cancelViewport(null) cancels whatever owner is active,
    // whatever its token.
    fun release() {
        pendingPreDrawListeners.toList().forEach(::removePendingPreDraw) // set 不能一边遍历一边删除，列表快照释放所有一次帧回调。
        pendingPreDrawListeners.clear()
        pagingSnapHelper?.attachToRecyclerView(null) // 解绑 paging helper 的 snap 副作用，避免 release 后 publishPagingFact 触发。
        pagingSnapHelper = null
        pagingCallback = null
        cancelViewport(null)
    }

    fun businessItemCount(): Int = adapter.businessItemCount
    // Maps the first visible business position to its section index; with nothing visible it
    // returns NO_POSITION and a null index, and a position outside every section also gives a null
    // index.
    fun topVisibleFact(): SraRecyclerTopVisibleFact {
        val fact = layoutManager.firstVisibleBusinessPosition()?.let { position ->
            SraRecyclerTopVisibleFact(position, cardIndexFor(position))
        }
        return fact ?: SraRecyclerTopVisibleFact(RecyclerView.NO_POSITION, null)
    }

    fun scrollOffsetY(): Int = layoutManager.currentScrollY()
    // A null token cancels any owner; a non-null token cancels only on a match, so a late cancel
    // for finished or replaced work leaves the current scroll running.
    fun cancelViewport(token: WorkToken?) {
        val active = activeViewport ?: return
        if (token != null && active.token != token) return
        // Ownership is dropped before teardown, so any scroll or pre-draw callback that still runs
        // during stopScroll or afterwards sees a different owner and returns.
        activeViewport = null
        // The prepared target and the external scroll preparation are cancelled only when
        // prepareScrollTarget is supplied.
        if (prepareScrollTarget != null) {
            layoutManager.cancelPreparedTarget()
            cancelScrollPreparation()
        }
        active.scrollListener?.let(recycler::removeOnScrollListener)
        active.scrollListener = null
        active.detachListener?.let(host::removeOnAttachStateChangeListener)
        active.detachListener = null
        active.preDraw?.let(::removePendingPreDraw)
        active.preDraw = null
        // Stops any smooth scroll the cancelled owner started, so the next owner begins from a
        // still list.
        recycler.stopScroll()
    }

    fun remainingScrollDistance(): Int =
        layoutManager.remainingDistanceToRealizedTail() ?: Int.MAX_VALUE // 未知底部按不可完成处理。
    // Scrolls to an absolute content offset and reports the position reached. Example: content
    // 3000 px and list height 800 px give maxY 2200; a targetY of 2500 clamps to 2200, and from
    // scrollY 1000 finalDy is 1200. Content shorter than the list gives maxY 0, so any target
    // scrolls back to the top.
    fun scrollToAbsolute(
        token: WorkToken,
        targetY: Int,
        duration: Int,
        onSuccess: (Int, Boolean) -> Unit,
        onFailure: (SraRecyclerViewport.Failure) -> Unit,
    ) {
        // Every entry point asserts the main thread, since the owner field and the listener set
        // are plain unsynchronized state.
        check(Looper.myLooper() == Looper.getMainLooper())
        // The previous operation is cancelled before the attach check, so a HOST_DETACHED failure
        // also leaves no earlier scroll running.
        cancelViewport(activeViewport?.token)
        if (!host.isAttachedToWindow) return onFailure(SraRecyclerViewport.Failure.HOST_DETACHED)
        val maxY = (layoutManager.currentPlacement().placement.contentHeightPx - recycler.height)
            .coerceAtLeast(0)
        val finalDy = targetY.coerceIn(0, maxY) - layoutManager.currentScrollY()
        val target = ActiveViewport(token).also { activeViewport = it }
        // Passed on as the Boolean argument of onSuccess, which is therefore true only when no
        // movement was needed.
        val noMotion = finalDy == 0
        // Only a non-zero distance with a positive duration animates; a zero duration or zero
        // distance takes the immediate branch.
        if (finalDy != 0 && duration > 0) {
            val listener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                    // Ignores intermediate states and any callback that arrives after another
                    // operation took ownership.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE || activeViewport !== target) return
                    rv.removeOnScrollListener(this)
                    target.scrollListener = null
                    completeAbsoluteScroll(target, onSuccess, noMotion)
                }
            }.also {
                target.scrollListener = it
                recycler.addOnScrollListener(it)
            }
            recycler.smoothScrollBy(0, finalDy, null, duration.coerceAtLeast(1))
            // Covers a smooth scroll that never leaves IDLE, whose listener would then never fire;
            // if the scroll is already running, the listener completes it instead.
            // completeAbsoluteScroll clears ownership, so only one of the two paths reports
            // success.
            recycler.post {
                // 完成前立即再次判 owner，避免旧 token 在拆 listener/发 success 之间被取消。
                if (activeViewport === target && recycler.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    recycler.removeOnScrollListener(listener)
                    target.scrollListener = null
                    completeAbsoluteScroll(target, onSuccess, noMotion)
                }
            }
        } else {
            // scrollBy moves synchronously, but success is still posted, so on both branches it
            // arrives after this call returns.
            recycler.scrollBy(0, finalDy)
            recycler.post { completeAbsoluteScroll(target, onSuccess, noMotion) }
        }
    }

    // Scrolls until the committed target's item sits at offset, then reports its rect from the
    // placement. A sticky request scrolls once by the layout manager's sticky distance and waits
    // for the list to go idle. A normal request loops through drive and evaluate.
    fun scrollToCommittedTarget(
        token: WorkToken,
        target: SraRecyclerViewport.Target,
        offset: Int,
        animated: Boolean,
        reason: String = "scrollToCommittedTarget",
        onSuccess: (Rect) -> Unit,
        onFailure: (SraRecyclerViewport.Failure) -> Unit,
        sticky: Boolean = false,
    ) {
        check(Looper.myLooper() == Looper.getMainLooper())
        // As in scrollToAbsolute, the earlier owner is cancelled before any check can fail.
        cancelViewport(activeViewport?.token)
        // Queried before validation, so the distance reflects the layout at call time; the barrier
        // path queries it again after preparation.
        val stickyTarget = if (sticky) layoutManager.stickyScrollTarget(target.adapterPosition) else null
        if (!host.isAttachedToWindow) return onFailure(SraRecyclerViewport.Failure.HOST_DETACHED)
        if (composition()?.document?.sourceVersion != target.sourceVersion) {
            return onFailure(SraRecyclerViewport.Failure.TARGET_DELETED)
        }
        // With 10 business items only positions 0 to 9 proceed.
        if (target.adapterPosition !in 0 until adapter.businessItemCount) {
            return onFailure(SraRecyclerViewport.Failure.TARGET_DELETED)
        }
        val active = ActiveViewport(token).also { activeViewport = it }
        if (sticky) {
            // The new owner is already set, so a failed validation also ends the scroll through
            // failCommittedScroll.
            if (!isCommittedTargetValid(token, target, active, onFailure)) return
            if (stickyTarget == null) {
                return failCommittedScroll(active, onFailure, SraRecyclerViewport.Failure.TARGET_NOT_FOUND)
            }
            val stickyDistance = stickyTarget.scrollByPx
            // Zero distance means the target is already in place, so success is reported without
            // scrolling or waiting for a frame.
            if (stickyDistance == 0) {
                return completeCommittedScroll(active, target, onSuccess, token, onFailure)
            }
            // The sign of stickyDistance picks the direction; if the list cannot move that way,
            // the target cannot be reached.
            if (!recycler.canScrollVertically(stickyDistance)) {
                return failCommittedScroll(active, onFailure, SraRecyclerViewport.Failure.PREPARE_FAILED)
            }
            // Stored on the owner so cancelViewport removes it; a detach during the scroll fails
            // the operation with HOST_DETACHED.
            val detachListener = object : View.OnAttachStateChangeListener {
                override fun onViewDetachedFromWindow(view: View) {
                    failCommittedScroll(active, onFailure, SraRecyclerViewport.Failure.HOST_DETACHED)
                }

                override fun onViewAttachedToWindow(view: View) {}
            }
            host.addOnAttachStateChangeListener(detachListener)
            active.detachListener = detachListener
            if (animated && prepareScrollTarget != null) {
                // 先越过 prepareScrollTarget 屏障，再按重新查询的 sticky 距离滚动。
                prepareScrollTarget.invoke(
                    target.adapterPosition,
                    { activeViewport === active && isCommittedTargetValid(token, target, active, onFailure) },
                ) { passedBarrier ->
                    if (activeViewport !== active) return@invoke
                    if (!passedBarrier) {
                        return@invoke failCommittedScroll(active, onFailure, SraRecyclerViewport.Failure.PREPARE_FAILED)
                    }
                    if (!isCommittedTargetValid(token, target, active, onFailure)) return@invoke
                    // Queried again because preparation may have changed the layout; the earlier
                    // stickyDistance is not used on this path.
                    val refreshedTarget = layoutManager.stickyScrollTarget(target.adapterPosition)
                        ?: return@invoke failCommittedScroll(active, onFailure, SraRecyclerViewport.Failure.TARGET_NOT_FOUND)
                    val refreshedDistance = refreshedTarget.scrollByPx
                    if (animated) recycler.smoothScrollBy(0, refreshedDistance) else recycler.scrollBy(0, refreshedDistance)
                    awaitStickyScroll(active, token, target, onFailure, onSuccess)
                }
                return
            }
            if (animated) recycler.smoothScrollBy(0, stickyDistance) else recycler.scrollBy(0, stickyDistance)
            return awaitStickyScroll(active, token, target, onFailure, onSuccess)
        }

        // State kept across evaluate calls: the previous alignment's geometry revision and
        // residual, and the number of drives so far, starting before any alignment has been seen.
        var lastAlignment: Long = -1L
        var lastResidual: Int? = null
        var attempts = 0

        // Declared lateinit because drive and evaluate call each other; both are assigned before
        // the first drive can run.
        lateinit var drive: () -> Unit
        // 在下一帧布局提交后向 placement 求证目标是否已就位。
        lateinit var evaluate: () -> Unit
        evaluate = evaluate@{
            if (activeViewport !== active) return@evaluate
            if (!host.isAttachedToWindow) {
                return@evaluate failCommittedScroll(active, onFailure, SraRecyclerViewport.Failure.HOST_DETACHED)
            }
            val current = composition()
            if (current?.document?.sourceVersion != target.sourceVersion ||
                current?.normalItems?.getOrNull(target.adapterPosition)?.stableKey != target.stableKey
            ) {
                return@evaluate failCommittedScroll(active, onFailure, SraRecyclerViewport.Failure.TARGET_DELETED)
            }
            val placement = layoutManager.currentPlacement()
            // Only Settled can succeed, and only after the target's key is gone from
            // unresolvedItemKeys, so a target whose height is still unresolved is driven again;
            // Seeking always drives again.
            when (val settlement = layoutManager.targetSettlement(target.adapterPosition, offset)) {
                is SraCompositeLayoutManager.TargetSettlement.Settled -> {
                    val rect = placement.placement.itemRects[target.stableKey]
                    if (rect == null) {
                        failCommittedScroll(active, onFailure, SraRecyclerViewport.Failure.TARGET_DELETED)
                    } else if (target.stableKey in placement.placement.unresolvedItemKeys) {
                        drive()
                    } else {
                        // Ownership is cleared before the callback, so work started from onSuccess
                        // can take the viewport; the scroll listener and the pre-draw listener
                        // were already removed on the way here.
                        activeViewport = null
                        onSuccess(Rect(rect))
                    }
                }
                is SraCompositeLayoutManager.TargetSettlement.Seeking -> drive()
                is SraCompositeLayoutManager.TargetSettlement.NeedsAlignment -> {
                    // 几何版本与残差都未变化且已到尝试上限时放弃。
                    val unchanged = settlement.geometryRevision == lastAlignment &&
                        settlement.residualPx == lastResidual
                    lastAlignment = settlement.geometryRevision
                    lastResidual = settlement.residualPx
                    // Fails directly only when geometry and residual stayed the same across two
                    // alignments and the budget is spent; otherwise drive runs, and drive still
                    // fails once the budget is spent.
                    if (unchanged && attempts >= MAX_SCROLL_SETTLE_ATTEMPTS) {
                        failCommittedScroll(active, onFailure, SraRecyclerViewport.Failure.PREPARE_FAILED)
                    } else {
                        drive()
                    }
                }
            }
        }

        // 唯一的滚动驱动：动画与否只影响定位方式，成功判定相同。
        drive = drive@{
            if (activeViewport !== active) return@drive
            // Counts every drive, including those caused by an unresolved Settled target or by
            // Seeking.
            if (attempts++ >= MAX_SCROLL_SETTLE_ATTEMPTS) {
                return@drive failCommittedScroll(active, onFailure, SraRecyclerViewport.Failure.PREPARE_FAILED)
            }
            // A listener left by an earlier drive is removed first, so the owner never holds more
            // than one scroll listener.
            active.scrollListener?.let(recycler::removeOnScrollListener)
            active.scrollListener = null
            if (animated) {
                lateinit var listener: RecyclerView.OnScrollListener
                listener = object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && activeViewport === active) {
                            rv.removeOnScrollListener(this)
                            active.scrollListener = null
                            awaitCommittedLayout(active, evaluate)
                        }
                    }
                }
                active.scrollListener = listener
                recycler.addOnScrollListener(listener)
                layoutManager.smoothScrollToPositionWithOffset(recycler, target.adapterPosition, offset)
                recycler.post {
                    // 零滚动不发 IDLE，必须用单帧回调进入同一个 evaluate 临界区。
                    if (activeViewport === active && recycler.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        recycler.removeOnScrollListener(listener)
                        active.scrollListener = null
                        awaitCommittedLayout(active, evaluate)
                    }
                }
            } else {
                // Places the list immediately; the check waits for the pre-draw after the layout
                // pass this triggers.
                layoutManager.scrollToPositionWithOffset(target.adapterPosition, offset)
                awaitCommittedLayout(active, evaluate)
            }
        }

        // 动画滚动先经过 prepareScrollTarget 屏障。
        if (animated && prepareScrollTarget != null) {
            return prepareScrollTarget.invoke(
                target.adapterPosition,
                {
                    activeViewport === active && isTokenOwned(token) && host.isAttachedToWindow &&
                        composition()?.document?.sourceVersion == target.sourceVersion
                },
            ) { passedBarrier ->
                if (activeViewport !== active) return@invoke
                if (!passedBarrier) {
                    return@invoke failCommittedScroll(active, onFailure, SraRecyclerViewport.Failure.PREPARE_FAILED)
                }
                drive()
            }
        }
        // Non-animated scrolls, and animated ones without a barrier, start driving at once.
        drive()
    }
    // The snap helper is created and attached for the first non-null callback and kept for later
    // ones; a null callback detaches and drops it.
    fun setPagingSnapListener(callback: ((SraRecyclerPagingFact) -> Unit)?) {
        check(Looper.myLooper() == Looper.getMainLooper())
        pagingCallback = callback
        if (callback == null) {
            pagingSnapHelper?.attachToRecyclerView(null)
            pagingSnapHelper = null
            return
        }
        if (pagingSnapHelper == null) {
            pagingSnapHelper = SraRecyclerV2PagerSnapStartHelper(object : SraRecyclerV2PagerSnapStartHelper.SnapListener {
                // Snapping publishes nothing; a paging fact is built only when scrolling stops.
                override fun onSnap(adapterPosition: Int) = Unit
                override fun onScrollStop(adapterPosition: Int) {
                    publishPagingFact(adapterPosition)
                }
                // True while any programmatic scroll owns the viewport, so the helper can tell
                // those scrolls apart from user paging.
                override fun ignoreSnapScroll(): Boolean = activeViewport != null
            }).also { it.attachToRecyclerView(recycler) }
        }
    }

    // Resolves a card's bounds without scrolling or taking the viewport, relying on isTokenOwned
    // for ownership. Checks run in this order: detached host or missing composition, then a
    // foreign token, then a changed document version.
    fun resolveAsyncBound(
        token: WorkToken,
        target: SraRecyclerViewport.BoundTarget,
        onSuccess: (Rect) -> Unit,
        onFailure: (SraRecyclerViewport.Failure) -> Unit,
    ) {
        check(Looper.myLooper() == Looper.getMainLooper())
        val current = composition()
        if (!host.isAttachedToWindow || current == null) {
            return onFailure(SraRecyclerViewport.Failure.HOST_DETACHED)
        }
        if (!isTokenOwned(token)) return onFailure(SraRecyclerViewport.Failure.SESSION_INVALIDATED)
        if (current.document.sourceVersion != target.sourceVersion) return onFailure(SraRecyclerViewport.Failure.TARGET_DELETED)
        // A bound already in the store for this version and card is returned directly, with no
        // measurement.
        displaySnapshotStore.cardBoundsFor(
            target.sourceVersion,
            target.cardDreKey,
        )?.toRect()?.let(onSuccess) ?: run {
            val context = measurementContext()
                ?: return onFailure(SraRecyclerViewport.Failure.PREPARE_FAILED)
            val placement = layoutManager.currentPlacement().placement
            val snapshot = measurementSnapshot()
            // Candidates are the items at positions 0 to measureThroughPosition that occupy flow
            // space and have neither heightDp nor heightSpec; measureThroughPosition 4 covers the
            // first five items.
            val requests = current.normalItems
                .take(target.measureThroughPosition + 1)
                .filter { it.presentation.occupiesFlowSpace && it.heightDp == null && it.heightSpec == null }
                .mapNotNull { item ->
                    val rect = placement.itemRects[item.stableKey]
                    // The non-local return aborts the whole resolution: one candidate without a
                    // positive width in the current placement fails it with PREPARE_FAILED before
                    // any measuring starts.
                    val width = rect?.width()?.takeIf { it > 0 }
                        ?: return onFailure(SraRecyclerViewport.Failure.PREPARE_FAILED)
                    val key = CellMeasureKey(
                        cellIdentity = item.stableKey,
                        templateType = item.templateType,
                        cellWidthSpecPx = width,
                        layoutHash = item.layoutHash,
                        density = context.density,
                        fontScale = context.fontScale,
                        contentHash = item.contentHash,
                    )
                    // A shared token is reused only when template, content hash, layout hash and
                    // width all match this item; otherwise a fresh CellPrepareToken tied to the
                    // caller's token is built.
                    val shared = sharedPrepareToken(item.stableKey)
                        ?.takeIf {
                            it.templateType == item.templateType &&
                                it.contentHash == item.contentHash &&
                                it.layoutHash == item.layoutHash &&
                                it.cellWidthSpecPx == width
                        }
                    // Items whose key already has a Yoga measurement in the snapshot are skipped;
                    // if none is left, the bound is published at the next pre-draw with no worker
                    // job.
                    if (snapshot.findYoga(key) == null) {
                        MeasureOnlyRequest(
                            item = item,
                            token = shared ?: CellPrepareToken(
                                cardToken = token,
                                cellIdentity = item.stableKey,
                                templateType = item.templateType,
                                dataVersion = item.contentHash.toLong(),
                                layoutHash = item.layoutHash,
                                cellWidthSpecPx = width,
                            ),
                            shared = shared != null,
                            key = key,
                        )
                    } else {
                        null
                    }
                }
            if (requests.isEmpty()) {
                publishBoundAfterNextPreDraw(token, target, onSuccess, onFailure)
                return
            }
            // The job only reads the precomputed requests; results and errors come back through
            // host.post onto the main thread, and any error becomes PREPARE_FAILED.
            SraRecyclerWorkerExecutor.executeMeasureOnly(
                job = {
                    requests.map { request ->
                        val result = if (request.shared) {
                            renderPort.measureShared(request.item, request.token)
                        } else {
                            // Invalidated in finally, so prepared state is dropped for this token
                            // even when prepareYoga throws; shared tokens are not invalidated
                            // here.
                            try {
                                renderPort.prepareYoga(
                                    request.item,
                                    request.token.cellWidthSpecPx,
                                    request.token,
                                )
                            } finally {
                                renderPort.invalidatePrepared(request.token)
                            }
                        }
                        // A pending result throws, which sends the whole batch to onFailure: one
                        // cell that is not ready fails the resolution.
                        val size = resolvedMeasurementOrNull(result)
                            ?: error("measure-only DRE prepare pending for ${request.item.stableKey}: ${(result as DrePrepareResult.Pending).reason}")
                        // Width must be positive but height may be zero, so an empty cell counts
                        // as a valid measurement.
                        require(size.widthPx > 0 && size.heightPx >= 0) { "measure-only DRE prepare returned an invalid size for ${request.item.stableKey}" }
                        YogaMeasurementFact(
                            key = request.key,
                            widthPx = size.widthPx,
                            heightPx = size.heightPx,
                            sourceVersion = target.sourceVersion,
                        )
                    }
                },
                onSuccess = { facts ->
                    host.post {
                        // Checked again on the main thread because the host, the document and the
                        // token owner may have changed during measurement; the checks run in the
                        // same order as at the start of resolveAsyncBound.
                        val latest = composition()
                        if (!host.isAttachedToWindow || latest == null) {
                            return@post onFailure(SraRecyclerViewport.Failure.HOST_DETACHED)
                        }
                        if (!isTokenOwned(token)) {
                            onFailure(SraRecyclerViewport.Failure.SESSION_INVALIDATED)
                            return@post
                        }
                        if (latest.document.sourceVersion != target.sourceVersion) {
                            return@post onFailure(SraRecyclerViewport.Failure.TARGET_DELETED)
                        }
                        // Facts go to the external sink before the layout manager consumes them,
                        // and the bound is then read from the layout of the next frame.
                        facts.forEach(onMeasurementFact)
                        layoutManager.consumeMeasureOnlyFacts(PlacementFactDelta(facts))
                        publishBoundAfterNextPreDraw(token, target, onSuccess, onFailure)
                    }
                },
                onFailure = { throwable ->
                    host.post { onFailure(SraRecyclerViewport.Failure.PREPARE_FAILED) }
                },
            )
        }
    }

    /** 下一帧绘制前发布显示快照，并回传目标卡片的边界。 */
    private fun publishBoundAfterNextPreDraw(
        token: WorkToken,
        target: SraRecyclerViewport.BoundTarget,
        onSuccess: (Rect) -> Unit,
        onFailure: (SraRecyclerViewport.Failure) -> Unit,
    ) {
        // This registration is not stored on any owner, so cancelViewport leaves it in place and
        // only release removes it; the checks inside cover changes made before the frame.
        registerOneShotPreDraw {
            when {
                !host.isAttachedToWindow -> onFailure(SraRecyclerViewport.Failure.HOST_DETACHED)
                !isTokenOwned(token) -> onFailure(SraRecyclerViewport.Failure.SESSION_INVALIDATED)
                composition()?.document?.sourceVersion != target.sourceVersion -> onFailure(SraRecyclerViewport.Failure.TARGET_DELETED)
                else -> {
                    // The viewport fact is staged for this version first; then a snapshot of the
                    // current placement is captured and published to the store that later calls
                    // read, and only then is the card bound looked up.
                    stageViewportFact(target.sourceVersion)
                    val snapshot = captureDisplaySnapshot(target.sourceVersion)
                    displaySnapshotStore.publish(snapshot)
                    snapshot.cardBound(target.cardDreKey)?.let(onSuccess) ?: onFailure(SraRecyclerViewport.Failure.PREPARE_FAILED)
                }
            }
        }
        // Requests a frame so the pre-draw listener fires even when nothing else invalidates the
        // list.
        recycler.postInvalidateOnAnimation()
    }

    // Pairs the placement's card bounds with its layout revision and the list's left and top
    // padding, tagged with the given source version.
    fun captureDisplaySnapshot(sourceVersion: Long): SraRecyclerV2DisplaySnapshot {
        val placement = layoutManager.currentPlacement()
        return SraRecyclerV2DisplaySnapshot.capture(
            sourceVersion = sourceVersion,
            layoutRevision = placement.revision,
            cardBounds = placement.placement.cardBounds,
            leftPx = recycler.paddingLeft,
            topPx = recycler.paddingTop,
        )
    }

    // floatingVisualTop is passed to the layout manager's lookup; the result is null when nothing
    // is visible or no section covers the position.
    fun topVisibleCardIndex(floatingVisualTop: Int = 0): Int? {
        val position = layoutManager.firstVisibleBusinessPosition(floatingVisualTop) ?: return null
        return cardIndexFor(position)
    }

    // Called when scrolling stops; without a callback nothing is computed, and a null fact
    // publishes nothing.
    private fun publishPagingFact(topAdapterPosition: Int) {
        val callback = pagingCallback ?: return
        val visiblePositions = layoutManager.visibleBusinessChildren().map { it.position }
        buildPagingFact(
            topAdapterPosition = topAdapterPosition,
            visibleAdapterPositions = visiblePositions,
            rawCards = composition()?.document?.rawCards,
            adapterItemCount = layoutManager.itemCount,
        )?.let(callback)
    }

    // Runs evaluate once, at the pre-draw after the scroll or placement change, and only if the
    // same owner is active both at registration and when the listener fires.
    private fun awaitCommittedLayout(viewport: ActiveViewport, evaluate: () -> Unit) {
        if (activeViewport !== viewport) return
        // registerOneShotPreDraw owns/removes every listener.
        registerOneShotPreDraw {
            if (activeViewport === viewport) evaluate()
        }
        recycler.postInvalidateOnAnimation()
    }

    // Polls once per frame until the list is idle, validating the target every frame; each poll
    // records its registration on the owner so cancelViewport can remove the pending one.
    private fun awaitStickyScroll(
        active: ActiveViewport,
        token: WorkToken,
        target: SraRecyclerViewport.Target,
        onFailure: (SraRecyclerViewport.Failure) -> Unit,
        onSuccess: (Rect) -> Unit,
    ) {
        if (activeViewport !== active) return
        active.preDraw = registerOneShotPreDraw {
            // 每次真实 paint 都清 owner 槽，避免前一轮触发点遗留旧对象。
            active.preDraw = null
            if (activeViewport !== active || !isCommittedTargetValid(token, target, active, onFailure)) return@registerOneShotPreDraw
            if (recycler.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                completeCommittedScroll(active, target, onSuccess, token, onFailure)
            } else {
                awaitStickyScroll(active, token, target, onFailure, onSuccess)
            }
        }
        recycler.postInvalidateOnAnimation()
    }

    // Success carries a copy of the target's rect from the current placement, so the caller cannot
    // change the placement's own Rect; a missing rect fails with TARGET_DELETED.
    private fun completeCommittedScroll(
        active: ActiveViewport,
        target: SraRecyclerViewport.Target,
        onSuccess: (Rect) -> Unit,
        token: WorkToken,
        onFailure: (SraRecyclerViewport.Failure) -> Unit,
    ) {
        if (activeViewport !== active || !isCommittedTargetValid(token, target, active, onFailure)) return
        val rect = layoutManager.currentPlacement().placement.itemRects[target.stableKey]
            ?: return failCommittedScroll(active, onFailure, SraRecyclerViewport.Failure.TARGET_DELETED)
        // 成功事实已从 placement 取出；完成时先清 owner，拆掉它的滚动/pre-draw 回调。
        cancelViewport(active.token)
        onSuccess(Rect(rect))
    }

    // Checks in priority order: detached host, then a foreign token, then a changed document
    // version or a different stable key at the position. A failure is reported through
    // failCommittedScroll before false is returned, so callers just stop.
    private fun isCommittedTargetValid(
        token: WorkToken,
        target: SraRecyclerViewport.Target,
        active: ActiveViewport,
        onFailure: (SraRecyclerViewport.Failure) -> Unit,
    ): Boolean {
        val current = composition()
        val failure = when {
            !host.isAttachedToWindow -> SraRecyclerViewport.Failure.HOST_DETACHED
            !isTokenOwned(token) -> SraRecyclerViewport.Failure.SESSION_INVALIDATED
            current?.document?.sourceVersion != target.sourceVersion ||
                current?.normalItems?.getOrNull(target.adapterPosition)?.stableKey != target.stableKey ->
                SraRecyclerViewport.Failure.TARGET_DELETED
            else -> null
        }
        if (failure != null) failCommittedScroll(active, onFailure, failure)
        return failure == null
    }

    // The owner guard reports at most one failure per operation: after the first, activeViewport
    // differs and later calls return.
    private fun failCommittedScroll(
        active: ActiveViewport,
        onFailure: (SraRecyclerViewport.Failure) -> Unit,
        failure: SraRecyclerViewport.Failure,
    ) {
        if (activeViewport !== active) return
        cancelViewport(active.token)
        onFailure(failure)
    }

    // The listener removes itself before running action, so action can register a new one-shot
    // listener that is not torn down; returning true lets the frame draw. pending is assigned
    // before the listener is added, so onPreDraw never reads it uninitialized.
    private fun registerOneShotPreDraw(action: () -> Unit): PendingPreDraw {
        val observer = recycler.viewTreeObserver
        lateinit var pending: PendingPreDraw
        val listener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                removePendingPreDraw(pending)
                action()
                return true
            }
        }
        pending = PendingPreDraw(observer, listener)
        pendingPreDrawListeners += pending
        observer.addOnPreDrawListener(listener)
        return pending
    }

    // Removing from the set first makes the call idempotent, so a second call for the same entry,
    // from cancel and from the listener itself, does nothing. The listener is taken off the
    // observer it was added to and also off the list's current observer if that is a different
    // live one.
    private fun removePendingPreDraw(pending: PendingPreDraw) {
        if (!pendingPreDrawListeners.remove(pending)) return
        if (pending.registrationObserver.isAlive) {
            pending.registrationObserver.removeOnPreDrawListener(pending.listener)
        }
        recycler.viewTreeObserver.takeIf { it !== pending.registrationObserver && it.isAlive }
            ?.removeOnPreDrawListener(pending.listener)
    }

    // Reports the scroll position actually reached, which can differ from the requested targetY.
    private fun completeAbsoluteScroll(
        viewport: ActiveViewport,
        onSuccess: (Int, Boolean) -> Unit,
        animated: Boolean,
    ) {
        if (activeViewport !== viewport) return
        activeViewport = null
        onSuccess(layoutManager.currentScrollY(), animated)
    }

    // Index of the first section whose range [adapterStart, adapterEndExclusive) contains
    // position; with sections [0,5) and [5,10), position 7 gives 1. No match, or no composition,
    // gives null.
    private fun cardIndexFor(position: Int): Int? =
        composition()?.sections?.indexOfFirst {
            position >= it.adapterStart && position < it.adapterEndExclusive
        }?.takeIf { it >= 0 }
}
