package com.dalveren.app.ui.home.native_home.cell

import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.ui.home.HomeView
import java.lang.ref.WeakReference

/** Keeps the home view that the native home's cells draw into, while the activity lives. */
class NativeHomeViewManager {
    var homeViewRef: WeakReference<HomeView>? = null

    fun init(activity: HomeActivity, homeView: HomeView?) {
        homeViewRef = homeView?.let { WeakReference(it) }
    }

    fun clearView() {
        homeViewRef = null
    }
}
