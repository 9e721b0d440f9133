package com.dalveren.luban.common.model.portal

/**
 * The common part of every report sent to the APM portal: where and when it happened (the process,
 * page, user, app, device and session), in plain maps that serialize as JSON objects.
 */
open class PortalInfo {
    var context: Map<String, Any?>? = null
    var pageInfo: Map<String, Any?>? = null
    var projectPackages: List<String>? = null
    var user: Map<String, Any?>? = null
    var metaData: Map<String, Any?>? = null
    var app: Map<String, Any?>? = null
    var device: Map<String, Any?>? = null
    var breadcrumbs: List<String>? = null
    var session: Map<String, Any?>? = null
    var commonInfo: Map<String, Any?>? = null
    var eventType: String? = null
    var extra: Extra? = null

    /** One frame of a stack trace, Java or native. */
    data class StacktraceElement(
        val declaringClass: String,
        val methodName: String,
        val fileName: String?,
        val lineNumber: Int
    )

    /** Fields a report adds of its own. */
    class Extra {
        var data: Map<String, String> = emptyMap()
    }
}
