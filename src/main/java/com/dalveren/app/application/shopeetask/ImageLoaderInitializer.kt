/*
 * Sets up image loading and animation libraries once at app startup. initImageLoader writes static
 * switches into the bundled Glide and OkHttp classes from remote, stability and A/B configuration.
 * It then builds the default ImageLoaderConfig with the disk cache size, decode format and an
 * optional rescale interceptor. Next it initializes ImageLoaderManager with a Glide engine and APM
 * monitoring, and last it writes Lottie's global options. A prepare flag can skip the whole Glide
 * switch block. The image manager, cache and Lottie steps always run.
 */
package com.dalveren.app.application.shopeetask

import android.annotation.SuppressLint
import android.app.Application
import com.bumptech.glide.i
import com.dalveren.app.apm.image.glide.GlideApmConfig
import com.dalveren.app.application.prepare.PrepareFields
import com.dalveren.app.biz.shopeecommonbiz.apm.image.glide.listener.GlideApmImageListener
import com.dalveren.app.biz.shopeecommonbiz.commonbiz.shopeecommonbiz.imagerescale.ImageRescaleService
import com.dalveren.app.biz.shopeecommonbiz.commonbiz.shopeecommonbiz.imgloader.LocalImageCacheConfig
import com.dalveren.app.biz.shopeecommonbiz.util.imgloader.ImageLoaderSettings
import com.dalveren.app.commonbiz.baseui.base.ui.decouple.DecoupleConfigService
import com.dalveren.app.commonbiz.baseutils.common.CommonConfig
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.infra.utils.EnvUtils
import com.dalveren.app.infra.utils.aamig.thread.ThreadManager
import com.dalveren.app.remoteconfig.stability.StabilityConfigHolder
import com.dalveren.app.remoteconfig.util.ABTestingConfigManager
import com.dalveren.app.remoteconfig.util.RemoteConfigHolder
import com.dalveren.core.imageloader.DecodeFormat
import com.dalveren.core.imageloader.DiskCacheInfo
import com.dalveren.core.imageloader.ImageLoaderConfig
import com.dalveren.core.imageloader.ImageLoaderFeatureToggles
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.core.imageloader.glide.GlideEngineFactory
import com.dalveren.core.imageloader.mms.DowngradeFileExtensionHandler
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.design.ext.ScreenExt
import com.dalveren.glide.monitor.GlideMonitor
import com.dalveren.sz.endpoint.endpointservice.schedule.SZEndpointHelper
import com.dalveren.sz.endpoint.endpointservice.schedule.config.EndpointRegionConfig
import kotlin.text.Regex
import okhttp3.ShpOkhttpHelper

/**
 * The constructor is protected, so only subclasses create instances. All the setup work is in the
 * static initImageLoader, which needs no instance.
 */
open class ImageLoaderInitializer protected constructor() : AppStartupTask(null, "ImageLoaderInitializer", false) {

    companion object {

        /**
         * The application is used only to build the Glide engine. Every other input comes from
         * global holders and the ServiceRouter, and every output is a static field or the
         * manager's default config.
         */
        @SuppressLint("RestrictedApi")
        @JvmStatic
        fun initImageLoader(application: Application) {
            ThreadManager.setCallback(ThreadManagerCallback())
            // True only in debug or test environments, so it is false in every other build.
            i.a = EnvUtils.isDebugEnv() || EnvUtils.isTestEnv()

            // The flag is read as a nullable Boolean. A missing value (null) counts as not
            // disabled, so the endpoint and Glide setup below runs unless the flag is explicitly
            // true.
            val disablePrepare = PrepareFields.DISABLE_PREPARE.get() as Boolean?
            if (disablePrepare == null || !disablePrepare) {
                // The endpoint helper and its supported region come from the application context
                // and its default region code.
                SZEndpointHelper.init(ShopeeApplication.get().getContext())
                EndpointRegionConfig.initSupportRegion(
                    ShopeeApplication.get().getRegionConfig().defaultRegionCode
                )

                // Initialize bump glide configuration.
                com.bumptech.glide.m.a = true

                // This start time feeds only the cost figure in the down-sampler log line.
                val configTime = System.currentTimeMillis()

                // Initialize image downSizeFactor.
                if (RemoteConfigHolder.getInstance()
                        .getBoolean(
                            "d2b1cd2ab3cc8795dd4e4dc2c37252667007b0b70168f1e20e3d0aaea1602880",
                            false
                        )
                ) {

                    // Integer conversion happens before dividing, so a setting of 50 gives 0.5 and
                    // a setting of 75.9 gives 75, then 0.75.
                    val downSizeFactor = (ImageLoaderSettings.downSizeFactorPercent.value as Number).toInt() / 100.0

                    val androidScreenWidth = ScreenExt.getScreenSize(ShopeeApplication.get().getContext()).x
                    val androidScreenHeight = ScreenExt.getScreenSize(ShopeeApplication.get().getContext()).y

                    // The sizes are written only when the factor and both screen dimensions are
                    // positive. With a 1080x2400 screen and factor 0.5, i.p becomes 540 and i.q
                    // becomes 1200. A zero or negative value leaves both unchanged.
                    if (downSizeFactor > 0 && androidScreenWidth > 0 && androidScreenHeight > 0) {
                        i.p = (androidScreenWidth * downSizeFactor).toInt()
                        i.q = (androidScreenHeight * downSizeFactor).toInt()
                    }

                    // The log runs even when the guard above failed, so in that case finalSize
                    // shows whatever i.p and i.q already held.
                    i.a(
                        "[DownSampler] factor:$downSizeFactor screenSize:$androidScreenWidth-$androidScreenHeight finalSize:${i.p}-${i.q} cost:${System.currentTimeMillis() - configTime}"
                    )
                }

                // Initialize bump glide configuration.
                i.f = RemoteConfigHolder.getInstance()
                    .getBoolean("be6b94aefdb0ebf1bbc0c1b897158aa2b4e9ee0e0f8b8931c70fa51819194c64", true)
                i.h = RemoteConfigHolder.getInstance()
                    .getBoolean("417e1480a2d6c1e84ba195ad598dad66811d1a9cb0780732cc2df04a216f7e21", true)
                i.c = true
                i.b = true

                // This is a fixed 0.8, not a remote value.
                com.bumptech.glide.load.engine.cache.c.b = 0.8

                if (RemoteConfigHolder.getInstance()
                        .getBoolean(
                            "fd9f02e2cecf27d796e3e986e33d0f3e0278032cc7933d4aacee3da2c6727b19",
                            false
                        )
                ) {
                    // Any failure here is swallowed and leaves i.l unchanged. That covers a
                    // missing A/B factory and a number too large for Int.
                    try {
                        val optimizeHpResize =
                            ServiceRouter.getService(DecoupleConfigService::class.java)
                        // This is null when the service is not registered or it supplies no
                        // settings. Either case routes to the A/B branch.
                        val delayDreSettings = optimizeHpResize?.getDelayDreSettings()?.invoke()
                        val hpConfig: String?
                        if (delayDreSettings != null && delayDreSettings.isDelayDreEnabled()) {
                            // get value from x-stability
                            hpConfig = StabilityConfigHolder.get().getString("imageloader_avif_hp")
                        } else {
                            // Create the A/B testing manager on first use
                            if (ABTestingConfigManager.instance == null) {
                                // Double-checked creation. The second null check inside the lock
                                // stops two threads that both saw null from each calling
                                // factory.create().
                                synchronized(ABTestingConfigManager::class.java) {
                                    if (ABTestingConfigManager.instance == null) {
                                        // With no factory registered this throws, and the outer
                                        // catch absorbs it, so no threshold is applied.
                                        val factory = ABTestingConfigManager.factory
                                            ?: throw IllegalStateException(
                                                "ABTestingConfigManager factory not set. Call ABTestingConfigManager.setFactory() first."
                                            )
                                        ABTestingConfigManager.instance = factory.create()
                                    }
                                }
                            }
                            hpConfig = ABTestingConfigManager.instance!!.getConfig("imageloader_avif_hp")
                        }
                        // A null config becomes an empty string, so find returns null and nothing
                        // is applied. find matches anywhere in the text: for "x;avif=1,th=5" the
                        // groups are "1" and "5".
                        val matchResult = Regex("avif=(\\d+),th=(\\d+)").find(hpConfig ?: "")
                        if (matchResult != null) {
                            val enableStr = matchResult.groupValues[1]
                            val thresholdStr = matchResult.groupValues[2]

                            val enable: Int = Integer.parseInt(enableStr)
                            val threshold: Int = Integer.parseInt(thresholdStr)

                            // if matches, enable
                            if (enable == 1 && threshold in 0..10) {
                                // Applied only for enable 1 and a threshold from 0 to 10
                                // inclusive. "avif=1,th=11" and "avif=0,th=5" both leave i.l as it
                                // was.
                                i.l = threshold
                            }
                        }
                    } catch (ignore: Throwable) {
                    }
                }

                // This remote switch defaults to true and is written into the OkHttp helper, not
                // into Glide.
                ShpOkhttpHelper.h2WriterExecutorToggle =
                    RemoteConfigHolder.getInstance()
                        .getBoolean("ebaf539660bf8f0a0fd1a4d531afca29f0cb1558d5c2912f2bb327f061bd1bcc", true)

                i.i =
                    RemoteConfigHolder.getInstance().getBoolean(
                        "5378b5c17df63aba26f62ea1feb484f4a7113f9405fd716b5484421384a94b6f",
                        false
                    )

                i.j =
                    RemoteConfigHolder.getInstance()
                        .getBoolean("81dc4a75cc6a4d3591a38743036e55444dcdb3285223f151ac73ffa23992cc26", false)
                RemoteConfigHolder.getInstance()
                    .getBoolean("e5bc86a904af0273448a1dac61e57ebfd3cb356f710f9f104ee7907e34e2ce69", false)

                // Only the exact string "on" gives true. A missing key defaults to an empty string
                // and gives false, and the same rule holds for i.m below.
                i.g = StabilityConfigHolder.get().getString("android_imageloader_strip_mms_query_cache_key", defaultValue = "") == "on"

                i.m = StabilityConfigHolder.get().getString("android_imageloader_cache_optimizations", defaultValue = "") == "on"
            }

            // Everything from here runs whatever the prepare flag says.
            val remoteConfig = RemoteConfigHolder.getInstance()

            // The same value is also passed into GlideApmConfig below, so the feature toggle and
            // the engine config agree.
            val disableOkHttpCache =
                remoteConfig.getBoolean("2d1b4f9cea55fad26bd8652ee1b7056470880411148edb437639b1450c702c2e", false)
            ImageLoaderFeatureToggles.setDisableOkHttpCache(disableOkHttpCache)

            val enableMmsSdkSdnsAbTestMetricsUpload = remoteConfig.getBoolean(
                "d7deb9144d9efba1f5daee901b45bcdc7421f1469a0b3ff295546a67040053ac",
                false
            )
            ImageLoaderFeatureToggles.setEnableMmsSdkSdnsAbtestMetricsUpload(
                enableMmsSdkSdnsAbTestMetricsUpload
            )

            val enableAnimatedWebp = remoteConfig.getBoolean(
                "f8902e0da06239ab3569483e6c8beeeaa716cb1f756e71ff3357b1f44a7612c2",
                true
            )
            ImageLoaderFeatureToggles.setEnableAnimatedWebp(enableAnimatedWebp)

            // Image rescale integration - set downgrade handler + interceptor
            val imageRescaleService =
                ServiceRouter.getService(ImageRescaleService::class.java)
            // The downgrade handler is set only when the rescale service is registered. It
            // forwards url, width and height to the service and returns its result.
            if (imageRescaleService != null) {
                ImageLoaderManager.downgradeFileExtensionHandler = DowngradeFileExtensionHandler { url, width, height ->
                    imageRescaleService.removeWebPExtBasedOnConfig(url, width, height)
                }
            }

            val config = ImageLoaderConfig.Builder()
            // The setting is read as a Number and converted to Long, so any fractional part is
            // dropped.
            val diskCacheSize =
                (ImageLoaderSettings.diskCacheSize.value as Number).toLong()

            // Prefer the local disk cache size when it is positive, otherwise use the configured one
            val localStreamingConfig =
                LocalImageCacheConfig.getDiskCacheSize()
            // A positive local size always wins. For example, a local size of 5000 is used even if
            // the setting is larger, while a local size of 0 or less falls back to the setting.
            val effectiveCacheSize =
                if (localStreamingConfig > 0) localStreamingConfig else diskCacheSize

            config.withDiskCacheInfo(DiskCacheInfo.Builder().withDiskCacheSize(effectiveCacheSize).build())
            // RGB_565 decoding is chosen only when this setting is true; otherwise the builder's
            // default format stays.
            if (CommonConfig.getInstance().getSettingConfig()
                    .getBoolean("72e3345e63d6070a265bef880ca4950c8631c90f0a887d53c4773c1c436be0f0", false)
            ) {
                config.withDecodeFormat(DecodeFormat.PREFER_RGB_565)
            }

            // Image rescale integration - add interceptor
            if (imageRescaleService != null) {
                // The same service instance supplies both the downgrade handler above and this
                // interceptor.
                config.withInterceptor(imageRescaleService.getInterceptor())
            }

            // The default config is stored before ImageLoaderManager.init runs below.
            ImageLoaderManager.defaultImageLoaderConfig = config.build()

            // Hook the Glide monitor and register the APM image listener
            com.dalveren.core.imageloader.glide.GlideMonitorHooks.tracker = GlideMonitor.hook
            val imageListener = GlideApmImageListener()
            GlideMonitor.listenerMap.put(GlideApmImageListener::class.java, imageListener)
            // The monitor hook and the APM listener are registered before the engine is created,
            // and the reporting handler is attached right after init.
            ImageLoaderManager.init(
                GlideEngineFactory(
                    application,
                    GlideApmConfig(disableOkHttpCache)
                )
            )
            ImageLoaderManager.reportingHandler = ImageLoaderExceptionReporter()

            // Lottie configuration.
            val asyncUpdates = com.airbnb.lottie.AsyncUpdates.AUTOMATIC
            val reducedMotionOption = com.airbnb.lottie.configurations.reducemotion.SystemReducedMotionOption()
            // Downscaling is on only when the stability value is exactly "on"; a missing key falls
            // back to "off".
            val enableDownScale =
                "on" == StabilityConfigHolder.get().getString("android_lottie_downscale", null, "off")
            val fetcher = com.airbnb.lottie.e.g
            // A fetcher that is already set is cleared together with i, and below the cache
            // provider is cleared together with j. This way the options written next start from a
            // cleared state.
            if (fetcher != null && !fetcher.equals(null)) {
                com.airbnb.lottie.e.g = null
                com.airbnb.lottie.e.i = null
            }
            val cacheProvider = com.airbnb.lottie.e.h
            if (cacheProvider != null && !cacheProvider.equals(null)) {
                com.airbnb.lottie.e.h = null
                com.airbnb.lottie.e.j = null
            }
            // The check only avoids a redundant write; b ends up false either way.
            if (com.airbnb.lottie.e.b) {
                com.airbnb.lottie.e.b = false
            }
            com.airbnb.lottie.e.c = true
            com.airbnb.lottie.e.d = false
            com.airbnb.lottie.e.e = enableDownScale
            com.airbnb.lottie.e.f = asyncUpdates
            com.airbnb.lottie.e.k = reducedMotionOption
            // Set only in builds where FOR_PUBLIC is false.
            if (!BuildConfig2.FOR_PUBLIC) {
                com.airbnb.lottie.e.a_4 = true
            }
        }
    }
}
