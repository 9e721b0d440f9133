/*
 * Applies an asynchronously loaded bitmap to an image bubble, first checking that the bubble still
 * shows the URL the load was started for. If so, it resizes the bubble to the bitmap's size before
 * setting the image, and it logs and reports any exception instead of throwing it.
 */
package com.dalveren.chat.sdk.ui.chatroom.cell

import android.graphics.Bitmap
import android.widget.ImageView
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.chat.sdk.ImageLoadCallback
import com.dalveren.chat.sdk.domain.utils.BubbleLayoutUtils
import com.dalveren.chat.sdk.ui.util.ChatErrorReporter

class ImageBindCallback(val cell: ImageBubbleView, val expectedUrl: String, val isOwnMessage: Boolean) : ImageLoadCallback {

    override fun onBitmapReady(bitmap: Bitmap?) {
        // A null bitmap changes nothing, so whatever the image view already shows stays.
        if (bitmap == null) return
        try {
            // Ignore results for a message the cell no longer shows
            if (cell.currentMessage?.imageUrl != expectedUrl) return
            BubbleLayoutUtils.applyBubbleSize(cell, isOwnMessage, bitmap.width, bitmap.height, 0)
            cell.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            cell.imageView.setImageBitmap(bitmap)
        } catch (e: Throwable) {
            AppLogger.logError(e)
            ChatErrorReporter.report(e)
        }
    }
}
