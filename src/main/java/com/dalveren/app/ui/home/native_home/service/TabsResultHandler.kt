/*
 * Receives fetched tab templates and stores the tabs built from them. Daily Discover data is
 * passed to `HomeEngine` first. Tabs are built from the data and the first template, with
 * `DailyDiscoverEngine.loadTemplate()` used when the array has none. The result and its source are
 * saved in `TabsStore`.
 */
package com.dalveren.app.ui.home.native_home.service

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.js.presenter.wrappedpresenter.TabsPresenter
import com.dalveren.app.ui.home.native_home.engine.DailyDiscoverEngine
import com.dalveren.app.ui.home.native_home.engine.HomeEngine
import org.json.JSONArray
import org.json.JSONObject

class TabsResultHandler(
    private val source: String,
    private val data: JSONObject?,
) : Function1<JSONArray, Unit> {
    override fun invoke(p1: JSONArray) {
        try {
            var templateData: JSONObject? = p1.optJSONObject(0)
            HomeEngine.updateDailyDiscoverData(data = data, isLocale = false)
            // Empty tabs are stored when there is no data or no template can be found, so
            // `TabsStore` is always updated.
            val tabsData = if (data == null) {
                JSONArray()
            } else {
                if (templateData == null) {
                    templateData = DailyDiscoverEngine.loadTemplate()
                }
                if (templateData == null) {
                    JSONArray()
                } else {
                    TabsPresenter.buildTabs(data, templateData, null)
                }
            }
            TabsStore.tabs = tabsData
            TabsStore.tabsSource = source
        } catch (e: Exception) {
            AppLogger.error("getTabs callback error: $e")
            TabsStore.reset()
        }
    }
}
