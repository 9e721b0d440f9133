/*
 * Registers chat message plugins and supplies React view managers, native modules, React packages,
 * web bridge packages and SDK routers to the host through the provider interfaces it implements. A
 * device ABI check decides, in both the view-manager and router methods, whether the native live
 * video, live quiz and live streaming parts are used or replaced by placeholders. Router setup
 * calls each library's init with the inherited app before asking it for its router, so the host
 * should call provideSdkRouters before using those libraries.
 */
package com.dalveren.bigfeatures

import android.app.Activity

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.dalveren.arcatch.logic.library.ArCatchLibrary
import com.dalveren.base.FeatureProvider
import com.dalveren.base.react.DummyReactViewManager
import com.dalveren.base.react.ReactModuleProvider
import com.dalveren.base.react.ReactPackageProvider
import com.dalveren.base.react.ReactViewManagerProvider
import com.dalveren.base.sdk.SdkRouterProvider
import com.dalveren.base.web.WebBridgePackageProvider
import com.dalveren.bigfeatures.react.livevideo.LiveVideoViewManager
import com.dalveren.bigfeatures.router.x86.X86LiveQuizRouter
import com.dalveren.bigfeatures.router.x86.X86LiveStreamRouter
import com.dalveren.bigfeatures.utils.DeviceAbiChecker
import com.dalveren.bigfeatures.web.bridge.modules.BigFeatureBridgeModule
import com.dalveren.feeds.feedlibrary.FeedLibrary
import com.dalveren.feeds.feedlibrary.rn.FeedsReactPackage
import com.dalveren.feeds.feedlibrary.rn.FeedsUiNativeModule
import com.dalveren.live.livestreaming.LiveStreamingLibrary
import com.dalveren.live.livestreaming.react.LiveStreamingReactPackage
import com.dalveren.livequiz.LiveQuizLibrary
import com.dalveren.plugins.chat.angbao.ui.AngbaoMessagePlugin
import com.dalveren.plugins.chat.cointransfer.ui.CoinTransferMessagePlugin
import com.dalveren.plugins.chat.moneytransfer.ui.MoneyTransferMessagePlugin
import com.dalveren.sdk.modules.chat.SDKChatModule
import com.dalveren.sdk.router.SdkRouter
import com.dalveren.sz.sellersupport.SellerSupportLibrary
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage

class BigFeatureProvider : FeatureProvider(), WebBridgePackageProvider, SdkRouterProvider,
        ReactModuleProvider, ReactPackageProvider, ReactViewManagerProvider {

    /**
     * Runs on each construction, calling register on the shared chat plugin registry once per
     * plugin, three calls in all.
     */
    init {
        SDKChatModule.getInstance().getPluginRegistry().register(MoneyTransferMessagePlugin())
        SDKChatModule.getInstance().getPluginRegistry().register(AngbaoMessagePlugin())
        SDKChatModule.getInstance().getPluginRegistry().register(CoinTransferMessagePlugin())
    }

    /**
     * On an unsupported ABI a DummyReactViewManager named ReactLiveVideoView stands in for
     * LiveVideoViewManager, so the list always holds exactly one manager.
     */
    override fun provideReactViewManagers(reactAppContext: ReactApplicationContext): List<ViewManager<*, *>> =
            listOf(if (!DeviceAbiChecker.getInstance(app).isSupported()) DummyReactViewManager("ReactLiveVideoView") else LiveVideoViewManager())

    /**
     * Delegates entirely to FeedsUiNativeModule, which builds the module list from the given
     * context.
     */
    override fun provideReactModules(reactAppContext: ReactApplicationContext): List<NativeModule> =
            FeedsUiNativeModule(reactAppContext).createNativeModules()

    override fun provideReactPackages(): List<ReactPackage> = listOf(FeedsReactPackage(), LiveStreamingReactPackage())

    /**
     * A new BridgePackage is made on each call, binding its bridge module to the activity passed
     * in.
     */
    override fun provideWebBridgePackages(activity: Activity): List<WebBridgePackage> =
            listOf(BridgePackage(activity))

    /**
     * Builds routers in a fixed order: live quiz, feed, live stream, ArCatch, seller support. On
     * an unsupported device the list holds two placeholder routers carrying the given error
     * message plus three real ones, five in all.
     */
    override fun provideSdkRouters(unsupportedSdkRouterErrorMessage: String): List<SdkRouter> {
        val result = ArrayList<SdkRouter>()
        // Devices without a supported ABI get placeholder routers instead of the native libraries
        if (!DeviceAbiChecker.getInstance(app).isSupported()) {
            // The error message goes to the placeholder router, and LiveQuizLibrary is never
            // initialised on this path.
            result.add(X86LiveQuizRouter.getPatchedRouter(unsupportedSdkRouterErrorMessage))
        } else {
            LiveQuizLibrary.init(app)
            result.add(LiveQuizLibrary.provideRouter())
        }

        FeedLibrary.init(app)
        result.add(FeedLibrary.provideRouter())

        // The ABI check is repeated here rather than reusing the earlier result.
        if (!DeviceAbiChecker.getInstance(app).isSupported()) {
            result.add(X86LiveStreamRouter.getPatchedRouter(unsupportedSdkRouterErrorMessage))
        } else {
            LiveStreamingLibrary.init(app)
            result.add(LiveStreamingLibrary.provideRouter())
        }

        // These last two libraries are initialised and routed on every device, whatever its ABI.
        ArCatchLibrary.init(app)
        result.add(ArCatchLibrary.provideRouter())

        SellerSupportLibrary.init(app)
        result.add(SellerSupportLibrary.provideRouter())

        return result
    }

    /**
     * Exposes a single BigFeatureBridgeModule bound to the activity given at creation.
     */
    private class BridgePackage(private val activity: Activity) : WebBridgePackage() {
        override fun createBridges(): List<WebBridgeModule<*, *>> =
                mutableListOf(BigFeatureBridgeModule(activity))
    }

}
