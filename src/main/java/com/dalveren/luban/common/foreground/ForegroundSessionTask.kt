/*
 * Runs the work for an app coming to the foreground. It dispatches to the foreground observer,
 * reports first-foreground and new-session launches, and starts or refreshes the session when
 * newSession is set. It then notifies the foreground listeners and records the activity.
 * AppForegroundTracker builds this task and runs it either inline or on a pool.
 */
package com.dalveren.luban.common.foreground

import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.api.launch.LaunchReportType
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.observer.ObserverHub
import com.dalveren.luban.common.session.SessionManager2
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContext
import com.dalveren.luban.toggle.ToggleConfig

internal class ForegroundSessionTask(
    val timestamp: Long,
    val activityName: String?,
    val newSession: Boolean
) : Runnable {
    override fun run() {
        ObserverHub.foregroundObserver.dispatch(2)
        // The flag is cleared inside runCatching after the report, so a report that throws leaves
        // it set for the next foreground.
        if (AppForegroundTracker.isFirstForeground) {
            runCatching {
                AppForegroundTracker.reportLaunch(LaunchReportType.FIRST_FOREGROUND.value)
                AppForegroundTracker.isFirstForeground = false
            }
        }
        if (newSession) {
            if (LLog.isDebugEnabled) {
                LLog.debug("AppForegroundMgr", "back return to foreground, start a new session")
            }
            // With either toggle the existing session is refreshed instead of a new one being
            // started.
            if (ToggleConfig.useSyncPath || ToggleConfig.keepSessionAlive) {
                SessionManager2.refreshSession()
            } else {
                SessionManager2.startSession()
            }
            runCatching { AppForegroundTracker.reportLaunch(LaunchReportType.NEW_SESSION.value) }
            // In debug builds a missing provider throws out of run; in release builds the
            // data-rate report is skipped.
            val customModule = runCatching { SpearLoader.load(CustomModuleApi::class.java) }.getOrNull()
                ?: if (AppContext.isDebugBuild) {
                    (SpearRegistry.providers[CustomModuleApi::class.java]?.invoke() as? CustomModuleApi)
                        ?: throw RuntimeException("get ${CustomModuleApi::class.java} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
                } else {
                    runCatching { (SpearRegistry.providers[CustomModuleApi::class.java]?.invoke() as? CustomModuleApi) }.getOrNull()
                }
            customModule?.reportDataRate(true, true)
        }
        // Listeners are notified only after the session work, so they see the refreshed or newly
        // started session.
        AppForegroundTracker.foregroundListeners.forEach {
            it.onAppForeground(activityName, timestamp)
        }
        AppForegroundTracker.activityInfoListeners.add(
            AppForegroundTracker.ActivityInfo(activityName, timestamp)
        )
    }
}
