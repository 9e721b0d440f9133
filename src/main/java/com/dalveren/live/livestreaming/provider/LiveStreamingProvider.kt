/*
 * Connects the live-streaming module to the host app's lifecycle callbacks. init fills the holder,
 * registers the service router and starts the wrapper manager; later hooks warm up layouts, sync
 * network time and optionally run a concurrent warm-up. provideSdkRouters gives the host either
 * working routes or placeholder entries. Several hooks return early when
 * LiveWrapperUtils.isDisabled() is true, and failures are caught and logged or ignored rather than
 * thrown. The companion object keeps process-wide foreground state and the listeners that
 * onAppInForeground notifies.
 */
package com.dalveren.live.livestreaming.provider

import android.app.Application
import androidx.annotation.Keep
import com.ixtefen.android.appkit.thread.TaskScheduler
import com.dalveren.MMCPlayerSDKProvider
import com.dalveren.base.BasePluginProvider
import com.dalveren.base.app.AppInitAware
import com.dalveren.base.shopeesdk.PostLaunchAndHomeRendererAware
import com.dalveren.base.shopeesdk.ShopeeSdkAware
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.live.livestreaming.LiveStreamingConfig
import com.dalveren.live.livestreaming.LiveStreamingHolder
import com.dalveren.live.livestreaming.LiveStreamingInit
import com.dalveren.live.livestreaming.audience.perf.AsyncLayoutProducer
import com.dalveren.live.livestreaming.audience.perf.PerfAbTest
import com.dalveren.live.livestreaming.common.db.dao.block.BlockDao
import com.dalveren.live.livestreaming.concurrent.ConcurrentExecutor
import com.dalveren.live.livestreaming.log.LiveLog
import com.dalveren.live.livestreaming.route.LivePageRoute
import com.dalveren.live.livestreaming.route.LivePushRoute
import com.dalveren.live.livestreaming.route.LiveReplayRoute
import com.dalveren.live.livestreaming.route.LiveShowRoute
import com.dalveren.live.livestreaming.sztracking.SzTracking
import com.dalveren.live.livestreaming.util.MeasureUtils
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils
import com.dalveren.live.livewrapper.LiveWrapperManager
import com.dalveren.live.livewrapper.abtest.AbTestConfig
import com.dalveren.live.livewrapper.servicerouter.LiveWrapperServiceRouter
import com.dalveren.live.livewrapper.szntp.SzNtpClient
import com.dalveren.live.livewrapper.szntp.SzNtpSyncer
import com.dalveren.live.livewrapper.utils.LiveWrapperUtils
import com.dalveren.sdk.routing.SdkRouter
import com.dalveren.tw.dfpluginshopee7.R

@Keep
class LiveStreamingProvider : BasePluginProvider(), ShopeeSdkAware, AppInitAware, PostLaunchAndHomeRendererAware {

    /**
     * Handed to ConcurrentExecutor by onShopeeSdkInit; runs the first warm-up phase, then the
     * second.
     */
    object ConcurrentInitTask: () -> Unit {
        override fun invoke() {
            LiveStreamingInit.warmUpFirst();
            LiveStreamingInit.warmUpSecond();
        }
    }

    override fun init(app: Application) {
        super.init(app)

        val context = getPluginContext()
        // The holder must be filled before setup, and before later code reads
        // LiveStreamingHolder.app().
        LiveStreamingHolder.set(app, context)
        LiveStreamingHolder.setup(LiveStreamingHolder.app())

        try {
            // The flag limits registration to once per process even if init runs again; it is set
            // before the call, so a register that throws is not retried.
            if (!LiveStreamingHolder.serviceRouterRegistered) {
                LiveStreamingHolder.serviceRouterRegistered = true;
                ServiceRouter.register(
                    LiveWrapperManager,
                    LiveWrapperServiceRouter::class.java,
                    LiveStreamingConfig.routeKey
                );
            }
        } catch (t: Throwable) {
            //ignore
        }

        if(AbTestConfig.isBlockAb()){
            BlockDao.clear(0)
        }
        // Player init and wrapper start share one try, so if the player init throws,
        // LiveWrapperManager.start() is skipped too.
        try {
            if (ShopeeRegionUtils.isMmcSupported()) {
                MMCPlayerSDKProvider().init(app, getPluginContext())
            }
            LiveWrapperManager.start()
        } catch (t: Throwable) {
            // ignore
        }
    }

    override fun onWarmUpHeavyObjects() {
        if (LiveWrapperUtils.isDisabled()) {
            return;
        }
        // Deferred by 8000 ms; the lambda captures this provider so the companion method can reach
        // its context.
        TaskScheduler.getInstance().postDelayed({
            runWarmUpHeavyObjects(this)
        }, 8000);
    }

    override fun onPostLaunchTask() {
        try {
            if (!LiveWrapperUtils.isDisabled()) {
                val application = LiveStreamingHolder.app();
                // If the holder has no application yet, both time syncs are skipped without error.
                if (application != null) {
                    SzNtpClient.getInstance().sync(application, true);
                    SzNtpSyncer.getInstance().sync(application, true);
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace();
        }
    }

    override fun onHomePageRendered() {
        if (LiveWrapperUtils.isDisabled()) {
            return;
        }
        // Waits 1000 ms, then starts AsyncLayoutProducer; the heavy warm-up path calls start as
        // well.
        TaskScheduler.getInstance().postDelayed({
            runHomePageRendered(this)
        }, 1000)
    }

    override fun onShopeeSdkInit() {
        try {
            MeasureUtils.initMeasure()
            // Only the exact string "yes" for key android_fix_lag_anr enables it; a null module or
            // config, any other value, or a thrown exception all give false.
            val enabled = try {
                "yes" == LiveWrapperManager.getSdkModule()?.config?.D(
                    "android_fix_lag_anr"
                )
            } catch (e: Throwable) {
                false
            }
            if (enabled) {
                ConcurrentExecutor.execute(ConcurrentInitTask)
            }
        } catch (tr: Throwable) {
            LiveLog.error(tr, "onShopeeSdkInit");
        }
    }

    override fun onAppInForeground() {
        appInForeground = true
        appStateListeners.takeIf { it.isNotEmpty() }?.let { listeners ->
            for (listener in ArrayList(listeners)) {
                listener?.onAppInForeground()
            }
        }
    }

    override fun onAppInBackground() {
        appInForeground = false
    }

    /**
     * Both branches return a list holding exactly one SdkRouter.
     */
    override fun provideSdkRouters(unsupportedSdkRouterErrorMessage: String): MutableList<SdkRouter> {
        val list = ArrayList<SdkRouter>()
        if (LiveWrapperUtils.isDisabled()) {
            // Disabled: entries carry the unsupported-router message instead of real routes
            val item = SdkRouter()
            // Three placeholder entries (push, show, replay) each carry the supplied message;
            // unlike the enabled branch, there is no page route.
            val pushEntry = SdkRouteEntry("ShopeeLiveStreamingPush", unsupportedSdkRouterErrorMessage)
            item.routers.add(pushEntry)
            SdkRouter.registeredKeys.contains(pushEntry.route().routeKey)
            val showEntry = SdkRouteEntry("ShopeeLiveStreamingShow", unsupportedSdkRouterErrorMessage)
            item.routers.add(showEntry)
            SdkRouter.registeredKeys.contains(showEntry.route().routeKey)
            val replayEntry = SdkRouteEntry("ShopeeLiveStreamingReplay", unsupportedSdkRouterErrorMessage)
            item.routers.add(replayEntry)
            SdkRouter.registeredKeys.contains(replayEntry.route().routeKey)
            list.add(item)
        } else {
            // Repeats the setup from init, using whatever app the holder has at this point.
            LiveStreamingHolder.setup(LiveStreamingHolder.app())

            val item = SdkRouter()
            item.register(LivePushRoute())
            item.register(LiveShowRoute())
            item.register(LiveReplayRoute())
            item.register(LivePageRoute())
            list.add(item)
        }

        return list
    }

    interface AppStateListener {
        fun onAppInForeground()
    }

    companion object {
        var appInForeground = true
        /**
         * Callers add and remove entries directly; null entries are allowed and ignored when
         * notified.
         */
        var appStateListeners: MutableList<AppStateListener?> = ArrayList()

        private fun runWarmUpHeavyObjects(provider: LiveStreamingProvider) {
            try {
                AsyncLayoutProducer.start(provider.context.applicationContext)
                // Tests bit 0x8: flags 10 (0b1010) and 8 gives 8, so tracking and preload run;
                // flags 6 gives 0, so they are skipped.
                if ((PerfAbTest.getAbTestFlags() and 0x8) == 0x8) {
                    // The inner catch only warns, so a failure in these optional steps is not
                    // logged as an AsyncLayoutProducer failure.
                    try {
                        SzTracking.report()
                        ResourceUtils.preloadDrawable(R.drawable.live_streaming_bg_slide_page_prepare)
                    } catch (tr: Throwable) {
                        LiveLog.warn(tr, "warmUp")
                    }
                }
            } catch (tr: Throwable) {
                LiveLog.error(tr, "AsyncLayoutProducer start");
            }
        }

        private fun runHomePageRendered(provider: LiveStreamingProvider) {
            try {
                AsyncLayoutProducer.start(provider.context.applicationContext)
            } catch (tr: Throwable) {
                LiveLog.error(tr, "AsyncLayoutProducer start");
            }
        }
    }
}
