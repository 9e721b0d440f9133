/*
 * Runs one tick of the CPU sampler. It reads a process stat from the batch, computes its usage
 * against the previous tick, and keeps a history of process stats and a window of snapshots in the
 * sampler's shared state. When instant usage crosses the process threshold, it records per-thread
 * usage and stack traces for the busiest threads as a snapshot. When average usage over the
 * sliding window crosses the average threshold and snapshots exist, it hands them to the sampler's
 * callback, resets, and may back off by the cool-down. The return value is the delay before the
 * next tick.
 */
package com.dalveren.luban.module.power.business.monitor

import android.os.SystemClock
import com.dalveren.luban.cpu.core.CpuCollector
import com.dalveren.luban.cpu.core.ThreadCpuCalculator
import com.dalveren.luban.cpu.data.CpuSnapshot
import com.dalveren.luban.cpu.data.ThreadStat

/**
 * Sampling step of CpuSampler.
 * Samples CPU stats, checks thresholds, collects stack traces, and returns the delay until the next tick.
 */
internal class SampleFunction(private val s: CpuSampler) : (CpuCollector.Batch) -> Long {
    override fun invoke(sampleContext: CpuCollector.Batch): Long {
        val cpuMonitor = s.config
        // This is held to at least 1 ms, so a zero or negative interval cannot return a zero
        // delay.
        var next = cpuMonitor.sampleIntervalMs.coerceAtLeast(1)
        if (!s.running.get()) return next
        val processStat = sampleContext.copyProcessStat()
        // An invalid stat clears the sampler state, so the next valid stat starts a new baseline.
        if (!processStat.isValid) {
            s.reset()
        } else {
            val last = s.lastStat
            s.lastStat = processStat
            val recentThreads = s.recentThreads
            if (last == null) recentThreads.addLast(processStat)
            else {
                ThreadCpuCalculator.calcUsage(processStat, last)
                // A sample that spans no time, or more than the collect window set at the end of
                // the last tick, is treated as a gap. The else branch then resets and rebases on
                // this stat.
                if (processStat.sampleTime in 1..s.collectWindowMs) {
                    recentThreads.addLast(processStat)
                    // Trims the oldest entries while the history spans more than twice the window,
                    // but always keeps one. With a 10000 ms window and the newest entry at 50000,
                    // entries before 30000 go, so an entry at least one window old can remain for
                    // the average.
                    while (recentThreads.size > 1) {
                        val first = recentThreads.first()
                        if (processStat.timestamp - first.timestamp > cpuMonitor.slidingWindowMs * 2) recentThreads.removeFirst()
                        else break
                    }
                    val cpuUsage = processStat.cpuUsage
                    val startTimestamp = sampleContext.startTimeMs
                    if (cpuUsage >= cpuMonitor.processThresholdPercent) {
                        val allStatsMap = sampleContext.copyAllThreadStats()
                        // Each thread is measured against the map saved on the last over-threshold
                        // tick, keyed by tid, so a delta may span several ticks.
                        allStatsMap.values.forEach { st -> ThreadCpuCalculator.calcUsage(st, s.threadStats[st.tid]) }
                        s.threadStats = allStatsMap
                        val topThreads =
                            allStatsMap.values
                                .filter { it.sampleTime > 0 && it.cpuUsage >= cpuMonitor.threadStatThresholdPercent }
                                .sortedWith(CpuUsageComparator())
                                .take(maxOf(cpuMonitor.maxThreadsToCaptureStat, 0))

                        var stackTraceCount = 0
                        val threadSnapshot = ArrayList<CpuSnapshot.ThreadSnapshot>(topThreads.size)
                        topThreads.forEach { stat ->
                            val stackResult =
                                if (stat.cpuUsage >= cpuMonitor.threadStackTraceThresholdPercent &&
                                    stackTraceCount < cpuMonitor.maxThreadsToStackTrace
                                ) {
                                    stackTraceCount++
                                    runCatching { sampleContext.stackTraceFor(stat, s.stackCollector) }.getOrNull()
                                } else {
                                    null
                                }
                            val tid = stat.tid
                            val name = stat.name
                            val state = stat.state
                            val cpuTime = stat.cpuTime
                            // Converts percent to a fraction, for example 35.0 becomes 0.35.
                            val cpuRate = stat.cpuUsage / 100.0
                            val snapshotThread =
                                CpuSnapshot.ThreadSnapshot(
                                    tid.toString(),
                                    name,
                                    state.toString(),
                                    cpuTime,
                                    cpuRate,
                                    stackResult?.stackTrace,
                                )
                            if (stackResult != null) {
                                snapshotThread.putExtra("st_cost", stackResult.cost.toString())
                                snapshotThread.putExtra("st_isJava", stackResult.isJava.toString())
                                snapshotThread.putExtra(
                                    "st_isFastStack",
                                    stackResult.isFastStack.toString(),
                                )
                                snapshotThread.putExtra(
                                    "st_isFallbackNativeStack",
                                    stackResult.isFallbackNativeStack.toString(),
                                )
                            }
                            threadSnapshot.add(snapshotThread)
                        }

                        val snapshot =
                            CpuSnapshot().apply {
                                timestamp = startTimestamp
                                duration = processStat.sampleTime
                                cpuRate = processStat.cpuUsage / 100.0
                                threads = threadSnapshot
                            }
                        // The recorder sees every snapshot, but only valid ones join the window.
                        s.recorder.provide(snapshot)
                        if (snapshot.isValid) {
                            s.snapshots.addLast(snapshot)
                        }
                    }

                    while (s.snapshots.isNotEmpty()) {
                        val expired = s.snapshots.first().timestamp + cpuMonitor.slidingWindowMs
                        // A snapshot expires once the tick start passes its timestamp plus the
                        // window. For example, with a 10000 ms window, a snapshot at 1000 goes
                        // once the start is past 11000.
                        if (startTimestamp > expired) s.snapshots.removeFirst() else break
                    }

                    var avgStat: ThreadStat? = null
                    // Keeps the newest entry that is at least one window old, because later
                    // matches overwrite earlier ones. If none matches, the average check is
                    // skipped.
                    for (st in recentThreads) {
                        if (processStat.timestamp - st.timestamp >= cpuMonitor.slidingWindowMs) avgStat = st
                    }

                    if (avgStat != null) {
                        val timeBetween = processStat.timestamp - avgStat.timestamp
                        // Scales the cpu counter growth to a percent of elapsed time. For example,
                        // growth of 6000 over 10000 ms gives 60.0. Here timeBetween is at least
                        // slidingWindowMs.
                        val usage = (processStat.calcCpuTimestamp() - avgStat.calcCpuTimestamp()) * 100.0 / timeBetween
                        if (usage >= cpuMonitor.processAvgThresholdPercent && s.snapshots.isNotEmpty()) {
                            if (s.running.get()) {
                                // toList hands over a new list, so the reset below does not empty
                                // what the callback received.
                                s.callback(s.snapshots.toList(), cpuMonitor)
                            }
                            s.reset()
                            // The cool-down survives only if lastStat is null after reset, because
                            // the block at the end otherwise recomputes next.
                            next = maxOf(cpuMonitor.coolDown, next)
                        }
                    }
                } else {
                    s.reset()
                    s.lastStat = processStat
                    recentThreads.addLast(processStat)
                }
            }
        }

        // Aligns the next tick to the interval. With a 1000 ms interval and 250 ms spent since the
        // stat, next is 750 and the collect window is 500 + 250 + 750 + 100 = 1600 ms.
        if (s.lastStat != null) {
            val now = SystemClock.uptimeMillis()
            val spendTime =
                (now - processStat.timestamp).let {
                    // A stat timestamp ahead of now counts as no time spent.
                    if (it >= 0) it else 0L
                }
            val interval = cpuMonitor.sampleIntervalMs.coerceAtLeast(1)
            next = interval - spendTime % interval
            s.collectWindowMs = ((interval / 2) + spendTime + next + 100).toLong()
        }
        return next
    }
}
