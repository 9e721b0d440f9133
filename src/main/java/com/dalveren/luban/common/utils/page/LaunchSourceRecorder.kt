package com.dalveren.luban.common.utils.page

/** Where the app was launched from (a notification, a deeplink), recorded once a launch. */
object LaunchSourceRecorder {
    @JvmField
    var sourceRecorded = false

    var source: String? = null
    var url: String? = null

    @JvmStatic
    fun record(source: String, url: String) {
        this.source = source
        this.url = url
        sourceRecorded = true
    }
}
