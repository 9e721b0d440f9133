package com.dalveren.commonbase.network.upload

/** How an upload ended: the uploaded file's URL, or the error code. */
sealed class UploadResult {
    class UploadSuccess(val url: String) : UploadResult()

    class UploadFailure(val code: Int) : UploadResult()
}
