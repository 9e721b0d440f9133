/*
 * Loads the truncate icon on the IO dispatcher, scales it, and pairs it with its attributes before
 * storing both on the view; a missing width or height is passed as -1.
 */
package com.dalveren.leego.virtualview.views.sptext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SPTextView.loadTruncateIcon(newIconAttr: SPTextView.IconAttributes) {
    val width = newIconAttr.iconWidth ?: -1
    val height = newIconAttr.iconHeight ?: -1
    val drawable = withContext(Dispatchers.IO) {
        loadImage(newIconAttr.iconSrc, width, height)?.apply {
            scaleToSize(width, height)
            callback = truncateIconDrawableRunnable
        }?.let {
            it to newIconAttr
        }
    }
    // This flag is set even when loading returns null, which leaves truncateIconDrawable null;
    // both writes run on the caller's dispatcher after withContext returns.
    truncateIconLoaded = true
    truncateIconDrawable = drawable
}
