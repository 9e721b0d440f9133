package com.dalveren.multifunctionalcamera.react.monitor

/** Reports one camera view's scan to the scan monitor. */
class ScanEventListener(val scanMonitor: ScanMonitor) {
    val scanId: String = scanMonitor.metrics.scanId

    /** The view is gone: its scan ends with no result. */
    fun cancel() {
        scanMonitor.stopScan(scanId)
    }
}
