package com.dalveren.live.livestreaming.base.view

import android.content.Context
import com.dalveren.live.livewrapper.network.preload.PreloadCache
import com.dalveren.live.livewrapper.sztrackingkit.mvp.PageLoadTracker

/**
 * A list request that waits for the preload still running: once the preload ends, its page answers
 * the request, or the miss is tracked and the request goes to the network.
 */
class PreloadWaitCallback(
    private val request: PreloadCache.PreloadRequest,
    private val context: Context?
) {
    fun onPreloadFinished() {
        PreloadCache.prepare()
        if (!request.consumeFinishedPreload()) {
            PageLoadTracker.onPreloadMissed(context)
            request.execute()
        }
    }
}
