/*
 * Home activity that builds the tabbed home view and sends incoming deeplinks, stored redirects
 * and AppRL jumps to the right tab or page. Its parts are set up in order: attachBaseContext may
 * swap in cached Resources, onCreate runs safe-mode, theme and launch-timing steps,
 * onCreateComponent injects the @Inject fields, and onCreateContent registers the handler objects
 * with a HomeHandlerManager and builds the view. Lifecycle callbacks then forward to that manager,
 * the DRE listeners and the React registries. The fields freshLaunch, pendingIntent,
 * pendingRedirectFlag and resumedByNewIntent carry intent state between onCreateContent,
 * onNewIntent, onResume, onStop and onShowTutorialResult.
 */
package com.dalveren.app.ui.home

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.nfc.Tag
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.annotation.NonNull
import androidx.core.view.OneShotPreDrawListener
import com.android.installreferrer.api.InstallReferrerClient
import com.facebook.react.ReactInstanceManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dalveren.alpha.alphastart.aspect.TraceAspect
import com.dalveren.app.apm.ApmEvents
import com.dalveren.app.apm.ApmHelper
import com.dalveren.app.apm.anr.AnrPageChecker
import com.dalveren.app.apm.anr.FocusFuseRunnable
import com.dalveren.app.apm.anr.NoFocusWindowOptimizer
import com.dalveren.app.apm.anr.RestartFocusRunnable
import com.dalveren.app.apm.launch.HomepageLaunchInfo
import com.dalveren.app.apm.launch.LaunchInfoReportRunnable
import com.dalveren.app.apm.launch.LaunchTimeAppender
import com.dalveren.app.apm.launch.LaunchTimeFormatter
import com.dalveren.app.apm.launch.TraceMethodLaunchInfo
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.launch.LaunchDrawListener
import com.dalveren.app.application.schedule.ScheduleType
import com.dalveren.app.application.schedule.TaskScheduleService
import com.dalveren.app.application.shopeetask.ConfigProvider
import com.dalveren.app.application.shopeetask.ShopeeTaskHelper
import com.dalveren.app.application.shopeetask.TaskErrorReporter
import com.dalveren.app.asm.anr.launch.LaunchAnrHelper
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.SettingsStore
import com.dalveren.app.dre.DreMonitor
import com.dalveren.app.peformance.DegradationExperimentManager
import com.dalveren.app.peformance.DrawOptConfig
import com.dalveren.app.react.ReactManager
import com.dalveren.app.react.ReactTabMonitor
import com.dalveren.app.react.ReactTabMonitorTask
import com.dalveren.app.react.context.MultiContextManager
import com.dalveren.app.react.modules.base.ModuleComponent
import com.dalveren.app.react.modules.base.ReactModuleHelper
import com.dalveren.app.react.preload.PreloadToggles
import com.dalveren.app.tracking.deeplink.DeeplinkStepLog
import com.dalveren.app.tracking.deeplink.DeeplinkTraceLogger
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.app.ui.auth2.guest.redirect.SignUpAddressFlowProxyActivity_
import com.dalveren.app.ui.home.dre.DRETabView
import com.dalveren.app.ui.home.handler.BackPressHandler
import com.dalveren.app.ui.home.handler.BottomBarHandler
import com.dalveren.app.ui.home.handler.DREHomeHandler
import com.dalveren.app.ui.home.handler.DimOverlayHandler
import com.dalveren.app.ui.home.handler.HomeHandlerHost
import com.dalveren.app.ui.home.handler.HomeHandlerManager
import com.dalveren.app.ui.home.handler.InstallReferrerHandler
import com.dalveren.app.ui.home.handler.InstallReferrerListener
import com.dalveren.app.ui.home.handler.ReactHostHandler
import com.dalveren.app.ui.home.handler.RedirectHandler
import com.dalveren.app.ui.home.handler.ResetBackPressRunnable
import com.dalveren.app.ui.home.handler.ShareHandler
import com.dalveren.app.ui.home.handler.TabHandler
import com.dalveren.app.ui.home.handler.TabIconHandler
import com.dalveren.app.ui.home.native_home.NativeHomeActivityHolder
import com.dalveren.app.ui.home.native_home.NativeHomeScrollDispatcher
import com.dalveren.app.ui.home.native_home.NativeHomeTaskScheduler
import com.dalveren.app.ui.home.native_home.NativeHomeView
import com.dalveren.app.ui.home.native_home.cell.NativeHomeViewManager
import com.dalveren.app.ui.home.native_home.cell.dre.DREPopUpLCPTracker
import com.dalveren.app.ui.home.native_home.cell.virtualview.CutlineCell
import com.dalveren.app.ui.home.native_home.configs.HomePageConfigure
import com.dalveren.app.ui.home.native_home.dynamic.tabmanager.BottomTabManager
import com.dalveren.app.ui.home.native_home.engine.NativeEngineLifecycle
import com.dalveren.app.ui.home.native_home.engine.delegate.LeegoUbtReporterDelegate
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeExposureTracker
import com.dalveren.app.ui.home.native_home.utils.NativeHomeLogger
import com.dalveren.app.ui.home.native_home.view.WalletBarView
import com.dalveren.app.ui.home.react.ReactTabView
import com.dalveren.app.ui.proxy.ProxyActivity
import com.dalveren.app.ui.proxy.ProxyLaunchTracker
import com.dalveren.app.ui.proxy.opt.ProxyInteractionMonitor
import com.dalveren.app.ui.webview.WebPageActivity_
import com.dalveren.app.util.ComponentHolder
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.HomeDataHelper
import com.dalveren.app.util.MainThreadHandler
import com.dalveren.app.util.PageTypeHolder
import com.dalveren.app.util.PendingUrlHandler
import com.dalveren.app.util.RedirectHelper
import com.dalveren.app.util.ShopeeInstallReceiver
import com.dalveren.app.util.ThreadPoolFactory
import com.dalveren.app.util.UiEventBus
import com.dalveren.app.util.client.ClientTypeHelper
import com.dalveren.app.web.WebRegister
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.garena.AppLogger
import com.dalveren.garena.ResourceHelper
import com.dalveren.leego.dre.base.trace.ITrackHost
import com.dalveren.leego.util.TangramViewMetrics
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.navigator.NavigationIntent
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.Navigator
import com.dalveren.navigator.options.JumpOption
import com.dalveren.navigator.options.PushOption
import com.dalveren.navigator.routing.AppRLRoute
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.react.sdk.bridge.modules.base.ReactBridgeHelper
import com.dalveren.react.sdk.bridge.protocol.PopData
import com.dalveren.react.sdk.bridge.protocol.ShowHideHomeTabBarRequest
import com.dalveren.react.sdk.bridge.protocol.SwitchTabIconRequest
import com.dalveren.sz.serviceinterface.ShortVideoService
import com.dalveren.threadpool.ThreadType
import com.dalveren.tw.R
import java.lang.ref.WeakReference
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.androidannotations.api.BackgroundExecutor
import org.jetbrains.annotations.NotNull

/**
 * Most host-interface methods below do little work themselves. They hand off to the handlers
 * created in onCreateContent, to homeView, or to the main and secondary ReactHostHandler
 * registries, so nearly all of them need onCreateContent to have run first.
 */
open class HomeActivity : com.dalveren.app.ui.base.BaseActionActivity(),
    com.dalveren.app.ui.home.native_home.tracker.NativeHomeTrackerHost,
    com.dalveren.react.sdk.activity.ReactHost, com.dalveren.react.sdk.activity.ReactHelperHost,
    com.dalveren.app.react.ReactModuleHost, ComponentHolder, PageTypeHolder,
    com.dalveren.addon.permissions.bridge.react.PermissionRequestHost,
    com.dalveren.navigator.interfaces.AppRLRedirectHost,
    com.dalveren.app.ui.home.animation.TabBarAnimationHost, HomeHandlerHost,
    com.dalveren.app.ui.home.bottom.BottomTabHost, DREHomeHandler.Host, ITrackHost {

    companion object {
        @JvmField
        var application: Application? = null
    }

    /**
     * Initial tab for HomeViewImpl. onCreateContent overwrites it from the saved "tabId" only when
     * restoreTabEnabled is on, React preload is enabled and a saved state exists.
     * onSaveInstanceState writes that key.
     */
    var initialTabId: String? = null
    /**
     * When true, onCreateContent calls initApp() on the application object before it builds any
     * handler or view.
     */
    var shouldInitApp = false
    var targetUrl: String? = null

    @Inject
    lateinit var homeDataStore: HomeDataHelper
    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var userSettings: SettingsStore
    @Inject
    lateinit var localStore: DeviceStore
    @Inject
    lateinit var redirectHelper: RedirectHelper
    /**
     * This Lazy is passed to HomeViewImpl and also used directly in onBackPressed. onBackPressed
     * calls get() on every check, so a null result there sends the press to the default back
     * handling.
     */
    @Inject
    lateinit var reactInstanceManagerProvider: dagger.Lazy<ReactInstanceManager>
    @Inject
    lateinit var uiEventBus: UiEventBus
    @Inject
    lateinit var permissionManager: com.dalveren.addon.permissions.PermissionManager
    @Inject
    lateinit var trackingManager: com.dalveren.app.tracking.trackingv3.TrackingV3Manager
    @Inject
    lateinit var pageFactory: com.dalveren.app.ui.base.PageFactory
    @Inject
    lateinit var configStore: FeatureToggleManager
    @Inject
    lateinit var inAppUpdateStore: com.dalveren.inappupdate.store.InAppUpdateStore
    /**
     * Nullable, unlike the other injected fields. onDestroy calls release() only when it is
     * non-null.
     */
    @Inject
    var inAppUpdateManager: com.dalveren.app.inappupdate.impl.InAppUpdateManagerImpl? = null

    /**
     * Read only on the first onResume after a fresh launch. If it is non-empty at that moment it
     * goes to PendingUrlHandler.
     */
    var pendingUrl: String? = null
    /** The page that the install referral named; ReferralRouter sets it. */
    var referralRoute: String? = null
    lateinit var inAppUpdateController: com.dalveren.app.inappupdate.internal.InAppUpdateController
    @Inject
    lateinit var homeHelper: com.dalveren.app.ui.home.helper.HomeHelper

    /**
     * Created in onCreateContent and set to null in onDestroy. Many methods read it with !!, so
     * they may only run between those two points. A call after onDestroy throws.
     */
    var homeView: HomeView? = null
    /**
     * Built and injected in onCreateComponent. Both getComponent and getModuleComponent return
     * this same instance.
     */
    lateinit var homeComponent: HomeComponent
    /**
     * Created in onCreateContent. onStart, onStop and onActivityResult loop over its listeners,
     * and onStart and onStop skip that loop while it is still null.
     */
    var dreHandler: DREHomeHandler? = null
    /**
     * Collects every handler in the order onCreateContent adds it. onPause, onResume and onDestroy
     * forward to it, so a handler created but never added gets none of these callbacks.
     */
    lateinit var lifecycleHandler: HomeHandlerManager
    lateinit var backPressHandler: BackPressHandler
    lateinit var pageHandler: InstallReferrerHandler
    lateinit var redirectHandler: RedirectHandler
    /**
     * Holds the modules and helpers maps for the main React context. The non-secondary
     * putModule/getModule/putHelper/getHelper calls read and write these maps.
     */
    lateinit var mainHelperRegistry: ReactHostHandler
    /**
     * Exists only if MultiContextManager.isEnabled() was true during onCreateContent. While it is
     * null, secondary puts are dropped and secondary gets return null.
     */
    var secondaryHelperRegistry: ReactHostHandler? = null
    lateinit var shareHandler: ShareHandler
    lateinit var overlayHandler: DimOverlayHandler
    lateinit var bottomBarHandler: BottomBarHandler
    lateinit var tabIconHandler: TabIconHandler
    lateinit var tabHandler: TabHandler
    /**
     * True when onCreateContent ran without saved state. The first onResume reads it for the
     * pending-URL and install-referrer checks and then clears it, so those checks run once per
     * fresh creation.
     */
    var freshLaunch = false
    /**
     * A plain SAM lambda, not a Dagger binding. Every get() asks ReactManager again, so nothing is
     * cached here.
     */
    val shopeeReactInstanceManagerProvider: dagger.Lazy<com.facebook.shopee.react.ReactInstanceManager> =
        dagger.Lazy { ReactManager.getInstance().getShopeeReactInstanceManager() }
    /**
     * Starts at 0. On a hinge device the first configuration change therefore counts as a width
     * change, unless the measured width is also 0.
     */
    var screenWidthDp = 0
    /**
     * Holds the main registry, plus the secondary one when React v2 is on. onActivityResult and
     * dispatchReactPause/Resume iterate it in that order.
     */
    val tabHandlers: MutableList<ReactHostHandler> = ArrayList()
    /**
     * One-shot guard for reportPerfStatistics, scoped to this activity instance.
     */
    var reportedPerfStatistics = false
    /**
     * One-shot guard for the delayed native performance task that onResume schedules.
     */
    var reportedNative = false
    /**
     * onStop reports this monitor's exposure, if one is set, and then clears it.
     */
    val nativeHomeMonitor = com.dalveren.app.ui.home.native_home.monitor.HomeExposureMonitor()
    val autoTracker = com.dalveren.app.tracking.autotrack.AutoTrackHelper()
    /**
     * Always reports the page as "Homepage" with a false flag, whichever tab is selected.
     */
    @JvmField
    val pageTracking: com.dalveren.luban.common.utils.page.PageTracking =
        object : com.dalveren.luban.common.utils.page.PageTracking {
            @NotNull
            override fun getPageInfo(): com.dalveren.luban.common.utils.page.PageInfo {
                return com.dalveren.luban.common.utils.page.PageInfo("Homepage", false)
            }
        }
    /**
     * onNewIntent sets it and the next onResume consumes it, so a new intent is redirected only
     * once the activity is in the foreground.
     */
    var pendingRedirectFlag = false
    /**
     * Copied from the is_delayed_init_homepage extra at the start of onCreate. When true,
     * onCreateContent skips Firebase deeplink handling for the launch intent.
     */
    var delayedInit = false
    /**
     * Set by onNewIntent and cleared in onStop. isRelaunchedByDeeplink therefore reports true only
     * between a new intent and the next stop.
     */
    var resumedByNewIntent = false
    /**
     * Set to the launch intent when the tutorial has not been seen. onShowTutorialResult later
     * redirects and jumps with it and then clears it. doJumpIfNeeded prefers it over getIntent().
     */
    var pendingIntent: Intent? = null
    /**
     * Set only by attachBaseContext. Whenever it is non-null, getResources returns it instead of
     * the base Resources.
     */
    var performanceResources: com.dalveren.app.peformance.res.CachedResources? = null
    /**
     * Initialised with homeView in onCreateContent and cleared in onDestroy before homeView itself
     * is destroyed.
     */
    val nativeViewManager = NativeHomeViewManager()

    /**
     * Runs at most once per instance. The flag is set before the event is built, so if the report
     * throws, the exception is caught and ignored and no retry happens. The event carries the
     * current user id as a string and then a fixed list of constant values.
     */
    @Keep
    private fun reportPerfStatistics() {
        try {
            if (reportedPerfStatistics) {
                SpLoggerHelper.info("perfdev", "reportPerfStatistics duplicated")
                return
            }
            reportedPerfStatistics = true
            SpLoggerHelper.info("perfdev", "reportPerfStatistics")
            ApmHelper.customReporter().eventApi().newEvent(9105)
                .addString(ShopeeApplication.get().userComponent.userInfo().getUserId().toString())
                .addString("").addNumber(0.0).addNumber(-1.0).addNumber(0.0).addNumber(0.0).addNumber(0.0).report()
        } catch (e: Exception) {
        }
    }

    /**
     * Returns true if any of three things holds: the presenter reports a dialog, the bottom bar is
     * dimmed (set by setDimOverlay), or any popupStates entry is true. The loop stops at the first
     * true entry. Each map value must be non-null, because it is read with !!.
     */
    override fun hasActivePopup(): Boolean {
        val presenter = homeView!!.presenter
        val isDialogShowing = presenter.isDialogShowing
        val popupStates = presenter.popupStates
        var hasVisiblePopup = false
        for (key in popupStates.keys) {
            if (popupStates[key]!!) {
                hasVisiblePopup = true
                break
            }
        }
        val isDimmed = bottomBarHandler.isDimmed()
        return isDialogShowing || isDimmed || hasVisiblePopup
    }

    override fun hasCustomTheme(): Boolean {
        return false
    }

    override fun getDreHomeHandler(): DREHomeHandler? {
        return dreHandler
    }

    /**
     * Writes the module into the registry's map, which is cast to HashMap. When isSecondary is
     * true and no secondary registry exists, the module is dropped without any signal.
     */
    override fun putModule(isSecondary: Boolean, key: String, module: ReactModuleHelper) {
        if (isSecondary) {
            val secondary = secondaryHelperRegistry
            if (secondary != null) {
                (secondary.modules as HashMap<String, ReactModuleHelper>)[key] = module
            }
        } else {
            (mainHelperRegistry.modules as HashMap<String, ReactModuleHelper>)[key] = module
        }
    }

    /**
     * A null homeView gives false. For the fixed tag -99281, the result is true whenever the home
     * tab or a React tab is active. For any other tag, the view's react tag must match, and a
     * match still gives false when the home tab is active and its view is a NativeHomeView or
     * NativeHomeContainerView. Example: tag 12 equals the view's tag, the home tab is active and
     * shows a NativeHomeView, so the result is false. On a React tab with tag 12 the result is
     * true.
     */
    override fun isActiveReactTag(reactTag: Int): Boolean {
        val view = overlayHandler.activity.homeView
        var result = false
        if (view != null) {
            if (reactTag == -99281) {
                if (!view.isHomeTabActive() && !view.isReactTabActive()) {
                    return result
                }
            } else {
                if (view.getReactTag() == reactTag && view.isHomeTabActive()) {
                    val homeTab = view.tabController.getTabViewById("home")
                    if (homeTab != null && (homeTab is NativeHomeView || homeTab is NativeHomeContainerView)) {
                        return result
                    }
                }
                if (view.getReactTag() != reactTag) {
                    return result
                }
            }
            result = true
        }
        return result
    }

    /**
     * Lookup mirrors putModule: it returns null for secondary keys when no secondary registry
     * exists, and null for any missing key.
     */
    override fun getModule(key: String, isSecondary: Boolean): ReactModuleHelper? {
        if (isSecondary) {
            val secondary = secondaryHelperRegistry
            if (secondary != null) {
                return (secondary.modules as HashMap<String, ReactModuleHelper>)[key]
            }
            return null
        }
        return (mainHelperRegistry.modules as HashMap<String, ReactModuleHelper>)[key]
    }

    override fun createUiHelper(): com.dalveren.app.ui.base.ActivityUiHelper {
        return com.dalveren.app.ui.base.BaseActionActivity.DefaultUiHelper(this)
    }

    override fun getModuleComponent(): ModuleComponent {
        return homeComponent
    }

    /**
     * Builds the whole home screen. It reads the injected fields, so onCreateComponent must
     * already have injected them.
     */
    override fun onCreateContent(savedInstanceState: Bundle?) {
        TraceAspect.beginSection(
            "com/dalveren/app/ui/home/HomeActivity.onCreateContent",
            "com/dalveren/app/ui/home/HomeActivity#onCreateContent"
        )
        // The theme is resolved before HomeViewImpl is built below.
        val themeManager = com.dalveren.app.util.theme.ThemeManager.getInstance()
        themeManager.theme = com.dalveren.app.util.theme.ThemeHelper.getTheme(this)
        // The order of addHandler calls is the order the manager holds the handlers for its
        // forwarded lifecycle calls.
        lifecycleHandler = HomeHandlerManager()
        backPressHandler = BackPressHandler(this)
        lifecycleHandler.addHandler(backPressHandler)
        pageHandler = InstallReferrerHandler(
            this,
            userSettings,
            localStore,
            homeDataStore,
            homeHelper
        )
        lifecycleHandler.addHandler(pageHandler)
        redirectHandler = RedirectHandler(this, redirectHelper, trackingManager)
        lifecycleHandler.addHandler(redirectHandler)

        // The React v2 toggle is read only once here. supportReactV2 reads it on every call, so if
        // the toggle changes later, callers can be told v2 is supported while no secondary
        // registry exists.
        val hasReactV2: Boolean = MultiContextManager.isEnabled()
        mainHelperRegistry = ReactHostHandler(this, MainReactManagerProvider(this), pageFactory, false)
        tabHandlers.add(mainHelperRegistry)
        lifecycleHandler.addHandler(mainHelperRegistry)

        if (hasReactV2) {
            secondaryHelperRegistry = ReactHostHandler(this, SecondaryReactManagerProvider(this), pageFactory, true)
            tabHandlers.add(secondaryHelperRegistry!!)

            lifecycleHandler.addHandler(secondaryHelperRegistry!!)
        }
        dreHandler = DREHomeHandler(this)
        lifecycleHandler.addHandler(dreHandler!!)
        shareHandler = ShareHandler(this, uiEventBus)
        lifecycleHandler.addHandler(shareHandler)
        overlayHandler = DimOverlayHandler(this)
        lifecycleHandler.addHandler(overlayHandler)
        bottomBarHandler = BottomBarHandler(this)
        lifecycleHandler.addHandler(bottomBarHandler)
        tabIconHandler = TabIconHandler(this)
        lifecycleHandler.addHandler(tabIconHandler)
        tabHandler = TabHandler(this, trackingManager, configStore)
        lifecycleHandler.addHandler(tabHandler)

        if (shouldInitApp) {
            (getApplication() as ShopeeApplication).initApp()
        }

        // Tells the launch tracker about the creation, with a flag that is true only for a
        // non-delayed home.
        ProxyLaunchTracker.onHomeEvent("create", !delayedInit)

        // A delayed-init home does not handle Firebase deeplink data for the launch intent.
        // onNewIntent applies the same rule to later intents.
        if (!delayedInit) {
            com.dalveren.app.manager.FirebaseDeeplinkManager.handle(intent, this, null)
        } else {
            DeeplinkTraceLogger.debug(
                "HomeActivity",
                "onCreateContent skip firebase deeplink data for delayed home, intent=${describeIntent(intent)}"
            )
        }

        // Opens the view-build trace section only if the native-home React load has not already
        // started.
        if (!TraceMethodLaunchInfo.getInstance().homeRnLoadStarted) {
            TraceAspect.beginSection(
                "Home_View_Build",
                "com/dalveren/app/apm/launch/TraceMethodLaunchInfo#selfNativeHomePageRnLoadStart"
            )
            NativeHomeLogger.log("TraceMethodLaunchInfo.onNativeHomePageRnLoadStart")
        }
        // The tab is restored only when all three hold: restoreTabEnabled, React preload enabled,
        // and a saved state. Otherwise initialTabId keeps whatever value it had.
        if (PreloadToggles.restoreTabEnabled && com.dalveren.app.react.ReactPreloadManager.isPreloadEnabled()
            && savedInstanceState != null
        ) {
            initialTabId = savedInstanceState.getString("tabId")
        }
        // onFinishInflate is called directly right after construction, before the view becomes the
        // content layout.
        homeView = HomeViewImpl(
            this,
            initialTabId,
            tabHandler,
            bottomBarHandler,
            tabIconHandler,
            reactInstanceManagerProvider
        ).apply {
            onFinishInflate()
        }
        setContentLayout(homeView!!)

        // The decor view is hidden only when the remote flag anr_opt_home_no_focus_create is on
        // and at least one trigger holds. Because && binds tighter than ||, the 60000 ms check
        // pairs only with optimizeEnabled. Example: flag on, 70 s since process start, deeplink
        // extra true: the view is hidden. Flag on, 30 s, optimizeEnabled true: also hidden.
        val focusCallback = HomeFocusCallback(this)
        runCatching {
            NoFocusWindowOptimizer.focusRestored = false
            val createOptEnabled: Boolean = ConfigProvider.get(ShopeeApplication.get())
                .getBoolean("anr_opt_home_no_focus_create", false)
            val deeplinkSetHomeGone = intent.getBooleanExtra("anr_opt_deeplink_set_home_gone", false)
            if (createOptEnabled && (LaunchAnrHelper.timeSinceProcessStart() < 60000L && LaunchAnrHelper.optimizeEnabled
                        || deeplinkSetHomeGone || AnrPageChecker.shouldHideOnCreate(this))
            ) {
                // After the fuse delay, FocusFuseRunnable is posted. Meanwhile the window shows
                // the splash drawable, and homeHiddenOnCreate records that the home was hidden
                // during creation.
                val delayMs: Long = NoFocusWindowOptimizer.getFuseDelay(this)
                NoFocusWindowOptimizer.setFocusTarget(this, focusCallback)
                NoFocusWindowOptimizer.hideDecorView(this)
                NoFocusWindowOptimizer.mainHandler.postDelayed(FocusFuseRunnable(this, delayMs), delayMs)

                HomePageConfigure.homeHiddenOnCreate = true
                window.decorView.background = getDrawable(R.drawable.splash_screen_drawable)
            } else {
                // Normal path: the decor view gets the background colour, through
                // GlideBackgroundFix when it accepts the drawable and through
                // setBackgroundDrawable when it does not.
                val decorView = window.decorView
                val drawable = ColorDrawable(ResourceHelper.getColor(R.color.background))
                if (!com.dalveren.app.asm.fix.glide.GlideBackgroundFix.trySetBackground(drawable, decorView)) {
                    decorView.setBackgroundDrawable(drawable)
                }
            }
        }.exceptionOrNull()?.let {
            ApmHelper.errorReporter().report(it)
        }

        nativeViewManager.init(this, this.homeView)

        freshLaunch = savedInstanceState == null

        DeeplinkTraceLogger.info(
            "HomeActivity",
            "checkDeeplinkJump start, freshLaunch=$freshLaunch, tutorialSeen=${userSettings.isTutorialSeen()}, intent=${describeIntent(intent)}"
        )
        // Only a fresh creation clears notifications and handles the launch redirect, and the
        // redirect happens only once the tutorial has been seen.
        if (freshLaunch) {
            NativeHomeTaskScheduler.schedule(ScheduleType.NORMAL, "clearNoti", task = ClearNotificationTask(this))

            if (userSettings.isTutorialSeen()) {
                val withTracking = needTrackingRedirect()
                DeeplinkTraceLogger.info(
                    "HomeActivity",
                    "checkDeeplinkJump fresh launch redirect, withTracking=$withTracking, intent=${describeIntent(intent)}"
                )
                redirectHandler.handleRedirect(intent, withTracking)
            }
        }

        // Consumes a redirect or HTTP URL stored before a restart, such as the ones
        // showToBAccessDeniedDialog saves. The stored values are cleared before acting, so they do
        // not replay on the next creation.
        if (userSettings.isTutorialSeen()) {
            // If both values are stored, the redirect branch wins: it clears the redirect and the
            // HTTP URL, and the URL is never opened.
            val restoredRedirect = userSettings.getPendingRedirect()
            if (!TextUtils.isEmpty(restoredRedirect)) {
                HomeDeeplinkLog.log(
                    "redirectAfterRestartIfNeed redirect branch, redirect=",
                    restoredRedirect,
                    DeeplinkTraceLogger,
                    "HomeActivity"
                )
                userSettings.setPendingRedirect("")
                userSettings.setPendingHttpUrl("")
                // For a ToB account, the stored redirect is not followed and the access-denied
                // dialog is shown instead.
                if (ClientTypeHelper.isToBAccount()) {
                    DeeplinkTraceLogger.warn(
                        "HomeActivity",
                        "redirectAfterRestartIfNeed blocked by ToB account, redirect=$restoredRedirect",
                        null
                    )
                    showToBAccessDeniedDialog()
                } else {
                    DeeplinkStepLog.log(
                        "redirectAfterRestartIfNeed execute RedirectHelper.redirect, redirect=",
                        restoredRedirect,
                        DeeplinkTraceLogger,
                        "HomeActivity"
                    )
                    redirectHelper.redirect(null, this.homeView, null, restoredRedirect)
                }
            } else {
                val httpUrl = userSettings.getPendingHttpUrl()
                if (!TextUtils.isEmpty(httpUrl)) {
                    HomeDeeplinkLog.log(
                        "redirectAfterRestartIfNeed httpURL branch, httpURL=",
                        httpUrl,
                        DeeplinkTraceLogger,
                        "HomeActivity"
                    )
                    userSettings.setPendingHttpUrl("")
                    if (ClientTypeHelper.isToBAccount()) {
                        DeeplinkTraceLogger.warn(
                            "HomeActivity",
                            "redirectAfterRestartIfNeed blocked by ToB account, httpURL=$httpUrl",
                            null
                        )
                        showToBAccessDeniedDialog()
                    } else {
                        DeeplinkStepLog.log(
                            "redirectAfterRestartIfNeed execute doHttpURLRedirect, httpURL=",
                            httpUrl,
                            DeeplinkTraceLogger,
                            "HomeActivity"
                        )
                        // Inline HTTP redirect. When the intent carries an NFC Tag extra and NFC
                        // routing is enabled, the URL goes to UrlRouterRegistry. Otherwise a web
                        // page is opened with that tag (possibly null) attached.
                        val handler = redirectHandler
                        val redirectIntent: Intent? = intent
                        DeeplinkTraceLogger.info(
                            "RedirectHandler",
                            "doHttpURLRedirect start, httpURL=$httpUrl, intent=${handler.describeIntent(redirectIntent)}"
                        )
                        val parcelableExtra: Parcelable? =
                            redirectIntent?.getParcelableExtra("android.nfc.extra.TAG")
                        val tag: Tag? = if (parcelableExtra is Tag) parcelableExtra else null
                        val host = handler.activity
                        if (tag != null && com.dalveren.app.util.redirect.UrlRouterRegistry.isNfcRouteEnabled()) {
                            DeeplinkTraceLogger.info(
                                "RedirectHandler",
                                "doHttpURLRedirect route NFC by UrlRouterRegistry, httpURL=$httpUrl"
                            )
                            com.dalveren.app.util.redirect.UrlRouterRegistry.route(host, httpUrl)
                        } else {
                            DeeplinkTraceLogger.info(
                                "RedirectHandler",
                                "doHttpURLRedirect open WebPageActivity, httpURL=$httpUrl, hasNfcTag=${tag != null}"
                            )
                            val builder = WebPageActivity_.IntentBuilder_(host)
                            builder.url(httpUrl)
                            val webIntent = builder.get()
                            webIntent.putExtra("android.nfc.extra.TAG", tag)
                            webIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                            builder.start()
                        }
                    }
                }
            }
            // The jump runs only once the tutorial has been seen and after any stored redirect.
            // Before that, the intent is parked in pendingIntent for onShowTutorialResult.
            doJumpIfNeeded()
        } else {
            pendingIntent = intent
        }

        if (!com.dalveren.app.application.launch.framework.LaunchFrameworkToggle.isEnabled()) {
            intent
        }

        // The login-chain block receives the current intent.
        val loginChainIntent = intent
        com.dalveren.app.ui.auth2.signuplogin.loginchain.newhome.NewHomeLoginChainScope.launch(
            block = com.dalveren.app.ui.auth2.signuplogin.loginchain.newhome.NewHomeLoginChainBlock(loginChainIntent)
        )

        // isHomeReady is set first. After that, a pending guest sign-up continues at most once:
        // either the address flow at step 1 when the address is not completed, or continueSignUp.
        // Then shouldContinue is cleared.
        val guestModel = com.dalveren.app.user.handler.GuestSignUpHandler.pendingModel
        if (guestModel != null) {
            guestModel.isHomeReady = true
        }
        if (guestModel != null) {
            if (guestModel.shouldContinue) {
                val handler = com.dalveren.app.user.handler.GuestSignUpHandler
                if (guestModel.needAddressFlow && !com.dalveren.app.ui.auth2.regional.RegionalConfig.addressCompleted) {
                    val builder = SignUpAddressFlowProxyActivity_.IntentBuilder_(this)
                    builder.get().putExtra("step", 1)
                    builder.start()
                } else {
                    handler.continueSignUp(0, this)
                }
            }
            com.dalveren.app.user.handler.GuestSignUpHandler.pendingModel?.shouldContinue = false
        }

        // Only when the pending redirect has a scenario type does the continue-flow runnable get
        // attached to the decor view's first pre-draw. Any failure while attaching is ignored by
        // runCatching.
        val continueFlowHandler = com.dalveren.app.user.handler.AuthRedirectHandler.pendingRedirect
        if (continueFlowHandler != null) {
            val continueType = continueFlowHandler.scenarioInfo?.getScenario()?.getType()
            if (continueType != null) {
                com.dalveren.app.util.tracker.UserEngineTracker.flowTracker().log("continueFlow")
                runCatching {
                    val decorView: View? = window?.decorView
                    if (decorView != null) {
                        OneShotPreDrawListener.add(
                            decorView,
                            com.dalveren.app.user.handler.ContinueFlowRunnable(this, decorView)
                        )
                    }
                }
            }
        }

        // The pending signup transfer is marked handled, then logged. When isNeedHandle is true
        // and authParam exists, the code jumps to the post-signup transfer route with those
        // params. isNeedHandle is then cleared so the jump does not repeat.
        val signupRedirect = com.dalveren.app.user.handler.SignupTransferHandler.pendingRedirect
        if (signupRedirect != null) {
            signupRedirect.handled = true
        }
        if (signupRedirect != null) {
            val tracker = com.dalveren.app.util.tracker.UserEngineTracker
            val authParam = "continueFlow: isNeedHandle " + signupRedirect.isNeedHandle + ", authParam " +
                    com.dalveren.app.user.handler.SignupTransferHandler.pendingRedirect?.authParam?.getParams()
            tracker.authFlowTracker().log(authParam)
            if (signupRedirect.isNeedHandle) {
                val current = com.dalveren.app.user.handler.SignupTransferHandler.pendingRedirect
                if (current?.authParam != null && current != null) {
                    val param = current.authParam
                    if (param != null) {
                        tracker.authFlowTracker().log("authParam " + param.getParams())
                        val params = param.getParams()
                        ShopeeApplication.get().userComponent.navigationHelper().jump(
                            this,
                            params,
                            NavigationPath.forUrl("/rn/@shopee-rn/new-user-signup/POST_SIGNUP_LOGIN_TRANSFER")
                        )
                    }
                }
            }
            com.dalveren.app.user.handler.SignupTransferHandler.pendingRedirect?.isNeedHandle = false
        }
        TraceAspect.endSection(
            "com/dalveren/app/ui/home/HomeActivity.onCreateContent",
            "com/dalveren/app/ui/home/HomeActivity#onCreateContent"
        )
    }

    /**
     * Uses pendingIntent if set, otherwise getIntent(). JUMP_FLAG_INTENT_KEY is set to false in
     * the intent before any checks, so one intent triggers at most one jump, even when a ToB
     * account blocks it.
     */
    fun doJumpIfNeeded() {
        val intent = pendingIntent ?: getIntent()
        val appRLPath = NavigationIntent(intent)

        if (intent.getBooleanExtra("JUMP_FLAG_INTENT_KEY", false)) {
            DeeplinkTraceLogger.info(
                "HomeActivity",
                "doJumpIfNeeded start, path=${appRLPath.getPath()}, jumpOption=${intent.getParcelableExtra<JumpOption>("JUMP_OPTION_INTENT_KEY")}"
            )
            intent.putExtra("JUMP_FLAG_INTENT_KEY", false)
            if (ClientTypeHelper.isToBAccount()) {
                DeeplinkTraceLogger.warn(
                    "HomeActivity",
                    "doJumpIfNeeded blocked by ToB account, path=${appRLPath.getPath()}",
                    null
                )
                showToBAccessDeniedDialog()
                return
            }
            redirectWithAppRL(
                appRLPath.getPath(),
                appRLPath.getData(),
                intent.getParcelableExtra("JUMP_OPTION_INTENT_KEY")
            )
        } else {
            DeeplinkTraceLogger.debug("HomeActivity", "doJumpIfNeeded skipped, no jump option")
        }
    }

    /**
     * Builds a one-line summary of the intent for logs. A null intent gives "null". If reading the
     * extras throws, the result is only the error message and the data URI.
     */
    fun describeIntent(intent: Intent?): String {
        if (intent == null) {
            return "null"
        }
        return try {
            val extras: BaseBundle? = intent.extras
            "{data=${intent.data}, action=${intent.action}, httpURL=${intent.getStringExtra("httpURL")}" +
                    ", redirect=${intent.getStringExtra("redirect")}, tabId=${intent.getStringExtra("tabId")}" +
                    ", fromDeeplink=${intent.getBooleanExtra("KEY_LAUNCHED_BY_DEEPLINK", false)}" +
                    ", fromNoti=${intent.getBooleanExtra("KEY_FROM_NOTI", false)}" +
                    ", delayedHome=${intent.getBooleanExtra("is_delayed_init_homepage", false)}" +
                    ", proxyTracked=${intent.getBooleanExtra("has_reported_tracking_in_proxy_activity", false)}" +
                    ", extrasKeys=${extras?.keySet() ?: "null"}}"
        } catch (e: Throwable) {
            "{summaryError=${e.message}, data=${intent.data}}"
        }
    }

    /**
     * False when there is no intent or when the extra is absent.
     */
    fun isDelayedInitHomepage(): Boolean {
        return intent != null && intent.getBooleanExtra("is_delayed_init_homepage", false)
    }

    /**
     * Tracking is needed unless an earlier activity already reported it and marked the intent. A
     * null intent means tracking is needed.
     */
    fun needTrackingRedirect(): Boolean {
        val needTracking = if (intent != null) {
            !intent.getBooleanExtra("has_reported_tracking_in_proxy_activity", false)
        } else {
            true
        }
        DeeplinkTraceLogger.debug(
            "HomeActivity",
            "needTrackingRedirectInHomePage=$needTracking, intent=${describeIntent(intent)}"
        )
        return needTracking
    }

    /**
     * data is PopData JSON whose data field is itself a JSON string, which is parsed again into an
     * object. Only page CART_PANEL_PAGE is handled. Status 0 shows the add-to-cart success toast.
     * Any other status shows data.errorMessage, or the unknown-error text when that is absent or
     * empty. Malformed or missing fields throw, and the exception is caught and ignored.
     */
    open fun handlePopData(requestCode: Int, data: String?) {
        try {
            val gson = WebRegister.gson
            val json = gson.fromJson(gson.fromJson(data, PopData::class.java).getData(), JsonObject::class.java)
            if ("CART_PANEL_PAGE" == json.get("page").asString) {
                if (json.get("status").asInt == 0) {
                    com.dalveren.app.manager.ToastManager.instance.showSuccess(R.string.sp_add_cart_success)
                } else {
                    val errorData = json.get("data").asJsonObject
                    if (errorData.has("errorMessage") && !TextUtils.isEmpty(errorData.get("errorMessage").asString)) {
                        com.dalveren.app.manager.ToastManager.instance.showError(null, errorData.get("errorMessage").asString)
                    } else {
                        com.dalveren.app.manager.ToastManager.instance.showError(
                            null,
                            ResourceHelper.getString(R.string.sp_unknown_error)
                        )
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Order matters here. The parked intent is redirected first, then doJumpIfNeeded runs while
     * pendingIntent still holds it, and only then is pendingIntent cleared. If it were cleared
     * first, the jump would read getIntent() instead.
     */
    open fun onShowTutorialResult(resultCode: Int) {
        val withTracking = needTrackingRedirect()
        DeeplinkTraceLogger.info(
            "HomeActivity",
            "onShowTutorialResult, resultCode=$resultCode, withTracking=$withTracking, tutorialIntent=${describeIntent(pendingIntent)}"
        )
        redirectHandler.handleRedirect(pendingIntent, withTracking)
        doJumpIfNeeded()
        pendingIntent = null

        // A non-empty parsed install referrer is redirected with "&indicator=threeDots" appended
        // and then cleared from settings. Example: referrer "a=1" leads to
        // redirect("a=1&indicator=threeDots").
        val pageHandler = this.pageHandler
        val referrer = InstallReferrerHandler.parseReferrer(ShopeeInstallReceiver.installReferrer)
        if (!TextUtils.isEmpty(referrer)) {
            pageHandler.handled = true
            pageHandler.activity.redirect("$referrer&indicator=threeDots")
            pageHandler.settingsStore.clearInstallReferrer()
        }
    }

    /**
     * Passes through the redirect handler's helper, using the home view of the handler's activity
     * as the source view.
     */
    open fun redirect(redirect: String?) {
        HomeDeeplinkLog.log("redirect() called, redirect=", redirect, DeeplinkTraceLogger, "HomeActivity")
        val handler = redirectHandler
        DeeplinkTraceLogger.info("RedirectHandler", "doRedirectInt, redirectURL=$redirect")
        val view = handler.activity.homeView
        handler.redirectHelper.redirect(null, view, null, redirect)
    }

    /**
     * Cancel does nothing. The logout button stores the pending redirect and HTTP URL held by
     * ProxyActivity, logs out and restarts the app. After the restart, onCreateContent reads those
     * stored values back and clears them.
     */
    open fun showToBAccessDeniedDialog() {
        com.dalveren.app.ui.dialog.DialogHelper.showConfirmDialog(
            this, 0, R.string.sp_page_access_denied_tob_account, R.string.sp_label_cancel,
            R.string.sp_label_logout, object : MaterialDialog.ButtonCallback() {
                override fun onPositive(dialog: MaterialDialog) {
                    val activity = this@HomeActivity
                    activity.userSettings.setPendingRedirect(ProxyActivity.pendingRedirect)
                    activity.userSettings.setPendingHttpUrl(ProxyActivity.pendingHttpUrl)
                    activity.logoutHelper.logout(null)
                    ShopeeApplication.get().restart(true)
                }
            })
    }

    /**
     * True only after onNewIntent and before the next onStop, and only when the current intent
     * carries the deeplink-launch extra.
     */
    override fun isRelaunchedByDeeplink(): Boolean {
        return resumedByNewIntent && intent.getBooleanExtra("KEY_LAUNCHED_BY_DEEPLINK", false)
    }

    /**
     * super runs first. When the preloader is enabled, not disabled and mix tab is off, this
     * method submits a warm-up task, keeps a weak reference to the context, schedules cleanup
     * after releaseDelayMs if that is positive, and wraps the base Resources. Any error is
     * reported and the field stays null, so getResources falls back to super.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        val preloader = com.dalveren.app.peformance.res.ResourcePreloader
        performanceResources = if (preloader.isEnabled && !preloader.isDisabled
            && !com.dalveren.sz.bizcommon.mixtab.MixTabConfig.isEnabled()
        ) {
            try {
                preloader.submit(preloader.executor, com.dalveren.app.peformance.res.ResourceWarmUpTask(newBase))
                preloader.contextRefs.add(WeakReference(newBase))
                val releaseDelay = preloader.releaseDelayMs
                if (releaseDelay > 0) {
                    Handler(newBase.mainLooper).postDelayed(
                        com.dalveren.app.peformance.res.ResourceCleanupRunnable(),
                        releaseDelay.toLong()
                    )
                }
                com.dalveren.app.peformance.res.CachedResources(newBase.resources)
            } catch (e: Throwable) {
                ApmHelper.errorReporter().report(e)
                null
            }
        } else {
            null
        }
    }

    /**
     * Every touch is reported to the interaction monitor before normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        ProxyInteractionMonitor.onEvent(ProxyInteractionMonitor.Event.TOUCH)
        return super.dispatchTouchEvent(ev)
    }

    override fun getComponent(): Any {
        return homeComponent
    }

    /**
     * Reads only the main registry's helpers.
     */
    override fun getHelper(name: String): ReactBridgeHelper? {
        return (mainHelperRegistry.helpers as HashMap<String, ReactBridgeHelper>)[name]
    }

    override fun getPageTracking(): com.dalveren.luban.common.utils.page.PageTracking {
        return pageTracking
    }

    override fun getPageType(): com.dalveren.app.activity.stack.model.PageType {
        return com.dalveren.app.activity.stack.model.PageType.HOME
    }

    /**
     * Returns 0 while the home view is null.
     */
    override fun getReactTag(): Int {
        return mainHelperRegistry.activity.homeView?.getReactTag() ?: 0
    }

    override fun getReactTags(): List<Int>? {
        return mainHelperRegistry.activity.homeView?.getReactTags()
    }

    override fun getResources(): Resources {
        return performanceResources ?: super.getResources()
    }

    /**
     * When there is no view or no request, the callback runs immediately, so the caller never
     * waits on an animation that will not happen.
     */
    override fun showHideTabBar(
        request: ShowHideHomeTabBarRequest?,
        callback: com.dalveren.app.ui.home.bottom.AnimationCallback?
    ) {
        val view = homeView
        if (view != null && request != null) {
            val shouldShow = request.getShouldShow()
            val animationDurationInMilliSec = request.getAnimationDurationInMilliSec()
            view.showHideTabBar(shouldShow, animationDurationInMilliSec, callback)
        } else callback?.onDone()
    }

    /**
     * Double-press exit. On a video tab, the video service gets the press first. If a press is
     * already pending, the activity's default back runs. With the experiment "on", a hidden bar is
     * shown over 250 ms, a visible bar on another tab navigates home, and on home the toast is
     * shown and the state resets after 2000 ms. Example: on another tab, the first press goes
     * home, the second shows the toast, the third within 2 s exits. A null view consumes the
     * press.
     */
    override fun invokeDefaultOnBackPressed() {
        val handler = backPressHandler
        val view = handler.activity.homeView
        var isBackPressHandled = true
        if (view != null) {
            val isMainPage = "home" == view.selectedTabId
            val bottomBarIsVisible = if (view.useNewBottomBar) {
                view.newBottomBar.visibility == View.VISIBLE
            } else {
                view.bottomBar.visibility == View.VISIBLE
            }
            val exitImprovementOn = com.dalveren.app.ui.home.native_home.experiment.HomeExperiments
                .getValue("Bottom_bar_exit_improvement", true) == "on"
            var handledByVideo = false
            if (view.isShortVideoTab(view.getCurrentIndex())
                || com.dalveren.sz.bizcommon.mixtab.MixTabSwitch.isOn()
                && com.dalveren.app.ui.home.tabcontroller.TabIdUtils.isVideoTab(view.selectedTabId)
            ) {
                val service = ServiceRouter.get(ShortVideoService::class.java)
                handledByVideo = service?.handleBackPressed() ?: false
            }
            if (!handledByVideo) {
                if (handler.pressedOnce) {
                    isBackPressHandled = false
                } else if (exitImprovementOn) {
                    if (bottomBarIsVisible) {
                        if (isMainPage) {
                            handler.pressedOnce = true
                            com.dalveren.app.manager.ToastManager.instance.show(R.string.sp_label_press_again_to_exit)
                            view.postDelayed(ResetBackPressRunnable(handler), 2000L)
                        } else {
                            view.tabNavigator.navigateToTab("home")
                        }
                    } else {
                        view.showHideTabBar(true, 250L, null)
                    }
                } else {
                    handler.pressedOnce = true
                    com.dalveren.app.manager.ToastManager.instance.show(R.string.sp_label_press_again_to_exit)
                    view.postDelayed(ResetBackPressRunnable(handler), 2000L)
                }
            }
        }
        if (!isBackPressHandled) {
            super.onBackPressed()
        }
    }

    /**
     * The icon switch is skipped only when all three hold: native home enabled, tab "home", and
     * the native cutline check true. Every other request is applied.
     */
    override fun switchTabIcon(request: SwitchTabIconRequest) {
        if (!HomePageConfigure.isNativeHomeEnabled() || "home" != request.getTab()
            || !CutlineCell.Companion.isNativeExist1()
        ) {
            tabIconHandler.switchTabIcon(request)
            AppLogger.info("NativeHomeViewswitch tab")
        }
    }

    /**
     * The dimmed flag is set first because hasActivePopup reads it. The two overlays are inflated
     * once and sized from the measured bars at that time, with a top height of 0 on the home tab.
     * Later calls only recolour and show them. Hiding sets them GONE and keeps the views. They are
     * shown only when both bars exist and a home or React tab is active.
     */
    override fun setDimOverlay(color: Int, show: Boolean) {
        bottomBarHandler.setDimmed(show)
        val overlayHandler = this.overlayHandler
        if (!show) {
            overlayHandler.topOverlay?.visibility = View.GONE
            overlayHandler.bottomOverlay?.visibility = View.GONE
        } else {
            val activity = overlayHandler.activity
            val view = activity.homeView
            if (view != null) {
                val actionBar: View? = activity.actionBarLayout.getActionBar()
                val bottomBar: View? = if (view.useNewBottomBar) view.newBottomBar else view.bottomBar
                if (actionBar != null && (view.isHomeTabActive() || view.isReactTabActive()) && bottomBar != null) {
                    val group: ViewGroup? = activity.findViewById<FrameLayout>(android.R.id.content)
                    if (group != null) {
                        if (overlayHandler.topOverlay == null) {
                            overlayHandler.topOverlay = View.inflate(activity, R.layout.dim_overlay_layout, null)
                            overlayHandler.topOverlay!!.isFocusableInTouchMode = true
                            overlayHandler.topOverlay!!.isClickable = true
                            val height = if (view.isHomeTabActive()) 0 else actionBar.measuredHeight
                            group.addView(
                                overlayHandler.topOverlay,
                                FrameLayout.LayoutParams(actionBar.measuredWidth, height)
                            )
                        }
                        if (overlayHandler.bottomOverlay == null) {
                            overlayHandler.bottomOverlay = View.inflate(activity, R.layout.dim_overlay_layout, null)
                            overlayHandler.bottomOverlay!!.isFocusableInTouchMode = true
                            overlayHandler.bottomOverlay!!.isClickable = true
                            val params = FrameLayout.LayoutParams(bottomBar.measuredWidth, bottomBar.measuredHeight)
                            params.gravity = Gravity.BOTTOM
                            group.addView(overlayHandler.bottomOverlay, params)
                        }
                        overlayHandler.topOverlay!!.setBackgroundColor(color)
                        overlayHandler.topOverlay!!.visibility = View.VISIBLE
                        overlayHandler.bottomOverlay!!.setBackgroundColor(color)
                        overlayHandler.bottomOverlay!!.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun getAutoTracker(): com.dalveren.autotracker.interfaces.AutoTrackProvider {
        return autoTracker
    }

    /**
     * An IllegalStateException from setting the orientation is caught and ignored.
     */
    override fun lockPortraitOrientation() {
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Forwards the result to each registry's React manager. In the ReactManager mode checked
     * first, this happens only after ReactManager is initialized. In the other mode, it happens
     * only when get() returns non-null. Then the active video, live or DRE tab receives the
     * result. DRE listener errors are reported.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        for (handler in tabHandlers) {
            if (ReactManager.getInstance().isUsingShopeeReact()) {
                if (ReactManager.getInstance().isInitialized) {
                    handler.reactInstanceManager.get().onActivityResult(handler.activity, requestCode, resultCode, data)
                }
                continue
            }
            if (handler.reactInstanceManager.get() != null) {
                handler.reactInstanceManager.get().onActivityResult(handler.activity, requestCode, resultCode, data)
            }
        }

        val view = homeView!!
        if (view.isShortVideoTab(view.getCurrentIndex())) {
            val videoService = ServiceRouter.get(ShortVideoService::class.java)
            videoService?.onActivityResult(requestCode, resultCode, data)
        }

        val liveView = homeView!!
        if (liveView.isLiveStreamTab(liveView.getCurrentIndex())) {
            com.dalveren.sz.serviceinterface.LiveServiceHelper.onActivityResult(
                homeView!!.getActivity(),
                requestCode,
                resultCode,
                data
            )
        }

        val tabView = homeView!!
        val currentIndex = tabView.getCurrentIndex()
        if (tabView.tabController.getTabComponent(currentIndex) is com.dalveren.app.ui.home.tabcontroller.components.dre.DreTabComponent) {
            val dre = dreHandler!!
            try {
                for (listener in dre.listeners) {
                    listener.onActivityResult(dre.activity, requestCode, resultCode, data)
                }
            } catch (e: Throwable) {
                TaskErrorReporter.report("DREHomeHandler#onActivityResult", e, DreMonitor)
            }
        }

        // On the native home tab, requestCode 100 with RESULT_CANCELED marks the view as
        // redirected from signup.
        val nativeTabView = homeView
        if (nativeTabView != null && nativeTabView.isHomeTabActive()) {
            val nativeHomeView = NativeHomeViewResolver.resolve(homeView!!.getNativeHomeView(), false)
            if (nativeHomeView != null && requestCode == 100 && resultCode == RESULT_CANCELED) {
                nativeHomeView.setRedirectedFromSignup(true)
            }
        }

        // A notification tab wrapped in TabContainerView gets the result. Errors are caught and
        // ignored.
        try {
            if (Objects.equals(homeView!!.getCurrentTabId(), "notification")) {
                val notificationTab = homeView!!.tabController.getTabViewById("notification")
                if (notificationTab is TabContainerView) {
                    notificationTab.onTabActivityResult(requestCode, resultCode, data)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * If the native home is scrolled, back scrolls it to the top, re-enables pull-to-refresh and
     * stops there. Otherwise the React manager receives the press. When that manager is not
     * initialized, or is null, invokeDefaultOnBackPressed runs directly.
     */
    override fun onBackPressed() {
        try {
            ProxyLaunchTracker.onBackPressed()
            val view = homeView
            if (view != null && view.isHomeTabActive()) {
                val nativeHomeView = NativeHomeViewResolver.resolve(homeView!!.getNativeHomeView(), false)
                if (nativeHomeView != null && nativeHomeView.isScrolledFromTop()) {
                    nativeHomeView.scrollToTop()
                    nativeHomeView.refreshLayout?.isEnabled = true
                    return
                }
            }
        } catch (e: Exception) {
            AppLogger.error(e)
        }

        if (ReactManager.getInstance().isUsingShopeeReact()) {
            if (ReactManager.getInstance().isInitialized) {
                reactInstanceManagerProvider.get().onBackPressed()
            } else {
                invokeDefaultOnBackPressed()
            }
            return
        }
        if (reactInstanceManagerProvider.get() != null) {
            reactInstanceManagerProvider.get().onBackPressed()
        } else {
            invokeDefaultOnBackPressed()
        }
    }

    /**
     * Runs only on devices with a hinge angle sensor. On API 30+, the width in dp is the window
     * bounds width minus the left and right system-bar insets, divided by density and rounded.
     * Example: 1800 px, zero insets, density 2.0 gives 900 dp. If measuring fails, or on older
     * APIs, newConfig.screenWidthDp is used.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (packageManager.hasSystemFeature("android.hardware.sensor.hinge_angle")) {
            val newScreenWidthDp: Int
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val measuredWidthDp: Int? = try {
                    val windowManager = getSystemService("window") as WindowManager?
                    if (windowManager != null) {
                        val windowMetrics = windowManager.currentWindowMetrics
                        val insetsIgnoringVisibility = windowMetrics.windowInsets
                            .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
                        Math.round(
                            (windowMetrics.bounds.width() - insetsIgnoringVisibility.left - insetsIgnoringVisibility.right) /
                                    resources.displayMetrics.density
                        )
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    AppLogger.info("Failure to calculate screen width with WindowManager: $e")
                    null
                }
                newScreenWidthDp = measuredWidthDp ?: newConfig.screenWidthDp
            } else {
                newScreenWidthDp = newConfig.screenWidthDp
            }
            // Only a real width change triggers the relayout: wallet bar flag, Tangram metrics, JS
            // global width, a native home layout reset when scrolled, and an IO engine refresh.
            if (screenWidthDp != newScreenWidthDp) {
                screenWidthDp = newScreenWidthDp
                WalletBarView.needRelayout = true
                TangramViewMetrics.initWith(this)
                com.dalveren.app.js.JsRuntimeManager.getInstance()
                    .setGlobalValue(com.dalveren.garena.DisplayHelper.toDp(TangramViewMetrics.screenWidth()), "NativeUtil.screenWidth")
                val view = homeView
                if (view != null && view.isHomeTabActive()) {
                    val nativeHomeView = NativeHomeViewResolver.resolve(homeView!!.getNativeHomeView(), false)
                    if (nativeHomeView != null && nativeHomeView.isScrolledFromTop()) {
                        nativeHomeView.resetLayout()
                    }
                }
                val task = ThreadPoolFactory().create(ThreadType.IO)
                task.callback = com.dalveren.app.ui.home.native_home.engine.EngineRefreshTask(null)
                task.execute()
            }
        }
    }

    /**
     * delayedInit and the restore extra are set first, and a failure there is only logged. In safe
     * mode, super runs, the activity finishes and safe mode launches. onPause, onResume and
     * onDestroy repeat this check and return early.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        TraceAspect.beginSection(
            "SearBarRenderTime#ActivityViewDrawCompleteTime#Launch_Image_Local#Launch_Image_Remote#Launch_BE_Image_Local#Launch_BE_Image_Remote#Launch_Image_Timeout#Homepage_init_template_local#Homepage_init_template_remote",
            "com/dalveren/app/ui/home/HomeActivity#onCreate"
        )
        TraceAspect.beginSection(
            "com/dalveren/app/ui/home/HomeActivity.onCreate",
            "com/dalveren/app/ui/home/HomeActivity#onCreate"
        )
        try {
            delayedInit = isDelayedInitHomepage()
            if (savedInstanceState != null) {
                intent.putExtra("launchFromRestore", true)
            }
            DREPopUpLCPTracker.setHomeActivityOnCreateTime(System.currentTimeMillis())
        } catch (e: Throwable) {
            AppLogger.error(e)
        }
        if (com.dalveren.app.safemode.SafeModeChecker.shouldEnterSafeMode(this)) {
            super.onCreate(savedInstanceState)
            finish()
            com.dalveren.app.safemode.util.SafeModeUtil.launch()
            TraceAspect.endSection(
                "com/dalveren/app/ui/home/HomeActivity.onCreate",
                "com/dalveren/app/ui/home/HomeActivity#onCreate"
            )
            return
        }
        if (ShopeeTaskHelper.chatPrewarmEnabled) {
            com.dalveren.app.chat.chatroom.ChatRoomPrewarmer.prewarm(this)
        }
        DegradationExperimentManager.onHomeActivityOnCreate()
        // The theme is applied before super.onCreate, as the framework requires for it to take
        // effect on this activity.
        setTheme(R.style.ShopeeTheme_NoWindowBackground)
        HomepageLaunchInfo.getInstance()
        HomepageLaunchInfo.homeCreateStartTime = SystemClock.uptimeMillis()
        val startMessage = LaunchTimeFormatter.format(
            HomepageLaunchInfo.homeCreateStartTime,
            HomepageLaunchInfo.startupTime,
            StringBuilder("[LaunchPhase] HomeActivity_OnCreate Start, from_startup="),
            "ms"
        )
        NativeHomeLogger.log(startMessage, NativeHomeLogger.LogType.LAUNCH_PROCESS)
        TraceMethodLaunchInfo.getInstance()
        TraceAspect.beginSection(
            "native_home_page_render",
            "com/dalveren/app/apm/launch/TraceMethodLaunchInfo#homeActivityOnCreateStart"
        )
        HomeActivity.application = getApplication()
        // When the saved state asks for it, the SDK is reset before super.onCreate restores any
        // state.
        if (savedInstanceState != null && com.dalveren.sz.serviceinterface.SzStateHelper.shouldResetSdk(this, savedInstanceState)) {
            com.dalveren.app.sdk.SdkManager.getInstance().reset()
        }
        super.onCreate(savedInstanceState)
        // UTM parameters are kept only for a deeplink launch. onRestart clears them
        // unconditionally.
        if (!intent.getBooleanExtra("KEY_LAUNCHED_BY_DEEPLINK", false)) {
            com.dalveren.app.network.utm.UtmParamsHolder.clear()
        }
        NativeHomeActivityHolder.activityRef = WeakReference(this)
        val asyncBindPreloader = com.dalveren.app.ui.home.native_home.engine.asyncbind.AsyncBindPreloader
        if (!asyncBindPreloader.initialized) {
            asyncBindPreloader.init()
        }
        val eventBus = ShopeeApplication.get().userComponent.eventBus()
        eventBus.register("NEW_LOGIN", BottomTabManager.newLoginListener)
        eventBus.register("LOGIN_SUCCESS", BottomTabManager.loginSuccessListener)
        eventBus.register("LOGOUT_SUCCESS", BottomTabManager.logoutListener)
        // A missing or logged-out user sets up the bottom tabs with all three flags false.
        val info: UserInfo? = ShopeeApplication.get().userComponent.userInfo()
        if (info == null || !info.isLoggedIn()) {
            AppLogger.debug("${BottomTabManager.TAG} initBottomTab - isLoggedIn is false")
            BottomTabManager.initBottomTab(false, false, false)
        }
        if (savedInstanceState != null) {
            com.dalveren.sz.serviceinterface.SzStateHelper.restoreState(this, savedInstanceState)
        }
        // Exactly one listener is attached to the controller: the dynamic one when dynamic tabs
        // are enabled, otherwise the legacy one. The other is set to null.
        val bottomTabController = com.dalveren.app.ui.home.bottom.BottomTabController(this)
        BottomTabManager.controllerRef = WeakReference(bottomTabController)
        if (BottomTabManager.dynamicTabEnabled) {
            bottomTabController.dynamicListener =
                com.dalveren.app.application.lifecycle.listeners.DynamicTabLifecycleListener()
            bottomTabController.legacyListener = null
        } else {
            bottomTabController.legacyListener =
                com.dalveren.app.application.lifecycle.listeners.LegacyTabLifecycleListener()
            bottomTabController.dynamicListener = null
        }
        // The deferred deeplink observer uses a private preferences file and follows this
        // activity's lifecycle.
        if (userSettings.isGaDeferredDeeplinkEnabled()) {
            val observer = com.dalveren.app.tracking.DeferredDeeplinkObserver()
            observer.preferences = getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0)
            lifecycle.addObserver(observer)
        }
        TraceMethodLaunchInfo.getInstance()
        HomepageLaunchInfo.getInstance()
        // The end log shows both the onCreate duration from homeCreateStartTime and the time since
        // startup.
        val uptimeMillis = SystemClock.uptimeMillis()
        val endBuilder = StringBuilder("[LaunchPhase] HomeActivity_OnCreate End, dur=")
        LaunchTimeAppender.append(uptimeMillis, HomepageLaunchInfo.homeCreateStartTime, endBuilder, "ms, from_startup=")
        NativeHomeLogger.log(
            LaunchTimeFormatter.format(uptimeMillis, HomepageLaunchInfo.startupTime, endBuilder, "ms"),
            NativeHomeLogger.LogType.LAUNCH_PROCESS
        )
        TraceAspect.endSection(
            "com/dalveren/app/ui/home/HomeActivity.onCreate",
            "com/dalveren/app/ui/home/HomeActivity#onCreate"
        )
    }

    /**
     * super runs first. In safe mode nothing else is torn down. homeView is destroyed and set to
     * null before the handlers, so any later !! access to it throws.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (com.dalveren.app.safemode.SafeModeChecker.shouldEnterSafeMode(this)) {
            return
        }
        HomepageLaunchInfo.getInstance()
        HomepageLaunchInfo.getInstance()
        NativeHomeLogger.log(
            LaunchTimeFormatter.format(
                SystemClock.uptimeMillis(),
                HomepageLaunchInfo.startupTime,
                StringBuilder("[LaunchPhase] HomeActivity_OnDestroy Start, from_startup="),
                "ms"
            ),
            NativeHomeLogger.LogType.LAUNCH_PROCESS
        )
        nativeViewManager.clearView()
        homeView!!.onDestroy()
        homeView = null
        lifecycleHandler.onDestroy()
        com.dalveren.design.toast.ToastQueueManager.getQueue().clear()

        val updateManager: com.dalveren.inappupdate.InAppUpdateManager? = inAppUpdateManager
        updateManager?.release()

        // On API 31+, if the decor view is detached and the remote toggle is on, it is re-added
        // and a coded error is reported. Any failure is reported as well.
        val decorChecker = com.dalveren.app.stability.DecorViewChecker
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !decorChecker.isDecorViewAttached(this)) {
                val shopeeApplication: ShopeeApplication? = ShopeeApplication.get()
                val addDecorView = shopeeApplication?.userComponent?.featureToggleManager()
                    ?.isEnabled("9b4ad487d6cfa2b2f056de6cd6a9d8a9919c808f117774544979aebcd052df18", false) ?: false
                if (addDecorView) {
                    windowManager.addView(window.decorView, window.attributes)
                    ApmHelper.errorReporter().reportWithCode("00000027", Exception("onDestryAddDecorView"), emptyMap())
                }
            }
        } catch (e: Throwable) {
            ApmHelper.errorReporter().report(e)
        }
        // The monitor's state is static, so the timer, queued tasks, running futures (cancelled
        // with interrupt) and timing maps are all cleared here rather than carried over to a later
        // instance.
        ReactTabMonitor.timer?.cancel()
        ReactTabMonitor.timer = null
        ReactTabMonitor.pendingTasks.clear()
        val futures = ReactTabMonitor.futures
        for (future in futures) {
            future.cancel(true)
        }
        futures.clear()
        (ReactTabMonitor.loadStartTimes as ConcurrentHashMap<*, *>).clear()
        (ReactTabMonitor.renderTimes as ConcurrentHashMap<*, *>).clear()
        (ReactTabMonitor.pageStates as ConcurrentHashMap<*, *>).clear()
        (ReactTabMonitor.reportedPages as ConcurrentHashMap<*, *>).clear()
        HomepageLaunchInfo.getInstance()
        HomepageLaunchInfo.getInstance()
        NativeHomeLogger.log("[LaunchPhase] HomeActivity_OnDestroy End", NativeHomeLogger.LogType.LAUNCH_PROCESS)
    }

    /**
     * setIntent makes getIntent() return the new intent from here on. The redirect and jump
     * themselves wait for onResume, through pendingRedirectFlag.
     */
    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)

        NativeHomeTaskScheduler.schedule(ScheduleType.NORMAL, "clearNoti", task = ClearNotificationTask(this))

        setIntent(newIntent)
        ProxyLaunchTracker.onHomeEvent("new_intent", !isDelayedInitHomepage())

        if (!isDelayedInitHomepage()) {
            com.dalveren.app.manager.FirebaseDeeplinkManager.handle(newIntent, this, null)
        }

        pendingRedirectFlag = true
        resumedByNewIntent = true
    }

    /**
     * The draw monitor is detached only when the pause follows the matching attach in onResume.
     * The compareAndSet true-to-false pairs with onResume's false-to-true, so the looper observer
     * is removed exactly once.
     */
    override fun onPause() {
        super.onPause()
        if (com.dalveren.app.safemode.SafeModeChecker.shouldEnterSafeMode(this)) {
            return
        }
        HomepageLaunchInfo.getInstance()
        HomepageLaunchInfo.getInstance()
        if (DrawOptConfig.drawMonitorEnabled) {
            try {
                if (LaunchDrawListener.looperRegistered.compareAndSet(true, false)) {
                    com.dalveren.luban.common.looper.LooperMonitor.instance.removeObserver(LaunchDrawListener.looperObserver)
                }
            } catch (e: Exception) {
                e.message
            }
            val drawListener = LaunchDrawListener
            val window = window
            if (window != null) {
                val decorView: View? = window.decorView
                decorView?.viewTreeObserver?.removeOnDrawListener(drawListener)
            }
        }
        NativeHomeLogger.log(
            LaunchTimeFormatter.format(
                SystemClock.uptimeMillis(),
                HomepageLaunchInfo.startupTime,
                StringBuilder("[LaunchPhase] HomeActivity_OnPause Start, from_startup="),
                "ms"
            ),
            NativeHomeLogger.LogType.LAUNCH_PROCESS
        )
        ProxyInteractionMonitor.onEvent(ProxyInteractionMonitor.Event.PAUSE)
        lifecycleHandler.onPause()
        // Each pause tries a React prerender and records a start and end tracking entry for that
        // attempt.
        com.dalveren.app.react.preload.ReactPrerenderManager.tryPrerender(this)
        ProxyLaunchTracker.onTryPrerender("HomeActivity_onPause_try_prerender")
        val pageTracker = com.dalveren.app.react.pagetrack.ReactPageTracker
        pageTracker.trackStart(null, "HomeActivity_onPause_try_prerender", "", "")
        pageTracker.trackEnd("HomeActivity_onPause_try_prerender", "", "")
        HomepageLaunchInfo.getInstance()
        HomepageLaunchInfo.getInstance()
        NativeHomeLogger.log("[LaunchPhase] HomeActivity_OnPause End", NativeHomeLogger.LogType.LAUNCH_PROCESS)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        @NonNull permissions: Array<String>,
        @NonNull grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    /**
     * The restart focus fix is posted with its delay clamped to at least 0. A second check hides
     * the decor view when the flag anr_opt_home_no_focus_restart is on and either the threshold is
     * at least 1 and at most the process-create duration, or the page checker asks for it.
     * Example: threshold 3000, duration 4500: hidden. Threshold 0: only the checker decides.
     */
    override fun onRestart() {
        super.onRestart()
        com.dalveren.app.network.utm.UtmParamsHolder.clear()
        if (NoFocusWindowOptimizer.restartFixEnabled) {
            val window = window
            if (window != null) {
                val decorView: View? = window.decorView
                if (decorView != null) {
                    val delayMs = Math.max(0L, NoFocusWindowOptimizer.restartFixDelay.toLong())
                    NoFocusWindowOptimizer.mainHandler.postDelayed(
                        RestartFocusRunnable(delayMs, this, decorView),
                        delayMs
                    )
                }
            }
        }
        runCatching {
            var shouldHide = false
            NoFocusWindowOptimizer.focusRestored = false
            if (ConfigProvider.get(ShopeeApplication.get()).getBoolean("anr_opt_home_no_focus_restart", false)) {
                val threshold: Long = ConfigProvider.get(ShopeeApplication.get())
                    .getLong(0L, "anr_opt_homepage_restart_process_create_threashold")
                val processCreateDuration = LaunchAnrHelper.processCreateDuration()
                if (1L <= threshold && threshold <= processCreateDuration || AnrPageChecker.shouldHideOnRestart(this)) {
                    shouldHide = true
                }
            }
            if (shouldHide) {
                val delayMs: Long = NoFocusWindowOptimizer.getFuseDelay(this)
                NoFocusWindowOptimizer.setFocusTarget(this, null)
                NoFocusWindowOptimizer.hideDecorView(this)
                NoFocusWindowOptimizer.mainHandler.postDelayed(FocusFuseRunnable(this, delayMs), delayMs)
            }
        }.exceptionOrNull()?.let {
            ApmHelper.errorReporter().report(it)
        }
    }

    /**
     * In safe mode, only super.onResume and the trace ends run.
     */
    override fun onResume() {
        TraceAspect.beginSection(
            "com/dalveren/app/ui/home/HomeActivity.onResume",
            "com/dalveren/app/ui/home/HomeActivity#onResume"
        )
        if (com.dalveren.app.safemode.SafeModeChecker.shouldEnterSafeMode(this)) {
            super.onResume()
            TraceAspect.endSection("ActivityResumeFullTime", "com/dalveren/app/ui/home/HomeActivity#onResume")
            TraceAspect.endSection(
                "com/dalveren/app/ui/home/HomeActivity.onResume",
                "com/dalveren/app/ui/home/HomeActivity#onResume"
            )
            return
        }
        HomepageLaunchInfo.getInstance()
        val launchInfo = HomepageLaunchInfo.getInstance()
        HomepageLaunchInfo.homeResumeStartTime = SystemClock.uptimeMillis()
        NativeHomeLogger.log(
            LaunchTimeFormatter.format(
                HomepageLaunchInfo.homeResumeStartTime,
                HomepageLaunchInfo.startupTime,
                StringBuilder("[LaunchPhase] HomeActivity_OnResume Start, from_startup="),
                "ms"
            ),
            NativeHomeLogger.LogType.LAUNCH_PROCESS
        )
        MainThreadHandler.get().post(LaunchInfoReportRunnable(launchInfo))
        val intent = getIntent()

        // The safe-mode success toast shows once, because the extra is blanked before showing it.
        if (intent.getStringExtra("safe_mode_extra") == "result_success") {
            intent.putExtra("safe_mode_extra", "")
            val successMessage = resources.getString(R.string.sp_safe_mode_reset_success)
            com.dalveren.design.toast.ShopeeToast(successMessage, 2131232196).show()
        }
        NativeHomeActivityHolder.activityRef = WeakReference(this)
        super.onResume()

        // pendingIntent is parked while doJumpIfNeeded runs, so the jump reads the new
        // getIntent(). It is then restored so a tutorial flow still owns the earlier intent. The
        // redirect then uses getIntent().
        if (pendingRedirectFlag) {
            DeeplinkTraceLogger.info(
                "HomeActivity",
                "onResume consume pending redirect, intent=${describeIntent(getIntent())}"
            )
            val parkedIntent = pendingIntent
            pendingIntent = null
            doJumpIfNeeded()
            pendingIntent = parkedIntent
            val withTracking = needTrackingRedirect()
            redirectHandler.handleRedirect(getIntent(), withTracking)
            pendingRedirectFlag = false
            HomeFlagLog.log("onResume pending redirect consumed, withTracking=", withTracking, DeeplinkTraceLogger, "HomeActivity")
        }

        lifecycleHandler.onResume()
        refreshActionBar()

        // Fresh launch only: before the tutorial is seen, the install referrer is fetched through
        // the Play Install Referrer client when none is stored, and the referrer runnable is
        // posted after 600 ms. If one is already stored, the runnable runs at once. After the
        // tutorial, both referrer flags are reset.
        if (freshLaunch) {
            if (!TextUtils.isEmpty(pendingUrl)) {
                PendingUrlHandler.handle(pendingUrl)
            }
            val referrerHandler = pageHandler
            val view = referrerHandler.activity.homeView
            if (!referrerHandler.settingsStore.isTutorialSeen() && view != null) {
                if (TextUtils.isEmpty(ShopeeInstallReceiver.installReferrer)) {
                    val activity = view.getActivity()
                    try {
                        val client = InstallReferrerClient.newBuilder(activity).build()
                        client.startConnection(InstallReferrerListener(referrerHandler, client))
                    } catch (e: Throwable) {
                        AppLogger.error(e)
                    }
                    view.postDelayed(referrerHandler.referrerRunnable, 600L)
                } else {
                    (referrerHandler.referrerRunnable as InstallReferrerHandler.ReferrerRunnable).run()
                }
            } else {
                val store = referrerHandler.settingsStore
                store.setReferrerChecked(false)
                referrerHandler.settingsStore.setReferrerHandled(false)
            }
        }
        // Only on a resume that is not a fresh launch, and only on the "home" or "me" tab, the
        // React tab monitor task is queued for idle time.
        if (!freshLaunch && ("home" == homeView!!.getCurrentTabId() || "me" == homeView!!.getCurrentTabId())) {
            ReactTabMonitor.runWhenIdle(ReactTabMonitorTask(this))
        }

        freshLaunch = false

        // The converted-number dialog is shown once. The flag is cleared right after the dialog is
        // shown, not when it is dismissed.
        if (userSettings.getUser().isLoggedIn() && userSettings.shouldShowConvertedPhoneDialog()) {
            val phone = userSettings.getUser().getPhone()
            val dismissListener = ConvertedNumberDismissListener(this)
            com.dalveren.app.ui.dialog.DialogHelper.showMessageDialog(
                this,
                "",
                ResourceHelper.getFormattedString(R.string.sp_label_converted_login_number_message, phone),
                0,
                R.string.sp_label_ok,
                com.dalveren.app.ui.dialog.SimpleDialogCallback()
            ).setOnDismissListener(dismissListener)

            userSettings.setShowConvertedPhoneDialog(false)
        }

        permissionManager.onResume(this)

        // The native performance report is scheduled at most once per instance, on an IO task 3
        // seconds later.
        try {
            if (reportedNative) {
                SpLoggerHelper.info("ShPerf", "ReportedNative duplicated")
            } else {
                reportedNative = true
                val task = ThreadPoolFactory().create(ThreadType.IO)
                task.delay = 3L
                task.delayUnit = TimeUnit.SECONDS
                task.callback = NativePerfReportTask(this)
                task.execute()
            }
        } catch (throwable: Throwable) {
            ApmHelper.errorReporter().report(throwable)
        }
        HomepageLaunchInfo.getInstance()
        HomepageLaunchInfo.getInstance()
        // The draw listener is removed before being added, so repeated resumes leave at most one
        // registration. The looper observer is attached only on the false-to-true transition.
        if (DrawOptConfig.drawMonitorEnabled) {
            val drawListener = LaunchDrawListener
            val window = window
            if (window != null) {
                val decorView: View? = window.decorView
                if (decorView != null) {
                    decorView.viewTreeObserver.removeOnDrawListener(drawListener)
                    decorView.viewTreeObserver.addOnDrawListener(drawListener)
                }
            }
            try {
                if (LaunchDrawListener.looperRegistered.compareAndSet(false, true)) {
                    com.dalveren.luban.common.looper.LooperMonitor.instance.addObserver(LaunchDrawListener.looperObserver)
                }
            } catch (e: Exception) {
                e.message
            }
        }
        val uptimeMillis = SystemClock.uptimeMillis()
        val endBuilder = StringBuilder("[LaunchPhase] HomeActivity_OnResume End, dur=")
        LaunchTimeAppender.append(uptimeMillis, HomepageLaunchInfo.homeResumeStartTime, endBuilder, "ms, from_startup=")
        NativeHomeLogger.log(
            LaunchTimeFormatter.format(uptimeMillis, HomepageLaunchInfo.startupTime, endBuilder, "ms"),
            NativeHomeLogger.LogType.LAUNCH_PROCESS
        )
        // The DRE warm-up goes to the runner's executor when one exists, otherwise it runs inline.
        val dreTask = com.dalveren.app.dre.DreWarmUpTask()
        if (com.dalveren.app.dre.DreTaskRunner.executor != null) {
            val executor = com.dalveren.app.dre.DreTaskRunner.executor
            if (executor != null) {
                com.dalveren.app.dre.DreTaskRunner.submit(executor, dreTask)
            }
        } else {
            com.dalveren.app.dre.DreTaskRunner.run(dreTask)
        }
        TraceAspect.endSection("ActivityResumeFullTime", "com/dalveren/app/ui/home/HomeActivity#onResume")
        TraceAspect.endSection(
            "com/dalveren/app/ui/home/HomeActivity.onResume",
            "com/dalveren/app/ui/home/HomeActivity#onResume"
        )
    }

    /**
     * When saveTabEnabled is on, the current tab id and a tracking page id are saved. Merged video
     * tabs use a fixed page id. Any other tab is unwrapped from TabContainerView and asked for its
     * page id if it is PageTrackable. Errors are reported and the rest of the state is still
     * saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        ServiceRouter.get(ShortVideoService::class.java)?.onSaveInstanceState(outState)
        outState.putLong("recycle_timestamp", System.currentTimeMillis())

        try {
            if (PreloadToggles.saveTabEnabled) {
                val tabId = homeView!!.getCurrentTabId()
                outState.putString("tabId", tabId)
                if (com.dalveren.app.ui.home.tabcontroller.TabIdUtils.isMergedVideoTab(tabId)) {
                    outState.putString("tabTrackingPageId", "shopee/@shopee-rn/lucky-video/BGB_VIDEO_PAGE_MERGE_TAB")
                } else {
                    var tab = homeView!!.getTabById(tabId)
                    if (tab is TabContainerView) {
                        tab = tab.getInnerView()
                    }
                    if (tab is com.dalveren.luban.common.utils.page.PageTrackable) {
                        outState.putString("tabTrackingPageId", tab.getPageTracking().getPageInfo().pageId)
                    }
                }
            }
        } catch (th: Throwable) {
            ApmHelper.errorReporter().report(th)
        }
    }

    /**
     * After super, the current React tab, whether direct or inside a container, gets onHostStart.
     * Then the DRE listeners start and the bottom tabs refresh.
     */
    override fun onStart() {
        TraceAspect.beginSection(
            "com/dalveren/app/ui/home/HomeActivity.onStart",
            "com/dalveren/app/ui/home/HomeActivity#onStart"
        )
        HomepageLaunchInfo.getInstance()
        HomepageLaunchInfo.getInstance()
        HomepageLaunchInfo.homeStartStartTime = SystemClock.uptimeMillis()
        NativeHomeLogger.log(
            LaunchTimeFormatter.format(
                HomepageLaunchInfo.homeStartStartTime,
                HomepageLaunchInfo.startupTime,
                StringBuilder("[LaunchPhase] HomeActivity_OnStart Start, from_startup="),
                "ms"
            ),
            NativeHomeLogger.LogType.LAUNCH_PROCESS
        )
        super.onStart()
        val view = homeView!!
        TraceAspect.beginSection("com/dalveren/app/ui/home/HomeView.onStart", "com/dalveren/app/ui/home/HomeView#onStart")
        val currentTab = view.tabController.getTabView(view.getCurrentIndex())
        if (currentTab is ReactTabView) {
            currentTab.onHostStart()
        } else {
            val isContainer = currentTab is TabContainerView
            if (isContainer && (currentTab as TabContainerView).isReactTab()) {
                (currentTab.getInnerView() as ReactTabView).onHostStart()
            } else if (isContainer) {
                val container = currentTab as TabContainerView
                if (container.isDreTab()) {
                    container.getInnerView() as DRETabView
                }
            }
        }
        TraceAspect.endSection("com/dalveren/app/ui/home/HomeView.onStart", "com/dalveren/app/ui/home/HomeView#onStart")
        val dre = dreHandler
        if (dre != null) {
            for (listener in dre.listeners) {
                listener.onStart()
            }
        }
        BottomTabManager.refreshTabs()
        // listenerAdded ensures the exposure scroll listener is added only once per start. onStop
        // pauses it and clears the flag.
        if (NativeHomeExposureTracker.isEnabled() && !NativeHomeExposureTracker.listenerAdded) {
            val scrollListener = NativeHomeExposureTracker.scrollListener
            scrollListener.paused = false
            NativeHomeScrollDispatcher.listeners.add(scrollListener)
            NativeHomeExposureTracker.listenerAdded = true
        }
        HomepageLaunchInfo.getInstance()
        HomepageLaunchInfo.getInstance()
        val uptimeMillis = SystemClock.uptimeMillis()
        val endBuilder = StringBuilder("[LaunchPhase] HomeActivity_OnStart End, dur=")
        LaunchTimeAppender.append(uptimeMillis, HomepageLaunchInfo.homeStartStartTime, endBuilder, "ms, from_startup=")
        NativeHomeLogger.log(
            LaunchTimeFormatter.format(uptimeMillis, HomepageLaunchInfo.startupTime, endBuilder, "ms"),
            NativeHomeLogger.LogType.LAUNCH_PROCESS
        )
        // The native engine reloads when the activity starts after a stop. restartHandled is set
        // before reload and is not cleared in this class, so the reload happens at most once.
        if (NativeEngineLifecycle.isEnabled() && !NativeEngineLifecycle.restartHandled && NativeEngineLifecycle.stopped) {
            NativeEngineLifecycle.restartHandled = true
            NativeEngineLifecycle.reload()
        }
        TraceAspect.endSection(
            "com/dalveren/app/ui/home/HomeActivity.onStart",
            "com/dalveren/app/ui/home/HomeActivity#onStart"
        )
    }

    /**
     * The exposure is reported before super.onStop. The two numbers are end minus start and now
     * minus start, and the exposure is then cleared so it is reported once. Example: start 1000,
     * end 4000, now 5000 gives 3000 and 4000.
     */
    override fun onStop() {
        val currentTimestamp = System.currentTimeMillis()
        val exposure = nativeHomeMonitor.exposure
        if (exposure != null) {
            val duration = exposure.endTime - exposure.startTime
            val durationFromPause = currentTimestamp - exposure.startTime
            ApmEvents.newEvent(9038)?.addString(exposure.pageId)?.addNumber(duration)?.addNumber(durationFromPause)?.report()
            nativeHomeMonitor.exposure = null
        }
        super.onStop()
        HomepageLaunchInfo.getInstance()
        HomepageLaunchInfo.getInstance()
        NativeHomeLogger.log(
            LaunchTimeFormatter.format(
                SystemClock.uptimeMillis(),
                HomepageLaunchInfo.startupTime,
                StringBuilder("[LaunchPhase] HomeActivity_OnStop Start, from_startup="),
                "ms"
            ),
            NativeHomeLogger.LogType.LAUNCH_PROCESS
        )
        val dre = dreHandler
        if (dre != null) {
            try {
                for (listener in dre.listeners) {
                    listener.onStop()
                }
            } catch (e: Throwable) {
                TaskErrorReporter.report("DREHomeHandler#onStop", e, DreMonitor)
            }
        }
        resumedByNewIntent = false
        SpLoggerHelper.info("perfdev", "on stop")
        NativeHomeExposureTracker.onPageStop(true)
        if (NativeHomeExposureTracker.isEnabled()) {
            NativeHomeExposureTracker.scrollListener.paused = true
            NativeHomeExposureTracker.listenerAdded = false
        }

        // This clears every scroll listener in the dispatcher, not only the exposure one. onStart
        // adds the exposure listener back.
        NativeHomeScrollDispatcher.listeners.clear()

        targetPerfMethod()
        LeegoUbtReporterDelegate.appStopped = true
        HomepageLaunchInfo.getInstance()
        HomepageLaunchInfo.getInstance()
        NativeHomeLogger.log("[LaunchPhase] HomeActivity_OnStop End", NativeHomeLogger.LogType.LAUNCH_PROCESS)
        if (NativeEngineLifecycle.isEnabled() && !NativeEngineLifecycle.stopped) {
            NativeEngineLifecycle.stopped = true
        }
    }

    /**
     * Writes only into the main registry's helpers map.
     */
    override fun putHelper(name: String, helper: ReactBridgeHelper) {
        (mainHelperRegistry.helpers as HashMap<String, ReactBridgeHelper>)[name] = helper
    }

    override fun shouldShowActionBar(): Boolean {
        return false
    }

    override fun requestPermissions(
        @NonNull permissions: com.dalveren.addon.permissions.proto.PermissionRequest,
        @NonNull callback: com.dalveren.addon.permissions.PermissionManager.Callback
    ) {
        permissionManager.requestPermissions(this, permissions, callback)
        ProxyInteractionMonitor.onEvent(ProxyInteractionMonitor.Event.PERMISSION)
    }

    /**
     * Both runnables for each registry are posted to the home view's queue, so they run after the
     * current work. Nothing is posted while homeView is null.
     */
    override fun dispatchReactResume() {
        for (handler in tabHandlers) {
            val view: View? = handler.activity.homeView
            if (view != null) {
                view.post(handler.resumeRunnable)
                view.post(handler.resumeExtraRunnable)
            }
        }
    }

    /**
     * With the toggle on, a start during a deeplink launch window while the window has no focus is
     * deferred. It goes to the ANR thread pool's handler when that pool is enabled and ready
     * (falling back to BackgroundExecutor if posting throws), otherwise to the IO scheduling
     * service or BackgroundExecutor. Every other start runs at once.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        if (com.dalveren.app.apm.opt.anr.AnrOptToggles.startActivityOpt) {
            val startAction: () -> Unit = { super.startActivityForResult(intent, requestCode, options) }
            if (com.dalveren.luban.common.utils.page.PageSourceHelper.launchSource == "deeplink"
                && LaunchAnrHelper.isInLaunchWindow() && !hasWindowFocus()
            ) {
                val runnable = com.dalveren.app.apm.opt.anr.FunctionRunnable(startAction)
                if (com.dalveren.app.asm.anr.threadpool.AnrThreadPool.isEnabled()
                    && com.dalveren.app.asm.anr.threadpool.AnrThreadPool.isReady()
                ) {
                    try {
                        com.dalveren.app.asm.anr.threadpool.AnrThreadPool.handler.post(
                            com.dalveren.app.asm.anr.threadpool.ThreadPoolRunnables.CatchingRunnable(runnable)
                        )
                    } catch (e: Throwable) {
                        e.message
                        BackgroundExecutor.execute(runnable)
                    }
                } else {
                    val service = ServiceRouter.get(TaskScheduleService::class.java)
                    if (service != null) {
                        service.execute(ScheduleType.IO, "BackgroundExecutor-execute", runnable)
                    } else {
                        BackgroundExecutor.execute(runnable)
                    }
                }
            } else {
                startAction()
            }
        } else {
            super.startActivityForResult(intent, requestCode, options)
        }
    }

    override fun supportReactV2(): Boolean {
        return MultiContextManager.isEnabled()
    }

    /**
     * jumpOption must be non-null. Its params must parse as a JSON object. A "__jmp__" entry
     * selects a tab from the page name, and any target containing MAIN_PAGE uses the main page tab
     * id. POSTS also selects me sub-tab 1. Routes other than MAIN_PAGE are then pushed with the
     * option's push type. redirectDone is set either way.
     */
    override fun redirectWithAppRL(appNavigationPath: NavigationPath, data: JsonObject?, jumpOption: JumpOption?) {
        DeeplinkTraceLogger.info(
            "HomeActivity",
            "doRedirect AppRL start, route=${appNavigationPath.url}, jumpOption=$jumpOption, hasData=${data != null}"
        )
        val presenter: com.dalveren.app.ui.base.BasePresenter<*> = homeView!!.presenter
        val option = jumpOption!!
        val jumpData = JsonParser.parseString(option.params).asJsonObject
        if (jumpData.has("__jmp__")) {
            val jumpTarget = jumpData.get("__jmp__").asString
            val pageName = AppRLRoute(jumpTarget).pageName
            var tabId = com.dalveren.app.ui.home.tabcontroller.TabIdMapper.fromPageName(pageName)
            if (jumpTarget.contains("MAIN_PAGE")) {
                tabId = com.dalveren.app.apprl.routes.hometab.HomeTabRoutes.mainPageTabId
            }
            (presenter.view as HomeView).setSelectTab(tabId)
            if (pageName == "POSTS") {
                (presenter.view as HomeView).setMeSubTabIndex(1)
            }
            (presenter.view as HomeView).applyJumpData(jumpData, tabId)
        }
        val route = appNavigationPath.url
        val appRLPath = AppRLRoute(route)
        if ("MAIN_PAGE" != appRLPath.pageName) {
            DeeplinkTraceLogger.info("HomeActivity", "doRedirect AppRL push, route=$route, appRLPath=${appRLPath.pageName}")
            navigator.push(this, appNavigationPath, data, PushOption.of(option.pushType))
        } else {
            DeeplinkTraceLogger.info("HomeActivity", "doRedirect AppRL skip push for main page, route=$route")
        }
        com.dalveren.alpha.alphastart.task.LaunchTaskState.redirectDone = true
        DeeplinkTraceLogger.debug("HomeActivity", "doRedirect AppRL finish, route=$route")
    }

    /**
     * Builds the Dagger component from the React component and an activity module, then injects
     * this activity. The injected fields read in onCreateContent are set only here.
     */
    override fun onCreateComponent(component: com.dalveren.app.appuser.AppUserComponent) {
        TraceAspect.beginSection(
            "com/dalveren/app/ui/home/HomeActivity.onCreateComponent",
            "com/dalveren/app/ui/home/HomeActivity#onCreateComponent"
        )
        HomepageLaunchInfo.getInstance()
        TraceAspect.beginSection(
            "Home_Activity_Create_Content",
            "com/dalveren/app/apm/launch/HomepageLaunchInfo#onHomeActivityCreateComponentStart"
        )
        homeComponent = DaggerHomeComponent.builder()
            .reactComponent(ReactManager.getInstance().reactComponent)
            .activityModule(com.dalveren.app.activity.ActivityModule(this))
            .build()
        (homeComponent as DaggerHomeComponent).inject(this)
        HomepageLaunchInfo.getInstance()
        TraceAspect.endSection(
            "Home_Activity_Create_Content",
            "com/dalveren/app/apm/launch/HomepageLaunchInfo#onHomeActivityCreateComponentEnd"
        )
        TraceAspect.endSection(
            "com/dalveren/app/ui/home/HomeActivity.onCreateComponent",
            "com/dalveren/app/ui/home/HomeActivity#onCreateComponent"
        )
    }

    /**
     * Pause counterpart of dispatchReactResume, posting each registry's two pause runnables to the
     * home view.
     */
    override fun dispatchReactPause() {
        for (handler in tabHandlers) {
            val view: View? = handler.activity.homeView
            if (view != null) {
                view.post(handler.pauseRunnable)
                view.post(handler.pauseExtraRunnable)
            }
        }
    }

    /**
     * Secondary lookups return null when no secondary registry exists.
     */
    override fun getHelper(isSecondary: Boolean, name: String): ReactBridgeHelper? {
        if (isSecondary) {
            val secondary = secondaryHelperRegistry
            if (secondary != null) {
                return (secondary.helpers as HashMap<String, ReactBridgeHelper>)[name]
            }
            return null
        }
        return (mainHelperRegistry.helpers as HashMap<String, ReactBridgeHelper>)[name]
    }

    /**
     * Secondary writes are dropped when no secondary registry exists.
     */
    override fun putHelper(isSecondary: Boolean, name: String, helper: ReactBridgeHelper) {
        if (isSecondary) {
            val secondary = secondaryHelperRegistry
            if (secondary != null) {
                (secondary.helpers as HashMap<String, ReactBridgeHelper>)[name] = helper
            }
        } else {
            (mainHelperRegistry.helpers as HashMap<String, ReactBridgeHelper>)[name] = helper
        }
    }

    @Keep
    private fun targetPerfMethod() {
    }

    override fun getContext(): Activity {
        return this
    }
}
