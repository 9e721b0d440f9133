package com.dalveren.app.ui.home

import com.dalveren.app.ui.home.native_home.utils.NativeHomeLogger

/** Runs when home's window, hidden while it was created, is shown again. */
class HomeFocusCallback(private val activity: HomeActivity) : Runnable {
    override fun run() {
        NativeHomeLogger.log("home window shown again, tab=${activity.homeView?.getCurrentTabId()}")
    }
}
