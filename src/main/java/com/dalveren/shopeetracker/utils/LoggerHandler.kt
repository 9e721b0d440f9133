package com.dalveren.shopeetracker.utils

/** Where the tracking SDK writes its own log lines. */
fun interface LoggerHandler {
    fun info(message: String)
}
