package com.dalveren.luban.common.utils.net

import com.dalveren.luban.common.reporter.ReportResult

object ResponseCodeMapper {
    /** 2xx is delivered; a timeout, throttling or server error is worth a retry; the rest fails. */
    fun toReportResult(code: Int): ReportResult = when (code) {
        in 200..299 -> ReportResult.DELIVERED
        408, 429, in 500..599 -> ReportResult.UNDELIVERED
        else -> ReportResult.FAILURE
    }
}
