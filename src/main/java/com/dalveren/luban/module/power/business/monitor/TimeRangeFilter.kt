/*
 * Accepts a device stat only when its timestamp lies between startMs and endMs, both ends
 * inclusive.
 */
package com.dalveren.luban.module.power.business.monitor

/**
 * Filters DeviceStat entries within a time range.
 */
internal class TimeRangeFilter(private val startMs: Long, private val endMs: Long) : (DeviceStatMonitor.DeviceStat) -> Boolean {
    override fun invoke(stat: DeviceStatMonitor.DeviceStat): Boolean = stat.timestamp >= startMs && stat.timestamp <= endMs
}
