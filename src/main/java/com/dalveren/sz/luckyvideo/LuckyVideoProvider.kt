/*
 * Connects the video module to the host app's lifecycle. It registers services, react packages and
 * SDK routers, and it reacts to init, SDK-ready, launch, foreground and background callbacks.
 * Several entry points return at once when ServiceInterfaceFlags.disabled is set, and most wrap
 * their work in runCatching so failures are only logged. Companion flags let init, SDK init and
 * register run their bodies once. Five callbacks call register, so whichever comes first does the
 * wiring. Foreground and background events are posted to the TaskRunner handler and queue preload
 * tasks that read appInForegroundCnt and startAppTimestamp.
 */
package com.dalveren.sz.luckyvideo

import android.app.Application
import android.content.Context
import com.facebook.react.ReactPackage
import com.dalveren.base.BaseProvider
import com.dalveren.base.app.AppLifecycleListener
import com.dalveren.base.react.ReactPackageProvider
import com.dalveren.base.react.ReactPackageProviderV2
import com.dalveren.base.shopeesdk.SdkRouterProvider
import com.dalveren.base.shopeesdk.ShopeeSdkInitListener
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sz.bizcommon.BizCommonContext
import com.dalveren.sz.bizcommon.LuckyVideoApplicationDelegate
import com.dalveren.sz.bizcommon.concurrent.TaskRunner
import com.dalveren.sz.bizcommon.logger.Logger
import com.dalveren.sz.bizcommon.mergepage.prefetch.PrefetchService
import com.dalveren.sz.bizcommon.mixtab.MixTabHelper
import com.dalveren.sz.bizcommon.mixtab.`in`.LiveStreamingService
import com.dalveren.sz.bizcommon.network.NetStatusMonitor
import com.dalveren.sz.bizcommon.utils.PluginContextHolder
import com.dalveren.sz.luckyvideo.common.rn.preload.BootPreloadScheduler
import com.dalveren.sz.luckyvideo.common.rn.preload.PreloaderHolder
import com.dalveren.sz.luckyvideo.common.rn.preload.VideoTabEventHandlers
import com.dalveren.sz.luckyvideo.common.rn.preload.pn.PnPreloadTask
import com.dalveren.sz.luckyvideo.common.sdk.MediaSdkFunctionLoader
import com.dalveren.sz.luckyvideo.common.translate.TranslationManager
import com.dalveren.sz.luckyvideo.common.ui.utils.AppState
import com.dalveren.sz.luckyvideo.common.ui.utils.AppStateManager
import com.dalveren.sz.luckyvideo.common.utils.AppEnvHelper
import com.dalveren.sz.luckyvideo.common.utils.ShopeeSdkInitTask
import com.dalveren.sz.luckyvideo.common.utils.ThreadPoolFactory
import com.dalveren.sz.luckyvideo.common.utils.featuretoggle.FeatureToggle
import com.dalveren.sz.luckyvideo.common.utils.track.device.DeviceTracker
import com.dalveren.sz.luckyvideo.mixtab2.impl.data.MixTabPreloadManager
import com.dalveren.sz.luckyvideo.mixtab2.impl.view.tab.MixTabManager
import com.dalveren.sz.luckyvideo.nativeplayer.NativeVideoPreloader
import com.dalveren.sz.luckyvideo.screen.BrightScreenHelper
import com.dalveren.sz.luckyvideo.viewpool.ViewPoolPreloadTask
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID
import com.dalveren.sz.serviceinterface.LiveVideoService
import com.dalveren.sz.serviceinterface.ServiceInterfaceFlags

class LuckyVideoProvider : BaseProvider(), ReactPackageProvider, ReactPackageProviderV2, SdkRouterProvider,
    ShopeeSdkInitListener, AppLifecycleListener {
    /**
     * Leaves appInForegroundCnt untouched, so the counter tracks foreground entries rather than
     * the current state.
     */
    private fun handleAppInBackground() {
        runCatching {
            Logger.info(TAG, "onAppInBackground")
            AppStateManager.appState = AppState.BACKGROUND

            /* begin: 监听网络状态 */
            NetStatusMonitor.appInForeground = false

            /* end: 监听网络状态 */

            BrightScreenHelper.onAppBackground()

            DeviceTracker.onAppBackground()
        }.onFailure { Logger.error(it, "#onAppInBackground") }
    }

    /**
     * Increments the foreground counter and stamps startAppTimestamp only while it is still 0. It
     * then queues pending tasks and the preload tasks for the active mix tab version. Because the
     * counter starts at -1, the first call yields 0, and the preload tasks, which need a count
     * above zero, skip that first foreground.
     */
    private fun handleAppInForeground() {
        try {
            runCatching {
                appInForegroundCnt++
                Logger.info(TAG, "onAppInForeground $appInForegroundCnt")
                if (startAppTimestamp == 0L) {
                    startAppTimestamp = System.currentTimeMillis()
                }
                TaskRunner.runOnIo(RunPendingTasks)
                AppStateManager.appState = AppState.FOREGROUND
                // ForegroundPreloadTask and PnPreloadTask run without mix tab 2;
                // ColdStartHotPreloadTask and PushPreloadTask run with it.
                if (!MixTabHelper.isMixTab2Enabled()) {
                    TaskRunner.runOnIo(ForegroundPreloadTask)
                    TaskRunner.execute(PnPreloadTask())
                } else {
                    TaskRunner.runOnIo(ColdStartHotPreloadTask)
                    TaskRunner.runOnIo(PushPreloadTask)
                }

                /* begin: 监听网络状态 */
                NetStatusMonitor.appInForeground = true

                /* end: 监听网络状态 */

                /* begin: stopMonitor */
                if (!FeatureToggle.isOn("d0de123002356ff7ffe5de60f32e1a940ee69fd9c1b7b0257c0592a27a0135c8")) {
                    Logger.info("BrightScreenHelper", "stopMonitor SV_MONITO_SCREEN false")
                } else {
                    Logger.info("BrightScreenHelper", "stopMonitor...")
                    // Only with the toggle on, and only if the screen helper's handler exists,
                    // message 10012 is sent after 500 ms.
                    BrightScreenHelper.handler?.sendEmptyMessageDelayed(10012, 500)
                }

                /* end: stopMonitor */
            }.onFailure { Logger.error(it, "#onAppInForeground") }
        } finally {
            // Runs even if the block above failed; register's own flag keeps its body to a single
            // run.
            register()
        }
    }

    /**
     * Inits live streaming only when ServiceRouter returns a LiveStreamingService; a null lookup
     * is skipped.
     */
    private fun initLiveStreaming() {
        val live = ServiceRouter.get(LiveStreamingService::class.java)
        live?.init(BizCommonContext.getContext())
    }

    /**
     * Does the one-time wiring. The flag is tested and set inside one lock, so only the first
     * caller across threads proceeds. Because it is set before the work, a failure part way is
     * logged and not retried. With mix tab 2 on, MixTabPreloadManager preloads. Otherwise the
     * shared NativeVideoPreloader goes to the tab event handlers and PreloaderHolder.
     */
    private fun register() {
        runCatching {
            val shouldRegister = synchronized(LuckyVideoProvider::class.java) {
                val first = !hadRegister
                hadRegister = true
                first
            }
            if (shouldRegister) {
                registerMixTabManager()
                ShopeeSdk.getInstance().registerEventListener("onVideoTabShow", VideoTabEventHandlers.onTabShow)
                ShopeeSdk.getInstance().registerEventListener("onVideoTabHide", VideoTabEventHandlers.onTabHide)
                if (MixTabHelper.isMixTab2Enabled()) {
                    MixTabPreloadManager.preload()
                } else {
                    BootPreloadScheduler.recordRegisterTime(System.currentTimeMillis())
                    val preloader = NativeVideoPreloader.instance
                    VideoTabEventHandlers.preloader = preloader
                    PreloaderHolder.preloader = preloader
                }
                TaskRunner.runOnWorker(MixTabInitTask)
            }
        }.onFailure { Logger.error(it, "video register failed") }
    }

    /**
     * Aims the boot preload at about 15 s after the first foreground, never sooner than
     * RUN_DELAY_AFTER_ON_SHOPEE_SDK_INIT from now. With no timestamp the wait is 15000 ms. After
     * 9000 ms elapsed it is max(6000, 4000) = 6000 ms. After 13000 ms it is max(2000, 4000) = 4000
     * ms. From 15000 ms on it is 4000 ms.
     */
    private fun registerBootCallback() {
        AppEnvHelper.onBootStart()
        val elapsed = System.currentTimeMillis() - startAppTimestamp
        // 延迟到app启动后15秒，最少等待RUN_DELAY_AFTER_ON_SHOPEE_SDK_INIT
        if (startAppTimestamp == 0L) {
            BootPreloadScheduler.schedule(15000L)
        } else if (elapsed < 15000L) {
            BootPreloadScheduler.schedule(maxOf(15000L - elapsed, RUN_DELAY_AFTER_ON_SHOPEE_SDK_INIT))
        } else {
            BootPreloadScheduler.schedule(RUN_DELAY_AFTER_ON_SHOPEE_SDK_INIT)
        }
    }

    /**
     * Boot preload scheduling applies only while mix tab 2 is off.
     */
    private fun registerBootCallbackInternal() {
        if (!MixTabHelper.isMixTab2Enabled()) {
            registerBootCallback()
        }
    }

    private fun registerMixTabManager() {
        if (MixTabHelper.isMixTab2Enabled()) {
            MixTabManager.register()
        }
    }

    /**
     * Queues font registration on the worker pool, then tries register.
     */
    override fun onWarmUpHeavyObjects() {
        runCatching {
            if (ServiceInterfaceFlags.disabled) return@runCatching
            Logger.info(TAG, "onWarmUpHeavyObjects")
            TaskRunner.runOnWorker(RnFontRegisterTask)
            register()
        }.onFailure { Logger.error(it, "#onWarmUpHeavyObjects") }
    }

    /**
     * Loads two media SDK functions, each under the loader's class lock, before trying register.
     */
    override fun onPostLaunchTask() {
        if (ServiceInterfaceFlags.disabled) return
        runCatching {
            synchronized(MediaSdkFunctionLoader::class.java) { MediaSdkFunctionLoader.load(SSZFunctionID.HUMAN_SEGMENT) }
            synchronized(MediaSdkFunctionLoader::class.java) { MediaSdkFunctionLoader.load(SSZFunctionID.CAMERA_MMC) }
            register()
        }.onFailure { Logger.error(it, "#onPostLaunchTask") }
    }

    override fun onAppInForeground() {
        // The handler runs later on TaskRunner's handler thread, not inside the lifecycle
        // callback.
        TaskRunner.getHandler().post { handleAppInForeground() }
    }

    override fun onAppInBackground() {
        TaskRunner.getHandler().post { handleAppInBackground() }
    }

    /**
     * Runs its body once. It creates the SDK router holder under its class lock if absent,
     * schedules the boot preload, and tries register. It then queues heavy init, SDK init, toggle
     * refresh, both view pool tasks and seller account setup on TaskRunner pools.
     */
    override fun onShopeeSdkInit() {
        if (ServiceInterfaceFlags.disabled) return
        runCatching {
            if (hasDoneShopeeSdkInit) {
                return@runCatching
            }
            hasDoneShopeeSdkInit = true
            val application = app
            synchronized(LuckyVideoRouterHolder::class.java) {
                if (LuckyVideoRouterHolder.instance == null) {
                    LuckyVideoRouterHolder.instance = LuckyVideoSdkRouter(application)
                }
            }
            registerBootCallbackInternal()
            register()
            TaskRunner.runOnIo(HeavyInitTask)
            TaskRunner.execute(ShopeeSdkInitTask())
            TaskRunner.runOnWorker(ToggleInitTask)
            TaskRunner.runOnWorker(ViewPoolPreloadTask(app))
            TaskRunner.runOnWorker(ViewPoolInitTask)
            TaskRunner.execute(SellerAccountInitTask)
        }.onFailure { Logger.error(it, "#onShopeeSdkInit") }
    }

    /**
     * Building the package is guarded, so a failure gives an empty list instead of an exception.
     */
    override fun provideReactPackages(): List<ReactPackage> {
        return runCatching { listOf(LuckyVideoReactPackage()) }
            .getOrElse {
                Logger.error(it, "provideReactPackages")
                emptyList()
            }
    }

    override fun provideReactPackagesV2(): List<com.facebook.shopee.react.ReactPackage> {
        return runCatching { listOf(LuckyVideoReactPackage()) }
            .getOrElse {
                Logger.error(it, "provideReactPackagesV2")
                emptyList()
            }
    }

    /**
     * The str argument is ignored; the single router from LuckyVideoRouterHolder is returned, or
     * an empty list on failure.
     */
    override fun provideSdkRouters(str: String): List<com.dalveren.sdk.routing.c> {
        return runCatching { listOf(LuckyVideoRouterHolder.get()) }
            .getOrElse {
                Logger.error(it, "provideSdkRouters")
                emptyList()
            }
    }

    /**
     * app context初始化
     */
    override fun init(application: Application, context: Context) {
        if (ServiceInterfaceFlags.disabled) return
        // super.init runs on every call; only the steps after the hasInit check happen once.
        super.init(application, context)
        if (hasInit) return
        hasInit = true
        // Factory objects, not instances, are registered for the live video and prefetch services.
        ServiceRouter.register(LiveVideoService::class.java, LiveVideoProviderFactory)
        ServiceRouter.register(PrefetchService::class.java, PrefetchProviderFactory)
        // Submitted to a ThreadPoolFactory executor, so init returns without waiting for
        // translation setup.
        ThreadPoolFactory.newExecutorService("LuckyVideoProvider").submit(Runnable { TranslationManager.initialize() }) //翻译模型初始化
    }

    /**
     * app主进程context,此时还没有单例的context，需要初始化mContextHolder
     */
    override fun init(application: Application) {
        if (ServiceInterfaceFlags.disabled) return
        super.init(application)
        if (hasInitWithApplication) return
        hasInitWithApplication = true
        // The plugin context is published under PluginContextHolder.lock and also handed to the
        // application delegate.
        synchronized(PluginContextHolder.lock) { PluginContextHolder.pluginContext = getPluginContext() }
        LuckyVideoApplicationDelegate.pluginContext = getPluginContext()
        /* begin: 注册 */
        runCatching {
            // Live streaming init follows register inside the same logged block.
            register()
            initLiveStreaming()
        }.onFailure { Logger.error(it, "") }

        /* end: 注册 */
    }

    override fun onPerformHeavyInitializationTask() = Unit

    override fun onHomePageRendered() = Unit

    companion object {
        /**
         * Minimum wait in ms before the boot preload; registerBootCallback uses it as its lower
         * bound.
         */
        const val RUN_DELAY_AFTER_ON_SHOPEE_SDK_INIT = 4000L

        const val TAG = "LuckyVideoProvider"

        /**
         * Time of the first foreground event; 0 means none yet, which registerBootCallback turns
         * into a full 15000 ms wait.
         */
        @Volatile
        internal var startAppTimestamp: Long = 0

        /* 标识这个类是否已经初始化 */
        var hasInit = false
        /**
         * Each flag lets one entry point run its body once; only hadRegister is read and written
         * under the class lock, inside register.
         */
        private var hasInitWithApplication = false
        private var hasDoneShopeeSdkInit = false
        private var hadRegister = false

        /*- end: 标识这个类是否已经初始化 */

        var appInForegroundCnt = -1
    }
}
