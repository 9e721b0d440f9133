package com.dalveren.live.livestreaming.feature.lptab

import com.dalveren.live.livestreaming.feature.lptab.entity.LoadDirection
import java.util.concurrent.ConcurrentHashMap

/** The state of each page request by direction and index: 0 none, 1 in flight, 2 loaded, 3 failed. */
class RequestStateTracker {
    private val states = ConcurrentHashMap<String, Int>()

    fun getState(direction: LoadDirection, index: Int): Int = states["$direction/$index"] ?: 0

    fun setState(direction: LoadDirection, index: Int, state: Int) {
        states["$direction/$index"] = state
    }
}
