package com.dalveren.app.ui.base

import android.content.Context
import android.os.Bundle
import android.view.View
import com.dalveren.app.activity.stack.model.PageType
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.ui.actionbar.ActionBarView
import com.dalveren.app.data.store.SettingsStore
import com.dalveren.app.util.ImageTrackingHelper
import com.dalveren.app.ui.base.legacydelegate.LegacyBaseActivityDelegate
import com.dalveren.commonbase.ActivityDelegate
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.plugins.accountfacade.data.model.UserInfo

/**
 * The app's screens: onCreate injects the screen from the user's component (onCreateComponent),
 * then builds its view (onCreateUI, which builds its content: onCreateContent). The delegates do
 * what every screen does (the account events' dialogs, the user's language), called from the
 * screen's lifecycle. A screen that injected itself ahead of onCreate sets injected, and onCreate
 * leaves that out.
 */
abstract class BaseActivity : InjectableActivity(), ImageTrackingHelper {

    /** Signs the user out of the app. */
    class LogoutHelper(private val activity: BaseActivity) {
        fun logout(callback: Runnable?) {
            SettingsStore(activity).setUser(UserInfo(0, ""))
            callback?.run()
        }
    }

    val logoutHelper = LogoutHelper(this)

    val delegates: List<ActivityDelegate> = listOf(LegacyBaseActivityDelegate())

    lateinit var appUserComponent: AppUserComponent

    var presenterList: MutableList<Presenter<*>> = ArrayList()

    var injected = false

    /** The action bar over the page that attachPage shows. */
    lateinit var actionBarHost: ActionBarContainer

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(delegates.fold(newBase) { context, delegate -> delegate.attachBaseContext(context) ?: context })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegates.forEach { it.onCreate(this, savedInstanceState) }
        if (!injected) {
            appUserComponent = ShopeeApplication.get().userComponent
            onCreateComponent(appUserComponent)
            injected = true
        }
        applyRequestedOrientation()
        onCreateUI(savedInstanceState)
    }

    /** Sets the screen's orientation as it asks for, ahead of its view; by default none. */
    open fun applyRequestedOrientation() {}

    /** Builds the screen's view; by default its content alone. */
    open fun onCreateUI(savedInstanceState: Bundle?) {
        onCreateContent(savedInstanceState)
    }

    /** The screen's name in tracking. */
    open fun getScreenName(): String = javaClass.simpleName

    open fun isAnimationEnabled(): Boolean = true

    open fun isTransparentBackground(): Boolean = false

    /** Makes the window's background see-through, for a screen shown over another. */
    open fun clearWindowBackground() {}

    /** The screen comes back on top of the screen stack (ActivityStackManager). */
    open fun onAppearInStack() {}

    /** Another screen covers this one on the screen stack (ActivityStackManager). */
    open fun onDisappearInStack() {}

    override fun onStart() {
        super.onStart()
        delegates.forEach { it.onStart() }
    }

    override fun onResume() {
        super.onResume()
        delegates.forEach { it.onResume() }
    }

    override fun onPause() {
        super.onPause()
        delegates.forEach { it.onPause() }
    }

    override fun onStop() {
        super.onStop()
        delegates.forEach { it.onStop() }
    }

    override fun onDestroy() {
        super.onDestroy()
        delegates.forEach { it.onDestroy() }
        presenterList.forEach { it.onDestroy() }
    }

    /** Shows the page under an action bar that setupNavbar configures (none when isNavbarHidden). */
    fun attachPage(page: View) {
        val host = object : ActionBarLinearLayout(this) {
            override fun configureActionBar(builder: ActionBarView.ActionBarBuilder) {
                setupNavbar(builder)
            }
        }
        if (isNavbarHidden()) {
            host.hideActionBarView()
        }
        host.setContentView(page)
        actionBarHost = host
        setContentView(host)
        onNavbarReady()
    }

    /** Keeps a presenter of the screen's views, destroyed with the screen. */
    fun attachPresenter(presenter: Presenter<*>) {
        presenterList.add(presenter)
    }

    /** A view's presenter, kept as attachPresenter keeps it. */
    override fun addTask(task: BasePresenter<*>?) {
        task?.let { attachPresenter(it) }
    }

    override fun removeTask(task: BasePresenter<*>?) {
        presenterList.remove(task as Presenter<*>?)
    }

    open fun setupNavbar(builder: ActionBarView.ActionBarBuilder) {}

    open fun onNavbarReady() {}

    open fun isNavbarHidden(): Boolean = true

    open fun setDimOverlay(color: Int, show: Boolean) {}

    open fun getPageType(): PageType? = null

    open fun getPageUrl(): String? = null

    /** The page's name for its tracking when it has no URL. */
    fun getDefaultPageName(): String = javaClass.simpleName

    open fun getAutoTracker(): Any? = null

    open fun isSwipeEnabled(): Boolean = false

    open fun isTrafficCaptchaPage(): Boolean = false

    open fun getPageTracking(): PageTracking? = null

    open fun canHandleTab(appId: Int): Boolean = false

    open fun hasCustomTheme(): Boolean = false

    /** Finds a view of the screen for the views' injection. */
    open fun <T : View> internalFindViewById(id: Int): T? = findViewById(id)

    abstract fun onCreateComponent(component: AppUserComponent)

    abstract fun onCreateContent(savedInstanceState: Bundle?)
}
