package com.dalveren.core.imageloader

/** Hears the steps of the image loads. */
interface ImagePerformanceEventListener {
    fun onRequestStart(event: ImagePerformanceEvent)

    fun onDownloadStarted(event: ImagePerformanceEvent)

    fun onDownloadSuccess(event: ImagePerformanceEvent)

    fun onDownloadFailed(event: ImagePerformanceEvent)

    fun onRequestEnd(event: ImagePerformanceEvent)
}
