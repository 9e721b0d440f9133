/*
 * Routes cache loads and saves by monitor name to the per-monitor cache objects such as
 * BlockMonitorCache, always with an empty key prefix. cachedMonitors lists nine names, and each
 * one has a branch in both callLoadMethod and callSaveMethod, so hasCache tells whether a name can
 * be routed. Each method first lets ShPerfA or ShPerfC take the call when perfEntry allows it, and
 * only otherwise runs its own logic. Adding a monitor means adding its name to the list and a
 * branch to both when blocks.
 */
package com.dalveren.luban.ccms

import com.appsflyer.internal.interfaces.IAFz3z
import com.dalveren.perf.ShPerfA
import com.dalveren.perf.ShPerfC

object CcmsCacheMethodRouter {

    @JvmField
    var perfEntry: IAFz3z? = null

    /**
     * Names here must match the when branches below. A name missing from this list makes hasCache
     * return false even if a branch exists for it.
     */
    private val cachedMonitors = mutableListOf<String>(
        "Launch2Monitor",
        "UiMonitor",
        "LcpMonitor",
        "BlockMonitor",
        "LooperMonitor",
        "RNLagMonitor",
        "PageExitMonitor",
        "FullLoadMonitor",
        "FocusWindowMonitor"
    )

    /**
     * Matching is by exact, case-sensitive string. Unless ShPerfA reports on, the answer comes
     * only from cachedMonitors.
     */
    fun hasCache(monitorClassName: String): Boolean {
        val result = ShPerfA.perf(
            arrayOf(monitorClassName),
            this,
            perfEntry,
            false,
            160596,
            arrayOf(String::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (result.on) {
            return result.result as Boolean
        }
        return cachedMonitors.contains(monitorClassName)
    }


    /**
     * Returns the loaded CcmsApmConfig object typed as Any, so callers cast it back. ShPerfC.on is
     * checked before ShPerfC.perf so that the normal path runs whenever it declines.
     */
    fun callLoadMethod(fieldName: String = ""): Any {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf(fieldName), this, perfEntry, false, 160598, arrayOf(String::class.java), Any::class.java)) {
            return ShPerfC.perf(arrayOf(fieldName), this, perfEntry, false, 160598, arrayOf(String::class.java), Any::class.java)
        }
        return when (fieldName) {
            "Launch2Monitor" -> {
                Launch2MonitorCache.load("")
            }
            "UiMonitor" -> {
                UiMonitorCache.load("")
            }
            "LcpMonitor" -> {
                LcpMonitorCache.load("")
            }
            "BlockMonitor" -> {
                BlockMonitorCache.load("")
            }
            "LooperMonitor" -> {
                LooperMonitorCache.load("")
            }
            "RNLagMonitor" -> {
                RNLagMonitorCache.load("")
            }
            "PageExitMonitor" -> {
                PageExitMonitorCache.load("")
            }
            "FullLoadMonitor" -> {
                FullLoadMonitorCache.load("")
            }
            "FocusWindowMonitor" -> {
                FocusWindowMonitorCache.load("")
            }
            else -> {
                // An unknown name yields a new plain Any rather than null or an exception, so
                // casting it to a monitor config type would throw.
                return Any()
            }
        }
    }

    /**
     * monitorData must be the CcmsApmConfig type that matches fieldName, because each branch casts
     * with as and a mismatch throws ClassCastException. An unknown name is ignored without error.
     */
    fun callSaveMethod(fieldName: String = "", monitorData: Any) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf(fieldName, monitorData), this, perfEntry, false, 160604, arrayOf(String::class.java, Any::class.java), Void.TYPE)) {
            // When the call is taken here, the save is handed to ShPerfC.perf and no cache write
            // happens in this method.
            ShPerfC.perf(arrayOf(fieldName, monitorData), this, perfEntry, false, 160604, arrayOf(String::class.java, Any::class.java), Void.TYPE)
        } else when (fieldName) {
            "Launch2Monitor" -> {
                Launch2MonitorCache.save((monitorData as CcmsApmConfig.Launch2Monitor), "")
            }
            "UiMonitor" -> {
                UiMonitorCache.save((monitorData as CcmsApmConfig.UiMonitor), "")
            }
            "LcpMonitor" -> {
                LcpMonitorCache.save((monitorData as CcmsApmConfig.LcpMonitor), "")
            }
            "BlockMonitor" -> {
                BlockMonitorCache.save((monitorData as CcmsApmConfig.BlockMonitor), "")
            }
            "LooperMonitor" -> {
                LooperMonitorCache.save((monitorData as CcmsApmConfig.LooperMonitor), "")
            }
            "RNLagMonitor" -> {
                RNLagMonitorCache.save((monitorData as CcmsApmConfig.RNLagMonitor), "")
            }
            "PageExitMonitor" -> {
                PageExitMonitorCache.save((monitorData as CcmsApmConfig.PageExitMonitor), "")
            }
            "FullLoadMonitor" -> {
                FullLoadMonitorCache.save((monitorData as CcmsApmConfig.FullLoadMonitor), "")
            }
            "FocusWindowMonitor" -> {
                FocusWindowMonitorCache.save((monitorData as CcmsApmConfig.FocusWindowMonitor), "")
            }
        }
    }

}
