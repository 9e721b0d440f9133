/*
 * Hosts one React Native page as an Android activity: it reads the module, bundle and push data
 * from the launch intent, builds a ReactPageView frame, and either reuses a preloaded or
 * prerendered ReactRootView or creates a new one and asks the push manager to load its bundle,
 * with loadCallback starting the app once loading ends. Start-up either runs directly from
 * onCreateUI or, when onCreate matches the page transition against a remote launch config, is
 * deferred to frameCallback, with preDrawListener registered on the decor view. Lifecycle, back,
 * key and result events are forwarded to the shared ReactInstanceManager, and visibility events
 * reach JS through listener tasks posted on the frame. onDestroy undoes the activity count,
 * listeners, module state and caches, and hands a recyclable prerendered root view back to the
 * preload cache.
 */
package com.dalveren.app.react

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.MutableContextWrapper
import android.graphics.Color
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.Choreographer
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.annotation.NonNull
import com.facebook.debug.holder.NoopPrinter
import com.facebook.debug.holder.PrinterHolder
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.util.Constants
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventData
import com.ixtefen.android.appkit.eventbus.EventSubscriber
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.reactpush.util.BundleLoadError
import com.ixtefen.reactpush.core.LoadCallback
import com.ixtefen.reactpush.core.ReactPushManager
import com.ixtefen.reactpush.base.download.PluginDownloader
import com.google.common.base.Strings
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dalveren.addon.permissions.PermissionManager
import com.dalveren.addon.permissions.bridge.react.PermissionRequester
import com.dalveren.addon.permissions.proto.PermissionRequest
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.activity.stack.model.PageType
import com.dalveren.app.activity.stack.model.StackState
import com.dalveren.app.activity.stack.utils.PageTypeUtils
import com.dalveren.app.apm.ApmHelper
import com.dalveren.app.apm.lcp.LcpConfig
import com.dalveren.app.apm.opt.crash.CrashStateSaver
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.shopeetask.TaskConfigStore
import com.dalveren.app.application.shopeetask.TaskErrorReporter
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.chat.chatroom.ChatRoomPrewarmer
import com.dalveren.app.dre.DreErrorType
import com.dalveren.app.dre.router.DreRouter
import com.dalveren.addon.inappupdate.InAppUpdateAddon
import com.dalveren.app.inappupdate.impl.InAppUpdateManagerImpl
import com.dalveren.app.plugin.PluginConfig
import com.dalveren.app.plugin.PluginHost
import com.dalveren.app.plugin.PluginRegistry
import com.dalveren.app.react.config.ReactConfig
import com.dalveren.app.react.config.ReactConfigManager
import com.dalveren.app.react.context.ReactDebugConfig
import com.dalveren.app.react.dagger2.ReactComponentImpl
import com.dalveren.app.react.dagger2.ReactComponent
import com.dalveren.app.react.dynamic.DynamicErrorView
import com.dalveren.app.react.lifecycle.ReactLifecycleObserver
import com.dalveren.app.react.lifecycle.ICompatReactLifecycleManager
import com.dalveren.app.react.lifecycle.ReactAppearListener
import com.dalveren.app.react.lifecycle.ReactViewListener
import com.dalveren.app.react.modules.app.pdp.monitor.PdpHierarchyChangeListener
import com.dalveren.app.react.modules.app.pdp.monitor.PdpMonitor
import com.dalveren.app.react.modules.app.pdp.monitor.PdpViewMonitor
import com.dalveren.app.react.modules.base.ModuleComponent
import com.dalveren.app.react.modules.base.ReactModuleBase
import com.dalveren.app.react.modules.ui.navigator.NavigateModule
import com.dalveren.app.react.monitor.ReactMonitor
import com.dalveren.app.react.pagetrack.ReactPageTracker
import com.dalveren.app.react.perf.ReactPerfConfig
import com.dalveren.app.react.prefetch.api.ApiPrefetcher
import com.dalveren.app.react.prefetch.image.ImagePreloader
import com.dalveren.app.react.prefetch.image.ImagePrefetcher
import com.dalveren.app.react.prefetch.mock.MockLCPDelay
import com.dalveren.app.react.preload.PreloadKey
import com.dalveren.app.react.preload.ReactPrerenderManager
import com.dalveren.app.react.protocol.PushData
import com.dalveren.app.react.skeleton.SkeletonManager
import com.dalveren.app.react.util.Destroyable
import com.dalveren.app.react.util.StatusBarUtils
import com.dalveren.app.react.util.ReactPageRules
import com.dalveren.app.rn.perf.RnPerfTracker
import com.dalveren.app.safemode.SafeModeCrashHandler
import com.dalveren.app.safemode.SafeMode
import com.dalveren.app.safemode.domain.model.SafeModeErrorType
import com.dalveren.app.stability.StabilityMonitor
import com.dalveren.app.tracking.autotrack.AutoTracker
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.app.ui.base.ActivityTracker
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.ui.base.ActivityUiHelper
import com.dalveren.app.ui.proxy.DeepLinkViewPoolLoader
import com.dalveren.app.ui.proxy.UiProxy
import com.dalveren.app.ui.proxy.opt.conf.OptConfig
import com.dalveren.app.ui.proxy.opt.conf.ProxyOptConfig
import com.dalveren.app.ui.tracklog.TrackLogHelper
import com.dalveren.app.ui.webview.WebViewConfig
import com.dalveren.app.util.ActivityFinishHelper
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.RnRouteChecker
import com.dalveren.app.util.ComponentHolder
import com.dalveren.app.util.errorhandler.handleBundleLoadError
import com.dalveren.app.util.errorhandler.ErrorPageType
import com.dalveren.app.util.theme.ThemeControllerV30
import com.dalveren.app.util.theme.LegacyThemeController
import com.dalveren.app.util.theme.ThemeController
import com.dalveren.app.util.theme.ThemeManager
import com.dalveren.app.web.WebRegister
import com.dalveren.autotracker.interfaces.TagProvider
import com.dalveren.core.dynamicdelivery.DynamicDeliveryHolder
import com.dalveren.leego.MVHelper
import com.dalveren.luban.common.utils.page.PageInfo
import com.dalveren.luban.common.utils.page.PageManager
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.react.sdk.activity.ActivityHelper
import com.dalveren.react.sdk.bridge.modules.base.CompatHelperBase
import com.dalveren.react.viewpool.ReactViewPool
import com.dalveren.rncompat.compat.ReactCompatRootContext
import com.dalveren.rncompat.compat.ReactInstanceManagerCompat
import com.dalveren.sdk.modules.ui.react.ReactVersionSupport
import com.dalveren.shook.ShookHooks
import java.lang.ref.SoftReference
import javax.inject.Inject
import kotlinx.coroutines.cancel
import org.json.JSONArray
import timber.log.Timber

open class ReactActivity3 : BaseActivity(), ActivityHelper, ReactActivity, ICompatReactLifecycleManager, ComponentHolder, PermissionRequester, ReactVersionSupport {
    /**
     * The four dagger.Lazy providers are filled when onCreateComponent injects the built component
     * into this activity. Every later use dereferences them with !!, so code touching them must
     * run after that injection. Calling get() and discarding the result, as frameCallback and
     * onCreateComponent do, only forces the lazy instance to be created at that point.
     */
    @Inject @JvmField var appRuntimeProvider: dagger.Lazy<ReactManager>? = null
    @Inject @JvmField var reactInstanceManagerProvider: dagger.Lazy<ReactInstanceManager>? = null
    @Inject @JvmField var reactConfigProvider: dagger.Lazy<ReactConfig>? = null
    @Inject @JvmField var reactPushProvider: dagger.Lazy<ReactPushManager>? = null
    @Inject @JvmField var uiHelper: ActivityUiHelper? = null
    @Inject @JvmField var trackLogger: TrackLogHelper? = null
    @Inject @JvmField var permissionManager: PermissionManager? = null
    @Inject @JvmField var activityStack: ActivityTracker? = null
    @Inject @JvmField var inAppUpdateManager: InAppUpdateManagerImpl? = null
    @Inject @JvmField var inAppUpdateAddon: InAppUpdateAddon? = null
    @Inject @JvmField var featureToggle: FeatureToggleManager? = null
    @Inject @JvmField var pageFilter: RnRouteChecker? = null
    @JvmField var autoTracker: AutoTracker? = null
    /**
     * Read from the launch intent in injectExtras. It selects page rules, preload and prerender
     * keys, skeletons and tracking ids throughout; when it is null, onCreateUI finishes the
     * activity and replaces it with an empty string.
     */
    @JvmField var moduleName: String? = null
    @JvmField var bundleName: String? = null
    @JvmField var eventProps: String? = null
    /**
     * Launch props as JSON text. buildLaunchProps fills it from pushDataJson while it is still
     * null and then keeps it, and onCreateComponent may replace it with merged props for the buyer
     * order list page.
     */
    @JvmField var propsString: String? = null
    @JvmField var pushDataJson: String? = null
    /**
     * The onCreate state bundle, kept so the deferred start in frameCallback can pass it on.
     * onPause and onResume also use its presence to pause or resume the view pool.
     */
    @JvmField var savedBundle: Bundle? = null
    /**
     * Indicator mode handed to the frame. It comes from the intent or stays 0, and onCreateUI
     * forces 5 for the pre-search page and 7 for the transfer page under a toggle; onDownloading
     * sets 6 while fetching. Value 11 shows the skeleton early in the direct path and skips the
     * generic skeleton call, and any non-zero value stops onReactPageDidMount from hiding the
     * skeleton.
     */
    @JvmField var processingIndicator = 0
    /**
     * Passed with this activity to ActivityFinishHelper.onFinish when the page finishes.
     */
    @JvmField var activityStackId = 0
    /**
     * False until the first focus, so postVisibilityChange sends viewWillAppear once and
     * viewWillReappear on every later focus.
     */
    @JvmField var visibleRequested = false
    /**
     * True when the root view came from the preload cache or from a prerender whose mount the
     * prerender manager saw. attachLifecycleListener then runs the mount handling at once, and
     * onDestroy may return the view to the preload cache instead of unmounting it.
     */
    @JvmField var prerendered = false
    /**
     * Set in onCreate when the page transition matches the launch config. It defers the React
     * start to frameCallback and makes onCreateContent, onResume and onCreateComponent skip their
     * start-up steps.
     */
    @JvmField var preRenderRequested = false
    @JvmField var lifecycleHelper: ReactLifecycleObserver? = null
    /**
     * Read only by onCreateUI, which then sets FLAG_SECURE on the window so its content is kept
     * out of screenshots and non-secure displays.
     */
    @JvmField var secureWindow = false
    @JvmField var reactComponent: ReactComponent? = null
    @JvmField var reactRootView: ReactRootView? = null
    /**
     * Per-page module and helper maps, created in onCreateContent. The put and get methods
     * dereference them with !!, so they must not be called before onCreateContent; onDestroy calls
     * onDestroy on each value that is Destroyable.
     */
    @JvmField var nativeModules: MutableMap<String, ReactModuleBase>? = null
    @JvmField var reactHelpers: MutableMap<String?, CompatHelperBase?>? = null
    @JvmField var reactFrame: ReactPageView? = null
    /**
     * The five listener tasks are built in onCreateUI and posted on reactFrame by
     * postVisibilityChange, onAppearInStack and onDisappearInStack. onDestroy marks each one
     * cancelled or disposed so tasks still queued at that time carry the flag.
     */
    @JvmField var viewWillAppearTask: ReactViewListener? = null
    @JvmField var viewWillReappearTask: ReactViewListener? = null
    @JvmField var viewDidDisappearTask: ReactViewListener? = null
    @JvmField var appearInStackTask: ReactAppearListener? = null
    @JvmField var disappearInStackTask: ReactAppearListener? = null
    @JvmField var eventBusSubscriber: EventSubscriber? = null
    @JvmField var themeController: ThemeController? = null
    /**
     * Records that startReactApplication raised the runtime's activityCount, so onDestroy lowers
     * it only for pages that did and the count stays balanced when start-up never ran.
     */
    private var activityCounted = false

    override fun isTransparentBackground(): Boolean {
        return false
    }

    override fun putNativeModule(isScoped: Boolean, key: String, module: ReactModuleBase) {
        nativeModules!![key] = module
    }

    override fun getNativeModule(key: String, isScoped: Boolean): ReactModuleBase? {
        // When isScoped is true, lookups return null and putHelper ignores the write. putNativeModule
        // stores regardless of isScoped.
        return if (isScoped) {
            null
        } else nativeModules!![key]
    }

    override fun getHelper(isScoped: Boolean, key: String?): CompatHelperBase? {
        return if (isScoped) {
            null
        } else reactHelpers!![key]
    }

    override fun putHelper(isScoped: Boolean, key: String?, helper: CompatHelperBase?) {
        if (isScoped) {
            return
        }
        reactHelpers!![key] = helper
    }

    override fun getComponentHolder(): ModuleComponent? {
        return reactComponent
    }

    override fun getComponent(): Any? {
        return reactComponent
    }

    override fun getHelper(name: String?): CompatHelperBase? {
        return reactHelpers!![name]
    }

    override fun putHelper(name: String?, @NonNull helper: CompatHelperBase?) {
        reactHelpers!![name] = helper
    }

    @NonNull
    override fun getPageType(): PageType {
        return PageTypeUtils.fromModuleName(moduleName)
    }

    override fun supportReactV2(): Boolean {
        return false
    }

    override fun getReactContext(): ReactCompatRootContext? {
        return ReactCompatRootContext.from(reactInstanceManagerProvider!!.get().currentReactContext)
    }

    /**
     * Decides in order: no module name or a disabled checker gives false; if the injected checker
     * has its own routes it alone decides; otherwise the module name must match one of
     * ROUTABLE_PATTERNS in full, since Regex.matches requires the whole string to match, not a
     * substring.
     */
    override fun isRnPageRoutable(): Boolean {
        if (moduleName == null) {
            return false
        } else if (!RnRouteChecker.isEnabled()) {
            return false
        } else if (pageFilter!!.hasRoutes()) {
            return pageFilter!!.canRoute(moduleName!!)
        } else {
            for (regex in ReactPageRules.ROUTABLE_PATTERNS) {
                if (regex.matches(moduleName!!)) {
                    return true
                }
            }
            return false
        }
    }

    override fun isAnimationEnabled(): Boolean {
        return false
    }

    override fun getModuleName(): String? {
        return moduleName
    }

    override fun getPageTracking(): PageTracking {
        return pageTracking
    }

    /**
     * Builds the page id as bundle/module, using a fixed default prefix when bundleName is null,
     * and appends __shop when the search-result page's push data routes to a shop page. For
     * example bundleName b and moduleName M give b/M, or b/M__shop for a shop result. isShopResult
     * caches the check so the push data is parsed at most once.
     */
    @JvmField
    val pageTracking: PageTracking = object : PageTracking {
        private var isShopResult: Boolean? = null
        override fun getPageInfo(): PageInfo {
            try {
                // The cache is filled only once moduleName is non-empty; while the name is null or
                // empty every call re-checks and nothing is stored. A parse error stores false and
                // is reported, so a bad payload is not parsed again.
                if (!Strings.isNullOrEmpty(moduleName) && isShopResult == null) {
                    isShopResult = false
                    if (TextUtils.equals("@shopee-rn/search-result/SEARCH_RESULT", moduleName)
                        && !Strings.isNullOrEmpty(pushDataJson)
                    ) {
                        val jsonElement: JsonObject =
                            JsonParser.parseString(pushDataJson).asJsonObject
                        if (TextUtils.equals(DreRouter.getPageType(jsonElement), "SHOP")) {
                            isShopResult = true
                        }
                    }
                }
            } catch (throwable: Throwable) {
                isShopResult = false
                TaskErrorReporter.report("ReactActivity#getPageId", throwable, DreErrorType.DEFAULT)
            }
            val shopResult = isShopResult
            val pageId: String = if (shopResult != null && shopResult) {
                if (bundleName == null) "shopee/" + moduleName + "__shop" else bundleName + "/" + moduleName + "__shop"
            } else {
                if (bundleName == null) "shopee/" + moduleName else bundleName + "/" + moduleName
            }
            return PageInfo(pageId, false)
        }
    }

    /**
     * Registers the event bus subscriber and creates the module and helper maps before any React
     * start, so bridge modules can store state on this page. With a deferred launch the start is
     * left to frameCallback, which passes savedBundle instead of this bundle.
     */
    override fun onCreateContent(bundle: Bundle?) {
        logLifecycle("onCreateContent", null)
        val handler = ReactPageEventSubscriber(this)
        eventBusSubscriber = handler
        handler.register()
        nativeModules = HashMap()
        reactHelpers = HashMap()
        if (preRenderRequested) {
            return
        }
        startReactApplication(bundle)
    }

    override fun clearWindowBackground() {
        // Each background is made transparent only when it exists, so views without a background
        // are left untouched.
        if (reactFrame != null && reactFrame!!.background != null) {
            reactFrame!!.setBackgroundColor(Color.TRANSPARENT)
        }
        val decorView = window.decorView
        if (decorView?.background != null) {
            decorView.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * Called from frameCallback, onStop and onDestroy. It acts only for deferred launches and only
     * while the decor view's observer is alive, since a dead ViewTreeObserver throws on use; any
     * error is reported rather than thrown.
     */
    fun removePreDrawListener() {
        try {
            if (preRenderRequested && window.decorView.viewTreeObserver.isAlive) {
                window.decorView.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
            }
        } catch (e: Exception) {
            ApmHelper.errorReporter().report(e)
        }
    }

    // Deferred launch: runs the start-up work one frame after the first pre-draw
    @JvmField
    val frameCallback = Choreographer.FrameCallback {
        // Order matters: the pre-draw listener is removed first so the start runs once; the
        // providers are forced; data prefetch runs before startReactApplication; and
        // attachLifecycleListener must precede notifyHostResumed, which dereferences
        // lifecycleHelper with !!.
        try {
            removePreDrawListener()
            val frame: View? = reactFrame
            // A missing frame or a dead view tree means the page UI is gone, so the start is
            // abandoned and only reported.
            if (frame == null) {
                ApmHelper.errorReporter().report(Exception("ReactActivity action view is null"))
                return@FrameCallback
            }
            if (!frame.viewTreeObserver.isAlive) {
                ApmHelper.errorReporter().report(Exception("ReactActivity action viewtree is not active"))
                return@FrameCallback
            }
            appRuntimeProvider!!.get()
            reactInstanceManagerProvider!!.get()
            reactConfigProvider!!.get()
            reactPushProvider!!.get()
            prefetchPageData(savedBundle)
            startReactApplication(savedBundle)
            if (moduleName != null && moduleName!!.contains("@shopee-rn/web-chatbot-rn")) {
                notifyChatbotOpened(moduleName)
            }
            attachLifecycleListener(savedBundle)
            notifyHostResumed()
        } catch (e: Exception) {
            ApmHelper.errorReporter().report(e)
        }
    }

    @JvmField
    val preDrawListener: ViewTreeObserver.OnPreDrawListener = ChoreographerPreDrawListener(this)

    @JvmField
    val loadCallback: LoadCallback = object : ReactPageLoadCallback(this) {
        override fun onLoadStart() {
            reactFrame!!.setLoading(true)
        }

        override fun onWaitingForConfig() {
            // The timeout is only scheduled when the React config is not yet initialized; an
            // initialized config needs no wait.
            if (!ReactConfigManager.getInstance().initialized) {
                // After 5000 ms ReactLoadTimeoutTask runs, unless the React config has been read.
                reactFrame!!.postDelayed(ReactLoadTimeoutTask(this), 5000L)
            }
        }

        // Starts the React app on reactRootView, or hands the start to MockLCPDelay when it says
        // this page should be delayed. Any throwable goes to SafeMode as a critical platform error
        // with the bundle and names as extras, so a failed start is handled there instead of
        // escaping.
        override fun startApplication(bundle: Bundle?) {
            try {
                val delay = MockLCPDelay
                if (delay.shouldDelay(getPageTracking())) {
                    delay.delay(getPageTracking(), DelayedLaunchCallback(this, bundle))
                } else {
                    ReactPageTracker.trackViewEvent(reactRootView, "onRenderStartReactApplication", "", moduleName)
                    reactRootView!!.startReactApplication(reactInstanceManagerProvider!!.get(), moduleName, bundle)
                }
                // The PDP monitor is attached only while the activity is alive and a root view
                // exists; it is stored per activity so onDestroy can clear and remove it.
                if (!isDestroyed && PdpMonitor.isEnabled(moduleName)) {
                    val rootView: ViewGroup? = reactRootView
                    if (rootView != null) {
                        val monitor = PdpViewMonitor()
                        rootView.setOnHierarchyChangeListener(PdpHierarchyChangeListener(monitor))
                        PdpMonitor.monitors[this@ReactActivity3] = monitor
                    }
                }
            } catch (e: Throwable) {
                SafeMode.handleCritical(
                    e,
                    SafeModeErrorType.RN_CRITICAL_ERROR_PLATFORM,
                    SafeMode.buildExtras(bundle, moduleName, bundleName),
                    SafeModeCrashHandler(e)
                )
            }
        }

        override fun onDownloading(list: List<String>, listenerGroup: PluginDownloader.ListenerGroup?, isFetching: Boolean) {
            // The download listener and processing indicator 6 are set only when isFetching is true.
            if (isFetching) {
                reactFrame!!.cancelHandler = DownloadCancelHandler(listenerGroup)
                reactFrame!!.setProcessingIndicator(6)
            }
        }

        // Returns early when the root view is gone, which happens after onDestroy nulls it. The
        // props are built once before either start path, so the plugin wait and the direct start
        // pass the same bundle.
        override fun onLoaded() {
            if (reactRootView == null) {
                return
            }
            val tracker = ReactPageTracker
            tracker.trackViewEvent(reactRootView, "onRender", "", moduleName)
            val bundle = buildLaunchProps()
            if (ReactPageRules.isDarkBackground(moduleName)) {
                reactFrame!!.setBackgroundColor(Color.BLACK)
                window.navigationBarColor = Color.BLACK
            }
            val optConfig = OptConfig
            val canSkipPluginInit = optConfig.isOn(this@ReactActivity3, optConfig.getPluginInstallKey())
            AppLogger.log("dana", "can rm rn plugin init:$canSkipPluginInit")
            // The app start waits for PluginHost only when pre-install is on, the host is not
            // ready and the opt config does not allow skipping plugin init. onRenderComplete and
            // the load-complete event are posted right away in both cases, not after the delayed
            // start.
            if (PluginConfig.preInstallEnabled.value && !PluginHost.INSTANCE.isReady() && !canSkipPluginInit) {
                tracker.trackActivityEvent(this@ReactActivity3, "install_plugin", "", "")
                reactFrame!!.setLoading(true)
                PluginHost.runWhenReady(PluginInstallCallback(this, bundle))
            } else {
                startApplication(bundle)
            }
            appRuntimeProvider!!.get().onRenderComplete()
            EventBus.post(
                "REACT_BUNDLE_LOAD_COMPLETE",
                EventData(moduleName),
                EventBus.BusType.NETWORK_BUS
            )
        }

        override fun onLoadEnd() {
            reactFrame!!.onLoadFinished()
        }

        override fun onProgress(i: Int) {
            reactFrame!!.setProgress(i)
        }

        // A feature toggle picks between a retry callback and a close callback for the error view.
        // Only a BundleLoadError gets an error page through handleBundleLoadError, but every error
        // is reported to SafeMode.
        override fun onError(throwable: Exception) {
            ReactPageTracker.trackViewEvent(reactRootView, "onUIError", "", moduleName)
            val reactStartErrorCallback: DynamicErrorView.RnBundleCallback
            if (featureToggle!!.isEnabled("7430d68955c0a11221b58bde88e4205d54a84e03c4f1f45470a5d6accaff57dd")) {
                val weakActivity =
                    SoftReference(this)
                reactStartErrorCallback = ReactRetryCallback(this, weakActivity, moduleName)
            } else {
                reactStartErrorCallback = ReactCloseCallback(this)
            }
            if (throwable is BundleLoadError) {
                handleBundleLoadError(
                    this@ReactActivity3,
                    throwable,
                    moduleName!!,
                    reactFrame,
                    reactStartErrorCallback,
                    ErrorPageType.STANDALONE_PAGE
                )
            }
            SafeMode.reportError(throwable, null)
        }
    }

    /** Takes in the extras of the intent that opens the page, by the keys of the app's React page intent (ReactActivity_). */
    private fun injectExtras() {
        // Keys absent from the extras leave the field at its current value; for example
        // processingIndicator stays 0 when the intent does not carry it.
        val extras = intent.extras ?: return
        if (extras.containsKey("moduleName")) moduleName = extras.getString("moduleName")
        if (extras.containsKey("bundleName")) bundleName = extras.getString("bundleName")
        if (extras.containsKey("pushData")) pushDataJson = extras.getString("pushData")
        if (extras.containsKey("propsEvent")) eventProps = extras.getString("propsEvent")
        if (extras.containsKey("processingIndicator")) processingIndicator = extras.getInt("processingIndicator")
    }

    /**
     * Returns a new Bundle on each call with propsEvent and, when known, propsString. propsString
     * is taken from the push data once and then kept, so later calls skip parsing; Gson returns
     * null for a null JSON string, so missing push data just leaves propsString null and the parse
     * is tried again next call.
     */
    open fun buildLaunchProps(): Bundle {
        val bundle = Bundle()
        bundle.putString("propsEvent", eventProps)
        if (propsString == null) {
            val data = WebRegister.GSON.fromJson(pushDataJson, PushData::class.java)
            if (data != null && data.propsString != null) {
                propsString = data.propsString
            }
        }
        if (propsString != null) {
            bundle.putString("propsString", propsString)
            val pageName = moduleName
            val propsData = propsString
            // For the product page, the props are also stored in the tracker's page holder when
            // pdpPropsEnabled is on; onDestroy clears that holder.
            if (pageName == "@shopee-rn/product-page/PRODUCT_PAGE" && ReactPageTracker.pdpPropsEnabled) {
                ReactPageTracker.pageHolder.page = propsData
            }
        }
        return bundle
    }

    fun logLifecycle(event: String, data: String?) {
        // Logging is behind a feature toggle read on each call, and featureToggle is null-checked
        // here, unlike elsewhere, so this can run before injection. When on, the message reads
        // like ReactActivity::onPause: {moduleName: M, bundleName: B}, with extraData added before
        // the closing brace when data is given.
        if (featureToggle != null && featureToggle!!.getBoolean("53f1dd55f9df69a2fd651bbd711522a159c1b2427e6416e3c75e7a7d3e7ab642", false)) {
            val message = java.lang.StringBuilder("ReactActivity::")
                .append(event)
                .append(": {moduleName: ").append(moduleName).append(", bundleName: ")
                .append(bundleName)
            if (data != null) {
                message.append(", extraData: ").append(data)
            }
            message.append("}")
            SpLoggerHelper.log(message.toString())
        }
    }

    /**
     * Posts the listener task on the frame's message queue. The first focus posts viewWillAppear;
     * a later focus posts viewWillReappear unless NavigateModule already handled a pop, and that
     * flag is reset each time so it suppresses one reappear only. Losing focus posts
     * viewDidDisappear. Nothing happens without a frame.
     */
    fun postVisibilityChange(focused: Boolean) {
        if (reactFrame != null) {
            if (focused) {
                if (!visibleRequested) {
                    reactFrame!!.post(viewWillAppearTask)
                    visibleRequested = true
                } else {
                    if (!NavigateModule.HANDLED_POP_EVENT) {
                        reactFrame!!.post(viewWillReappearTask)
                    }
                    NavigateModule.HANDLED_POP_EVENT = false
                }
            } else {
                reactFrame!!.post(viewDidDisappearTask)
            }
        }
    }

    /**
     * Picks the root view in stages: a matching preloaded view from ReactPreloadManager, then a
     * prerendered view when the module is in the prerender list, then a new ReactRootView whose
     * bundle load is requested with loadCallback. Reused views skip loading and instead receive
     * fresh launch props marked as preloaded and shown.
     */
    fun startReactApplication(bundle: Bundle?) {
        reactFrame!!.setReactConfig(reactConfigProvider!!.get())
        reactFrame!!.setReactInstanceManager(ReactInstanceManagerCompat(reactInstanceManagerProvider!!.get()))
        // Counted here and flagged so onDestroy can undo exactly this increment.
        appRuntimeProvider!!.get().activityCount++
        activityCounted = true
        ReactPageTracker.trackActivityEvent(this, "startReactApplication", "", moduleName)
        val finalProps = buildLaunchProps().getString("propsString")
        val pageName = moduleName
        val pendingFutures = ReactPreloadManager.pendingFutures
        // cancel the pending preload tasks when this module is opened
        runCatching {
            // Opening a module listed in cancelTaskModules cancels every pending preload timer and
            // future, not only those for this module, and then empties both lists.
            if (ReactPreloadManager.cancelTaskModules.contains(pageName)) {
                val pendingTimers = ReactPreloadManager.pendingTimers
                try {
                    for (task in pendingTimers) {
                        task.cancel()
                    }
                    for (future in pendingFutures) {
                        future.cancel(true)
                    }
                    pendingTimers.clear()
                    pendingFutures.clear()
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }
        }
        // drop preloaded views of related modules whose props do not match
        runCatching {
            // Two module names are related when either contains the other. For example, with
            // pageName A/PAGE, a cached key for A/PAGE with other props or for A is released,
            // while the key equal to currentKey stays for reuse. This runs only when the module's
            // preload config has deleteNoMatch, and runCatching absorbs any failure, including a
            // null module name.
            val currentKey = PreloadKey(pageName!!, ReactPreloadManager.normalizeProps(pageName, finalProps))
            val config = ReactPreloadManager.preloadConfigs[pageName]
            if (config != null && config.deleteNoMatch) {
                val staleKeys = ArrayList<PreloadKey>()
                for (entry in ReactPreloadManager.preloadedViews.entries) {
                    val key = entry.key
                    if ((key.moduleName.contains(currentKey.moduleName) || currentKey.moduleName.contains(key.moduleName))
                        && entry.key != currentKey
                    ) {
                        staleKeys.add(entry.key)
                    }
                }
                for (key in staleKeys) {
                    ReactPreloadManager.releasePreloadedView(key, null)
                }
            }
        }
        // The view is removed from preloadedViews so no other page can take it, detached from its
        // old parent, made visible and recorded in activeViews. Its MutableContextWrapper is
        // pointed at this activity, and for recyclable modules the previous base context is saved
        // so onDestroy can restore it. If any step throws, the page falls back to a new root view.
        if (ReactPreloadManager.hasPreloadedView(moduleName, finalProps)) {
            val pageName3 = moduleName!!
            val realProps: String = ReactPreloadManager.normalizeProps(pageName3, finalProps)
            val key = PreloadKey(pageName3, realProps)
            var prefetchView: ReactRootView? = ReactPreloadManager.preloadedViews.remove(key)
            if (prefetchView != null) {
                val preloadedView: ReactRootView = prefetchView
                val result = runCatching {
                    val parent = preloadedView.parent as ViewGroup?
                    if (parent != null) {
                        parent.removeView(preloadedView)
                    }
                    preloadedView.visibility = View.VISIBLE
                    val viewContext = preloadedView.context
                    if (viewContext is MutableContextWrapper) {
                        if (ReactPreloadManager.isRecyclable(pageName3)) {
                            ReactPreloadManager.originalContexts[pageName3] = viewContext.baseContext
                        }
                        viewContext.setBaseContext(this)
                    }
                    ReactPreloadManager.activeViews[key] = preloadedView
                }
                if (result.isFailure) {
                    prefetchView = null
                }
            }
            reactRootView = prefetchView
            if (prefetchView != null) {
                prerendered = true
            }
        }
        val prerender = ReactPrerenderManager
        // Each prerendered view is taken at most once: its state and mapping are removed and the
        // mount listener is detached even when the props do not match, so a mismatched view is not
        // put back.
        if (prerender.isEnabled() && prerender.prerenderModules.value.contains(moduleName)) {
            val pageName4 = moduleName
            var view: ReactRootView? = null
            if (prerender.isEnabled()) {
                ReactPrerenderManager.prerenderStates.remove(pageName4)
                MVHelper.removeMountListener(ReactPrerenderManager.mountListener)
                val pair = ReactPrerenderManager.prerenderedViews.remove(pageName4)
                if (pair != null) {
                    val prerenderedView: ReactRootView = pair.second
                    view = prerenderedView
                    val parent = prerenderedView.parent as ViewGroup?
                    if (parent != null) {
                        parent.removeView(prerenderedView)
                    }
                    val prerenderProps = pair.first
                    // the prerendered view is only reused when its props match the launch props
                    val matched: Boolean = if (pageName4 == "@shopee-rn/ads-landing-page/HOME") {
                        // The item fields must match; when checkAdsUserProps is on, the
                        // advertising id, user id and AB props must match too. Gson compares
                        // JsonElements by content, and a field missing on both sides is null on
                        // both and counts as equal. Null launch props or a parse failure give
                        // false.
                        runCatching {
                            if (finalProps != null) {
                                val gson = WebRegister.GSON
                                val prerenderJson = gson.fromJson(prerenderProps, JsonObject::class.java)
                                val launchJson = gson.fromJson(finalProps, JsonObject::class.java)
                                val sameItem = prerenderJson.get("shopId") == launchJson.get("shopId")
                                        && prerenderJson.get("itemId") == launchJson.get("itemId")
                                        && prerenderJson.get("autoUrl") == launchJson.get("autoUrl")
                                        && prerenderJson.get("skipSkeleton") == launchJson.get("skipSkeleton")
                                        && prerenderJson.get("landingPageGroup") == launchJson.get("landingPageGroup")
                                val sameUser = !(ProxyOptConfig.checkAdsUserProps.value
                                        && (prerenderJson.get("appAdvertisingId") != launchJson.get("appAdvertisingId")
                                        || prerenderJson.get("appUserid") != launchJson.get("appUserid")
                                        || prerenderJson.get("appAbProps") != launchJson.get("appAbProps")))
                                sameItem && sameUser
                            } else {
                                false
                            }
                        }.getOrDefault(false)
                    } else if (pageName4 == "@shopee-rn/product-page/PRODUCT_PAGE") {
                        // The product page is reused only when shopid and itemid match by content;
                        // null launch props or a parse failure give false.
                        runCatching {
                            if (finalProps != null) {
                                val gson = WebRegister.GSON
                                val prerenderJson = gson.fromJson(prerenderProps, JsonObject::class.java)
                                val launchJson = gson.fromJson(finalProps, JsonObject::class.java)
                                prerenderJson.get("shopid") == launchJson.get("shopid")
                                        && prerenderJson.get("itemid") == launchJson.get("itemid")
                            } else {
                                false
                            }
                        }.getOrDefault(false)
                    } else {
                        false
                    }
                    if (!matched) {
                        view = null
                    } else {
                        // On success the reuse is tracked and reported to UiProxy; if making the
                        // view visible or rebinding its context throws, the view is discarded and
                        // a new one is created below.
                        val result = runCatching {
                            ReactPageTracker.trackStart(null, "prerender_success", "", pageName4)
                            prerenderedView.visibility = View.VISIBLE
                            val viewContext = prerenderedView.context
                            if (viewContext is MutableContextWrapper) {
                                viewContext.setBaseContext(this)
                            }
                        }
                        if (result.isSuccess) {
                            ReactPageTracker.trackEnd("prerender_success", "", pageName4)
                            UiProxy.onPrerenderResult("prerender_success")
                        } else {
                            view = null
                        }
                    }
                }
            }
            reactRootView = view
            // prerendered is set only if the manager recorded a mount for this view's root tag.
            // When a reused view has already mounted, the frame's loading ends now, since this
            // path never calls loadBundle. The tags and mounted flag are then cleared so the next
            // prerender starts fresh.
            if (view != null && ReactPrerenderManager.mountedTags.containsKey(view.rootViewTag)) {
                prerendered = true
            }
            if (reactRootView != null && ReactPrerenderManager.hasMounted) {
                val frame = reactFrame
                if (frame != null) {
                    frame.onLoadFinished()
                }
            }
            ReactPrerenderManager.mountedTags.clear()
            ReactPrerenderManager.hasMounted = false
        }
        if (reactRootView != null) {
            // The reused view gets new launch props with a preloadConfig JSON of isPreload and
            // isPageShown both true.
            val props = buildLaunchProps()
            val config4 = JsonObject()
            config4.addProperty("isPreload", true)
            config4.addProperty("isPageShown", true)
            props.putString("preloadConfig", config4.toString())
            reactRootView!!.setAppProperties(props)
            ReactPreloadReporter.report(1, moduleName, true)
        } else {
            // create new ReactRootView
            reactRootView = ReactRootView(this)
            // The new view is stored as reactRootView before loadBundle, so the load callbacks
            // start the app on it and onLoaded can tell from a null view that the page is gone.
            reactPushProvider!!.get().loadBundle(loadCallback, false, 3, moduleName)
            val preloadConfig = ReactPreloadManager.preloadConfigs[moduleName]

            if (preloadConfig != null && preloadConfig.isEnable) {
                ReactPreloadReporter.report(2, moduleName, true)
            }
            val preloadPageDataConfig = ReactPreloadManager.pageDataConfigs[moduleName]
            // Page-data preload stats are reported once per config, guarded by isReported, with
            // the code chosen by whether its bundles had already loaded.
            if (preloadPageDataConfig != null && preloadPageDataConfig.isEnable && !preloadPageDataConfig.isReported) {
                if (preloadPageDataConfig.isBundlesLoaded) {
                    ReactPreloadReporter.report(1, moduleName, false)
                } else {
                    ReactPreloadReporter.report(2, moduleName, false)
                }
                preloadPageDataConfig.isReported = true
            }
        }
        reactFrame!!.setContentView(reactRootView)
        WebViewConfig.currentModuleName = moduleName
        // The theme controller is chosen by API level: below Android 11 (R, API 30) the legacy
        // controller, otherwise the V30 one. onPause, onResume and onDestroy forward to it.
        themeController = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            LegacyThemeController(this, reactFrame!!, reactRootView)
        } else {
            ThemeControllerV30(this, reactFrame!!, reactRootView)
        }
        ImagePrefetcher.onPageCreate(this, moduleName)

        Timber.tag("PDP-Preload").d("PageStart:" + javaClass.simpleName + " module:" + moduleName)
    }

    fun attachLifecycleListener(bundle: Bundle?) {
        // The observer is created against the shared instance manager; when the root view was
        // prerendered, the page is already mounted, so the mount handling runs at once with the
        // view's tag.
        if (reactInstanceManagerProvider!!.get() != null) {
            lifecycleHelper = ReactLifecycleObserver(this, ReactInstanceManagerCompat(reactInstanceManagerProvider!!.get()), false)
        }
        if (prerendered) {
            onReactPageDidMount(getReactTag())
        }
    }

    fun prefetchPageData(bundle: Bundle?) {
        // API prefetch starts only when the module qualifies and a React context exists, and uses
        // the same props the page will launch with. The config is then read and the status bar
        // style applied.
        if (ApiPrefetcher.shouldPrefetch(moduleName) && reactInstanceManagerProvider!!.get() != null && getReactContext() != null) {
            val propsString = buildLaunchProps().getString("propsString")
            ApiPrefetcher.prefetch(moduleName, bundleName, propsString, eventProps)
        }
        reactConfigProvider!!.get()
        StatusBarUtils.apply(this, false)
    }

    /**
     * Called with a mounted root's tag, or -1. It ends frame loading and, for skeleton-supported
     * pages with indicator 0, hides a shown skeleton when hideSkeletonOnMount is on. The mount
     * tracking and lifecycle notice run only for this page's tag or -1, so another root's mount
     * only ends loading.
     */
    open fun onReactPageDidMount(reactTag: Int) {
        Timber.tag("PdpPrefetch").d("Invoke With PageDidMount")
        logLifecycle("onReactPageDidMount", "" + reactTag)
        if (reactFrame != null) {
            reactFrame!!.onLoadFinished()
            val skeleton = SkeletonManager
            if (skeleton.isSupported(moduleName) && processingIndicator == 0) {
                if (skeleton.isShowing(reactFrame) && ReactPerfConfig.hideSkeletonOnMount.value) {
                    skeleton.hide(moduleName, reactFrame, false)
                }
            }
        }
        if (reactTag == getReactTag() || reactTag == -1) {
            ReactPageTracker.trackViewEvent(reactRootView, "onReactPageDidMount", "", moduleName)
            if (lifecycleHelper != null) {
                lifecycleHelper!!.onPageMounted(getReactTag())
            }
        }
    }

    open fun notifyChatbotOpened(url: String?) {
        // Emits didOpenCSChatViaPN to JS with the module name as url, behind a toggle and only
        // when a React context exists.
        if (featureToggle!!.getBoolean("26bcac1426d2db9e782c2c2a6e9afd1f98b5293132612748bcb4783355cb7de7", false) && getReactContext() != null) {
            val payload = JsonObject()
            payload.addProperty("url", url)
            getReactContext()!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(
                "didOpenCSChatViaPN",
                payload.toString()
            )
        }
    }

    fun notifyHostResumed() {
        // The React host is resumed and visibility sent only when this activity is the resumed
        // one. Permission binding and the started and resumed callbacks run regardless, and
        // lifecycleHelper is dereferenced with !!, so it must have been created by onCreate or
        // attachLifecycleListener first.
        if (reactInstanceManagerProvider!!.get() != null && activityStack!!.resumedActivity === this) {
            reactInstanceManagerProvider!!.get().onHostResume(this, this)
            postVisibilityChange(true)
        }
        permissionManager!!.bind(this)
        if (lifecycleHelper!!.callbacks != null) {
            lifecycleHelper!!.callbacks!!.onActivityStarted(this)
        }
        if (lifecycleHelper!!.callbacks != null) {
            lifecycleHelper!!.callbacks!!.onActivityResumed(this)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // Runs the dynamic-delivery installer on this activity as soon as the base context is
        // attached, which is before onCreate.
        DynamicDeliveryHolder.component.getInstaller().install(this)
    }

    override fun onCreate(bundle: Bundle?) {
        // The extras and preRenderRequested are settled before super.onCreate, so anything it
        // triggers already sees the module name and the launch mode.
        injectExtras()
        if (ReactPreloadManager.isPreloadEnabled()) {
            ChatRoomPrewarmer.prewarm(this)
        }
        Constants.ENABLE_RENDER_TRACKER = LcpConfig.renderTrackerEnabled.value
        com.facebook.shopee.react.util.Constants.ENABLE_RENDER_TRACKER = LcpConfig.renderTrackerEnabled.value
        PluginHost.attach(this)
        PluginHost.INSTANCE.register(this)
        ReactPageTracker.trackActivityEvent(this, "context:RN63", "", "")
        ReactPageTracker.trackActivityEvent(this, "onCreate", "", moduleName)
        savedBundle = bundle
        val oldPageId: String? = PageManager.getTracker().getPageId()
        // some page transitions defer the React start until the first frame is drawn
        var delayLaunch = false
        if (oldPageId != null && moduleName != null) {
            // The launch config is a JSON array of rules with from and to, read from local task
            // config, else from remote. A rule matches when from equals the current page id or is
            // *, and to is contained in the module name or is *. For example a rule from home to
            // PRODUCT with page id home and module X/PRODUCT_PAGE defers the launch; a malformed
            // config is reported and leaves the launch direct.
            var launchConfig = TaskConfigStore.from(ShopeeApplication.get())
                .getString("anr_opt_rn_page_launch", "")
            if (TextUtils.isEmpty(launchConfig)) {
                launchConfig = TaskConfigStore.from(ShopeeApplication.get())
                    .getRemoteString("anr_opt_rn_page_launch", "")
            }
            if (!TextUtils.isEmpty(launchConfig)) {
                try {
                    val array = JSONArray(launchConfig)
                    for (i in 0 until array.length()) {
                        val from = array.getJSONObject(i).optString("from")
                        val to = array.getJSONObject(i).optString("to")
                        if ((oldPageId == from || "*" == from) && (moduleName!!.contains(to) || "*" == to)) {
                            delayLaunch = true
                            break
                        }
                    }
                } catch (e: Exception) {
                    ApmHelper.errorReporter().report(e)
                }
            }
        }
        this.preRenderRequested = delayLaunch
        super.onCreate(bundle)
        try {
            if (OptConfig.isOn(
                    this,
                    OptConfig.getDeeplinkHookKey()
                )
            ) {
                ShookHooks.install("rn_deeplink")
            }
        } catch (t: Throwable) {
            ApmHelper.errorReporter().report(t)
        }
        StabilityMonitor.monitor(moduleName, window)
        logLifecycle("onCreate", null)
        val activeUser: UserInfo = ShopeeApplication.get().appComponent.userInfo()
        val userId = activeUser.userId
        // Debug mode applies when the debug config is on and either lists no user ids or lists the
        // current user's id, compared as text with ignoreCase false. A configured module contained
        // in the module name then turns on UI manager debugging and the overlay printer; otherwise
        // both are reset. onDestroy resets them again.
        val isDebugUser: Boolean = if (ReactDebugConfig.getConfig().isEnabled()) {
            if (!ReactDebugConfig.getConfig().getUserIds().isEmpty()) {
                ReactDebugConfig.getConfig().getUserIds().any { accountName: String ->
                    userId.toString().equals(accountName, false)
                }
            } else {
                true
            }
        } else {
            false
        }
        if (isDebugUser) {
            val pageName = moduleName
            val targetPage: String? = ReactDebugConfig.getConfig().getModules().firstOrNull { targetPage ->
                pageName!!.contains(targetPage)
            }
            if (targetPage != null) {
                UIManagerModule.DEBUG = true
                PrinterHolder.setPrinter(ReactDebugOverlayPrinter(this))
            } else {
                PrinterHolder.setPrinter(NoopPrinter.INSTANCE)
                UIManagerModule.DEBUG = false
            }
        }
        // With a deferred launch the lifecycle observer is left for frameCallback; otherwise it is
        // created now. The soft-input toggle applies in both cases.
        if (this.preRenderRequested) {
            if (featureToggle!!.getBoolean("1971cfb47a2ad2d71834e49d614617801496490b417e56498b8d52f8faaec7c2", false)) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            }
            if (!this.preRenderRequested) {
                attachLifecycleListener(bundle)
            }
        } else {
            if (reactInstanceManagerProvider!!.get() != null) {
                lifecycleHelper = ReactLifecycleObserver(this, ReactInstanceManagerCompat(reactInstanceManagerProvider!!.get()), false)
            }
            if (featureToggle!!.getBoolean("1971cfb47a2ad2d71834e49d614617801496490b417e56498b8d52f8faaec7c2", false)) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            }
            if (prerendered) {
                onReactPageDidMount(getReactTag())
            }
        }
    }

    override fun onCreateUI(bundle: Bundle?) {
        logLifecycle("onCreateUI", null)
        // With no module name the activity finishes at once without a transition, the name becomes
        // empty so later reads find a non-null value, and the problem is reported.
        if (moduleName == null) {
            super.finish()
            moduleName = ""
            overridePendingTransition(0, 0)
            ApmHelper.errorReporter().report(NullPointerException("ReactActivity.moduleName is null"))
        } else if (preRenderRequested) {
            ReactPageTracker.trackActivityEvent(this, "onCreateUI", "", moduleName)
            if (secureWindow) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            }
            ThemeManager.getInstance().apply(this)
            reactFrame = ReactPageView(
                this,
                ReactInstanceManagerCompat(reactInstanceManagerProvider!!.get()),
                reactConfigProvider!!.get()
            )
            if ("@shopee-rn/search/PRE_SEARCH" == moduleName) {
                processingIndicator = 5
            }
            if (ReactPageRules.isDarkBackground(moduleName)) {
                reactFrame!!.setBackgroundColor(Color.BLACK)
            }
            if (ReactPageRules.isDarkNavigationBar(moduleName)) {
                window.navigationBarColor = Color.BLACK
            }

            if (ShopeeApplication.get().appComponent.featureToggles()
                    .isEnabled("3c97759c49cdb9664465e4c35dcfdacec8a7263f92b853d33e06ebd353ed4450") &&
                ("@shopee-rn/platform/TRANSFER_PAGE" == moduleName || "TRANSFER_PAGE" == moduleName)
            ) {
                processingIndicator = 7
            }
            reactFrame!!.setProcessingIndicator(processingIndicator)
            if (this.preRenderRequested) {
                window.decorView.viewTreeObserver.addOnPreDrawListener(preDrawListener)
            }
            viewWillAppearTask = ReactViewListener(this, "viewWillAppear")
            viewWillReappearTask = ReactViewListener(this, "viewWillReappear")
            viewDidDisappearTask = ReactViewListener(this, "viewDidDisappear")
            appearInStackTask = ReactAppearListener(this, true)
            disappearInStackTask = ReactAppearListener(this, false)
            super.setContentView(reactFrame)
            // Skipped for indicator 11.
            if (SkeletonManager.isSupported(moduleName) && processingIndicator != 11) {
                SkeletonManager.show(moduleName, reactFrame, pushDataJson, this)
            }
            autoTracker = AutoTracker(moduleName, pushDataJson)
            ReactPageRules.onPageCreated(moduleName)
            if (!this.preRenderRequested) {
                prefetchPageData(bundle)
            }
            onCreateContent(bundle)
            if (!this.preRenderRequested) {
                if (moduleName != null && moduleName!!.contains("@shopee-rn/web-chatbot-rn")) {
                    notifyChatbotOpened(moduleName)
                }
            }
        } else {
            ReactPageTracker.trackActivityEvent(this, "onCreateUI", "", moduleName)
            // The direct path prefetches data first, then builds and configures the frame, and
            // onCreateContent starts the React app right away.
            if (ApiPrefetcher.shouldPrefetch(moduleName) && reactInstanceManagerProvider!!.get() != null && getReactContext() != null) {
                val propsString = buildLaunchProps().getString("propsString")
                ApiPrefetcher.prefetch(moduleName, bundleName, propsString, eventProps)
            }
            if (secureWindow) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            }
            ThemeManager.getInstance().apply(this)

            reactConfigProvider!!.get()
            StatusBarUtils.apply(this, false)

            reactFrame = ReactPageView(
                this,
                ReactInstanceManagerCompat(reactInstanceManagerProvider!!.get()),
                reactConfigProvider!!.get()
            )

            if ("@shopee-rn/search/PRE_SEARCH" == moduleName) {
                processingIndicator = 5
            }
            if (ReactPageRules.isDarkBackground(moduleName)) {
                reactFrame!!.setBackgroundColor(Color.BLACK)
            }
            if (ReactPageRules.isDarkNavigationBar(moduleName)) {
                window.navigationBarColor = Color.BLACK
            }
            if (ShopeeApplication.get().appComponent.featureToggles()
                    .isEnabled("3c97759c49cdb9664465e4c35dcfdacec8a7263f92b853d33e06ebd353ed4450") &&
                ("@shopee-rn/platform/TRANSFER_PAGE" == moduleName || "TRANSFER_PAGE" == moduleName)
            ) {
                processingIndicator = 7
            }
            // Indicator 11 shows the skeleton before the frame's indicator and React setup; a
            // failure here is ignored, and the generic skeleton call below is skipped so it is not
            // shown twice.
            if (processingIndicator == 11) {
                try {
                    SkeletonManager.show(moduleName, reactFrame, pushDataJson, this)
                } catch (t: Throwable) {
                }
            }
            reactFrame!!.setProcessingIndicator(processingIndicator)
            reactFrame!!.setReactConfig(
                reactConfigProvider!!.get()
            )
            reactFrame!!.setReactInstanceManager(ReactInstanceManagerCompat(reactInstanceManagerProvider!!.get()))

            viewWillAppearTask = ReactViewListener(this, "viewWillAppear")
            viewWillReappearTask = ReactViewListener(this, "viewWillReappear")
            viewDidDisappearTask = ReactViewListener(this, "viewDidDisappear")
            appearInStackTask = ReactAppearListener(this, true)
            disappearInStackTask = ReactAppearListener(this, false)
            super.setContentView(reactFrame)
            if (SkeletonManager.isSupported(moduleName) && processingIndicator != 11) {
                SkeletonManager.show(moduleName, reactFrame, pushDataJson, this)
            }
            onCreateContent(bundle)
            autoTracker = AutoTracker(moduleName, pushDataJson)
            if (moduleName != null && moduleName!!.contains("@shopee-rn/web-chatbot-rn")) {
                notifyChatbotOpened(moduleName)
            }
            ReactPageRules.onPageCreated(moduleName)
        }
    }

    override fun getScreenName(): String {
        // The module name is appended to the base screen name, so each page gets its own name.
        return super.getScreenName() + moduleName
    }

    override fun onAppearInStack() {
        logLifecycle("onAppearInStack", null)
        if (reactFrame != null) {
            reactFrame!!.post(appearInStackTask)
        }
    }

    override fun onDisappearInStack() {
        logLifecycle("onDisappearInStack", null)
        if (reactFrame != null) {
            reactFrame!!.post(disappearInStackTask)
        }
    }

    override fun getViewRef(): View? {
        return reactFrame
    }

    override fun getReactTag(): Int {
        // Returns 0 without a root view, which is neither a real tag nor the -1 that
        // onReactPageDidMount accepts.
        return if (reactRootView != null) reactRootView!!.rootViewTag else 0
    }

    override fun onDestroy() {
        // Before super.onDestroy, the PDP monitor, activity count, event subscriber and listener
        // flags are undone; module cleanup follows super, then the root view is recycled or
        // unmounted.
        if (PdpMonitor.isEnabled(moduleName)) {
            val monitors = PdpMonitor.monitors
            val monitor = monitors[this]
            if (monitor != null) {
                monitor.records.clear()
                monitor.listener = null
                monitors.remove(this)
            }
        }
        logLifecycle("onDestroy", null)
        if (activityCounted) {
            appRuntimeProvider!!.get().activityCount--
        }
        if (eventBusSubscriber != null) {
            (eventBusSubscriber as ReactPageEventSubscriber).unregister()
        }
        if (appearInStackTask != null) {
            appearInStackTask!!.disposed = true
        }
        if (disappearInStackTask != null) {
            disappearInStackTask!!.disposed = true
        }
        if (viewWillAppearTask != null) {
            viewWillAppearTask!!.cancelled = true
        }
        if (viewDidDisappearTask != null) {
            viewDidDisappearTask!!.cancelled = true
        }
        if (viewWillReappearTask != null) {
            viewWillReappearTask!!.cancelled = true
        }
        if (appearInStackTask != null) {
            appearInStackTask!!.disposed = true
        }
        removePreDrawListener()
        super.onDestroy()
        if (nativeModules != null) {
            for (module in nativeModules!!.values) {
                if (module is Destroyable) {
                    module.onDestroy()
                }
            }
        }
        if (reactHelpers != null) {
            for (module in reactHelpers!!.values) {
                if (module is Destroyable) {
                    module.onDestroy()
                }
            }
        }
        if (reactRootView != null) {
            // A prerendered view of a recyclable module goes back into preloadedViews under the
            // key built from the same launch props, with its wrapper's base context restored so it
            // stops pointing at this activity. The outcome is reported as a recycle success or a
            // failure with the error message. Other views are unmounted and dropped from
            // activeViews.
            if (prerendered && ReactPreloadManager.isRecyclable(moduleName)) {
                // hand the root view back to the preload cache
                val pageName = moduleName!!
                val rootView: ReactRootView = reactRootView!!
                val props = buildLaunchProps().getString("propsString")
                val realProps: String = ReactPreloadManager.normalizeProps(pageName, props)
                val key = PreloadKey(pageName, realProps)
                val result = runCatching {
                    val parent = rootView.parent as ViewGroup?
                    if (parent != null) {
                        parent.removeView(rootView)
                    }
                    val originBaseContext = ReactPreloadManager.originalContexts[pageName]
                    val viewContext = rootView.context
                    if (originBaseContext != null && viewContext is MutableContextWrapper) {
                        viewContext.setBaseContext(originBaseContext)
                    }
                    ReactPreloadManager.preloadedViews[key] = rootView
                    ReactPreloadManager.activeViews.remove(key)
                }
                if (result.isSuccess) {
                    ReactPreloadReporter.reportRecycle(1, key.moduleName, null)
                }
                val error = result.exceptionOrNull()
                if (error != null) {
                    ReactPreloadReporter.reportRecycle(2, key.moduleName, error.message)
                }
            } else {
                reactRootView!!.unmountReactApplication()
                ReactPreloadManager.activeViews.values.remove(reactRootView!!)
            }
            reactRootView = null
        }

        // clear prefetch page
        try {
            val list =
                ReactPreloadManager.activityModules[this@ReactActivity3.hashCode()]
            if (list != null) {
                for (moduleName in list) {
                    ReactPreloadManager.releasePreloadedView(PreloadKey(moduleName, ""), null)
                }
            }
        } catch (e: Exception) { }

        if (reactInstanceManagerProvider!!.get() != null) {
            // The shared instance manager is told this host is gone after the root view is
            // handled.
            reactInstanceManagerProvider!!.get().onHostDestroy(this)
        }
        if (inAppUpdateManager != null) {
            inAppUpdateManager!!.release()
        }
        if (inAppUpdateAddon != null) {
            inAppUpdateAddon!!.scope.value.cancel()
        }
        if (themeController != null) {
            themeController!!.onDestroy()
        }

        ImagePreloader.release(this)
        ImagePrefetcher.onPageDestroy(this, moduleName)
        Timber.tag("PDP-Preload").d("onPageDestroy:" + javaClass.simpleName + " module:" + moduleName)
        RnPerfTracker.onPageDestroyed(moduleName)
        ReactMonitor.onActivityDestroyed(this)
        // Clears the props that buildLaunchProps stored for the product page.
        ReactPageTracker.pageHolder.page = null
        if (SkeletonManager.isSupported(moduleName)) {
            SkeletonManager.hide(moduleName, reactFrame, false)
        }

        // Resets the debug printer and flag that onCreate may have turned on, since both are
        // global.
        PrinterHolder.setPrinter(NoopPrinter.INSTANCE)
        UIManagerModule.DEBUG = false
    }

    override fun finish() {
        logLifecycle("finish", null)
        super.finish()
        ActivityFinishHelper.onFinish(activityStackId, this)
    }

    override fun invokeDefaultOnBackPressed() {
        logLifecycle("invokeDefaultOnBackPressed", null)
        super.onBackPressed()
    }

    override fun onBackPressed() {
        // While the frame shows processing, back is swallowed and only reported to UiProxy.
        // Otherwise back goes to the instance manager when there is one, else to the platform
        // default through invokeDefaultOnBackPressed.
        if (reactFrame == null || !reactFrame!!.isProcessing()) {
            logLifecycle("onBackPressed", null)
            if (StackState.OTHER === StackState.TEMP_RECREATE) {
                invokeDefaultOnBackPressed()
                return
            }
            if (reactInstanceManagerProvider!!.get() != null) {
                reactInstanceManagerProvider!!.get().onBackPressed()
                UiProxy.onReactBackPressed()
            } else {
                invokeDefaultOnBackPressed()
            }
        } else {
            UiProxy.onBackWhileProcessing()
        }
    }

    override fun onPause() {
        logLifecycle("onPause", null)
        super.onPause()
        // React is told of the pause and disappearance only if this is the resumed activity, so a
        // page that never became resumed sends no disappear event; visibility is posted before
        // onHostPause.
        if (reactInstanceManagerProvider!!.get() != null && activityStack!!.resumedActivity === this) {
            postVisibilityChange(false)
            reactInstanceManagerProvider!!.get().onHostPause(this@ReactActivity3)
        }
        activityStack!!.onActivityPaused(this)
        if (themeController != null) {
            themeController!!.onPause()
        }
        if (DeepLinkViewPoolLoader.isPageEligible(moduleName ?: "")) {
            ReactViewPool.getInstance().pause()
        }
        if (DeepLinkViewPoolLoader.isEnabled() && savedBundle != null) {
            ReactViewPool.getInstance().pause()
        }
    }

    override fun onResume() {
        PageManager.getTracker().refresh()
        PageManager.getTracker().getPageId()
        logLifecycle("onResume", null)
        super.onResume()
        ApmHelper.getPageModule().getCurrentPage().pageId
        activityStack!!.onActivityResumed(this)
        // Deferred launches return after recording the resume, since frameCallback calls
        // notifyHostResumed itself once the React start is done.
        if (preRenderRequested) {
            return
        }
        notifyHostResumed()
        if (themeController != null) {
            themeController!!.onResume()
        }
        if (DeepLinkViewPoolLoader.isPageEligible(moduleName ?: "")) {
            ReactViewPool.getInstance().resume()
        }
        if (DeepLinkViewPoolLoader.isEnabled() && savedBundle != null) {
            ReactViewPool.getInstance().resume()
        }
    }

    override fun onTrimMemory(level: Int) {
        logLifecycle("onTrimMemory", "$level")
        super.onTrimMemory(level)
    }

    override fun onKeyUp(keyCode: Int, msg: KeyEvent): Boolean {
        logLifecycle("onKeyUp", null)
        // The menu key opens the React dev options dialog and is consumed; other keys go to the
        // platform.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManagerProvider!!.get() != null) {
            reactInstanceManagerProvider!!.get().showDevOptionsDialog()
            return true
        }
        return super.onKeyUp(keyCode, msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        logLifecycle("onActivityResult", null)
        super.onActivityResult(requestCode, resultCode, data)
        reactConfigProvider!!.get()
        // Results are forwarded to the instance manager so JS modules waiting on the request can
        // receive them.
        if (reactInstanceManagerProvider!!.get() != null) {
            reactInstanceManagerProvider!!.get().onActivityResult(this, requestCode, resultCode, data)
        }
    }

    override fun onSaveInstanceState(@NonNull outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Crash state is added to the saved state after the base class writes its own.
        CrashStateSaver.save(outState)
    }

    override fun onRestoreInstanceState(@NonNull savedInstanceState: Bundle) {
        logLifecycle("onRestoreInstanceState", null)
        // A failed restore is reported instead of crashing the activity.
        try {
            super.onRestoreInstanceState(savedInstanceState)
        } catch (t: Throwable) {
            ApmHelper.errorReporter().report(t)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        logLifecycle("onRestoreInstanceStateWithPersistentState", null)
        try {
            super.onRestoreInstanceState(savedInstanceState, persistentState)
        } catch (t: Throwable) {
            ApmHelper.errorReporter().report(t)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, @NonNull permissions: Array<String>, @NonNull grantResults: IntArray) {
        logLifecycle("onRequestPermissionsResult", null)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result goes to the base class and then to the permission manager, which completes
        // requests made through requestPermissions.
        permissionManager!!.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun requestPermissions(@NonNull request: PermissionRequest, @NonNull callback: PermissionManager.Callback) {
        logLifecycle("requestPermissions", null)
        permissionManager!!.requestPermissions(this, request, callback)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        // A module name containing TRANSFER notifies UiProxy before each launch for result.
        if (moduleName != null && moduleName!!.contains("TRANSFER")) {
            UiProxy.onTransferStart()
        }
        super.startActivityForResult(intent, requestCode, options)
    }

    override fun onNewIntent(intent: Intent) {
        // NFC tech intents also start the first registered plugin named nfc; lookup errors are
        // ignored. Every intent then goes to the instance manager, or to the platform only when
        // none exists.
        if (NfcAdapter.ACTION_TECH_DISCOVERED == intent.action) {
            // The intent becomes the screen's, whose card the NFC modules talk to.
            setIntent(intent)
            try {
                val plugins = PluginRegistry.PLUGINS
                var i = 0
                while (i < plugins.size) {
                    if (plugins[i].name == "nfc") {
                        PluginHost.startPlugin(plugins[i], null, 2, null)
                        break
                    }
                    i++
                }
            } catch (e: Exception) {
            }
        }
        if (reactInstanceManagerProvider != null && reactInstanceManagerProvider!!.get() != null) {
            reactInstanceManagerProvider!!.get().onNewIntent(intent)
        } else {
            super.onNewIntent(intent)
        }
    }

    override fun onStop() {
        super.onStop()
        removePreDrawListener()
    }

    override fun onCreateComponent(@NonNull component: AppUserComponent) {
        logLifecycle("onCreateComponent", null)
        ReactPageTracker.trackActivityEvent(this, "onCreateComponent", "", moduleName)
        // For the buyer order list, props merged with the user component replace propsString;
        // because buildLaunchProps keeps a non-null propsString, every later launch bundle uses
        // the merged props.
        if ("@shopee-rn/order-processing/ORDER_LIST_BUYER" == moduleName) {
            val newProps = OrderListPropsMerger.INSTANCE.merge(
                component,
                buildLaunchProps().getString("propsString"),
                moduleName
            )
            if (newProps != null) {
                propsString = newProps
            }
        }
        // The component is built and injects this activity's fields; deferred launches stop after
        // injection and frameCallback forces the providers later.
        val builtComponent = ReactComponentImpl(ActivityModule(this), ReactManager.getInstance().appComponent, null)
        reactComponent = builtComponent
        builtComponent.inject(this)
        if (preRenderRequested) {
            return
        }
        appRuntimeProvider!!.get()
        reactInstanceManagerProvider!!.get()
        reactConfigProvider!!.get()
        reactPushProvider!!.get()
    }

    override fun getAutoTrackerHandle(): TagProvider? {
        return autoTracker
    }

    override fun getContext(): Activity {
        return this
    }
}
