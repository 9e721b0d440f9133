/*
 * Delays publishing a display snapshot until the recycler has actually been drawn. A `generation`
 * counter makes every pending callback stale once `cancel` or a newer `await` runs. `await` hooks
 * a one-shot pre-draw listener that captures the snapshot and reports layout stability. On API 29+
 * with hardware acceleration, publication waits for the frame-commit callback. Otherwise it is
 * parked in `pendingDrawCommit` until `onHostDrawn` is called. A detached recycler skips the draw
 * wait and commits from a posted runnable instead.
 */
package com.dalveren.dre.sra.container.recycler.v2

import android.os.Build
import android.view.Choreographer
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.dre.sra.container.recycler.v2.transaction.RenderCommitQuality

/**
 * Waits for the recycler's next draw (or frame commit) before publishing the captured display snapshot.
 */
internal class SraRecyclerV2NRenderCommitFence(
    private val host: View,
    private val recycler: RecyclerView,
    private val captureDisplaySnapshot: (Long) -> SraRecyclerV2DisplaySnapshot,
    private val publishItemPresentationFacts: () -> Unit,
    private val stageViewportFact: (Long) -> Unit,
    private val displaySnapshotStore: SraRecyclerV2DisplaySnapshotStore,
    private val progressiveEnabled: Boolean = false,
) {
    /**
     * Captured by each callback and compared on entry; any mismatch means the wait was cancelled
     * or replaced.
     */
    private var generation = 0L
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    /**
     * Set only on the path without frame-commit support; `onHostDrawn` consumes it, and `cancel`
     * clears it.
     */
    private var pendingDrawCommit: ((RenderCommitQuality) -> Unit)? = null
    private var onSuperseded: (() -> Unit)? = null

    fun await(
        sourceVersion: Long,
        onLayoutStable: () -> Unit,
        onCommitted: (RenderCommitQuality) -> Unit,
        onSuperseded: () -> Unit = {},
        isReady: () -> Boolean = { true },
    ) {
        // Cancels any earlier wait, which runs that wait's `onSuperseded` and bumps the generation
        // before this one is recorded.
        cancel()
        this.onSuperseded = onSuperseded
        val expectedGeneration = generation
        if (!recycler.isAttachedToWindow) {
            // No draw pass will arrive while detached: commit on the next main-thread turn with fallback quality.
            recycler.post {
                if (generation != expectedGeneration) return@post
                // In progressive mode an unready source cancels, so this call's own `onSuperseded`
                // fires and nothing is published.
                if (progressiveEnabled && !isReady()) {
                    cancel()
                    return@post
                }
                val snapshot = captureDisplaySnapshot(sourceVersion)
                publishItemPresentationFacts()
                onLayoutStable()
                // `onLayoutStable` may start a new wait or cancel this one, so the generation is
                // checked again before publishing.
                if (generation != expectedGeneration) return@post
                stageViewportFact(sourceVersion)
                displaySnapshotStore.publish(snapshot)
                this.onSuperseded = null
                onCommitted(RenderCommitQuality.FRAME_DRAWN_FALLBACK)
            }
            return
        }

        val listener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removing itself keeps the listener one-shot.
                if (recycler.viewTreeObserver.isAlive) {
                    recycler.viewTreeObserver.removeOnPreDrawListener(this)
                }
                preDrawListener = null
                // Every path returns true, so the draw itself is never blocked.
                if (generation != expectedGeneration) return true
                if (progressiveEnabled && !isReady()) {
                    cancel()
                    return true
                }
                val snapshot = captureDisplaySnapshot(sourceVersion)
                publishItemPresentationFacts()
                onLayoutStable()
                if (generation != expectedGeneration) return true
                // The commit callback is posted back to `host`, so publication happens on a later
                // main-thread turn and re-checks the generation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && host.isHardwareAccelerated) {
                    host.viewTreeObserver.registerFrameCommitCallback {
                        host.post {
                            if (generation != expectedGeneration) return@post
                            stageViewportFact(sourceVersion)
                            displaySnapshotStore.publish(snapshot)
                            this@SraRecyclerV2NRenderCommitFence.onSuperseded = null
                            onCommitted(RenderCommitQuality.FRAME_COMMITTED)
                        }
                    }
                } else {
                    // Without commit callbacks, publication waits for the host to report a draw,
                    // delivered as FRAME_DRAWN_FALLBACK.
                    pendingDrawCommit = { quality ->
                        stageViewportFact(sourceVersion)
                        displaySnapshotStore.publish(snapshot)
                        this@SraRecyclerV2NRenderCommitFence.onSuperseded = null
                        onCommitted(quality)
                    }
                }
                return true
            }
        }
        preDrawListener = listener
        recycler.viewTreeObserver.addOnPreDrawListener(listener)
        // Forces a draw pass on the next animation frame even if nothing else invalidated the
        // view.
        host.postInvalidateOnAnimation()
    }

    /**
     * Passing `invokeSuperseded = false` drops the pending `onSuperseded` without calling it.
     */
    fun cancel(invokeSuperseded: Boolean = true) {
        val supersededCallback = onSuperseded
        onSuperseded = null
        // The callback runs before the generation bump, so anything it does still sees the old
        // generation.
        if (invokeSuperseded) supersededCallback?.invoke()
        generation += 1L
        preDrawListener?.let { listener ->
            if (recycler.viewTreeObserver.isAlive) {
                recycler.viewTreeObserver.removeOnPreDrawListener(listener)
            }
        }
        preDrawListener = null
        pendingDrawCommit = null
    }

    /**
     * Waits one more Choreographer frame after the draw and publishes only if no cancel or new
     * wait happened meanwhile.
     */
    fun onHostDrawn() {
        val commit = pendingDrawCommit ?: return
        pendingDrawCommit = null
        val expected = generation
        Choreographer.getInstance().postFrameCallback {
            if (generation == expected) {
                commit(RenderCommitQuality.FRAME_DRAWN_FALLBACK)
            }
        }
    }
}
