package com.dalveren.app.ui.home.react

import android.content.Context
import android.os.Bundle
import com.dalveren.luban.common.utils.page.PageInfo
import com.dalveren.luban.common.utils.page.PageTracking
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView

/**
 * A React page's root view, known to React by its tag: a home tab's, or the page that a part of a
 * screen shows (the drawer's, the ads landing page's), which runs its module with the page's props
 * (JSON text, its "propsString"). The host's component and whether the page is a tab or a drawer's
 * are what the app hands it; running the module here takes none of them. With no JavaScript
 * running here, it shows the module's name and tag.
 */
class ReactTabView(
    context: Context,
    val moduleName: String,
    propsString: String? = null,
    component: Any? = null,
    isTab: Boolean = true,
    isDrawer: Boolean = false
) : ReactRootView(context) {
    var hostStarted = false

    /** Whether the page is in front, as the part of the screen that shows it tells. */
    var resumed = false

    /** The page in page tracking: the React page of the module. */
    val pageTracking: PageTracking = object : PageTracking {
        override fun getPageInfo(): PageInfo = PageInfo("shopee/$moduleName", false)
    }

    init {
        startReactApplication(ReactInstanceManager.getLatest(), moduleName, Bundle().apply { putString("propsString", propsString) })
    }

    fun getReactTag(): Int = rootViewTag

    /** The tab is shown: its React root starts. */
    fun onHostStart() {
        hostStarted = true
    }

    /** The tab is no longer shown: its React root stops. */
    fun onHostStop() {
        hostStarted = false
    }

    fun startReact() = onHostStart()

    fun onStop() = onHostStop()

    fun resumeReact() {
        resumed = true
    }

    fun pauseReact() {
        resumed = false
    }

    /** The page ends: its module stops running here. */
    fun onDestroy() = unmountReactApplication()

    /** Told how a tab view's bundle loads; it holds the tab view (tabView) that it is told for. */
    open class BundleLoadListener(@JvmField val tabView: ReactTabView)
}
