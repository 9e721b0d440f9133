/*
 * Builds and sends DRE telemetry for page jumps and for the download, patch, install, execute and
 * render lifecycle of DRE assets. A jump carries a "dre_tracking_data" object. genTrackingData
 * writes it into the router-params JSON and arms a jump timer keyed by "na_event_id". Once the
 * page is open, the same data sits as a map in NavPage.params, where the append/modify helpers
 * edit it in place. Most track* functions build a fresh DRETrackData, fill it from those sources
 * and the DREAsset, then hand the report to DreLinkTracking.postRunnable. Any Throwable goes to
 * SuccessCallback.report, but only when DREConfigManager returns a handler for the default
 * namespace. All timestamps come from SystemClock.elapsedRealtime, which is the time since boot in
 * milliseconds.
 */
package com.dalveren.leego.adapter.tracker

import android.os.SystemClock
import android.text.TextUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dalveren.leego.DREConfigManager
import com.dalveren.leego.SuccessCallback
import com.dalveren.leego.adapter.DREAdapter
import com.dalveren.leego.adapter.navigator.NavPage
import com.dalveren.leego.adapter.packagermanager.DREErrorManager
import com.dalveren.leego.adapter.packagermanager.model.DREAsset
import com.dalveren.leego.adapter.tracker.data.RemoteAssetPerfDetail
import com.dalveren.leego.js.core.util.HMGsonUtil
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * Lazy, so the toggle is read once, on first access, and later toggle changes are not seen for the
 * rest of the process.
 */
val isAotHitMonitorEnable: Boolean by lazy {
    DreLinkTracking.isToggleOn("aotHitMonitorEnable")
}

/**
 * Read once, lazily. The trackRunOrWait function of the same name reads it; Kotlin tells the
 * property and the function apart by call syntax.
 */
val trackRunOrWait: Boolean by lazy {
    DreLinkTracking.isToggleOn("trackRunOrWait")
}

/**
 * Arms a jump timer only when the router params already carry a non-empty event id.
 * getEventIdFromDreRouterParams returns "" for missing or unparsable params, so those calls arm
 * nothing.
 */
fun addJumpTimer(routerParams: String?, navPage: NavPage?, asset: DREAsset? = null) {
    try {
        val eventId = getEventIdFromDreRouterParams(routerParams)
        if (!TextUtils.isEmpty(eventId)) {
            DreLinkTracking.addJumpTimeoutTimer(eventId, routerParams, navPage)
        }
    } catch (e: Throwable) {
        // The error is reported only if DREConfigManager supplies a handler for this namespace;
        // otherwise it is dropped and the caller never sees it.
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Mutates the tracking map inside navPage.params in place, so later readers of the same NavPage,
 * such as setDreTrackingDataOfTrackData, see the new id. An existing id is kept. If the stored
 * value is not a Map, the cast throws, nothing is written, and the error is reported.
 */
fun appendEventIdIfNotExistInDreTrackingData(navPage: NavPage?) {
    try {
        if (navPage?.params != null && navPage.params["dre_tracking_data"] != null) {
            val trackingData =
                navPage.params["dre_tracking_data"] as MutableMap<String, Any?>
            if (trackingData != null && trackingData["na_event_id"] == null) {
                trackingData["na_event_id"] = UUID.randomUUID().toString()
            }
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * First write wins: an existing "na_render_start_time" is never replaced. The value is elapsed
 * realtime milliseconds, the same clock used for "na_start_time".
 */
fun appendRenderStartTimeInDreTrackingData(navPage: NavPage?) {
    try {
        if (navPage?.params != null && navPage.params["dre_tracking_data"] != null) {
            val trackingData =
                navPage.params["dre_tracking_data"] as MutableMap<String, Any?>
            if (trackingData != null && trackingData["na_render_start_time"] == null) {
                trackingData["na_render_start_time"] =
                    SystemClock.elapsedRealtime()
            }
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Adds a random session id only when none is present, so repeated calls on one NavPage keep the
 * first id.
 */
fun appendSessionIdInDreTrackingData(navPage: NavPage?) {
    try {
        if (navPage?.params != null && navPage.params["dre_tracking_data"] != null) {
            val trackingData =
                navPage.params["dre_tracking_data"] as MutableMap<String, Any?>
            if (trackingData != null && trackingData["na_session_id"] == null) {
                trackingData["na_session_id"] = UUID.randomUUID().toString()
            }
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Builds "dre/<module>/<pageKey>"; for example, module "mall" and pageKey "home" give
 * "dre/mall/home". A missing or non-String pageKey, or a null asset, falls back to "default" in
 * that slot.
 */
fun genPageIdFromNavPageAndDreAsset(navPage: NavPage?, asset: DREAsset?): String {
    try {
        val pageId: String =
            navPage?.params
                ?.get("pageKey")
                ?.takeIf { it is String }
                ?.toString()
                ?: "default"

        val moduleName = asset?.moduleName ?: "default"
        return "dre/$moduleName/$pageId"
    } catch (e: Throwable) {
    }
    // Reached only if the try block throws; the usual path returns from inside it.
    return "dre/default/default"
}

/**
 * Returns the router params as a JSON string with "dre_tracking_data" merged in. Every key is
 * written only if it is absent, except "na_end_step", which is overwritten whenever naEndStep is
 * non-empty. Calling this again on its own output therefore keeps the first event id, start time
 * and source fields. On malformed input it returns routerParams unchanged, or "" when that is
 * null.
 */
fun genTrackingData(
    naFrom: String,
    naTo: String?,
    routerParams: String?,
    asset: DREAsset?,
    naSessionId: String? = "",
    naStartStep: String? = "",
    naEndStep: String? = ""
): String {
    return try {
        // Only a freshly minted event id arms a jump timer, so feeding already tracked params back
        // through here does not start a second timer for the same jump.
        var isSetEventId = false
        // Null or empty input starts from an empty object. Text that is not a JSON object makes
        // JSONObject throw, which leads to the catch below.
        val routerParamsJSONObject =
            if (TextUtils.isEmpty(routerParams)) JSONObject() else JSONObject(routerParams)

        // optJSONObject yields null both when the key is missing and when it holds a non-object
        // value. In either case a new object is used, and the put near the end replaces whatever
        // was there.
        var dreTrackingData =
            routerParamsJSONObject.optJSONObject("dre_tracking_data")
        if (dreTrackingData == null) {
            dreTrackingData = JSONObject()
        }

        if (!dreTrackingData.has("na_event_id")) {
            dreTrackingData.put(
                "na_event_id",
                UUID.randomUUID().toString()
            )
            isSetEventId = true
        }

        // The default naSessionId is "", which skips this, so the session id is only set when a
        // caller passes one.
        if (!dreTrackingData.has("na_session_id") &&
            !TextUtils.isEmpty(naSessionId)
        ) {
            dreTrackingData.put("na_session_id", naSessionId)
        }

        if (!dreTrackingData.has("na_from") &&
            !TextUtils.isEmpty(naFrom)
        ) {
            dreTrackingData.put("na_from", nullToEmptyStr(naFrom))
        }

        // Resolution of "na_to", for example: naTo "dre/mall" with pageKey "home" gives
        // "dre/mall/home"; the same naTo without a pageKey gives "dre/mall/default"; a null or
        // empty naTo gives "default"; any other value passes through as is.
        if (!dreTrackingData.has("na_to")) {
            // DRE page ids ("dre/...") get the page key of the router params appended
            val naTo = when {
                TextUtils.isEmpty(naTo) -> "default"
                naTo != null && naTo.startsWith("dre/") -> {
                    // The pageKey is read from the top level of the router params, not from inside
                    // "dre_tracking_data"; optString gives "" when it is absent.
                    val pageKey = routerParamsJSONObject.optString("pageKey")
                    naTo + "/" + if (!TextUtils.isEmpty(pageKey)) pageKey else "default"
                }
                else -> naTo
            }
            if (!TextUtils.isEmpty(naTo)) {
                dreTrackingData.put("na_to", nullToEmptyStr(naTo))
            }
        }

        if (!dreTrackingData.has("na_start_step") &&
            !TextUtils.isEmpty(naStartStep)
        ) {
            dreTrackingData.put("na_start_step", naStartStep)
        }

        // Set only on the first pass, so the start of a jump stays at the moment its tracking data
        // was first built, even as later steps re-run this.
        if (!dreTrackingData.has("na_start_time")) {
            dreTrackingData.put("na_start_time", SystemClock.elapsedRealtime())
        }

        // Unlike the other keys, this one is overwritten, so the most recent non-empty end step
        // wins.
        if (!TextUtils.isEmpty(naEndStep)) {
            dreTrackingData.put("na_end_step", naEndStep)
        }

        // The source module, version and version code describe the asset that started the jump.
        // Each is written only if absent, so the first asset in a chain is kept.
        asset?.let {
            if (!dreTrackingData.has("na_source_moduleName")) {
                dreTrackingData.put("na_source_moduleName", it.moduleName)
            }
            if (!dreTrackingData.has("na_source_version")) {
                dreTrackingData.put("na_source_version", it.version)
            }
            if (!dreTrackingData.has("na_source_version_code")) {
                dreTrackingData.put("na_source_version_code", it.versionCode)
            }
        }

        // The (possibly new) tracking object is written back before serialization, so the returned
        // string always contains "dre_tracking_data".
        routerParamsJSONObject.put("dre_tracking_data", dreTrackingData)
        val job = routerParamsJSONObject.toString()
        // The timer is armed from the serialized result so that addJumpTimer parses the final JSON
        // and finds the event id minted above.
        if (isSetEventId) {
            addJumpTimer(job, null, null)
        }
        job
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
        // On any failure the caller gets its original params back, never extra tracking data.
        nullToEmptyStr(routerParams)
    }
}

/**
 * Parses with Gson. It returns "" for empty input, a non-object root, a missing
 * "dre_tracking_data" or "na_event_id", or any parse or type error; a non-primitive id makes
 * asString throw, and that is swallowed as well.
 */
fun getEventIdFromDreRouterParams(routerParams: String?): String? {
    try {
        if (!TextUtils.isEmpty(routerParams)) {
            val jsonObject = JsonParser.parseString(routerParams).asJsonObject
            jsonObject["dre_tracking_data"]?.let { trackingElement ->
                trackingElement.asJsonObject["na_event_id"]?.let { eventElement ->
                    return eventElement.asString
                }
            }
        }
    } catch (ignore: Throwable) {
    }
    return ""
}

/**
 * Reads "na_to", which genTrackingData placed in the tracking data. It returns
 * "dre/default/default" when the NavPage, the map or the key is missing, or when the value is not
 * a String, since the failed cast is swallowed.
 */
fun getPageIdFromNavPage(navPage: NavPage?): String {
    var pageId = "dre/default/default"
    try {
        if (navPage?.params != null && navPage.params["dre_tracking_data"] != null) {
            val trackingData =
                navPage.params["dre_tracking_data"] as MutableMap<String, Any?>
            if (trackingData != null && trackingData["na_to"] != null) {
                pageId = trackingData["na_to"] as String
            }
        }
    } catch (ignore: Throwable) {
    }
    return pageId
}

/**
 * Returns "session_id_default" when there is no session id or the stored value is not a String.
 */
fun getSessionIdFromNavPage(navPage: NavPage?): String {
    var sessionId = "session_id_default"
    try {
        if (navPage?.params != null && navPage.params["dre_tracking_data"] != null) {
            val trackingData =
                navPage.params["dre_tracking_data"] as MutableMap<String, Any?>
            if (trackingData != null && trackingData["na_session_id"] != null) {
                sessionId = trackingData["na_session_id"] as String
            }
        }
    } catch (ignore: Throwable) {
    }
    return sessionId
}

/**
 * Overwrites "na_end_step" unconditionally, unlike the append helpers, which only fill absent
 * keys.
 */
fun modifyEndStepInDreTrackingData(navPage: NavPage?, endStep: String) {
    try {
        if (navPage?.params != null && navPage.params["dre_tracking_data"] != null) {
            val trackingData =
                navPage.params["dre_tracking_data"] as MutableMap<String, Any?>
            trackingData["na_end_step"] = endStep
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * After removal, getPageIdFromNavPage and getSessionIdFromNavPage return their defaults for this
 * NavPage, and setDreTrackingDataOfTrackData copies nothing.
 */
fun removeDreTrackingDataFromNavPage(navPage: NavPage?) {
    try {
        navPage?.params?.remove("dre_tracking_data")
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Begin events are reported with success 0; the begin flag is set separately by each caller.
 */
fun setBeginOfTrackData(trackData: DRETrackData) {
    trackData.success = 0
}

/**
 * Copies module name, version and version code into the report and also passes them to
 * LCPPerfTrackerUtils. A null asset leaves both untouched.
 */
fun setDreAssetOfTrackData(trackData: DRETrackData, asset: DREAsset?) {
    try {
        asset?.let {
            trackData.dreModuleName = it.moduleName
            trackData.dreVersion = it.version
            trackData.dreVersionCode = it.versionCode

            with(LCPPerfTrackerUtils) {
                trackModuleName(it.moduleName)
                trackDREVersion(it.version)
                trackDREVersionCode(it.versionCode)
            }
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Copies only the recognised keys of the NavPage tracking map into the report. Unknown keys are
 * ignored, and a value of the wrong type is skipped, leaving that field at its default. A value
 * under "dre_tracking_data" that is not a Map copies nothing.
 */
fun setDreTrackingDataOfTrackData(trackData: DRETrackData, navPage: NavPage?) {
    try {
        if (navPage?.params != null) {
            val serializedDreTrackingData = navPage.params["dre_tracking_data"]
            if (serializedDreTrackingData is Map<*, *>) {
                serializedDreTrackingData.forEach { (key, value) ->
                    when (key) {
                        "js_target_type" -> {
                            if (value is String) {
                                trackData.jsTargetType = nullToEmptyStr(value)
                            }
                        }

                        "na_event_type" -> {
                            if (value is String) {
                                trackData.naEventType = nullToEmptyStr(value)
                            }
                        }

                        "na_event_id" -> {
                            if (value is String) {
                                trackData.naEventId = nullToEmptyStr(value)
                            }
                        }

                        "na_session_id" -> {
                            if (value is String) {
                                trackData.naSessionId = nullToEmptyStr(value)
                            }
                        }

                        "na_start_step" -> {
                            if (value is String) {
                                trackData.naStartStep = nullToEmptyStr(value)
                            }
                        }

                        "na_end_step" -> {
                            if (value is String) {
                                trackData.naEndStep = nullToEmptyStr(value)
                            }
                        }

                        "na_start_time" -> {
                            // Times may arrive as Long or Double. A Double is truncated, so 1234.9
                            // becomes 1234; other numeric types are skipped.
                            when (value) {
                                is Long -> trackData.naStartTime = value
                                is Double -> trackData.naStartTime = value.toLong()
                            }
                        }

                        "na_render_start_time" -> {
                            when (value) {
                                is Long -> trackData.naRenderStartTime = value
                                is Double -> trackData.naRenderStartTime = value.toLong()
                            }
                        }

                        "js_from" -> {
                            if (value is String) {
                                trackData.jsFrom = nullToEmptyStr(value)
                            }
                        }

                        "js_to" -> {
                            if (value is String) {
                                trackData.jsTo = nullToEmptyStr(value)
                            }
                        }

                        "js_source" -> {
                            if (value is String) {
                                trackData.jsSource = nullToEmptyStr(value)
                            }
                        }

                        "na_from" -> {
                            if (value is String) {
                                trackData.naFrom = nullToEmptyStr(value)
                            }
                        }

                        "na_to" -> {
                            if (value is String) {
                                trackData.naTo = nullToEmptyStr(value)
                            }
                        }

                        "na_source_moduleName" -> {
                            if (value is String) {
                                trackData.naSourceModuleName = nullToEmptyStr(value)
                            }
                        }

                        "na_source_version" -> {
                            if (value is String) {
                                trackData.naSourceVersion = nullToEmptyStr(value)
                            }
                        }

                        "na_source_version_code" -> {
                            // Only an Int is accepted here, so a version code stored as Long or
                            // Double is not copied.
                            if (value is Int) {
                                trackData.naSourceVersionCode = value
                            }
                        }
                    }
                }
            }
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Uses the same "dre/<module>/<pageKey>" shape as genPageIdFromNavPageAndDreAsset. A non-String
 * pageKey fails the as? cast and becomes "default".
 */
fun setPageIdOfTrackData(trackData: DRETrackData, asset: DREAsset?, navPage: NavPage?) {
    try {
        val pageKey = navPage
            ?.takeIf { it.params != null }
            ?.params
            ?.get("pageKey") as? String
            ?: "default"

        trackData.pageId = "dre/${asset?.moduleName ?: "default"}/$pageKey"
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Fills the report from a router-params JSON string instead of a NavPage. Every tracking field is
 * assigned, so keys missing from the JSON become "" or 0 through optString, optLong and optInt
 * rather than keeping earlier values. type, success and errorCode are not touched, so callers may
 * set them before this.
 */
fun setRouterOfTrackData(trackData: DRETrackData, routerParams: String?) {
    if (routerParams == null) {
        return
    }
    try {
        // Text that is not a JSON object throws here; the error is reported, and the report keeps
        // whatever fields were set before the call.
        val jsonObject = JSONObject(routerParams)
        val dreTrackingData =
            jsonObject.optJSONObject("dre_tracking_data") ?: return

        trackData.apply {
            jsTargetType =
                nullToEmptyStr(dreTrackingData.optString("js_target_type"))
            naEventType = nullToEmptyStr(dreTrackingData.optString("na_event_type"))
            naStartStep = nullToEmptyStr(dreTrackingData.optString("na_start_step"))
            naEndStep = nullToEmptyStr(dreTrackingData.optString("na_end_step"))
            naStartTime = dreTrackingData.optLong("na_start_time")
            naRenderStartTime = dreTrackingData.optLong("na_render_start_time")
            jsFrom = nullToEmptyStr(dreTrackingData.optString("js_from"))
            jsTo = nullToEmptyStr(dreTrackingData.optString("js_to"))
            jsSource = nullToEmptyStr(dreTrackingData.optString("js_source"))
            naFrom = nullToEmptyStr(dreTrackingData.optString("na_from"))
            naTo = nullToEmptyStr(dreTrackingData.optString("na_to"))
            naSourceModuleName =
                nullToEmptyStr(dreTrackingData.optString("na_source_moduleName"))
            naSourceVersion =
                nullToEmptyStr(dreTrackingData.optString("na_source_version"))
            naSourceVersionCode =
                dreTrackingData.optInt("na_source_version_code")
            naSessionId = nullToEmptyStr(dreTrackingData.optString("na_session_id"))
            naEventId = nullToEmptyStr(dreTrackingData.optString("na_event_id"))
            // Marks when the router data was read; trackJumpEnd overwrites timeStamp again at
            // report time.
            timeStamp = SystemClock.elapsedRealtime()
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Reports an AOT hit as custom data, with value0 set to 1 for a hit and 0 for a miss and value1
 * set to the entry id. No toggle is checked here, and nothing is caught around building the data.
 */
fun trackAotHit(pageId: String, moduleName: String, entryId: Int, hit: Boolean) {
    val customReportData = CustomReportData("aot_hit")
    customReportData.apply {
        dimension1 = pageId
        dimension2 = moduleName
        value0 = if (hit) 1L else 0L
        value1 = entryId.toLong()
    }
    DreLinkTracking.postRunnable {
        DREAdapter.getTrackerAdapter()?.reportCustomData(customReportData)
    }
}

/**
 * timeStamp carries the measured wait time itself here, not a clock reading.
 */
fun trackAudioRecordReadWaitTime(audioRecordReadWaitTime: Long) {
    try {
        val trackData = DRETrackData()
        trackData.apply {
            type = "dre_audio_record"
            timeStamp = audioRecordReadWaitTime
        }
        DreLinkTracking.postRunnable {
            DREAdapter.getTrackerAdapter()?.reportTrackData(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Reports a successful jump into a bridge container from the NavPage's tracking map. Reporting
 * goes through trackJumpEnd, so the jump timer for its event id is cleared.
 */
fun trackBridgeContainerInitSuccess(navPage: NavPage?, asset: DREAsset?) {
    try {
        val trackData = DRETrackData()
        trackData.apply {
            type = "dre_link_tracking_jump"
            success = 1
        }

        // Runs before the copy so that the report always has an event id, even for pages opened
        // without one. The id is also left in the NavPage for later events.
        appendEventIdIfNotExistInDreTrackingData(navPage)
        setDreTrackingDataOfTrackData(trackData, navPage)
        setDreAssetOfTrackData(trackData, asset)

        DreLinkTracking.postRunnable {
            trackJumpEnd(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Each of these navigation-failure reports sets its own errorCode before setRouterOfTrackData,
 * which does not overwrite type, success or errorCode.
 */
fun trackBridgeNavigationModuleApprlNull(routerParams: String?, asset: DREAsset?) {
    try {
        val trackData = DRETrackData()
        trackData.apply {
            type = "dre_link_tracking_jump"
            success = 0
            errorCode = 70001
        }

        setRouterOfTrackData(trackData, routerParams)
        setDreAssetOfTrackData(trackData, asset)

        DreLinkTracking.postRunnable {
            trackJumpEnd(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Same flow as the other navigation-module failures, differing only in errorCode.
 */
fun trackBridgeNavigationModuleCurrentActNull(routerParams: String?, asset: DREAsset?) {
    try {
        val trackData = DRETrackData()
        trackData.apply {
            type = "dre_link_tracking_jump"
            success = 0
            errorCode = 70002
        }

        setRouterOfTrackData(trackData, routerParams)
        setDreAssetOfTrackData(trackData, asset)

        DreLinkTracking.postRunnable {
            trackJumpEnd(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Success counterpart of the navigation-module reports: success is 1 and no errorCode is set.
 */
fun trackBridgeNavigationModuleEndJumpNotDRESuccess(routerParams: String?, asset: DREAsset?) {
    try {
        val trackData = DRETrackData()
        trackData.apply {
            type = "dre_link_tracking_jump"
            success = 1
        }

        setRouterOfTrackData(trackData, routerParams)
        setDreAssetOfTrackData(trackData, asset)

        DreLinkTracking.postRunnable {
            trackJumpEnd(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Same flow as the other navigation-module failures, differing only in errorCode.
 */
fun trackBridgeNavigationModuleNavigateHelperNull(routerParams: String?, asset: DREAsset?) {
    try {
        val trackData = DRETrackData()
        trackData.apply {
            type = "dre_link_tracking_jump"
            success = 0
            errorCode = 70003
        }

        setRouterOfTrackData(trackData, routerParams)
        setDreAssetOfTrackData(trackData, asset)

        DreLinkTracking.postRunnable {
            trackJumpEnd(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Navigator reports take the Gson params object and carry no asset. A null params becomes the text
 * "null", which setRouterOfTrackData cannot parse; it reports that error itself, and the jump
 * event still goes out without tracking fields.
 */
fun trackBridgeNavigatorActivityNull(params: JsonObject?) {
    try {
        val routerParams = params.toString()
        val trackData = DRETrackData()
        trackData.apply {
            type = "dre_link_tracking_jump"
            success = 0
            errorCode = 70004
        }

        setRouterOfTrackData(trackData, routerParams)

        DreLinkTracking.postRunnable {
            trackJumpEnd(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Same flow as trackBridgeNavigatorActivityNull, differing only in errorCode.
 */
fun trackBridgeNavigatorDownGradeToRN(params: JsonObject?) {
    try {
        val routerParams = params.toString()
        val trackData = DRETrackData()
        trackData.apply {
            type = "dre_link_tracking_jump"
            success = 0
            errorCode = 70007
        }

        setRouterOfTrackData(trackData, routerParams)

        DreLinkTracking.postRunnable {
            trackJumpEnd(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Same flow as trackBridgeNavigatorActivityNull, differing only in errorCode.
 */
fun trackBridgeNavigatorNotEnableInit(params: JsonObject?) {
    try {
        val routerParams = params.toString()
        val trackData = DRETrackData()
        trackData.apply {
            type = "dre_link_tracking_jump"
            success = 0
            errorCode = 70006
        }

        setRouterOfTrackData(trackData, routerParams)

        DreLinkTracking.postRunnable {
            trackJumpEnd(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Same flow as trackBridgeNavigatorActivityNull, differing only in errorCode.
 */
fun trackBridgeNavigatorNotEnterSearch(params: JsonObject?) {
    try {
        val routerParams = params.toString()
        val trackData = DRETrackData()
        trackData.apply {
            type = "dre_link_tracking_jump"
            success = 0
            errorCode = 70005
        }

        setRouterOfTrackData(trackData, routerParams)

        DreLinkTracking.postRunnable {
            trackJumpEnd(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Reports the cached asset config; the whole array is stored as JSON text in ccmsNode.
 */
fun trackDREAssetConfigLocalCache(jsonArray: JSONArray, jsSource: String) {
    try {
        val trackData = DRETrackData()
        trackData.apply {
            type = "dre_asset_config_local_cache"
            ccmsNode = jsonArray.toString()
            this.jsSource = jsSource
        }

        DreLinkTracking.postRunnable {
            DREAdapter.getTrackerAdapter()?.reportTrackData(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Puts the remote asset into the dre* fields and the local cache asset into the naSource* fields,
 * so one report shows both module/version pairs side by side. Either asset may be null, leaving
 * its fields unset.
 */
fun trackDREAssetLocalCacheErrorLocalSmallThanRms(
    rmsAsset: DREAsset?,
    localCacheAsset: DREAsset?,
    jsSource: String
) {
    try {
        val trackData = DRETrackData()
        trackData.apply {
            type = "dre_asset_local_cache_error"
            this.jsSource = jsSource
        }
        rmsAsset?.let {
            trackData.dreModuleName = it.moduleName
            trackData.dreVersion = it.version
        }
        localCacheAsset?.let {
            trackData.naSourceModuleName = it.moduleName
            trackData.naSourceVersion = it.version
        }
        DreLinkTracking.postRunnable {
            DREAdapter.getTrackerAdapter()?.reportTrackData(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Always reports a failure. A null asset or an empty downloadUrl gives 10001 whatever errorCode
 * says; otherwise the input code is remapped, so 2 becomes 10003, 103 becomes 10007, and any
 * unlisted code becomes 10000.
 */
fun trackDownload(errorCode: Int, exceptionStack: String = "", asset: DREAsset?) {
    try {
        val trackData = DRETrackData().apply {
            type = "dre_download"
            if (TextUtils.isEmpty(asset?.downloadUrl)) {
                success = 0
                this.errorCode = 10001
            } else {
                success = 0
                this.errorCode = when (errorCode) {
                    1 -> 10002
                    2 -> 10003
                    3 -> 10004
                    101 -> 10005
                    102 -> 10006
                    103 -> 10007
                    else -> 10000
                }
            }
        }

        setDreAssetOfTrackData(trackData, asset)
        trackData.exceptionStack = exceptionStack

        DreLinkTracking.postRunnable {
            DREAdapter.getTrackerAdapter()?.reportTrackData(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * setBeginOfTrackData sets success to 0, so a begin event pairs begin=1 with success=0.
 */
fun trackDownloadBegin(asset: DREAsset?) {
    try {
        val trackData = DRETrackData().apply {
            type = "dre_download"
            begin = 1
        }

        setBeginOfTrackData(trackData)
        setDreAssetOfTrackData(trackData, asset)

        DreLinkTracking.postRunnable {
            DREAdapter.getTrackerAdapter()?.reportTrackData(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Delegates to trackPatchEvent with begin set.
 */
fun trackDownloadPatchBegin(asset: DREAsset?) {
    trackPatchEvent("dre_download_patch", asset, true)
}

@JvmOverloads
fun trackDownloadPatchFailed(asset: DREAsset?, errorCode: Int, exceptionStack: String = "") {
    trackPatchEvent("dre_download_patch", asset, errorCode = errorCode, exceptionStack = exceptionStack)
}

/**
 * Delegates to trackPatchEvent with only a duration, so the event has no error code.
 */
fun trackDownloadPatchSuccess(asset: DREAsset?, time: Long) {
    trackPatchEvent("dre_download_patch", asset, duration = time)
}

/**
 * Success is signalled only by the absence of success=0 and errorCode; the duration is the
 * caller's time value.
 */
fun trackDownloadSuccess(asset: DREAsset?, time: Long) {
    try {
        val trackData = DRETrackData().apply {
            type = "dre_download"
            duration = time
        }
        setDreAssetOfTrackData(trackData, asset)

        DreLinkTracking.postRunnable {
            DREAdapter.getTrackerAdapter()?.reportTrackData(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Unlike most reporters, this one calls the tracker adapter directly on the calling thread, not
 * through postRunnable. The two setters catch their own errors, but the final report call is not
 * wrapped.
 */
fun trackError(errorCode: Int, exceptionStack: String?, navPage: NavPage?, asset: DREAsset?) {
    val trackData = DRETrackData().apply {
        type = "dre_key_error"
        success = 0
        this.errorCode = errorCode
        this.exceptionStack = exceptionStack
    }

    setDreAssetOfTrackData(trackData, asset)
    setPageIdOfTrackData(trackData, asset, navPage)

    // The page id comes from setPageIdOfTrackData, which uses asset and pageKey, not "na_to".
    DREAdapter.getTrackerAdapter()?.reportTrackData(trackData)
}

/**
 * Execute failures all follow this shape: preload is set to 1 only when requested, and success is
 * 0 with a per-case errorCode.
 */
fun trackExecuteAssetNull(preload: Boolean = false, asset: DREAsset?) {
    try {
        val trackData = DRETrackData().apply {
            type = "dre_execute"
            if (preload) {
                this.preload = 1
            }
            success = 0
            errorCode = 30001
        }
        setDreAssetOfTrackData(trackData, asset)
        DreLinkTracking.postRunnable {
            DREAdapter.getTrackerAdapter()?.reportTrackData(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * setBeginOfTrackData runs before the preload flag is set; the two write different fields, so the
 * order does not change the result.
 */
fun trackExecuteBegin(preload: Boolean = false, asset: DREAsset?) {
    try {
        val trackData = DRETrackData().apply {
            type = "dre_execute"
            begin = 1
        }
        setBeginOfTrackData(trackData)
        if (preload) {
            trackData.preload = 1
        }
        setDreAssetOfTrackData(trackData, asset)
        DreLinkTracking.postRunnable {
            DREAdapter.getTrackerAdapter()?.reportTrackData(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Same flow as trackExecuteAssetNull, differing only in errorCode.
 */
fun trackExecuteFileNotExist(preload: Boolean = false, asset: DREAsset?) {
    try {
        val trackData = DRETrackData().apply {
            type = "dre_execute"
            if (preload) {
                this.preload = 1
            }
            success = 0
            errorCode = 30003
        }
        setDreAssetOfTrackData(trackData, asset)
        DreLinkTracking.postRunnable {
            DREAdapter.getTrackerAdapter()?.reportTrackData(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Same flow as trackExecuteAssetNull, differing only in errorCode.
 */
fun trackExecuteFileReadOtherException(preload: Boolean = false, asset: DREAsset?) {
    try {
        val trackData = DRETrackData().apply {
            type = "dre_execute"
            if (preload) {
                this.preload = 1
            }
            success = 0
            errorCode = 30000
        }
        setDreAssetOfTrackData(trackData, asset)
        DreLinkTracking.postRunnable {
            DREAdapter.getTrackerAdapter()?.reportTrackData(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Same flow as trackExecuteAssetNull, differing only in errorCode.
 */
fun trackExecuteJsSourcePathNullOrEmpty(preload: Boolean = false, asset: DREAsset?) {
    try {
        val trackData = DRETrackData().apply {
            type = "dre_execute"
            if (preload) {
                this.preload = 1
            }
            success = 0
            errorCode = 30002
        }
        setDreAssetOfTrackData(trackData, asset)
        DreLinkTracking.postRunnable {
            DREAdapter.getTrackerAdapter()?.reportTrackData(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * A success report is an execute event with no success or errorCode set, plus the optional preload
 * flag.
 */
fun trackExecuteSuccess(preload: Boolean = false, asset: DREAsset?) {
    try {
        val trackData = DRETrackData().apply {
            type = "dre_execute"
            if (preload) {
                this.preload = 1
            }
        }
        setDreAssetOfTrackData(trackData, asset)
        DreLinkTracking.postRunnable {
            DREAdapter.getTrackerAdapter()?.reportTrackData(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Install begin follows the same begin pattern as download begin.
 */
fun trackInstallBegin(asset: DREAsset?) {
    try {
        val trackData = DRETrackData().apply {
            type = "dre_install"
            begin = 1
        }
        setBeginOfTrackData(trackData)
        setDreAssetOfTrackData(trackData, asset)
        DreLinkTracking.postRunnable {
            DREAdapter.getTrackerAdapter()?.reportTrackData(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * The install failures below differ only in errorCode; each copies the asset and posts a plain
 * report.
 */
fun trackInstallCreateLockFileFail(asset: DREAsset?) {
    try {
        val trackData = DRETrackData().apply {
            type = "dre_install"
            success = 0
            errorCode = 20004
        }
        setDreAssetOfTrackData(trackData, asset)
        DreLinkTracking.postRunnable {
            DREAdapter.getTrackerAdapter()?.reportTrackData(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

fun trackInstallDeleteDesDirFail(asset: DREAsset?) {
    try {
        val trackData = DRETrackData().apply {
            type = "dre_install"
            success = 0
            errorCode = 20002
        }
        setDreAssetOfTrackData(trackData, asset)
        DreLinkTracking.postRunnable {
            DREAdapter.getTrackerAdapter()?.reportTrackData(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

fun trackInstallInstallPictureFaile(asset: DREAsset?) {
    try {
        val trackData = DRETrackData().apply {
            type = "dre_install"
            success = 0
            errorCode = 20005
        }
        setDreAssetOfTrackData(trackData, asset)
        DreLinkTracking.postRunnable {
            DREAdapter.getTrackerAdapter()?.reportTrackData(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

fun trackInstallItemCardFileFail(asset: DREAsset?) {
    try {
        val trackData = DRETrackData().apply {
            type = "dre_install"
            success = 0
            errorCode = 20006
        }
        setDreAssetOfTrackData(trackData, asset)
        DreLinkTracking.postRunnable {
            DREAdapter.getTrackerAdapter()?.reportTrackData(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Install-patch counterpart of trackDownloadPatchBegin.
 */
fun trackInstallPatchBegin(asset: DREAsset?) {
    trackPatchEvent("dre_install_patch", asset, true)
}

@JvmOverloads
fun trackInstallPatchFailed(asset: DREAsset?, errorCode: Int, exceptionStack: String = "") {
    trackPatchEvent("dre_install_patch", asset, errorCode = errorCode, exceptionStack = exceptionStack)
}

/**
 * Install-patch counterpart of trackDownloadPatchSuccess.
 */
fun trackInstallPatchSuccess(asset: DREAsset?, time: Long) {
    trackPatchEvent("dre_install_patch", asset, duration = time)
}

/**
 * Copies the asset fields directly instead of calling setDreAssetOfTrackData, so
 * LCPPerfTrackerUtils is not updated for installs.
 */
fun trackInstallSuccess(asset: DREAsset?, time: Long, assetPerfDetail: RemoteAssetPerfDetail) {
    try {
        val trackData = DRETrackData().apply {
            type = "dre_install"
            duration = time
            asset?.let {
                dreModuleName = it.moduleName
                dreVersion = it.version
                dreVersionCode = it.versionCode
            }
        }
        DreLinkTracking.postRunnable {
            // The perf detail is serialized into naTo inside the posted runnable, so it reflects
            // assetPerfDetail as it is when the runnable runs, not when this function was called.
            trackData.naTo = HMGsonUtil.toJson(assetPerfDetail)
            DREAdapter.getTrackerAdapter()?.reportTrackData(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

fun trackInstallUnZipFail(asset: DREAsset?) {
    try {
        val trackData = DRETrackData().apply {
            type = "dre_install"
            success = 0
            errorCode = 20003
        }
        setDreAssetOfTrackData(trackData, asset)
        DreLinkTracking.postRunnable {
            DREAdapter.getTrackerAdapter()?.reportTrackData(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

fun trackInstallZipFileNotExist(asset: DREAsset?) {
    try {
        val trackData = DRETrackData().apply {
            type = "dre_install"
            success = 0
            errorCode = 20001
        }
        setDreAssetOfTrackData(trackData, asset)
        DreLinkTracking.postRunnable {
            DREAdapter.getTrackerAdapter()?.reportTrackData(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * The exception object itself is attached to the report; a null exception is passed through as is.
 */
fun trackJsException(exception: Exception?, asset: DREAsset?) {
    try {
        val trackData = DRETrackData().apply {
            type = "dre_js_exception"
            this.exception = exception
        }
        setDreAssetOfTrackData(trackData, asset)
        DreLinkTracking.postRunnable {
            DREAdapter.getTrackerAdapter()?.reportTrackData(trackData)
        }
    } catch (t: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(t, it) }
    }
}

/**
 * Final step for jump and render reports. Nothing is sent while "linkTrackingEnable" is off.
 * Otherwise the report removes the jump timer for its event id and is stamped with the current
 * elapsed realtime. Errors are swallowed without reporting, and a null trackData does nothing.
 */
fun trackJumpEnd(trackData: DRETrackData?) {
    try {
        if (!DreLinkTracking.isToggleOn("linkTrackingEnable")) {
            return
        }
        trackData?.let {
            // Removing the timer here is what stops trackJumpTimerTimeout from also firing for a
            // jump that already ended.
            DreLinkTracking.removeJumpTimer(it.naEventId)
            it.timeStamp = SystemClock.elapsedRealtime()
            DREAdapter.getTrackerAdapter()?.reportTrackData(it)
        }
    } catch (ignore: Throwable) {
    }
}

/**
 * Reports a jump that did not finish in time. The page id comes from the NavPage's "na_to", and
 * the router params, when present, fill the remaining tracking fields. Like trackJumpEnd, it sends
 * nothing while "linkTrackingEnable" is off.
 */
fun trackJumpTimerTimeout(routerParams: String?, navPage: NavPage?) {
    try {
        if (!DreLinkTracking.isToggleOn("linkTrackingEnable")) {
            return
        }

        val trackData = DRETrackData().apply {
            type = "dre_link_tracking_jump"
            errorCode = 70000
            success = 0
            pageId = getPageIdFromNavPage(navPage)
        }

        if (!TextUtils.isEmpty(routerParams)) {
            setRouterOfTrackData(trackData, routerParams)
        }

        // Set after setRouterOfTrackData, because that call stamps its own timeStamp.
        trackData.timeStamp = SystemClock.elapsedRealtime()

        DreLinkTracking.postRunnable {
            DREAdapter.getTrackerAdapter()?.reportTrackData(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Reports the error first, then notifies DREErrorManager: code 80002 calls criticalError, and
 * every other code calls errorHappen with the asset.
 */
fun trackKeyError(errorCode: Int, exceptionStack: String?, navPage: NavPage?, asset: DREAsset?) {
    trackError(errorCode, exceptionStack, navPage, asset)
    when (errorCode) {
        80002 -> DREErrorManager.criticalError()
        else -> DREErrorManager.errorHappen(asset)
    }
}

@JvmOverloads
fun trackNotPatch(asset: DREAsset?, errorCode: Int = 0, exceptionStack: String = "") {
    trackPatchEvent("dre_not_patch", asset, errorCode = errorCode, exceptionStack = exceptionStack)
}

/**
 * Shared builder for patch events. begin sets begin=1 and success=0. A non-null errorCode marks
 * failure. duration defaults to 0. For example, trackDownloadPatchSuccess(asset, 350) yields type
 * "dre_download_patch" with duration 350 and no errorCode.
 */
private fun trackPatchEvent(
    type: String,
    asset: DREAsset?,
    begin: Boolean = false,
    duration: Long = 0,
    errorCode: Int? = null,
    exceptionStack: String? = null
) {
    try {
        val trackData = DRETrackData().apply {
            this.type = type
            this.duration = duration
            if (begin) {
                this.begin = 1
                setBeginOfTrackData(this)
            }
            if (errorCode != null) {
                this.success = 0
                this.errorCode = errorCode
            }
            this.exceptionStack = exceptionStack
        }

        setDreAssetOfTrackData(trackData, asset)

        DreLinkTracking.postRunnable {
            DREAdapter.getTrackerAdapter()?.reportTrackData(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Render failures take the page id from "na_to" first; the tracking-map copy then fills the rest,
 * and trackJumpEnd clears the jump timer.
 */
fun trackRenderNotShowRetryDialog(navPage: NavPage?, asset: DREAsset?) {
    try {
        val trackData = DRETrackData().apply {
            type = "dre_render"
            success = 0
            errorCode = 40005
            pageId = getPageIdFromNavPage(navPage)
        }
        setDreTrackingDataOfTrackData(trackData, navPage)
        setDreAssetOfTrackData(trackData, asset)
        DreLinkTracking.postRunnable {
            trackJumpEnd(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Same flow as trackRenderNotShowRetryDialog, differing only in errorCode.
 */
fun trackRenderPageRegistryNull(navPage: NavPage?, asset: DREAsset?) {
    try {
        val trackData = DRETrackData().apply {
            type = "dre_render"
            success = 0
            errorCode = 40007
            pageId = getPageIdFromNavPage(navPage)
        }
        setDreTrackingDataOfTrackData(trackData, navPage)
        setDreAssetOfTrackData(trackData, asset)
        DreLinkTracking.postRunnable {
            trackJumpEnd(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Same flow as trackRenderNotShowRetryDialog, differing only in errorCode.
 */
fun trackRenderShowRetryDialogClickCancel(navPage: NavPage?, asset: DREAsset?) {
    try {
        val trackData = DRETrackData().apply {
            type = "dre_render"
            success = 0
            errorCode = 40006
            pageId = getPageIdFromNavPage(navPage)
        }
        setDreTrackingDataOfTrackData(trackData, navPage)
        setDreAssetOfTrackData(trackData, asset)
        DreLinkTracking.postRunnable {
            trackJumpEnd(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Unlike the render failures, the page id here is built from asset and pageKey, not read from
 * "na_to".
 */
fun trackRenderSuccess(navPage: NavPage?, asset: DREAsset?) {
    try {
        val trackData = DRETrackData().apply {
            type = "dre_render"
        }
        setPageIdOfTrackData(trackData, asset, navPage)
        setDreTrackingDataOfTrackData(trackData, navPage)
        setDreAssetOfTrackData(trackData, asset)
        DreLinkTracking.postRunnable {
            trackJumpEnd(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Does not copy the NavPage tracking map, so the report has no event id, and trackJumpEnd removes
 * the timer for an empty id.
 */
fun trackRenderTimeout(navPage: NavPage?, asset: DREAsset?) {
    try {
        val trackData = DRETrackData().apply {
            type = "dre_render"
            success = 0
            errorCode = 40004
        }
        setDreAssetOfTrackData(trackData, asset)
        setPageIdOfTrackData(trackData, asset, navPage)
        DreLinkTracking.postRunnable {
            trackJumpEnd(trackData)
        }
    } catch (e: Throwable) {
        DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.let { SuccessCallback.report(e, it) }
    }
}

/**
 * Sends a custom "time_consuming" report only when the lazy toggle is on and time is at least 10;
 * for example, 9 is dropped and 10 is reported.
 */
fun trackRunOrWait(pageId: String, moduleName: String, entryId: Int, time: Long) {
    if (!trackRunOrWait || time < 10) {
        return
    }

    val customReportData = CustomReportData("time_consuming")
    customReportData.apply {
        dimension1 = pageId
        dimension2 = moduleName
        value0 = time
        value1 = entryId.toLong()
    }

    DreLinkTracking.postRunnable {
        DREAdapter.getTrackerAdapter()?.reportCustomData(customReportData)
    }
}

/**
 * Used before every string assignment to DRETrackData, so those fields receive "" rather than
 * null.
 */
fun nullToEmptyStr(str: String?): String {
    return str ?: ""
}
