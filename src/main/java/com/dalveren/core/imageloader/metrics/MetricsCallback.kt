package com.dalveren.core.imageloader.metrics

/** Receives a request's metrics JSON when its load ends. */
fun interface MetricsCallback {
    fun onMetrics(metricsJson: String?)
}
