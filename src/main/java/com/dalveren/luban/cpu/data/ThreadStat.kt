/*
 * Holds one thread's CPU counters and state from its proc stat record, together with the sampling
 * fields. It converts tick counts to milliseconds using the system clock-tick rate. That rate is
 * read through sysconf once per process, the first time it is needed.
 */
package com.dalveren.luban.cpu.data

import android.os.SystemClock
import android.system.Os
import android.system.OsConstants

import androidx.annotation.Keep

/**
 * The thread info from proc stat(/proc/[pid]/task/[tid]/stat).
 * @param stime CPU time spent in kernel mode, in ticks(1/[ticksPerSecond] second).
 * @param utime CPU time spent in user mode, in ticks(1/[ticksPerSecond] second).
 */
@Keep
data class ThreadStat(
    val tid: Int,
    val name: String,
    val utime: Long,
    val stime: Long,
    val state: Char,
    var timestamp: Long = SystemClock.uptimeMillis(),
    var cpuTime: Long = 0,
    var sampleTime: Long = 0,
    var cpuUsage: Double = 0.0
) {
    var startTicks: Long = -1

    /**
     * Converts the summed tick counts to milliseconds; for example, utime 30 and stime 20 at 100
     * ticks per second give 50 * 1000 / 100 = 500 ms.
     */
    fun calcCpuTimestamp() = (utime + stime) * 1000 / ticksPerSecond

    private object ClockTickProvider : Function0<Long> {
        override fun invoke(): Long {
            val ticks = Os.sysconf(OsConstants._SC_CLK_TCK)
            // A zero or negative tick rate throws IllegalArgumentException, so calcCpuTimestamp
            // throws instead of dividing by it.
            require(ticks > 0L)
            return ticks
        }
    }
    fun isValid() : Boolean {
        if (tid < 0 || stime < 0 || utime < 0 || timestamp < 0) {
            return false
        }
        return true
    }

    companion object {
        private val ticksPerSecond by lazy(ClockTickProvider)
    }
}
