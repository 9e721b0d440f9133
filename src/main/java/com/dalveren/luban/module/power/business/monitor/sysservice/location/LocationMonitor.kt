/*
 * Decides whether location requests kept the device busy too long inside a monitoring window.
 * checkIssue asks computeDurations for GPS time plus network time not already covered by GPS, so
 * the sum is the length of the union of all location intervals in the window. computeDurations
 * clips each tracked event to the window, merges the GPS intervals with mergeIntervals and cuts
 * them out of the merged network intervals with subtractIntervals. The events, lock, comparator
 * and threshold come from BaseMonitor, and every read of the event map happens inside
 * synchronized(lock).
 */
package com.dalveren.luban.module.power.business.monitor.sysservice.location

import android.os.SystemClock
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.module.power.business.monitor.sysservice.BaseMonitor
import com.dalveren.luban.module.power.business.monitor.sysservice.MonitorEvent
import com.dalveren.luban.module.power.business.monitor.sysservice.MonitorResult
import com.dalveren.luban.module.power.business.monitor.sysservice.MonitorType

internal class LocationMonitor protected constructor() : BaseMonitor() {

    override fun getType(): MonitorType {
        return MonitorType.LOCATION
    }

    /**
     * Any failure inside returns null, the same result as staying under the threshold.
     */
    @Suppress("SameParameterValue")
    override fun checkIssue(startTime: Long, endTime: Long): MonitorResult? {
        try {
            // SystemClock.uptimeMillis(), 设备开机到目前为止所经历的时间ms, 不包含深度睡眠时间
            // 监控开始时间、结束时间
            val monitorStartTime = startTime
            val monitorEndTime = endTime
            val monitoredDurationArr = computeDurations(monitorStartTime, monitorEndTime)
            // Because network time already has GPS time removed, overlapping periods count once;
            // e.g. window [0,100] with GPS [10,40] and network [30,60] gives 30 + 20 = 50.
            val monitoredDuration = (monitoredDurationArr.gpsDuration + monitoredDurationArr.networkDuration)
            // 超过阈值则返回，否则返回null
            return if (monitoredDuration >= thresholdMs) {
                val validEvents = mutableListOf<MonitorEvent>()
                synchronized(lock) {
                    for (event in events.values.sortedWith(comparator)) {
                        val validStart = maxOf(event.start, monitorStartTime)
                        // An event with no end is still open and is clipped at the current uptime,
                        // so it counts up to now or the window end, whichever is earlier.
                        val validEnd = minOf(event.end ?: SystemClock.uptimeMillis(), monitorEndTime)
                        // The strict comparison drops events that only touch a window edge,
                        // matching the intersection test in computeDurations.
                        if (validStart < validEnd) validEvents.add(event)
                    }
                }
                LLog.d("power-monitor", "LocationMonitor.checkIssue: window[$monitorStartTime, $monitorEndTime], locationDuration=$monitoredDurationArr, totalDuration=$monitoredDuration， windowEvents=${validEvents.size}")
                recordWindow(validEvents, monitorStartTime, monitorEndTime, SystemClock.uptimeMillis())
                //  构建返回对象
                // 把定位详细监控数据往外层传递
                MonitorResult(
                        type = getType(),
                        duration = monitoredDuration,
                        managerMonitor = validEvents
                )
            } else {
                null
            }

        } catch (t: Throwable) {
            t.message
            return null
        }
    }

    /**
     * A null tag becomes the empty string; the service object is not used.
     */
    override fun normalizeTag(sysService: Any, tag: String?): String {
        return tag ?: ""
    }

    /**
     * Returns zero for both durations if anything throws while collecting or computing.
     */
    fun computeDurations(start: Long, end: Long): LocationDuration {
        val gpsIntervals = ArrayList<Pair<Long, Long>>()
        val networkIntervals = ArrayList<Pair<Long, Long>>()
        try {
            // Read once so that every open event in this pass is given the same end time.
            val now = SystemClock.uptimeMillis()
            synchronized(lock) {
                for (event in events.values.sortedWith(comparator)) {
                    val eventStart = event.start
                    val eventEnd = event.end ?: now
                    val intersects = maxOf(eventStart, start) < minOf(eventEnd, end)
                    if (!intersects) continue
                    val minStart = maxOf(eventStart, start)
                    val maxEnd = minOf(eventEnd, end)
                    // The comparison ignores case, so "GPS" counts as gps; a missing snapshot or
                    // tag also falls through to the network branch.
                    val tag = (event.snapshot?.getExtra("tag") ?: "").lowercase()
                    if (tag == "gps") {
                        gpsIntervals.add(minStart to maxEnd)
                    } else if (tag == "network") {
                        networkIntervals.add(minStart to maxEnd)
                    } else {
                        // 兜底非 gps 类型一律归为网络定位
                        networkIntervals.add(minStart to maxEnd)
                    }
                }
            }
            // Network time is merged first and the GPS cover is then removed, so a moment when
            // both run counts as GPS only; e.g. network [30,60] minus GPS [10,40] leaves [40,60].
            val merge = mergeIntervals(gpsIntervals)
            val nSubtractIntervals = subtractIntervals(mergeIntervals(networkIntervals), merge)

            val gpsms = merge.sumOf { it.second - it.first }
            val nms = nSubtractIntervals.sumOf { it.second - it.first }
            return LocationDuration(gpsms, nms)

        } catch (t: Throwable) {
            t.message
        }
        return LocationDuration(0, 0)
    }

    /**
     * Sorts a copy by start only, then sweeps once; touching intervals merge because the test is
     * <=, so [1,5],[5,8],[10,12] becomes [1,8],[10,12]. An empty input returns an empty list.
     */
    fun mergeIntervals(intervals: List<Pair<Long, Long>>): List<Pair<Long, Long>> {
        if (intervals.isEmpty()) return emptyList()
        val sorted = intervals.sortedWith(LocationPairComparator())
        val result = ArrayList<Pair<Long, Long>>()
        var currentStart = sorted[0].first
        var currentEnd = sorted[0].second
        for (i in 1 until sorted.size) {
            val nextStart = sorted[i].first
            val nextEnd = sorted[i].second

            if (nextStart <= currentEnd) {
                // 合并重叠区间：更新 end 为 max
                currentEnd = maxOf(currentEnd, nextEnd)
            } else {
                // 保存当前区间，开始新区间
                result.add(currentStart to currentEnd)
                currentStart = nextStart
                currentEnd = nextEnd
            }
        }
        // 添加最后一个区间
        result.add(currentStart to currentEnd)
        return result
    }

    /**
     * Both lists must be sorted by start and non-overlapping, as mergeIntervals output is, because
     * j only moves forward across all targets. Example: target [0,10],[11,20] minus [2,4],[6,12]
     * gives [0,2],[4,6],[12,20].
     */
    fun subtractIntervals(target: List<Pair<Long, Long>>, subtract: List<Pair<Long, Long>>): List<Pair<Long, Long>> {
        val result = ArrayList<Pair<Long, Long>>()
        var j = 0 // subtract 的当前索引
        for (i in target.indices) {
            val (tStart, tEnd) = target[i]
            var current = tStart
            // Skip subtract intervals completely before target
            while (j < subtract.size && subtract[j].second <= current) {
                j++
            }
            while (j < subtract.size && subtract[j].first < tEnd) {
                val (sStart, sEnd) = subtract[j]

                // 如果有左侧部分未被覆盖，添加
                if (sStart > current) {
                    val overlapEnd = minOf(sStart, tEnd)
                    result.add(current to overlapEnd)
                }
                // 更新当前指针
                current = maxOf(current, sEnd)
                // Breaking before j++ keeps a subtract interval that reaches past tEnd available
                // for the next target, as [6,12] is reused to trim [11,20] to [12,20].
                if (current >= tEnd) break // 已切完
                j++ // 这里之所以能主动向后+1，是因为无论当前区间有多长，都已经处理过已经交叉过的部分，剩下的都是新区间才需要处理的部分,直到超过区间范围才为交叉跳出
            }
            // 如果有右侧剩余部分未被覆盖，添加
            if (current < tEnd) {
                result.add(current to tEnd)
            }
        }
        return result
    }

    /**
     * Orders by start alone; ties keep their input order because sortedWith is stable, and
     * mergeIntervals handles equal starts by taking the larger end.
     */
    private class LocationPairComparator : Comparator<Pair<Long, Long>> {
        override fun compare(
                o1: Pair<Long, Long>,
                o2: Pair<Long, Long>
        ): Int {
            return compareValues(o1.first, o2.first)
        }
    }

    /**
     * 分别持有 gps 与 network 的监控耗时，总时长在外部相加并与阈值对比
     */
    data class LocationDuration(
            val gpsDuration: Long = 0,
            val networkDuration: Long = 0
    )
}
