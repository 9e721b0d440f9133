/*
 * Connects the crash protector library to the app. It routes the library's listener callbacks to
 * the app's loggers and APM reporter, and copies remote stability settings into the library's
 * config and switch objects. init picks one of two start-up paths from the
 * luban_crash_protector_opt flag and calls setupCrashProtector, whose body runs only on its first
 * call because of the initialized flag. refreshConfig runs on init's default path and on every
 * config change. It returns early when the protector is disabled; otherwise it starts JSON parsing
 * on a separate thread and sets the remaining values directly.
 */
package com.dalveren.app.stability

import android.app.Application
import android.os.SystemClock
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.alpha.alphastart.aspect.AlphaStartAspect
import com.dalveren.app.apm.ApmEventHelper
import com.dalveren.app.apm.ApmReporter
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.shopeetask.ShopeeTaskConfigStore
import com.dalveren.app.ccms.CcmsConfigListener
import com.dalveren.app.tracking.splogger.helper.SpLogger
import com.dalveren.app.util.firebase.FirebaseHelper
import com.dalveren.crashprotector.ActivityStackLifecycleCallbacks
import com.dalveren.crashprotector.ActivityStackManager
import com.dalveren.crashprotector.AppForegroundMonitor
import com.dalveren.crashprotector.CrashHandlerInstaller
import com.dalveren.crashprotector.CrashProtector
import com.dalveren.crashprotector.CrashProtectorListener
import com.dalveren.crashprotector.config.ConfigParseTask
import com.dalveren.crashprotector.config.CrashProtectorConfig
import com.dalveren.crashprotector.config.CrashProtectorSwitch
import com.dalveren.crashprotector.data.model.CrashProtectInfo
import com.dalveren.crashprotector.util.DataStore
import com.dalveren.luban.api.aptlog.AptLogEvent
import com.dalveren.luban.api.aptlog.AptLogStatus
import com.dalveren.luban.api.aptlog.AptLogType
import com.dalveren.luban.common.utils.thread.ThreadUtils
import com.dalveren.luban.threads.LauncherCostRecorder
import com.dalveren.threadpool.ThreadPoolHelper
import com.dalveren.threadpool.ThreadPoolType
import com.tencent.mmkv.MMKV

object CrashProtectorManager : CrashProtectorListener, CcmsConfigListener {

    /**
     * Set at the start of setupCrashProtector so that repeated calls return early. It is volatile
     * so the write is seen by other threads.
     */
    @Volatile
    private var initialized = false

    fun init(app: Application) {
        AlphaStartAspect.onMethodEnter(
            "com/dalveren/app/stability/CrashProtectorMgr.init",
            "com/dalveren/app/stability/CrashProtectorMgr#init"
        )
        // With the flag on, setup uses crashProtector=true and the remaining work goes to
        // CrashProtectorInitTask on the IO pool. refreshConfig is not called on this path.
        if (ShopeeTaskConfigStore.get(app).getValue("luban_crash_protector_opt", false)) {
            // A failure inside skips the cost record but is swallowed, so the exit marker below
            // still runs.
            runCatching {
                val startTime = SystemClock.uptimeMillis()
                setupCrashProtector(app, true)
                ThreadPoolHelper.getInstance().execute(ThreadPoolType.IO, CrashProtectorInitTask())
                val endTime = SystemClock.uptimeMillis()
                LauncherCostRecorder.record(endTime - startTime, "CrashProtectorMgr.init", ThreadUtils.isMainThread())
            }
        } else {
            runCatching {
                val startTime = SystemClock.uptimeMillis()
                // Config is loaded before setup, so the switches are already set when the crash
                // handler is installed.
                refreshConfig()
                setupCrashProtector(app, false)
                // A FirebaseInitCallback is added only while Firebase is not yet initialized.
                if (!FirebaseHelper.isInitialized()) {
                    FirebaseHelper.addInitCallback(FirebaseInitCallback())
                }
                val endTime = SystemClock.uptimeMillis()
                LauncherCostRecorder.record(endTime - startTime, "CrashProtectorMgr.init", ThreadUtils.isMainThread())
            }
        }
        AlphaStartAspect.onMethodExit(
            "com/dalveren/app/stability/CrashProtectorMgr.init",
            "com/dalveren/app/stability/CrashProtectorMgr#init"
        )
    }

    fun setupCrashProtector(app: Application, crashProtector: Boolean) {
        if (initialized) return
        initialized = true

        CrashProtector.listener = this
        CrashProtector.application = app
        // ActivityStackManager keeps its own flag, so the lifecycle callbacks are registered once
        // even if another caller set it up first.
        if (!ActivityStackManager.initialized) {
            ActivityStackManager.initialized = true
            app.registerActivityLifecycleCallbacks(ActivityStackLifecycleCallbacks())
        }
        CrashHandlerInstaller.install()
        // Only the crashProtector=false path, which is init's default, sets the foreground
        // listener and the MMKV-backed DataStore here.
        if (!crashProtector) {
            ActivityStackManager.appForegroundListener = AppForegroundMonitor
            runCatching {
                // MMKV is initialized only when no root directory is set yet, so an earlier
                // initialization is reused.
                if (MMKV.getRootDir() == null) {
                    MMKV.initialize(app)
                }
                DataStore.mmkv = MMKV.mmkvWithID("DataStorePeriodicEventModule")
            }
            // This write sits outside runCatching, but the safe calls skip it when DataStore.mmkv
            // is null.
            DataStore.mmkv?.putBoolean("disable_automatic_self_kill_key", false)?.apply()
        }
    }

    override fun log(needUpload: Boolean, content: String, vararg objects: Any) {
        AppLogger.info(content, *objects)
        // SpLogger receives only content; the objects are passed to AppLogger alone.
        SpLogger.log(content, null)
        if (needUpload) {
            // An APT log event is built and handed to SpLogger for upload only when needUpload is
            // set.
            val builder = AptLogEvent.create()
            builder.setType(AptLogType.UNKNOWN)
            builder.setStatus(AptLogStatus.CREATED)
            SpLogger.upload(builder)
        }
    }

    override fun reportProtectedException(exception: Throwable?) {
        ApmReporter.getNonFatalRecorder().reportProtectedException(exception)
    }

    override fun uploadLog(
        env: String?, content: String?, forceUpload: Boolean
    ) {
        ShopeeApplication.uploadLog(forceUpload, env, content, null)
    }

    override fun onCrashProtected(
        crashProtectInfo: CrashProtectInfo, throwable: Throwable
    ) {
        // Fields go in a fixed order: crash type, exception class, scene, detail. A null scene or
        // detail becomes an empty string, and a null event means nothing is sent.
        ApmEventHelper.newEvent(9037)
            ?.addField(crashProtectInfo.getCrashType())
            ?.addField(throwable.javaClass.name)
            ?.addField(crashProtectInfo.getScene() ?: "")
            ?.addField(crashProtectInfo.getDetail() ?: "")
            ?.commit()
    }

    override fun reportException(throwable: Throwable?) {
        ApmReporter.getNonFatalRecorder().report(throwable)
    }

    /**
     * key and newValues are ignored. Every change re-reads the whole configuration, and errors are
     * swallowed.
     */
    override fun onConfigChanged(key: String, newValues: MutableList<String>) {
        runCatching {
            refreshConfig()
        }
    }

    fun refreshConfig() {
        if (!StabilityConfig.isEnabled(
                "crash_protector_enable",
                "shopee_crash_protector",
                "b7d2de05f09666928ce41efaca547c202d1d07d5683f03fd44fcfaa618a2ed1a",
                false
            )) {
            // Only the enable switch is cleared here. The other config values keep whatever they
            // were last set to.
            CrashProtectorSwitch.crashProtectorEnable = false
            return
        }

        StabilityConfig.getString("crash_config", "shopee_crash_protector", "").also { json ->
            if (json.isEmpty()) {
                // Nothing is logged while CrashProtector.listener is null. Init's default path
                // calls refreshConfig before setupCrashProtector assigns the listener.
                CrashProtector.listener?.log(false, "protector config is null")
            } else {
                // Parsing runs on a new thread, so it may finish after this method returns and
                // after the values below are set.
                ConfigParseTask(json).also { update ->
                    Thread(update).start()
                }
            }
        }

        CrashProtectorConfig.restartTimeInterval = StabilityConfig.getInt(
            0, "restart_time_interval", "shopee_crash_protector"
        )
        CrashProtectorConfig.protectBgCrash = StabilityConfig.isEnabled(
            "protect_bg_crash", "shopee_crash_protector", null, false
        )
        CrashProtectorConfig.killBgDuration = StabilityConfig.getInt(
            0, "kill_bg_duration", "shopee_crash_protector"
        )
        CrashProtectorConfig.protectChildThreadCrash = StabilityConfig.isEnabled(
            "protect_child_thread_crash", "shopee_crash_protector", null, false
        )
        val isUploadLogOn = StabilityConfig.isEnabled(
            "upload_protect_log_on",
            "shopee_crash_protector",
            "3797adbf4ac0aa50bb80969f065dd40a2920596e366a0134544f1a7a886ec76d",
            false
        )
        val oomFinishMiddleActivity = StabilityConfig.isEnabled(
            "oom_finish_middle_activity",
            "shopee_crash_protector",
            "90f35cb7852523664e36a06ed9a18f101dec0b7ed417f8556139d4bd26fb361c",
            false
        )
        // Read again instead of reusing the check above. Since false already returned early, this
        // is false here only if the config changed between the two reads.
        val crashProtectorEnable = StabilityConfig.isEnabled(
            "crash_protector_enable",
            "shopee_crash_protector",
            "b7d2de05f09666928ce41efaca547c202d1d07d5683f03fd44fcfaa618a2ed1a",
            false
        )
        // The switches are written last, after all values are read.
        CrashProtectorSwitch.uploadProtectLogOn = isUploadLogOn

        CrashProtectorSwitch.crashProtectorEnable = crashProtectorEnable
        CrashProtectorSwitch.oomFinishMiddleActivity = oomFinishMiddleActivity
    }
}
