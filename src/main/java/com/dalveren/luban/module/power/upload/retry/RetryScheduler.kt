package com.dalveren.luban.module.power.upload.retry

import com.dalveren.luban.module.power.upload.LogUploader
import com.dalveren.luban.module.power.upload.UploadMode
import java.io.File

object RetryScheduler {
    /** Uploads again each kept report whose file is still there, and forgets those whose is not. */
    fun checkPendingFiles() {
        for (record in RetryManager.records()) {
            if (File(record.filePath).isFile) {
                LogUploader.uploadReport(UploadMode.retry, record.type, record.reportKey, record.filePath)
            } else {
                RetryManager.removeRecord(record.reportKey)
            }
        }
    }
}
