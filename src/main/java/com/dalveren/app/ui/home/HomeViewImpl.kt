package com.dalveren.app.ui.home

import com.facebook.react.ReactInstanceManager
import com.dalveren.app.ui.home.handler.BottomBarHandler
import com.dalveren.app.ui.home.handler.TabHandler
import com.dalveren.app.ui.home.handler.TabIconHandler
import com.dalveren.app.ui.home.react.ReactTabView
import com.dalveren.tw.R

/**
 * The home screen with its tabs: the native home page, then the React pages of the mall, live
 * streaming, notifications and the user's page. It opens on the initial tab, or on home.
 */
class HomeViewImpl(
    activity: HomeActivity,
    private val initialTabId: String?,
    private val tabHandler: TabHandler,
    private val bottomBarHandler: BottomBarHandler,
    private val tabIconHandler: TabIconHandler,
    private val reactInstanceManagerProvider: dagger.Lazy<ReactInstanceManager>
) : HomeView(activity) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        addTab("home", R.id.tab_home, R.string.home_tab_home, NativeHomeContainerView(context), null)
        val reactTabs = listOf(
            Triple("mall", R.id.tab_mall, R.string.home_tab_mall),
            Triple("live_streaming", R.id.tab_live_streaming, R.string.home_tab_live_streaming),
            Triple("notification", R.id.tab_notification, R.string.home_tab_notification),
            Triple("me", R.id.tab_me, R.string.home_tab_me)
        )
        reactTabs.forEach { (tabId, buttonId, label) ->
            val page = ReactTabView(context, tabId.uppercase())
            addTab(tabId, buttonId, label, TabContainerView(context, page), null)
        }
        val first = initialTabId?.takeIf { tabController.indexOf(it) >= 0 } ?: "home"
        tabNavigator.navigateToTab(first)
    }

    override fun onTabSelected(previousTabId: String?, tabId: String) {
        tabHandler.onTabSelected(previousTabId, tabId)
    }
}
