/*
 * Hosts one React Native page in an activity, taking the module name and push data from the
 * launching intent's extras. Setup is split across overrides: onCreate reads the extras,
 * onCreateComponent builds the injected component and view handler, onCreateUI applies window
 * flags and theme, and onCreateContent builds the React view. Lifecycle, back, result and
 * permission callbacks go on to the React view, the view handler and the React instance manager.
 * Host pause and resume are gated on the activity tracker. Native module and helper lookups are
 * delegated to the view handler.
 */
package com.dalveren.app.react

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager

import androidx.lifecycle.Lifecycle

import com.facebook.react.ReactInstanceManager
import com.google.gson.JsonObject
import com.dalveren.addon.permissions.PermissionManager
import com.dalveren.addon.permissions.bridge.react.PermissionRequester
import com.dalveren.addon.permissions.proto.PermissionRequest
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.activity.stack.model.PageType
import com.dalveren.app.activity.stack.model.StackState
import com.dalveren.app.activity.stack.utils.PageTypeUtils
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.react.modules.base.ModuleComponent
import com.dalveren.app.react.modules.base.ReactModuleBase
import com.dalveren.app.react.dagger2.ReactComponentImpl
import com.dalveren.app.react.protocol.PushData
import com.dalveren.app.react.util.ReactPageRules
import com.dalveren.app.ui.base.ActivityTracker
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.ui.home.react.ReactTabView
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLogTag
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLogger
import com.dalveren.app.util.ActivityFinishHelper
import com.dalveren.app.util.ComponentHost
import com.dalveren.app.util.QueryUtils
import com.dalveren.app.util.RnRouteChecker
import com.dalveren.app.util.theme.ThemeManager
import com.dalveren.app.web.WebRegister
import com.dalveren.luban.common.utils.page.PageInfo
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.app.react.ReactActivity
import com.dalveren.autotracker.interfaces.TagProvider
import com.dalveren.react.sdk.activity.ActivityHelper
import com.dalveren.react.sdk.bridge.modules.base.CompatHelperBase
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.ui.react.ReactViewContainer
import com.dalveren.sdk.modules.ui.react.ReactViewHandler
import com.dalveren.sdk.modules.ui.react.ReactVersionSupport

/** Activity that hosts a single React Native page. */
open class ReactPageActivity :
    BaseActivity(),
    ActivityHelper,
    ReactActivity,
    PermissionRequester,
    ComponentHost,
    ReactVersionSupport {

    /**
     * React module name of the page. When it is null, isRnPageRoutable returns false and the page
     * and screen names end in the text "null".
     */
    @JvmField
    var pageName: String? = null

    /**
     * Passed to ActivityFinishHelper on finish. This class never assigns it, so it stays 0 unless
     * set from outside.
     */
    @JvmField
    var stackId: Int = 0

    /**
     * Raw push data JSON; initReactView turns its props string into the initial props of the React
     * view.
     */
    @JvmField
    var pushDataJson: String? = null
    /**
     * Read only in onCreateUI, so it must be set before that runs to take effect.
     */
    @JvmField
    var secureWindow = false

    /**
     * Both component getters read this field, so they throw if called before onCreateComponent.
     */
    lateinit var mComponent: ReactComponentImpl
    override fun getComponent(): Any? = mComponent
    override fun getComponentHolder(): ModuleComponent = mComponent
    lateinit var reactViewHandler: ReactViewHandler
    /**
     * This class assigns only mComponent and reactViewHandler. This field and the next two are
     * read later by routing, back, result and lifecycle code, and they throw if still unset.
     */
    lateinit var sensitivePageUtil: RnRouteChecker
    lateinit var mReactInstanceManager: ReactInstanceManager
    lateinit var mActivityTracker: ActivityTracker

    @JvmField
    val pageTracker: PageTracking = object : PageTracking {
        // Built on each call, so the page info follows later changes to pageName.
        override fun getPageInfo(): PageInfo {
            return PageInfo("shopee/$pageName", false)
        }
    }

    override fun getContext(): Activity = this

    override fun requestPermissions(request: PermissionRequest, callback: PermissionManager.Callback) {
        val perm = request.permissions
        reactViewHandler.requestPermissions(callback, request.reason, perm)
    }

    override fun getPageTracking(): PageTracking {
        return pageTracker
    }

    override fun supportReactV2(): Boolean {
        return false
    }

    /**
     * The checks run in order. A null name or a disabled checker means the page is not routable.
     * If the checker holds routes, its answer is final even when a pattern would match. Otherwise
     * the page is routable only if some pattern in ReactPageRules.ROUTABLE_PATTERNS matches.
     */
    override fun isRnPageRoutable(): Boolean {
        if (pageName == null) {
            return false
        }
        if (!RnRouteChecker.isEnabled()) {
            return false
        }
        if (sensitivePageUtil.hasRoutes()) {
            return sensitivePageUtil.canRoute(pageName!!)
        }
        for (urlPath in ReactPageRules.ROUTABLE_PATTERNS) {
            if (urlPath.matches(pageName!!)) return true
        }
        return false
    }

    override fun isAnimationEnabled(): Boolean = false

    override fun isTransparentBackground(): Boolean = false

    override fun getAutoTrackerHandle(): TagProvider? = null

    override fun getPageType(): PageType = PageTypeUtils.fromModuleName(pageName)

    override fun onCreateComponent(appUserComponent: AppUserComponent) {
        // Members injection runs first; the view handler is created afterwards, for this activity.
        mComponent = ReactComponentImpl(ActivityModule(this), ReactManager.getInstance().appComponent, null)
        mComponent.inject(this)
        reactViewHandler = ShopeeSdk.getInstance().reactModule.createViewHandler(this)
    }

    override fun onCreateUI(savedInstanceState: Bundle?) {
        // Set before the theme and base UI setup; FLAG_SECURE keeps the window out of screenshots
        // and non-secure displays.
        if (secureWindow) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        ThemeManager.getInstance().apply(this);
        super.onCreateUI(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // the intent's extras, by the keys of the app's React page intent (ReactActivity_)
        intent.extras?.let {
            // A missing key leaves the field unchanged, while a key mapped to null sets it to
            // null.
            if (it.containsKey("moduleName")) pageName = it.getString("moduleName")
            if (it.containsKey("pushData")) pushDataJson = it.getString("pushData")
        }
        FzLogger.log(FzLogTag.FAMANAGER)
        // The extras are read first, so they are already set when super.onCreate runs.
        super.onCreate(savedInstanceState)
    }

    override fun finish() {
        super.finish()
        ActivityFinishHelper.onFinish(stackId, this)
    }

    override fun getScreenName(): String {
        // A null pageName appends the text "null".
        return super.getScreenName() + pageName
    }

    override fun getModuleName(): String? {
        return pageName
    }

    override fun getHelper(canCreate: Boolean, moduleName: String?): CompatHelperBase? {
        return null
    }

    override fun putHelper(
        isKeepAlive: Boolean,
        moduleName: String?,
        helper: CompatHelperBase?
    ) {
    }

    override fun getReactTag(): Int {
        return reactViewHandler.reactTag
    }

    override fun getHelper(moduleName: String?): CompatHelperBase? {
        // A stored helper that is not a CompatHelperBase comes back as null.
        return reactViewHandler.getHelper(moduleName) as? CompatHelperBase
    }

    override fun putHelper(moduleName: String?, helper: CompatHelperBase?) {
        // The handler's method takes the helper before the name.
        reactViewHandler.putHelper(helper, moduleName)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after the base class, so React modules also receive the result.
        mReactInstanceManager.onActivityResult(this, requestCode, resultCode, data)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (StackState.OTHER == StackState.TEMP_RECREATE) {
            invokeDefaultOnBackPressed()
            return
        }
        // The React instance manager lets JavaScript handle back first. If JavaScript does not
        // handle it, the manager calls the default handler given in onResume.
        mReactInstanceManager.onBackPressed()
    }

    override fun invokeDefaultOnBackPressed() {
        // Runs the platform back handling and skips the React forwarding in onBackPressed.
        super.onBackPressed()
    }

    /**
     * Null until initReactView first runs; each later call replaces it.
     */
    @JvmField
    var reactView: ReactViewContainer? = null

    /**
     * Takes the old view down from the current lifecycle state, then brings the new view up to
     * that same state. For example, when called while resumed, the old view is paused, its tab
     * view stopped and the view destroyed; the new view is then started and resumed.
     */
    fun initReactView() {
        reactView?.also {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                it.pause()
            }
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                getReactTabView(it)?.onHostStop()
            }
            it.onDestroy()
        }
        // A null pushDataJson parses to null, which leads to empty props.
        val pushData = WebRegister.GSON.fromJson(pushDataJson, PushData::class.java)
        val data = try {
            // Gson returns null for a null props string, and the elvis turns that into an empty
            // object.
            WebRegister.GSON.fromJson(pushData?.getPropsString(), JsonObject::class.java)
                ?: JsonObject()
        } catch (e: Exception) {
            // props may come as a query string instead of JSON
            (try {
                // A props string such as ?a=1 fails JSON parsing and is retried here without its
                // leading question marks. Any failure here, including a null pushData, gives an
                // empty object.
                QueryUtils.toJsonObject(pushData!!.propsString.trimStart('?'))
            } catch (exception: Exception) {
                null
            }) ?: JsonObject()
        }
        val newReactView = ShopeeSdk.getInstance().reactModule.createReactView(this, reactViewHandler, pageName, data)
        reactView = newReactView
        // setContentView replaces whatever content was shown before.
        setContentView(newReactView.view)

        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            getReactTabView(newReactView)?.onHostStart()
        }

        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            newReactView.resume()
        }
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        initReactView()
    }

    /**
     * Only a ReactTabView root gets host start and stop calls.
     */
    fun getReactTabView(reactView: ReactViewContainer): ReactTabView? {
        return reactView.view as? ReactTabView
    }

    override fun onPause() {
        reactView?.pause()
        reactViewHandler.onPause()
        // The tracker is checked before it is told of the pause, so the check sees its state from
        // before this call.
        if (mActivityTracker.resumedActivity === this) {
            mReactInstanceManager.onHostPause(this)
        }
        mActivityTracker.onActivityPaused(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        reactView?.resume()
        reactViewHandler.onResume()
        // Also checked before the tracker records this resume. The handler passed here is the back
        // fallback React uses.
        if (mActivityTracker.resumedActivity === this) {
            mReactInstanceManager.onHostResume(this, this::invokeDefaultOnBackPressed)
        }
        mActivityTracker.onActivityResumed(this)
    }

    override fun onStart() {
        super.onStart()
        reactView?.let {
            getReactTabView(it)?.onHostStart()
        }
    }

    override fun onStop() {
        super.onStop()
        reactView?.let {
            getReactTabView(it)?.onHostStop()
        }
    }

    override fun onDestroy() {
        // The base class is destroyed first, then the React view, then its handler.
        super.onDestroy()
        reactView?.onDestroy()
        reactViewHandler.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
        reactViewHandler.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }


    override fun putNativeModule(isKeepAlive: Boolean, moduleName: String, helper: ReactModuleBase) {
        // isKeepAlive is passed to the handler unchanged.
        reactViewHandler.putModuleHelper(moduleName, helper, isKeepAlive)
    }

    override fun getNativeModule(moduleName: String, canCreate: Boolean): ReactModuleBase? {
        // A result that is not a ReactModuleBase is returned as null.
        return reactViewHandler.getModuleHelper(
            moduleName,
            canCreate
        ) as? ReactModuleBase
    }
}
