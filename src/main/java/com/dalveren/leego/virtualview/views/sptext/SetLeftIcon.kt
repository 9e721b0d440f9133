/*
 * Loads and scales one left icon on the IO dispatcher, then, back in the caller's context, marks
 * the left icon loaded and passes the drawable/attribute pair to setLeftIconDrawable, or null if
 * loading failed.
 */
package com.dalveren.leego.virtualview.views.sptext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 替换新的Left Icon
 */
internal suspend fun SPTextView.setLeftIconAsync(newIconAttr: SPTextView.IconAttributes) {
    // A missing size becomes -1 for both loadImage and scaleToSize.
    val iconWidth: Int = newIconAttr.iconWidth ?: -1
    val iconHeight: Int = newIconAttr.iconHeight ?: -1
    val pair = withContext(Dispatchers.IO) {
        loadImage(
            newIconAttr.iconSrc,
            iconWidth,
            iconHeight
        )?.let { drawable ->
            scaleToSize(
                drawable,
                iconWidth,
                iconHeight
            )
            drawable.callback = leftIconDrawableRunnable
            drawable to newIconAttr
        }
    }
    leftIconLoaded = true
    setLeftIconDrawable(pair)
}
