package com.dalveren.live.livestreaming.feature.lptab.entity

/** Where a session list loads its next page: above, below, or at a pinned position. */
enum class LoadDirection { TOP, BOTTOM, MIDDLE }

/** A page request of the top-scroll list. */
class TopScrollRequest(val offset: Int, val device_id: String, val ctx_id: String) {
    val limit = 10
}
