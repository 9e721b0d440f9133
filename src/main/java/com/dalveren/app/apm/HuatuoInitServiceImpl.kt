/*
 * Starts the Huatuo stability SDK during app launch and copies remote A/B settings into local
 * storage for later launches. syncLaunchAbToMmkv writes JSON flags under keys that initUrgentTask
 * reads back from TaskStorage early in the next launch. initUrgentTask turns those flags, plus
 * stability-config JSON, into static HuatuoConfig fields. It then hands HuatuoConfig to a
 * DelayInitTask on the IO pool. initLaunchTask runs on its own: it may schedule the
 * file-descriptor limit increase and then calls HuatuoLauncher.init. Every step catches its own
 * failures, so launch carries on when the SDK fails.
 */
package com.dalveren.app.apm

import android.app.Application
import android.os.Process
import android.os.SystemClock
import androidx.annotation.Keep
import com.dalveren.alpha.alphastart.aspect.TraceAspect
import com.dalveren.app.biz.apm.api.service.HuatuoInitService
import com.dalveren.app.biz.launch.api.LaunchApiProvider
import com.dalveren.app.biz.launch.api.autotest.AutoTestApi
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.TaskStorage
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.app.infra.GsonProvider
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.infra.utils.ThreadUtils
import com.dalveren.app.remoteconfig.stability.StabilityConfigHolder
import com.dalveren.huatuo.common.provider.ActivityLifecycleProvider
import com.dalveren.huatuo.common.provider.RetreatCardProvider
import com.dalveren.huatuo.common.provider.RetreatManagerProvider
import com.dalveren.huatuo.init.DelayInitTask
import com.dalveren.huatuo.init.HuatuoConfig
import com.dalveren.huatuo.init.HuatuoInitTask
import com.dalveren.huatuo.kef.binder.BinderCacheConfig
import com.dalveren.huatuo.kef.fd.IncreaseSysLimit
import com.dalveren.huatuo.kef.log.LogAssertProtectConfig
import com.dalveren.huatuo.kef.memory.LargeObjectConfig
import com.dalveren.huatuo.kef.mmkv.util.MmkvThreadPool
import com.dalveren.luban.LuBanSDK
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

@Keep
class HuatuoInitServiceImpl : HuatuoInitService {

    override fun initLaunchTask(application: Application) {
        // The FD limit increase needs both toggles: enable_huo_tuo_sdk true and increase_fd_limit
        // exactly "1". It runs on IO 60 000 ms after launch.
        val enableHuTuoSdk = StabilityConfigHolder.getStabilityConfig()
            .getBoolean("enable_huo_tuo_sdk", "shopee_apm-android-toggle", null, false)
        val enable = StabilityConfigHolder.getStabilityConfig()
            .getString("increase_fd_limit", null, "0") == "1"
        if (enableHuTuoSdk && enable) {
            LuBanSDK.task()
                .delayRunOnIO({ IncreaseSysLimit.increase(application) }, 60000, TimeUnit.MILLISECONDS)
        }
        runCatching {
            HuatuoLauncher.init(application)
        }.onFailure {
            // Errors are swallowed; stack traces are printed only in non-public builds.
            if (!BuildConfig2.FOR_PUBLIC) {
                it.printStackTrace()
            }
        }
    }

    override fun initUrgentTask(application: Application) {
        // Enter and exit sit outside runCatching, so the exit trace is still recorded when the
        // body throws.
        TraceAspect.onMethodEnter(
            "com/dalveren/app/apm/HuatuoMgr.initUrgentTask",
            "com/dalveren/app/apm/HuatuoMgr#initUrgentTask"
        )
        runCatching {
            val startTime = SystemClock.uptimeMillis()
            val sp = TaskStorage.getInstance(AppContextHolder.getInstance().getApplication())
            // The stored key means "disable"; when it is absent, the default false leaves the
            // Huatuo init task and binder cache setup on.
            val disableHuatuoOpt = sp.getBoolean(false, "luban_huatuo_opt")
            if (!disableHuatuoOpt) {
                val http = HuatuoHttpCallback(application)
                val privacyEndpoints = PrivacyMonitorBridge()
                // HuatuoInitTask runs on the MMKV thread pool, not on the calling thread.
                val init = HuatuoInitTask(application, http, privacyEndpoints)
                (MmkvThreadPool.executor as ThreadPoolExecutor).execute(init)
            }

            val disableVerifyClass =
                sp.getBoolean(false, "anr_opt_launch_disable_verify_class")
            val disableVerifyClassBelow9 =
                sp.getBoolean(false, "anr_opt_launch_disable_verify_class_below_9")
            HuatuoConfig.disableVerifyClass = disableVerifyClass
            HuatuoConfig.disableVerifyClassBelow9 = disableVerifyClassBelow9

            // Only applied in 32-bit processes.
            if ((if (Process.is64Bit()) "64" else "32") != "64") {
                val enableReduceStack =
                    sp.getBoolean(false, "enable_shrink_thread_stack")
                if (enableReduceStack) {
                    val ignoredCreatorSoList =
                        sp.getString("ignored_creator_so_list", "")
                    // Example: "a.so,,b.so" gives {a.so, b.so}; an empty string splits to [""],
                    // which the filter drops, so the set is empty.
                    val ignoredCreatorSet: MutableSet<String> = mutableSetOf()
                    runCatching {
                        for (fileName in ignoredCreatorSoList.split(",")
                            .filter { it.isNotEmpty() }) {
                            ignoredCreatorSet.add(fileName)
                        }
                    }.onFailure {
                        LuBanSDK.nonFatal().reportException(it)
                        if (!BuildConfig2.FOR_PUBLIC) {
                            it.printStackTrace()
                        }
                    }
                    // Both fields are set only when shrinking is enabled, so otherwise they keep
                    // their earlier values.
                    HuatuoConfig.enableShrinkThreadStack = enableReduceStack
                    HuatuoConfig.ignoredCreatorSoList = ignoredCreatorSet
                }
            }

            // The same 32-bit check as above; here the flag is assigned whether it is true or
            // false.
            if ((if (Process.is64Bit()) "64" else "32") != "64") {
                val disableWebviewPreallocMemory =
                    sp.getBoolean(false, "release_webview_prealloc_memory_enable")
                HuatuoConfig.releaseWebviewPreallocMemory = disableWebviewPreallocMemory
            }

            if (!disableHuatuoOpt) {
                // Binder cache config is set only when the Huatuo optimisation is not disabled.
                // Empty or unparseable JSON gives a default BinderCacheConfig.
                val conf =
                    StabilityConfigHolder.getStabilityConfig().getString("anr_opt_binder_cache", "shopee_performance-android", "")
                HuatuoConfig.binderCacheConfig =
                    runCatching {
                        if (conf.isEmpty()) {
                            BinderCacheConfig()
                        } else {
                            GsonProvider.getGson().fromJson(conf, BinderCacheConfig::class.java)
                        }
                    }.getOrElse {
                        BinderCacheConfig()
                    }
            }

            val exclusionConf = StabilityConfigHolder.getStabilityConfig()
                .getString("apm_exclude_large_object", "shopee_performance-android", "")
            // Empty config or a Gson parse failure falls back to a default LargeObjectConfig, so
            // the field is always assigned.
            HuatuoConfig.largeObjectConfig = runCatching {
                if (exclusionConf.isEmpty()) {
                    LargeObjectConfig()
                } else {
                    GsonProvider.getGson().fromJson(exclusionConf, LargeObjectConfig::class.java)
                }
            }.getOrElse {
                LargeObjectConfig()
            }

            val logProtectConf = StabilityConfigHolder.getStabilityConfig()
                .getString("log_assert_protect", "shopee_performance-android", "")
            // Uses the same fallback as the other configs: empty or malformed JSON gives a default
            // LogAssertProtectConfig.
            HuatuoConfig.logAssertProtectConfig = runCatching {
                if (logProtectConf.isEmpty()) {
                    LogAssertProtectConfig()
                } else {
                    GsonProvider.getGson().fromJson(logProtectConf, LogAssertProtectConfig::class.java)
                }
            }.getOrElse {
                LogAssertProtectConfig()
            }

            val callback = RetreatCardCallback()
            RetreatCardProvider.callback = callback

            RetreatManagerProvider.manager = DailyDiscoverRetreatManager()

            val autoTestApi = LaunchApiProvider.getApi(AutoTestApi::class.java)
            // A null AutoTestApi counts as not enabled. Debug or non-public builds alone are
            // enough to make the threshold low.
            val isLowThreshold = autoTestApi?.isAutoTestEnabled() == true ||
                    BuildConfig2.DEBUG || !BuildConfig2.FOR_PUBLIC
            runCatching {
                application.registerActivityLifecycleCallbacks(ActivityLifecycleProvider)
            }

            val delayInitTask =
                DelayInitTask(application, isLowThreshold, HuatuoConfig)
            LuBanSDK.task().runOnIO(delayInitTask)
            val endTime = SystemClock.uptimeMillis()
            // The duration is measured in uptime milliseconds and reported together with whether
            // the code ran on the main thread.
            LuBanSDK.launch().traceLubanFun("HuaTuoMgr.initUrgentTask", ThreadUtils.isMainThread(), (endTime - startTime))
        }.onFailure {
            LuBanSDK.nonFatal().reportException(it)
            if (BuildConfig2.DEBUG) {
                it.printStackTrace()
            }
        }
        TraceAspect.onMethodExit(
            "com/dalveren/app/apm/HuatuoMgr.initUrgentTask",
            "com/dalveren/app/apm/HuatuoMgr#initUrgentTask"
        )
    }

    /**
     * A malformed non-empty JSON string makes JSONObject throw JSONException to the caller; keys
     * written earlier in the same call stay written.
     */
    @Throws(JSONException::class)
    override fun syncLaunchAbToMmkv(
        verifyJson: String?,
        threadStackJson: String?,
        webviewJson: String?
    ) {
        // The put calls take the value first and the key second, while the getters in
        // initUrgentTask take the default first.
        val d1 = EventTracker.getStorage()

        val verify = verifyJson.orEmpty()
        // Only the verify JSON treats "{}" as absent and writes null. For the other two inputs,
        // "{}" is parsed, and optBoolean yields false while optString yields "".
        if (verify.isEmpty() || verify == "{}") {
            d1.putBoolean(null, "anr_opt_launch_disable_verify_class")
            d1.putBoolean(null, "anr_opt_launch_disable_verify_class_below_9")
        } else {
            val jo = JSONObject(verify)
            // optBoolean returns false for a missing field. For example,
            // {"anr_opt_launch_disable_verify_class":true} stores true for that key and false for
            // the below_9 key.
            d1.putBoolean(jo.optBoolean("anr_opt_launch_disable_verify_class"), "anr_opt_launch_disable_verify_class")
            d1.putBoolean(jo.optBoolean("anr_opt_launch_disable_verify_class_below_9"), "anr_opt_launch_disable_verify_class_below_9")
        }

        val thread = threadStackJson.orEmpty()
        if (thread.isEmpty()) {
            d1.putBoolean(null, "enable_shrink_thread_stack")
            d1.putString("ignored_creator_so_list", null)
        } else {
            val jo = JSONObject(thread)
            d1.putBoolean(jo.optBoolean("enable_shrink_thread_stack"), "enable_shrink_thread_stack")
            // A missing list field is stored as "", which initUrgentTask turns into an empty
            // ignored set.
            d1.putString("ignored_creator_so_list", jo.optString("ignored_creator_so_list"))
        }

        val webview = webviewJson.orEmpty()
        if (webview.isEmpty()) {
            d1.putBoolean(null, "release_webview_prealloc_memory_enable")
        } else {
            val jo = JSONObject(webview)
            // This key feeds HuatuoConfig.releaseWebviewPreallocMemory, which is applied only in
            // 32-bit processes.
            d1.putBoolean(jo.optBoolean("release_webview_prealloc_memory_enable"), "release_webview_prealloc_memory_enable")
        }
    }
}
