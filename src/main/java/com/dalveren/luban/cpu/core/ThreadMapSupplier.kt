/*
 * Builds a map from kernel thread id to Java Thread for every live thread in the process, for use
 * in stack-trace collection. It climbs to the root ThreadGroup and enumerates all threads
 * recursively. It resolves their tids in one native call and keeps only entries with a positive
 * tid and a non-null thread.
 */
package com.dalveren.luban.cpu.core

import android.os.SystemClock
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.cpu.CpuNativeImpl
import com.dalveren.luban.cpu.stacktrace.StackTraceCollector

internal object ThreadMapSupplier : () -> Map<Int, StackTraceCollector.ThreadInfoPair> {
    override fun invoke(): Map<Int, StackTraceCollector.ThreadInfoPair> {
        val start = SystemClock.uptimeMillis()
        var group: ThreadGroup? = Thread.currentThread().threadGroup
        // The root group is the only one whose enumeration covers every thread in the process.
        while (group?.parent != null) {
            group = group?.parent
        }

        var size = group?.activeCount() ?: 0
        var threads = arrayOfNulls<Thread>(size)
        val copied = group?.enumerate(threads, true) ?: 0
        // A full array may mean threads were left out. For example, activeCount 40 and 40 copied
        // leads to a second enumeration into an array of 80.
        if (copied >= size) {
            size *= 2
            val tmp = arrayOfNulls<Thread?>(size)
            group?.enumerate(tmp, true)
            threads = tmp
        }

        val threadsList = threads.toList().toTypedArray()
        val tids = CpuNativeImpl.getTidsFromThreads(threadsList, false)
        val tidMap = mutableMapOf<Int, StackTraceCollector.ThreadInfoPair>()

        tids?.forEachIndexed { index, tid ->
            threadsList.getOrNull(index)?.takeIf { tid > 0 }?.let {
                tidMap[tid] = StackTraceCollector.ThreadInfoPair(tid, it, null)
            }
        }
        val cost = SystemClock.uptimeMillis() - start
        LLog.d("cpu-monitor", "mapAllTid2Threads, cost:${cost}ms, count:${tidMap.size}")
        return tidMap
    }
}
