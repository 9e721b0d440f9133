/*
 * Parses a retreat-API response body and attaches `feedItemId` as `context_item_id` to each feed's
 * type-specific object. It then asks `DailyDiscoverEngine` to fetch tabs, and a
 * `TabsResultHandler` builds them from the data. A null body, a parse failure or a non-null error
 * ends processing. A missing feeds array resets `TabsStore`.
 */
package com.dalveren.app.ui.home.native_home.service

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.ui.home.native_home.engine.DailyDiscoverEngine
import okhttp3.ResponseBody
import org.json.JSONObject

class RetreatApiResponseHandler(private val feedItemId: Long, private val feedSource: String) :
    Function1<ResponseBody?, Unit> {
    override operator fun invoke(res: ResponseBody?) {
        res?.let {
            val feedString: String?
            val feedObj: JSONObject?
            try {
                // Reading the body or parsing the JSON can throw. Either failure is logged and
                // ends processing without touching `TabsStore`.
                feedString = it.string()
                feedObj = JSONObject(feedString)
            } catch (e: Exception) {
                AppLogger.error("fetchRetreatApi issue $e")
                return
            }
            // Processing continues only when `optString` yields the text "null", which a JSON null
            // value gives. Any other value, including a missing key (empty string), stops it.
            if (feedObj?.optString("error") != "null") {
                return
            }
            val dataObj = feedObj?.optJSONObject("data") ?: JSONObject()
            val feedsObj = dataObj.optJSONArray("feeds")
            feedsObj?.let { feedsArray ->
                val feedsNum = feedsArray.length()
                for (i2 in 0 until feedsNum) {
                    val feeds = feedsArray.optJSONObject(i2) ?: continue
                    // Feeds without a type, or without an object named by their type, are skipped.
                    // The stamped objects stay inside `dataObj`, which is then passed to the tabs
                    // handler.
                    val feedType = feeds.optString("type")
                    if (feedType.isNotEmpty()) {
                        (feeds.optJSONObject(feedType) ?: continue).put("context_item_id", feedItemId)
                    }
                }
                DailyDiscoverEngine.fetchTabs(TabsResultHandler(feedSource, dataObj))
            } ?: kotlin.run {
                TabsStore.reset()
                TabsStore.isLoading = false
            }
        }
    }
}
