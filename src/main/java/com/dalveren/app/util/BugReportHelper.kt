package com.dalveren.app.util

import java.util.concurrent.ConcurrentHashMap

/**
 * The tags that a bug report carries.
 */
object BugReportHelper {

    val tags = ConcurrentHashMap<String, String>()

    fun setTag(key: String, value: String) {
        tags[key] = value
    }
}
