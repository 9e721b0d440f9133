/*
 * Runs a horizontally scrolling drawer inside a GXDrawerImpl that holds one item container, whose
 * first child is the drawer panel. Scroll callbacks set the strength of a dim overlay and emit
 * open and close events, held off from repeating within 500 ms. They also repost a 300 ms idle
 * runnable that snaps the drawer fully open or closed, and lifting a finger runs that snap at
 * once. setAdapterToNative either rebuilds the item views, reusing old holders by view type, or
 * rebinds the ones in place. createNativeView must run first, because every path goes through the
 * nullable gxDrawerImpl.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.os.Trace
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.leego.renderv2.vaf.framework.VafContext
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache
import com.dalveren.leego.renderv2.vaf.virtualview.core.IContainer
import com.dalveren.leego.renderv2.vaf.virtualview.event.EventData
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXContainerConfig
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.recycler.GXViewHolder
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.scrollview.ObservableScrollView
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.scrollview.ScrollViewListener
import kotlin.math.abs
import kotlin.math.roundToInt

class GXDrawer(context: VafContext, cache: DREViewCache) : GXContainer<GXContainerConfig?, GXDrawerAdapter?>(context, cache) {


    /**
     * Scrolls back to x = 0, blocks focus for descendants and clears focus. It then hides the soft
     * keyboard with the drawer's window token, so a text field inside the panel does not keep the
     * keyboard open.
     */
    fun closeDrawer() {
        gxDrawerImpl?.smoothScrollTo(0, 0)
        gxDrawerImpl?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        gxDrawerImpl?.isFocusableInTouchMode = true
        gxDrawerImpl?.clearFocus()
        gxDrawerImpl?.let {
            val imm = getContext().applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * Null until createNativeView runs, and all uses are safe calls, so calls made earlier have no
     * effect.
     */
    var gxDrawerImpl: GXDrawerImpl? = null
    override fun createNativeView(context: Context) {
        if (DETAIL_TRACE) {
            Trace.beginSection("new GXDrawerImpl")
        }
        gxDrawerImpl = GXDrawerImpl(context)
        if (DETAIL_TRACE) {
            Trace.endSection()
        }
        gxDrawerImpl?.setVirtualView(this)
        gxDrawerImpl?.overScrollMode = View.OVER_SCROLL_NEVER
        gxDrawerImpl?.background?.alpha = 1
        gxDrawerImpl?.setScrollViewListener(object : ScrollViewListener {
            override fun onScrollChanged(scrollView: ObservableScrollView, x: Int, y: Int, oldx: Int, oldy: Int) {
                // Each scroll step cancels and reposts idleRunnable, so the snap runs only after
                // scrolling has paused for 300 ms.
                uiHandler.removeCallbacks(idleRunnable)
                uiHandler.postDelayed(idleRunnable, 300)
                getFirstVVChild()?.let {
                    // Visible fraction of the panel. For example, 540 of 1080 px visible gives
                    // 0.5, which emits open and sets the overlay alpha to round(0.5 * 0.6 * 255) =
                    // 77. A rate of exactly 0.1 triggers neither event.
                    val rate = getVisiableWidth() * 1.0 / it.measuredWidth
                    if (rate > 0.1) {
                        notifyOpen()
                    }
                    if (rate < 0.1) {
                        notifyClose()
                    }
                    val value = (rate * 0.6 * 255).roundToInt()
                    if (value < 255) {
                        gxDrawerImpl?.children?.firstOrNull()?.background?.alpha = value
                    }
                }
            }

            // Lifting the finger drops the pending idle snap and runs it right away.
            override fun onFingerUp() {
                uiHandler.removeCallbacks(idleRunnable)
                idleRunnable.run()
            }
        })
        gxDrawerImpl?.isHorizontalScrollBarEnabled = false
    }

    /**
     * A reused Rect shared by getVisiableWidth and onTouch, so it holds whatever the latest call
     * wrote into it.
     */
    val childVisibleRect = Rect()
    /**
     * Returns the on-screen width of the panel from its global visible rect. It returns 0 when
     * there is no panel or none of it is visible.
     */
    fun getVisiableWidth(): Int {
        val child = getFirstVVChild() ?: return 0
        val result = child.getGlobalVisibleRect(childVisibleRect)
        return if (!result) {
            0
        } else childVisibleRect.right - childVisibleRect.left
    }

    /**
     * Consumes the event only when more than 50 px of the panel shows, so touches pass through a
     * closed drawer.
     */
    override fun handleEvent(type: Int, relatedType: Int, child: View?, event: MotionEvent): Boolean {
        super.handleEvent(type, relatedType, child, event)
        return getVisiableWidth() > 50
    }

    var lastCloseTime: Long = 0
    var lastOpenTime: Long = 0
    /**
     * lastIsOpen makes open and close alternate, and each timestamp blocks the same event from
     * firing again within 500 ms.
     */
    fun notifyOpen() {
        if (!lastIsOpen && System.currentTimeMillis() - lastOpenTime > 500) {
            mContext.eventManager.emitEvent(31, EventData.obtainData(mContext, this))
            lastOpenTime = System.currentTimeMillis()
            lastIsOpen = true
        }
    }

    fun notifyClose() {
        if (lastIsOpen && System.currentTimeMillis() - lastCloseTime > 500) {
            mContext.eventManager.emitEvent(32, EventData.obtainData(mContext, this))
            lastCloseTime = System.currentTimeMillis()
            lastIsOpen = false
        }
    }

    /**
     * Start point of the current gesture, set on ACTION_DOWN and -1 before the first one.
     */
    private var mStartX = -1
    private var mStartY = -1
    var lastIsOpen = false
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        event?.let {
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Passes the down event to the scroll view so it sees the start of the
                    // gesture. onTouch itself always returns false.
                    gxDrawerImpl?.onTouchEvent(it)
                    mStartX = it.x.toInt()
                    mStartY = it.y.toInt()
                }
                MotionEvent.ACTION_UP -> {
                    if (gxDrawerImpl != null) {
                        getFirstVVChild()?.let { child ->
                            child.getGlobalVisibleRect(childVisibleRect)
                            // A tap that starts left of the panel's visible left edge and moves
                            // less than SLOP on both axes closes the drawer.
                            if (mStartX < childVisibleRect.left) {
                                if (abs(it.x - mStartX) < VafContext.SLOP && abs(it.y - mStartY) < VafContext.SLOP) {
                                    closeDrawer()
                                }
                            }
                        }
                    }
                }
                else -> {
                }
            }
        }
        return false
    }

    fun openDrawer() {
        getFirstVVChild()?.let {
            // Scrolling by the panel's measured width brings it into view, and descendants may
            // take focus again.
            gxDrawerImpl?.smoothScrollTo(it.measuredWidth, 0)
            gxDrawerImpl?.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
            gxDrawerImpl?.isFocusableInTouchMode = true
        }
    }

    override fun setLayoutManager() {
    }

    override fun setPaddingAndSpacing() {
    }

    override fun parseContainerConfig(): Boolean {
        // Forces the horizontal direction and returns false, without reading any config.
        direction = RecyclerView.HORIZONTAL
        return false
    }

    override fun setNativeView(view: View?) {}

    /**
     * Builds a fresh binding adapter that shares the item nodes of the current adapter. The !!
     * relies on createAdapter never returning null.
     */
    override fun prepareBindingAdapter() {
        bindingAdapter = createAdapter()
        adapter?.let {
            bindingAdapter?.itemNodes = it.itemNodes
        }
        bindingAdapter!!.containerNode = this
        bindingAdapter?.containerData = containerData
    }

    override fun setAdapterToNative() {
        // Prefers a pending bindingAdapter and stops if the native view already uses that adapter.
        val candidateAdapter = bindingAdapter ?: adapter
        candidateAdapter ?: return
        if (gxDrawerImpl?.adapter == candidateAdapter) {
            return
        }
        // Rebuilds when there is no old adapter, when the item count differs from the old adapter
        // or from the native child count, or when any position changes view type. Otherwise it
        // only rebinds.
        var recreateItems = false
        val oldAdapter = gxDrawerImpl?.adapter
        if (oldAdapter == null || candidateAdapter.itemCount != oldAdapter.itemCount ||
            gxDrawerImpl?.childCount != candidateAdapter.itemCount
        ) {
            recreateItems = true
        } else {
            val itemCount = oldAdapter.itemCount
            for (i in 0 until itemCount) {
                if (candidateAdapter.getItemViewType(i) != oldAdapter.getItemViewType(i)) {
                    recreateItems = true
                }
            }
        }
        gxDrawerImpl?.adapter = candidateAdapter
        adapter = candidateAdapter
        // Cleared so the next call falls back to adapter unless prepareBindingAdapter runs again.
        bindingAdapter = null
        if (recreateItems) {
            if (DETAIL_TRACE) {
                Trace.beginSection("recreateItems")
            }
            // Copies the old holders before clearItems so they can be reused.
            val oldViewHolders = gxDrawerImpl?.viewHolderList?.toMutableList()
            gxDrawerImpl?.clearItems()
            for (i in 0 until adapter!!.itemCount) {
                val viewType = adapter!!.getItemViewType(i)
                var holder: GXViewHolder? = null
                // Takes the first old holder with a matching view type and removes it from the
                // list, so each holder is reused at most once. Holders left unmatched are recycled
                // below.
                oldViewHolders?.let {
                    val iterator = it.iterator()
                    while (iterator.hasNext()) {
                        val viewHolder = iterator.next()
                        if (viewHolder.itemViewType == viewType) {
                            holder = viewHolder
                            iterator.remove()
                            break
                        }
                    }
                }
                if (holder == null) {
                    holder = adapter!!.createViewHolder(gxDrawerImpl!!, viewType) as GXViewHolder
                }

                adapter!!.bindViewHolder(holder!!, i)
                gxDrawerImpl?.addItem(holder!!)
            }
            // Leftover holders return their inner container to the context when one is present.
            oldViewHolders?.forEach {
                val container = it.itemView as GXItemContainer
                if (container.hasItemView()) {
                    getContext().recycleContainer(container.itemView as IContainer<*>)
                }
            }

            gxDrawerImpl?.let {
                val curView = it.children.firstOrNull() ?: return@let
                // Left padding equal to the screen width puts the panel past a screen-wide blank
                // area. The black background starts at alpha 1 and the scroll listener raises it
                // as the panel shows.
                curView.setPadding(curView.resources.displayMetrics.widthPixels, 0, 0, 0)
                curView.background = ColorDrawable(Color.BLACK).mutate()
                curView.background?.alpha = 1
            }
            if (DETAIL_TRACE) {
                Trace.endSection()
            }
        } else {
            if (DETAIL_TRACE) {
                Trace.beginSection("rebindItems")
            }
            // Same count and types, so it rebinds each existing holder by position without
            // creating views.
            for (i in 0 until adapter!!.itemCount) {
                val holder = gxDrawerImpl?.getViewHolder(i)
                holder?.let {
                    adapter!!.bindViewHolder(it, i)
                }
            }
            if (DETAIL_TRACE) {
                Trace.endSection()
            }
        }
    }

    override fun createAdapter(): GXDrawerAdapter {
        return GXDrawerAdapter()
    }

    var firstScroll = true

    val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Skips the snap when the view is detached or the context is null. With a 1080 px panel, 600
     * px visible opens it, 300 px closes it, and 0 px does nothing.
     */
    val idleRunnable = Runnable {
        if (getNativeView()?.isAttachedToWindow == false) {
            return@Runnable
        }
        if (getContext() == null) {
            return@Runnable
        }
        getFirstVVChild()?.let { child ->
            val childWidth = child.measuredWidth
            val visibleWidth = getVisiableWidth()
            if (visibleWidth > childWidth / 2) {
                openDrawer()
            } else if (visibleWidth > 0) {
                closeDrawer()
            }
        }
    }

    /**
     * The panel is the first child of the first item container in the drawer.
     */
    fun getFirstVVChild(): View? {
        val gxItemContainer = gxDrawerImpl?.children?.firstOrNull() as? GXItemContainer
        return gxItemContainer?.children?.firstOrNull()
    }

    override fun onParseValueFinished(success: Boolean) {
        super.onParseValueFinished(success)
    }

    override fun setOnTouchListenerNullWhenActionDataNotSet(): Boolean {
        return false
    }

    override fun getNativeView(): View? {
        return gxDrawerImpl
    }

    /**
     * show and hidden are plain aliases for openDrawer and closeDrawer.
     */
    fun show() {
        openDrawer()
    }

    fun hidden() {
        closeDrawer()
    }
}
