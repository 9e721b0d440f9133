/*
 * Stores the BlockMonitor section of CcmsApmConfig as flat key-value entries through CacheHelper
 * and rebuilds it from them. Every key is a caller-given prefix followed by one of the
 * BlockMonitor_ constants, so save and load only meet when both get the same prefix. Each method
 * first lets ShPerfA or ShPerfB take the call when perfEntry allows it, returning early. Otherwise
 * both walk the fields in the same order. The white list is the only field spread over several
 * keys.
 */
package com.dalveren.luban.ccms

import com.appsflyer.internal.interfaces.IAFz3z
import com.dalveren.perf.ShPerfA
import com.dalveren.perf.ShPerfB

object BlockMonitorCache {

    @JvmField
    var perfEntry: IAFz3z? = null

    val sampleRate = "BlockMonitor_sampleRate"
    val attributeSampleRate = "BlockMonitor_attributeSampleRate"
    val inputSampleRate = "BlockMonitor_inputSampleRate"
    val uiLagThreshold = "BlockMonitor_uiLagThreshold"
    val uiLagStackThreshold = "BlockMonitor_uiLagStackThreshold"
    val sampleWhiteList = "BlockMonitor_sampleWhiteList"
    val extraSampleRate = "BlockMonitor_extraSampleRate"
    val extraMaxSize = "BlockMonitor_extraMaxSize"

    /**
     * Builds a fresh BlockMonitor and overwrites each field from the cache, passing that field's
     * initial value as the default. A null decode result becomes 0, not that default. When ShPerfA
     * reports on, its result is returned and the cache is never read.
     */
    fun load(prefix: String = ""): CcmsApmConfig.BlockMonitor {
        val model = ShPerfA.perf(arrayOf(prefix), this, perfEntry, false, 158547, arrayOf(String::class.java), CcmsApmConfig.BlockMonitor::class.java)
        if (model.on) {
            return model.result as CcmsApmConfig.BlockMonitor
        }
        val blockMonitor = CcmsApmConfig.BlockMonitor()
        blockMonitor.sampleRate = CacheHelper.decodeInt("$prefix$sampleRate", blockMonitor.sampleRate) ?: 0
        blockMonitor.attributeSampleRate = CacheHelper.decodeInt("$prefix$attributeSampleRate", blockMonitor.attributeSampleRate) ?: 0
        blockMonitor.inputSampleRate = CacheHelper.decodeInt("$prefix$inputSampleRate", blockMonitor.inputSampleRate) ?: 0
        blockMonitor.uiLagThreshold = CacheHelper.decodeLong("$prefix$uiLagThreshold", blockMonitor.uiLagThreshold) ?: 0L
        blockMonitor.uiLagStackThreshold = CacheHelper.decodeLong("$prefix$uiLagStackThreshold", blockMonitor.uiLagStackThreshold) ?: 0L
        // The white list is stored as its size followed by one indexed key per entry.
        val list = mutableListOf<String>()
        // Only the stored count is read, so indexed keys left over from an earlier, longer list
        // are ignored. With no count stored, the loop runs zero times and the list is empty.
        // Example: with prefix "" and a count of 2, it reads "_BlockMonitor_sampleWhiteList_0" and
        // "_BlockMonitor_sampleWhiteList_1", and a missing entry becomes an empty string.
        for (i in 0 until (CacheHelper.decodeInt("$prefix$sampleWhiteList", 0) ?: 0)) {
            list.add(CacheHelper.decodeString("${prefix}_${sampleWhiteList}_$i", "") ?: "")
        }
        blockMonitor.sampleWhiteList = list
        blockMonitor.extraSampleRate = CacheHelper.decodeInt("$prefix$extraSampleRate", blockMonitor.extraSampleRate) ?: 0
        blockMonitor.extraMaxSize = CacheHelper.decodeInt("$prefix$extraMaxSize", blockMonitor.extraMaxSize) ?: 0
        return blockMonitor
    }

    /**
     * Writes each field under the same keys load reads. If perfEntry is set and the first element
     * returned by ShPerfB is true, nothing is written.
     */
    fun save(blockMonitor: CcmsApmConfig.BlockMonitor, prefix: String = "") {
        if (perfEntry != null && ShPerfB.perf(arrayOf(blockMonitor, prefix), this, perfEntry, false, 158545, arrayOf(CcmsApmConfig.BlockMonitor::class.java, String::class.java), Void.TYPE)[0] as Boolean) {
            return
        }
        CacheHelper.encode("$prefix$sampleRate", blockMonitor.sampleRate)
        CacheHelper.encode("$prefix$attributeSampleRate", blockMonitor.attributeSampleRate)
        CacheHelper.encode("$prefix$inputSampleRate", blockMonitor.inputSampleRate)
        CacheHelper.encode("$prefix$uiLagThreshold", blockMonitor.uiLagThreshold)
        CacheHelper.encode("$prefix$uiLagStackThreshold", blockMonitor.uiLagStackThreshold)
        // A null white list is stored as size 0 with no entries, so load later gives back an empty
        // list rather than null.
        val whiteListSize = blockMonitor.sampleWhiteList?.size?: 0
        CacheHelper.encode("$prefix$sampleWhiteList", whiteListSize)
        // Entry keys put an underscore between the prefix and the name, unlike the size key and
        // the scalar keys. load builds them the same way, so the two formats must change together.
        blockMonitor.sampleWhiteList?.forEachIndexed { index, item ->
            CacheHelper.encode("${prefix}_${sampleWhiteList}_$index", item)
        }
        CacheHelper.encode("$prefix$extraSampleRate", blockMonitor.extraSampleRate)
        CacheHelper.encode("$prefix$extraMaxSize", blockMonitor.extraMaxSize)
    }
}
