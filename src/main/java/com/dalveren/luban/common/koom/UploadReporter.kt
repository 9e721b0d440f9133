package com.dalveren.luban.common.koom

import com.dalveren.luban.base.logger.LLog

/** Reports how each upload ended, by its report key. */
class UploadReporter {
    fun reportSuccess(reportKey: String) {
        LLog.i("UploadReporter", "upload succeeded, reportKey=$reportKey")
    }

    fun reportFail(failCode: Int, reportKey: String) {
        LLog.w("UploadReporter", "upload failed, code=$failCode, reportKey=$reportKey")
    }
}
