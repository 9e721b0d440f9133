package com.dalveren.live.livestreaming.anchor.pusher

/** The quality of the anchor's network that the pusher reports. */
enum class NetworkQuality(val value: Int) {
    VeryWell(1),
    Well(2),
    Bad(3),
    Disconnected(4)
}
