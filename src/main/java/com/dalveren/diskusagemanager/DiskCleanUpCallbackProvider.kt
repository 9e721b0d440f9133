package com.dalveren.diskusagemanager

/** The service through which a module hands its disk clean-up callbacks to the app. */
fun interface DiskCleanUpCallbackProvider {
    fun registerDiskCleanUpCallbacks(callbacks: List<DiskUsageManager.DiskCleanUpCallback>)
}
