package com.dalveren.app.ui.home.tabcontroller

import android.view.View

/** Home's tabs in bottom-bar order: each tab's id, its view, and the component that runs it. */
class TabController {

    class Tab(val id: String, val view: View, val component: Any?)

    val tabs = ArrayList<Tab>()

    fun indexOf(tabId: String?): Int = tabs.indexOfFirst { it.id == tabId }

    fun getTabId(index: Int): String? = tabs.getOrNull(index)?.id

    fun getTabView(index: Int): View? = tabs.getOrNull(index)?.view

    fun getTabViewById(tabId: String?): View? = getTabView(indexOf(tabId))

    fun getTabComponent(index: Int): Any? = tabs.getOrNull(index)?.component
}
