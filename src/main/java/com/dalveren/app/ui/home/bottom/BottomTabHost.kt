package com.dalveren.app.ui.home.bottom

import com.dalveren.react.sdk.bridge.protocol.SwitchTabIconRequest

/** The screen that shows the bottom tabs. */
interface BottomTabHost {
    fun switchTabIcon(request: SwitchTabIconRequest)
}
