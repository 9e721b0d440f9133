package com.dalveren.app.ui.home.handler

import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.react.sdk.bridge.protocol.SwitchTabIconRequest

/** Switches a bottom tab's icon when a page asks for it; the tab shows the icon it was given last. */
class TabIconHandler(@JvmField val activity: HomeActivity) : HomeHandlerBase() {
    @JvmField
    val icons = HashMap<String, String>()

    fun switchTabIcon(request: SwitchTabIconRequest) {
        val tab = request.getTab() ?: return
        icons[tab] = request.getIcon() ?: return
        activity.homeView?.showTabIcon(tab, request.getIcon())
    }
}
