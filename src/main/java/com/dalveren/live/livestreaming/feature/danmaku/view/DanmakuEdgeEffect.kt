package com.dalveren.live.livestreaming.feature.danmaku.view

import android.content.Context
import android.graphics.Canvas
import android.widget.EdgeEffect

/** The comment list's edge effect: the list's faded edges show its ends, so no glow is drawn. */
class DanmakuEdgeEffect(context: Context) : EdgeEffect(context) {
    override fun draw(canvas: Canvas): Boolean = false
}
