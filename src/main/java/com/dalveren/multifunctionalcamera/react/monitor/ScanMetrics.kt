package com.dalveren.multifunctionalcamera.react.monitor

import java.util.UUID

/**
 * The metrics of one scan: its status (0 new, 2 succeeded, 3 stopped with no result), when it
 * ended and its last frame's time.
 */
class ScanMetrics(val scanId: String = UUID.randomUUID().toString()) {
    var status = 0
    var endTime = 0L
    var frameTime = 0L
    var success = false
    var isFirstScan = false

    val isFinished: Boolean
        get() = status >= 2
}
