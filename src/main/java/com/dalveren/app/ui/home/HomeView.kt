package com.dalveren.app.ui.home

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.JsonObject
import com.dalveren.app.ui.home.bottom.AnimationCallback
import com.dalveren.app.ui.home.react.ReactTabView
import com.dalveren.app.ui.home.tabcontroller.TabController
import com.dalveren.tw.R

/**
 * The home screen: the selected tab's page above the bottom bar, which has a button per tab. The
 * tabs are added by HomeViewImpl; navigating to a tab shows its page and hides the others.
 */
open class HomeView(private val homeActivity: HomeActivity) : LinearLayout(homeActivity) {

    /** Shows a tab by id; an unknown id leaves the tab as it is. */
    inner class TabNavigator {
        fun navigateToTab(tabId: String) {
            val index = tabController.indexOf(tabId)
            if (index < 0) {
                return
            }
            val previous = selectedTabId
            selectedTabId = tabId
            tabController.tabs.forEachIndexed { i, tab ->
                tab.view.visibility = if (i == index) View.VISIBLE else View.GONE
                bottomBar.getChildAt(i)?.isSelected = i == index
            }
            onTabSelected(previous, tabId)
        }
    }

    val presenter = HomePresenter()
    val tabController = TabController()
    val tabNavigator = TabNavigator()
    val tabContent = FrameLayout(homeActivity)
    val bottomBar = LinearLayout(homeActivity)

    /** One bar serves the old and the new bottom-bar designs here. */
    val newBottomBar: View
        get() = bottomBar
    var useNewBottomBar = false
    var selectedTabId = "home"
    @JvmField
    var meSubTabIndex = 0

    /** The jump data that a deeplink left for a tab, by tab id. */
    val jumpData = HashMap<String, JsonObject>()

    init {
        orientation = VERTICAL
        tabContent.id = R.id.home_tab_content
        bottomBar.id = R.id.home_bottom_bar
        addView(tabContent, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(bottomBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        presenter.attachView(this)
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
    }

    /** Adds a tab: its page, and its button in the bottom bar. */
    fun addTab(tabId: String, buttonId: Int, label: Int, page: View, component: Any?) {
        tabController.tabs.add(TabController.Tab(tabId, page, component))
        tabContent.addView(page, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        page.visibility = View.GONE
        val button = TextView(homeActivity).apply {
            id = buttonId
            setText(label)
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            setOnClickListener { tabNavigator.navigateToTab(tabId) }
        }
        bottomBar.addView(button, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    /** Called after the selected tab changed. */
    open fun onTabSelected(previousTabId: String?, tabId: String) {
    }

    fun getActivity(): HomeActivity = homeActivity

    fun getCurrentIndex(): Int = tabController.indexOf(selectedTabId)

    fun getCurrentTabId(): String = selectedTabId

    fun getTabById(tabId: String?): View? = tabController.getTabViewById(tabId)

    fun getNativeHomeView(): View? = tabController.getTabViewById("home")

    fun isHomeTabActive(): Boolean = selectedTabId == "home"

    fun isReactTabActive(): Boolean = reactTabOf(tabController.getTabView(getCurrentIndex())) != null

    fun isShortVideoTab(index: Int): Boolean = tabController.getTabId(index) == "video"

    fun isLiveStreamTab(index: Int): Boolean = tabController.getTabId(index) == "live_streaming"

    /** The React tag of the current tab's page; 0 when it is no React page. */
    fun getReactTag(): Int = reactTabOf(tabController.getTabView(getCurrentIndex()))?.getReactTag() ?: 0

    fun getReactTags(): List<Int> = tabController.tabs.mapNotNull { reactTabOf(it.view)?.getReactTag() }

    private fun reactTabOf(view: View?): ReactTabView? = when {
        view is ReactTabView -> view
        view is TabContainerView && view.isReactTab() -> view.getInnerView() as ReactTabView
        else -> null
    }

    /** Slides the bottom bar in or out over the duration; the callback hears when it is done. */
    fun showHideTabBar(show: Boolean, durationMs: Long, callback: AnimationCallback?) {
        if (show) {
            bottomBar.visibility = View.VISIBLE
        }
        bottomBar.animate()
            .translationY(if (show) 0f else bottomBar.height.toFloat())
            .setDuration(durationMs)
            .withEndAction {
                if (!show) {
                    bottomBar.visibility = View.GONE
                }
                callback?.onDone()
            }
            .start()
    }

    fun setSelectTab(tabId: String) {
        tabNavigator.navigateToTab(tabId)
    }

    fun setMeSubTabIndex(index: Int) {
        meSubTabIndex = index
    }

    fun applyJumpData(data: JsonObject, tabId: String) {
        jumpData[tabId] = data
    }

    /** Shows the icon that a page switched the tab's button to, as the button's description. */
    fun showTabIcon(tabId: String, icon: String?) {
        bottomBar.getChildAt(tabController.indexOf(tabId))?.contentDescription = icon
    }

    /** The install referral named a page, which opens over home: home shows its own tab under it. */
    fun onReferralRouteSet() {
        tabNavigator.navigateToTab("home")
    }

    fun onDestroy() {
        presenter.onDestroy()
        tabController.tabs.clear()
        tabContent.removeAllViews()
    }
}
