package com.dalveren.live.livewrapper.network.preload

import com.dalveren.live.livestreaming.base.view.PreloadWaitCallback

/**
 * The live list's pages that a preload fetched ahead of the list's screen, and the list request
 * that waits while a preload still runs. No preloader is in the first commit, so no preload runs,
 * none has a page and the lists go to the network.
 */
object PreloadCache {

    /** A list request that a preloaded page can answer instead of the network. */
    interface PreloadRequest {
        /** Answers the request with the page of the preload that has ended; false when it left none that serves. */
        fun consumeFinishedPreload(): Boolean

        fun execute()
    }

    /** Whether a preload still runs, so a request can wait for it. */
    const val hasCallback = false

    /** Takes in the page of a preload that has ended, for getCurrent. */
    @JvmStatic
    fun prepare() {
    }

    @JvmStatic
    fun getCurrent(): PreloadPlayList? = null

    @JvmStatic
    fun getFullScreenPlayList(): FullScreenPlayListEntityV2? = null

    /** The request that waits for the running preload. */
    @JvmStatic
    fun setCallback(waiting: PreloadWaitCallback) {
    }
}
