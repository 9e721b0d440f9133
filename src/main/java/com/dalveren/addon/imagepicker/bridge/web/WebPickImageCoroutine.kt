/*
 * Checks a web pick-image request, runs the image picker, and for each picked image loads a
 * bitmap, saves it, and saves a resized thumbnail. It then resolves the module's web promise with
 * the saved file names and the thumbnail paths. The promise is read once from the bridge context;
 * if it is null, nothing is resolved on any path. No path rejects the promise: the outcomes that
 * are not a full success resolve an empty response instead.
 */
package com.dalveren.addon.imagepicker.bridge.web

import android.app.Activity
import android.net.Uri
import android.widget.Toast
import com.dalveren.addon.imagepicker.BitmapEncoder
import com.dalveren.addon.imagepicker.PickImageResult
import com.dalveren.addon.imagepicker.RequestMapper
import com.dalveren.addon.imagepicker.proto.web.PickImageRequest
import com.dalveren.addon.imagepicker.proto.web.PickImageResponse
import com.dalveren.addon.imagepicker.proto.web.ProtoWebValidator
import com.dalveren.tw.R
import java.io.File

class WebPickImageCoroutine(
    private val module: WebBridgeContext,
    private val request: PickImageRequest,
) {
  suspend fun pickAndRespond() {
    val promise = module.webPromise
    try {
      ProtoWebValidator.validate(request)

      val imagePicker = module.imagePicker
      // A context that is not an Activity throws ClassCastException here, which the catch below
      // turns into a toast and an empty response.
      val activity = module.context as Activity
      val options = RequestMapper.toPickImageOptions(request)

      // Only a success with at least one image resolves the promise with the images; any other
      // outcome resolves it with an empty response, a failure or thrown exception after a toast.
      when (val result = imagePicker.pickImages(activity, options)) {
        is PickImageResult.PickImageSuccess -> {
          if (result.images.isEmpty()) {
            promise?.resolve(PickImageResponse())
            return
          }

          val names = mutableListOf<String>()
          val paths = mutableListOf<String>()

          for (image in result.images) {
            val bitmapUri = Uri.fromFile(File(image.path))
            val degree = request.degree
            val maxSize = request.maxSize
            // Any nonzero value means true: 0 gives false, while 1 or -1 give true.
            val sameDirectory = request.sameDirectory != 0

            val bitmap = imagePicker.loadBitmap(bitmapUri, degree, maxSize, sameDirectory)
            // One image that fails to load ends the whole pick with a toast and an empty
            // response, and images already saved are not reported.
            if (bitmap == null) {
              Toast.makeText(module.context, R.string.sp_unable_to_load_image, Toast.LENGTH_LONG)
                  .show()
              promise?.resolve(PickImageResponse())
              return
            }

            val name = imagePicker.saveToFile(bitmap, request.imageExtension)

            val thumbnailMaxSize = request.thumbnailMaxSize
            val thumbnailQuality = request.thumbnailQuality
            // The thumbnail is resized from the loaded bitmap in memory, not read back from the
            // file just saved.
            val resizeBitmap = BitmapEncoder.resize(bitmap, thumbnailMaxSize, thumbnailQuality)
            val thumbnailExtension = request.thumbnailExtension
            // The two lists are paired by index: names hold the full image files and paths hold
            // the thumbnail files.
            val path = imagePicker.saveToFile(resizeBitmap, thumbnailExtension)

            names.add(name)
            paths.add(path)
          }

          val response = PickImageResponse().apply {
            // first() cannot fail because an empty image list returned earlier; the single fields
            // carry the first image.
            setPath(paths.first())
            setName(names.first())
            setPaths(paths)
            setNames(names)
          }
          promise?.resolve(response)
        }
        is PickImageResult.PickImageFailure -> {
          Toast.makeText(module.context, R.string.sp_unable_to_load_image, Toast.LENGTH_LONG)
              .show()
          promise?.resolve(PickImageResponse())
        }
        else -> promise?.resolve(PickImageResponse())
      }
    } catch (e: Exception) {
      Toast.makeText(module.context, R.string.sp_unable_to_load_image, Toast.LENGTH_LONG).show()
      promise?.resolve(PickImageResponse())
    }
  }
}
