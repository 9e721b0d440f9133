/*
 * Collects item bind timings and, when the experiment flag read once at first use equals "on",
 * attaches them to FPS reports for the page "Homepage". appendToFpsInfo copies and empties
 * pendingEntries under the object's lock, then stores a JSON object holding a homeBindPerf array
 * of itemType/itemBind pairs as the report's extraInfo.
 */
package com.dalveren.app.ui.home.native_home.engine.bindperf

import com.dalveren.app.ui.home.native_home.experiment.NativeHomeExperiment
import com.dalveren.luban.module.fps.data.FpsInfo
import org.json.JSONArray
import org.json.JSONObject

object HomeBindPerfReporter {

    @JvmField
    val reportEnabled = NativeHomeExperiment.getExperimentValue(
        "home_bind_perf_report",
        "shopee_performance-android"
    ) == "on"

    // filled by the item binders, drained on each FPS report
    @JvmField
    val pendingEntries = ArrayList<BindPerfEntry>()

    fun appendToFpsInfo(page: String?, info: FpsInfo) {
        if (!reportEnabled) return
        if (page != "Homepage") return
        // Any exception while building the JSON is swallowed by runCatching, and extraInfo keeps
        // its previous value.
        runCatching {
            val entries: List<BindPerfEntry>
            synchronized(this) {
                entries = ArrayList(pendingEntries)
                pendingEntries.clear()
            }
            val jsonArr =
                JSONArray(entries.map { JSONObject().apply { put("itemType", it.itemType); put("itemBind", it.itemBind) } })
            info.extraInfo = JSONObject().apply { put("homeBindPerf", jsonArr) }.toString()
        }
    }
}
