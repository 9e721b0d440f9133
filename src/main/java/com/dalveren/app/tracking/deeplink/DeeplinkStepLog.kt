package com.dalveren.app.tracking.deeplink

/** Logs one deeplink step: the message followed by its value. */
object DeeplinkStepLog {
    @JvmStatic
    fun log(message: String, value: String?, logger: DeeplinkTraceLogger, tag: String) {
        logger.info(tag, message + value)
    }
}
