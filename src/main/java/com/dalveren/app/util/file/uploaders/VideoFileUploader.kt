/*
 * Uploads the MP4 named by baseName synchronously through FeedVideoUploader. A listener delivers
 * the outcome into a one-slot queue, and the calling thread blocks on it for up to ten minutes.
 * Code 1 maps to Success with the message and any other code to Error. The instance registers
 * itself with the app component at construction.
 */
package com.dalveren.app.util.file.uploaders

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.FileManager
import com.dalveren.app.util.file.FileUploader2
import com.dalveren.core.filestorage.FileStorage
import com.dalveren.video.feedvideolibrary.FeedVideoUploader
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class VideoFileUploader(
    private val baseName: String
) : FileUploader2 {

    init {
        ShopeeApplication.get().appComponent.registerFileUploader(this)
    }

    @Inject
    lateinit var fileStorage: FileStorage

    override fun upload(): FileUploader2.Result {
        // The name is baseName plus ".mp4" passed through FileManager.storageFileName, looked up
        // in FileManager.mediaDirectory.
        val fileName = FileManager.storageFileName("$baseName.mp4")
        val videoFile = fileStorage.getFile(
            fileName,
            FileManager.mediaDirectory
        )
        if (!videoFile.exists()) {
            return FileUploader2.Result.Error(272, false)
        }
        val queue = ArrayBlockingQueue<UploadResult>(1)
        FeedVideoUploader(ShopeeApplication.get())
            .upload(
                133,
                videoFile.absolutePath,
                null,
                null,
                null,
                VideoUploadListener(queue)
            )
        // A timeout or an interruption both become code 2; other exceptions from poll propagate.
        val uploadResult = try {
            queue.poll(10, TimeUnit.MINUTES) ?: UploadResult(2)
        } catch (ignored: InterruptedException) {
            UploadResult(2)
        }
        return if (uploadResult.code == 1) {
            FileUploader2.Result.Success(uploadResult.message)
        } else {
            // The flag is true for every code except 272, which is also returned for a missing
            // file.
            FileUploader2.Result.Error(
                uploadResult.code,
                uploadResult.code != 272
            )
        }
    }

    class UploadResult(val code: Int, val message: String = "")
}
