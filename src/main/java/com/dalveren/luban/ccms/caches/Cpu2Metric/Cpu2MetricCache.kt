/*
 * Reads and writes the three CcmsApmConfig.Cpu2Metric fields through CacheHelper, under keys
 * formed as module plus a Cpu2Metric_ constant. load and save must therefore receive the same
 * module string to see each other's values.
 */
package com.dalveren.luban.ccms.caches.Cpu2Metric

import com.dalveren.luban.ccms.CacheHelper
import com.dalveren.luban.ccms.CcmsApmConfig

object Cpu2MetricCache {
    val windowMs = "Cpu2Metric_windowMs"
    val checkpointIntervalMs = "Cpu2Metric_checkpointIntervalMs"
    val maxDailyReports = "Cpu2Metric_maxDailyReports"

    fun load(module: String = ""): CcmsApmConfig.Cpu2Metric =
        CcmsApmConfig.Cpu2Metric().apply {
            this.windowMs = CacheHelper.decodeLong(module + Cpu2MetricCache.windowMs, this.windowMs) ?: 0L
            this.checkpointIntervalMs =
                CacheHelper.decodeLong(module + Cpu2MetricCache.checkpointIntervalMs, this.checkpointIntervalMs) ?: 0L
            // maxDailyReports is an Int and uses decodeInt. Like the two Long fields, a null
            // decode sets it to 0 rather than to the initial value passed as the fallback.
            this.maxDailyReports = CacheHelper.decodeInt(module + Cpu2MetricCache.maxDailyReports, this.maxDailyReports) ?: 0
        }

    fun save(data: CcmsApmConfig.Cpu2Metric, module: String = "") {
        CacheHelper.encode(module + Cpu2MetricCache.windowMs, data.windowMs)
        CacheHelper.encode(module + Cpu2MetricCache.checkpointIntervalMs, data.checkpointIntervalMs)
        CacheHelper.encode(module + Cpu2MetricCache.maxDailyReports, data.maxDailyReports)
    }
}
