package com.dalveren.core.imageloader

/** Also hears each step with the load's metrics, when the request knows its original source. */
interface ImagePerformanceEventListenerV2 : ImagePerformanceEventListener {
    fun onRequestStart(event: ImagePerformanceEventV2)

    fun onDownloadStarted(event: ImagePerformanceEventV2)

    fun onDownloadSuccess(event: ImagePerformanceEventV2)

    fun onDownloadFailed(event: ImagePerformanceEventV2)

    fun onRequestEnd(event: ImagePerformanceEventV2)
}
