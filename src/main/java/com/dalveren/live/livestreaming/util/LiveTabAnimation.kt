package com.dalveren.live.livestreaming.util

/**
 * The animation that the home page's live tab showed when the viewer came into the live list: a
 * text (1), a gif (2) or none (0); the live list tracks its entry under it.
 */
object LiveTabAnimation {

    const val NONE = 0
    const val TEXT = 1
    const val GIF = 2

    @JvmStatic
    var animationType = NONE

    @JvmStatic
    fun isTextAnimation() = animationType == TEXT

    @JvmStatic
    fun isGifAnimation() = animationType == GIF
}
