/*
 * Fills a running-info object with usage time and memory figures. Thread and fd details are always
 * written as fixed zero or empty values.
 */
package com.dalveren.luban.module.cpu2

import android.os.Debug
import android.os.SystemClock
import com.google.gson.s
import com.dalveren.luban.common.utils.launch.LaunchTimeProvider
import com.dalveren.luban.common.utils.memory.MemoryUtils
import com.dalveren.luban.common.utils.system.SystemUtils

internal object RunningInfoWriter : (s) -> Unit {
    override fun invoke(json: s) {
        // Integer division drops the remainder, so 90,500 ms becomes 90.
        json.r("usageSeconds", (SystemClock.uptimeMillis() - LaunchTimeProvider.LAUNCH_UPTIME_MILLS) / 1000L)

        MemoryUtils.also { memory ->
            json.s("jvmMax", (memory.jvmMaxMemory() / 1024f / 1024f).toString())
            json.s("jvmUsed", (memory.jvmUsedMemory() / 1024f / 1024f).toString())
        }
        SystemUtils.readProcStatus().also {
            json.s("vss", (it.vss / 1024f).toString())
            // Debug.getPss reports kilobytes, so dividing once gives megabytes.
            json.s("pss", (Debug.getPss() / 1024f).toString())
            json.s("rss", (it.rss / 1024f).toString())
        }
        json.s("nativePss", (MemoryUtils.nativePss(null) / 1024f).toString())
        // Thread and fd counts are fixed at 0 and their lists are left empty.
        json.r("threadCount", 0)
        json.r("fdCount", 0)
        json.s("threadList", "")
        json.s("fdList", "")
    }
}
