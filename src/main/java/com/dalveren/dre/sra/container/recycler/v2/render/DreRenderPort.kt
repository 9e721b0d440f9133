/*
 * Defines the boundary between the recycler and the DRE renderer: building item containers,
 * preparing and measuring Yoga layouts per CellPrepareToken, binding items into containers, and
 * recycling them. Only createContainer, bind, prepareYoga and recycle must be implemented. Every
 * other member has a default that does nothing, reports a miss, or funnels back into one of those
 * four, so a minimal implementation is synchronous and keeps nothing between calls. Prepare,
 * reprepare, seeded and shared-measure variants all end in prepareYoga at the token's cell width,
 * and the default async variants invoke their callback before returning. Invalidate, release, hold
 * and retain members are hooks keyed by CellPrepareToken or WorkToken for implementations that
 * keep prepared artifacts.
 */
package com.dalveren.dre.sra.container.recycler.v2.render

import android.content.Context
import android.view.ViewGroup
import com.dalveren.dre.sra.container.recycler.v2.PreparePriority
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel
import com.dalveren.dre.sra.container.recycler.v2.transaction.CellPrepareToken
import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkToken
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase
import com.dalveren.leego.renderv3.view.ItemContainer

/**
 * Contract for render creation, binding, measurement, and recycling.
 */
interface DreRenderPort {
    /**
     * Abstract with no default, so each implementation decides how item containers are built.
     */
    fun createContainer(context: Context): ItemContainer

    /**
     * Abstract; replaceBoundRoot's default calls this with the same arguments, so without an
     * override a replace is exactly a bind. The measurement result is nullable, and the token and
     * timing flag are optional.
     */
    fun bind(
        container: ItemContainer,
        item: SraRecyclerModel.RenderItem,
        params: ViewGroup.LayoutParams,
        token: CellPrepareToken? = null,
        includeTiming: Boolean = false
    ): DreYogaMeasurement?

    /**
     * Replace whatever DRE root is currently installed on [container] with a fresh root built
     * from [item], then measure/bind it.
     *
     * Default falls back to [bind].
     */
    fun replaceBoundRoot(
        container: ItemContainer,
        item: SraRecyclerModel.RenderItem,
        params: ViewGroup.LayoutParams,
        token: CellPrepareToken,
        includeTiming: Boolean = false
    ): DreYogaMeasurement? = bind(container, item, params, token, includeTiming)

    /**
     * Terminal step for every default prepare, reprepare, seeded and shared-measure path. For
     * example, reprepareYogaWithSeed falls to reprepareYoga and then to this method, so overriding
     * only prepareYoga changes them all.
     */
    fun prepareYoga(item: SraRecyclerModel.RenderItem, cellWidthSpecPx: Int, token: CellPrepareToken? = null): DrePrepareResult

    /**
     * Re-prepare a cell after prepare-stage dependencies change.
     *
     * Default delegates to [prepareYoga].
     */
    fun reprepareYoga(
        item: SraRecyclerModel.RenderItem,
        cellWidthSpecPx: Int,
        tokenFreshness: CellPrepareToken
    ): DrePrepareResult = prepareYoga(item, cellWidthSpecPx, tokenFreshness)

    /**
     * Seeded prepare. Default ignores the seed and delegates to [prepareYoga].
     */
    fun prepareYogaWithSeed(
        item: SraRecyclerModel.RenderItem,
        cellWidthSpecPx: Int,
        tokenFreshness: CellPrepareToken,
        seed: com.alibaba.fastjson.f
    ): DrePrepareResult = prepareYoga(item, cellWidthSpecPx, tokenFreshness)

    /** Seeded reprepare. Default ignores the seed and delegates to [reprepareYoga]. */
    fun reprepareYogaWithSeed(
        item: SraRecyclerModel.RenderItem,
        cellWidthSpecPx: Int,
        tokenFreshness: CellPrepareToken,
        seed: com.alibaba.fastjson.f
    ): DrePrepareResult = reprepareYoga(item, cellWidthSpecPx, tokenFreshness)

    /**
     * Synchronously measure against an already prepared Yoga layout.
     * Default delegates to [prepareYoga] at the token's cell width.
     */
    fun measureShared(
        item: SraRecyclerModel.RenderItem,
        tokenFreshness: CellPrepareToken
    ): DrePrepareResult = prepareYoga(item, tokenFreshness.cellWidthSpecPx, tokenFreshness)

    /** Default runs [measureShared] synchronously and reports its outcome to [onComplete]. */
    fun measureSharedAsync(
        item: SraRecyclerModel.RenderItem,
        tokenFreshness: CellPrepareToken,
        onComplete: (Result<DrePrepareResult>) -> Unit
    ) {
        // runCatching turns any exception from measureShared into a failed Result, so onComplete
        // runs once, on the calling thread, before this method returns.
        onComplete(runCatching { measureShared(item, tokenFreshness) })
    }

    /**
     * Prepare an off-render pair. Default is synchronous: a seeded prepare is tried when
     * [headers] yields a seed, otherwise a plain [prepareYoga] is used.
     */
    fun prepareRequiredAsync(
        item: SraRecyclerModel.RenderItem,
        token: CellPrepareToken,
        headers: () -> com.alibaba.fastjson.f? = { null },
        freshness: WorkToken = token.work,
        onComplete: (Result<DrePrepareResult>) -> Unit
    ) {
        onComplete(runCatching {
            // The headers lambda runs inside runCatching, so an exception while producing the seed
            // also reaches onComplete as a failure.
            val seed = headers()
            // A null seed, including the one from the default headers lambda, takes the unseeded
            // path at the token's cell width.
            if (seed == null) prepareYoga(item, token.cellWidthSpecPx, token)
            else {
                // With a seed, the seeded prepare runs. Its own default ignores the seed, so
                // seeding only changes the outcome when prepareYogaWithSeed is overridden.
                prepareYogaWithSeed(item, token.cellWidthSpecPx, token, seed)
                    ?: prepareYoga(item, token.cellWidthSpecPx, token)
            }
        })
    }

    /**
     * Warm an already-current pair. Default does nothing and returns false.
     */
    fun prefetch(
        item: SraRecyclerModel.RenderItem,
        token: CellPrepareToken,
        onComplete: (Result<DrePrepareResult>) -> Unit
    ): Boolean = false

    /**
     * Promote an already-stored off-render artifact when action priority changes.
     */
    fun promotePreparation(
        token: CellPrepareToken,
        priority: PreparePriority
    ) {}

    /**
     * Invalidate prepared artifacts for the exact pair.
     */
    fun invalidatePrepared(token: CellPrepareToken) {}

    /**
     * Invalidation variant scoped to a whole work token.
     */
    fun invalidatePrepared(work: WorkToken) {}

    /**
     * Release one retained required work entity.
     */
    fun releaseRequiredWork(token: WorkToken) {}

    /**
     * Release required preparations for [tokens], optionally scoped to [work].
     */
    fun releaseRequiredPreparation(tokens: Set<CellPrepareToken>, work: WorkToken? = null) {}

    /**
     * Whether a prepared root exists for the exact pair. Default reports a miss.
     */
    fun hasPreparedRoot(
        token: CellPrepareToken
    ): Boolean = false

    /**
     * Hold the measurement for [token]; the returned function releases it. Default holds nothing.
     */
    fun holdMeasurement(token: CellPrepareToken): () -> Unit = {}

    /**
     * Optional first-bind miss observation. Default no-op.
     */
    fun setBindMissListener(listener: (() -> Unit)?) {}

    /**
     * The DRE root currently installed on [container] by [bind]. Default null.
     */
    fun boundDreRoot(container: ItemContainer): DREViewBase? = null

    /**
     * Abstract; recycleForReuse defaults to this, so reuse and plain recycling share one
     * implementation unless reuse is overridden.
     */
    fun recycle(container: ItemContainer)

    /**
     * Recycle for adapter reuse. The default delegates to [recycle].
     */
    fun recycleForReuse(container: ItemContainer) = recycle(container)

    /**
     * Drop prepared artifacts. Default no-op.
     */
    fun clearPrepared() {}

    /**
     * Prefetch window maintenance: keep only the given cells. Default no-op.
     */
    fun retainPrefetchWindow(stableIds: Set<CellPrepareToken>) {}

    /**
     * Order is discarded: the list becomes a set, duplicates collapse, and retainPrefetchWindow
     * sees only membership, so [a, b, a] retains {a, b}.
     */
    fun retainPrefetchOrder(stableIds: List<CellPrepareToken>) {
        retainPrefetchWindow(stableIds.toSet())
    }

    /**
     * Prioritized prefetch. Default ignores [priority] and delegates to [prefetch].
     */
    fun prefetchPrioritized(
        item: SraRecyclerModel.RenderItem,
        tokenFreshness: CellPrepareToken,
        priority: PreparePriority,
        onComplete: (Result<DrePrepareResult>) -> Unit
    ): Boolean = prefetch(item, tokenFreshness, onComplete)
}
