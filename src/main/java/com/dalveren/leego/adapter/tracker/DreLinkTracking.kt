package com.dalveren.leego.adapter.tracker

import com.dalveren.leego.adapter.navigator.NavPage
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Sends the DRE tracking reports off the calling thread, one at a time, and reports a page jump
 * that has not ended within JUMP_TIMEOUT_MS of its start.
 */
object DreLinkTracking {

    const val JUMP_TIMEOUT_MS = 10_000L

    private val executor = Executors.newSingleThreadScheduledExecutor { Thread(it, "DRE-LinkTracking") }

    private val jumpTimers = ConcurrentHashMap<String, ScheduledFuture<*>>()

    /**
     * The tracking switches come with the DRE engine's config from the server, which can't be had
     * here: each stands off.
     */
    @JvmStatic
    fun isToggleOn(key: String): Boolean = false

    @JvmStatic
    fun postRunnable(block: () -> Unit) {
        executor.execute(block)
    }

    @JvmStatic
    fun addJumpTimeoutTimer(eventId: String?, routerParams: String?, navPage: NavPage?) {
        eventId ?: return
        jumpTimers.put(eventId, executor.schedule({
            jumpTimers.remove(eventId)
            trackJumpTimerTimeout(routerParams, navPage)
        }, JUMP_TIMEOUT_MS, TimeUnit.MILLISECONDS))?.cancel(false)
    }

    @JvmStatic
    fun removeJumpTimer(eventId: String) {
        jumpTimers.remove(eventId)?.cancel(false)
    }
}
