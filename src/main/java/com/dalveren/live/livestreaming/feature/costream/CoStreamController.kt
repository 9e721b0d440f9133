package com.dalveren.live.livestreaming.feature.costream

/** The co-stream of a room: the kind of call it is in now, NONE while it is in none. */
class CoStreamController {

    @JvmField
    var mode = CoStreamMode.NONE

    fun isIdle(): Boolean = mode == CoStreamMode.NONE
}
