package com.dalveren.shopeetracker.strategy

/**
 * How one event type is kept and sent: whether it is logged at all, how many cached events
 * (threshold) and how many seconds since the last send (interval) trigger a send, how many go
 * in one batch (sendCount), and the batch and single event size limits in bytes. A failed send
 * stops uploads of the type for the next failure count times interval seconds.
 */
class EventTypeStrategy(
    val type: Int,
    var enable: Boolean = true,
    var threshold: Int = 20,
    var interval: Int = 5,
    var sendCount: Int = 50,
    var maxDataSize: Int = 1024 * 1024,
    var singleMaxDataSize: Int = 50 * 1024 * 4
) {
    var currentCount = 0
    var lastSendTime = 0L

    private var failCount = 0
    private var failTime = 0L

    val shouldUpload: Boolean
        get() = failCount == 0 || System.currentTimeMillis() - failTime >= failCount * interval * 1000L

    fun failHandle() {
        failCount++
        failTime = System.currentTimeMillis()
    }

    fun successHandle() {
        failCount = 0
    }
}
