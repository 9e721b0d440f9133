package com.dalveren.monitor.network.model

/** The timing of one HTTP request as the network stack measured it. */
class HttpMetricData(
    val url: String?,
    val method: String? = null,
    val statusCode: Int = 0,
    val totalTime: Long = 0
)
