/*
 * Declares optional hooks the host app can supply to this library: app and bundle versions,
 * session and token values, activity checks, Hermes heap data, and crash and business-event
 * reporting. Every method has a default body, so an implementer overrides only what it can
 * provide. The defaults return empty strings, null, false, 0, an empty map or DEFAULT, and the
 * Unit hooks do nothing. @Keep stops the shrinker from removing or renaming these members.
 */
package com.dalveren.luban.provider

import android.app.Activity
import androidx.annotation.Keep
import com.dalveren.luban.api.data.NativeCrashStackFrame
import java.util.concurrent.Executor

@Keep
interface AppInfoProviderExtra {

    @Keep
    fun getPendingRNVersion(): String {
        return ""
    }

    @Keep
    fun getNativeHomepageBundleVersion(): String {
        return ""
    }

    @Keep
    fun getDeSessionId(): String {
        return ""
    }

    @Keep
    fun getCcmsModuleVerison(): String? {
        return ""
    }

    @Keep
    fun getCrashSecurityToken(): String? {
        return null
    }

    @Keep
    fun isAutoEnterLiveTab(): Boolean {
        return false
    }

    @Keep
    fun forceDreHermesGC(activity: Activity) {
    }

    @Keep
    fun getAbTestTrackInfo(key: String): String? {
        return null
    }

    @Keep
    fun isFeniks(): Boolean {
        return false
    }

    @Keep
    fun isDreActivity(activity: Activity): Boolean {
        return false
    }

    /**
     * The default null means no heap figures; an implementation supplies named Long values and
     * decides what disableAllocationTracker changes.
     */
    @Keep
    fun getDreHermesHeapInfo(activity: Activity, disableAllocationTracker: Boolean): Map<String, Long>? {
        return null
    }

    @Keep
    fun getDreBundleVersion(activity: Activity): String? {
        return null
    }

    @Keep
    fun getDreEngineExecutor(activity: Activity): Executor? {
        return null
    }

    @Keep
    fun getRenderEngineType(): RenderEngineType {
        return RenderEngineType.DEFAULT
    }

    @Keep
    fun onNativeCrash(type: String, message: String, stackFrames: List<NativeCrashStackFrame>?) {
    }

    /**
     * throwable and extras default to null, so a call may pass only tag, event and detail.
     */
    @Keep
    fun mtBizReport(
        tag: String?,
        event: String?,
        detail: String?,
        throwable: Throwable? = null,
        extras: Map<String, String>? = null
    ) {
    }

    @Keep
    fun snapshotLaunchData(): Map<String, Any> {
        return emptyMap<String, Any>()
    }

    @Keep
    fun baseActivityCreatetime(activity: Activity): Long {
        return 0L
    }

    @Keep
    fun isHomeActivity(activity: Activity): Boolean {
        return false
    }

    @Keep
    fun disableLcp(activity: Activity?, launchUri: String?, checkCcms: Boolean): Boolean {
        return false
    }

    @Keep
    fun isBaseActivity(activity: Activity): Boolean {
        return false
    }

    @Keep
    fun isReactActivity(activity: Activity): Boolean {
        return false
    }

    /**
     * value gives each engine type a stable Int, and DEFAULT uses -1 to stay apart from the
     * engines numbered 1 to 3.
     */
    @Keep
    enum class RenderEngineType(val value: Int) {
        DEFAULT(-1),
        DRE(1),
        RN(2),
        OTHERS(3)
    }
}
