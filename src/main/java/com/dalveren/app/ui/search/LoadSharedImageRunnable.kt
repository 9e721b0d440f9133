package com.dalveren.app.ui.search

import android.graphics.BitmapFactory
import android.net.Uri

/**
 * Reads the shared image's size off the main thread (-1 when it can't be read), then opens the
 * camera page for it from the main thread.
 */
class LoadSharedImageRunnable(
    private val activity: RnImageSearchProxyActivity,
    private val imageUri: Uri,
) : Runnable {

    override fun run() {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
            outWidth = -1
            outHeight = -1
        }
        runCatching {
            activity.contentResolver.openInputStream(imageUri)?.use { BitmapFactory.decodeStream(it, null, options) }
        }
        activity.runOnUiThread(CameraRouteRunnable(activity, imageUri, options.outWidth, options.outHeight))
    }
}
