/*
 * Runs as a Runnable that stores an image and posts it with text to Twitter, settling the promise
 * through the callbacks passed to postWithImage. A feature flag decides the route: either the file
 * is uploaded first and its returned URL is posted, or the stored local path is handed to the
 * helper's file uploader and posted as is.
 */
package com.dalveren.app.react.modules.app.automatedsharing

import com.dalveren.app.manager.FileManager
import com.dalveren.app.manager.image.ImageManager
import com.dalveren.app.util.FeatureFlagConfig
import com.dalveren.app.util.file.uploadBlocking
import com.dalveren.app.util.file.NoOpProgressListener
import com.dalveren.commonbase.network.upload.UploadResult
import com.dalveren.navigator.NavigatorResult
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import java.io.File

class ImageShareTask(
    val helper: AutomatedSharingModule,
    val promise: PromiseResolver<DataResponse<NavigatorResult>>,
    val imageFile: File,
    val text: String
) : Runnable {
    override fun run() {
        val useFileShopee = FeatureFlagConfig.fileShopee.value
        // Stores the file's bytes and returns a local path; readBytes loads the whole file into
        // memory.
        val fileLocalPath = ImageManager.getInstance().uploadImage(
            null,
            imageFile.readBytes(),
            null
        )
        if (useFileShopee) {
            val imageFilePath = FileManager.instance.resolve(fileLocalPath)
            // Waits for the upload to finish, and the result then decides between posting and an
            // error reply.
            val result = uploadBlocking(
                4227,
                imageFilePath,
                -1L,
                NoOpProgressListener
            )
            when (result) {
                is UploadResult.UploadSuccess -> helper.twitterClient.postWithImage(
                    text,
                    result.url,
                    ResolveSuccessCallback(promise),
                    ResolveErrorCallback(promise)
                )
                is UploadResult.UploadFailure -> promise.resolve(
                    DataResponse.error("upload failed")
                )
            }
        } else {
            // The local path itself is posted as the image URL.
            val imageUrl = fileLocalPath
            helper.fileUploader.upload(imageUrl)
            helper.twitterClient.postWithImage(
                text,
                imageUrl,
                ResolveSuccessAction(promise),
                ResolveErrorAction(promise)
            )
        }
    }
}
