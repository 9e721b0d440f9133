package com.dalveren.luban.module.power.upload.retry

/** The power reports whose upload is to be tried again. */
class RetryData {
    /** A report file not yet delivered: its type, key and where its zip lies. */
    data class RetryRecord(val type: String, val reportKey: String, val filePath: String)
}
