/*
 * Registers the app's native modules and view managers with a React Native runtime.
 * createNativeModules builds a new list for each context it receives: two modules whose
 * construction may fail are added in guarded blocks, the rest are added directly, and plugin
 * modules are appended last. Shared addon objects come through service, which looks a type up in
 * ServiceRouter and creates and registers it only when absent, so repeated setups reuse one
 * instance. createViewManagers returns a fixed list of view managers made fresh on each call.
 */
package com.dalveren.app.react;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.addon.audiomanager.AudioManagerAddon;
import com.dalveren.addon.audiomanager.bridge.react.RNAudioManager;
import com.dalveren.addon.audiomanager.impl.AudioManagerImpl;
import com.dalveren.addon.layoutinspector.LayoutInspectorProvider;
import com.dalveren.addon.layoutinspector.bridge.react.RNLayoutInspectorModule;
import com.dalveren.addon.rnfloatingbubble.FloatingBubbleController;
import com.dalveren.addon.rnfloatingbubble.bridge.react.RNFloatingBubbleModule;
import com.dalveren.addon.imagepicker.bridge.react.RNImagePickerModule;
import com.dalveren.addon.inappreview.bridge.react.RNInAppReviewModule;
import com.dalveren.addon.webrtc.bridge.react.RNWebRTCModule;
import com.dalveren.addon.webrtc.impl.WebRtcProviderImpl;
import com.dalveren.addons.esim.EsimProvider;
import com.dalveren.android.nfc.bcaflazz.RNBCAFlazzModule;
import com.dalveren.android.pluginmodiface.feature.multilook.ModiFaceMultiLookViewManager;
import com.dalveren.addons.esim.bridge.react.RNEsimModule;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.plugin.PluginManager;
import com.dalveren.app.imagepicker.addon.ImagePickerHandler;
import com.dalveren.app.inappreview.addon.InAppReviewAddonImpl;
import com.dalveren.app.react.modules.app.bundle.BundleManagerModuleV2V2;
import com.dalveren.app.react.modules.app.bundle.JSPreloadBundleModule;
import com.dalveren.rncompat.compat.ReactContextCompat;
import com.dalveren.app.react.modules.app.automatedsharing.AutomaticSharingModule;
import com.dalveren.app.react.modules.ui.pdp.ItemDataModule;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.feeds.feedlibrary.mediaselect.FeedMediaSelectModule;
import com.dalveren.livechat.addon.chat.ChatProviderImpl;
import com.dalveren.livechat.addon.chat.WebNavigatorImpl;
import com.dalveren.livechat.addon.chat.react.LiveChatSDKModule;
import com.dalveren.livechat.chatcommon.http.ChatHttpServiceImpl;
import com.dalveren.livechat.chatcommon.interfaces.ChatHttpService;
import com.dalveren.livechat.chatcommon.interfaces.web.WebNavigator;
import com.dalveren.livechat.chatcore.ChatCoreManager;
import com.dalveren.feeds.feedlibrary.rn.FeedPostHandleModule;
import com.dalveren.feeds.feedlibrary.rn.gif.RNGifImageViewManager;
import com.dalveren.feeds.feedlibrary.rn.FeedPostStatusManager;
import com.dalveren.feeds.feedlibrary.rn.FeedPostStatusModule;
import com.dalveren.feeds.feedlibrary.rn.FeedStoryPostingModule;
import com.dalveren.feeds.feedlibrary.rn.audio.FeedVolumeModule;
import com.dalveren.feeds.feedlibrary.rn.video.RNVideoViewModule;
import com.dalveren.feeds.feedlibrary.rn.video.SZVideoPlayerViewManager;
import com.dalveren.feeds.feedlibrary.youtube.rn.FeedsYoutubeApiModule;
import com.dalveren.live.livewrapper.rn.widget.SZReactPickerManager;
import com.dalveren.nfc.NfcCommandSendingHandler;
import com.dalveren.sra.mock.MlkitBarcodeDetector;
import com.dalveren.multifunctionalcamera.react.MultiFunCameraViewManager;
import com.dalveren.react.modules.imageview.bridge.ImageLoaderModule;
import com.dalveren.react.sdk.bridge.modules.app.storage.MMKVAsyncStorageModule2;
import com.dalveren.sz.bizcommon.rn.mediasdk.MediaSDKModule;
import com.dalveren.sz.bizcommon.rn.vibration.VibrationHelperModule;
import com.dalveren.sz.bizcommon.rn.view.progressview.SeekBarViewManager;
import com.dalveren.sz.bizcommon.rn.viewpage2.VertViewPagerViewManager;
import com.dalveren.sz.endpoint.endpointservice.rn.MMCRNImgUrlManager;
import com.dalveren.sz.luckyvideo.mixtab2.impl.view.player.live.LiveFeedContainerViewManager;
import com.dalveren.sz.endpoint.endpointservice.rn.MMSRNImgUrlManager;
import com.dalveren.sz.endpoint.endpointservice.urlConverter.MmsVidToUrlModule;
import com.dalveren.sz.library.mediabridge.bridge.react.RNMediaSelectModule;
import com.dalveren.sz.rnmodule.SSZRNSupportedFeaturesModule;
import com.dalveren.validator.DebugViewModule;
import com.ixbevo.addons.common.sdkinfo.RNSppSdkInfoNativeModule;
import com.ixbevo.addons.common.sdkinfo.SPPUserInfoModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/**
 * Keeps no state of its own; apart from ServiceRouter services and the chat core, each object is
 * built from the context passed in.
 */
public class ReactPackageImpl implements ReactPackage {

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        // If the storage module's constructor throws, it is left out and the remaining modules
        // still load.
        try {
            modules.add(new MMKVAsyncStorageModule2(reactContext));
        } catch (Exception ignored) {
        }

        try {
            // A feature toggle, false when unset, sets the image loader module's flag; any
            // exception here, including one from the toggle lookup, drops only this module.
            boolean enabled = ShopeeApplication.get().appComponent.featureToggleManager()
                    .isEnabled("6462b3cdefa85805e68d84f8f2ce03fd78842ac2f904e29ac2e72f04ddc30942", false);
            modules.add(new ImageLoaderModule(reactContext, ReactApplicationManager.getImageLoaderContext(), enabled));
        } catch (Exception ignored) {
        }

        // From here on no module is guarded, so an exception from any constructor below propagates
        // out of createNativeModules.
        modules.add(new ItemDataModule(reactContext));
        modules.add(new AutomaticSharingModule(reactContext));
        modules.add(new JSPreloadBundleModule(reactContext));
        // The bundle manager and the bridge to this runtime's modules are modules of the app's own
        // React runtime, over this context.
        com.facebook.shopee.react.bridge.ReactApplicationContext appReactContext =
                new com.facebook.shopee.react.bridge.ReactApplicationContext(reactContext);
        modules.add(new BundleManagerModuleV2V2(appReactContext));
        modules.add(new CompatBridgeModule(appReactContext));
        // The drawer provider's get() returns Object, so the result is cast to NativeModule.
        modules.add((NativeModule) new RNDrawerModuleProvider(reactContext).get());
        modules.add(new RNSppSdkInfoNativeModule(reactContext));
        modules.add(new SPPUserInfoModule(reactContext));
        modules.add(new FeedPostHandleModule(reactContext));
        // Each context gets its own new FeedPostStatusManager.
        modules.add(new FeedPostStatusModule(reactContext, new FeedPostStatusManager()));
        modules.add(new FeedStoryPostingModule(reactContext));
        modules.add(new FeedVolumeModule(reactContext));
        modules.add(new FeedsYoutubeApiModule(reactContext));
        modules.add(new RNVideoViewModule(reactContext));
        modules.add(new FeedMediaSelectModule(reactContext));
        // The audio addon comes from service, so this module and RNWebRTCModule below receive the
        // one registered AudioManagerAddon; the lambda runs only when none is registered yet.
        modules.add(new RNAudioManager(reactContext, service(AudioManagerAddon.class,
                () -> new AudioManagerAddon(new AudioManagerImpl(reactContext))).getAudioManagerImpl()));
        // The inspector reads the current activity through a method reference, so it sees
        // whichever activity is current when it asks, not the one at build time.
        modules.add(new RNLayoutInspectorModule(reactContext, new LayoutInspectorProvider(reactContext::getCurrentActivity)));
        // The floating bubble controller is also a shared service, built by its no-argument
        // constructor only on first use.
        modules.add(new RNFloatingBubbleModule(reactContext, service(FloatingBubbleController.class, FloatingBubbleController::new)));
        modules.add(new MediaSDKModule());
        modules.add(new VibrationHelperModule(reactContext));
        modules.add(new MMCRNImgUrlManager(reactContext));
        modules.add(new MMSRNImgUrlManager(reactContext));
        modules.add(new MmsVidToUrlModule(reactContext));
        modules.add(new SSZRNSupportedFeaturesModule(reactContext));
        modules.add(new RNMediaSelectModule(reactContext));
        modules.add(new RNEsimModule(reactContext, new EsimProvider(reactContext)));
        // This second audio lookup finds the addon registered by the call above instead of
        // creating another.
        modules.add(new RNWebRTCModule(reactContext, new WebRtcProviderImpl(reactContext), service(AudioManagerAddon.class,
                () -> new AudioManagerAddon(new AudioManagerImpl(reactContext))).getAudioManagerImpl()));
        modules.add(new RNImagePickerModule(reactContext, new ImagePickerHandler()));
        modules.add(new RNBCAFlazzModule(reactContext, new NfcCommandSendingHandler()));
        // This module receives a ReactContextCompat-wrapped context, while most others here take
        // reactContext directly.
        modules.add(new RNInAppReviewModule(ReactContextCompat.wrap(reactContext), new InAppReviewAddonImpl(reactContext)));
        modules.add(new DebugViewModule(reactContext));
        // The live chat's requests to its server and its web pages, which its provider looks up in the service router.
        service(ChatHttpService.class, ChatHttpServiceImpl::new);
        // Both registrations come before the chat core is initialised and the chat module built;
        // the returned services are ignored, only registering matters.
        service(WebNavigator.class, WebNavigatorImpl::new);
        // The chat core, which keeps the floating chat bubble's data that the page sends.
        ChatCoreManager.getInstance().init(reactContext);
        // Built after ChatCoreManager.init, so the chat core already holds this context when the
        // module is created.
        modules.add(new LiveChatSDKModule(reactContext, new ChatProviderImpl(reactContext)));

        // Plugin modules come last, after every built-in one.
        modules.addAll(PluginManager.INSTANCE.provideReactModules(reactContext));

        return modules;
    }

    /** The app's one service of the type, registered with the service router when first made. */
    private static synchronized <T> T service(Class<T> type, Supplier<T> make) {
        // Lookup and creation run under the class lock, so two callers of this method asking for
        // the same type at once register only one instance.
        T service = ServiceRouter.getService(type);
        if (service == null) {
            // make runs only when nothing is registered; its result is registered before being
            // returned, so the next call finds it.
            service = make.get();
            ServiceRouter.register(type, service);
        }
        return service;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        // Arrays.asList gives a fixed-size list, so callers can replace entries but not add or
        // remove them; every manager is created anew on each call.
        return Arrays.asList(new SZVideoPlayerViewManager(), new ModiFaceMultiLookViewManager(reactContext), new RNGifImageViewManager(),
                new MultiFunCameraViewManager(new MlkitBarcodeDetector(), null, null, null),
                new SeekBarViewManager(), new SZReactPickerManager(), new LiveFeedContainerViewManager(),
                new VertViewPagerViewManager());
    }
}
