/*
 * Adapts a VafContext task manager into the recycler's render port: it prepares measured DRE roots
 * under task keys, binds them into ItemContainer views, and recycles or parks them afterwards.
 * With a prepare scheduler, measurement and prefetch requests go through that scheduler, and every
 * token is tracked as leased, required, speculative, reserved, parked, bound or installing, so
 * cached roots can be counted against parkedRootCapacity and evicted in a fixed order. All of that
 * bookkeeping is guarded by the parkedRoots monitor. A task manager entry is cleared only when no
 * set still owns its key and no prepare body or install is running on it. A typical path is a
 * prefetch or measurement that builds an entry, a bind that resolves and installs it,
 * recycleForReuse parking it, and a later bind resuming the parked root. Parked roots are always
 * released on the main thread.
 */
package com.dalveren.dre.sra.container.recycler.v2.render

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.dalveren.dre.sra.container.recycler.v2.PreparePriority
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerPrepareScheduler
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerPreparedArtifactStore
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerVNodeReusePolicy
import com.dalveren.dre.sra.container.recycler.v2.json.SraRecyclerJsonCopier
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel
import com.dalveren.dre.sra.container.recycler.v2.transaction.CellPrepareToken
import com.dalveren.dre.sra.container.recycler.v2.transaction.PrepareMode
import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkToken
import com.dalveren.leego.renderv3.vaf.framework.VafContext
import com.dalveren.leego.renderv3.vaf.virtualview.core.DRELayout
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase
import com.dalveren.leego.renderv3.vaf.virtualview.task.ItemTaskManager
import com.dalveren.leego.renderv3.view.ItemContainer
import com.dalveren.tw.R
import java.util.IdentityHashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * DRE [DreRenderPort] backed by the [VafContext] task manager. With a prepare scheduler it also keeps
 * a bounded cache of speculatively prepared and parked roots.
 */
internal class DreRenderPortImpl(
    private val vafContext: VafContext,
    /** Maximum number of cached prepared and parked roots. */
    private val parkedRootCapacity: Int = 60,
    private val yogaLayoutSizeOf: (DREViewBase) -> YogaLayoutSize = { base ->
        YogaLayoutSize(base.comMeasuredWidth.toFloat(), base.comMeasuredHeight.toFloat())
    },
    usePrepareScheduler: Boolean = false,
    applyForegroundBudget: ((() -> Unit) -> Boolean)? = null,
    /** Releases the task root of a bound root that was replaced by a fresh one. */
    private val releaseTaskRoot: (String, DREViewBase) -> Unit = { key, _ ->
        vafContext.taskManager?.clearPreCalculatedByKey(key)
    },
) : DreRenderPort {
    // What a container currently shows: the task key whose entry owns the root, the root itself,
    // the token it was prepared for (null when bound by stable key alone), and the reuse decision
    // computed from the item at install time, which canUpdateLiveRoot compares against the next
    // commit.
    data class BoundRoot(
        val taskKey: String,
        val root: DREViewBase,
        val token: CellPrepareToken?,
        val reuse: SraRecyclerVNodeReusePolicy.Decision,
    )

    // Result of resolveRoot. fromParked marks a root taken out of parkedRoots whose key takeParked
    // left counted as installing, so the caller must undo that extra protection.
    data class ResolvedRoot(
        val taskKey: String,
        val root: DREViewBase,
        val fromParked: Boolean = false,
    )

    // Invoked from resolveRoot when a scheduler is present and a token-bound bind finds no
    // prepared root; volatile because setBindMissListener may write it from any thread.
    @Volatile private var bindMissListener: (() -> Unit)? = null
    private val preparedArtifacts = SraRecyclerPreparedArtifactStore()
    // Built only when usePrepareScheduler is true. When it is null, many methods return early or
    // fall back to the interface defaults, and the lease, required, speculative and reservation
    // sets are mostly left alone.
    private val prepareScheduler: SraRecyclerPrepareScheduler? =
        if (usePrepareScheduler) {
            // A supplied foreground-budget hook is passed on to the scheduler; otherwise the
            // scheduler's no-argument construction is used.
            if (applyForegroundBudget == null) SraRecyclerPrepareScheduler()
            else SraRecyclerPrepareScheduler(applyForegroundBudget)
        } else null
    /** Task keys whose Yoga body is currently running; releases of these keys are deferred. */
    private val preparingTaskKeys by lazy { ConcurrentHashMap.newKeySet<String>() }
    /** Outstanding measurement holds per token. */
    private val measurementLeases by lazy { HashMap<CellPrepareToken, Int>() }
    /** Strict async callers retain an admitted preparation independently of measurement leases. */
    private val requiredTokens by lazy { HashSet<CellPrepareToken>() }
    // Work tokens that required each token. releaseRequiredPreparation forgets a token when its
    // last owner is removed, or at once when no work token is given.
    private val requiredOwners by lazy { HashMap<CellPrepareToken, MutableSet<WorkToken>>() }
    // Prepared but unowned tokens. They count toward capacity and are the first candidates for
    // trimSpeculativeLocked, which orders them by prefetchRank rather than by insertion order.
    private val speculativeTokens by lazy { LinkedHashSet<CellPrepareToken>() }
    // A prefetch in flight holds a unique marker object here, so cacheSizeLocked counts its slot
    // before any result exists; settle removes the entry only if the marker still matches.
    private val reservations by lazy { HashMap<CellPrepareToken, Any>() }
    // Position of each token in the last retainPrefetchOrder list, with lower values nearer. The
    // map is replaced as a whole, so a reader always sees one complete map.
    @Volatile private var prefetchRank: Map<CellPrepareToken, Int> = emptyMap()
    // Tokens that trimSpeculativeLocked keeps while the cache is within capacity; speculative
    // tokens outside it are evicted.
    @Volatile private var prefetchWindow: Set<CellPrepareToken> = emptySet()

    /** Bound roots keyed by container identity. */
    private val boundRoots = IdentityHashMap<ItemContainer, BoundRoot>()
    // Task keys of bound roots. clearTaskIfUnownedLocked never clears a key that is in this set.
    private val boundTaskKeys = ConcurrentHashMap.newKeySet<String>()
    /** Number of installs in progress per task key. */
    private val installingTaskKeyCounts = HashMap<String, Int>()
    // Keys whose clear was requested while a prepare body or install was running on them. The
    // clear is retried when the last install unwinds or the body finishes.
    private val deferredReleaseTaskKeys = HashSet<String>()

    /** Parked roots in access order. Also the monitor guarding the shared bookkeeping. */
    private val parkedRoots = LinkedHashMap<CellPrepareToken, ParkedRoot>(16, 0.75f, true)
    // Mirrors the task keys of the parkedRoots values. Every removal from parkedRoots also removes
    // the key here, because the ownership checks read only this set.
    private val parkedTaskKeys = ConcurrentHashMap.newKeySet<String>()
    // Tokens of installed roots. Together with installingTokens it decides whether an invalidation
    // only marks the token instead of releasing a root.
    private val boundTokens = HashSet<CellPrepareToken>()
    private val installingTokens = HashSet<CellPrepareToken>()
    // Tokens invalidated while bound or installing. recycleForReuse recycles such a root fully
    // instead of parking it, so stale content is never resumed.
    private val invalidatedBoundTokens = HashSet<CellPrepareToken>()
    // Tokens whose parked root is queued for release. trackBoundToken marks such a token
    // invalidated if it is bound before the release runs.
    private val pendingReleaseTokens = HashSet<CellPrepareToken>()
    // Created on the first release requested from a thread other than main.
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    // A key counts as installing while its nesting count is at least one.
    private val installingTaskKeys: Set<String>
        get() = installingTaskKeyCounts.keys

    // Counts one install on the key and records the token. Nesting is allowed: bind's
    // whileInstalling plus takeParked's own protection on the same key gives a depth of 2.
    private fun beginInstalling(taskKey: String, token: CellPrepareToken?) {
        synchronized(parkedRoots) {
            protectInstallingLocked(taskKey)
            token?.let { installingTokens += it }
        }
    }

    // The caller holds the parkedRoots monitor.
    private fun protectInstallingLocked(taskKey: String) {
        installingTaskKeyCounts[taskKey] = (installingTaskKeyCounts[taskKey] ?: 0) + 1
    }

    // Depth 2 drops to 1 and nothing else happens. Depth 1 removes the key and runs any clear that
    // was deferred meanwhile. A key that is not counted is ignored.
    private fun unprotectInstallingLocked(taskKey: String) {
        val depth = installingTaskKeyCounts[taskKey] ?: return
        if (depth > 1) {
            installingTaskKeyCounts[taskKey] = depth - 1
        } else {
            installingTaskKeyCounts.remove(taskKey)
            if (deferredReleaseTaskKeys.remove(taskKey)) clearTaskIfUnownedLocked(taskKey)
        }
    }

    // The token leaves installingTokens. A token that never became bound also loses its
    // invalidation mark, since no bound root remains to be recycled differently.
    private fun endInstalling(taskKey: String, token: CellPrepareToken?) {
        synchronized(parkedRoots) {
            unprotectInstallingLocked(taskKey)
            token?.let {
                installingTokens -= it
                if (it !in boundTokens) invalidatedBoundTokens -= it
            }
        }
    }

    /** Runs [block] with [taskKey] protected as installing; on failure the task is cleared if unowned. */
    private inline fun <T> whileInstalling(
        taskKey: String,
        token: CellPrepareToken? = null,
        block: () -> T,
    ): T {
        // Protection is taken before the block runs, so a concurrent clear cannot drop the task
        // entry that the block is resolving.
        beginInstalling(taskKey, token)
        val result = try {
            block()
        } catch (error: Throwable) {
            // Protection is dropped first; otherwise the following clear would only be deferred
            // onto this same failed install.
            endInstalling(taskKey, token)
            clearTaskIfUnowned(taskKey)
            throw error
        }
        endInstalling(taskKey, token)
        return result
    }

    private fun clearTaskIfUnowned(taskKey: String) = synchronized(parkedRoots) { clearTaskIfUnownedLocked(taskKey) }

    // The order matters: a running prepare body defers the clear, an owner keeps the entry, an
    // install defers it, and only then is the entry cleared.
    private fun clearTaskIfUnownedLocked(taskKey: String) {
        // A running Yoga body or an install in progress defers the clear until it unwinds.
        if (prepareScheduler != null && taskKey in preparingTaskKeys) {
            deferredReleaseTaskKeys += taskKey
            return
        }
        // A parked or bound owner keeps the entry, and no deferral is recorded for it.
        if (taskKey in parkedTaskKeys || taskKey in boundTaskKeys) return
        if (taskKey in installingTaskKeys) {
            deferredReleaseTaskKeys += taskKey
            return
        }
        (vafContext.taskManager ?: return).clearPreCalculatedByKey(taskKey)
    }

    override fun bind(
        container: ItemContainer,
        item: SraRecyclerModel.RenderItem,
        params: ViewGroup.LayoutParams,
        token: CellPrepareToken?,
        isScrolling: Boolean,
    ): DreYogaMeasurement? {
        // The tag is set before resolving, so the container carries the item's stable key even
        // when no root can be resolved.
        container.setTag(R.id.DRE_ITEM_KEY, item.stableKey)
        // A token-bound bind uses the prepared task key; a bind without a token falls back to the
        // item's stable key.
        val taskKey = token?.let(SraRecyclerPreparedArtifactStore::preparedTaskKey) ?: item.stableKey
        val measurement = whileInstalling<DreYogaMeasurement?>(taskKey, token) {
            val resolved = resolveRoot(item, params, token, isScrolling, resumeParked = true)
                ?: return@whileInstalling null
            // A resumed parked root stays install-protected until it is attached or released.
            var parkedProtected = resolved.fromParked
            try {
                // A resumed parked root is protected twice, by whileInstalling and by takeParked;
                // on success the finally block drops the second layer.
                installRoot(container, resolved, item, token)
            } catch (error: Throwable) {
                // On failure, releaseOrphanedParkedRoot drops that layer and clears the entry
                // itself, so the finally block must not drop it again.
                if (resolved.fromParked) {
                    parkedProtected = false
                    releaseOrphanedParkedRoot(resolved)
                }
                throw error
            } finally {
                if (parkedProtected) synchronized(parkedRoots) { unprotectInstallingLocked(resolved.taskKey) }
            }
        }
        // A null result means no root was resolved. Any entry prepared under this key is cleared
        // if nothing owns it, after the install protection has ended so the clear is not deferred.
        if (measurement == null) clearTaskIfUnowned(taskKey)
        return measurement
    }

    // The container is built with the view-construction context and takes its height from native
    // measurement.
    override fun createContainer(context: Context): ItemContainer =
        ItemContainer(vafContext.forViewConstruction()).apply {
            useNativeHeight = true
        }

    // Returns null for a container that holds no bound root.
    override fun boundDreRoot(container: ItemContainer): DREViewBase? = boundRoots[container]?.root

    override fun hasPreparedRoot(token: CellPrepareToken): Boolean {
        val taskKey = SraRecyclerPreparedArtifactStore.preparedTaskKey(token)
        // A bound or parked token counts as prepared at once, before any scheduler or task manager
        // check.
        if (synchronized(parkedRoots) { token in boundTokens || token in parkedRoots }) return true
        // A preparation still in flight (or cancelled) does not count as a prepared root.
        if (prepareScheduler?.state(token) in setOf(
            SraRecyclerPrepareScheduler.State.RUNNING,
            SraRecyclerPrepareScheduler.State.QUEUED,
            SraRecyclerPrepareScheduler.State.CANCELLED,
        )) return false
        // Without a scheduler, its state is null, which is not in the set, so an existing task
        // manager entry decides the answer.
        val manager = vafContext.taskManager ?: return false
        return manager.getBindViewBase(taskKey) != null
    }

    /**
     * Holds a measurement lease on [token]. The returned function releases it once; afterwards a
     * still prepared, unowned root becomes a speculative cache entry.
     */
    override fun holdMeasurement(token: CellPrepareToken): () -> Unit {
        synchronized(parkedRoots) {
            // Leases nest: two holds give a count of 2, and the first release leaves 1.
            measurementLeases[token] = (measurementLeases[token] ?: 0) + 1
        }
        val released = AtomicBoolean()
        return {
            // compareAndSet makes repeated calls of the returned function release only one lease.
            if (released.compareAndSet(false, true)) {
                val taskKey = SraRecyclerPreparedArtifactStore.preparedTaskKey(token)
                synchronized(parkedRoots) {
                    // A missing count is treated as 1, so the result is 0 and the entry is removed
                    // instead of going negative.
                    val remaining = (measurementLeases[token] ?: 1) - 1
                    if (remaining == 0) {
                        measurementLeases.remove(token)
                    } else {
                        measurementLeases[token] = remaining
                    }
                    // The token becomes speculative only when no required mark, binding, install
                    // or parking owns it and the task manager still holds its entry; capacity is
                    // then trimmed straight away.
                    if (token !in requiredTokens && taskKey !in boundTaskKeys &&
                        taskKey !in installingTaskKeys && taskKey !in parkedTaskKeys &&
                        vafContext.taskManager?.getBindViewBase(taskKey) != null
                    ) {
                        speculativeTokens += token
                    }
                    trimSpeculativeLocked()
                }
            }
        }
    }

    /** Measures [item] through the scheduler while holding a measurement lease on [token]. */
    override fun measureShared(item: SraRecyclerModel.RenderItem, token: CellPrepareToken): DrePrepareResult {
        // Without a scheduler this falls back to prepareYoga, which runs the body on the calling
        // thread.
        val scheduler = prepareScheduler ?: return prepareYoga(item, token.cellWidthSpecPx, token)
        // The lease keeps trimming and retainPrefetchWindow from evicting or invalidating this
        // token while it is measured; finally releases it even when the body throws.
        val release = holdMeasurement(token)
        val taskKey = SraRecyclerPreparedArtifactStore.preparedTaskKey(token)
        try {
            // When the task manager holds no entry for the key, the scheduler is told the token is
            // evicted before runOrAwait is called.
            if (vafContext.taskManager?.getBindViewBase(taskKey) == null) scheduler.evicted(token)
            return scheduler.runOrAwait(token) { prepareYogaUncoordinated(item, token.cellWidthSpecPx, token, null) }
        } finally {
            release()
        }
    }

    override fun reprepareYoga(item: SraRecyclerModel.RenderItem, widthPx: Int, token: CellPrepareToken): DrePrepareResult {
        // Only reprepare tokens are accepted; any other mode throws IllegalArgumentException
        // before any work starts.
        require(token.mode == PrepareMode.REPREPARE)
        return prepareYoga(item, widthPx, token)
    }

    override fun reprepareYogaWithSeed(
        item: SraRecyclerModel.RenderItem,
        widthPx: Int,
        token: CellPrepareToken,
        vDataSeed: com.alibaba.fastjson.f,
    ): DrePrepareResult {
        require(token.mode == PrepareMode.REPREPARE)
        // Unlike reprepareYoga, the given seed is used as the data when the task entry has to be
        // built, instead of a copy of item.raw.
        return prepareYogaInternal(item, widthPx, token, vDataSeed)
    }

    override fun promotePreparation(token: CellPrepareToken, priority: PreparePriority) {
        // Has no effect without a scheduler.
        prepareScheduler?.promote(token, priority)
    }

    override fun prefetch(
        item: SraRecyclerModel.RenderItem,
        token: CellPrepareToken,
        callback: (Result<DrePrepareResult>) -> Unit,
    ): Boolean = prefetchPrioritized(item, token, PreparePriority.P2, callback)

    // Returns whether the scheduler admitted the work. The callback runs in every case, including
    // refusal after a reservation was made.
    override fun prefetchPrioritized(
        item: SraRecyclerModel.RenderItem,
        token: CellPrepareToken,
        priority: PreparePriority,
        callback: (Result<DrePrepareResult>) -> Unit,
    ): Boolean {
        val scheduler = prepareScheduler ?: return false
        // Zero capacity disables prefetching.
        if (parkedRootCapacity == 0) return false
        val taskKey = SraRecyclerPreparedArtifactStore.preparedTaskKey(token)
        // The reservation is taken under the monitor, so two prefetches of one token share one
        // marker and the capacity check sees every earlier reservation.
        val reservation = synchronized(parkedRoots) {
            // A bound or parked key already has its root. Returning from inside synchronized also
            // releases the monitor.
            if (taskKey in boundTaskKeys || taskKey in parkedTaskKeys) return false
            reservations[token] ?: run {
                // Only a token that is not cached yet has to fit into the capacity.
                if (token !in speculativeTokens && token !in requiredTokens) {
                    // Trimming to capacity minus one tries to free a slot. With capacity 60 and 60
                    // cached keys, entries are evicted until at most 59 remain; if protected
                    // entries keep the count at 60, the prefetch is refused.
                    trimSpeculativeLocked((parkedRootCapacity - 1).coerceAtLeast(0))
                    if (cacheSizeLocked() >= parkedRootCapacity) return false
                }
                // A fresh Any is unique, which lets settle remove exactly this reservation and no
                // later one.
                Any().also { reservations[token] = it }
            }
        }
        if (vafContext.taskManager?.getBindViewBase(taskKey) == null) scheduler.evicted(token)
        val settled = AtomicBoolean()
        // settle can be reached from the scheduler and from the refusal path below; the flag lets
        // only the first call act.
        val settle = { result: Result<DrePrepareResult> ->
            if (settled.compareAndSet(false, true)) {
                synchronized(parkedRoots) {
                    reservations.remove(token, reservation)
                    // A successful result with a live entry that nobody owns becomes a speculative
                    // cache entry; any other result only loses its reservation.
                    if (result.getOrNull()?.preparedRootAvailable == true &&
                        vafContext.taskManager?.getBindViewBase(taskKey) != null &&
                        taskKey !in boundTaskKeys && taskKey !in installingTaskKeys &&
                        taskKey !in parkedTaskKeys && token !in requiredTokens
                    ) {
                        speculativeTokens += token
                    }
                    trimSpeculativeLocked()
                }
                // The callback runs after the monitor is released.
                callback(result)
            }
        }
        val admitted = scheduler.prefetch(
            token,
            { prepareYogaUncoordinated(item, token.cellWidthSpecPx, token, null) },
            priority,
            settle,
        )
        // A refused admission still settles, so the reservation is removed and the callback
        // receives a RejectedExecutionException.
        if (!admitted) settle(Result.failure(RejectedExecutionException("prefetch admission closed")))
        return admitted
    }

    override fun prepareRequiredAsync(
        item: SraRecyclerModel.RenderItem,
        token: CellPrepareToken,
        vDataSeed: () -> com.alibaba.fastjson.f,
        workToken: WorkToken,
        callback: (Result<DrePrepareResult>) -> Unit,
    ) {
        val scheduler = prepareScheduler
        if (scheduler == null) {
            // Without a scheduler, the interface default handles the request.
            super.prepareRequiredAsync(item, token, vDataSeed, workToken, callback)
            return
        }
        val taskKey = SraRecyclerPreparedArtifactStore.preparedTaskKey(token)
        // Marking before admission takes the token out of the speculative set and protects it from
        // trimming until a release or a bind forgets the mark.
        synchronized(parkedRoots) { markRequiredLocked(token, workToken) }
        if (vafContext.taskManager?.getBindViewBase(taskKey) == null) scheduler.evicted(token)
        val settled = AtomicBoolean()
        val settle = { result: Result<DrePrepareResult> ->
            if (settled.compareAndSet(false, true)) callback(result)
        }
        val admitted = scheduler.prefetch(
            token,
            { prepareYogaUncoordinated(item, token.cellWidthSpecPx, token, vDataSeed()) },
            PreparePriority.W0,
            settle,
        )
        // No reservation is made here, because cacheSizeLocked does not count required tokens.
        if (!admitted) settle(Result.failure(RejectedExecutionException("W0 admission closed")))
    }

    override fun measureSharedAsync(
        item: SraRecyclerModel.RenderItem,
        token: CellPrepareToken,
        callback: (Result<DrePrepareResult>) -> Unit,
    ) {
        val scheduler = prepareScheduler
        if (scheduler == null) {
            super.measureSharedAsync(item, token, callback)
            return
        }
        // The lease is held until settle runs; release sits in finally, so a throwing callback
        // still ends it.
        val release = holdMeasurement(token)
        val taskKey = SraRecyclerPreparedArtifactStore.preparedTaskKey(token)
        if (vafContext.taskManager?.getBindViewBase(taskKey) == null) scheduler.evicted(token)
        val settled = AtomicBoolean()
        val settle = { result: Result<DrePrepareResult> ->
            if (settled.compareAndSet(false, true)) {
                try {
                    callback(result)
                } finally {
                    release()
                }
            }
        }
        val admitted = scheduler.prefetch(
            token,
            { prepareYogaUncoordinated(item, token.cellWidthSpecPx, token, null) },
            PreparePriority.W0,
            settle,
        )
        if (!admitted) settle(Result.failure(RejectedExecutionException("measurement admission closed")))
    }

    override fun prepareYoga(
        item: SraRecyclerModel.RenderItem,
        widthPx: Int,
        token: CellPrepareToken?,
    ): DrePrepareResult = prepareYogaInternal(item, widthPx, token, null)

    // The seed is used directly as the data snapshot when the task entry has to be built.
    override fun prepareYogaWithSeed(
        item: SraRecyclerModel.RenderItem,
        widthPx: Int,
        token: CellPrepareToken,
        vDataSeed: com.alibaba.fastjson.f,
    ): DrePrepareResult = prepareYogaInternal(item, widthPx, token, vDataSeed)

    private fun prepareYogaInternal(
        item: SraRecyclerModel.RenderItem,
        widthPx: Int,
        token: CellPrepareToken?,
        vDataSeed: com.alibaba.fastjson.f?,
    ): DrePrepareResult {
        val scheduler = prepareScheduler
        // Only token-bound calls go through the scheduler; a null token, or no scheduler at all,
        // runs the body on the calling thread.
        if (scheduler != null && token != null) {
            // Mark the token as required before it goes through the scheduler.
            val taskKey = SraRecyclerPreparedArtifactStore.preparedTaskKey(token)
            // token.work becomes the owner, so releaseRequiredWork for that work later releases
            // this mark.
            synchronized(parkedRoots) { markRequiredLocked(token, token.work) }
            if (vafContext.taskManager?.getBindViewBase(taskKey) == null) scheduler.evicted(token)
            return scheduler.runOrAwait(token) {
                prepareYogaUncoordinated(item, widthPx, token, vDataSeed)
            }
        }
        return prepareYogaBody(item, widthPx, token, vDataSeed)
    }

    /**
     * Runs the prepare body while its task key is marked as preparing, then performs any release
     * that was deferred meanwhile.
     */
    private fun prepareYogaUncoordinated(
        item: SraRecyclerModel.RenderItem,
        widthPx: Int,
        token: CellPrepareToken?,
        vDataSeed: com.alibaba.fastjson.f?,
    ): DrePrepareResult {
        if (prepareScheduler == null) return prepareYogaBody(item, widthPx, token, vDataSeed)
        val taskKey = token?.let(SraRecyclerPreparedArtifactStore::preparedTaskKey)
        // The key is added outside the monitor; clearTaskIfUnownedLocked sees it and defers any
        // clear of this key while the body builds the entry.
        if (taskKey != null) preparingTaskKeys += taskKey
        return try {
            prepareYogaBody(item, widthPx, token, vDataSeed)
        } finally {
            if (taskKey != null) {
                // The key is removed before the deferred clear is retried, otherwise the retry
                // would defer itself again.
                preparingTaskKeys -= taskKey
                synchronized(parkedRoots) { if (deferredReleaseTaskKeys.remove(taskKey)) clearTaskIfUnownedLocked(taskKey) }
            }
        }
    }

    private fun prepareYogaBody(
        item: SraRecyclerModel.RenderItem,
        widthPx: Int,
        token: CellPrepareToken?,
        vDataSeed: com.alibaba.fastjson.f?,
    ): DrePrepareResult {
        // The task is recorded before any early return, so even a pending result leaves a record
        // in the artifact store.
        token?.let { preparedArtifacts.recordTask(it) }
        // A width of 0 or less cannot be laid out, so the result is pending rather than empty.
        if (widthPx <= 0) return DrePrepareResult.Pending(
            DrePrepareResult.PendingReason.NON_POSITIVE_WIDTH,
        )
        val taskManager = vafContext.taskManager
            ?: return DrePrepareResult.Pending(
                DrePrepareResult.PendingReason.TASK_MANAGER_UNAVAILABLE,
            )
        // Same key rule as bind, so resolveRoot finds this entry again.
        val taskKey = token?.let(SraRecyclerPreparedArtifactStore::preparedTaskKey) ?: item.stableKey
        // Reuse an existing task entry; otherwise prepare one from the seed or a copy of the raw data.
        val base = taskManager.getBindViewBase(taskKey)
            ?: (vDataSeed ?: SraRecyclerJsonCopier.deepCopy(item.raw))
                .let { snapshot ->
                    taskManager.prepareViewWithData(
                        item.templateType,
                        snapshot,
                        ViewGroup.LayoutParams(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT),
                        vafContext,
                        taskKey,
                        token != null,
                    )
                }
                .let { taskManager.getBindViewBase(taskKey) }
        // A root that is finally gone gives an empty result at the requested width. Every other
        // case is classified from the measured size; a null base is passed as false with null
        // sizes.
        val measured = when {
            base?.isFinallyGone == true -> DrePrepareResult.ResolvedEmpty(widthPx)
            else -> {
                val size = base?.let { yogaLayoutSizeOf(it) }
                classifyDrePrepareResult(
                    base != null,
                    size?.widthPx,
                    size?.heightPx,
                )
            }
        }
        val finalResult = measured
        val measurement = finalResult.resolvedMeasurementOrNull()
        // Only token-bound preparations that produced a root are registered, which is what
        // resolveRoot later consumes.
        if (token != null && base != null) {
            preparedArtifacts.register(
                SraRecyclerPreparedArtifactStore.PreparedArtifact(
                    token,
                    taskKey,
                    base,
                    measurement,
                ),
            )
        }
        return finalResult
    }

    /** Drops every prepared, parked and bound root and clears their task entries. */
    override fun clearPrepared() {
        // The scheduler is closed before the sets below are emptied, so any invalidatePreparedNow
        // it runs still finds the state it removes.
        prepareScheduler?.close(::invalidatePreparedNow)
        if (prepareScheduler != null) {
            synchronized(parkedRoots) {
                speculativeTokens.clear()
                requiredTokens.clear()
                requiredOwners.clear()
                reservations.clear()
            }
        }
        val manager = vafContext.taskManager
        val parked = synchronized(parkedRoots) {
            boundTokens.clear()
            installingTokens.clear()
            invalidatedBoundTokens.clear()
            pendingReleaseTokens.clear()
            // Parked roots are copied out under the monitor, and their releases are started after
            // it is left.
            parkedRoots.values.toList().also {
                parkedRoots.clear()
                parkedTaskKeys.clear()
            }
        }
        // parkedTaskKeys is already empty, so releaseParkedLocked does not skip these roots as
        // still parked.
        parked.forEach { releaseParkedAsync(it, "cleared") }
        // Every task key the artifact store held is cleared unless something still owns it.
        preparedArtifacts.clear().forEach(::clearTaskIfUnowned)
        // Bound roots are detached, reset and have their entries cleared without any ownership
        // check, since every owner is being dropped here.
        for ((holder, bound) in boundRoots.entries.toList()) {
            holder.removeAllViews()
            holder.viewBase = null
            runCatching { bound.root.reset(true) }
            manager?.clearPreCalculatedByKey(bound.taskKey)
        }
        boundRoots.clear()
        boundTaskKeys.clear()
        // Install counts and deferred keys are dropped last, after every clear above has run.
        synchronized(parkedRoots) {
            installingTaskKeyCounts.clear()
            deferredReleaseTaskKeys.clear()
        }
    }

    // Unranked tokens get Int.MAX_VALUE and are visited first; ranks A 0, B 5 and C unranked are
    // visited C, B, A. Speculative tokens outside the prefetch window are evicted even when the
    // cache is within capacity, and window tokens are kept only while it fits.
    private fun trimSpeculativeLocked(capacity: Int = parkedRootCapacity) {
        // Evict speculative entries, lowest prefetch priority first, then the oldest parked roots.
        speculativeTokens
            .sortedByDescending { prefetchRank[it] ?: Int.MAX_VALUE }
            .forEach { token ->
                if (token in prefetchWindow && cacheSizeLocked() <= capacity) return@forEach
                val taskKey = SraRecyclerPreparedArtifactStore.preparedTaskKey(token)
                // Tokens being installed, bound, leased or required are never evicted here.
                if (
                    taskKey in installingTaskKeys || taskKey in boundTaskKeys ||
                    token in measurementLeases || token in requiredTokens
                ) return@forEach
                // Eviction invalidates the artifact, clears the entry if nobody owns it and tells
                // the scheduler, so hasPreparedRoot no longer finds a task entry for it.
                speculativeTokens -= token
                preparedArtifacts.invalidate(token)
                clearTaskIfUnownedLocked(taskKey)
                prepareScheduler?.evicted(token)
            }
        // Parked roots are walked from least recently used.
        val victims = parkedRoots.iterator()
        while (cacheSizeLocked() > capacity && victims.hasNext()) {
            val root = victims.next().value
            // Protected parked roots are skipped, so the loop can end with the cache still above
            // capacity.
            if (root.token in measurementLeases || root.token in requiredTokens || root.taskKey in installingTaskKeys) {
                continue
            }
            // Removal goes through the iterator because the map is being iterated.
            victims.remove()
            parkedTaskKeys -= root.taskKey
            prepareScheduler?.evicted(root.token)
            releaseParkedAsync(root, "progressive_capacity")
        }
    }

    override fun releaseRequiredPreparation(tokens: Set<CellPrepareToken>, workToken: WorkToken?) {
        if (prepareScheduler == null) return
        synchronized(parkedRoots) {
            tokens.forEach { token ->
                if (workToken == null) forgetRequiredLocked(token)
                else {
                    // With a work token only that owner is removed: owners W1 and W2 releasing W1
                    // keep the token required, and releasing W2 then forgets it. A missing owner
                    // set also forgets it, since isEmpty() != false is true for null.
                    requiredOwners[token]?.remove(workToken)
                    if (requiredOwners[token]?.isEmpty() != false) forgetRequiredLocked(token)
                }
                // A token that is no longer required and whose live entry nobody owns becomes
                // speculative, so the trim below may drop it.
                if (token !in requiredTokens) {
                    val key = SraRecyclerPreparedArtifactStore.preparedTaskKey(token)
                    val protected = key in boundTaskKeys || key in installingTaskKeys || key in parkedTaskKeys
                    if (!protected && vafContext.taskManager?.getBindViewBase(key) != null) {
                        speculativeTokens += token
                    }
                }
            }
            trimSpeculativeLocked()
        }
    }

    override fun releaseRequiredWork(workToken: WorkToken) {
        if (prepareScheduler == null) return
        // Owned tokens are collected under the monitor first, then released with this work as the
        // owner.
        val tokens = synchronized(parkedRoots) {
            requiredOwners.filterValues { workToken in it }.keys.toSet()
        }
        releaseRequiredPreparation(tokens, workToken)
    }

    // A required token leaves the speculative set, and every path that adds speculative tokens
    // first checks requiredTokens.
    private fun markRequiredLocked(token: CellPrepareToken, workToken: WorkToken) {
        requiredOwners.getOrPut(token) { HashSet() }.add(workToken)
        requiredTokens += token
        speculativeTokens -= token
    }

    // All owners are dropped at once.
    private fun forgetRequiredLocked(token: CellPrepareToken) {
        requiredOwners -= token
        requiredTokens -= token
    }

    override fun replaceBoundRoot(
        container: ItemContainer,
        item: SraRecyclerModel.RenderItem,
        params: ViewGroup.LayoutParams,
        token: CellPrepareToken,
        isScrolling: Boolean,
    ): DreYogaMeasurement? {
        // Only reprepare tokens, committed on the main thread, whose key, template and hashes
        // match the item are accepted; a violation throws before any state changes.
        require(token.mode == PrepareMode.REPREPARE)
        check(Looper.myLooper() == Looper.getMainLooper()) { "Live VNode updates must commit on main" }
        require(
            token.dreKey == item.stableKey &&
                token.templateType == item.templateType &&
                token.contentHash == item.contentHash &&
                token.layoutHash == item.layoutHash,
        ) { "Live VNode commit token must match the item" }
        // A container with no bound root takes the ordinary bind path, which can resume a parked
        // root.
        val current = boundRoots[container] ?: run {
            return bind(container, item, params, token, isScrolling)
        }
        // A token older than the bound one is stale: its preparation is invalidated and nothing is
        // committed.
        if (isOlderCommit(token, current.token)) {
            invalidatePrepared(token)
            return null
        }
        // The same token is already installed, so its measurement is returned without
        // reinstalling.
        if (token == current.token) {
            return boundMeasurementOf(current.root)
        }
        container.setTag(R.id.DRE_ITEM_KEY, item.stableKey)
        val taskKey = SraRecyclerPreparedArtifactStore.preparedTaskKey(token)
        val measurement = whileInstalling<DreYogaMeasurement?>(taskKey, token) {
            val resolved = resolveRoot(item, params, token, isScrolling)
                ?: return@whileInstalling null
            // When the trees are compatible, the freshly resolved root serves only for the shape
            // comparison, and the bound root keeps its own task key.
            if (canUpdateLiveRoot(current, resolved.root, item, token)) {
                // Compatible tree: update the live root in place with the new data.
                val root = current.root
                // The live root is laid out again at the token's cell width with a fresh copy of
                // the item data before it is reinstalled.
                root.setExternalLayoutParams(token.cellWidthSpecPx, ViewGroup.LayoutParams.WRAP_CONTENT)
                root.setVDataSync(SraRecyclerJsonCopier.deepCopy(item.raw), false)
                root.bindTranslateAndCalculateSync()
                val installed = installRoot(container, ResolvedRoot(current.taskKey, root), item, token)
                // The fresh tree served only for the comparison, so its entry is cleared if unowned.
                if (resolved.taskKey != current.taskKey) clearTaskIfUnowned(resolved.taskKey)
                installed
            } else {
                // Carry node state over to the fresh tree, install it and release the replaced root.
                runCatching { SraRecyclerNodeStateTransferDispatcher.copyNodeState(resolved.root, current.root) }
                // A failure while copying node state is ignored so the fresh tree still installs;
                // the replaced root goes to the releaser only after the install succeeds.
                val installed = installRoot(container, resolved, item, token)
                DreBoundRootReplacementReleaser.releaseIfReplaced(
                    current.taskKey,
                    current.root,
                    resolved.taskKey,
                    resolved.root,
                    releaseTaskRoot,
                )
                installed
            }
        }
        if (measurement == null) clearTaskIfUnowned(taskKey)
        return measurement
    }

    // An in-place update needs the same key, template and work identity (instance, generation,
    // epoch), reusable decisions with equal keys, equal vnode reuse keys and compatible trees;
    // sourceVersion and mutationId may differ.
    private fun canUpdateLiveRoot(
        current: BoundRoot,
        fresh: com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase,
        item: SraRecyclerModel.RenderItem,
        token: CellPrepareToken,
    ): Boolean {
        // A root bound without a token is never updated in place.
        val currentToken = current.token ?: return false
        val decision = SraRecyclerVNodeReusePolicy.resolve(item)
        return currentToken.dreKey == token.dreKey &&
                currentToken.templateType == token.templateType &&
                currentToken.work.recyclerInstanceId == token.work.recyclerInstanceId &&
                currentToken.work.cmdProcessorGeneration == token.work.cmdProcessorGeneration &&
                currentToken.work.sessionEpoch == token.work.sessionEpoch &&
                current.reuse.reusable &&
                decision.reusable &&
                current.reuse.key == decision.key &&
                currentToken.vnodeReuseKey == token.vnodeReuseKey &&
                current.root.compatibleTree(fresh)
    }

    /** Same class and node path on every node, with the same number of children at each level. */
    private fun com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase.compatibleTree(
        fresh: com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase,
    ): Boolean {
        if (javaClass != fresh.javaClass || nodePath != fresh.nodePath) return false
        // Non-layout nodes compare as having no children, so two leaves with the same class and
        // path match.
        val mine = (this as? DRELayout)?.subViews ?: emptyArray()
        val theirs = (fresh as? DRELayout)?.subViews ?: emptyArray()
        // all stops at the first mismatching child.
        return mine.size == theirs.size &&
            mine.indices.all { mine[it].compatibleTree(theirs[it]) }
    }

    /** Rolls back a resumed parked root whose installation failed. */
    private fun releaseOrphanedParkedRoot(resolved: ResolvedRoot) {
        // A failing reset is ignored, so the bookkeeping below still rolls back.
        runCatching { resolved.root.reset(true) }
        synchronized(parkedRoots) {
            // This drops the protection takeParked added. Bind's own whileInstalling layer is
            // still held, so the clear is only deferred and runs when that layer ends.
            unprotectInstallingLocked(resolved.taskKey)
            clearTaskIfUnownedLocked(resolved.taskKey)
        }
    }

    override fun recycle(container: ItemContainer) {
        // A root still leased or required is parked instead of released.
        val parkedOwner = if (prepareScheduler != null) synchronized(parkedRoots) {
            // Only with a scheduler, and only for a token-bound root under a lease or a required
            // mark, is the root moved from the bound sets into parkedRoots in one locked step.
            boundRoots[container]?.takeIf {
                val token = it.token
                token != null && (token in measurementLeases || token in requiredTokens)
            }?.also { removed ->
                val token = requireNotNull(removed.token)
                parkedRoots[token] = ParkedRoot(token, removed.taskKey, removed.root)
                parkedTaskKeys += removed.taskKey
                boundRoots.remove(container)
                boundTaskKeys -= removed.taskKey
                boundTokens -= token
            }
        } else null
        if (parkedOwner != null) {
            container.removeAllViews()
            container.viewBase = null
            // reset(false) is used here and when parking in recycleForReuse; reset(true) is used
            // wherever a root is released.
            runCatching { parkedOwner.root.reset(false) }
            return
        }
        // The ordinary path releases fully: it detaches, untracks and resets the root, clears the
        // entry without an ownership check, then retires the artifact and scheduler records.
        container.removeAllViews()
        container.viewBase = null
        boundRoots.remove(container)?.let {
            boundTaskKeys.remove(it.taskKey)
            untrackBoundToken(it.token)
            runCatching { it.root.reset(true) }
            vafContext.taskManager?.clearPreCalculatedByKey(it.taskKey)
            retireReleasedTask(it.taskKey, it.token)
        }
    }

    /** Parks the bound root of [container] for reuse, or recycles it when it cannot be parked. */
    override fun recycleForReuse(container: ItemContainer) {
        // With no parking room, every recycle is a full release.
        if (parkedRootCapacity <= 0) {
            recycle(container)
            return
        }
        val bound = boundRoots[container]
        val token = bound?.token
        // A root without a token cannot be keyed in parkedRoots.
        if (bound == null || token == null) {
            recycle(container)
            return
        }
        // The root is reset before the locked step, even if it is then found invalidated and
        // recycled fully.
        runCatching { bound.root.reset(false) }
        val released = ArrayList<ParkedRoot>(1)
        val invalidated = synchronized(parkedRoots) {
            // An invalidation recorded while the root was bound wins, so the root goes through
            // recycle instead of being parked.
            val invalidated = invalidatedBoundTokens.remove(token)
            boundTokens -= token
            if (!invalidated) {
                // A root already parked for this token is replaced. If its key differs, that key
                // is unparked and its root released: token T parked under k1 and now parked under
                // k2 releases the k1 root.
                parkedRoots.put(token, ParkedRoot(token, bound.taskKey, bound.root))
                    ?.takeIf { it.taskKey != bound.taskKey }
                    ?.let { replaced ->
                        parkedTaskKeys -= replaced.taskKey
                        released += replaced
                    }
                parkedTaskKeys += bound.taskKey
                boundRoots.remove(container)
                boundTaskKeys -= bound.taskKey
                // Without a scheduler the parked roots are capped here, oldest first.
                val overflow = parkedRoots.iterator()
                // Without a scheduler only the parked count is capped; capacity 2 with three
                // parked roots evicts the least recently used one.
                while (prepareScheduler == null && parkedRoots.size > parkedRootCapacity && overflow.hasNext()) {
                    val oldest = overflow.next().value
                    overflow.remove()
                    parkedTaskKeys -= oldest.taskKey
                    released += oldest
                }
            }
            invalidated
        }
        if (invalidated) {
            recycle(container)
            return
        }
        // Releases start after the monitor is left.
        released.forEach { releaseParkedAsync(it, "capacity") }
        if (prepareScheduler != null) {
            // With a scheduler, capacity is enforced by the shared trim, which also counts
            // speculative and reserved entries.
            synchronized(parkedRoots) { trimSpeculativeLocked() }
        }
    }

    override fun invalidatePrepared(token: CellPrepareToken) {
        val scheduler = prepareScheduler
        // With a scheduler, invalidation is handed to it together with invalidatePreparedNow.
        if (scheduler != null) scheduler.invalidate(token) { invalidatePreparedNow(token) }
        else invalidatePreparedNow(token)
    }

    override fun invalidatePrepared(workToken: WorkToken) {
        // Required marks of this work are released first, so its tokens can become speculative and
        // be trimmed.
        releaseRequiredWork(workToken)
        prepareScheduler?.let { scheduler ->
            scheduler.tokens().filter { it.work == workToken }.forEach { token ->
                scheduler.invalidate(token) { invalidatePreparedNow(token) }
            }
        }
        val parked = synchronized(parkedRoots) {
            // Bound and installing tokens of this work are marked, so recycleForReuse will not
            // park them later.
            boundTokens.filterTo(invalidatedBoundTokens) { it.work == workToken }
            installingTokens.filterTo(invalidatedBoundTokens) { it.work == workToken }
            // Parked roots of this work are removed and marked pending release in one locked step.
            val stale = parkedRoots.filterKeys { it.work == workToken }.values.toList()
            stale.forEach {
                parkedRoots.remove(it.token)
                parkedTaskKeys -= it.taskKey
                pendingReleaseTokens += it.token
            }
            // Keys of the removed parked roots are skipped, since their releases clear them.
            val staleKeys = stale.mapTo(HashSet()) { it.taskKey }
            preparedArtifacts.invalidate(workToken)
                .filterNot { it in staleKeys }
                .forEach { clearTaskIfUnownedLocked(it) }
            stale
        }
        parked.forEach { releaseParkedAsync(it, "invalidated") }
    }

    private fun invalidatePreparedNow(token: CellPrepareToken) {
        val released = synchronized(parkedRoots) {
            if (prepareScheduler != null) {
                speculativeTokens -= token
                reservations.remove(token)
                forgetRequiredLocked(token)
            }
            // A bound or installing token only gets a mark; its live root stays in place.
            if (token in boundTokens || token in installingTokens) invalidatedBoundTokens += token
            val parked = parkedRoots.remove(token)
            parked?.let { parkedTaskKeys -= it.taskKey }
            val taskKey = preparedArtifacts.invalidate(token)
            // The artifact's key is cleared now unless it is the parked root's key, whose clear is
            // left to the release.
            if (taskKey != parked?.taskKey) clearTaskIfUnownedLocked(taskKey)
            // Marked pending, so a bind of this token before the release runs is recorded as
            // invalidated.
            parked?.also { pendingReleaseTokens += it.token }
        }
        released?.let { releaseParkedAsync(it, "invalidated") }
    }

    override fun retainPrefetchOrder(tokens: List<CellPrepareToken>) {
        // Ranks follow list position: A, B, C gives A 0, B 1 and C 2. A token listed twice keeps
        // its last index.
        prefetchRank = tokens.withIndex().associateBy({ it.value }, { it.index })
        retainPrefetchWindow(tokens.toSet())
    }

    /** Invalidates queued or deferred preparations outside [tokens] that nobody requires. */
    override fun retainPrefetchWindow(tokens: Set<CellPrepareToken>) {
        prefetchWindow = tokens.toSet()
        val scheduler = prepareScheduler ?: return
        // Only queued or deferred work outside the window is dropped; running work and any token
        // that is leased or required is kept.
        val stale = scheduler.tokens().filter { token ->
            token !in tokens &&
                synchronized(parkedRoots) { token !in requiredTokens && token !in measurementLeases } &&
                scheduler.state(token) in setOf(
                    SraRecyclerPrepareScheduler.State.QUEUED,
                    SraRecyclerPrepareScheduler.State.DEFERRED,
                )
        }
        stale.forEach { token -> scheduler.invalidate(token) { invalidatePreparedNow(token) } }
        synchronized(parkedRoots) { trimSpeculativeLocked() }
    }

    override fun setBindMissListener(listener: (() -> Unit)?) {
        bindMissListener = listener
    }

    private fun isOlderCommit(candidate: CellPrepareToken, bound: CellPrepareToken?): Boolean {
        // A bound root without a token, or one from another recycler instance, is never older.
        if (bound == null || candidate.work.recyclerInstanceId != bound.work.recyclerInstanceId) return false
        val left = candidate.work
        val right = bound.work
        // Fields are compared in order: generation 3 against 4 is older whatever the mutation ids
        // are, and with all earlier fields equal, mutation 7 against 9 is older.
        return when {
            left.cmdProcessorGeneration != right.cmdProcessorGeneration ->
                left.cmdProcessorGeneration < right.cmdProcessorGeneration
            left.sessionEpoch != right.sessionEpoch ->
                left.sessionEpoch < right.sessionEpoch
            left.sourceVersion != right.sourceVersion ->
                left.sourceVersion < right.sourceVersion
            else -> left.mutationId < right.mutationId
        }
    }

    // A root that is finally gone reports a 0 by 0 measurement.
    private fun boundMeasurementOf(base: DREViewBase): DreYogaMeasurement =
        if (base.isFinallyGone) DreYogaMeasurement(0, 0)
        else DreYogaMeasurement(base.comMeasuredWidth, base.comMeasuredHeight)

    private fun attach(container: ItemContainer, base: DREViewBase): DreYogaMeasurement {
        // Reuse the container's native tree when it already hosts this root, otherwise build a new one.
        if (container.innerView == null) createNativeTree(container, base)
        else if (!reuseContainerTree(container, base)) createNativeTree(container, base)
        return boundMeasurementOf(base)
    }

    private fun createNativeTree(container: ItemContainer, base: DREViewBase) {
        val viewManager = vafContext.viewManager
        // Only a root without a native view borrows one from a cached node of its type, and the
        // cached node is then handed back to the view manager.
        if (base.nativeView == null && viewManager != null) {
            // Borrow the native view of a cached node of the same type.
            val cached = viewManager.getCachedNodeWithView(base.viewTypeOrItemCardType)
            if (cached != null) {
                base.swapNativeView(cached)
                viewManager.recycle(cached, true)
            }
        }
        // The container's inner view and view base are set only after the native tree has been
        // prepared and updated.
        val view = vafContext.containerService.prepareContainerForViewBase(base)
        base.updateViewForSubTree()
        container.innerView = view
        container.viewBase = base
    }

    private fun reuseContainerTree(container: ItemContainer, base: DREViewBase): Boolean {
        // Detach the root from another container that still claims it.
        val previousOwner = base.nativeView?.parent as? ItemContainer
        // Another container's claim is cleared only when it still points at this exact root.
        previousOwner?.takeIf { it !== container && it.viewBase === base }?.viewBase = null
        container.updateViewBase(base)
        // Reuse succeeds only when this container already hosts the root's native view; otherwise
        // the container is emptied for a fresh tree.
        if (base.nativeView != null && container.innerView === base.nativeView) return true
        container.removeAllViews()
        container.viewBase = null
        return false
    }

    private fun takeParked(
        token: CellPrepareToken,
        taskManager: ItemTaskManager,
    ): ParkedRoot? {
        val parked = synchronized(parkedRoots) {
            // Removal and protection happen in one locked step, so no clear can run in between.
            parkedRoots.remove(token)?.also {
                parkedTaskKeys -= it.taskKey
                protectInstallingLocked(it.taskKey)
            }
        } ?: return null
        // Only usable while the task manager still holds this exact root.
        if (taskManager.getBindViewBase(parked.taskKey) === parked.root) return parked
        // An unusable parked root stays removed from parkedRoots; only its protection is undone.
        synchronized(parkedRoots) { unprotectInstallingLocked(parked.taskKey) }
        return null
    }

    /**
     * Resolves the root to bind: a parked root, the task manager's entry, a consumed entry, the
     * prepared artifact, and finally a freshly prepared tree.
     */
    private fun resolveRoot(
        item: SraRecyclerModel.RenderItem,
        params: ViewGroup.LayoutParams,
        token: CellPrepareToken?,
        isScrolling: Boolean,
        resumeParked: Boolean = false,
    ): ResolvedRoot? {
        val taskManager = vafContext.taskManager ?: return null
        // A bound or parked token counts as prepared, so resuming a parked root is not reported as
        // a miss.
        if (prepareScheduler != null && token != null && !hasPreparedRoot(token)) bindMissListener?.invoke()
        // Parked roots are resumed only when bind asks for it; replaceBoundRoot always resolves
        // through preparation.
        if (resumeParked && token != null) takeParked(token, taskManager)?.let { return ResolvedRoot(it.taskKey, it.root, fromParked = true) }
        if (prepareScheduler != null && token != null) {
            // params.width is the layout width, so WRAP_CONTENT or MATCH_PARENT, both negative,
            // leaves the result pending and falls through to the lookups below. Afterwards the
            // token stops being speculative or required and is reported as consumed.
            prepareYogaInternal(item, params.width, token, null)
            synchronized(parkedRoots) {
                speculativeTokens -= token
                forgetRequiredLocked(token)
            }
            prepareScheduler.consumed(token)
        }
        token?.let { preparedArtifacts.recordTask(it) }
        val taskKey = token?.let(SraRecyclerPreparedArtifactStore::preparedTaskKey) ?: item.stableKey
        // A consumed artifact's recorded task key takes precedence over the derived one.
        val artifact = token?.let(preparedArtifacts::consume)
        val key = artifact?.preparedTaskKey ?: taskKey
        // Lookup order: the live entry, then a consumed entry, then the artifact's own root.
        var base = taskManager.getBindViewBase(key) ?: taskManager.consumeByKey(key) ?: artifact?.root
        // As a last resort the tree is prepared on the calling thread with the container's params.
        if (base == null) {
            val seedData = SraRecyclerJsonCopier.deepCopy(item.raw)
            taskManager.prepareViewWithData(
                item.templateType,
                seedData,
                params,
                vafContext,
                key,
                true,
            )
            base = taskManager.getBindViewBase(key) ?: taskManager.consumeByKey(key)
        }
        return base?.let { ResolvedRoot(key, it) }
    }

    /** Invalidates the artifacts and scheduler records of a task whose entry is gone. */
    private fun retireReleasedTask(taskKey: String, token: CellPrepareToken?) {
        val manager = prepareScheduler ?: return
        // Nothing is retired while the task manager still holds an entry for the key.
        if (vafContext.taskManager?.getBindViewBase(taskKey) != null) return
        // When the given token maps to this key, only that token is retired; otherwise every
        // scheduler token with this key is.
        val tokens = if (
            token != null && SraRecyclerPreparedArtifactStore.preparedTaskKey(token) == taskKey
        ) setOf(token)
        else manager.tokens().filterTo(HashSet()) { SraRecyclerPreparedArtifactStore.preparedTaskKey(it) == taskKey }
        tokens.forEach {
            preparedArtifacts.invalidate(it)
            manager.evicted(it)
        }
    }

    private fun installRoot(
        container: ItemContainer,
        resolved: ResolvedRoot,
        item: SraRecyclerModel.RenderItem,
        token: CellPrepareToken?,
    ): DreYogaMeasurement {
        // Attaching first means a failure leaves boundRoots and the bound sets untouched.
        val bound = attach(container, resolved.root)
        // Any parked root under the same key is dropped from parkedRoots without a release, since
        // that key is now bound.
        unparkTaskKey(resolved.taskKey)
        val previous = boundRoots.put(
            container,
            BoundRoot(resolved.taskKey, resolved.root, token, SraRecyclerVNodeReusePolicy.resolve(item)),
        )
        // The replaced token loses its bound and invalidation marks, and the new token is tracked.
        trackBoundToken(previous?.token, token)
        if (prepareScheduler != null && token != null) {
            synchronized(parkedRoots) {
                speculativeTokens -= token
                forgetRequiredLocked(token)
            }
        }
        boundTaskKeys += resolved.taskKey
        // The previous key is unbound only when it differs; a re-install under the same key stays
        // bound.
        previous?.takeIf { it.taskKey != resolved.taskKey }?.let { boundTaskKeys -= it.taskKey }
        return bound
    }

    private fun unparkTaskKey(taskKey: String) {
        // The concurrent set is read before taking the monitor, so the common case of an unparked
        // key avoids locking.
        if (taskKey !in parkedTaskKeys) return
        synchronized(parkedRoots) {
            parkedRoots.entries.removeIf { it.value.taskKey == taskKey }
            parkedTaskKeys -= taskKey
        }
    }

    /** Releases a parked root on the main thread, immediately when already there. */
    private fun releaseParkedAsync(
        root: ParkedRoot,
        reason: String,
    ) {
        // Pending is set before posting, so a bind that happens before the release runs marks its
        // token invalidated.
        synchronized(parkedRoots) { pendingReleaseTokens += root.token }
        val release = Runnable { synchronized(parkedRoots) { releaseParkedLocked(root, reason) } }
        // On the main thread the release runs inline.
        if (Looper.myLooper() == Looper.getMainLooper()) release.run()
        else mainHandler.post(release)
    }

    private fun releaseParkedLocked(root: ParkedRoot, reason: String) {
        pendingReleaseTokens -= root.token
        // A key that was parked again meanwhile is kept, as is one that shouldReleasePreparedTask
        // rejects given the bound and installing keys.
        if (root.taskKey in parkedTaskKeys || !shouldReleasePreparedTask(
                root.taskKey, boundTaskKeys, installingTaskKeys,
            )
        ) return
        runCatching { root.root.reset(true) }
        vafContext.taskManager?.clearPreCalculatedByKey(root.taskKey)
        retireReleasedTask(root.taskKey, root.token)
        // Any deferred clear for the key is dropped, since the entry has just been cleared.
        deferredReleaseTaskKeys -= root.taskKey
    }

    // Speculative tokens for keys k1 and k2, a reservation for k2 and parked key k3 count 3; if k1
    // is bound, the count is 2.
    private fun cacheSizeLocked(): Int = (speculativeTokens + reservations.keys)
        // Counts distinct cached task keys; required, bound and installing ones are not counted.
        .filterNot { it in requiredTokens }
        .map(SraRecyclerPreparedArtifactStore::preparedTaskKey)
        .filterNot { it in boundTaskKeys || it in installingTaskKeys }
        .plus(parkedTaskKeys)
        .toSet()
        .size

    private fun trackBoundToken(previous: CellPrepareToken?, current: CellPrepareToken?) {
        synchronized(parkedRoots) {
            // Re-installing the same token keeps its marks.
            if (previous != null && previous != current) {
                boundTokens -= previous
                invalidatedBoundTokens -= previous
            }
            current?.let {
                boundTokens += it
                // A token whose parked root still awaits release is marked invalidated, so
                // recycleForReuse will not park it again.
                if (it in pendingReleaseTokens) {
                    invalidatedBoundTokens += it
                }
            }
        }
    }

    private fun untrackBoundToken(token: CellPrepareToken?) {
        token ?: return
        synchronized(parkedRoots) {
            boundTokens -= token
            invalidatedBoundTokens -= token
        }
    }

    // Entry of parkedRoots; its taskKey is mirrored in parkedTaskKeys while it is stored.
    internal data class ParkedRoot(
        val token: CellPrepareToken,
        val taskKey: String,
        val root: DREViewBase,
    )
}
