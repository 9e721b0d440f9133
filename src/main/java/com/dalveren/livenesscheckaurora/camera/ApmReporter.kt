/*
 * Turns a StartOutcome into a CameraPerformanceEvent and logs it through the tracker's performance
 * logger. The event is filled from the processor's session fields, AppInfo and Build. Before
 * anything is built, the outcome code is remapped, and nothing is sent while the tracker is
 * uninitialized.
 */
package com.dalveren.livenesscheckaurora.camera

import android.app.ActivityManager
import android.os.Build
import com.dalveren.iv.utils.AppInfo
import com.dalveren.livenesscheckaurora.StringDecoder
import com.dalveren.livenesscheckaurora.core.LivenessCheckProcessor
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.TrackerFactory

class ApmReporter(private val processor: LivenessCheckProcessor) {

    fun reportOutcome(outcome: StartOutcome) {
        // Code 0 is sent as 99999, codes 21801 through 21808 return early with no event, and every
        // other code passes through unchanged.
        val eventCode = when {
            outcome.code == 0 -> 99999
            outcome.code in 21801..21808 -> null
            else -> outcome.code
        } ?: return
        if (!ShopeeTracker.isInitialized()) return
        val event = CameraPerformanceEvent().apply {
            productLine = processor.productLine
            userId = processor.userId
            sdkVersion = StringDecoder.decode("")
            sessionId = processor.sessionId
            appVersion = AppInfo.appVersion
            appName = AppInfo.appName
            deviceModel = Build.MANUFACTURER + " " + Build.MODEL
            osVersion = Build.VERSION.SDK_INT.toString()
            sdkName = StringDecoder.decode("")
            platform = StringDecoder.decode("")
            flowId = StringDecoder.decode("")
            this.eventCode = eventCode
            eventMessage = outcome.message
            // Failure events also carry the process importance that
            // ActivityManager.getMyMemoryState fills in, or -1 if that call throws.
            extraParams = mapOf(StringDecoder.decode("") to outcome.detail) + outcome.extras +
                if (outcome.code == 0) emptyMap() else
                    mapOf(
                        StringDecoder.decode("") to try {
                            ActivityManager.RunningAppProcessInfo().also(
                                ActivityManager::getMyMemoryState
                            ).importance
                        } catch (error: Throwable) {
                            -1
                        }
                    )
            timestamp = System.currentTimeMillis().toString()
        }
        TrackerFactory.getPerformance().log(event)
    }
}
