package com.dalveren.app.ui.home.native_home.tracker

import com.dalveren.app.ui.home.native_home.engine.delegate.HomeUbtReporter
import org.json.JSONObject

/** Reports clicks on item ads, with their ads_click data. */
object AdsClickTracker {
    @JvmStatic
    fun trackAdsClick(adsClick: String) {
        HomeUbtReporter.instance.trackClick(JSONObject().put("ads_click", adsClick))
    }
}
