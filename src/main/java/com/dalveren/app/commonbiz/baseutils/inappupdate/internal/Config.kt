/*
 * Holds an in-app update configuration that Gson fills from the annotated JSON keys, using the
 * defaults for absent keys. Derived getters turn its raw strings into comparable values: a numeric
 * target version code from AppInfoProvider, and an inclusive start-to-end window checked against
 * the current clock.
 */
package com.dalveren.app.commonbiz.baseutils.inappupdate.internal

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalveren.app.infra.utils.AppInfoProvider
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

@Keep
data class Config(
    @SerializedName("enabled") val enabled: Boolean = false,
    @SerializedName("platform") val platform: String? = null,
    @SerializedName("targetVersion") val targetVersion: String? = null,
    @SerializedName("minimumSystemVersion") val minimumSystemVersion: String? = null,
    @SerializedName("updateUrl") val updateUrl: String? = null,
    @SerializedName("cooldownShort") val cooldownShort: Long = 0,
    @SerializedName("cooldownLong") val cooldownLong: Long = 0,
    @SerializedName("cancelCountThreshold") val cancelCountThreshold: Int = 0,
    @SerializedName("startTime") val startTime: String? = null,
    @SerializedName("endTime") val endTime: String? = null,
) {

    /**
     * Returns null for null input or for text not matching TIME_FORMAT, where Z expects a numeric
     * zone such as +0800; each call builds its own formatter, so no SimpleDateFormat instance is
     * shared.
     */
    private fun parseTime(timeStr: String?): Long? {
        return timeStr?.let {
            try {
                val format = SimpleDateFormat(TIME_FORMAT, Locale.US)
                format.parse(it)?.time
            } catch (e: ParseException) {
                null
            }
        }
    }

    // The part of targetVersion before '@' is resolved to a numeric version code.
    val targetVersionCode: Int?
        get() = runCatching {
            // This return exits the getter with null when no provider is available, and
            // runCatching turns any exception from splitting or conversion into null as well.
            val appInfoProvider = AppInfoProvider.get() ?: return null
            // For example, 3.5.1@beta becomes 3.5.1, while a null targetVersion sends an empty
            // string to getVersionCode.
            val version = targetVersion?.split("@")?.get(0) ?: ""
            appInfoProvider.getVersionCode(version)?.toInt()
        }.getOrNull()

    val isWithinActivePeriod: Boolean
        get() {
            // A missing or unparseable bound makes the config inactive, and both ends of the
            // window count as inside it.
            val startTimestamp = parseTime(startTime) ?: return false
            val endTimestamp = parseTime(endTime) ?: return false
            val currentTimestamp = System.currentTimeMillis()
            return startTimestamp <= currentTimestamp && currentTimestamp <= endTimestamp
        }

    companion object {
        private const val TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ"
    }
}
