package com.dalveren.luban.common.koom

/** Hears how the uploads of a report key go. */
interface UploadCallback {
    fun onUploadStart(reportKey: String)

    fun onUploadSuccess(reportKey: String)

    fun onUploadFail(failCode: Int, reportKey: String)
}
