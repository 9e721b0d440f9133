/*
 * Reads and writes the two sample-interval fields of CcmsApmConfig.Cpu2Collection through
 * CacheHelper. Both load and save build each key as module followed by a key constant, with no
 * separator. Values written with one module string are therefore read back only by a load given
 * that same string.
 */
package com.dalveren.luban.ccms.caches.Cpu2Collection

import com.dalveren.luban.ccms.CacheHelper
import com.dalveren.luban.ccms.CcmsApmConfig

object Cpu2CollectionCache {
    val foregroundSampleIntervalMs = "Cpu2Collection_foregroundSampleIntervalMs"
    val backgroundSampleIntervalMs = "Cpu2Collection_backgroundSampleIntervalMs"

    fun load(module: String = ""): CcmsApmConfig.Cpu2Collection =
        CcmsApmConfig.Cpu2Collection().apply {
            this.foregroundSampleIntervalMs =
                CacheHelper.decodeLong(
                    module + Cpu2CollectionCache.foregroundSampleIntervalMs,
                    this.foregroundSampleIntervalMs,
                ) ?: 0L
            this.backgroundSampleIntervalMs =
                CacheHelper.decodeLong(
                    module + Cpu2CollectionCache.backgroundSampleIntervalMs,
                    this.backgroundSampleIntervalMs,
                ) ?: 0L
        }

    fun save(data: CcmsApmConfig.Cpu2Collection, module: String = "") {
        CacheHelper.encode(module + Cpu2CollectionCache.foregroundSampleIntervalMs, data.foregroundSampleIntervalMs)
        CacheHelper.encode(module + Cpu2CollectionCache.backgroundSampleIntervalMs, data.backgroundSampleIntervalMs)
    }
}
