/*
 * Reports paging stops through the view's paging callback. When scrolling stops at any position
 * other than zero, it pairs each visible position with the model's key for it. It then passes that
 * list, the layout manager's item count and the snapped position to the callback. Snap scrolling
 * is ignored only while the view's toggle is on and the view asks to ignore pager snaps.
 */
package com.dalveren.leego.render.v2

import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.dalveren.leego.DREConfigManager
import com.dalveren.leego.js.core.util.DRERuntimeException

class PagingActionSnapListener(private val view: DRERecyclerView) : PagerSnapStartHelper.SnapListener {
    override fun onSnap(position: Int) {

    }

    override fun ignoreSnapScroll(): Boolean {
        return if (view.scrollToEnableToggle) view.ignorePagerSnap else false
    }

    override fun onScrollStop(snappedPosition: Int) {
        // Position 0 never triggers the callback.
        if (snappedPosition == 0) {
            return
        }
        val layoutManager = view.mRecyclerView!!.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            if (firstVisibleItem <= lastVisibleItem) {
                // Example: first 3 and last 5 give length 3 and indices 3, 4 and 5.
                val length = lastVisibleItem - firstVisibleItem + 1
                try {
                    val indexArray = arrayOfNulls<Int>(length)
                    for (i in 0 until length) {
                        indexArray[i] = firstVisibleItem + i
                    }
                    val jsonArray = JSONArray()
                    val dreKeyArray = view.model.getKeyValues(firstVisibleItem, lastVisibleItem)
                    // If the key count differs from the index count, the array stays empty, but
                    // the callback still fires.
                    if (indexArray.size == dreKeyArray.size) {
                        for (i in indexArray.indices) {
                            val jsonObject = JSONObject()
                            jsonObject["index"] = indexArray[i]
                            jsonObject["dreKey"] = dreKeyArray[i]
                            jsonArray.add(jsonObject)
                        }
                    }
                    view.pagingActionCallback?.call(jsonArray, layoutManager.itemCount, snappedPosition)
                } catch (throwable: Throwable) {
                    // Errors from building the list or from the callback are wrapped and reported;
                    // with no handler, they are dropped.
                    val exception = DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
                    if (exception != null) {
                        exception.onException(DRERuntimeException("onScrollStop throwable", throwable))
                    }
                }
            }
        }
    }
}
