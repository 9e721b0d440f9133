package com.dalveren.sdk.modules.ui.react

/** A screen that clears the background behind its React page. */
interface IRnBackgroundClearer {
    fun clearRnBackground()
}
