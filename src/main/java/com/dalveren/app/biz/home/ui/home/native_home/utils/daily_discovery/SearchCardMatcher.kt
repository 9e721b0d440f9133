/*
 * Receives each card as a JSON item and sets the shared flag when a "search_card" has a "location"
 * less than `threshold` away from position+1; null or other items leave it untouched, and the flag
 * only ever moves to true.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery

import kotlin.jvm.internal.Ref
import kotlin.math.abs
import org.json.JSONObject

class SearchCardMatcher(
    private val position: Int, private val threshold: Int,
    private val found: Ref.BooleanRef,
) : (JSONObject?) -> Unit {

    override fun invoke(item: JSONObject?) {
        item?.let {
            if (item.optString("type") == "search_card") {
                val location = item.optInt("location")
                // With position 6 and threshold 5, this tests |7 − location| < 5, so locations 3
                // to 11 match.
                if (abs(position + 2 - 1 - location) < threshold) {
                    found.element = true
                }
            }
        }
    }
}
