package com.dalveren.sz.mediasdk.ailook

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.FaceDetector
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/** Finds whether a photo shows a face (Android's face detector), for the AI look album. */
object AiLookHelper {

    /** Hears the photo's result: whether a face was found. */
    interface Callback {
        fun onDetectResult(path: String?, hasFace: Boolean)
    }

    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun detectFace(activity: Activity?, jobId: String?, path: String?, fromCamera: Boolean, callback: Callback) {
        val main = Handler(Looper.getMainLooper())
        executor.execute {
            var found = false
            try {
                val options = BitmapFactory.Options()
                options.inPreferredConfig = Bitmap.Config.RGB_565
                val bitmap = BitmapFactory.decodeFile(path, options)
                if (bitmap != null) {
                    // The detector takes bitmaps of an even width.
                    val even = if (bitmap.width % 2 == 0) bitmap else
                        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width - 1, bitmap.height)
                    val faces = arrayOfNulls<FaceDetector.Face>(1)
                    found = FaceDetector(even.width, even.height, 1).findFaces(even, faces) > 0
                }
            } catch (e: Exception) {
                found = false
            }
            main.post { callback.onDetectResult(path, found) }
        }
    }
}
