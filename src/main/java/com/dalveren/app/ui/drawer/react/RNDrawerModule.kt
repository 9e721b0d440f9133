/*
 * React Native module that lets JavaScript read and replace the drawer configuration of the
 * current DrawerActivity. Both methods act only when isMatchingReactTag accepts the caller's
 * reactTag; otherwise the promise is neither resolved nor rejected here. Results are returned
 * through PromiseResolver as AddonResponses. A wrong activity, bad JSON or any exception resolves
 * with an error response rather than rejecting the promise.
 */
package com.dalveren.app.ui.drawer.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.AddonResponses
import com.dalveren.addon.common.AddonResponseData
import com.dalveren.app.react.ReactActivityHost
import com.dalveren.app.react.modules.base.CompatShopeeReactBaseModule
import com.dalveren.app.ui.drawer.DrawerActivity
import com.dalveren.app.ui.drawer.data.DrawerConfig
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.rncompat.compat.CompatReactContext

@ReactModule(name = RNDrawerModule.NAME)
class RNDrawerModule(reactContext: CompatReactContext) :
    CompatShopeeReactBaseModule<DrawerReactHelper>(reactContext) {

    override fun initHelper(reactActivityHost: ReactActivityHost): DrawerReactHelper {
        // Builds a new helper without using the host.
        return DrawerReactHelper()
    }

    override fun getName(): String = NAME

    /**
     * 获取抽屉配置
     */
    @ReactMethod
    fun getConfig(reactTag: Int, promise: Promise) {
        // Several React roots can share this module, so the tag check limits the reply to the
        // matching caller.
        if (isMatchingReactTag(reactTag)) {
            val resolver = PromiseResolver<AddonResponses<Any?>>(promise)
            try {
                val activity = currentActivity
                if (activity is DrawerActivity) {
                    // Wraps the activity's current drawerData in a DrawerConfig for JavaScript.
                    val config = activity.drawerData
                    resolver.resolve(AddonResponses.success(DrawerConfig(config)))
                } else {
                    resolver.resolve(AddonResponses.error("Current activity is not a DrawerActivity"))
                }
            } catch (e: Exception) {
                resolver.resolve(AddonResponses.error("Error getting drawer config: ${e.message}"))
            }
        }
    }

    /**
     * 设置抽屉配置
     */
    @ReactMethod
    fun setConfig(reactTag: Int, config: String, promise: Promise) {
        if (isMatchingReactTag(reactTag)) {
            val resolver = PromiseResolver<AddonResponses<Any?>>(promise)
            try {
                // Parsing runs before the activity check, so malformed JSON reports "Error
                // applying drawer config" even when the activity is not a DrawerActivity.
                val drawerConfig = AddonResponseData.fromJson(config, DrawerConfig::class.java)
                val activity = currentActivity
                if (activity is DrawerActivity) {
                    val drawerData = drawerConfig.toDrawerData()
                    // The parsed config is converted to DrawerData and applied with fromReact =
                    // true before the empty success response is sent.
                    activity.applyDrawerData(drawerData, fromReact = true)
                    resolver.resolve(AddonResponses.successEmpty())
                } else {
                    resolver.resolve(AddonResponses.error("Current activity is not a DrawerActivity"))
                }
            } catch (e: Exception) {
                resolver.resolve(AddonResponses.error("Error applying drawer config: ${e.message}"))
            }
        }
    }

    companion object {
        /**
         * JavaScript looks up this module by this name through the ReactModule annotation.
         */
        const val NAME = "GADrawer"
    }
}
