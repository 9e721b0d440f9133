package com.dalveren.luban.common.reporter

import com.dalveren.luban.common.model.UploadParam

/** Sends reports; gives the result with a word on it. */
abstract class Reporter {
    abstract suspend fun report(info: UploadParam?, retryCount: Int): Pair<ReportResult, String>
}
