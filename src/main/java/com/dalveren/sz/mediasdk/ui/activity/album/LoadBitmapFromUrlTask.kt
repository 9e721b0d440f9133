package com.dalveren.sz.mediasdk.ui.activity.album

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger
import java.net.URL

/** Loads the picture at a URL and hands it to the callback; a picture that fails to load is logged. */
class LoadBitmapFromUrlTask(
    private val url: String,
    private val callback: (Bitmap) -> Unit
) : Runnable {

    override fun run() {
        try {
            val bitmap = URL(url).openStream().use { BitmapFactory.decodeStream(it) }
            if (bitmap != null) {
                callback(bitmap)
            } else {
                MediaLogger.error("LoadBitmapFromUrlTask", "not a picture: $url")
            }
        } catch (e: Exception) {
            MediaLogger.exception("LoadBitmapFromUrlTask", "load failed: $url", e)
        }
    }
}
