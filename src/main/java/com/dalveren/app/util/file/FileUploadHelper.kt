package com.dalveren.app.util.file

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.commonbase.network.upload.UploadResult
import com.dalveren.sz.picuploadsdk.PicUploadClient
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Uploads a file and blocks until the upload completes or [timeoutMillis] elapses.
 *
 * @param bizId Business ID of the upload.
 * @param filePath Path to the file to be uploaded.
 * @param timeoutMillis Timeout in milliseconds. Pass `-1` to wait without a time limit.
 * @param onProgress Progress callback.
 *
 * @return the upload result; a failure with code 4001 on timeout and -1 when interrupted.
 */
fun uploadBlocking(
    bizId: Int,
    filePath: String,
    timeoutMillis: Long,
    onProgress: (current: Long, total: Long) -> Unit
): UploadResult {
    var result: UploadResult? = null
    // Counted down once by the upload callback while the calling thread blocks below.
    val latch = CountDownLatch(1)

    PicUploadClient(ShopeeApplication.instance, bizId).upload(
        bizId,
        arrayOf(filePath),
        null,
        ProgressUploadCallback(
            { uploadResult ->
                result = uploadResult
                latch.countDown()
            },
            onProgress
        )
    )

    return try {
        if (timeoutMillis == -1L) {
            latch.await()
            // Non-null here, since the latch only opens after result is set.
            result!!
        } else {
            // await returns false when the time runs out; a late result is then never returned.
            val timedOut = !latch.await(timeoutMillis, TimeUnit.MILLISECONDS)
            if (timedOut) {
                UploadResult.UploadFailure(4001)
            } else {
                result!!
            }
        }
    } catch (_: InterruptedException) {
        UploadResult.UploadFailure(-1)
    }
}
