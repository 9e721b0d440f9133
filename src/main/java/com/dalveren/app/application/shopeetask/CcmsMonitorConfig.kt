/*
 * Feeds CcmsManager with crash counts, a user id and toggles drawn from app services. In attach it
 * also registers APM listeners and decides when fetching starts. Replay is always off. Each getter
 * falls back to a fixed value when its service or data is missing.
 */
package com.dalveren.app.application.shopeetask

import com.dalveren.app.apm.ApmConfig
import com.dalveren.app.biz.home.api.HomepageServiceProvider
import com.dalveren.app.biz.user.api.service.UserServiceProvider
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.LaunchTaskSwitches
import com.dalveren.app.commonbiz.safemode.api.SafeModeService
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.infra.storage.MMKVManagerProvider
import com.dalveren.app.infra.utils.ApmMonitorUtils
import com.dalveren.app.remoteconfig.forbiddenzone.replaytool.ReplayType
import com.dalveren.app.remoteconfig.util.RemoteConfigHost
import com.dalveren.ccms.CcmsManager
import com.dalveren.core.servicerouter.ServiceRouter
import java.util.ArrayList

class CcmsMonitorConfig : RemoteConfigHost {
    override fun isReplayOn(): Boolean {
        return false
    }

    override fun getCrashCount(): Int {
        val safeModeService = ServiceRouter.getService(SafeModeService::class.java)
        // Returns 0 when no safe-mode service is registered.
        return safeModeService?.getCrashCount(ShopeeApplication.get().getContext()) ?: 0
    }

    override fun getCrashThreshold(): Int {
        val safeModeService = ServiceRouter.getService(SafeModeService::class.java)
        // Falls back to 3 when no safe-mode service is registered.
        return safeModeService?.miniCrashThreshold ?: 3
    }

    override fun attach(ccms: CcmsManager) {
        val monitor = ApmMonitorUtils.getMonitorId()

        val configChangeListener = CcmsConfigChangeListener(monitor)
        val listenerMap = ccms.listenerMap
        // The list is created only on first use, so the new listener is appended after any
        // listeners already registered for the key and never replaces them.
        if (!listenerMap.containsKey("shopee_apm-android")) {
            listenerMap["shopee_apm-android"] = ArrayList()
        }
        listenerMap["shopee_apm-android"]?.add(configChangeListener)

        val preloadListener = CcmsPreloadListener(monitor)
        ccms.preloadListeners.add(preloadListener)

        // attach starts a fetch only when this storage flag is set. A completed launch fetches at
        // once; otherwise the fetch waits for the launch-complete callback. A null launch monitor
        // means neither path runs.
        if (MMKVManagerProvider.get()!!.isOptCcms()) {
            val launchMonitor = HomepageServiceProvider.get()?.getLaunchMonitor()
            val isFirstLaunch = launchMonitor != null && launchMonitor.isLaunchCompleted()
            if (isFirstLaunch) {
                ccms.startFetch()
            } else {
                launchMonitor?.registerLaunchCompleteCallback(CcmsLaunchCompleteCallback(ccms))
            }
        }
    }

    override fun getReplayType(): ReplayType {
        return DefaultReplayType.INSTANCE
    }

    override fun isCcmsIoOptEnabled(): Boolean {
        // Either the APM toggle or the launch switch being true enables it.
        return ApmConfig.getInstance().getToggle(false, "anr_opt_ccms_io_launch") ||
            LaunchTaskSwitches.from(ShopeeApplication.get().getContext())
                .getBoolean("anr_opt_ccms_io_launch", false)
    }

    override fun getUserId(): Long {
        // Any exception while reading the login info yields 0.
        return try {
            UserServiceProvider.getLoginInfo().userId().get()
        } catch (e: Exception) {
            0L
        }
    }
}
