/*
 * Collects memory readings from MemoryUsageV2Snapshot objects as sums, means, start-to-end
 * differences or peaks. Stats objects are mutable: plus and peak change the receiver in place for
 * each snapshot, while average and diff return new objects. Calling plus once per snapshot and
 * then average with that snapshot count gives a mean.
 */
package com.dalveren.luban.module.memory2.data

data class MemoryUsageV2Stats(
    var totalPss: Long = 0,
    var availMem: Long = 0,
    var vm: Long = 0,
    var fd: Long = 0,
    var thread: Long = 0,
    var dalvikPss: Long = 0,
    var javaHeapUsed: Long = 0,
    var nativePss: Long = 0,
    var nativeHeapSize: Long = 0,
    var nativeHeapAllocatedSize: Long = 0,
    var otherNativePss: Long = 0,
    var graphicsPss: Long = 0,
    var anonRssSwapPeakKb: Long? = null,
) {
    /**
     * Returns Unit, so it is used as a statement that mutates the receiver. anonRssSwapPeakKb is
     * never summed.
     */
    operator fun plus(snapshot: MemoryUsageV2Snapshot) {
        totalPss += snapshot.totalPss
        availMem += snapshot.availMem
        vm += snapshot.vm
        fd += snapshot.fd
        thread += snapshot.thread
        dalvikPss += snapshot.dalvikPss
        javaHeapUsed += snapshot.javaHeapUsed
        nativePss += snapshot.nativePss
        nativeHeapSize += snapshot.nativeHeapSize
        nativeHeapAllocatedSize += snapshot.nativeHeapAllocatedSize
        otherNativePss += snapshot.otherNativePss
        graphicsPss += snapshot.graphicsPss
    }

    fun average(count: Long): MemoryUsageV2Stats {
        // For a zero or negative count, the same instance is returned unchanged rather than a
        // copy.
        if (count <= 0L) return this
        // Integer division truncates: a totalPss sum of 1001 over 2 snapshots gives 500. The swap
        // peak is dropped to null.
        return MemoryUsageV2Stats(
            totalPss = totalPss / count,
            availMem = availMem / count,
            vm = vm / count,
            fd = fd / count,
            thread = thread / count,
            dalvikPss = dalvikPss / count,
            javaHeapUsed = javaHeapUsed / count,
            nativePss = nativePss / count,
            nativeHeapSize = nativeHeapSize / count,
            nativeHeapAllocatedSize = nativeHeapAllocatedSize / count,
            otherNativePss = otherNativePss / count,
            graphicsPss = graphicsPss / count,
            anonRssSwapPeakKb = null,
        )
    }

    /**
     * The receiver's own fields are ignored; only the two snapshots feed the result. Differences
     * may be negative when a value shrank between snapshots.
     */
    fun diff(startSnapshot: MemoryUsageV2Snapshot, endSnapshot: MemoryUsageV2Snapshot) = MemoryUsageV2Stats(
        totalPss = endSnapshot.totalPss - startSnapshot.totalPss,
        availMem = endSnapshot.availMem - startSnapshot.availMem,
        vm = endSnapshot.vm - startSnapshot.vm,
        fd = endSnapshot.fd - startSnapshot.fd,
        thread = endSnapshot.thread - startSnapshot.thread,
        dalvikPss = endSnapshot.dalvikPss - startSnapshot.dalvikPss,
        javaHeapUsed = endSnapshot.javaHeapUsed - startSnapshot.javaHeapUsed,
        nativePss = endSnapshot.nativePss - startSnapshot.nativePss,
        // nativeHeapSize 取结束时的值，不做差值的计算
        nativeHeapSize = endSnapshot.nativeHeapSize,
        nativeHeapAllocatedSize = endSnapshot.nativeHeapAllocatedSize - startSnapshot.nativeHeapAllocatedSize,
        otherNativePss = endSnapshot.otherNativePss - startSnapshot.otherNativePss,
        graphicsPss = endSnapshot.graphicsPss - startSnapshot.graphicsPss,
        anonRssSwapPeakKb = null,
    )

    fun peak(snapshot: MemoryUsageV2Snapshot) {
        // The peak changes only when the snapshot carries a swap value; seeding with
        // Long.MIN_VALUE lets the first value win.
        snapshot.anonRssSwapKb?.let { anonRssSwapKb ->
            anonRssSwapPeakKb = maxOf(anonRssSwapPeakKb ?: Long.MIN_VALUE, anonRssSwapKb)
        }
        totalPss = maxOf(totalPss, snapshot.totalPss)
        // availMem keeps the minimum, treating zero or less as unset. Starting at 0, snapshots of
        // 500 then 300 give 500 then 300.
        availMem = if (availMem <= 0L) snapshot.availMem else minOf(availMem, snapshot.availMem)
        // The other fields start at 0 by default, so each keeps the largest value seen so far.
        vm = maxOf(vm, snapshot.vm)
        fd = maxOf(fd, snapshot.fd)
        thread = maxOf(thread, snapshot.thread)
        dalvikPss = maxOf(dalvikPss, snapshot.dalvikPss)
        javaHeapUsed = maxOf(javaHeapUsed, snapshot.javaHeapUsed)
        nativePss = maxOf(nativePss, snapshot.nativePss)
        nativeHeapSize = maxOf(nativeHeapSize, snapshot.nativeHeapSize)
        nativeHeapAllocatedSize = maxOf(nativeHeapAllocatedSize, snapshot.nativeHeapAllocatedSize)
        otherNativePss = maxOf(otherNativePss, snapshot.otherNativePss)
        graphicsPss = maxOf(graphicsPss, snapshot.graphicsPss)
    }
}
