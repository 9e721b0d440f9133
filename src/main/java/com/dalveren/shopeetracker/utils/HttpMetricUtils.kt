package com.dalveren.shopeetracker.utils

import com.google.gson.annotations.SerializedName
import com.dalveren.monitor.network.model.EventData2
import com.dalveren.monitor.network.model.HttpMetricData
import kotlin.random.Random

/**
 * Which HTTP request metrics are logged: none while the monitor is off, a sample of them at
 * samplingRate (0 to 1), and only URLs that contain one of the patterns when patterns are given.
 */
object HttpMetricUtils {
    @Volatile
    var enabled = true

    @Volatile
    var samplingRate = 1.0

    @Volatile
    var patterns: List<String> = emptyList()

    fun shouldSkip(): Boolean = !enabled

    fun isHitHttpSamplingRate(): Boolean = Random.nextDouble() < samplingRate

    fun isPatternMatch(url: String): Boolean = patterns.isEmpty() || patterns.any { url.contains(it) }

    fun convertCronetToHttp(data: HttpMetricData): EventData2 = HttpData(data.url, data.method, data.statusCode, data.totalTime)

    private class HttpData(
        @SerializedName("url") val url: String?,
        @SerializedName("method") val method: String?,
        @SerializedName("status_code") val statusCode: Int,
        @SerializedName("total_time") val totalTime: Long
    ) : EventData2() {
        override fun getType(): Int = 2
    }
}
