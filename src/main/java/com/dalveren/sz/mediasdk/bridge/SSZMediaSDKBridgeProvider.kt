/*
 * Plugs the media SDK into the host app's bridge initialisers. On init it sets up the media SDK
 * plugin context and then registers disk clean-up callbacks. A fake-app build skips both steps.
 * The clean-up task is passed to j.d when init runs on the main thread, and it runs inline
 * otherwise. The class also supplies a router for media SDK requests, a web bridge package with
 * the media modules for an activity, and a React bridge package for both React initialiser
 * versions. Its app lifecycle hooks are empty.
 */
package com.dalveren.sz.mediasdk.bridge

import android.app.Activity
import android.app.Application
import android.os.Looper
import bolts.j
import com.facebook.react.ReactPackage
import com.dalveren.base.BaseBridgeInitializer
import com.dalveren.base.app.AppLifecycleInitializer
import com.dalveren.base.react.ReactInitializer
import com.dalveren.base.react.ReactInitializerV2
import com.dalveren.base.shopeesdk.ShopeeSdkInitializer
import com.dalveren.base.web.WebBridgeInitializer
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.diskusagemanager.DiskCleanUpCallbackProvider
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.sdk.routing.SdkRouter
import com.dalveren.sz.audioplayer.AudioPlayerLogger
import com.dalveren.sz.mediasdk.bridge.internal.MediaAlbumBridgeModule
import com.dalveren.sz.mediasdk.bridge.internal.MediaCaptureBridgeModule
import com.dalveren.sz.mediasdk.bridge.internal.MediaCompressBridgeModule
import com.dalveren.sz.mediasdk.bridge.internal.MediaDownloadBridgeModule
import com.dalveren.sz.mediasdk.bridge.internal.MediaEditBridgeModule
import com.dalveren.sz.mediasdk.bridge.internal.MediaPreviewBridgeModule
import com.dalveren.sz.mediasdk.bridge.internal.MediaSaveBridgeModule
import com.dalveren.sz.mediasdk.bridge.internal.MediaSelectBridgeModule
import com.dalveren.sz.mediasdk.bridge.internal.MediaTemplateBridgeModule
import com.dalveren.sz.mediasdk.bridge.internal.MediaUploadBridgeModule
import com.dalveren.sz.mediasdk.bridge.internal.ReactBridgePackage
import com.dalveren.sz.mediasdk.bridge.router.MediaSdkRouterHandler
import com.dalveren.sz.mediasdk.diskusage.SSZExternalDiskUsageCallback
import com.dalveren.sz.mediasdk.diskusage.SSZMediaDiskUsageCallback
import com.dalveren.sz.mediasdk.mediautils.utils.MediaSdkPluginUtils
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaSdkLogger
import com.dalveren.sz.serviceinterface.ServiceInterfaceFlags
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage
import java.util.HashMap

internal class SSZMediaSDKBridgeProvider : BaseBridgeInitializer(),
    WebBridgeInitializer,
    ReactInitializer,
    ReactInitializerV2,
    ShopeeSdkInitializer,
    AppLifecycleInitializer {
    override fun init(app: Application) {
        super.init(app)

        super.init(app, context)
        // In a fake-app build, neither the plugin context nor the disk clean-up callbacks are set
        // up.
        if (ServiceInterfaceFlags.isFakeApp) {
            return
        }
        try {
            // A plugin context created for the media SDK package is preferred. When that yields
            // null, the inherited pluginContext is used instead.
            val mediaSdkContext = MediaSdkPluginUtils.createPluginContext("com.dalveren.sz.mediasdk", "mediasdk", HashMap())
            if (mediaSdkContext != null) {
                MediaSdkPluginUtils.initialize(mediaSdkContext, true)
            } else {
                MediaSdkPluginUtils.initialize(pluginContext, true)
            }
        } catch (e: Throwable) {
            // do nothing
        }

        // Reached even when plugin setup threw, because that Throwable is caught and ignored
        // above.
        doInBackground()
    }

    /**
     * Returns one router named SSZMediaSdkRouter, whose requests go to MediaSdkRouterHandler.
     */
    override fun provideSdkRouters(unsupportedSdkRouterErrorMessage: String) =
        mutableListOf<SdkRouter>().apply {
            add(SdkRouter("SSZMediaSdkRouter").apply {
                addSdkRouterHandler(MediaSdkRouterHandler())
            })
        }

    /**
     * WebBridge
     */
    override fun provideWebBridgePackages(activity: Activity): List<WebBridgePackage> {
        // Each call builds a new package bound to the given activity.
        return listOf(
            ModulesWebBridgePackage(activity)
        )
    }

    /**
     * RN Bridge
     */
    override fun provideReactPackages(): List<ReactPackage> {
        MediaSdkLogger.logInfo("SSZMediaManager", "BridgeProvider - provideReactPackages - 2")
        return listOf(ReactBridgePackage())
    }

    /**
     * Both React initialiser versions get their own new ReactBridgePackage instance on each call.
     */
    override fun provideReactPackagesV2(): List<com.facebook.shopee.react.ReactPackage> {
        MediaSdkLogger.logInfo("SSZMediaManager", "BridgeProvider - provideReactPackagesV2 - 2")
        return listOf(ReactBridgePackage())
    }

    private fun doInBackground() {
        // The runnable keeps this provider so it can read the provider's app when it runs.
        val diskCleanUpRunnable = DiskCleanUpRunnable(this)
        // 只有在主线程中才开启另外的线程
        if (Looper.myLooper() == Looper.getMainLooper()) {
            j.d {
                diskCleanUpRunnable.run()
            }
        } else {
            // 如果当前不在主线程中，直接调用run方法，防止多开一个线程
            diskCleanUpRunnable.run()
        }
    }

    /**
     * Lifecycle
     */
    override fun onWarmUpHeavyObjects() {
    }

    /**
     * Lifecycle hooks are left empty, so all setup happens in init.
     */
    override fun onPerformHeavyInitializationTask() {
    }

    override fun onHomePageRendered() {
    }

    override fun onPostLaunchTask() {
    }

    override fun onAppInForeground() {
    }

    override fun onAppInBackground() {
    }

    /**
     * getModules builds new module instances bound to the stored activity on every call, so each
     * package gives its own activity its own modules.
     */
    private class ModulesWebBridgePackage(private val mActivity: Activity) :
        WebBridgePackage() {
        override fun getModules(): List<WebBridgeModule<*, *>> {
            return listOf(
                MediaSelectBridgeModule(mActivity),
                MediaCaptureBridgeModule(mActivity),
                MediaAlbumBridgeModule(mActivity),
                MediaUploadBridgeModule(mActivity),
                MediaEditBridgeModule(mActivity),
                MediaCompressBridgeModule(mActivity),
                MediaDownloadBridgeModule(mActivity),
                MediaPreviewBridgeModule(mActivity),
                MediaTemplateBridgeModule(mActivity),
                MediaSaveBridgeModule(mActivity)
            )
        }
    }

    /**
     * The body is wrapped in a Runnable so doInBackground can either hand it to j.d or run it in
     * place.
     */
    private class DiskCleanUpRunnable constructor(private val provider: SSZMediaSDKBridgeProvider) :
        Runnable {

        override fun run() {
            MediaSdkLogger.logInfo("SSZMediaManager", "BridgeProvider - doInBackground ")
            try {
                // If no clean-up service is registered, the safe call below skips registration
                // without error.
                val diskCleanUpCallbackProvider =
                    ServiceRouter.instance.getService(
                        DiskCleanUpCallbackProvider::class.java
                    )
                MediaSdkLogger.logDebug("MediaSDKBridge", "DiskCleanUpCallbackProvider: $diskCleanUpCallbackProvider")

                // The media and external callbacks are registered together in one list. The
                // external callback is given the provider's app.
                diskCleanUpCallbackProvider?.registerDiskCleanUpCallbacks(
                    listOf<DiskUsageManager.DiskCleanUpCallback>(
                        SSZMediaDiskUsageCallback(),
                        SSZExternalDiskUsageCallback(provider.app)
                    )
                )
            } catch (e: Exception) {
                // Exceptions are printed and logged but not rethrown, so a failed registration
                // does not propagate into init or the caller of run.
                e.printStackTrace()
                AudioPlayerLogger.logException(
                    e,
                    StringBuilder().append("doInBackground catch exception  message:"),
                    "MediaSDKBridge"
                )
            }
        }
    }
}
