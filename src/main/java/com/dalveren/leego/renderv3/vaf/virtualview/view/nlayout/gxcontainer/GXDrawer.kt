/*
 * Turns a horizontally scrolling native view into a side drawer that holds one bound item and
 * slides it in from the right. initChildren places the item in a container padded by the screen
 * width, so scrolling by the item's width brings it into view. Scroll callbacks fade the backing
 * black layer and emit open or close events. A delayed runnable, or lifting the finger, snaps the
 * drawer fully open or closed. Taps and touches are forwarded to the native view; show and hidden
 * can be called from any thread.
 */
package com.dalveren.leego.renderv3.vaf.virtualview.view.nlayout.gxcontainer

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
import android.widget.LinearLayout
import androidx.core.view.children
import com.dalveren.leego.dre.base.exception.ExceptionReporter
import com.dalveren.leego.renderv3.R
import com.dalveren.leego.renderv3.vaf.framework.VafContext
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewCache
import com.dalveren.leego.renderv3.vaf.virtualview.event.EventData
import com.dalveren.leego.renderv3.vaf.virtualview.helper.ThreadUtils
import com.dalveren.leego.renderv3.vaf.virtualview.view.nlayout.gxcontainer.scrollview.ObservableScrollView
import com.dalveren.leego.renderv3.vaf.virtualview.view.nlayout.gxcontainer.scrollview.ScrollViewListener
import kotlin.math.abs
import kotlin.math.roundToInt

class GXDrawer(context: VafContext?, cache: DREViewCache?) : GXContainer(context, cache) {

    /**
     * Main-thread handler that debounces idleRunnable while scrolling continues.
     */
    val uiHandler = Handler(Looper.getMainLooper())
    /**
     * The open and close timestamps and lastIsOpen are shared by notifyOpen and notifyClose to
     * suppress repeated or bouncing events.
     */
    var lastOpenTime = 0L
    var lastCloseTime = 0L
    var lastIsOpen = false

    var gxDrawerImpl: GXDrawerImpl? = null

    var itemContainer: GXItemContainer? = null
    /**
     * Scratch rectangle reused by every visible-rect query to avoid allocating on each scroll and
     * touch.
     */
    private val childVisibleRect = Rect()

    /**
     * Item type used by the last full build in initChildren; a matching type only rebinds data.
     */
    var LastitemKey: Any = ""

    // Once scrolling settles, snaps the drawer fully open or fully closed.
    val idleRunnable = Runnable {
        // A null native view passes this check. Example with a 600 px child: 350 px visible is
        // more than 300, so it opens; 200 px closes; 0 px does nothing because the drawer is
        // already shut.
        if (nativeView?.isAttachedToWindow != false && this.context != null) {
            getFirstVVChild()?.let {
                val visiableWidth = getVisiableWidth()
                if (visiableWidth > it.measuredWidth / 2) {
                    openDrawer()
                } else if (visiableWidth > 0) {
                    closeDrawer()
                }
            }
        }
    }

    /**
     * Forces horizontal layout regardless of the parsed configuration.
     */
    override fun parseContainerConfig(): Boolean {
        this.direction = LinearLayout.HORIZONTAL
        return false
    }
    override fun onParseValueFinished(isSubV: Boolean) {
        super.onParseValueFinished(isSubV)
    }

    override fun setAdapterToNative() {

    }

    override fun setOnTouchListenerNullWhenActionDataNotSet(): Boolean {
        return false
    }

    override fun setLayoutManager() {

    }

    override fun setPaddingAndSpacing() {

    }

    /**
     * Reuses a cached native view registered under this node path when template info exists. Only
     * a freshly built view is counted in the page's view total. Listener and style setup always
     * runs on the UI thread.
     */
    override fun createNativeView(context: Context?) {
        if (templateNodeInfo != null) {
            gxDrawerImpl = mContext.viewManager.getNativeView<GXDrawerImpl?>(this.nodePath)
        }
        if (DETAIL_TRACE) {
            Trace.beginSection("new GXDrawerImpl")
        }
        if (gxDrawerImpl == null) {
            mContext.pageContext.totalViewCount.getAndIncrement()
            gxDrawerImpl = GXDrawerImpl(context!!)
        }
        if (DETAIL_TRACE) {
            Trace.endSection()
        }
        gxDrawerImpl?.setVirtualView(this)
        ThreadUtils.runOnUiThread {
            gxDrawerImpl?.overScrollMode = View.OVER_SCROLL_NEVER

            // Alpha 1 keeps the background nearly transparent until scrolling raises it.
            gxDrawerImpl?.background?.alpha = 1


            gxDrawerImpl?.scrollViewListener = object : ScrollViewListener {
                override fun onScrollChanged(
                    scrollView: ObservableScrollView?,
                    x: Int,
                    y: Int,
                    oldX: Int,
                    oldY: Int
                ) {
                    // Every scroll step pushes the snap back by 300 ms, so it runs only after
                    // scrolling pauses.
                    uiHandler.removeCallbacks(idleRunnable)
                    uiHandler.postDelayed(idleRunnable, 300);
                    getFirstVVChild()?.let {
                        val ratio = getVisiableWidth() * 1.0 / it.measuredWidth
                        // At exactly 0.1 neither branch fires. The debounce in notifyOpen and
                        // notifyClose keeps repeated scroll steps from emitting duplicates.
                        if (ratio > 0.1) {
                            notifyOpen()
                        }
                        if (ratio < 0.1) {
                            notifyClose()
                        }
                        // The dim layer peaks at 60% opacity. Example: ratio 0.5 gives 0.5*0.6*255
                        // = 76.5, which rounds to 77; a fully visible child gives 153.
                        val alpha = (ratio * 0.6 * 255).roundToInt()
                        if (alpha < 255) {
                            gxDrawerImpl?.children?.firstOrNull()?.background?.alpha = alpha
                        }
                    }
                }

                // Snaps right away on release instead of waiting for the scroll delay.
                override fun onFingerUp() {
                    uiHandler.removeCallbacks(idleRunnable)
                    idleRunnable.run()
                }

            }

            gxDrawerImpl?.isHorizontalScrollBarEnabled = false
        }
    }

    private var mStartX = -1
    private var mStartY = -1

    /**
     * Always returns false, so the event still reaches later handlers after being forwarded to the
     * native view on down.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event != null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    gxDrawerImpl?.onTouchEvent(event)
                    mStartX = event.x.toInt()
                    mStartY = event.y.toInt()
                }

                MotionEvent.ACTION_UP -> {
                    gxDrawerImpl?.let { it ->
                        getFirstVVChild()?.let {
                            it.getGlobalVisibleRect(childVisibleRect)
                            // Only a tap counts, meaning movement under SLOP on both axes, and
                            // only if it starts left of the child's visible left edge, in the
                            // dimmed area. That tap closes the drawer.
                            if (mStartX < childVisibleRect.left && abs(event.x - mStartX) < VafContext.SLOP && abs(event.y - mStartY) < VafContext.SLOP) {
                                closeDrawer()
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Returns null unless the drawer's first child is a GXItemContainer. In that case it returns
     * the container's own first child, the bound item view.
     */
    fun getFirstVVChild(): View? {
        return gxDrawerImpl?.children?.firstOrNull()
            ?.let { if (it is GXItemContainer) it.children?.firstOrNull() else null }
    }

    fun getVisiableWidth(): Int {
        val firstVVChild = getFirstVVChild()
        if (firstVVChild == null) {
            return 0
        }
        if (!firstVVChild.getGlobalVisibleRect(childVisibleRect)) {
            return 0
        }
        // Width of the child's on-screen part, which grows from 0 to its measured width as the
        // drawer opens.
        return childVisibleRect.right - childVisibleRect.left
    }


    override fun handleEvent(
        eventType: Int,
        value: Int,
        view: View?,
        motionEvent: MotionEvent
    ): Boolean {
        super.handleEvent(eventType, value, view, motionEvent)
        // Claims the event only while more than 50 px of the drawer is showing.
        return getVisiableWidth()>50
    }

    fun show() {
        ThreadUtils.runOnUiThread {
            openDrawer()
        }
    }

    fun hidden() {
        ThreadUtils.runOnUiThread {
            closeDrawer()
        }
    }

    fun openDrawer() {
        val firstVVChild = getFirstVVChild()
        // The scroll below uses the child looked up before this call. A call that has to build the
        // child only builds it; a later call opens it.
        if (firstVVChild == null) {
            initChildren()
        }

        if (firstVVChild != null) {
            gxDrawerImpl?.smoothScrollTo(firstVVChild.measuredWidth, 0)
            // Lets the opened content take focus, the reverse of closeDrawer.
            gxDrawerImpl?.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
            gxDrawerImpl?.isFocusableInTouchMode = true

        }
    }

    fun closeDrawer() {
        gxDrawerImpl?.smoothScrollTo(0, 0)

        // Blocks focus for the hidden content, clears any focus and hides the soft keyboard from
        // this window.
        gxDrawerImpl?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        gxDrawerImpl?.isFocusableInTouchMode = true
        gxDrawerImpl?.clearFocus()
        gxDrawerImpl?.let {
            val imm: InputMethodManager =
                context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * Binds only the first adapter item. More than one item is reported but not rejected.
     */
    fun initChildren() {
        createNativeViewIfNeeded()
        val bindingAdapter = bindingAdapter as GXDrawerAdapter?
        if (bindingAdapter != null) {
            if (bindingAdapter.itemCount > 1) {
                ExceptionReporter.report(Exception("Drawer only support one child"))
            }
            // Same item type as last time: only data changes, fetching a bound view or consuming
            // one by key. If neither exists, the container is handed to the task manager for later
            // binding.
            if (bindingAdapter.itemType == LastitemKey) {
                var vv = taskManager.getBindViewBase(bindingAdapter.itemType) ?: let {
                    taskManager.consumeByKey(bindingAdapter.itemType)
                }
                if (vv == null) {
                    taskManager.updateContainer(bindingAdapter.itemType, itemContainer)
                }
                vv?.vData = bindingAdapter.getItemData(0)
            } else {
                // A new item type reuses the existing container, or takes one from the async
                // creator, building it only when both are missing.
                if (itemContainer == null) {
                    itemContainer = mContext.viewManager.viewFactory.asyncViewCreator.getView(
                        GXItemContainer::class.java
                    ) as GXItemContainer?
                    if (itemContainer == null) {
                        if (DREViewBase.DETAIL_TRACE) {
                            Trace.beginSection("new GXItemContainer")
                        }
                        itemContainer = GXItemContainer(context.applicationContext)
                        if (DREViewBase.DETAIL_TRACE) {
                            Trace.endSection()
                        }
                    }
                }
                itemContainer!!.setTag(R.id.DRE_ITEM_KEY, bindingAdapter.itemType)
                val itemView = taskManager.getBindViewBase(bindingAdapter.itemType)
                // Wraps a ready view into an empty container. Otherwise it swaps in the new view,
                // or leaves the container for the task manager to fill when no view exists yet.
                if (itemContainer!!.innerView ==null && itemView != null) {
                    val prepareContainerForViewBase =
                        mContext.containerService.prepareContainerForViewBase(itemView)
                    itemContainer?.setInnerView(prepareContainerForViewBase)
                    itemContainer?.viewBase = itemView
                    itemView.updateViewForSubTree()
                } else {
                    if(itemView==null){
                        taskManager.updateContainer(bindingAdapter.itemType,itemContainer)
                    }else{
                        itemContainer?.updateViewBase(itemView)
                    }
                }
                gxDrawerImpl?.removeAllViews()
                gxDrawerImpl?.addItem(itemContainer!!)
                gxDrawerImpl?.let {
                    it.children.firstOrNull()?.let {
                        // Left padding of one screen width keeps the item off-screen at scroll 0.
                        // The black background with alpha 1 becomes the dim layer that scrolling
                        // fades in.
                        it.setPadding(it.resources.displayMetrics.widthPixels, 0, 0, 0)
                        it.background = ColorDrawable(Color.BLACK).mutate()
                        it.background.alpha = 1
                    }
                }
                LastitemKey = bindingAdapter.itemType
            }
        }

    }

    fun notifyClose() {
        // Emits event 32 only on a transition from open, and at most once per 500 ms. Example: a
        // close 300 ms after the previous close is dropped and lastIsOpen stays true.
        if (lastIsOpen && (System.currentTimeMillis() - lastCloseTime > 500)) {
            mContext.eventManager.emitEvent(
                32,
                com.dalveren.leego.renderv3.vaf.virtualview.event.EventData.obtainData(mContext, this)
            )
            lastCloseTime = System.currentTimeMillis()
            lastIsOpen = false
        }
    }

    fun notifyOpen() {
        // Mirror of notifyClose: emits event 31 only on a transition from closed, at most once per
        // 500 ms.
        if (!lastIsOpen && (System.currentTimeMillis() - lastOpenTime > 500)) {
            mContext.eventManager.emitEvent(
                31,
                EventData.obtainData(mContext, this)
            )
            lastOpenTime = System.currentTimeMillis()
            lastIsOpen = true
        }
    }

    override fun createAdapter(): GXDrawerAdapter {
        return GXDrawerAdapter(this)
    }

    /**
     * The cast fails for any view that is not a GXDrawerImpl.
     */
    override fun setNativeView(view: View?) {
        gxDrawerImpl =  view as GXDrawerImpl?
    }
    override fun getNativeView(): View? {
        return gxDrawerImpl
    }
}
