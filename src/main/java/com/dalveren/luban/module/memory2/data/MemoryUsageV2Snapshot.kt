/*
 * Holds one memory-usage reading, with PSS, heap, descriptor, thread and swap figures plus a
 * capture timestamp. It can be cut down to a lightweight copy or turned into a stats object that
 * leaves out the timestamp.
 */
package com.dalveren.luban.module.memory2.data

/**
 * Every field defaults to zero and anonRssSwapKb defaults to null, so callers can build a partly
 * filled snapshot with named arguments.
 */
data class MemoryUsageV2Snapshot(
    val totalPss: Long = 0,
    val availMem: Long = 0,
    val vm: Long = 0,
    val fd: Long = 0,
    val thread: Long = 0,
    val dalvikPss: Long = 0,
    val javaHeapUsed: Long = 0,
    val nativePss: Long = 0,
    val nativeHeapSize: Long = 0,
    val nativeHeapAllocatedSize: Long = 0,
    val otherNativePss: Long = 0,
    val graphicsPss: Long = 0,
    val timestamp: Long = 0,
    val anonRssSwapKb: Long? = null
) {

    /**
     * Lightweight copy of this snapshot.
     *
     * Keeps totalPss, vm, javaHeapUsed, timestamp and anonRssSwapKb, and
     * zeroes all other memory fields.
     */
    fun asOriginalLightweightSnapshot(): MemoryUsageV2Snapshot {
        // copy returns a new instance and leaves the receiver unchanged, so the result equals the
        // original only when every zeroed field was already zero.
        return copy(
            totalPss = totalPss,
            availMem = 0L,
            vm = vm,
            fd = 0L,
            thread = 0L,
            dalvikPss = 0L,
            javaHeapUsed = javaHeapUsed,
            nativePss = 0L,
            nativeHeapSize = 0L,
            nativeHeapAllocatedSize = 0L,
            otherNativePss = 0L,
            graphicsPss = 0L,
            timestamp = timestamp,
            anonRssSwapKb = anonRssSwapKb
        )
    }

    fun toStats() : MemoryUsageV2Stats {
        // Passes every field by name except timestamp, so the capture time does not carry into the
        // stats.
        return MemoryUsageV2Stats(
            totalPss = totalPss,
            availMem = availMem,
            vm = vm,
            fd = fd,
            thread = thread,
            dalvikPss = dalvikPss,
            javaHeapUsed = javaHeapUsed,
            nativePss = nativePss,
            nativeHeapSize = nativeHeapSize,
            nativeHeapAllocatedSize = nativeHeapAllocatedSize,
            otherNativePss = otherNativePss,
            graphicsPss = graphicsPss,
            anonRssSwapPeakKb = anonRssSwapKb
        )
    }
}
