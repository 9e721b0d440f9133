package com.dalveren.live.livestreaming.feature.danmaku.scroll

/**
 * How the comment list scrolls to a new comment: the speed factor of the smooth scroll, and the
 * offsets (parts of the list's height) at which a scroll starts and ends.
 */
data class ScrollConfig(val speedFactor: Float, val startOffset: Float, val endOffset: Float)
