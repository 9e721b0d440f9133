/*
 * Builds the process's React Native runtime and keeps it on a host object. The companion's
 * buildInstanceManager first copies remote feature config, task flags and stability config into
 * static switches on React Native and third-party classes. It then fills a ReactInstanceManager
 * builder with framework, community and app packages, picks the Hermes executor and registers
 * fonts. Last, it builds the manager, hands it to the host's bundle loader and stores it in
 * instanceManagers under the base bundle name. On the host, instanceManagerLazy calls that routine
 * on first read; the build reads bundleLoader, which reads baseBundleNameLazy, so the three lazies
 * resolve in a chain.
 */
package com.dalveren.app.react.context

import android.graphics.Typeface
import android.os.Build
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.shopee.hermes.reactexecutor.HermesExecutorFactory
import com.facebook.shopee.react.JSEngineResolutionAlgorithm
import com.facebook.shopee.react.ReactInstanceManager
import com.facebook.shopee.react.common.LifecycleState
import com.facebook.shopee.react.common.assets.ReactFontManager
import com.facebook.shopee.react.config.ReactFeatureFlags
import com.facebook.shopee.react.defaults.DefaultTurboModuleManagerDelegate
import com.facebook.shopee.react.pool.ReactViewPool
import com.facebook.shopee.react.shell.MainReactPackage
import com.facebook.shopee.react.util.Constants
import com.facebook.soloader.SoLoader
import com.ixtefen.reactpush.load2.ReactBundleLoader
import com.horcrux.svg.v2.SvgPackage
import com.horcrux.svg.v2.events.SvgManager
import com.dalveren.app.application.AppInitFlags
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.schedule.ScheduleType
import com.dalveren.app.application.schedule.TaskScheduleService
import com.dalveren.app.application.shopeetask.ShopeeTaskHelper
import com.dalveren.app.data.store.LocalStore
import com.dalveren.app.react.ReactInstanceListener
import com.dalveren.app.react.ReactJSExceptionHandler
import com.dalveren.app.react.ReactSdk
import com.dalveren.app.react.UiPreloadTask
import com.dalveren.app.react.dagger2.ReactComponent
import com.dalveren.app.react.preload.PreloadManager
import com.dalveren.app.stability.StabilityConfig
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.react.sdkv2.bridge.modules.base.ReactBaseModule
import com.dalveren.sz.rnUpgrade.RnMmsPlayerViewManagerV2
import com.dalveren.tw.R
import com.tencent.mmkv.MMKV
import fr.greweb.reactnativeviewshot.RNViewShotModuleV2
import iyegoroff.RNTextGradient.RNTextGradientPackageV2
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Provider

/**
 * 构建并持有单个 ReactInstanceManager 及其 bundle loader
 */
class ReactInstanceHost {

    companion object {

        /**
         * Returns a new manager for host and also changes process-wide state: static flags,
         * registered services, fonts and the host's map. Steps run in this order: global flags,
         * view pool, turbo/bridgeless switches, packages, JS executor, fonts, build, loader
         * wiring, registration. Any exception outside the two guarded try blocks propagates to the
         * caller; instanceManagerLazy catches it and reports it. Because the flags are static, a
         * second call rewrites them for every manager in the process, not only the new one.
         */
        @JvmStatic
        fun buildInstanceManager(host: ReactInstanceHost): ReactInstanceManager {
            // Constants fields are global, so each value written from here on applies to every
            // React context created afterwards, not only to this build.
            Constants.ENABLE_CREATE_REACT_CONTEXT_ON_ASYNC_THREAD =
                ShopeeTaskHelper.taskConfig().enableCreateContextInAsyncThread
            // Both the local task flag and the remote feature switch must be true. For example,
            // flag true with config false gives false, so the UI manager module is not
            // pre-created.
            Constants.ENABLE_PRE_CREATE_UI_MANAGER_MODULE =
                ShopeeTaskHelper.preCreateUiManagerFlag.value &&
                        MultiContextManager.featureConfig().enablePreCreateUIMangerModule()
            // Same rule as above: pre-computing view managers needs both the task flag and the
            // remote switch.
            Constants.ENABLE_PRE_COMPUTE_VIEW_MANAGERS =
                ShopeeTaskHelper.preComputeViewManagersFlag.value &&
                        MultiContextManager.featureConfig().enablePreComputeViewManagers()
            // Only the task flag decides this one; there is no remote switch.
            Constants.ENABLE_PROPS_SETTER_CODE_GEN =
                ShopeeTaskHelper.propsSetterCodeGenFlag.value

            // networkAsyncFlag is a plain Boolean while networkFlags is read through .value; both
            // must be true for async network execution.
            Constants.ENABLE_NETWORK_MODULE_ASYNC_EXECUTE =
                ShopeeTaskHelper.networkAsyncFlag &&
                        PreloadManager.networkFlags.value.enableAsyncExecute()

            // Frame budget in milliseconds for non-batched operations, taken from config as is
            // with no bounds check here.
            Constants.MAX_TIME_IN_FRAME_FOR_NON_BATCHED_OPERATIONS_MS =
                MultiContextManager.featureConfig().maxFrameNotBathedOperateMs

            // Set regardless of which renderer is chosen below.
            ReactFeatureFlags.enableEagerRootViewAttachment = true
            // With Fabric off, the renderer, its interop layer and the app's compatibility switch
            // are all turned off together, and only this branch turns on clearing text-input focus
            // when the keyboard hides.
            if (!MultiContextManager.featureConfig().enableFabricRender()) {
                ReactFeatureFlags.enableFabricRenderer = false
                ReactFeatureFlags.unstable_useFabricInterop = false
                com.dalveren.rncompat.compat.FabricCompat.enabled = false
                Constants.ENABLE_CLEAR_TEXT_INPUT_FOCUS_ON_KEYBOARD_HIDE = true
            } else {
                // enableViewRecycling is assigned only in this Fabric branch; with Fabric off it
                // keeps whatever value it already had.
                ReactFeatureFlags.enableFabricRenderer = true
                ReactFeatureFlags.unstable_useFabricInterop = true
                com.dalveren.rncompat.compat.FabricCompat.enabled = true
                ReactFeatureFlags.enableViewRecycling =
                    MultiContextManager.featureConfig().enableViewRecycling()
            }
            // From here down to the keyboard check, each Fabric tuning flag is copied one to one
            // from the same-named config switch, in both renderer modes.
            ReactFeatureFlags.enableTextSpannableCache =
                MultiContextManager.featureConfig().enableTextSpannableCache()
            ReactFeatureFlags.enableEarlyScheduledMountItemExecution =
                MultiContextManager.featureConfig().enableEarlyScheduledMountItemExecution()
            ReactFeatureFlags.enableFabricPendingEventQueue =
                MultiContextManager.featureConfig().enableFabricPendingEventQueue()
            ReactFeatureFlags.enableFabricSharedEventPipeline =
                MultiContextManager.featureConfig().enableFabricSharedEventPipeline()
            ReactFeatureFlags.enableCleanParagraphYogaNode =
                MultiContextManager.featureConfig().enableCleanParagraphYogaNode()
            ReactFeatureFlags.enableClonelessStateProgression =
                MultiContextManager.featureConfig().enableClonelessStateProgression()
            ReactFeatureFlags.enableFixDoubleTextMeasure =
                MultiContextManager.featureConfig().enableFixDoubleTextMeasure()
            ReactFeatureFlags.fixOverflowInset =
                MultiContextManager.featureConfig().enableFixOverflowInset()
            ReactFeatureFlags.enableFixStopSurfaceAnr =
                MultiContextManager.featureConfig().enableFixStopSurfaceAnr()
            ReactFeatureFlags.enableDefaultAsyncBatchedPriority =
                MultiContextManager.featureConfig().enableDefaultAsyncBatchedPriority()
            ReactFeatureFlags.enableCppPropsIteratorSetter =
                MultiContextManager.featureConfig().enableCppPropsIteratorSetter()
            ReactFeatureFlags.enableAccumulatedUpdatesInRawPropsAndroid =
                MultiContextManager.featureConfig().enableAccumulatedUpdatesInRawPropsAndroid()
            ReactFeatureFlags.fixLayoutAnimationCrash =
                MultiContextManager.featureConfig().enableFixLayoutAnimationCrash()
            ReactFeatureFlags.enableReportCxxError =
                MultiContextManager.featureConfig().enableReportCxxError()
            ReactFeatureFlags.enableApplySystemFontWeight =
                MultiContextManager.featureConfig().enableApplySystemFontWeightChange()
            ReactFeatureFlags.enableViewManagerLog =
                MultiContextManager.featureConfig().enableViewManagerLog()
            // The range is inclusive of both ends. For example, SDK 31 or 32 forces the flag off,
            // while SDK 30 or 33 takes the config value.
            if (Build.VERSION.SDK_INT in Build.VERSION_CODES.S..Build.VERSION_CODES.S_V2) {
                // Android 12 / 12L 上不开启软键盘修复
                ReactFeatureFlags.enableFixSoftKeyboard = false
            } else {
                ReactFeatureFlags.enableFixSoftKeyboard =
                    MultiContextManager.featureConfig().enableFixSoftKeyboard()
            }

            // Both stability switches are read under the same namespace with true as the last
            // argument, then pushed into ReactBaseModule's static fields so every module sees
            // them.
            val fixClassCastError = StabilityConfig.getBoolean("enable_fix_class_cast_error",
                "shopee_performance-android", null, true)
            val enableInitHelperWhenError =
                StabilityConfig.getBoolean("enable_class_error_init", "shopee_performance-android", null, true)
            ReactBaseModule.enableFixClassCastError = fixClassCastError
            ReactBaseModule.enableInitHelperWhenError = enableInitHelperWhenError

            // Hard-coded on for every build, unlike the config-driven flags around it.
            RnMmsPlayerViewManagerV2.ENABLE_DESTROY_PLAYER_WHEN_VIEW_DETACHED = true

            // Taken from config, while the component-not-registered tip on the next line is always
            // switched off.
            ReactFeatureFlags.useRuntimeShadowNodeReferenceUpdate =
                MultiContextManager.featureConfig().useRuntimeShadowNodeReferenceUpdate()
            ReactFeatureFlags.enableComponentNotRegisterTips = false

            // Static switches in bundled third-party libraries, each set from its own config
            // switch.
            com.otaliastudios.cameraview.utils.b.a = MultiContextManager.featureConfig().enableFixCameraSize()
            com.airbnb.android.react.maps.v2.u.a = MultiContextManager.featureConfig().enableFixMapTracksViewChanges()
            com.horcrux.svg.v2.Constants.enableGroupViewRestoreUnderflowFix =
                MultiContextManager.featureConfig().enableFixSvgMoreRestoresThanSaves()

            // A Throwable anywhere in this block is reported and the build continues without a
            // view pool. ENABLE_I18N_CACHE is written first, so it stays set even if the pool
            // setup then fails.
            try {
                Constants.ENABLE_I18N_CACHE = MultiContextManager.featureConfig().enableI18nCache()
                if (MultiContextManager.featureConfig().enableViewPreload()) {
                    // getService may return null. In that case, or when no executor is handed out,
                    // the pool gets the default executor instead of a dedicated IO executor named
                    // ReactViewPool.
                    val service =
                        ServiceRouter.getService(
                            TaskScheduleService::class.java
                        )
                    // 申请不到线程池时使用共享线程池
                    val singleThreadExecutor =
                        service?.acquireExecutorService(ScheduleType.IO, "ReactViewPool")
                            ?: com.dalveren.sz.szthreadkit.ThreadKit.defaultExecutor()
                    // The pool is enabled and warmed only when init reports success; false leaves
                    // it disabled with no error reported.
                    val initSuccess =
                        ReactViewPool.getInstance()
                            .init(ShopeeApplication.get(), singleThreadExecutor)
                    if (initSuccess) {
                        ReactViewPool.getInstance().enableReactViewPool()
                        ReactViewPool.getInstance().prepareViewPool()
                    }
                }
            } catch (tr: Throwable) {
                com.dalveren.app.apm.ApmMonitor.getInstance().reportError(tr)
            }

            // < =============以下为开启turbo/bridgeless配置===========>
            val isBridgeLessEnable =
                MultiContextManager.featureConfig().enableBridgeLess() ||
                        MultiContextManager.featureConfig().enableBridgeLessV3()
            // Either bridgeless switch turns bridgeless on; turbo modules have their own switch
            // and are also forced on by bridgeless below.
            val isTurboModuleEnable = MultiContextManager.featureConfig().enableTurboModule()

            if (isBridgeLessEnable) {
                ReactFeatureFlags.enableBridgelessArchitecture = true
                ReactFeatureFlags.unstable_useTurboModuleInterop = true

                // This reads enableFabricRenderer, which was set earlier in this function. Moving
                // this block above the renderer branch would copy a stale value.
                ReactFeatureFlags.useNativeViewConfigsInBridgelessMode =
                    ReactFeatureFlags.enableFabricRenderer
            }

            // The native new-architecture library is loaded here, before build(). The same
            // condition later installs the TurboModule delegate builder, so the two must stay in
            // step.
            if (isTurboModuleEnable || isBridgeLessEnable) {
                ReactFeatureFlags.useTurboModules = true
                SoLoader.loadLibrary("react_newarchdefaults")
            }
            // < =============以上为开启turbo/bridgeless配置===========>

            val appUserComponent = ShopeeApplication.get().appUserComponent
            val appComponent = ShopeeApplication.get().appComponent
            (ReactSdk.getInstance().component as ReactComponent).reactConfig()
            // Kept for the async-storage check near the end, which also looks at a stored flag in
            // this store.
            val dataStore = appUserComponent.userDataStore()
            // True only on devices whose manufacturer equals "huawei", ignoring case, and only
            // when the feature toggle is on; otherwise the fix stays off.
            Constants.BURMESE_LINE_SPACING_FIX =
                (Build.MANUFACTURER.equals("huawei", true) &&
                        ShopeeApplication.get().appUserComponent.featureToggleHelper()
                            .isOn("68d827ef88f328efaf0921e362c367bec7aea7bc68f42e3374595f006c1805e0"))

            // A fresh path function is installed on the view-shot module's static hook on every
            // build.
            RNViewShotModuleV2.customFilePathFunc = FilePathFunc()
            // This only ever sets SVG error reporting on and installs the report hook; nothing
            // here turns them off.
            if (MultiContextManager.featureConfig().enableReportError()) {
                com.horcrux.svg.v2.Constants.enableReportError = true
                SvgManager.reportInterface = ReportInterface()
            }
            val userStore = appUserComponent.userStore()
            val settingsStore = appUserComponent.settingsStore()
            val permissionsManager = appUserComponent.permissionsManager()
            // One checker instance is shared by the permissions, location and file-downloader
            // packages below, so all three check permissions through the same stores.
            val permissionCharger =
                com.dalveren.app.ui.permissions.PermissionChecker(userStore, settingsStore, permissionsManager)

            val eventBus = ShopeeApplication.get().appUserComponent.eventBus()
            val sharingManager = ShopeeApplication.get().appUserComponent.sharingManager()
            val reactUserStore = ShopeeApplication.get().appUserComponent.userStore()
            val okHttpClient = ShopeeApplication.get().appUserComponent.okHttpClient()
            // The resource interactor fetches over HTTP with the app's OkHttp client and uses the
            // event bus.
            val resourceInteractor = com.dalveren.app.domain.interactor.ReactResourceInteractor(
                eventBus,
                com.dalveren.app.domain.interactor.HttpFetchInteractor(okHttpClient)
            )
            val reactDataStore = ShopeeApplication.get().appUserComponent.userDataStore()
            // A new LocalStore is created on each build, so it is not shared with managers from
            // earlier builds.
            val localStore = LocalStore()
            val fileStorage = ShopeeApplication.get().appUserComponent.fileStorage()
            val activityLifecycle = ShopeeApplication.get().appComponent.activityLifecycle()

            ReactSdk.getInstance()
            // Packages are added in several chained segments, with setup side effects between
            // them. Packages reach the builder in the order of these addPackage calls.
            val builder =
                ReactInstanceManager.builder()
                    .setApplication(ShopeeApplication.get())
                    .addPackage(MainReactPackage())
                    .addPackage(
                        com.dalveren.app.react.ShopeeReactPackage(
                            eventBus,
                            sharingManager,
                            reactUserStore,
                            resourceInteractor,
                            reactDataStore,
                            localStore,
                            fileStorage,
                            activityLifecycle
                        )
                    )
                    .addPackage(com.ixtefen.library.reactshadowv2.ReactShadowPackage())
                    .addPackage(com.ixtefen.rnrecyclerview.libraryv2.RecyclerViewPackage())
                    .addPackage(com.shopify.reactnative.flash_list.v2.f())
                    .addPackage(com.airbnb.android.react.maps.v2.t(ReactSdk.getAppContext()))
                    .addPackage(SvgPackage(ReactSdk.getAppContext()))
                    .addPackage(com.dieam.reactnativepushnotification.b())
                    .addPackage(com.BV.LinearGradient.v2.a())
                    .addPackage(RNTextGradientPackageV2())
                    .addPackage(com.airbnb.android.react.lottiev2.b())
                    .addPackage(fr.greweb.reactnativeviewshot.c())
                    .addPackage(com.reactnativecommunity.netinfo.NetInfoPackage())
                    .addPackage(com.reactnativecommunity.webviewv2.d())
                    .addPackage(com.reactnativecommunity.viewpager.v2.d())
                    .addPackage(com.reactnativecommunity.clipboard.ClipboardPackageV2())
                    .addPackage(
                        com.dalveren.addon.logger.LoggerPackage(
                            com.dalveren.addon.logger.impl.LoggerImpl(
                                ShopeeApplication.get().appContext,
                                com.dalveren.addon.logger.impl.LoggerAdapter(com.dalveren.app.util.logs.AppLogWriter),
                                ShopeeTaskHelper.loggerFlag.value
                            )
                        )
                    )
                    .addPackage(com.dalveren.addon.screen.ScreenPackage(appUserComponent.screenProvider()))
                    .addPackage(com.dalveren.addon.toast.ToastPackage(com.dalveren.addon.toast.impl.ToastImpl()))
                    .addPackage(com.dalveren.addon.permissions.PermissionsPackage(permissionCharger))
                    .addPackage(
                        com.dalveren.addon.datastore.DataStorePackage(
                            com.dalveren.addon.datastore.impl.DataStoreImpl(appUserComponent.dataStoreProvider())
                        )
                    )
                    .addPackage(
                        com.dalveren.addon.notify.bridge.NotifyBridgePackage(
                            com.dalveren.addon.notify.bridge.impl.NotifyBridgeImpl(
                                com.dalveren.app.react.modules.app.notify.NotifyHandler()
                            )
                        )
                    )
                    .addPackage(
                        com.dalveren.addon.statusbar.StatusBarPackage(
                            StatusBarProvider(
                                com.dalveren.app.util.theme.ThemeHelper()
                            )
                        )
                    )
            // The user-info provider is installed statically before UserInfoPackage is added.
            // AppInitFlags.isEnabled() is evaluated once, here, when the ConditionalProvider is
            // created.
            com.dalveren.addon.userinfo.UserInfoAddon.setProvider(
                com.dalveren.app.appuser.AppUserInfoProvider(
                    appUserComponent.userStore(),
                    com.dalveren.app.dagger.ConditionalProvider(
                        UserInfoProvider(
                            appUserComponent
                        ),
                        AppInitFlags.isEnabled()
                    )
                )
            )
            // Added only after the provider above is in place. The bi-tracker in this chain is
            // always created with true as its first argument, and runs async only when both the
            // network task flag and the tracker bridge flag are on.
            builder.addPackage(com.dalveren.addon.userinfo.UserInfoPackage())
                .addPackage(
                    com.dalveren.addon.clipboard.ClipboardPackage(
                        ClipboardProvider(ClipboardProxy(ShopeeApplication.get().applicationContext))
                    )
                )
                .addPackage(
                    com.dalveren.addon.bitracker.BiTrackerPackage(
                        com.dalveren.addon.bitracker.impl.BiTrackerImpl(
                            true,
                            ShopeeTaskHelper.networkAsyncFlag &&
                                    PreloadManager.bridgeFlags.value.enableTrackerAsync(),
                            BitrackerSource
                        )
                    )
                )
                .addPackage(
                    com.dalveren.addon.authentication.AuthenticationPackage(
                        com.dalveren.addon.authentication.AuthenticationImpl(
                            com.dalveren.app.ui.auth.AuthProvider(appUserComponent.userInfo())
                        )
                    )
                )
                .addPackage(com.dalveren.addon.biometricauth2.BiometricAuthPackage(appUserComponent.biometricAuthProvider()))
                .addPackage(
                    com.dalveren.addon.digitalsignature.DigitalSignaturePackage(
                        com.dalveren.addon.digitalsignature.impl.DigitalSignatureImpl()
                    )
                )
                .addPackage(com.dalveren.addon.dynamicfeatures.DynamicFeaturesPackage())
                .addPackage(
                    com.dalveren.addon.customeventfeatures.CustomEventFeaturesPackage(
                        com.dalveren.addon.dynamicfeatures.impl.DynamicFeaturesImpl(
                            com.dalveren.app.apm.custom.CustomEventReporter()
                        )
                    )
                )
            // One handler backs both the globally registered FileLoaderService and the
            // FileLoaderPackage, so native callers and JS reach the same handler.
            val fileLoaderHandler = com.dalveren.app.react.modules.app.fileloader.FileLoaderHandler()
            // Registered in ServiceRouter as a side effect of building, so it exists even if the
            // rest of the build later throws.
            ServiceRouter.registerService(
                com.dalveren.addon.fileloader.FileLoaderService::class.java,
                FileLoaderServiceImpl(fileLoaderHandler)
            )
            // This package wraps the same fileLoaderHandler that was registered as a service just
            // above.
            builder.addPackage(
                com.dalveren.addon.fileloader.FileLoaderPackage(
                    com.dalveren.addon.fileloader.impl.FileLoaderImpl(fileLoaderHandler)
                )
            )
                .addPackage(
                    com.dalveren.addon.location.LocationPackage(
                        com.dalveren.addon.location.impl.LocationImpl(
                            com.dalveren.addon.location.impl.LocationService(
                                appComponent.locationProvider(),
                                com.dalveren.app.util.LocationHelper(),
                                LocationConfigProvider(appUserComponent, appComponent)
                            ),
                            permissionCharger
                        )
                    )
                )
                .addPackage(
                    com.dalveren.addon.datapoint.DataPointPackage(
                        com.dalveren.addon.datapoint.DataPointImpl(
                            com.dalveren.app.ui.datapoint.DataPointCollector(
                                com.dalveren.app.ui.datapoint.sources.contacts.ContactsSource {
                                    // The contacts store is fetched inside a lambda, so it is
                                    // resolved only when ContactsSource invokes it, not while the
                                    // builder is being filled.
                                    appUserComponent.contactsStore()
                                },
                                com.dalveren.app.ui.datapoint.sources.sms.SmsSource(),
                                com.dalveren.app.ui.datapoint.sources.callLogs.CallLogsSource()
                            )
                        )
                    )
                )
                .addPackage(
                    com.dalveren.addon.firebase_perf.FirebasePerfPackage(
                        com.dalveren.addon.firebase_perf.impl.FirebasePerfImpl()
                    )
                )
                .addPackage(com.dalveren.addon.screenshot.ScreenshotPackage(appUserComponent.screenshotProvider()))
                .addPackage(
                    com.dalveren.addon.actionsheet.ActionSheetPackage(
                        com.dalveren.addon.actionsheet.impl.ActionSheetImpl()
                    )
                )
                .addPackage(
                    com.dalveren.addon.application.ApplicationPackage(
                        com.dalveren.addon.application.ApplicationImpl(appUserComponent.applicationInfoProvider())
                    )
                )
                .addPackage(
                    com.dalveren.addon.networkinfo.NetworkInfoPackage(
                        com.dalveren.addon.networkinfo.impl.NetworkInfoImpl(
                            ShopeeTaskHelper.networkAsyncFlag &&
                                    PreloadManager.networkFlags.value.enableNetworkInfoAsync()
                        )
                    )
                )
                .addPackage(
                    com.dalveren.addon.imagepicker.ImagePickerPackage(
                        com.dalveren.app.imagepicker.addon.ImagePickerHandler()
                    )
                )
                .addPackage(com.dalveren.addon.printer.PrinterPackage(appUserComponent.printerProvider()))
                .addPackage(
                    com.dalveren.addon.share.SharePackage(
                        com.dalveren.addon.share.impl.ShareImpl(
                            com.dalveren.app.react.modules.ui.share.ShareHandler(
                                appComponent.sharingManager()
                            )
                        )
                    )
                )
                .addPackage(com.dalveren.addon.contactpicker.ContactPickerPackage(appUserComponent.contactPickerProvider()))
                .addPackage(com.dalveren.addon.passkey.PasskeyPackage(appUserComponent.passkeyProvider()))
                .addPackage(
                    com.dalveren.addon.databridge.DataBridgePackage(
                        com.dalveren.addon.databridge.impl.DataBridgeImpl(appUserComponent.dataBridgeProvider())
                    )
                )
            com.dalveren.app.network.internalconnection.InternalConnection.connectionInfo
            // The phone-number utility is created for the "TW" region with the arguments as given;
            // the third argument to PhoneNumberImpl is false.
            builder.addPackage(
                com.dalveren.addon.phonenumber.PhoneNumberPackage(
                    com.dalveren.addon.phonenumber.impl.PhoneNumberImpl(
                        ShopeeApplication.get(),
                        com.dalveren.phonenumber.PhoneNumberUtil.create(2, "TW"),
                        false
                    )
                )
            )
            ShopeeApplication.get()
            // The tracker sends events through the Firebase helper's holder instance, passed in
            // through two wrapping layers.
            builder.addPackage(
                com.dalveren.addon.firebasetracker.FirebaseTrackerPackage(
                    com.dalveren.addon.firebasetracker.impl.FirebaseTrackerImpl(
                        com.dalveren.app.react.modules.app.tracker.TrackerHandler(
                            com.dalveren.app.tracking.FirebaseEventTracker(
                                com.dalveren.app.util.firebase.FirebaseHelper.Holder.instance
                            )
                        )
                    )
                )
            )
                .addPackage(com.dalveren.addon.progress.ProgressPackage(com.dalveren.addon.progress.impl.ProgressImpl()))
                .addPackage(
                    com.dalveren.addon.rncrashfeatures.RnCrashFeaturesPackage(
                        com.dalveren.addon.rncrashfeatures.impl.RnCrashFeaturesImpl(
                            com.dalveren.app.apm.rncrash.RnCrashReporter()
                        )
                    )
                )
                .addPackage(com.dalveren.addon.pfbmanager.PfbManagerPackage(appUserComponent.pfbManagerProvider()))
                .addPackage(com.dalveren.addon.inappreview.InAppReviewPackage(appUserComponent.inAppReviewProvider()))
                .addPackage(
                    com.dalveren.addons.call.CallPackage(
                        com.dalveren.addons.call.impl.CallImpl(appUserComponent.callProvider())
                    )
                )
            // The widget check-in implementation and its helper both get the same application and
            // context, read once here.
            val widgetApplication = ShopeeApplication.get()
            val widgetContext = widgetApplication.appContext
            builder.addPackage(
                com.dalveren.addon.widgetcheckin.WidgetCheckInPackage(
                    com.dalveren.addon.widgetcheckin.impl.WidgetCheckInImpl(
                        widgetContext,
                        com.dalveren.addon.widgetcheckin.impl.WidgetCheckInHelper(widgetApplication, widgetContext)
                    )
                )
            )
            // The WhatsApp-code listener proxy wraps UserBridgeProxy, and the package added below
            // takes no constructor argument.
            val waCodeListenerProxy = com.dalveren.addon.wacodelistener.impl.proxy.WaCodeListenerProxy(
                com.dalveren.app.user.bridgeproxy.UserBridgeProxy
            )
            com.dalveren.addon.wacodelistener.WaCodeListenerImpl(waCodeListenerProxy)
            builder.addPackage(com.dalveren.addon.wacodelistener.WaCodeListenerPackage())
            com.dalveren.app.user.flashcall.FlashCall.handler
            builder.addPackage(
                com.dalveren.app.user.flashcall.FlashCallPackage()
            )
            // The in-app banner initializer runs before its package is added, so it is set up by
            // the time the package is built.
            com.dalveren.app.inappbannernoti.InAppBannerNotiInitializer.init(ShopeeApplication.get())
            builder.addPackage(
                com.dalveren.inappbannernotification.rn.addon.InAppBannerNotificationPackage(
                    com.dalveren.inappbannernotification.rn.addon.InAppBannerNotificationAddon(
                        com.dalveren.inappbannernotification.rn.addon.impl.InAppBannerNotificationImpl()
                    )
                )
            )
            // Same ordering as the banner: the prompt initializer runs before its package joins
            // the builder.
            com.dalveren.app.ui.notification.prompt.NotiPromptInitializer.init(ShopeeApplication.get())
            // After the last packages, this chain sets the engine: Hermes resolution,
            // BEFORE_RESUME initial state, and the host's bundle loader. Reading host.bundleLoader
            // here creates it if it does not yet exist. It also sets main module "index", no
            // developer support, the app's JS exception handler, and lazy view managers only when
            // both the task flag and the config switch are on.
            builder.addPackage(
                com.dalveren.noti.prompt.addon.NotiPromptPackage(
                    com.dalveren.noti.prompt.addon.NotiPromptAddon(
                        com.dalveren.noti.prompt.addon.impl.NotiPromptImpl()
                    )
                )
            )
                .addPackage(com.dalveren.logging.addon.LoggingPackage(com.dalveren.logging.addon.LoggingImpl()))
                .addPackage(
                    com.dalveren.addon.coinanimation.CoinAnimationPackage(
                        com.dalveren.addon.coinanimation.impl.CoinAnimationImpl()
                    )
                )
                .addPackage(com.dalveren.react.sdkv2.view.nestedscrollview.NestedScrollViewPackage())
                .setJSEngineResolutionAlgorithm(JSEngineResolutionAlgorithm.HERMES)
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                .setJSBundleLoader(host.bundleLoader)
                .setJSMainModulePath("index")
                .setUseDeveloperSupport(false)
                .setJSExceptionHandler(ReactJSExceptionHandler())
                .setLazyViewManagersEnabled(
                    ShopeeTaskHelper.lazyViewManagersFlag.value &&
                            MultiContextManager.featureConfig().enableViewManagerDemand()
                )
            // The JSI modules package, which receives the host, is attached only when Fabric is
            // on, the same switch used for the renderer flags above.
            if (MultiContextManager.featureConfig().enableFabricRender()) {
                builder.setJSIModulesPackage(JsiModulesPackage(host))
            }

            //plugin jsModule
            val reactPackages =
                com.dalveren.app.plugin.FeaturesProvider.provideReactPackagesV2()
            // Logs how many plugin packages the features provider returned. An empty list is still
            // added, and simply adds nothing.
            com.dalveren.app.tracking.splogger.helper.SPLoggerHelper.logInfo(
                "ReactContextManagerV2 FeaturesProvider register size: " +
                        reactPackages.size
            )
            // The plugin packages go in as one batch after the app's own packages and before the
            // upgrade and image-URL packages.
            builder.addPackages(reactPackages)
            builder.addPackage(com.dalveren.sz.rnUpgrade.RnUpgradePackage())
            builder.addPackage(com.dalveren.sz.mmsimageurlrn.MmsImageUrlPackage())


            builder.addPackage(
                com.dalveren.addon.systemaudioservice.SystemAudioServicePackage(
                    appUserComponent.systemAudioServiceProvider()
                )
            )

            // The marketplace provider is wrapped in a javax Provider lambda, so it is fetched
            // from appComponent only when the package asks for it.
            builder.addPackage(
                com.dalveren.marketplacecomponents.react.MarketplaceComponentsPackage(
                    Provider { appComponent.marketplaceComponentsProvider() }
                )
            )
            // The download permission handler uses the same shared permissionCharger as the
            // permissions and location packages.
            builder.addPackage(
                com.dalveren.addon.filedownloader.FileDownloaderPackage(
                    FileDownloaderProvider(
                        DownloadPermissionHandler(
                            permissionCharger
                        )
                    )
                )
            )
            builder.addPackage(
                com.dalveren.addon.filepicker.FilePickerPackage(
                    com.dalveren.addon.filepicker.impl.FilePickerImpl(
                        ShopeeApplication.get().appContext
                    )
                )
            )
            builder.addPackage(
                com.dalveren.addon.mediabrowser.MediaBrowserPackage(
                    com.dalveren.app.util.mediabrowser.MediaBrowserHandler()
                )
            )
            builder.addPackage(com.dalveren.addon.shortcut.ShortcutPackage(appUserComponent.shortcutProvider()))
            builder.addPackage(
                com.dalveren.addon.filepreview.FilePreviewPackage(
                    com.dalveren.addon.filepreview.FilePreviewImpl(FilePreviewSource())
                )
            )
            builder.addPackage(com.dalveren.mms.uploadrnlatest.UploadPackage())
            builder.addPackage(
                com.dalveren.addon.installedchecker.InstalledCheckerPackage(
                    com.dalveren.addon.installedchecker.impl.InstalledCheckerImpl()
                )
            )
            // Two stability switches are read by key with an empty first argument. The first falls
            // back to true and the second to false in the last argument.
            val mupDeliveryRiskTag = StabilityConfig.getBoolean(
                "",
                null,
                "cfae3ed30b7e7486e1e227725b1bddcde06971d4534e17809c986b56c2862885",
                true
            )
            val upcDeliveryRiskTag = StabilityConfig.getBoolean(
                "",
                null,
                "fef8b67cc63fa04e48c92c6cb841284f35d85916605e41c89582de490533b9a8",
                false
            )
            // NetworkDataConfig receives upcDeliveryRiskTag first and mupDeliveryRiskTag second,
            // the reverse of the order the values are read above.
            builder.addPackage(
                com.dalveren.mobiledata.network.MobileDataNetworkPackage(
                    com.dalveren.mobiledata.network.MobileDataNetworkAddon(
                        com.dalveren.mobiledata.network.impl.MobileDataNetworkImpl(
                            com.dalveren.mobiledata.network.data.NetworkDataConfig(upcDeliveryRiskTag, mupDeliveryRiskTag)
                        )
                    )
                )
            )
            builder.addPackage(
                com.reactnativecommunity.cameraroll.d()
            )
            builder.addPackage(
                com.dalveren.addon.apminfofeatures.ApmInfoFeaturesPackage(
                    com.dalveren.addon.apminfofeatures.impl.ApmInfoFeaturesImpl(
                        com.dalveren.app.apm.page.PageApmReporter()
                    )
                )
            )

            // The internet-call initializer runs before the floating-bubble package is added, so
            // the bubble manager it uses is set up first.
            com.dalveren.app.internetcall.InternetCallInitializer
                .init(appComponent.internetCallProvider())
            builder.addPackage(
                com.dalveren.internetcall.addon.rnfloatingbubble.FloatingBubblePackage(
                    com.dalveren.internetcall.addon.rnfloatingbubble.impl.FloatingBubbleImpl(
                        com.dalveren.internetcall.addon.rnfloatingbubble.impl.FloatingBubbleManager
                    )
                )
            )
            builder.addPackage(com.dalveren.addon.inlineinstall.InlineInstallPackage(appUserComponent.inlineInstallProvider()))
            com.dalveren.app.apm.hermes.HermesConfig()
            // The executor factory is built with the flag from HermesConfig. If that throws, for
            // example while reading the config, the no-argument constructor is used instead, so
            // the build still gets an executor.
            val sFactory = try {
                val factory = HermesExecutorFactory(com.dalveren.app.apm.hermes.HermesConfig.config.value.isEnabled())
                factory
            } catch (t: Throwable) {
                val factory = HermesExecutorFactory()
                factory
            }
            builder.setJavaScriptExecutorFactory(sFactory)
            // Toggles for the async storage, periodic event and host-destroy choices below are
            // read through this helper.
            val dynamicFlgUtil = (ReactSdk.getInstance().component as ReactComponent).featureToggleHelper()
            // && binds tighter than ||, so this reads as (toggle A && toggle B) || stored flag.
            // For example, A on, B off and the flag present enables the package. Once the flag is
            // stored, async storage stays on even after both toggles are turned off.
            if (dynamicFlgUtil.isOn("eceec562c1660278e321581ebf7ce7e75b5bc41e8c02e08fec1bcdbbcef31793")
                && dynamicFlgUtil.isOn("4fab07bed9e77580a4580cb38ce17675b82a2a69865c89b81ef2687c4152ed80")
                || dataStore.hasFlag("rn_asyncStorageModule")
            ) {
                // The storage implementation is created only inside this branch, so with the
                // condition false no AsyncStoragePackage is added.
                val asyncStorageModule =
                    com.dalveren.addon.asyncstorage.impl.AsyncStorageImpl(ShopeeApplication.get().appContext)
                // The user data store is read again from the component for the migration check.
                val userDataStore = appUserComponent.userDataStore()
                // 首次启用时从默认 MMKV 迁移数据
                if (!userDataStore.hasFlag("rn_asyncStorageModule")) {
                    val tempMMKV = MMKV.defaultMMKV()
                    // Existing data in the default MMKV instance is copied into the async storage
                    // before the flag is written.
                    asyncStorageModule.storage.migrateFrom(tempMMKV)
                    // The flag is written only after migrateFrom returns. If migration throws, the
                    // exception escapes the build and no flag is stored.
                    userDataStore.putFlag("rn_asyncStorageModule")
                }
                builder.addPackage(com.dalveren.addon.asyncstorage.AsyncStoragePackage(asyncStorageModule))
            }
            //period事件触发
            if (dynamicFlgUtil.getBoolean("10349a8b5756e2ff31a70b11c18f5d64036b06694fc4407c5cd410a8144d3924",
                    false)) {
                // The periodic-event service is registered only when its toggle is on, with false
                // as the default, so an unknown toggle leaves it unregistered.
                ServiceRouter.registerService(
                    com.dalveren.addon.periodicevent.PeriodicEventService::class.java,
                    PeriodicEventServiceImpl(appUserComponent)
                )
            }
            if (dynamicFlgUtil.getBoolean("794d4a504a949eb528d92fbd084283695c0b0e798bf7efa7aae64877e947d759",
                    false)) {
                // The host-destroy policy is set only when its toggle is on; otherwise the builder
                // keeps its own default.
                builder.setShouldTriggerOnHostDestroyForLifecycleListeners(HostDestroyPolicy())
            }
            builder.addPackage(com.dalveren.addons.esim.EsimPackage(appUserComponent.esimProvider()))
            val webAuthnAddon = appUserComponent.webAuthnProvider()
            builder.addPackage(com.dalveren.addon.webauthn.WebAuthnPackage(webAuthnAddon))

            // < =============以下为开启turbo/bridgeless配置===========>
            if (isBridgeLessEnable || isTurboModuleEnable) {
                // Same condition as the native library load above. Turbo or bridgeless mode gets
                // its module delegate builder only here.
                builder.setReactPackageTurboModuleManagerDelegateBuilder(
                    DefaultTurboModuleManagerDelegate.Builder()
                )
            }
            // < =============以上为开启turbo/bridgeless配置===========>
            try {
                // Fonts are registered inside a try that silently swallows any Exception. A
                // failing font stops the registrations after it but not the build. The Fallback
                // family maps normal and bold to the platform defaults.
                ReactFontManager.getInstance()
                    .setTypeface("Fallback", Typeface.NORMAL, Typeface.DEFAULT)
                ReactFontManager.getInstance()
                    .setTypeface("Fallback", Typeface.BOLD, Typeface.DEFAULT_BOLD)
                ReactFontManager.getInstance().setTypeface(
                    "Fallback-Medium",
                    Typeface.NORMAL,
                    Typeface.create("sans-serif-medium", Typeface.NORMAL)
                )
                // Only in region "my" are the system sans-serif families remapped to the Burmese
                // fonts, so plain text in that region renders with them.
                if ("my" == appUserComponent.regionConfig().region()) {
                    ReactFontManager.getInstance().addCustomFont(
                        ShopeeApplication.get(),
                        "sans-serif",
                        R.font.shp_burmese
                    )
                    ReactFontManager.getInstance().addCustomFont(
                        ShopeeApplication.get(),
                        "sans-serif-medium",
                        R.font.shp_burmese_bold
                    )
                    ReactFontManager.getInstance().addCustomFont(
                        ShopeeApplication.get(),
                        "sans-serif-light",
                        R.font.shp_burmese_r
                    )
                }
                // The SHPBurmese family names are registered in every region, so JS can always
                // request them by name.
                ReactFontManager.getInstance().addCustomFont(
                    ShopeeApplication.get(),
                    "SHPBurmese",
                    R.font.shp_burmese
                )
                ReactFontManager.getInstance().addCustomFont(
                    ShopeeApplication.get(),
                    "SHPBurmese-Bold",
                    R.font.shp_burmese_bold
                )
                ReactFontManager.getInstance().addCustomFont(
                    ShopeeApplication.get(),
                    "SHPBurmese-Regular",
                    R.font.shp_burmese_r
                )
                // In region "km", the default-font switch is set and the system families are
                // remapped to Khmer. Unlike the Burmese names, the SHPKhmer names are registered
                // only in this region.
                if ("km" == appUserComponent.regionConfig().region()) {
                    Constants.KHMER_SET_DEFAULT_FONT_FAMILY = StabilityConfig.getBoolean(
                        "khmer_set_default_font_family",
                        "shopee_performance-android",
                        null,
                        true
                    )
                    ReactFontManager.getInstance()
                        .addCustomFont(
                            ShopeeApplication.get(),
                            "sans-serif",
                            R.font.shp_khmer
                        )
                    ReactFontManager.getInstance()
                        .addCustomFont(
                            ShopeeApplication.get(),
                            "sans-serif-medium",
                            R.font.shp_khmer_bold
                        )
                    ReactFontManager.getInstance()
                        .addCustomFont(
                            ShopeeApplication.get(),
                            "sans-serif-light",
                            R.font.shp_khmer_r
                        )
                    ReactFontManager.getInstance()
                        .addCustomFont(
                            ShopeeApplication.get(),
                            "SHPKhmer",
                            R.font.shp_khmer
                        )
                    ReactFontManager.getInstance()
                        .addCustomFont(
                            ShopeeApplication.get(),
                            "SHPKhmer-Bold",
                            R.font.shp_khmer_bold
                        )
                    ReactFontManager.getInstance()
                        .addCustomFont(
                            ShopeeApplication.get(),
                            "SHPKhmer-Regular",
                            R.font.shp_khmer_r
                        )
                }
            } catch (ignore: Exception) {
            }
            // Everything set above, including the global flags and fonts, is in place before
            // build() creates the manager.
            val buildInstanceManager = builder.build()
            // The loader is prepared and then given the new manager, so it is wired to the manager
            // that was just built.
            host.bundleLoader.prepare()
            host.bundleLoader.setReactInstanceManager(buildInstanceManager)
            // The map is cleared first, so after a build it holds exactly one entry: this manager
            // under the base bundle name. Managers from earlier builds are dropped.
            host.instanceManagers.clear()
            host.instanceManagers[host.bundleLoader.baseBundleName] = buildInstanceManager
            val reactSdk = ReactSdk.getInstance()
            // 监听器只注册一次
            if (!MultiContextManager.listenerRegistered) {
                // The registration guard is a global flag in MultiContextManager, not a per-host
                // one. Only the first manager built in the process gets the ReactInstanceListener
                // and the UI preload; later builds get neither.
                buildInstanceManager.addReactInstanceEventListener(ReactInstanceListener(reactSdk))
                MultiContextManager.listenerRegistered = true
                if (MultiContextManager.isUiPreloadEnabled()) {
                    // The preload task is posted to the UI thread, so it runs after this call
                    // returns.
                    UiThreadUtil.runOnUiThread(UiPreloadTask(buildInstanceManager))
                }
            }
            return buildInstanceManager
        }
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads run buildInstanceManager
     * once and all readers get the same result.
     */
    @JvmField
    val instanceManagerLazy: Lazy<ReactInstanceManager?> = lazy {
        try {
            // Any failure while building is reported and turns into null. Because the lazy stores
            // that null, this host never retries the build, and every later read of
            // instanceManager returns null.
            buildInstanceManager(this)
        } catch (tr: Throwable) {
            com.dalveren.app.apm.ApmMonitor.getInstance().reportError(tr)
            null
        }
    }

    /**
     * Created on first read; buildInstanceManager reads it through bundleLoader, and creating it
     * forces baseBundleNameLazy.
     */
    @JvmField
    val bundleLoaderLazy: Lazy<ReactBundleLoader> = lazy {
        // The bundle manager comes from the React SDK component's reactConfig, read again on each
        // creation of this lazy.
        val sStore = (ReactSdk.getInstance().component as ReactComponent).reactConfig()
        // Both loader options come from the task config; the second is the same value
        // buildInstanceManager writes to ENABLE_CREATE_REACT_CONTEXT_ON_ASYNC_THREAD.
        val enablePreCreate: Boolean =
            ShopeeTaskHelper.taskConfig().enablePreCreateContext
        val enableAsyncThreadCreate: Boolean =
            ShopeeTaskHelper.taskConfig().enableCreateContextInAsyncThread
        ReactBundleLoader(
            sStore.bundleManager(),
            baseBundleNameLazy.value,
            enablePreCreate,
            enableAsyncThreadCreate
        )
    }

    /**
     * The name is computed once and fixed for this host. A config change after the first read does
     * not change the loader's base bundle or the instanceManagers key.
     */
    @JvmField
    val baseBundleNameLazy: Lazy<String> = lazy(BaseBundleNameProvider)

    /**
     * Maps bundle name to manager and is filled only by buildInstanceManager. The concurrent map
     * lets other threads read it while the build is writing it.
     */
    @JvmField
    val instanceManagers = ConcurrentHashMap<String, ReactInstanceManager>()

    /**
     * Reading this creates the loader on first use, which also fixes the base bundle name.
     */
    val bundleLoader: ReactBundleLoader
        get() = bundleLoaderLazy.value

    /**
     * Triggers the whole build on first read, and is null if that build threw.
     */
    val instanceManager: ReactInstanceManager?
        get() = instanceManagerLazy.value

    /**
     * Supplies the base bundle name as a function object, so it can be passed straight to lazy.
     */
    object BaseBundleNameProvider : () -> String {
        override fun invoke(): String {
            // Falls back to "base73" when the feature config has no config object or its base is
            // null.
            return MultiContextManager.featureConfig().config?.base ?: "base73"
        }
    }
}
