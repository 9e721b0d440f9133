package com.dalveren.luban.common.reporter

/**
 * How a report went: delivered; undelivered, when the server could not be reached or asked to
 * retry; failure, when it refused the report or there was nothing to send.
 */
enum class ReportResult {
    DELIVERED,
    UNDELIVERED,
    FAILURE
}

/** The result of an upload, under the name the file uploads use. */
typealias ResultWrapper = ReportResult
