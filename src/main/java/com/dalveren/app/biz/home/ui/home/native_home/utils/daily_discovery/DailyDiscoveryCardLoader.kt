/*
 * Runs as a task that builds a new daily-discover list with the delayed cards in `items` inserted
 * after `position`, then posts a RetreatCardInserter to HomeTaskRunner to apply it. It reads the
 * current list either from a scroller adapter or from DailyDiscoverDataHelper. A lone search card
 * is dropped if a nearby one already exists. The old data is split into a `restore` prefix and a
 * `newData` tail that holds the new cards. Retreat positions after the insert point are shifted by
 * the number of inserted cards. Any failure goes to callback.onFailure with false, and no inserter
 * is posted.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery

import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.logging.Logger
import com.dalveren.app.biz.home.ui.home.native_home.engine.DailyDiscoverDataHelper
import com.dalveren.app.biz.home.ui.home.native_home.engine.HomeTaskRunner
import com.dalveren.app.biz.home.ui.home.native_home.model.search.presenters.prefill.SearchPrefillManager
import com.dalveren.app.biz.home.ui.home.native_home.service.DailyDiscoveryService
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerImp
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerRecyclerViewAdapter
import kotlin.jvm.internal.Ref
import org.json.JSONArray

class DailyDiscoveryCardLoader(
    private val position: Int,
    private val recyclerView: RecyclerView,
    private val callback: CardActionCallback,
    private val items: JSONArray,
) : Runnable {

    override fun run() {
        try {
            // For a scroller whose adapter data is not a JSONArray, an empty array is used, so the
            // split below produces an empty prefix and tail.
            val oldData =
                if (recyclerView is ScrollerImp) {
                    val adapter =
                        recyclerView.adapter as? ScrollerRecyclerViewAdapter
                    adapter?.data as? JSONArray ?: JSONArray()
                } else {
                    DailyDiscoverDataHelper.getData()
                }
            val isSearchCard = items.length() == 1 &&
                    items.optJSONObject(0)?.optString("type") == "search_card"
            if (isSearchCard) {
                // The matcher sets this flag through the shared Ref while it is handed every old
                // item; if it is set, the service is told and nothing is inserted.
                val hasExtraSearchCard = Ref.BooleanRef()
                val searchDataMatcher =
                    SearchCardMatcher(position, 5, hasExtraSearchCard)
                SearchPrefillManager.forEachCard(oldData, searchDataMatcher)
                if (hasExtraSearchCard.element) {
                    DailyDiscoveryService.onSearchCardDuplicated()
                    return
                }
            }
            val spanSizeLimitIndices = mutableListOf<Int>()
            val cardSkipPositions = mutableListOf<Pair<Int, Int>>()
            // Holding the list's monitor keeps other code that synchronizes on the same list from
            // changing it mid-loop. Each retreat position after `position` is paired with its
            // index and shifted by the item count; for example, positions [4, 10] with position 6
            // and 2 items give [(1, 12)].
            synchronized(DailyDiscoverRetreatManager.retreatIds) {
                for (i in DailyDiscoverRetreatManager.retreatIds.indices) {
                    if (position < DailyDiscoverRetreatManager.retreatIds[i]) {// 瀑布流内的逻辑
                        cardSkipPositions.add(
                            Pair(
                                i,
                                DailyDiscoverRetreatManager.retreatIds[i] + items.length()
                            )
                        )
                    }
                }
            }

            // This list is the anchor position followed by position+2 onward, one per item; for
            // example, position 6 with 2 items gives [6, 8, 9].
            val addItemPositions = mutableListOf(position)
            for (i in 0 until items.length()) {
                items.optJSONObject(i)
                addItemPositions.add(i + position + 2)
            }

            //restore 用于存储加载延迟卡之前的卡片
            val restore = JSONArray()
            // An odd position keeps the first position+1 old entries and an even one keeps
            // position+2, capped at length−1. For example, position 6 with 20 old entries keeps
            // indices 0–7, while 5 old entries keep only 0–3.
            if (position % 2 != 0) {
                (position + 1).let { nearest ->
                    // nearest目标值，若total小于目标值，则nearest跟随total值
                    val total = oldData.length() - 1
                    val tmp = if (nearest > total) total else nearest
                    for (i in 0 until tmp) {
                        restore.put(oldData.opt(i))
                    }
                }
            } else {
                (position + 2).let { nearest ->
                    val total = oldData.length() - 1
                    val tmp = if (nearest > total) total else nearest
                    for (i in 0 until tmp) {
                        restore.put(oldData.opt(i))
                    }
                }
            }

            //prevRow 用于存储延迟卡之前的最后一个卡片
            val prevRow = restore.takeIf { it.length() > 0 }?.optJSONObject(restore.length() - 1)

            //加载延迟卡
            val newData = JSONArray()
            // For an even position the new cards lead the tail, followed by old entries from
            // position+2. For an odd position, old entry position+1 comes first; for example,
            // position 5 gives old[6], then the items, then old[7…].
            if (position % 2 == 0) {
                for (i in 0 until items.length()) {   // 加载延迟卡
                    newData.put(items[i])
                    // Each inserted card's span limit is looked up by its target index
                    // i+position+2.
                    spanSizeLimitIndices.add(DailyDiscoverDataHelper.getSpanSizeLimitIndex(i + position + 2))
                }
                for (i in (position + 2) until oldData.length()) {
                    newData.put(oldData.opt(i))
                }
            } else {
                newData.put(oldData.opt(position + 1))
                for (i in 0 until items.length()) {
                    newData.put(items[i])
                    spanSizeLimitIndices.add(DailyDiscoverDataHelper.getSpanSizeLimitIndex(i + position + 2))
                }
                for (i in (position + 2) until oldData.length()) {
                    newData.put(oldData.opt(i))
                }
            }

            //nextCard 原始数据源中最后一个值，用于判断是否还有更多
            val nextCard =
                if (oldData.length() > 0) oldData.optJSONObject(oldData.length() - 1) else null
            // An empty old list gives a null nextCard, whose null type differs from the marker, so
            // hasMore is true.
            val hasMore =
                nextCard?.optString("type") != "daily_discovery_no_more_products"

            val insertRetreatCardTask = RetreatCardInserter(newData, prevRow, hasMore, restore, callback, recyclerView,
                spanSizeLimitIndices, cardSkipPositions,
                addItemPositions)
            // The list is rebuilt on this task's thread; the posted inserter is what applies the
            // result.
            HomeTaskRunner.post(insertRetreatCardTask)
        } catch (e: InterruptedException) {
            // Restores the interrupt flag that catching the exception cleared before reporting the
            // failure.
            Thread.currentThread().interrupt()
            HomepageLogUtil.log("RETREAT, addDDCardRetreat interrupted")
            callback.onFailure(e, false)
        } catch (e: Exception) {
            Logger.error(e)
            callback.onFailure(e, false)
        }
    }

}
