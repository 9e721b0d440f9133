package com.dalveren.app.ui.home.bottom

import com.dalveren.app.application.lifecycle.listeners.DynamicTabLifecycleListener
import com.dalveren.app.application.lifecycle.listeners.LegacyTabLifecycleListener
import com.dalveren.app.ui.home.HomeActivity

/** The bottom tabs of one home activity, with the listener that the tab mode needs. */
class BottomTabController(@JvmField val activity: HomeActivity) {
    @JvmField
    var dynamicListener: DynamicTabLifecycleListener? = null

    @JvmField
    var legacyListener: LegacyTabLifecycleListener? = null
}
