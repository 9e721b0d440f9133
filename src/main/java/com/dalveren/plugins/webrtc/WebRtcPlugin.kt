package com.dalveren.plugins.webrtc

import java.util.concurrent.CopyOnWriteArrayList

/** The WebRTC plugin's shared state: what to release when the call's service goes away. */
object WebRtcPlugin {
    private val releasables = CopyOnWriteArrayList<Runnable>()

    fun onRelease(release: Runnable) {
        releasables.add(release)
    }

    fun release() {
        releasables.forEach { it.run() }
        releasables.clear()
    }
}
