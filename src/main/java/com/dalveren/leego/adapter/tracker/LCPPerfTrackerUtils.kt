/*
 * The JavaScript side's marks for the largest-contentful-paint performance of a DRE page: when its
 * network requests started and ended, when it last updated, reserved marks and dimensions, by name.
 */
package com.dalveren.leego.adapter.tracker

import java.util.concurrent.ConcurrentHashMap

object LCPPerfTrackerUtils {
    val timestamps = ConcurrentHashMap<String, Long>()
    val dimensions = ConcurrentHashMap<String, String>()

    fun getCurrentTimeInMillis(): Long = System.currentTimeMillis()

    fun trackJSNetworkingStartTS(time: Long) {
        timestamps["jsNetworkingStart"] = time
    }

    fun trackJSNetworkingEndTS(time: Long) {
        timestamps["jsNetworkingEnd"] = time
    }

    fun trackJSLastUpdateTS(time: Long) {
        timestamps["jsLastUpdate"] = time
    }

    fun trackJSReservedValue(key: String, time: Long) {
        timestamps[key] = time
    }

    /** The module, version and version code of the DRE asset that the page runs. */
    fun trackModuleName(moduleName: String) {
        dimensions["moduleName"] = moduleName
    }

    fun trackDREVersion(version: String) {
        dimensions["dreVersion"] = version
    }

    fun trackDREVersionCode(versionCode: Int) {
        dimensions["dreVersionCode"] = versionCode.toString()
    }

    fun trackJSDimension(key: String, value: String?) {
        dimensions[key] = value ?: ""
    }

    /** When the UI manager began and ended updating a view (by the page's root tag and the view's ref). */
    fun trackUpdateStart(rootTag: Double, ref: String) {
        timestamps["updateStart:${rootTag.toLong()}:$ref"] = getCurrentTimeInMillis()
    }

    fun trackUpdateEnd(rootTag: Double, ref: String) {
        timestamps["updateEnd:${rootTag.toLong()}:$ref"] = getCurrentTimeInMillis()
    }

    /** When the page's root template was last set. */
    fun trackSetRootTemplateFinish() {
        timestamps["setRootTemplateFinish"] = getCurrentTimeInMillis()
    }
}
