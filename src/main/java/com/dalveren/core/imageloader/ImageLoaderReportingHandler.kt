package com.dalveren.core.imageloader

/** Where the image loader reports an exception that it lived through. */
interface ImageLoaderReportingHandler {
    fun reportException(e: Throwable)
}
