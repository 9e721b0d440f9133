/*
 * Runnable that installs a new UTM Bundle into UbtTrackingBundle and reports it. Each run clears
 * both flags and replaces the stored Bundle. If the Bundle is non-empty, it refreshes the session
 * id. When strategy check 6 passes, it also logs an "action_utm_report" realtime event built from
 * a whitelisted subset of keys plus the web user agent.
 */
package com.dalveren.ubt

import android.os.Bundle
import com.dalveren.realtime.RealtimeEventBuilder
import com.dalveren.shopeetracker.deviceInfo.DeviceInfoManager
import com.dalveren.shopeetracker.eventhandler.EventLogger
import com.dalveren.shopeetracker.manager.SessionManager
import com.dalveren.shopeetracker.model.EventDataSource

class UtmReportTask(
    private val bundle: Bundle
) : Runnable {

    override fun run() {
        // 直接将数据保存到内存中
        UbtTrackingBundle.run {
            // 重置所有状态
            utmBundle = Bundle()
            // Both flags are cleared on every run, even when the new Bundle is empty.
            hasCachedUtm = false
            hasPendingUtm = false

            // 更新Bundle
            utmBundle = bundle

            // 上报应用事件
            if (!bundle.isEmpty) {
                // The session id is refreshed before the strategy check, so it changes even when
                // no event is logged.
                SessionManager.forceRefreshSessionId()
                val fields = arrayOf(
                    "gclid",
                    "utm_campaign",
                    "utm_content",
                    "utm_medium",
                    "utm_source",
                    "utm_term",
                    "uls_trackid",
                    "auto_url",
                    "launch_from",
                    "client_session_id",
                    "session_timing_data",
                    "utm_source_platform",
                    "user_agent",
                    "user_referrer"
                ).toSet()
                if (EventLogger.validateStrategy(6)) {
                    // Only whitelisted keys are sent. Other keys stay in the stored Bundle and are
                    // still merged by mergeCommonData.
                    val eventData = bundleToMap().filterKeys { it in fields }

                    val source = EventDataSource()
                    source.operation = "action_utm_report"
                    // The web_user_agent entry is added after filtering, so it does not need to be
                    // in the whitelist.
                    source.data = eventData + mapOf("web_user_agent" to DeviceInfoManager.getUserAgent())
                    val build = RealtimeEventBuilder()
                    build.setDataSource(source)
                    EventLogger.logRealtimeUserBehaviorBuilder(build)
                }
            }
        }
    }
}
