package com.dalveren.app.imagepicker.addon

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.dalveren.addon.common.AddonResponses
import com.dalveren.addon.imagepicker.ImagePickerResult
import com.dalveren.addon.imagepicker.bridge.react.ImagePickerHelper
import com.dalveren.addon.imagepicker.proto.react.ImagePickerResponse
import com.dalveren.addon.imagepicker.proto.react.PickImageRequest
import com.dalveren.addon.imagepicker.proto.react.RecentImageRequest
import com.dalveren.react.sdk.activity.ActivityHelper
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import java.io.File
import java.io.FileOutputStream

/**
 * The app's image picker: picks images with the system's picker, takes photos with its camera
 * app, and copies what they hand back into the app's cache, whose files' paths JavaScript gets.
 */
class ImagePickerHandler : ImagePickerHelper.Factory {

    override fun create(activityHelper: ActivityHelper): ImagePickerHelper = Helper()

    private class Helper : ImagePickerHelper {
        /** The answer that waits for the picker or camera screen, by its request code. */
        private val waiting = HashMap<Int, PromiseResolver<ImagePickerResponse>>()

        /** The most images the current pick may hand back. */
        private var maxCount = Int.MAX_VALUE

        override val activityResultHandler = ImagePickerHelper.ActivityResultHandler { activity, requestCode, resultCode, data ->
            val resolver = waiting.remove(requestCode) ?: return@ActivityResultHandler
            val images = if (resultCode != Activity.RESULT_OK || data == null || activity == null) emptyList()
            else if (requestCode == REQUEST_TAKE_PHOTO) listOfNotNull(savePhoto(activity, data))
            else pickedUris(data).mapNotNull { copyToCache(activity, it) }
            resolver.resolve(ImagePickerResponse().apply {
                setCode(if (images.isEmpty()) 0 else 1)
                setImages(images)
            })
        }

        override fun pickImage(activity: Activity, request: PickImageRequest, resolver: PromiseResolver<ImagePickerResponse>) {
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, request.maxCount > 1)
            maxCount = request.maxCount
            waiting[REQUEST_PICK_IMAGE] = resolver
            activity.startActivityForResult(intent, REQUEST_PICK_IMAGE)
        }

        override fun takePhoto(activity: Activity, request: PickImageRequest, resolver: PromiseResolver<ImagePickerResponse>) {
            waiting[REQUEST_TAKE_PHOTO] = resolver
            activity.startActivityForResult(Intent("android.media.action.IMAGE_CAPTURE"), REQUEST_TAKE_PHOTO)
        }

        override suspend fun fetchRecentImages(activity: Activity, request: RecentImageRequest,
                                               resolver: PromiseResolver<AddonResponses<Any>>) {
            when (val result = RecentImageQuery(request.maxAgeSeconds, activity).query()) {
                is ImagePickerResult.Success -> resolver.resolve(AddonResponses.success<Any>(result.value))
                is ImagePickerResult.Failure -> resolver.resolve(AddonResponses.error<Any>(1, result.message))
            }
        }

        private fun pickedUris(data: Intent): List<Uri> {
            val clip = data.clipData ?: return listOfNotNull(data.data)
            return (0 until clip.itemCount).map { clip.getItemAt(it).uri }.take(maxCount.coerceAtLeast(1))
        }

        private fun copyToCache(activity: Activity, uri: Uri): String? = runCatching {
            val file = newFile(activity)
            activity.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            file.path
        }.getOrNull()

        /** The camera app hands back a small photo in the result's "data" extra. */
        private fun savePhoto(activity: Activity, data: Intent): String? {
            val photo = data.extras?.get("data") as? Bitmap ?: return null
            val file = newFile(activity)
            FileOutputStream(file).use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            return file.path
        }

        private fun newFile(activity: Activity): File =
            File(File(activity.cacheDir, "image_picker").apply { mkdirs() }, "${System.nanoTime()}.jpg")
    }

    companion object {
        const val REQUEST_PICK_IMAGE = 4101
        const val REQUEST_TAKE_PHOTO = 4102
    }
}
