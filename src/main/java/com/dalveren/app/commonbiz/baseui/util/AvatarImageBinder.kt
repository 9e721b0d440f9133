/*
 * Readies an avatar view for an image the caller sets itself: the app's image loader drops any
 * load still pending for the view (a recycled row's avatar), so it cannot replace that image.
 */
package com.dalveren.app.commonbiz.baseui.util

import android.content.Context
import android.widget.ImageView

object AvatarImageBinder {

    @JvmStatic
    fun bind(avatar: ImageView, context: Context) {
        ImageLoaderProvider.getImageLoader().with(context).clear(avatar)
    }
}
