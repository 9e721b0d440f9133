/*
 * Parses a JSON auto-view event and, when it carries a non-empty auto view id, makes it
 * PageTracker's current page and reports it with the "h5" source. The previous current key and
 * page type become the new page's referrer. Parameter, start time and URL come from the optional
 * "auto_pv_common" map. Any parse or cast failure is logged and the event is dropped.
 */
package com.dalveren.autotracker

import com.dalveren.autotracker.model.AutoViewModel
import com.dalveren.autotracker.model.PageInfo
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.shopeetracker.utils.Logger
import java.util.UUID

class AutoViewTask(private val json: String?) : Runnable {
    override fun run() {
        try {
            val autoPvModel: AutoViewModel = GsonUtils.gson.fromJson(json, AutoViewModel::class.java)
            val autoViewId: String? = autoPvModel.getInfo().autoViewId
            if (!autoViewId.isNullOrEmpty()) {
                val commonMap = (autoPvModel.getInfo().data as Map<*, *>)["auto_pv_common"] as Map<*, *>?
                val pageInfo = PageInfo(UUID.randomUUID().toString() + autoPvModel.getTimestamp(), PageTracker.currentKey, autoViewId, PageTracker.currentPageType)
                // This must run after the PageInfo is built, because the constructor takes the old
                // current key and type as the referrer.
                PageTracker.currentPageType = autoViewId
                PageTracker.currentKey = pageInfo.key
                pageInfo.param = commonMap?.get("param_string") as String?
                val startTime = commonMap?.get("start_time") as Long?
                if (startTime != null) {
                    pageInfo.startTime = startTime
                }
                pageInfo.url = commonMap?.get("auto_url") as String?
                PageReporter.report(pageInfo, "h5")
            }
        } catch (e: java.lang.Exception) {
            Logger.debug("AutoTrackAgent", e.message)
        }
    }

}
