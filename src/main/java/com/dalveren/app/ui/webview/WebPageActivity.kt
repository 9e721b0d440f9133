/*
 * Hosts web content in a single activity: one web page view, or a tabbed container when tab JSON
 * is supplied, held in activePage. onCreate may preload APIs and pages and can build a page view
 * early on a worker-dispatched task. onCreateContent then picks a page: a view cached in the
 * shared cachedPages map, the early-built view, or a new one. A cached view can move between
 * activities: the new owner calls stashPageView on the old one, which records the view's parent,
 * index and scroll in a PlvSnapshot, and onResume uses that snapshot to put the view back.
 * Results, back presses, permissions and new intents are routed to the active page and to the web
 * bridge modules.
 */
package com.dalveren.app.ui.webview

import android.app.Activity
import android.content.Intent
import android.content.MutableContextWrapper
import android.content.pm.PackageManager
import android.net.Uri
import android.nfc.Tag
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.ixtefen.android.appkit.eventbus.MessageEventData
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dalveren.addon.filepicker.FilePickerHolder
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.activity.stack.ActivityStack
import com.dalveren.app.activity.stack.model.PageType
import com.dalveren.app.apm.ApmReporter
import com.dalveren.app.apm.thread.ThreadHookSwitch
import com.dalveren.app.apm.thread.ThreadPoolRegistry
import com.dalveren.app.apm.webview.WebViewLoadTracker
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.lifecycle.listeners.WebViewUsageCollector
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.asm.anr.threadpool.AnrExecutorProxy
import com.dalveren.app.asm.anr.threadpool.AnrTaskHelper
import com.dalveren.app.asm.fix.threadpool.global.GlobalThreadPool
import com.dalveren.app.asm.fix.webviewcollect.WebViewCollectSwitch
import com.dalveren.app.data.viewmodel.WebPageModel
import com.dalveren.app.manager.AppStateManager
import com.dalveren.app.plugin.PluginFlags
import com.dalveren.app.plugin.PluginHost
import com.dalveren.app.pushnotification.ChatbotNotificationHelper
import com.dalveren.app.tracking.autotrack.AutoTracker
import com.dalveren.app.tracking.pushnotification.PushNotificationTracker
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.ui.actionbar.ActionBarView.ActionBarBuilder
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.ui.common.TabContainerView
import com.dalveren.app.ui.common.TabbedWebContainer
import com.dalveren.app.ui.common.WebContainer
import com.dalveren.app.ui.dialog.DialogUtils
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.ui.home.handler.LifecycleHandler
import com.dalveren.app.ui.permissions.PermissionHelper
import com.dalveren.app.ui.proxy.DeepLinkTrackerProxy
import com.dalveren.app.util.ActivityNavigationUtil
import com.dalveren.app.util.ActivityResultHandler
import com.dalveren.app.util.ComponentHost
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.TrafficVerifier
import com.dalveren.app.util.activity.VisibilityTracker
import com.dalveren.app.util.theme.ThemeUtil
import com.dalveren.app.web.WebRegister
import com.dalveren.app.web.bridge.WebBridge
import com.dalveren.app.web.protocol.NavbarMessage
import com.dalveren.app.web.protocol.SearchConfig
import com.dalveren.app.web.protocol.ShowPopUpMessage
import com.dalveren.autotracker.interfaces.TagProvider
import com.dalveren.luban.common.utils.page.LaunchSourceRecorder
import com.dalveren.luban.common.utils.page.PageInfo
import com.dalveren.luban.common.utils.page.PageSourceTracker
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.threadpool.ThreadManager
import com.dalveren.threadpool.ThreadType
import com.dalveren.tw.R
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

open class WebPageActivity : BaseActivity(), ComponentHost, ActivityResultHandler {
    /**
     * Raw navbar JSON, used both to build the search config and to configure the action bar in
     * setupNavbar.
     */
    @JvmField
    var navbarJson: String? = null

    /**
     * When true, onPause swaps in a slide-out-to-bottom exit animation if the activity is
     * finishing.
     */
    @JvmField
    var slideDownOnFinish = false

    @JvmField
    var fromNotification = false

    @JvmField
    var fromDeeplink = false

    /**
     * Set in onCreate from the keep_tabbar=1 query parameter of url. It shrinks the window and
     * changes back and finish handling.
     */
    @JvmField
    var keepTabBar = false

    /**
     * Current page URL. It is replaced by onRestoreInstanceState and by onNewIntent when a chatbot
     * URL is loaded into the existing WebView.
     */
    @JvmField
    var url: String? = null

    @JvmField
    var pageId: String? = null

    /**
     * JSON object with "tabs" and "tabsConfig" members; when non-empty, onCreateContent builds a
     * TabContainerView instead of a single page.
     */
    @JvmField
    var tabsJson: String? = null

    @JvmField
    var tabsConfigJson: String? = null

    @JvmField
    var preloadJson: String? = null

    /**
     * Script handed to the page in onCreateContent and then cleared, so it is passed at most once.
     */
    @JvmField
    var lastPageJs: String? = null

    /**
     * Key into cachedPages; a non-empty key lets onCreateContent reuse a page view from another
     * activity when the feature toggle allows.
     */
    @JvmField
    var cacheKey: String? = null

    /**
     * Reports the current url as the page name, or getDefaultPageName() while url is null.
     */
    @JvmField
    val pageTracking: PageTracking = object : PageTracking {
        override fun getPageInfo(): PageInfo {
            val url = url ?: getDefaultPageName()
            return PageInfo(url, false)
        }
    }

    @JvmField
    var dimOverlay: View? = null

    /**
     * Compared with 109 in getPageUrl, where that value makes a tabbed container report its active
     * tab's URL.
     */
    @JvmField
    var tabType = 0

    /**
     * Parsed into popUp in onCreateContent; a non-null popUp makes onBackPressed show a
     * confirmation dialog instead of navigating back.
     */
    @JvmField
    var popUpJson: String? = null

    /**
     * Forwarded to the web bridge as the standard NFC tag extra in onCreateContent, but only when
     * plugins are disabled.
     */
    @JvmField
    var nfcTag: Tag? = null

    /**
     * The page or tab container all callbacks are routed to; null means setup failed or has not
     * run.
     */
    @JvmField
    var activePage: WebContainer? = null

    @JvmField
    var component: WebComponent? = null

    /**
     * Page view built early in onCreate when pre-creation is on; onCreateContent uses it once and
     * then clears it.
     */
    @JvmField
    var webPageView: WebPageView? = null

    var popUp: ShowPopUpMessage.PopUp? = null
    lateinit var eventBus: EventBus
    var autoTracker: AutoTracker? = null

    lateinit var webBridge: WebBridge

    lateinit var trackingService: BiTrackerV3

    lateinit var filePicker: FilePickerHolder

    lateinit var trafficVerifier: TrafficVerifier
    val lifecycleHandler = LifecycleHandler()

    val visibilityTracker = VisibilityTracker()

    @Volatile
    @JvmField
    var webViewPreCreated = false

    val preloadManager = PreloadManager()
    /**
     * Where a stashed page view sat and how far it was scrolled, filled by stashPageView and read
     * in onResume.
     */
    var plvSnapshot: PlvSnapshot? = null
    /**
     * True after another activity took this activity's page view. It survives recreation through
     * onSaveInstanceState so onResume can reattach the view.
     */
    var restorePlvOnResume = false

    var plvPending = false

    /**
     * Shared across all instances so a page view created by one activity can be picked up by
     * another.
     */
    companion object {
        @JvmField
        val cachedPages = ConcurrentHashMap<String, CachedPage>()
    }

    /**
     * Gson returns null for a null navbarJson, so the empty SearchConfig is returned then;
     * malformed JSON falls back to the search config of an empty NavbarMessage.
     */
    fun buildSearchConfig(): SearchConfig? {
        val config = SearchConfig()
        val navbar: NavbarMessage? = try {
            WebRegister.GSON.fromJson(navbarJson, NavbarMessage::class.java)
        } catch (_: Exception) {
            NavbarMessage()
        }
        return if (navbar != null) {
            navbar.getSearchConfig()
        } else {
            config
        }
    }

    /**
     * Chooses the content in priority order: a reusable cached view, then the pre-built
     * webPageView, then a freshly inflated page, or a tab container when tabsJson is set. Any
     * exception is reported and shown as an error dialog, not thrown.
     */
    override fun onCreateContent(savedInstanceState: Bundle?) {
        try {
            val searchConfig = buildSearchConfig()
            // Records this URL in the WebView pool before any page view is built.
            WebViewPool.currentUrl = url
            if (TextUtils.isEmpty(tabsJson)) {
                var loadedPage: WebPageView? = null
                if (!TextUtils.isEmpty(cacheKey) &&
                    ShopeeApplication.get().component.featureToggles()
                        .isEnabled("5f96962edcec148825847c2b22aac2f72c97ccf7f035aebe6a3955d1c6ab6db1", false)
                ) {
                    // Reuse a page view cached by another activity if it is still usable.
                    val key = cacheKey!!
                    // An entry is dropped from the map unless it has a key, a page, and a page
                    // still marked reusable, so stale entries are cleared on first lookup.
                    var cached = cachedPages[key]
                    val cachedView = cached?.page
                    if (cached == null || cached.key == null || cachedView == null || !cachedView.reusable) {
                        cachedPages.remove(key)
                        cached = null
                    }
                    if (cached != null && cachedView != null) {
                        loadedPage = cachedView
                        // If the view still belongs to another WebPageActivity, that activity
                        // stashes it, which takes it out of its parent and saves a snapshot so the
                        // owner can restore it on resume.
                        val activity = cachedView.getActivity()
                        if (activity is WebPageActivity) {
                            activity.stashPageView()
                        }
                        activePage = cachedView
                        cachedView.setLastPageJs(lastPageJs)
                        lastPageJs = null
                        plvPending = true
                        // Kept invisible while being moved, then attached to this activity with
                        // scroll offset 0.
                        cachedView.setVisibility(View.INVISIBLE)
                        cachedView.attachTo(this, url, 0)
                        attachPage(cachedView)
                    }
                }

                if (loadedPage == null) {
                    // A view pre-built in onCreate already has its model bound there, so only a
                    // new view is inflated here.
                    val page = webPageView ?: WebPageView_(
                        this,
                        pageId,
                        preloadJson,
                        searchConfig
                    ).apply {
                        onFinishInflate()
                    }
                    // With plugins enabled no model is bound here; the page is attached and
                    // initialisation is deferred to PluginHost.runWhenReady.
                    if (PluginFlags.isEnabled()) {
                        // Returns from onCreateContent without attaching a page when the activity
                        // is already finishing.
                        if (isFinishing) return
                        page.setLastPageJs(lastPageJs)
                        lastPageJs = null
                        activePage = page
                        attachPage(page)
                        WebCacheHelper.prepare(null)
                        PluginHost.runWhenReady(PluginInitTask(this))
                    } else {
                        page.bindModel(WebPageModel(url))
                        page.setLastPageJs(lastPageJs)
                        lastPageJs = null
                        activePage = page
                        attachPage(page)
                    }
                }
            } else {
                // tabs and tabsConfig come from tabsJson while tabsConfigJson is parsed
                // separately; a null or malformed string throws and ends in the error dialog.
                val root = JsonParser.parseString(tabsJson).asJsonObject
                val tabs = root.get("tabs")
                val tabsConfig = root.get("tabsConfig")
                val tabsConfigElement = JsonParser.parseString(tabsConfigJson)
                val tabContainer = TabContainerView(
                    this,
                    tabs,
                    tabsConfig,
                    tabsConfigElement,
                    searchConfig,
                    tabType,
                    true
                )
                tabContainer.onFinishInflate()
                activePage = tabContainer
                attachPage(tabContainer)
            }
            if (!TextUtils.isEmpty(popUpJson)) {
                popUp = WebRegister.GSON.fromJson(popUpJson, ShowPopUpMessage.PopUp::class.java)
            }
            // The tag is wrapped in an empty Intent so the bridge receives it through the same
            // onNewIntent path as a real NFC intent.
            if (!PluginFlags.isEnabled() && nfcTag != null) {
                val data = Intent()
                data.putExtra("android.nfc.extra.TAG", nfcTag)
                webBridge.onNewIntent(data)
            }
        } catch (ex: Exception) {
            ApmReporter.getInstance().reportException(ex)
            DialogUtils.showDialog(
                this,
                0,
                R.string.sp_label_webview_error,
                0,
                R.string.sp_label_ok,
                FinishOnClickListener(this)
            )
        }
        // Runs even after a failure, so the pre-built view is never reused by a later call.
        webPageView = null
        // Push-open tracking is limited to URLs matching the chatbot pattern.
        if (url != null && Regex("https://chatbot.*example.*").matches(url!!)) {
            trackPushIntent(intent)
        }
        autoTracker = AutoTracker(url)
    }

    /**
     * When the URL has nav_bar_transparent=1, the navbar JSON gets an isTransparent member; for
     * example {"title":"a"} becomes {"title":"a","isTransparent":1}. A null or invalid navbarJson
     * throws and lands in the fallback.
     */
    override fun setupNavbar(builder: ActionBarBuilder) {
        if (WebFlags.disableTransparentNavbar) {
            applyFallbackNavbar(builder)
            return
        }
        try {
            val nav = Uri.parse(url).getQueryParameter("nav_bar_transparent")
            // Only the exact value "1" turns transparency on; "true" or "0" use the fallback
            // navbar.
            if (!TextUtils.isEmpty(nav) && nav == "1") {
                try {
                    val navbarJsonObj = JSONObject(navbarJson)
                    navbarJsonObj.put("isTransparent", 1)
                    val modified = navbarJsonObj.toString()
                    builder.setMode(1)
                    builder.flags = 0
                    builder.setNavbar(modified, url)
                } catch (ex: Exception) {
                    ApmReporter.getInstance().reportException(ex)
                    applyFallbackNavbar(builder)
                }
            } else {
                applyFallbackNavbar(builder)
            }
        } catch (ex: Exception) {
            ApmReporter.getInstance().reportException(ex)
            applyFallbackNavbar(builder)
        }
    }

    /**
     * Applies navbarJson unchanged in mode 1 with no flags. It is used whenever the transparent
     * variant is disabled, not requested or fails.
     */
    fun applyFallbackNavbar(builder: ActionBarBuilder) {
        builder.setMode(1)
        builder.flags = 0
        builder.setNavbar(navbarJson, url)
    }

    override fun onNavbarReady() {}

    override fun isNavbarHidden(): Boolean = false

    /**
     * Request codes 100 and 9281 carry results from a child page. Afterwards every result also
     * goes to the lifecycle handler, bridge, file picker and, for SDK results, the SDK listener.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 || requestCode == 9281) {
            val extra = data?.extras ?: Bundle()
            // popData reaches the page only on RESULT_OK. Without popData, the result is treated
            // as a return count, which is 0 when the key is absent.
            if (extra.containsKey("popData")) {
                val popData = extra.getString("popData")
                if (resultCode == Activity.RESULT_OK) {
                    activePage?.onResult(popData)
                }
            } else {
                returnResult(extra.getInt("returnCountKey"), extra.getString("returnData"))
            }
        }

        // A PUSH_DATA_KEY result without ANIMATION_INTENT_KEY goes straight to the active page,
        // since count 0 is passed.
        if (data != null && data.hasExtra("PUSH_DATA_KEY") && !data.hasExtra("ANIMATION_INTENT_KEY")
        ) {
            returnResult(0, data.getStringExtra("PUSH_DATA_KEY"))
        }

        lifecycleHandler.onActivityResult(this, requestCode, resultCode, data)
        webBridge.onActivityResult(
            this,
            requestCode,
            resultCode,
            data
        )
        filePicker.picker.onActivityResult(this, requestCode, resultCode, data)
        // With plugins enabled the SDK result waits until the plugin host is ready; otherwise the
        // SDK listener gets it at once.
        if (ActivityNavigationUtil.isFromSdk(data)) {
            if (PluginFlags.isEnabled()) {
                PluginHost.runWhenReady(PluginResultTask(this, requestCode, resultCode, data))
            } else {
                ShopeeSdk.getInstance().activityResultListener.onActivityResult(this, requestCode, resultCode, data)
            }
        }
    }

    /**
     * Walks a result back through stacked pages: with appId 2 this activity finishes with
     * returnCountKey 1, the previous page finishes with 0, and the page after that passes
     * returnData to its active page. This chaining only happens when each caller routes codes 100
     * or 9281 here.
     */
    open fun returnResult(appId: Int, returnData: String?) {
        if (appId > 0) {
            val returnIntent = Intent()
            returnIntent.putExtra("returnData", returnData)
            returnIntent.putExtra("returnCountKey", appId - 1)
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        } else {
            activePage?.onResult(returnData)
        }
    }

    /**
     * Order matters: a pending app restart wins, then a missing page, then a configured pop-up
     * confirmation, and only then the page's own back handling.
     */
    override fun onBackPressed() {
        if (AppStateManager.needsRestart) {
            ShopeeApplication.get().restart(true)
        } else if (activePage == null) {
            super.onBackPressed()
        } else if (popUp != null) {
            val title = popUp!!.title
            val message = popUp!!.message
            var okText = popUp!!.okText
            if (TextUtils.isEmpty(okText)) {
                okText = getString(R.string.sp_label_ok)
            }
            val cancelText = popUp!!.cancelText
            // The dialog is skipped while finishing, and the back press then does nothing.
            if (!isFinishing) {
                DialogUtils.showPopupDialog(
                    this,
                    title,
                    message,
                    okText,
                    cancelText,
                    popUp!!.isAutoDismiss,
                    DialogClickListener(this)
                )
            }
        } else {
            // A URL whose path ends in verify/traffic posts a captcha-cancel event before the page
            // handles back; an unparsable URL counts as not that page.
            val trafficCaptchaPath = try {
                URL(url).path.endsWith("verify/traffic")
            } catch (_: MalformedURLException) {
                false
            }
            if (trafficCaptchaPath) {
                eventBus.post("VERIFY_TRAFFIC_CAPTCHA_CANCEL", MessageEventData())
            }
            val handled = activePage!!.onBackPressed()
            // The page returns false when it has nothing to go back to, and the activity then
            // closes normally.
            if (!handled) {
                super.onBackPressed()
                return
            }
            // With the tab bar kept, once the WebView has no history left, the back press is also
            // passed to HomeActivity if it is on top.
            if (keepTabBar) {
                val activePage = activePage
                val canGoBack =
                    (activePage is WebPageView) && (activePage.webView?.canGoBack() == true)
                if (!canGoBack) {
                    val activity = ActivityStack.getTopActivity()
                    if (activity is HomeActivity) {
                        activity.invokeDefaultOnBackPressed()
                    }
                }
            }
        }
    }

    /**
     * The overlay covers the action bar plus, for tabbed containers, the tab header; for example a
     * 168px bar and a 120px header give 288px.
     */
    override fun setDimOverlay(color: Int, show: Boolean) {
        val actionBar = actionBarHost.getActionBar()
        if (actionBar != null) {
            var height = actionBar.getMeasuredHeight()
            val activePage = activePage
            if (activePage != null && activePage is TabbedWebContainer) {
                height += activePage.getTabHeaderHeight()
            }
            val contentParent = findViewById<FrameLayout>(android.R.id.content)
            if (contentParent != null) {
                // Created and added once; its size is taken from this first call, and later calls
                // only change colour and visibility.
                if (dimOverlay == null) {
                    dimOverlay = View.inflate(this, R.layout.dim_overlay_layout, null)
                    contentParent.addView(
                        dimOverlay,
                        FrameLayout.LayoutParams(actionBar.getMeasuredWidth(), height)
                    )
                }
                if (show) {
                    dimOverlay!!.setBackgroundColor(color)
                    dimOverlay!!.setVisibility(View.VISIBLE)
                } else {
                    dimOverlay!!.setVisibility(View.GONE)
                }
            }
        }
    }

    override fun finish() {
        super.finish()
        // Drops the exit animation so the kept tab bar does not appear to slide.
        if (keepTabBar) {
            overridePendingTransition(0, 0)
        }
    }

    override fun getPageType(): PageType {
        return PageType.WEB_PAGE
    }

    override fun getPageUrl(): String? {
        if (tabType == 109) {
            val activePage = activePage
            if (activePage is TabbedWebContainer) {
                return activePage.getActiveTabUrl()
            }
        }
        return url
    }

    override fun getComponent(): Any? {
        return component
    }

    override fun getAutoTracker(): TagProvider? {
        return autoTracker
    }

    override fun isSwipeEnabled(): Boolean = true

    /**
     * Preloading and optional early page creation happen before super.onCreate so they can start
     * as soon as possible.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        val pageUrl = url
        if (WebFlags.preloadPageEnabled && !pageUrl.isNullOrEmpty()) {
            // Empty patterns are skipped, and each other pattern is a case-sensitive substring
            // match on the URL.
            val matched = WebFlags.preloadUrlPatterns.value.any { pattern ->
                pattern.isNotEmpty() && pageUrl.contains(pattern, false)
            }
            if (matched) {
                preloadManager.preloadPage(pageUrl, null, null)
            }
        }
        val preloadConfig = preloadJson
        // Each object in the preload_api array is handed to the preload manager; a parse failure
        // is reported and does not stop onCreate.
        runCatching {
            if (WebFlags.preloadApiEnabled && !preloadConfig.isNullOrEmpty()) {
                val apis = JSONObject(preloadConfig).optJSONArray("preload_api")
                if (apis != null) {
                    for (i in 0 until apis.length()) {
                        preloadManager.preloadApi(apis.getJSONObject(i))
                    }
                }
            }
        }.exceptionOrNull()?.let { ApmReporter.getInstance().reportException(it) }
        PluginHost.attach(this)
        PluginHost.bindLifecycle(this)
        // Source is recorded as notification or deeplink. Otherwise only the one-time flag is set,
        // so a later page does not count as the launch source.
        if (fromNotification) {
            LaunchSourceRecorder.record("notification", url!!)
            PageSourceTracker.recordSource(this, "notification", url)
        } else if (fromDeeplink) {
            DeepLinkTrackerProxy.trackDeepLink(url)
            PageSourceTracker.recordSource(this, "deeplink", url)
        } else if (!LaunchSourceRecorder.sourceRecorded) {
            LaunchSourceRecorder.sourceRecorded = true
        }
        // The create task goes to the global pool when the ANR helper chooses it, otherwise
        // through the ANR handler, and otherwise to the pre-create executor directly. A failing
        // handler post retries the direct route.
        if (WebFlags.preCreateWebView) {
            val createTask = CreateTask(this)
            val executor = WebExecutors.preCreateExecutor
            // Submission goes through the ANR-safe thread pool redirection.
            if (AnrTaskHelper.shouldRunOnGlobalPool(createTask, executor)) {
                GlobalThreadPool.executor.execute(createTask)
            } else if (AnrExecutorProxy.isEnabled() && AnrExecutorProxy.isHandlerReady()) {
                try {
                    AnrExecutorProxy.handler.post(AnrTaskHelper.AnrPostTask(createTask, executor))
                } catch (e: Throwable) {
                    try {
                        if (AnrTaskHelper.shouldRunOnGlobalPool(createTask, executor)) {
                            GlobalThreadPool.executor.execute(createTask)
                        } else {
                            executor.execute(createTask)
                            if (ThreadHookSwitch.isEnabled()) {
                                ThreadPoolRegistry.executors[executor] = 0
                            }
                        }
                    } catch (e2: Throwable) {
                        ApmReporter.getInstance().reportException(e2)
                    }
                }
            } else {
                try {
                    if (AnrTaskHelper.shouldRunOnGlobalPool(createTask, executor)) {
                        GlobalThreadPool.executor.execute(createTask)
                    } else {
                        executor.execute(createTask)
                        if (ThreadHookSwitch.isEnabled()) {
                            ThreadPoolRegistry.executors[executor] = 0
                        }
                    }
                } catch (e: Throwable) {
                    ApmReporter.getInstance().reportException(e)
                }
            }
            if (ThreadHookSwitch.isEnabled()) {
                ThreadPoolRegistry.executors[executor] = 0
            }
            // The component is built and injected before super.onCreate, so the page view created
            // below has the activity's dependencies. That view is left in webPageView for
            // onCreateContent.
            val applicationContext = applicationContext
            if (applicationContext !is ShopeeApplication) {
                ShopeeApplication.assertApplication(applicationContext)
            }
            appUserComponent = (applicationContext as ShopeeApplication).component
            onCreateComponent(appUserComponent)
            presenterList = ArrayList()
            injected = true
            val view = WebPageView_(this, pageId, preloadJson, buildSearchConfig())
            view.onFinishInflate()
            webPageView = view
            view.bindModel(WebPageModel(url))
        }
        super.onCreate(savedInstanceState)
        // Computed after super.onCreate from the keep_tabbar query parameter; a null or unparsable
        // URL means false.
        keepTabBar =
            url?.let {
                try {
                    "1" == Uri.parse(it).getQueryParameter("keep_tabbar")
                } catch (e: Exception) {
                    false
                }
            } ?: false
        if (keepTabBar) {
            val tabHeight = getResources().getDimensionPixelSize(R.dimen.home_navi_tab_view_height)
            // Window height is the screen height plus the status bar minus the bottom tab height.
            // For example 2000 + 60 − 150 = 1910px. Together with FLAG_NOT_TOUCH_MODAL, this
            // leaves the tab bar below visible and touchable.
            val height = getResources().getDisplayMetrics().heightPixels +
                ThemeUtil.getStatusBarHeight(this) - tabHeight
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            val params = getWindow().getAttributes()
            params.gravity = Gravity.START or Gravity.TOP
            params.y = 0
            params.height = height
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            getWindow().setAttributes(params)
        }
    }

    /**
     * Checks the WebView's current URL, not url, against either the remote pattern or the built-in
     * pattern list; false for tab containers or when the switch is off.
     */
    override fun isTrafficCaptchaPage(): Boolean {
        if (!TrafficVerifier.featureSwitch.isEnabled()) return false
        return if (trafficVerifier.useRemotePattern()) {
            (activePage as? WebPageView)?.getCurrentUrl()?.let {
                (trafficVerifier.urlPattern.value as Regex?)?.containsMatchIn(it) == true
            } ?: false
        } else {
            val currentUrl = (activePage as? WebPageView)?.getCurrentUrl()
            currentUrl?.let {
                TrafficPatterns.patterns.any { pattern -> pattern.containsMatchIn(it) }
            } == true
        }
    }

    /**
     * Teardown runs in order: page destroy, base and lifecycle cleanup, bridge modules, page
     * detach, then JavaScript interface removal, pool recycling and optional WebView destruction.
     */
    override fun onDestroy() {
        if (activePage != null) {
            activePage!!.destroy()
        }
        super.onDestroy()
        lifecycleHandler.onDestroy()
        val bridge = webBridge
        for (module in bridge.legacyModules) {
            module.onDestroy()
        }
        // Clears the SDK handler's reference to this activity so it no longer points at a
        // destroyed host.
        bridge.sdkHandler.host = null
        // Modules are copied to an array before iterating, so onDestroy callbacks that touch the
        // map do not affect the loop.
        for (module in bridge.modules.values.toTypedArray()) {
            module.onDestroy()
        }
        detachPageView(true)
        val page = activePage
        if (page is WebPageView) {
            val webView = page.webView
            if (webView != null) {
                if (page.nativeBridgeAttached || WebFlags.shouldRemoveNativeBridge()) {
                    webView.jsInterceptor?.r()
                    webView.removeJavascriptInterface("NativeBridge")
                }
                if (WebFlags.isWebPerformanceEnabled()) {
                    webView.removeJavascriptInterface("AndroidWebPerformance")
                    val performanceBridge = webView.getWebAndroidPerformanceBridge()
                    if (performanceBridge != null) {
                        performanceBridge.d()
                        webView.setWebAndroidPerformanceBridge(null)
                    }
                }
                val toggles = page.featureToggles
                if (toggles != null && toggles.isEnabled("ddb3599f5414c0e6ca8eb911fc2f8151efd4f7e4aa449a6a8161dd9b52214bf0")) {
                    webView.removeJavascriptInterface("__gapickerbridge__")
                    webView.removeJavascriptInterface("__gaselectorbridge__")
                    webView.removeJavascriptInterface("gabridge")
                    webView.removeJavascriptInterface("android")
                }
            }
            page.nativeBridgeAttached = false
            val current = activePage as WebPageView
            val recycledView = current.webView
            val poolTag = current.poolTag
            // The WebView returns to the pool only if it came from one, meaning it has a pool tag,
            // and the recycling toggle is on.
            if (recycledView != null && poolTag != null) {
                val toggles = current.featureToggles
                if (toggles != null && toggles.isEnabled("f469bc54892fb4917db1a18e5cad5c12115a1880a9b23deeda58cce62fc493f5")) {
                    AppLogger.debug("mWebViewpool onRecycle is run ")
                    WebViewPool.recycle(recycledView, 1, poolTag)
                }
            }
            val destroyTarget = (activePage as WebPageView).webView
            val application = ShopeeApplication.get()
            val userComponent = application?.component
            val toggleManager = userComponent?.featureToggles()
            // Destroying the WebView is behind its own toggle, and the call to stopLoading comes
            // first.
            if (toggleManager != null &&
                toggleManager.isEnabled("e34a8c58d684906d823bb916265caa81cfaa64c1f2f5f251e7235e88454cb89c", false) &&
                destroyTarget != null
            ) {
                destroyTarget.stopLoading()
                destroyTarget.destroy()
            }
        }

        runCatching {
            // The return exits onDestroy itself, so nothing is released when neither preload
            // feature is on.
            if (!WebFlags.preloadApiEnabled && !WebFlags.preloadPageEnabled) {
                return
            }
            preloadManager.release()
            preloadManager.requests.clear()
        }.exceptionOrNull()?.let { ApmReporter.getInstance().reportException(it) }
    }

    /**
     * Restores the URL only when a non-empty one was saved, keeping any URL already set otherwise.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val restoreUrl = savedInstanceState.getString("url")
        if (!TextUtils.isEmpty(restoreUrl)) {
            url = restoreUrl
        }
        restorePlvOnResume = savedInstanceState.getBoolean("plvNeedRestoreOnResume")
    }

    override fun onPause() {
        super.onPause()
        lifecycleHandler.onPause()
        if (isFinishing && slideDownOnFinish) {
            overridePendingTransition(R.anim.not_move_ani, R.anim.slide_out_from_bottom_fast)
        }
    }

    /**
     * The snapshot is reapplied before super.onResume: the view is pulled from wherever it now
     * sits, reattached at the saved scroll, and reinserted at its old index in its old parent.
     */
    override fun onResume() {
        if (restorePlvOnResume) {
            restorePlvOnResume = false
            if (plvSnapshot != null && activePage is WebPageView) {
                val pageView = activePage as WebPageView
                try {
                    if (pageView.parent is ViewGroup) {
                        (pageView.parent as ViewGroup).removeView(pageView)
                    }
                } catch (e: Exception) {
                    ApmReporter.getInstance().reportException(e)
                }
                plvPending = true
                pageView.setVisibility(View.INVISIBLE)
                pageView.attachTo(this, url, plvSnapshot!!.scrollY)
                val parent = plvSnapshot!!.parent
                if (parent != null) {
                    parent.addView(pageView, plvSnapshot!!.index)
                }
                // Gives the page back the image it held before it was stashed.
                pageView.pageData = plvSnapshot!!.imageView
            }
        }
        super.onResume()
        lifecycleHandler.onResume()
        visibilityTracker.onResume()
        // Returns to a chatbot page are reported to the notification helper.
        if (url != null && Regex("https://chatbot.*example.*").matches(url!!)) {
            ChatbotNotificationHelper.onChatbotResumed(this)
        }
    }

    /**
     * Every bridge module gets the result first; the page is notified only for codes 228, 256 and
     * 512.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (activePage == null) {
            return
        }
        for (module in webBridge.modules.values) {
            module.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
        }
        when (requestCode) {
            // 228 counts as granted only if results are non-empty and the helper confirms every
            // required permission; otherwise the page hears denied.
            228 -> if (grantResults.size > 0 && PermissionHelper.hasRequiredPermissions(applicationContext)) {
                activePage!!.onRequestedPermissionsGranted()
            } else {
                activePage!!.onRequestedPermissionsDenied()
            }

            // 256 and 512 check only the first result and send no callback on denial.
            256 -> if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                activePage!!.onPermissionGranted(256)
            }

            512 -> if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                activePage!!.onPermissionGranted(512)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("url", url)
        outState.putBoolean("plvNeedRestoreOnResume", restorePlvOnResume)
    }

    /**
     * A chatbot URL is loaded into the existing WebView only when the page is not already on a
     * chatbot URL; the bridge always gets the intent.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val newUrl = intent.getStringExtra("url")
        if (!TextUtils.isEmpty(newUrl) && newUrl != null && Regex("https://chatbot.*example.*").matches(
                newUrl
            )
        ) {
            if (url == null || !Regex("https://chatbot.*example.*").matches(url!!)) {
                val activePage = activePage
                if (activePage is WebPageView) {
                    val webView = activePage.webView
                    val beginTime = System.currentTimeMillis()

                    try {
                        val webCollectToggle = WebViewCollectSwitch.enabled
                        if (webCollectToggle) {
                            AppLogger.info("WebViewUsedCollect loadUrl webCollectToggle == $webCollectToggle")
                            val collectUrl = "${webView!!.javaClass.simpleName} \$ $newUrl"
                            AppLogger.info("WebViewUsedCollect loadUrl  url == $collectUrl")
                            WebViewUsageCollector.record(collectUrl)
                        }
                        // Reached when the usage logging succeeds; the catch below retries the
                        // same load, so a logging failure does not block navigation.
                        webView!!.loadUrl(newUrl)
                    } catch (ex: Exception) {
                        webView!!.loadUrl(newUrl)
                    }

                    // Load timing is recorded on an IO thread, measured from just before the load
                    // call.
                    ThreadManager.instance.dispatcher.execute(ThreadType.IO) {
                        WebViewLoadTracker.onUrlLoaded(beginTime, newUrl)
                    }
                    url = newUrl
                }
            }
            trackPushIntent(intent)
        }
        webBridge.onNewIntent(intent)
    }

    /**
     * Pages opened from a notification get a didOpenCSChatViaPN event with the current URL. The
     * open is tracked in every case.
     */
    fun trackPushIntent(intent: Intent) {
        if (intent.getBooleanExtra("KEY_FROM_NOTI", false) && activePage is WebPageView) {
            val message = JsonObject().apply {
                addProperty("url", url)
            }
            (activePage as WebPageView).sendEvent(message, "didOpenCSChatViaPN")
        }
        PushNotificationTracker.trackOpen(intent, trackingService, intent.getStringExtra("url"))
    }

    override fun getPageTracking(): PageTracking = pageTracking

    override fun canHandleTab(appId: Int): Boolean = true

    /**
     * Builds the web component from the user component and this activity, then injects it here;
     * getComponent returns it afterwards.
     */
    override fun onCreateComponent(userComponent: AppUserComponent) {
        val builder = WebComponentImpl.Builder()
        builder.appUserComponent = userComponent
        builder.activityModule = ActivityModule(this)
        component = builder.build()
        (component as WebComponentImpl).inject(this)
    }

    /**
     * Called by another activity that takes over this activity's page view. It saves where the
     * view sat, removes it, and sets restorePlvOnResume so onResume can put it back.
     */
    fun stashPageView() {
        val view = activePage as? WebPageView ?: return
        restorePlvOnResume = true
        attachPresenter(view.presenter)
        plvSnapshot = PlvSnapshot().apply {
            imageView = view.pageData
        }
        if (view.parent is ViewGroup) {
            val parent = view.parent as ViewGroup
            plvSnapshot!!.parent = parent
            plvSnapshot!!.index = parent.indexOfChild(view)
            parent.removeView(view)
        }
        plvSnapshot!!.scrollY = view.getScrollYPt()
        // Lets the page script know its content was taken, only while a handoff is pending.
        if (view.plvPending) {
            view.runScript("if(window.plvTaken){window.plvTaken();}")
        }
        detachPageView(false)
    }

    /**
     * Does nothing unless the page view still reports this activity as its owner, so an owner
     * being destroyed cannot release a view that has moved elsewhere. preserveScoped adds the
     * plvClean script call.
     */
    fun detachPageView(preserveScoped: Boolean) {
        if (activePage is WebPageView) {
            if ((activePage as WebPageView).getActivity() === this) {
                val activePage = activePage as WebPageView
                if (activePage.plvPending) {
                    activePage.plvUrl = null
                    activePage.plvData = null
                    activePage.plvLoaded = false
                    if (preserveScoped) {
                        activePage.runScript("if(window.plvClean){window.plvClean();}")
                    }
                }
                try {
                    if (activePage.parent is ViewGroup) {
                        (activePage.parent as ViewGroup).removeView(activePage)
                    }
                } catch (e: Exception) {
                    ApmReporter.getInstance().reportException(e)
                }
                activePage.release()
                activePage.pageData = null
            }
        }
    }

    /**
     * Returns the component of the base context, so the base must be set to a ComponentHost whose
     * component is a WebComponent.
     */
    open class ComponentContextWrapper protected constructor() : MutableContextWrapper(null), ComponentHost {
        override fun getComponent(): Any? {
            return (baseContext as ComponentHost).getComponent() as WebComponent
        }
    }

    /**
     * One shared cache entry; onCreateContent accepts it only when both page and key are non-null.
     */
    class CachedPage(
        @JvmField
        val page: WebPageView?,
        pageId: String?,
        @JvmField
        val key: String?
    )

    /**
     * Everything onResume needs to reinsert a stashed page view: its old parent and child index,
     * scroll offset and saved image.
     */
    class PlvSnapshot {
        var parent: ViewGroup? = null
        var index = 0
        var scrollY = 0
        var imageView: ImageView? = null
    }
}
