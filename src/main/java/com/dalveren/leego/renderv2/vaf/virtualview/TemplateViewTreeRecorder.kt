/*
 * Counts per page how often each template's view tree is requested and how long its first creation
 * took, ranks templates by count times cost, and saves the top ones to MMKV as a comma-joined
 * "type|count" string under the page key. A data-version string is built from the context's bundle
 * name, bundle version and version code, and it is stored alongside that list. getPrefillTemplates
 * returns the saved list only when the stored version is non-empty and matches the current
 * context. Recording calls must come before updateResult, which writes nothing until both maps
 * hold entries and a version has been captured.
 */
package com.dalveren.leego.renderv2.vaf.virtualview

import com.dalveren.app.ui.chat2.ErrorLogger
import com.dalveren.leego.dre.base.debug.DREDebugUtil
import com.dalveren.leego.renderv2.vaf.framework.VafContext
import com.tencent.mmkv.MMKV
import java.util.concurrent.ConcurrentHashMap

/**
 * 针对特定的页面，记录该页面 Prefill 累积使用过的模板及使用次数，并基于数据版本进行存储
 *
 * - 数据版本不变，取到上一次记录的结果
 * - 数据版本变化：暂停预缓存，直到 updateResult 写入新版本的统计结果
 */
class TemplateViewTreeRecorder(val pageKey: String?) {

    /**
     * Per-template request counts, each held at or below MAX_PREFILL_VIEW_TREE_COUNT by
     * onGetViewTreeForTemplate.
     */
    private val usedCounts by lazy {
        ConcurrentHashMap<String, Int>()
    }

    /**
     * Milliseconds taken by the first recorded creation of each template; later creations never
     * overwrite it.
     */
    private val costTimes by lazy {
        ConcurrentHashMap<String, Long>()
    }

    /**
     * Cached ranked list, cleared whenever the version check fails so that a later matching check
     * reads storage again.
     */
    private var currentResult: List<Pair<String, Int>>? = null

    /**
     * Version taken from the first creation call with a non-null context; updateResult saves this
     * one.
     */
    @Volatile
    private var recordingDataVersion: String? = null

    private fun computeDataVersionStr(context: VafContext?): String? {
        if (context == null) return null
        return "${context.dreBundleName}-${context.bundleVersion}-${context.dreVersionCode}"
    }

    private fun checkDataVersion(context: VafContext): Boolean {
        val pageKey = pageKey ?: return false
        val targetVersionStr = computeDataVersionStr(context)
        val savedVersionStr = readDataVersion(pageKey)
        // An empty saved version means nothing was written yet, and a null target never equals a
        // non-empty string, so both cases disable prefill.
        val result = savedVersionStr.isNotEmpty() && savedVersionStr == targetVersionStr
        if (!result) {
            log("Data Version Changed, Stop Prefill until New Info Updated.",
                "Target: ${targetVersionStr}, Saved: ${savedVersionStr}")
        }
        return result
    }

    // region Load Data

    fun getPrefillTemplates(vafContext: VafContext): List<Pair<String, Int>> {
        val accessible = checkDataVersion(vafContext)
        return if (!accessible) {
            currentResult = null
            return emptyList()
        } else {
            // Storage is read once and the result is reused until a failed check clears it.
            currentResult ?: readResult().also { currentResult = it }
        }
    }

    // endregion

    // region Record

    fun onGetViewTreeForTemplate(type: String) {
        val times = usedCounts.getOrPut(type) { 0 }
        // With a cap of 6, a template requested ten times still counts as 6, which limits how far
        // frequency alone can lift it.
        if (times < MAX_PREFILL_VIEW_TREE_COUNT) {
            usedCounts[type] = times + 1
        }
    }

    fun onPerformViewTreeCreationForTemplate(type: String, startTimeMillis: Long, context: VafContext?) {
        if (!costTimes.containsKey(type)) {
            val costMillis = System.currentTimeMillis() - startTimeMillis
            costTimes[type] = costMillis
        }
        // Only the first version seen is kept, even if later contexts report a different one.
        if (recordingDataVersion == null) {
            recordingDataVersion = computeDataVersionStr(context)
        }
    }

    fun updateResult() {
        val version = recordingDataVersion
        val pageKey = pageKey
        if (pageKey != null && version != null) {
            if (usedCounts.isNotEmpty() && costTimes.isNotEmpty()) {
                try {
                    // Score is cost times count: A used 3 times at 40 ms scores 120 and B used 6
                    // times at 15 ms scores 90, so A ranks first. A missing cost scores 0, and
                    // only the top three are kept.
                    val result = usedCounts.toList().sortedByDescending {
                        (costTimes[it.first] ?: 0L) * it.second
                    }.take(MAX_PREFILL_TOP_COST_TEMPLATES)
                    currentResult = result
                    log("Update Current Result", result)
                    saveDataVersion(pageKey, version)
                    val saved = result.joinToString(separator = ",") {
                        "${it.first}|${it.second}"
                    }
                    saveToMMKV(pageKey, saved)
                    log("Save ResultToMMKV, DataVersion: ${version}", saved)
                } catch (e: Throwable) {
                    ErrorLogger.e(e)
                }
            }
        }
    }

    private fun readResult(): List<Pair<String, Int>> {
        val pageKey = pageKey ?: return emptyList()
        val saved = readFromMMKV(pageKey)
        if (saved.isEmpty()) {
            return emptyList()
        } else {
            try {
                val parts = saved.split(",")
                return parts.map {
                    it.split("|").let { parts ->
                        if (parts.size == 2) {
                            // A non-numeric count becomes 0 and the filter drops it, and so does
                            // any entry without exactly one separator.
                            parts[0] to (parts[1].toIntOrNull() ?: 0)
                        } else {
                            "" to 0
                        }
                    }
                }.filter {
                    it.first.isNotEmpty() && it.second > 0
                }.also {
                    log("Read ResultFromMMKV", it)
                }
            } catch (e: Throwable) {
                return emptyList()
            }
        }
    }

    private fun log(msg: String, data: Any?) {
        if (DREDebugUtil.enable) {
            // Only formats the data when debugging is enabled; nothing is written out
            data.toString()
        }
    }

    // endregion

    companion object {

        private const val TAG = "DRETemplateTreeRecord"
        private const val SAVED_MMKV_KEY = "dre_template_view_tree_record"
        private const val DATA_VERSION_PREFIX = "template_info_data_version_"

        /**
         * Shared lazily opened store; if opening fails, the error is logged, every read returns ""
         * and writes are skipped.
         */
        private val mmkv: MMKV? by lazy {
            try {
                MMKV.mmkvWithID(SAVED_MMKV_KEY)
            } catch (e: Throwable) {
                ErrorLogger.e(e)
                null
            }
        }

        /**
         * Cap is 12 when prefill runs in one-shot mode, otherwise 6.
         */
        private val MAX_PREFILL_VIEW_TREE_COUNT = if (ViewPoolPrefill.prefillTemplatesOneShot) 12 else 6

        private const val MAX_PREFILL_TOP_COST_TEMPLATES = 3

        // region Save Data

        private fun readDataVersion(key: String): String = readFromMMKV("$DATA_VERSION_PREFIX$key")

        private fun saveDataVersion(key: String, value: String) = saveToMMKV("$DATA_VERSION_PREFIX$key", value)

        private fun readFromMMKV(key: String): String {
            return mmkv?.getString(key, "") ?: ""
        }

        private fun saveToMMKV(key: String, value: String) {
            mmkv?.putString(key, value)
        }

        // endregion
    }
}
