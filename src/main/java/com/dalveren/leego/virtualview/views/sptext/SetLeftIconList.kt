/*
 * Loads the left icons in list order, one IO switch per icon, so they load one after another
 * rather than in parallel; the loaded pairs then replace the left icons through
 * setLeftIconDrawables.
 */
package com.dalveren.leego.virtualview.views.sptext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 替换新的Left Icon 列表
 */
internal suspend fun SPTextView.setLeftIconListAsync(newIconAttrs: List<SPTextView.IconAttributes>) {
    val drawablePairs = newIconAttrs.mapNotNull {
        val iconWidth: Int = it.iconWidth ?: -1
        val iconHeight: Int = it.iconHeight ?: -1
        val drawable =
            withContext(Dispatchers.IO) {
                // An icon with no source skips loading entirely and yields null.
                val iconSrc = it.iconSrc ?: return@withContext null
                loadImage(
                    iconSrc,
                    iconWidth,
                    iconHeight
                )?.let { drawable ->
                    scaleToSize(
                        drawable,
                        iconWidth,
                        iconHeight
                    )
                    drawable.callback = leftIconDrawableRunnable
                    drawable
                }
            }
        // A null here makes mapNotNull drop the entry, so the result can be shorter than
        // newIconAttrs, or even empty.
        drawable?.let { loaded -> loaded to it }
    }
    leftIconLoaded = true
    setLeftIconDrawables(drawablePairs)
}
