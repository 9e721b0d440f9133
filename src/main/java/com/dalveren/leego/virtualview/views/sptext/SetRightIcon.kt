/*
 * Right-hand twin of setLeftIconAsync: loads and scales on the IO dispatcher, attaches
 * rightIconDrawableRunnable, then sets rightIconLoaded and passes the pair, or null on failure, to
 * setRightIconDrawable.
 */
package com.dalveren.leego.virtualview.views.sptext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 异步添加新的Right Icon
 */
internal suspend fun SPTextView.setRightIconAsync(newIconAttr: SPTextView.IconAttributes) {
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
            drawable.callback = rightIconDrawableRunnable
            drawable to newIconAttr
        }
    }
    rightIconLoaded = true
    setRightIconDrawable(pair)
}
