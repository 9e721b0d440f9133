/*
 * Uploads one picture synchronously. It resolves the path from the picture type and sends the file
 * through PicUploadClient with a listener that delivers the outcome into a one-slot queue. It then
 * blocks on that queue. Code 1 becomes Success carrying the message; every other code becomes
 * Error.
 */
package com.dalveren.app.util.file.uploaders

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.FileManager
import com.dalveren.app.util.file.FileUploader2
import com.dalveren.sz.picuploadsdk.PicUploadClient
import java.io.File
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

class ImageFileUploader(
    private val filePath: String,
    private val pictureType: Int = 0,
    private val compress: Boolean
) : FileUploader2 {

    override fun upload(): FileUploader2.Result {
        val fullPath = FileManager.getFilePath(pictureType, filePath)
        val imageFile = File(fullPath)
        if (!imageFile.exists()) {
            return FileUploader2.Result.Error(272, false)
        }
        val queue = ArrayBlockingQueue<UploadResult>(1)
        // Picture type 0 uses business ID 4231; every other type uses 4212.
        val bizId = if (pictureType == 0) 4231 else 4212
        PicUploadClient(ShopeeApplication.get(), bizId).upload(
            bizId,
            arrayOf(imageFile.absolutePath),
            null,
            QueueUploadListener(queue)
        )
        // Blocks up to five minutes; a timeout (poll returns null) or any exception from poll
        // becomes code 2.
        val uploadResult = runCatching { queue.poll(5, TimeUnit.MINUTES) }.getOrNull() ?: UploadResult(2)
        return if (uploadResult.code == 1) {
            FileUploader2.Result.Success(uploadResult.message)
        } else {
            // The flag is true for every code except 272, the same code returned for a missing
            // file.
            FileUploader2.Result.Error(
                uploadResult.code,
                uploadResult.code != 272
            )
        }
    }

    class UploadResult(val code: Int, val message: String = "")
}
