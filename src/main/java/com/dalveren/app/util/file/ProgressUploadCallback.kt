package com.dalveren.app.util.file

import com.dalveren.commonbase.network.upload.UploadResult
import com.dalveren.sz.picuploadsdk.PicUploadClient

/** Hands an upload's progress to onProgress and its result to onResult. */
class ProgressUploadCallback(
    private val onResult: (UploadResult) -> Unit,
    private val onProgress: (current: Long, total: Long) -> Unit
) : PicUploadClient.Callback {

    override fun onProgress(current: Long, total: Long) = onProgress.invoke(current, total)

    override fun onSuccess(url: String) = onResult(UploadResult.UploadSuccess(url))

    override fun onFailure(code: Int) = onResult(UploadResult.UploadFailure(code))
}
