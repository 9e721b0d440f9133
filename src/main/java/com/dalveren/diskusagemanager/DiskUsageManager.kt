package com.dalveren.diskusagemanager

import com.dalveren.diskusagemanager.data.CleanupData
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the disk usage of the app's modules in bounds. Each module registers a callback naming its
 * directories. A check cleans every callback that cleans actively; when the directories together
 * hold more than the limit, it then cleans the others, the largest first, until they fit.
 */
object DiskUsageManager : DiskCleanUpCallbackProvider {

    interface DiskCleanUpCallback {
        fun getName(): String
        fun shouldCleanActively(): Boolean
        fun cleanup(data: CleanupData)
        fun getDirectories(): List<String>
    }

    private val callbacks = CopyOnWriteArrayList<DiskCleanUpCallback>()

    override fun registerDiskCleanUpCallbacks(callbacks: List<DiskCleanUpCallback>) {
        this.callbacks.addAllAbsent(callbacks)
    }

    fun usedBytes(callback: DiskCleanUpCallback): Long =
        callback.getDirectories().sumOf { sizeOf(File(it)) }

    fun check(limitBytes: Long) {
        for (callback in callbacks.filter { it.shouldCleanActively() }) {
            callback.cleanup(CleanupData("active", usedBytes(callback)))
        }
        val others = callbacks.filterNot { it.shouldCleanActively() }
            .map { it to usedBytes(it) }
            .sortedByDescending { it.second }
        var total = others.sumOf { it.second }
        for ((callback, used) in others) {
            if (total <= limitBytes) {
                break
            }
            callback.cleanup(CleanupData("over_limit", used))
            total -= used - usedBytes(callback)
        }
    }

    private fun sizeOf(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { sizeOf(it) } ?: 0L else file.length()
}
