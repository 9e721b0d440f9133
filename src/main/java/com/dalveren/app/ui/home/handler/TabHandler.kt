package com.dalveren.app.ui.home.handler

import com.dalveren.app.tracking.trackingv3.TrackingV3Manager
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.util.FeatureToggleManager

/** Home's tab changes. */
class TabHandler(
    @JvmField val activity: HomeActivity,
    @JvmField val trackingManager: TrackingV3Manager,
    @JvmField val configStore: FeatureToggleManager
) : HomeHandlerBase() {

    /** A change to another tab is tracked as a click on its button; selecting the same tab is not. */
    fun onTabSelected(previousTabId: String?, tabId: String) {
        if (previousTabId == tabId) {
            return
        }
        trackingManager.track("click", "home", "bottom_tab_$tabId", mapOf("from" to previousTabId))
    }
}
