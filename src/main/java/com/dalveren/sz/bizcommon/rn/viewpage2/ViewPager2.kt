package com.dalveren.sz.bizcommon.rn.viewpage2

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A pager over the recycler that JavaScript renders in it: the recycler's items are the pages,
 * laid out one a screen along the orientation and snapped page by page. It tells its page change
 * listeners when the pages scroll, when the scroll state changes and when a page is selected.
 */
class ViewPager2(context: Context) : FrameLayout(context) {

    var recyclerView: RecyclerView? = null
        private set

    val pageChangeListener = CompositePageChangeListener()

    val viewPagerCallbacks = LinkedHashMap<String, ViewPagerCallback>()

    var orientation: Int = ORIENTATION_HORIZONTAL
        set(value) {
            field = value
            layoutManager?.orientation = value
        }

    /** Whether the user's touches scroll the pages; commands scroll them either way. */
    var isUserInputEnabled = true

    /** Pages kept laid out on each side of the one shown; -1 leaves it to the recycler. */
    var offscreenPageLimit = -1
        set(value) {
            field = value
            recyclerView?.requestLayout()
        }

    val adapter: RecyclerView.Adapter<*>?
        get() = recyclerView?.adapter

    /** The page selected; -1 before the first. */
    var currentItem = -1
        private set

    private var layoutManager: PagerLayoutManager? = null
    private var startPosition = 0
    private var offscreenPixelLimit: List<Int> = emptyList()
    private var itemPrefetchEnabled = false
    private var supportPageDynamicHeight = false
    private var pageTransformer: PageTransformer? = null

    fun setupRecyclerView(recycler: RecyclerView) {
        recyclerView = recycler
        val manager = PagerLayoutManager(context)
        manager.isItemPrefetchEnabled = itemPrefetchEnabled
        layoutManager = manager
        recycler.layoutManager = manager
        PagerSnapHelper().attachToRecyclerView(recycler)
        recycler.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean =
                !isUserInputEnabled && rv.scrollState != RecyclerView.SCROLL_STATE_IDLE
        })
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                pageChangeListener.onPageScrollStateChanged(newState)
                if (newState == SCROLL_STATE_IDLE) {
                    val shown = manager.findFirstCompletelyVisibleItemPosition()
                    if (shown != RecyclerView.NO_POSITION) {
                        select(shown)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val first = manager.findFirstVisibleItemPosition()
                val page = manager.findViewByPosition(first) ?: return
                val pageSize = if (orientation == ORIENTATION_VERTICAL) recyclerView.height else recyclerView.width
                val offsetPixels = if (orientation == ORIENTATION_VERTICAL) -page.top else -page.left
                pageChangeListener.onPageScrolled(first, if (pageSize > 0) offsetPixels / pageSize.toFloat() else 0f, offsetPixels)
                transformPages(pageSize)
            }
        })
        if (startPosition > 0) {
            recycler.scrollToPosition(startPosition)
        }
    }

    fun registerCallback(id: String, callback: ViewPagerCallback) {
        viewPagerCallbacks[id] = callback
    }

    /** Extra pixels laid out before and after the page shown: [before, after], or one value for both. */
    fun setOffscreenPixelLimit(limits: List<Int>) {
        offscreenPixelLimit = limits
        recyclerView?.requestLayout()
    }

    fun setItemPrefetchEnabled(enabled: Boolean) {
        itemPrefetchEnabled = enabled
        layoutManager?.isItemPrefetchEnabled = enabled
    }

    /** The page shown first, when the recycler comes. */
    fun setStartPosition(position: Int) {
        startPosition = position
        if (currentItem == -1) {
            recyclerView?.scrollToPosition(position)
        }
    }

    /** Whether the pager takes the height of the page selected rather than its own. */
    fun setSupportPageDynamicHeight(support: Boolean) {
        supportPageDynamicHeight = support
    }

    fun setPageTransformer(transformer: PageTransformer?) {
        pageTransformer = transformer
    }

    fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        val recycler = recyclerView ?: return
        if (smoothScroll) {
            recycler.smoothScrollToPosition(item)
        } else {
            recycler.scrollToPosition(item)
            select(item)
        }
    }

    private fun select(position: Int) {
        if (position == currentItem) {
            return
        }
        currentItem = position
        pageChangeListener.onPageSelected(position)
        val page = layoutManager?.findViewByPosition(position)
        if (supportPageDynamicHeight && page != null && page.height > 0) {
            layoutParams = layoutParams?.apply { height = page.height }
        }
    }

    private fun transformPages(pageSize: Int) {
        val transformer = pageTransformer ?: return
        val recycler = recyclerView ?: return
        for (i in 0 until recycler.childCount) {
            val page = recycler.getChildAt(i)
            val start = if (orientation == ORIENTATION_VERTICAL) page.top else page.left
            transformer.transformPage(page, if (pageSize > 0) start / pageSize.toFloat() else 0f)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = super.onInterceptTouchEvent(ev)

    /** Moves a page as the pages scroll; position is the page's place from the one shown, in pages. */
    fun interface PageTransformer {
        fun transformPage(page: View, position: Float)
    }

    abstract class PageChangeListener {
        open fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        open fun onPageSelected(position: Int) {}

        open fun onPageScrollStateChanged(state: Int) {}
    }

    /** Tells each listener of its list in turn. */
    class CompositePageChangeListener : PageChangeListener() {
        val list = ArrayList<PageChangeListener>()

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            list.forEach { it.onPageScrolled(position, positionOffset, positionOffsetPixels) }
        }

        override fun onPageSelected(position: Int) {
            list.forEach { it.onPageSelected(position) }
        }

        override fun onPageScrollStateChanged(state: Int) {
            list.forEach { it.onPageScrollStateChanged(state) }
        }
    }

    /** Lays the pages out one a screen, keeping the offscreen pages and pixels laid out too. */
    private inner class PagerLayoutManager(context: Context) : LinearLayoutManager(context, orientation, false) {
        override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
            val pageSize = if (orientation == ORIENTATION_VERTICAL) height else width
            val pages = if (offscreenPageLimit > 0) pageSize * offscreenPageLimit else 0
            val before = offscreenPixelLimit.getOrElse(0) { 0 }
            extraLayoutSpace[0] = maxOf(pages, before)
            extraLayoutSpace[1] = maxOf(pages, offscreenPixelLimit.getOrElse(1) { before })
        }
    }

    companion object {
        const val ORIENTATION_HORIZONTAL = RecyclerView.HORIZONTAL
        const val ORIENTATION_VERTICAL = RecyclerView.VERTICAL
        const val SCROLL_STATE_IDLE = RecyclerView.SCROLL_STATE_IDLE
        const val SCROLL_STATE_DRAGGING = RecyclerView.SCROLL_STATE_DRAGGING
        const val SCROLL_STATE_SETTLING = RecyclerView.SCROLL_STATE_SETTLING
    }
}
