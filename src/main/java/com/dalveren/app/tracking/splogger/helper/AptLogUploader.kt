package com.dalveren.app.tracking.splogger.helper

/**
 * Uploads the support log when the server asks for it with a push ("apt-upload"). The log server
 * can't be had here: the request is written to the support log, and the requests are kept.
 */
object AptLogUploader {
    @JvmField
    val requests = ArrayList<Map<String, String>>()

    fun upload(data: Map<String, String>) {
        requests.add(HashMap(data))
        SpLogger.log("support log upload requested: $data", null)
    }
}
