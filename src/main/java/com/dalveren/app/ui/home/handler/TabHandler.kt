package com.dalveren.app.ui.home.handler

import com.dalveren.app.tracking.trackingv3.TrackingV3Manager
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.util.FeatureToggleManager

/** Home's tab changes: each one is tracked. */
class TabHandler(
    @JvmField val activity: HomeActivity,
    @JvmField val trackingManager: TrackingV3Manager,
    @JvmField val configStore: FeatureToggleManager
) : HomeHandlerBase() {

    fun onTabSelected(previousTabId: String?, tabId: String) {
        trackingManager.track("click", "home", "bottom_tab_$tabId", mapOf("from" to previousTabId))
    }
}
