package com.dalveren.app.ui.home.handler

import com.dalveren.react.sdk.bridge.protocol.SwitchTabIconRequest

/** What the home screen offers the pages in its tabs. */
interface HomeHandlerHost {
    fun hasActivePopup(): Boolean

    fun setDimOverlay(color: Int, show: Boolean)

    fun switchTabIcon(request: SwitchTabIconRequest)

    fun isRelaunchedByDeeplink(): Boolean
}
