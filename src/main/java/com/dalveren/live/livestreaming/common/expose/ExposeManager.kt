package com.dalveren.live.livestreaming.common.expose

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter

/**
 * Reports each item of a list once, the first time that it is shown: after each scroll and each
 * finished layout, the items between the first and the last visible position that have not been
 * reported go to the listener.
 */
class ExposeManager<T> {

    var recyclerView: RecyclerView? = null
    var exposeListener: ExposeListener<T>? = null
    private val exposed = HashSet<Any>()

    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = reportVisible()
    }

    val layoutCompletedListener = Runnable { reportVisible() }

    @Suppress("UNCHECKED_CAST")
    private fun reportVisible() {
        val list = recyclerView ?: return
        val manager = list.layoutManager as? LinearLayoutManager ?: return
        val items = (list.adapter as? MultiTypeAdapter)?.items ?: return
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        if (first < 0) return
        for (position in first..minOf(last, items.size - 1)) {
            val item = items[position] ?: continue
            if (exposed.add(item)) {
                exposeListener?.onExpose(item as T, position)
            }
        }
    }

    interface ExposeListener<T> {
        fun onExpose(item: T, position: Int)
    }
}
