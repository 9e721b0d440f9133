package com.dalveren.app.ui.common

import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.JsonElement
import com.dalveren.app.data.viewmodel.WebPageModel
import com.dalveren.app.ui.webview.WebPageView
import com.dalveren.app.ui.webview.WebPageView_
import com.dalveren.app.web.protocol.SearchConfig

/**
 * A screen's web pages in tabs: a row of the tabs' titles over the page of the tab chosen. tabs is
 * a JSON array of {"title", "url"}; a tab's page loads when the tab is first chosen. The tabs'
 * configs and type are kept for the pages.
 */
class TabContainerView(
    context: Context,
    private val tabs: JsonElement?,
    val tabsConfig: JsonElement?,
    val config: JsonElement?,
    private val searchConfig: SearchConfig?,
    val tabType: Int,
    val showHeader: Boolean
) : LinearLayout(context), TabbedWebContainer {

    private val header = LinearLayout(context)
    private val pageHolder = FrameLayout(context)
    private val urls = ArrayList<String?>()
    private val pages = HashMap<Int, WebPageView>()
    var activeIndex = -1

    public override fun onFinishInflate() {
        super.onFinishInflate()
        orientation = VERTICAL
        if (showHeader) addView(header)
        addView(pageHolder, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        val list = if (tabs != null && tabs.isJsonArray) tabs.asJsonArray else return
        list.forEachIndexed { index, tab ->
            val item = tab.asJsonObject
            urls.add(item.get("url")?.asString)
            header.addView(TextView(context).apply {
                text = item.get("title")?.asString ?: ""
                setPadding(24, 16, 24, 16)
                setOnClickListener { select(index) }
            })
        }
        if (urls.isNotEmpty()) select(0)
    }

    fun select(index: Int) {
        if (index == activeIndex) return
        activeIndex = index
        val page = pages.getOrPut(index) {
            WebPageView_(context, null, null, searchConfig).apply {
                onFinishInflate()
                bindModel(WebPageModel(urls[index]))
            }
        }
        pageHolder.removeAllViews()
        pageHolder.addView(page)
        for (i in 0 until header.childCount) header.getChildAt(i).isSelected = i == index
    }

    private fun activePage(): WebPageView? = pages[activeIndex]

    override fun getTabHeaderHeight(): Int = if (showHeader) header.measuredHeight else 0

    override fun getActiveTabUrl(): String? = activePage()?.getCurrentUrl() ?: urls.getOrNull(activeIndex)

    override fun onResult(data: String?) {
        activePage()?.onResult(data)
    }

    override fun onBackPressed(): Boolean = activePage()?.onBackPressed() ?: false

    override fun destroy() = pages.values.forEach { it.destroy() }

    override fun onRequestedPermissionsGranted() {
        activePage()?.onRequestedPermissionsGranted()
    }

    override fun onRequestedPermissionsDenied() {
        activePage()?.onRequestedPermissionsDenied()
    }

    override fun onPermissionGranted(requestCode: Int) {
        activePage()?.onPermissionGranted(requestCode)
    }
}
