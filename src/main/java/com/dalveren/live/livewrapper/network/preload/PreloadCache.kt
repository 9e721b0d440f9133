package com.dalveren.live.livewrapper.network.preload

import com.dalveren.live.livestreaming.base.view.PreloadWaitCallback

/**
 * The live list's pages that a preload fetched ahead of the list's screen, and the list request
 * that waits while a preload still runs. A preloader hands its page in with deliver; in this
 * build no preloader runs, so the lists go to the network.
 */
object PreloadCache {

    /** A list request that a preloaded page can answer instead of the network. */
    interface PreloadRequest {
        /** Answers the request with the page of the preload that has ended; false when it left none that serves. */
        fun consumeFinishedPreload(): Boolean

        fun execute()
    }

    private var delivered: PreloadPlayList? = null
    private var current: PreloadPlayList? = null
    private var fullScreenPlayList: FullScreenPlayListEntityV2? = null
    private var callback: PreloadWaitCallback? = null

    /** Whether a preload still runs, so a request can wait for it. */
    @JvmStatic
    var hasCallback = false
        private set

    /** A preload starts. */
    @JvmStatic
    @Synchronized
    fun start() {
        hasCallback = true
    }

    /** The preload's pages came (null when it failed): a waiting request gets them, once. */
    @JvmStatic
    fun deliver(page: PreloadPlayList?, fullScreen: FullScreenPlayListEntityV2?) {
        val waiting: PreloadWaitCallback?
        synchronized(this) {
            delivered = page
            fullScreenPlayList = fullScreen
            hasCallback = false
            waiting = callback
            callback = null
        }
        waiting?.onPreloadFinished()
    }

    /** Takes in the page of a preload that has ended, for getCurrent. */
    @JvmStatic
    @Synchronized
    fun prepare() {
        if (delivered != null) {
            current = delivered
            delivered = null
        }
    }

    @JvmStatic
    @Synchronized
    fun getCurrent(): PreloadPlayList? = current

    @JvmStatic
    @Synchronized
    fun getFullScreenPlayList(): FullScreenPlayListEntityV2? = fullScreenPlayList

    /** The request that waits for the running preload. */
    @JvmStatic
    @Synchronized
    fun setCallback(waiting: PreloadWaitCallback) {
        callback = waiting
    }
}
