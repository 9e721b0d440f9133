/*
 * Sends diagnostic reports to the APM reporter, either directly or as tasks on LubanThreadPool.
 * Only the task-based reports are gated by reportEnabled, which ReportEnabledProvider reads once
 * from StabilityConfig. reportException and trackEvent are sent whatever that switch says.
 * reportUnexpectedUsage, trackEvent and reportLogic wrap their bodies in runCatching, so failures
 * there never reach the caller. bundleToMap flattens Bundles into string maps for such reports.
 */
package com.dalveren.app.sra

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.dalveren.app.apm.ApmReporter
import com.dalveren.app.stability.StabilityConfig
import com.dalveren.app.web.WebRegister
import com.dalveren.luban.common.utils.page.PageTracker
import com.dalveren.luban.threads.LubanThreadPool

object SraReporter {

    /**
     * Evaluated on first access only. The value is then fixed for this object's lifetime, so later
     * config changes are not seen.
     */
    private val reportEnabled: Boolean by lazy(ReportEnabledProvider)

    fun reportUnexpectedUsage(args: Intent?, source: String) {
        runCatching {
            val reason = PageTracker.getInstance().getCurrentPage()
            // runCatching is inline, so this return leaves reportUnexpectedUsage itself. The
            // current page is still looked up when reporting is off.
            if (!reportEnabled) return
            // The Throwable is built on the calling thread, so its stack trace records the caller
            // rather than the pool thread that runs the task.
            val ex = Throwable("Sra:unexpected business usage")
            LubanThreadPool.execute(UnexpectedUsageReportTask(args, source, reason, ex))
        }
    }

    fun reportException(code: String?, msg: String?, exception: Throwable?, extraInfo: Map<String, String>?) {
        // code and msg go under the fixed keys type and from. An extra entry with either key
        // replaces them.
        val seqNumbers: MutableMap<String, String?> = mutableMapOf("type" to code, "from" to msg)
        extraInfo?.keys?.forEach { key ->
            val value = extraInfo[key]
            if (value != null) {
                when {
                    // Values of 2048 characters or more are cut to their first 2047; for example,
                    // a 3000-character value keeps 2047. Null values are dropped.
                    value.length >= 2048 -> {
                        seqNumbers[key] = value.substring(0, 2047)
                    }
                    else -> {
                        seqNumbers[key] = value
                    }
                }
            }
        }
        ApmReporter.getNonFatalRecorder().reportWithCode("00000619", exception, seqNumbers)
    }

    fun trackEvent(loginType: String?,currentPage:String?,info:String?){
        runCatching {
            // Nothing is sent when newEvent returns null. Values are added in the fixed order
            // login type, page, info.
            ApmReporter.getInstance().getCustomApi().newEvent(9255)?.let { event ->
                event.addValue(loginType)
                event.addValue(currentPage)
                event.addValue(info)
                event.report()
            }
        }
    }

    /**
     * Converts each entry to a string: scalars via toString, null as "null", and nested Bundles,
     * arrays and lists as JSON built with WebRegister.gson. Bundles are recursed into at any
     * depth.
     */
    fun bundleToMap(bundle: Bundle): Map<String, String> {
        val argMap = mutableMapOf<String, String>()
        for (key in bundle.keySet()) {
            val value = bundle.get(key)
            val valueStr = when {
                value == null -> "null"
                value is String -> value
                value is Int || value is Long || value is Double || value is Float || value is Boolean -> {
                    value.toString()
                }
                // This branch must stay before the Parcelable one. Bundle is itself Parcelable and
                // would otherwise be reduced to its class name.
                value is Bundle -> {
                    WebRegister.gson.toJson(bundleToMap(value))
                }
                value is Array<*> -> {
                    WebRegister.gson.toJson(
                        value.map { item ->
                            when (item) {
                                is Bundle -> {
                                    // Bundle items stay maps, so they serialize as nested JSON
                                    // objects inside the array. Other items become strings.
                                    bundleToMap(item)
                                }
                                else -> {
                                    item?.toString()
                                }
                            }
                        }
                    )
                }
                value is List<*> -> {
                    WebRegister.gson.toJson(
                        value.map { item ->
                            when (item) {
                                is Bundle -> {
                                    bundleToMap(item)
                                }
                                else -> {
                                    item?.toString()
                                }
                            }
                        }
                    )
                }
                value is Parcelable -> {
                    // Parcelables are reported by simple class name only, so their contents are
                    // left out.
                    value::class.java.simpleName
                }
                else -> {
                    value.toString()
                }
            }
            argMap[key] = valueStr
        }
        return argMap
    }

    private object ReportEnabledProvider : () -> Boolean {
        override fun invoke(): Boolean {
            return StabilityConfig.getBoolean("report_offline", "shopee_sra-android", null, true)
        }
    }

    fun reportLogic(name: String, params: Map<String, String>) {
        runCatching {
            if (!reportEnabled) return
            // Gated by the same cached switch. The params map is handed to the task under the
            // logic type.
            LubanThreadPool.execute(SraReportTask("logic",name,params))
        }
    }
}
