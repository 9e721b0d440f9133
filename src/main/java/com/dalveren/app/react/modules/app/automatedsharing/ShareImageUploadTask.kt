/*
 * Runs on a worker thread to share a local image to Twitter. It reads the file, saves its bytes
 * through ImageManager, uploads the image, and posts it with the message. The resolver is settled
 * from the post callbacks or on upload failure. FeatureFlags2.imageUploadV2 picks between a
 * blocking upload that posts the returned URL and the module's fileUploader, which posts the saved
 * image id.
 */
package com.dalveren.app.react.modules.app.automatedsharing

import com.dalveren.app.manager.FileManager
import com.dalveren.app.manager.image.ImageManager
import com.dalveren.app.util.FeatureFlags2
import com.dalveren.app.util.file.FileUploadHelper
import com.dalveren.app.util.file.NoOpProgressListener
import com.dalveren.commonbase.network.upload.UploadResult
import com.dalveren.navigator.NavigatorResult
import com.dalveren.react.sdkv2.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdkv2.bridge.protocol.DataResponse
import java.io.File

class ShareImageUploadTask(private val shareHandler: AutomatedSharingModuleV2,
                           private val callback: PromiseResolver<DataResponse<NavigatorResult>>,
                           private val imageFile: File,
                           private val message: String): Runnable {
    override fun run() {
        if (FeatureFlags2.imageUploadV2.value) {
            // readBytes loads the whole file into memory and throws if it cannot be read.
            val bytes = imageFile.readBytes()
            val imageId = ImageManager.getInstance().saveImage(null, bytes, null)
            // Blocks until the upload returns, which is why this task runs through TaskExecutor.
            val result = FileUploadHelper.uploadBlocking(4227, FileManager.instance.getFilePath(imageId), -1L, NoOpProgressListener)
            if (result is UploadResult.UploadSuccess) {
                // Posts with the uploaded file's URL, not the local image id.
                shareHandler.twitterClient.postWithImage(message, result.url, {
                    callback.resolve(DataResponse.success())
                }, {
                    callback.resolve(DataResponse.error(it))
                })
            } else if (result is UploadResult.UploadFailure) {
                callback.resolve(DataResponse.error("upload failed"))
            }

        } else {
            val bytes = imageFile.readBytes()
            val imageId = ImageManager.getInstance().saveImage(null, bytes, null)
            // Without the flag, the image id goes to fileUploader and the same id is then passed
            // to postWithImage.
            shareHandler.fileUploader.upload(imageId)
            shareHandler.twitterClient.postWithImage(message, imageId, {
                callback.resolve(DataResponse.success())
            }, {
                callback.resolve(DataResponse.error(it))
            })
        }
    }
}
