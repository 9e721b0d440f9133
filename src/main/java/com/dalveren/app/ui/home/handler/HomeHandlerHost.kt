package com.dalveren.app.ui.home.handler

/** What the home screen offers the pages in its tabs. */
interface HomeHandlerHost {
    fun hasActivePopup(): Boolean

    fun setDimOverlay(color: Int, show: Boolean)

    fun isRelaunchedByDeeplink(): Boolean
}
