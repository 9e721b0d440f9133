package com.dalveren.live.livestreaming.anchor.pusher

/** The quality of the anchor's network that the pusher reports (the publisher's values: 3 excellent, 2 normal, 1 bad, 0 lost). */
enum class NetworkQuality(val value: Int) {
    VeryWell(3),
    Well(2),
    Bad(1),
    Disconnected(0)
}
