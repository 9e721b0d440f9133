package com.dalveren.sz.luckyvideo.common.rn.preload

import android.view.Gravity
import android.widget.FrameLayout

/** Lays a preloaded page's cover out: the video fitted into the given box, kept in proportion, centred. */
object PreloadLayoutHelper {

    @JvmStatic
    fun createLayoutParams(parent: FrameLayout, boxWidth: Int, boxHeight: Int, videoWidth: Int,
                           videoHeight: Int): FrameLayout.LayoutParams {
        if (videoWidth <= 0 || videoHeight <= 0) {
            return FrameLayout.LayoutParams(boxWidth, boxHeight, Gravity.CENTER)
        }
        val scale = Math.min(boxWidth.toFloat() / videoWidth, boxHeight.toFloat() / videoHeight)
        return FrameLayout.LayoutParams((videoWidth * scale).toInt(), (videoHeight * scale).toInt(), Gravity.CENTER)
    }
}
