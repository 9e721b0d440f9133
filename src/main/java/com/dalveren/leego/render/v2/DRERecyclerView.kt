/*
 * Wraps a native nested-scroll RecyclerView, with a swipe-refresh layout and a scroll-to-top
 * button, as a virtual view whose list content lives in DRERecyclerViewModel. Script-facing calls
 * either act at once or, when the dre_binding_concurrency feature is on, become JsMethodTask
 * entries in jsOpTaskQueue. runMethodQueue drains that queue in order and stops at an unfinished
 * head, arming a 500 ms timeout. Data-changing tasks append an unfinished marker that the model's
 * completion callback finishes, so later calls wait for that work. Scroll events drive load-more,
 * prefetch, scroll-to-top visibility, forbidden-area rectangles and scrollTo results, and
 * createNativeView must run before any view operation.
 */
package com.dalveren.leego.render.v2

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Trace
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.dalveren.leego.DREConfigManager
import com.dalveren.leego.adapter.DREAdapter
import com.dalveren.leego.adapter.imageloader.DrawableCallback
import com.dalveren.leego.adapter.imageloader.IImageLoaderAdapter
import com.dalveren.leego.adapter.imageloader.impl.DREImageLoaderAdapter
import com.dalveren.leego.dre.base.exception.ExceptionReporter
import com.dalveren.leego.dre.vlayout.extend.LayoutManagerCanScrollListener
import com.dalveren.leego.js.core.engine.JSCallback
import com.dalveren.leego.js.core.engine.binding.DREMap
import com.dalveren.leego.js.core.util.DRERuntimeException
import com.dalveren.leego.js.core.util.HMGsonUtil
import com.dalveren.leego.js.core.util.HMLog
import com.dalveren.leego.render.common.DREOperationView
import com.dalveren.leego.render.common.DreViewStateHooker
import com.dalveren.leego.render.common.IDreContextInfo
import com.dalveren.leego.render.common.IRecyclerViewScrollListener
import com.dalveren.leego.render.common.IVVCallback
import com.dalveren.leego.render.utility.DPUtil
import com.dalveren.leego.render.v2.event.EventActionService
import com.dalveren.leego.renderv2.vaf.framework.VafContext
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREFlexBase
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.slider.GXSliderNew
import com.dalveren.leego.sdk.R
import java.io.File
import java.util.ArrayList
import java.util.concurrent.LinkedBlockingQueue
import kotlin.math.roundToInt

/**
 * Implements DREOperationView and IVirtualView. Context binding and teardown go through a
 * VirtualViewDelegate, while the native views are held directly in the fields below.
 */
class DRERecyclerView(vafContext: VafContext, viewCache: DREViewCache) : DREViewBase(vafContext, viewCache), DREOperationView, IVirtualView {
    /**
     * Root inflated from template_activity. getView and getNativeView both return it, and
     * createNativeView does nothing once it is set.
     */
    private var mNative: ViewGroup? = null
    var mRecyclerView: DRENestedScrollRecyclerView? = null
    var mSwipeRefreshLayout: DRESwipeRefreshLayout? = null
    /**
     * Script callback installed as the recycler's action-down callback; a replaced callback is
     * released first.
     */
    var mHandleBeginDrag: JSCallback? = null
    var registerPullToRefreshAction: JSCallback? = null
    /**
     * Load-more callback. It is called with false when the footer scrolls into view and with true
     * for a prefetch, and whether it exists also decides whether the loading footer exists.
     */
    var mLoadMoreCallback: JSCallback? = null
    /**
     * One-shot gate for prefetch. sendPrefetchMsg clears it, and registering an infinite-scroll
     * action or stopping the infinite-scroll animation sets it again, so at most one prefetch
     * fires per load.
     */
    private var mPrefetchConfigValid: Boolean = false
    /**
     * Set when the reach-bottom load-more fires and cleared only by
     * stopInfiniteScrollingAnimation, so repeated scrolls near the footer do not call the callback
     * again.
     */
    var mIsFetching: Boolean = false
    /**
     * Prefetch distance in dp. processPrefetch multiplies it by the display density, and a value
     * of 0 or less disables prefetch.
     */
    private var prefetchOffset: Int = 0
    private var mDisplayMetrics: DisplayMetrics? = null
    var mScrollToTopView: ImageView? = null
    /**
     * Last applied scroll-to-top state. It starts at 0, which matches neither threshold constant,
     * so the first scroll always sets the button visibility.
     */
    var mCurScrollStatus: Int = 0
    private val delegate: VirtualViewDelegate = VirtualViewDelegate()
    /**
     * loadingFooterAdded tracks whether the model currently holds the loading footer;
     * loadingFooterDirty forces a rebuild after the footer text changes.
     */
    var loadingFooterAdded: Boolean = false
    var loadingFooterDirty: Boolean = false
    var loadingFooterText: String? = null
    /**
     * Feature flags read once at construction. The concurrency flag selects the queued path in
     * every script-facing method that has one.
     */
    var isConcurrentDataProcessing: Boolean = vafContext.isFeatureOn("dre_binding_concurrency")
    var disableDrawerPrecalculate: Boolean = vafContext.isFeatureOn("dre_disable_drawer_pre_cal")
    var isOptInsertOrReplace: Boolean = vafContext.isFeatureOn("dre_opt_insert_by_page")
    /**
     * Copied from the forbiddenAreaEnable feature toggle in createNativeView and checked by
     * updateForbiddenArea before any work is done.
     */
    private var forbiddenAreaEnable: Boolean = false
    /**
     * Holds the on-screen rectangles of the items whose keys are in forbiddenAreaDreKeys; it is
     * rebuilt whole on each update.
     */
    private val forbiddenAreaList: MutableList<Rect> = ArrayList()
    private val forbiddenAreaDreKeys: MutableList<String?> = ArrayList()
    private val firstTouchEventCallback: DRENestedScrollRecyclerView.DRERecyclerViewFirstTouchEventCallback = DRENestedScrollRecyclerView.DRERecyclerViewFirstTouchEventCallback { updateForbiddenArea() }
    /**
     * FIFO of pending script calls when concurrency is on. Only runMethodQueue removes entries,
     * and only once the head is marked finished.
     */
    private val jsOpTaskQueue: LinkedBlockingQueue<JsMethodTask> = LinkedBlockingQueue()
    private val MSG_CONCURRENT_TIMEOUT: Int = 18965
    private val CONCURRENT_TIMEOUT: Long = 500L  // ms
    /**
     * Main-looper handler used only to post and cancel timeoutRunnable, so the forced timeout runs
     * on the main thread.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    var model: DRERecyclerViewModel = DRERecyclerViewModel(vafContext, this)
    private var scrollToFinishCallback: JSCallback? = null
    /**
     * hasGetScrollResult ensures a scrollTo callback gets at most one result;
     * triggerScrollToFinishCallBack marks a smooth scroll that is still waiting for the idle
     * state.
     */
    private var hasGetScrollResult: Boolean = false
    private var triggerScrollToFinishCallBack: Boolean = false
    private var idreRecycleScrollStoppedByTouch: IDRERecycleScrollStopped? = null
    /**
     * Default for the batch path in batchUpdateDataImpl; createNativeView replaces it with
     * GXSliderNew's toggle.
     */
    private var batchUpdateDataEnableToggle: Boolean = true
    /**
     * Setting this only affects a recycler that already exists, so a value set before
     * createNativeView is stored but no click listener is installed. When true, a tap clears focus
     * from the activity's focused EditText and hides the soft keyboard using that field's window
     * token. False or null removes the listener.
     */
    var enableTapToDismissKeyBoard: Boolean? = false
        set(flag) {
            field = flag
            mRecyclerView?.setEnableTapToDismissKeyBoard(field)
            if (field == true) {
                mRecyclerView?.setOnClickListener { view ->
                    if (view != null) {
                        (mContext?.getCurActivity()?.getCurrentFocus() as? EditText)?.let {
                            it.clearFocus()
                            val token: IBinder = it.getWindowToken()
                            (getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
                                token,
                                0
                            )
                        }
                    }
                }
            } else {
                mRecyclerView?.setOnClickListener(null)
            }
        }

    // marks the task at the head of the queue as finished when it takes too long
    private val timeoutRunnable: Runnable = Runnable {
        val task: JsMethodTask? = jsOpTaskQueue.peek()
        task?.setFinished(true)
        // Draining right away lets the tasks behind the forced head run. A model callback that
        // arrives later only marks a task that is no longer queued, then drains again.
        runMethodQueue()
    }
    /**
     * scrollToEnableToggle gates scrollTo and the pager-snap bypass. ignorePagerSnap is true while
     * a programmatic scrollTo runs, so the snap helper leaves that scroll alone.
     */
    var scrollToEnableToggle: Boolean = true
    var ignorePagerSnap: Boolean = false
    var pagingActionCallback: JSCallback? = null
    var snapHelper: PagerSnapStartHelper? = null
    /**
     * Ease-out curve f(t) = (t - 1)^5 + 1. It gives f(0) = 0, f(0.5) = 0.96875 and f(1) = 1, so
     * most of the distance is covered early in the duration.
     */
    private val quinticInterpolator = Interpolator { t ->
        val time = t - 1.0f
        (time * time * time * time * time) + 1
    }

    /**
     * Installs the scroll listener and the scroll-to-top click handler. It is called once from
     * createNativeView, after the views are found.
     */
    private fun initScroll() {
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Previous scroll state, kept per listener, so only a real transition into idle
            // reports a scrollTo finish.
            var lastState: Int = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                Trace.beginSection("Tangram onScrollStateChanged: $newState")
                // Marks the context as scrolling for any state other than idle.
                this@DRERecyclerView.getContext()?.setInScroll(newState != RecyclerView.SCROLL_STATE_IDLE)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Item positions settle when scrolling stops, so the forbidden rectangles are
                    // recomputed here as well as on first touch.
                    this@DRERecyclerView.updateForbiddenArea()
                }
                // A scrollTo that ends in idle reports interrupted = false. The flag is then
                // cleared so a later idle does not report again.
                if (this.lastState != RecyclerView.SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE && this@DRERecyclerView.triggerScrollToFinishCallBack) {
                    if (this@DRERecyclerView.idreRecycleScrollStoppedByTouch != null) {
                        this@DRERecyclerView.idreRecycleScrollStoppedByTouch?.onScrollStopped(false)
                        this@DRERecyclerView.triggerScrollToFinishCallBack = false
                    }
                }
                lastState = newState

                try {
                    // The page's view state hooker, if there is one, gets the page key and this
                    // node's reference, with empty strings when either is missing. Failures are
                    // reported, not thrown.
                    val viewStateHooker: DreViewStateHooker? = this@DRERecyclerView.getContext().pageContext.getViewStateHooker()
                    if (viewStateHooker != null) {
                        val RecyclerViewStateHooker: IRecyclerViewScrollListener? = viewStateHooker.getRecyclerViewScrollStateHooker()
                        if (RecyclerViewStateHooker != null) {

                            val pageKey: String = this@DRERecyclerView.getContext().pageContext.getPageKey() ?: ""
                            RecyclerViewStateHooker.onScrollStateChanged(
                                pageKey,
                                this@DRERecyclerView.templateNodeInfo.getNodeRef() ?: "",
                                newState
                            )
                        }
                    }
                } catch (e: Exception) {
                    DREConfigManager.getHummerConfig("")?.getExceptionCallback()?.onException(Exception(e))
                }
                Trace.endSection()
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Runs in this order: notify the engine, then the load-more check at the bottom,
                // then prefetch, then the scroll-to-top button.
                this@DRERecyclerView.model.getEngine()?.onScrolled()
                this@DRERecyclerView.processReachBottom(recyclerView, dx, dy)
                this@DRERecyclerView.processPrefetch(recyclerView, dx, dy)
                if (this@DRERecyclerView.scrollToTopConfigs != null) {
                    // Example: with scrollThreshold 500, an offset of 620 gives ABOVE (button
                    // visible) and an offset of 500 gives BELOW (hidden). Visibility only changes
                    // when the state flips.
                    val curScrollStatus = if ((this@DRERecyclerView.mRecyclerView?.computeVerticalScrollOffset()?.toFloat() ?: 0.0f) - this@DRERecyclerView.scrollToTopConfigs!!.scrollThreshold > 0) DRERecyclerView.ABOVE_SCROLL_THRESHOLD else DRERecyclerView.BELOW_SCROLL_THRESHOLD
                    if (curScrollStatus == this@DRERecyclerView.mCurScrollStatus) return
                    this@DRERecyclerView.mCurScrollStatus = curScrollStatus
                    if (this@DRERecyclerView.mCurScrollStatus == ABOVE_SCROLL_THRESHOLD) this@DRERecyclerView.mScrollToTopView?.setVisibility(
                        View.VISIBLE
                    ) else this@DRERecyclerView.mScrollToTopView?.setVisibility(View.INVISIBLE)
                }
            }
        })
        // Tapping the button jumps to position 0 without animation. If tracking info is
        // configured, type v3 is added to it before it is tracked.
        mScrollToTopView?.setOnClickListener {
            mRecyclerView?.scrollToPosition(0)
            if (scrollToTopConfigs != null) {
                scrollToTopConfigs?.trackingInfo?.let {
                    it.addProperty("type", "v3")
                    DREAdapter.getUserTrackActionAdapter()?.trackActions(scrollToTopConfigs?.trackingInfo!!)
                }
            }
        }
    }

    /**
     * Returns the adapter position of the last data item, with footers assumed to sit at the end
     * after it. Example: 20 items with 1 footer gives 20 - (1 + 1) = 18, with the footer at 19.
     * Returns -1 when there is no recycler or layout manager.
     */
    private fun lastDataPosition(): Int {
        if (mRecyclerView == null || mRecyclerView?.getLayoutManager() == null) return -1
        val layoutManager: RecyclerView.LayoutManager? = mRecyclerView?.getLayoutManager()
        return if (layoutManager == null) -1 else layoutManager.getItemCount() - (model.footerCount() + 1)
    }

    /**
     * Estimates the height still below the last attached child and calls the load-more callback
     * with true once that height falls within prefetchOffset. It is skipped for horizontal-only
     * moves, when there is no callback, and while a prefetch is pending.
     */
    private fun processPrefetch(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy == 0) return
        if (prefetchOffset <= 0 || mLoadMoreCallback == null || !mPrefetchConfigValid) return
        val lastChild: View? = recyclerView.getLayoutManager()?.getChildAt((recyclerView.layoutManager?.childCount ?: 0) - 1)
        val lastPositionValue: Int = if (lastChild != null) recyclerView.layoutManager?.getPosition(lastChild) ?: -1 else -1
        // When no position can be resolved for the last attached child, the method logs and
        // returns.
        if (lastPositionValue == -1) {
            HMLog.e("DRERecyclerView", "onScrolled lastPosition == -1")
            return
        }
        val lastDataPositionValue: Int = lastDataPosition()
        if (lastDataPosition() < 0) {
            HMLog.e("DRERecyclerView", "onScrolled lastDataPosition == -1")
            return
        }
        // Already at or past the last data item, so the prefetch fires immediately.
        if (lastPositionValue >= lastDataPositionValue) {
            sendPrefetchMsg()
            return
        }
        // Children of 10 dp or less would give too rough an estimate, so the method returns and
        // waits for a later scroll.
        if (mDisplayMetrics != null) {
            if (lastChild?.height ?: 0 <= 10 * mDisplayMetrics!!.density) { //item高度太小,使用其它item高度
                HMLog.e("DRERecyclerView", "onScrolled item height is too small so ignore，use other item")
                return
            }
        }
        // Example: last child at 10, last data at 12, child height 250 px, density 3 and
        // prefetchOffset 200. The remaining height is 2 × 250 = 500 px, which is at most 600 px,
        // so the prefetch fires.
        val dataCount: Int = lastDataPositionValue - lastPositionValue
        val lastRemainHeight: Int = dataCount * (lastChild?.height ?: 0)
        var offset: Int = 0
        if (mDisplayMetrics != null) offset = (prefetchOffset * mDisplayMetrics!!.density).roundToInt()
        if (lastRemainHeight <= offset) {
            sendPrefetchMsg()
        }
    }

    /**
     * Calls the load-more callback with false once the first position after the data, the footer
     * slot, is the last attached child during a downward scroll. Example: 20 items and 1 footer
     * give lastDataPosition() + 1 = 19. It needs at least one footer and no fetch in progress.
     */
    private fun processReachBottom(recyclerView: RecyclerView, deltaX: Int, deltaY: Int) {
        if (mIsFetching || mLoadMoreCallback == null || deltaY < 0) return
        val lastChild: View? = recyclerView.getLayoutManager()?.getChildAt((recyclerView.layoutManager?.childCount ?: 0) - 1)
        val lastPositionValue: Int = if (lastChild != null) recyclerView.layoutManager?.getPosition(lastChild) ?: -1 else -1
        val lastDataPosition = lastDataPosition() + 1
        if (deltaY > 0 && model.footerCount() > 0 && lastPositionValue == lastDataPosition) {
            if (!mIsFetching) {
                mLoadMoreCallback?.let {
                    mIsFetching = true
                    it.call(false)
                }
            }
        }
    }

    /**
     * Drains jsOpTaskQueue from the head. A finished head is removed and then its runnable runs;
     * an unfinished head stops the loop and restarts the 500 ms timeout. Running tasks may enqueue
     * more tasks and call this again from inside the loop. Exceptions from removal or running are
     * reported and the loop continues.
     */
    fun runMethodQueue() {
        while (!jsOpTaskQueue.isEmpty()) {
            val cur: JsMethodTask? = jsOpTaskQueue.peek()
            if (cur == null) continue
            if (!cur.isFinished()) {
                mHandler.removeCallbacks(timeoutRunnable)
                // Removing the pending timeout before posting keeps only one timeout, measured
                // from the latest stall.
                mHandler.postDelayed(timeoutRunnable, CONCURRENT_TIMEOUT)
                cur.getName()
                mRecyclerView.hashCode()
                break
            } else {
                mHandler.removeCallbacks(timeoutRunnable)
                cur.getName()
                mRecyclerView.hashCode()
                try {
                    // The task is removed before it runs, so a task that re-enters the drain does
                    // not find itself at the head.
                    jsOpTaskQueue.poll()
                } catch (e: Exception) {
                    ExceptionReporter.report(e)
                }
                try {
                    cur.getRunTask()?.run()
                } catch (e: Exception) {
                    ExceptionReporter.report(e)
                }
            }
        }
    }

    /**
     * Calls the load-more callback with true (prefetch) and clears the gate, so only one prefetch
     * fires until the gate is re-armed.
     */
    private fun sendPrefetchMsg() {
        if (prefetchOffset > 0 && mPrefetchConfigValid) {
            if (mLoadMoreCallback != null) {
                HMLog.i(TAG, "sendPrefetchMsg prefetch")
                mPrefetchConfigValid = false
                mLoadMoreCallback?.call(true)
            }
        }
    }

    /**
     * Recomputes the screen rectangles of the configured keys and passes them to the recycler.
     * Keys not in the model, items without a laid-out view and items with no visible area are left
     * out, so an empty list is sent when none are visible. Errors are reported, not thrown.
     */
    private fun updateForbiddenArea() {
        try {
            if (!forbiddenAreaEnable) {
                return;
            }
            var newForbiddenAreaList:MutableList<Rect> = ArrayList()
            for (itemKey in forbiddenAreaDreKeys) {
                val index = model.getIndexOfKey(itemKey)
                if (index >= 0) {
                    val viewManager: RecyclerView.LayoutManager? = mRecyclerView!!.layoutManager
                    if (viewManager != null) {
                        val itemView: View? = viewManager.findViewByPosition(index)
                        if (itemView != null) {
                            val rect = Rect()
                            // Uses global coordinates clipped to the visible part; the call
                            // returns false when no part of the item shows.
                            if (itemView.getGlobalVisibleRect(rect)) {
                                newForbiddenAreaList.add(rect)
                            }
                        }
                    }
                }
            }
            forbiddenAreaList.clear()
            forbiddenAreaList.addAll(newForbiddenAreaList)
            mRecyclerView?.updateForbiddenAreaList(forbiddenAreaList)
        } catch (t:Throwable) {
            DREConfigManager.getHummerConfig("")?.getExceptionCallback()?.onException(Exception("updateForbiddenArea", t))
        }
    }

    /**
     * Keeps the loading footer in line with whether a load-more callback exists. With a callback,
     * the footer is built when absent or dirty. Without one, it is removed only if it was added.
     * In all other cases nothing changes.
     */
    private fun updateLoadMoreFooter() {
        val refForLoadMore = mLoadMoreCallback != null
        if (!refForLoadMore && !loadingFooterAdded) return
        if (refForLoadMore && loadingFooterAdded && !loadingFooterDirty) return
        if (refForLoadMore) {
            loadingFooterAdded = true
            loadingFooterDirty = false
            // The footer is a one-element array holding a DRELoadingFooter model, with loadingText
            // added only when text was set.
            val newFooterDataArray: JSONArray = JSONArray()
            val loadingFooterModel = JSONObject()
            loadingFooterModel.put("type", "DRELoadingFooter")
            loadingFooterText?.let {
                loadingFooterModel.put("loadingText", it)
            }
            newFooterDataArray.add(loadingFooterModel)
            model.setFooter(newFooterDataArray)
        } else {
            loadingFooterAdded = false
            // The dre_remove_footer_by_batch feature picks model.removeFooter over setting a null
            // footer.
            if (this@DRERecyclerView.mContext?.isFeatureOn("dre_remove_footer_by_batch") == true) {
                model.removeFooter()
            } else {
                model.setFooter(null)
            }
        }
    }

    /**
     * Appends layout data. Queued mode wraps the work so it runs after earlier script calls, and
     * then holds the queue until the model reports completion.
     */
    fun addMoreLayoutModelData(data: String?) {
        if (isConcurrentDataProcessing) {
            val task = JsMethodTask {
                runAddMoreLayoutModelData(data)
            }
            task.setName("addMoreLayoutModelData")
            jsOpTaskQueue.add(task)
            runMethodQueue()
        } else {
            model.addMoreLayoutModelData(data, null, null)
        }
    }

    private fun runAddMoreLayoutModelData(data: String?) {
        // The marker has no runnable; it only holds the queue.
        val origTask = JsMethodTask(null)
        origTask.setName("addMoreLayoutModelDataInner")
        origTask.setFinished(false)
        jsOpTaskQueue.add(origTask)
        // the queue waits until the model reports the inner task as done
        model.addMoreLayoutModelData(data, origTask) {
            origTask.setFinished(true)
            runMethodQueue()
        }
        // Drains what is ahead of the marker. The marker's own turn waits for the model callback
        // or the timeout.
        runMethodQueue()
    }

    /**
     * Null data is ignored. In queued mode the outer task only enqueues the real work at the tail,
     * so the update runs after every call that was queued before the outer task ran.
     */
    override fun batchUpdateData(data: String?) {
        if (data == null) return
        if (isConcurrentDataProcessing) {
            val task = JsMethodTask {
                runBatchUpdateData(data)
            }
            task.setName("batchUpdateData")
            jsOpTaskQueue.add(task)
            runMethodQueue()
        } else {
            batchUpdateDataImpl(data)
        }
    }

    private fun runBatchUpdateData(data: String) {
        val task = JsMethodTask {
            runBatchUpdateDataInner(data)
        }
        task.setName("batchUpdateDataInner")
        jsOpTaskQueue.add(task)
        runMethodQueue()
    }

    private fun runBatchUpdateDataInner(data: String) {
        batchUpdateDataImpl(data)
    }

    /**
     * Applies a JSON array of objects keyed by dreKey. One element goes through updateDataByKey,
     * which in queued mode is deferred again. More than one go to a single model.batchUpdateData
     * when the toggle is on, otherwise to one updateDataByKey each. An empty array does nothing,
     * and parse errors are reported.
     */
    fun batchUpdateDataImpl(datas: String) {
        try {
            val array: JSONArray = JSON.parseArray(datas)
            if (array.size == 1) {
                val updateData = array.getJSONObject(0)
                updateDataByKey(updateData.getString("dreKey"), updateData.toJSONString())
            } else if (array.size > 1) {
                if (batchUpdateDataEnableToggle) {
                    // Builds parallel lists in which keys[i] matches datas[i]. Example:
                    // [{dreKey:a,...},{dreKey:b,...}] gives keys [a, b], and each data string is
                    // the whole object, dreKey included.
                    val keys: MutableList<String> = ArrayList()
                    val datas: MutableList<String?> = ArrayList()
                    var i = 0
                    if(i < array.size) {
                        do { 
                            val updateData: JSONObject = array.getJSONObject(i);
                            var key: String = updateData.getString("dreKey");
                            keys.add(key)
                            datas.add(updateData.toJSONString())
                            ++i;
                        } while (i < array.size);
                    }
                    model.batchUpdateData(keys, datas)
                } else {
                    for (index in 0 until array.size) {
                        val updateData = array.getJSONObject(index)
                        val key = updateData.getString("dreKey")
                        updateDataByKey(key, updateData.toJSONString())
                    }
                }
            }
        } catch (t:Throwable) {
            DREConfigManager.getHummerConfig("")?.getExceptionCallback()?.onException(Exception("batchUpdateData", t))
        }
    }

    /**
     * Requires model.getEngine() to be non-null. The native view is created before the engine binds to
     * it.
     */
    fun bindTangramEngine() {
        val engine = model.getEngine()!!
        // bind vaf context
        bindVafContext(engine.getService(VafContext::class.java) as VafContext, this@DRERecyclerView)
        if (mRecyclerView == null) {
            // The view is created from the application context only when no recycler exists yet,
            // so repeated binding reuses the same recycler.
            createNativeView(getContext().getApplicationContext())
        }
        model.getEngine()!!.bindView(mRecyclerView!!)
    }

    fun cleanTrackingRecords() {
        if (isConcurrentDataProcessing) {
            val task = JsMethodTask {
                runCleanTrackingRecords()
            }
            task.setName("cleanTrackingRecords")
            jsOpTaskQueue.add(task)
            runMethodQueue()
        } else {
            model.cleanTrackingRecords()
        }
    }

    private fun runCleanTrackingRecords() {
        model.cleanTrackingRecords()
    }

    override fun createNativeView(context: Context) {
        // Runs once; later calls keep the existing view tree.
        if (mNative != null) {
            return
        }
        if (mNative == null) {
            if (ViewBase.DETAIL_TRACE) {
                Trace.beginSection("new DREFlexLayoutImpl")
            }
            mNative = View.inflate(context, R.layout.template_activity, null) as ViewGroup
            if (ViewBase.DETAIL_TRACE) {
                Trace.endSection()
            }
        }
        mRecyclerView = mNative?.findViewById<DRENestedScrollRecyclerView>(R.id.main_view)
        mSwipeRefreshLayout = mNative?.findViewById<DRESwipeRefreshLayout>(R.id.swipe_refresh_layout)
        mScrollToTopView = mNative?.findViewById<ImageView>(R.id.tangram_scroll_to_top)
        // Pull-to-refresh stays off until registerPullToRefreshAction or showPullToRefreshView
        // enables it.
        mSwipeRefreshLayout?.isEnabled = false
        mSwipeRefreshLayout?.drawerVafContext = mContext
        initScroll()
        mRecyclerView!!.setClipChildren(false)
        // Each attach of the recycler to a window calls model.onAttach.
        mRecyclerView!!.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                model.onAttach()
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
        // Layout requests from the recycler are passed up to the root native view.
        mRecyclerView!!.setOnRequestLayoutListener {
            runRequestNativeLayout()
        }
        mDisplayMetrics = context?.getResources()?.getDisplayMetrics()
        // With no item animator, model updates apply without change animations.
        mRecyclerView?.setItemAnimator(null)
        // The toggles are read here; a null answer leaves the current value unchanged.
        DREConfigManager.getHummerConfig("")?.getFeatureToggleAdapter()?.let { it.isFeatureOn("forbiddenAreaEnable")?.let { newValue -> forbiddenAreaEnable = newValue } }
        DREConfigManager.getHummerConfig("")?.getFeatureToggleAdapter()?.let { it.isFeatureOn("scrollToEnable")?.let { newValue -> scrollToEnableToggle = newValue } }
        batchUpdateDataEnableToggle = GXSliderNew.getBatchUpdateDataToggle(mContext)
        val gxSliderSkipMeasureEnable = DREConfigManager.getHummerConfig("")?.getFeatureToggleAdapter()?.isFeatureOn("gxSliderSkipMeasureEnable")
        // When enabled, the recycler asks whether a programmatic scroll is running and gets
        // ignorePagerSnap as the answer.
        if (gxSliderSkipMeasureEnable != null && gxSliderSkipMeasureEnable) {
            mRecyclerView?.setIGetDRERecycleScrolling(object : IGetDRERecycleScrolling {
                override fun isDRERecycleScrolling(): Boolean {
                    return ignorePagerSnap
                }
            })
        }
    }

    /**
     * Releases every held script callback, then tears down the virtual-view binding through the
     * delegate.
     */
    override fun destroy() {
        super.destroy()
        mHandleBeginDrag?.release()
        registerPullToRefreshAction?.release()
        mLoadMoreCallback?.release()
        pagingActionCallback?.release()
        scrollToFinishCallback?.release()
        destroyVirtualView()
    }

    /**
     * Queued mode answers through the callback only when the task's turn comes, so the result
     * reflects all earlier queued changes. Direct mode answers before returning.
     */
    fun getDataByKey(targetKey: String, callback: JsMethodReturnCallback) {
        if (isConcurrentDataProcessing) {
            val task = JsMethodTask {
                runGetDataByKey(callback, targetKey)
            }
            task.setName("getDataByKey")
            jsOpTaskQueue.add(task)
            runMethodQueue()
        } else {
            callback.onReturned(model.getDataByKey(targetKey))
        }
    }

    private fun runGetDataByKey(callback: JsMethodReturnCallback, key: String) {
        callback.onReturned(model.getDataByKey(key))
    }

    /**
     * Works like getDataByKey but returns item bounds; a null callback drops the result.
     */
    fun getItemBound(key: String, callback: JsMethodReturnCallback?) {
        if (isConcurrentDataProcessing) {
            val task = JsMethodTask {
                runGetItemBound(callback, key)
            }
            task.setName("getItemBound")
            jsOpTaskQueue.add(task)
            runMethodQueue()
        } else {
            callback?.onReturned(model.getItemBound(key))
        }
    }

    private fun runGetItemBound(callback: JsMethodReturnCallback?, key: String) {
        callback?.onReturned(model.getItemBound(key))
    }

    fun handleBeginDrag(func: JSCallback) {
        if (isConcurrentDataProcessing) {
            val task = JsMethodTask {
                runHandleBeginDrag(func)
            }
            task.setName("handleBeginDrag")
            jsOpTaskQueue.add(task)
            runMethodQueue()
        } else {
            runHandleBeginDrag(func)
        }
    }

    /**
     * The previous callback is released before it is replaced; the recycler then calls the new one
     * on action down.
     */
    private fun runHandleBeginDrag(func: JSCallback) {
        mHandleBeginDrag?.release()
        mHandleBeginDrag = func
        mRecyclerView?.setEnableActionDownCallBack(true)
        mRecyclerView?.setActionDownCallBack(mHandleBeginDrag)
    }

    fun hidePullToRefreshView() {
        if (isConcurrentDataProcessing) {
            val task = JsMethodTask {
                runHidePullToRefreshView()
            }
            task.setName("hidePullToRefreshView")
            jsOpTaskQueue.add(task)
            runMethodQueue()
        } else {
            runHidePullToRefreshView()
        }
    }

    /**
     * Only turns pull-to-refresh off; stopPullToRefreshAnimation is what clears the refreshing
     * state.
     */
    private fun runHidePullToRefreshView() {
        mSwipeRefreshLayout?.isEnabled = false
    }

    fun insertDataAfterKey(targetKey: String, newValue: String) {
        if (isConcurrentDataProcessing) {
            val task = JsMethodTask {
                runInsertDataAfterKey(targetKey, newValue)
            }
            task.setName("insertDataAfterKey")
            jsOpTaskQueue.add(task)
            runMethodQueue()
        } else {
            model.insertDataAfterKey(targetKey, newValue)
        }
    }


    private fun runInsertDataAfterKey(targetKey: String, newValue: String) {
        model.insertDataAfterKey(targetKey, newValue)
    }


    /**
     * In queued mode on the SEARCH_RESULT page with dre_opt_insert_by_page on, the task adds a
     * marker that waits for the model's callback, as addMoreLayoutModelData does. Other queued
     * calls run the model without a marker, so the queue moves on as soon as the call returns.
     */
    fun insertOrReplaceData(sourceStartInclude: Int, jsTargetStartInclude: Int, datas: String?) {
        if (isConcurrentDataProcessing) {
            val pageTypeWhiteList = "SEARCH_RESULT" == getContext().getDrePageKey()
            if (isOptInsertOrReplace && pageTypeWhiteList) {
                val task = JsMethodTask {
                    val origTask = JsMethodTask(null)
                    origTask.setName("insertOrReplaceDataInner")
                    origTask.setFinished(false)
                    jsOpTaskQueue.add(origTask)
                    model.insertOrReplaceData(sourceStartInclude, jsTargetStartInclude, datas, origTask) {
                        origTask.setFinished(true)
                        runMethodQueue()
                    }
                    runMethodQueue()
                }
                task.setName("insertOrReplaceData")
                jsOpTaskQueue.add(task)
                runMethodQueue()
            } else {
                val task = JsMethodTask {
                    model.insertOrReplaceData(sourceStartInclude,jsTargetStartInclude,datas,null,null)
                }
                task.setName("insertOrReplaceData")
                jsOpTaskQueue.add(task)
                runMethodQueue()
            }
        } else {
            model.insertOrReplaceData(sourceStartInclude,jsTargetStartInclude,datas,null,null)
        }
    }

    fun jumpToNextPagingCard() {
        if (isConcurrentDataProcessing) {
            val task = JsMethodTask {
                runJumpToNextPagingCard()
            }
            task.setName("jumpToNextPagingCard")
            jsOpTaskQueue.add(task)
            runMethodQueue()
        } else {
            runJumpToNextPagingCard()
        }
    }

    /**
     * Smooth-scrolls to the item after the first visible one if that item exists. The layout
     * manager must be a LinearLayoutManager or the cast throws. With no visible items the first
     * position is -1, so the target becomes 0.
     */
    private fun runJumpToNextPagingCard() {
        mRecyclerView?.let { view ->
            val layoutManager = view.layoutManager
            (layoutManager as LinearLayoutManager).let {
                val itemIndex: Int? = it.findFirstVisibleItemPosition()
                itemIndex?.let {
                    val nextItem = it + 1
                    if (nextItem >= 0 && nextItem < layoutManager.itemCount) {
                        view.smoothScrollToPosition(nextItem)
                    }
                }
            }
        }
    }

    fun jumpToPreviousPagingCard() {
        if (isConcurrentDataProcessing) {
            val task = JsMethodTask {
                runJumpToPreviousPagingCard()
            }
            task.setName("jumpToPreviousPagingCard")
            jsOpTaskQueue.add(task)
            runMethodQueue()
        } else {
            runJumpToPreviousPagingCard()
        }
    }

    /**
     * Mirrors the next-card jump. From position 0 the target is -1, which fails the bound check,
     * so nothing happens.
     */
    private fun runJumpToPreviousPagingCard() {
        mRecyclerView?.let { view ->
            val layoutManager = view.layoutManager
            (layoutManager as LinearLayoutManager).let {
                val itemIndex: Int? = it.findFirstVisibleItemPosition()
                itemIndex?.let {
                    val previousItem = it-1
                    if (previousItem >= 0 && previousItem < layoutManager.itemCount) {
                        view.smoothScrollToPosition(previousItem)
                    }
                }
            }
        }
    }

    /**
     * Passes the name and end index to the model, either queued or directly.
     */
    fun presetVV(name: String, endIndex: Int) {
        if (isConcurrentDataProcessing) {
            val task = JsMethodTask {
                model.presetVV(name, endIndex)
            }
            task.setName("presetVV")
            jsOpTaskQueue.add(task)
            runMethodQueue()
        } else {
            model.presetVV(name, endIndex)
        }
    }

    /**
     * triggerOffset is in dp (see processPrefetch). A null func works as a removal: the footer is
     * dropped and load-more stops.
     */
    fun registerInfiniteScrollingAction(func: JSCallback?, triggerOffset: Int) {
        if (isConcurrentDataProcessing) {
            val task = JsMethodTask {
                runRegisterInfiniteScrollingAction(func, triggerOffset)
            }
            task.setName("registerInfiniteScrollingAction")
            jsOpTaskQueue.add(task)
            runMethodQueue()
        } else {
            runRegisterInfiniteScrollingAction(func, triggerOffset)
        }
    }

    /**
     * Registering re-arms prefetch even if one was pending, and rebuilds the footer if needed.
     */
    private fun runRegisterInfiniteScrollingAction(func: JSCallback?, triggerOffset: Int) {
        mLoadMoreCallback?.release()
        mLoadMoreCallback = func
        prefetchOffset = triggerOffset
        mPrefetchConfigValid = true
        updateLoadMoreFooter()
    }

    fun registerPagingAction(func: JSCallback?) {
        if (isConcurrentDataProcessing) {
            val task = JsMethodTask {
                runRegisterPagingAction(func)
            }
            task.setName("registerPagingAction")
            jsOpTaskQueue.add(task)
            runMethodQueue()
        } else {
            runRegisterPagingAction(func)
        }
    }

    /**
     * A non-null callback creates and attaches a PagerSnapStartHelper the first time, and later
     * registrations keep that helper. A null callback detaches and drops the helper.
     */
    private fun runRegisterPagingAction(func: JSCallback?) {
        pagingActionCallback?.release()
        pagingActionCallback = func
        if (func != null) {
            if (snapHelper == null) {
                snapHelper = PagerSnapStartHelper()
                snapHelper?.attachToRecyclerView(mRecyclerView!!)
                snapHelper?.setSnapListener(object : PagerSnapStartHelper.SnapListener {
                    override fun onSnap(newSnapPosition: Int) {}
                    override fun ignoreSnapScroll(): Boolean {
                        // Snapping is skipped during a programmatic scrollTo, unless
                        // scrollToEnableToggle is off.
                        return if (scrollToEnableToggle) ignorePagerSnap else false
                    }

                    override fun onScrollStop(scrollState: Int) {
                        // Only states other than idle report pages; the idle state is ignored.
                        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                            return
                        }
                        val snappedRecyclerView = mRecyclerView!!
                        snappedRecyclerView.let { recyclerView ->
                            val snappedLayoutManager = recyclerView.layoutManager
                            (snappedLayoutManager as? LinearLayoutManager)?.let {
                                var snappedSize = 0
                                val helperFirst: Int? = it.findFirstVisibleItemPosition()
                                val helperLast: Int? = it.findLastVisibleItemPosition()
                                helperFirst.let { first ->
                                    helperLast.let { last ->
                                        if (first != null && last != null) {
                                            // Example: first 3 and last 4 give two items with
                                            // indices [3, 4], paired with the model's keys for
                                            // that range.
                                            snappedSize = last - first + 1
                                        }
                                        if (snappedSize > 0 && first != null && last != null) {
                                            try {
                                                val promptItemIndexArray = arrayOfNulls<Int>(snappedSize)
                                                for (i in 0 until snappedSize) {
                                                    promptItemIndexArray[i] = i + first
                                                }
                                                val jsonArray = JSONArray()
                                                val itemKeyList = model.getKeyValues(first, last)
                                                // When the key count differs from the visible count,
                                                // an empty array is sent, still with the item count
                                                // and scroll state.
                                                if (snappedSize == itemKeyList.size) {
                                                    for ((i, itemKey) in itemKeyList.withIndex()) {
                                                        val jsonObject = JSONObject()
                                                        jsonObject.put("index", promptItemIndexArray[i])
                                                        jsonObject.put("dreKey", itemKey)
                                                        jsonArray.add(jsonObject)
                                                    }
                                                }
                                                pagingActionCallback?.call(jsonArray, it.itemCount, scrollState)
                                            } catch (throwable: Throwable) {
                                                DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")
                                                    ?.onException(DRERuntimeException("onScrollStop throwable", throwable))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
            }
        } else {
            snapHelper?.let {
                it.attachToRecyclerView(null)
                snapHelper = null
            }
        }
    }

    fun registerPullToRefreshAction(func: JSCallback) {
        if (isConcurrentDataProcessing) {
            val task = JsMethodTask {
                runRegisterPullToRefreshAction(func)
            }
            task.setName("registerPullToRefreshAction")
            jsOpTaskQueue.add(task)
            runMethodQueue()
        } else {
            runRegisterPullToRefreshAction(func)
        }
    }

    /**
     * Releases and replaces the old callback; pulls then call the new one and the layout is
     * enabled. Without a swipe layout the callback is stored but never triggered.
     */
    private fun runRegisterPullToRefreshAction(func: JSCallback) {
        registerPullToRefreshAction?.release()
        registerPullToRefreshAction = func
        mSwipeRefreshLayout?.let {
            it.setOnRefreshListener {
                runPullToRefreshCallback()
            }
            mSwipeRefreshLayout?.setEnabled(true)
        }
    }

    private fun runPullToRefreshCallback() {
        registerPullToRefreshAction?.call()
    }

    /**
     * Reloads the model data, either queued or directly.
     */
    fun reloadData() {
        if (isConcurrentDataProcessing) {
            val task = JsMethodTask {
                runReloadData()
            }
            task.setName("reloadData")
            jsOpTaskQueue.add(task)
            runMethodQueue()
        } else {
            model.reloadData()
        }
    }

    private fun runReloadData() {
        model.reloadData()
    }

    /**
     * Removes the item with this key from the model, either queued or directly.
     */
    fun removeDataByKey(targetKey: String) {
        if (isConcurrentDataProcessing) {
            val task = JsMethodTask {
                runRemoveDataByKey(targetKey)
            }
            task.setName("removeDataByKey")
            jsOpTaskQueue.add(task)
            runMethodQueue()
        } else {
            model.removeDataByKey(targetKey)
        }
    }

    private fun runRemoveDataByKey(key: String) {
        model.removeDataByKey(key)
    }

    fun removeInfiniteScrollingAction() {
        if (isConcurrentDataProcessing) {
            val task = JsMethodTask {
                runRemoveInfiniteScrollingAction()
            }
            task.setName("removeInfiniteScrollingAction")
            jsOpTaskQueue.add(task)
            runMethodQueue()
        } else {
            runRemoveInfiniteScrollingAction()
        }
    }

    /**
     * Releasing and clearing the callback makes updateLoadMoreFooter remove the footer and stops
     * both load-more paths.
     */
    private fun runRemoveInfiniteScrollingAction() {
        mLoadMoreCallback?.release()
        mLoadMoreCallback = null
        updateLoadMoreFooter()
    }

    /**
     * Refreshes the engine if there is one, marks this node's yoga layout dirty, and asks the
     * native view to lay out again.
     */
    fun requestLayout() {
        if (model.getEngine() != null) {
            model.getEngine()!!.refresh()
        }
        mLayoutParams.yogaNode.dirty()
        getView()?.requestLayout()
    }

    /**
     * Smooth-scrolls vertically to y, given in script units, and reports {x, y, isInterrupted}
     * once through callBack; this call is never queued. With scrollToEnableToggle off it returns
     * without calling back. Horizontal targets (x > 0), a missing recycler, or no distance to move
     * get an immediate answer with y 0 and isInterrupted true. Errors are reported.
     */
    fun scrollTo(param: DREMap, callBack: JSCallback) {
        try {
            if (!scrollToEnableToggle) {
                return
            }
            hasGetScrollResult = false
            scrollToFinishCallback?.release()
            scrollToFinishCallback = callBack
            val x = param?.let {
                if (it.containsKey("x")) {
                    (param.getDouble("x")).toInt()
                } else {
                    0
                }
            } ?: 0
            // 水平方向的scroll不在 slider 里支持
            if (x > 0) {
                hasGetScrollResult = true;
                ignorePagerSnap = false;
                val json = JSONObject()
                json.put("x", 0)
                json.put("y", 0)
                json.put("isInterrupted", true)
                callBack.call(json)
                return
            }
            val offsetY = param?.let {
                if (it.containsKey("y")) {
                    (param.getDouble("y")).toInt()
                } else {
                    0
                }
            } ?: 0

            val duration = param?.let {
                if (it.containsKey("duration")) {
                    (param.getDouble("duration")).toInt()
                } else {
                    300
                }
            } ?: 300
            // Script-to-pixel factor from the context info, defaulting to 3 when none is
            // available.
            val scale = mContext?.getService(IDreContextInfo::class.java)?.getDreContextInfo()?.getScale()?.toFloat() ?: 3f
            // Reports the real offset once, guarded by hasGetScrollResult, then clears
            // ignorePagerSnap and detaches itself. The idle-state listener calls it with false,
            // and it is also handed to the recycler.
            idreRecycleScrollStoppedByTouch = object : IDRERecycleScrollStopped {
                override fun onScrollStopped(interrupted: Boolean) {
                    if (hasGetScrollResult != true) {
                        hasGetScrollResult = true;
                        val json = JSONObject()
                        json.put("x", 0)
                        json.put("y", mRecyclerView!!.computeVerticalScrollOffset())
                        json.put("isInterrupted", interrupted)
                        scrollToFinishCallback?.call(json)
                        triggerScrollToFinishCallBack = false
                    }
                    ignorePagerSnap = false;
                    mRecyclerView!!.setIdreRecycleScrollStoppedByTouch(null)
                }
            }
            // Example: y 100 with scale 3 gives 300 px, which is clamped to [0, range]. With range
            // 2000 and a current offset of 120, the scroll moves by 180 px. A negative y clamps to
            // 0 and scrolls back to the top.
            val realOffsetY = (offsetY * scale).toInt()
            mRecyclerView?.let {
                val scrollOffset = mRecyclerView?.computeVerticalScrollOffset() ?: 0
                val scrollHeight = mRecyclerView?.computeVerticalScrollRange() ?: 0
                val finalRealOffsetY = if (realOffsetY < 0) 0 else realOffsetY
                val finalRealOffsetYTwo =
                    if (finalRealOffsetY < scrollHeight) finalRealOffsetY else scrollHeight
                val finalOffsetY = finalRealOffsetYTwo - scrollOffset
                if (finalOffsetY == 0) {
                    hasGetScrollResult = true;
                    ignorePagerSnap = false;
                    val json = JSONObject()
                    json.put("x", 0)
                    json.put("y", 0)
                    json.put("isInterrupted", true)
                    callBack.call(json)
                    return
                }
                // Set before scrolling so that the pager snap helper and the scrolling query both
                // see the programmatic scroll.
                ignorePagerSnap = true
                mRecyclerView?.setIdreRecycleScrollStoppedByTouch(idreRecycleScrollStoppedByTouch)
                mRecyclerView?.smoothScrollBy(0, finalOffsetY, quinticInterpolator, duration)
                // Set after the scroll starts; the next move into idle reports the result.
                triggerScrollToFinishCallBack = true
            } ?: run {
                hasGetScrollResult = true;
                ignorePagerSnap = false;
                val json = JSONObject()
                json.put("x", 0)
                json.put("y", 0)
                json.put("isInterrupted", true)
                callBack.call(json)
            }
        } catch (t: Throwable) {
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.onException(DRERuntimeException("DRERecyclerView#scrollTo", t))
        }
    }

    /**
     * Asks the model to scroll the item with this key into view, either queued or directly.
     */
    fun scrollToDisplayItem(key: String) {
        if (isConcurrentDataProcessing) {
            val task = JsMethodTask {
                runScrollToDisplayItem(key)
            }
            task.setName("scrollToDisplayItem")
            jsOpTaskQueue.add(task)
            runMethodQueue()
        } else {
            model.scrollToDisplayItem(key)
        }
    }

    private fun runScrollToDisplayItem(rootKey: String) {
        model.scrollToDisplayItem(rootKey)
    }

    /**
     * Jumps to position 0 without animation.
     */
    fun scrollToTop() {
        if (isConcurrentDataProcessing) {
            val task = JsMethodTask {
                runScrollToTop()
            }
            task.setName("scrollToTop")
            jsOpTaskQueue.add(task)
            runMethodQueue()
        } else {
            mRecyclerView?.scrollToPosition(0)
        }
    }

    private fun runScrollToTop() {
        mRecyclerView?.scrollToPosition(0)
    }

    /**
     * Sets the item keys whose areas become forbidden. The rectangles are computed later, on first
     * touch and whenever scrolling stops.
     */
    fun setForbiddenAreaConfig(config: String?) {
        if (isConcurrentDataProcessing) {
            val task = JsMethodTask {
                runSetForbiddenAreaConfig(config)
            }
            task.setName("setForbiddenAreaConfig")
            jsOpTaskQueue.add(task)
            runMethodQueue()
        } else {
            runSetForbiddenAreaConfig(config)
        }
    }

    private fun runSetForbiddenAreaConfig(config:String?) {
        try {
            // Reads the toggle again here; when it is not on, the config is ignored and the
            // previous keys stay.
            val forbiddenAreaEnable: Boolean? = DREConfigManager.getHummerConfig("")?.getFeatureToggleAdapter()?.isFeatureOn("forbiddenAreaEnable")
            if (forbiddenAreaEnable != true) {
                return
            }
            // The config JSON is read with Gson into ForbiddenAreaConfig. Its dreKeys replace the
            // old keys, and the cached rectangles are cleared.
            val parseConfig = HMGsonUtil.fromJson(config, ForbiddenAreaConfig::class.java)
            forbiddenAreaDreKeys.clear()
            forbiddenAreaDreKeys.addAll(parseConfig.dreKeys)
            forbiddenAreaList.clear()
            mRecyclerView?.setFirstTouchCallback(firstTouchEventCallback)
        } catch (t:Throwable) {
            DREConfigManager.getHummerConfig("")?.getExceptionCallback()?.onException(Exception("setForbiddenAreaConfig", t))
        }
    }

    /**
     * Replaces the whole layout model list. The outer task is marked finished before it is queued,
     * and its work then inserts a marker that waits for the model callback.
     */
    fun setLayoutModelArray(data: String?) {
        if (isConcurrentDataProcessing) {
            val task = JsMethodTask {
                runSetLayoutModelArray(data)
            }
            task.setName("setLayoutModelArray")
            task.setFinished(true)
            jsOpTaskQueue.add(task)
            runMethodQueue()
        } else {
            model.setLayoutModelArray(false, data, null, null)
        }
    }

    private fun runSetLayoutModelArray(data: String?) {
        val originTask = JsMethodTask(null)
        originTask.setName("setLayoutModelArrayInner")
        originTask.setFinished(false)
        jsOpTaskQueue.add(originTask)
        model.setLayoutModelArray(false, data, originTask) {
            originTask.setFinished(true)
            runMethodQueue()
        }
        runMethodQueue()
    }

    /**
     * Changes the loading footer's text, either queued or directly.
     */
    fun setLoadMoreText(text: String) {
        if (isConcurrentDataProcessing) {
            val task = JsMethodTask {
                runSetLoadMoreText(text)
            }
            task.setName("setLoadMoreText")
            jsOpTaskQueue.add(task)
            runMethodQueue()
        } else {
            runSetLoadMoreText(text)
        }
    }

    /**
     * Marking the footer dirty makes updateLoadMoreFooter rebuild it with the new text. Without a
     * load-more callback, the text is only kept for later.
     */
    private fun runSetLoadMoreText(text: String) {
        loadingFooterText = text
        loadingFooterDirty = true
        updateLoadMoreFooter()
    }

    /**
     * Ensures the engine exists, then installs a listener that reports the same flag for both
     * axes.
     */
    fun setScrollEnabled(enabled: Boolean) {
        if (isConcurrentDataProcessing) {
            val task = JsMethodTask {
                model.initTangramEngine()
                model.getEngine()!!.setCanScrollListener(object : LayoutManagerCanScrollListener {
                    override fun canScrollHorizontally(): Boolean {
                        return enabled
                    }

                    override fun canScrollVertically(): Boolean {
                        return enabled
                    }
                })
            }
            task.setName("setScrollEnabled")
            jsOpTaskQueue.add(task)
            runMethodQueue()
        } else {
            model.initTangramEngine()
            model.getEngine()!!.setCanScrollListener(object : LayoutManagerCanScrollListener {
                override fun canScrollHorizontally(): Boolean {
                    return enabled
                }

                override fun canScrollVertically(): Boolean {
                    return enabled
                }
            })
        }
    }


    /**
     * Stores the config and styles the scroll-to-top button. Without a style, or before the button
     * exists, only the field changes.
     */
    var scrollToTopConfigs: ScrollToTopConfigs? = null
        set(configs) {
            field = configs
            if (scrollToTopConfigs?.style == null || mScrollToTopView == null) return
            if (!TextUtils.isEmpty(scrollToTopConfigs?.image)) {
                var imgUrl: String? = scrollToTopConfigs?.image
                // Example: ./img/top.png becomes img/top.png under the bundle path. The adapter's
                // density-specific URL is used, or the plain file path if that lookup throws.
                if (scrollToTopConfigs?.image?.startsWith("./", false) == true && getContext()?.getDreBundlePath() != null) {
                    try {
                        val assetPath = File(getContext()?.getDreBundlePath())
                        val file = File(
                            assetPath,
                            scrollToTopConfigs?.image?.substringAfter(".")
                        )
                        imgUrl = try {
                            DREImageLoaderAdapter.getPicUrlReferToDensity(file.path, getContext().getApplicationContext())
                        } catch (e: Exception) {
                            file.path
                        }
                    } catch (e: Exception) {
                        // keep the original image url
                    }
                }
                val imageLoaderAdapter: IImageLoaderAdapter? = DREAdapter.getImageLoaderAdapter("_HUMMER_SDK_NAMESPACE_DEFAULT_")
                // Loaded through the default-namespace image adapter; a null drawable leaves the
                // image unchanged.
                imageLoaderAdapter?.loadDrawable(imgUrl, mScrollToTopView, object : DrawableCallback {
                    override fun onDrawableLoaded(drawable: Drawable?) {
                        drawable?.let {
                            mScrollToTopView?.let { imageView ->
                                imageView.setImageDrawable(it)
                            }
                        }
                    }

                    override fun onDrawableCleared(drawable: Drawable?) {}
                })
            }
            // The button's layout params must be margin params. Right and bottom are only set for
            // values above 0 dp.
            val marginParam: ViewGroup.MarginLayoutParams = mScrollToTopView?.getLayoutParams() as ViewGroup.MarginLayoutParams
            if (scrollToTopConfigs?.style?.right ?: 0 > 0) {
                marginParam.rightMargin =
                    DPUtil.dp2px(getContext()?.getApplicationContext(), (scrollToTopConfigs?.style?.right ?: 0))
            }
            if (scrollToTopConfigs?.style?.bottom ?: 0 > 0) {
                marginParam.bottomMargin =
                    DPUtil.dp2px(getContext()?.getApplicationContext(), (scrollToTopConfigs?.style?.bottom ?: 0))
            }
            // The color applies only with a border radius above 0, where it fills a rounded shape
            // whose eight radii (x and y for each corner) are equal. Width and height are set only
            // when both are positive. A bad color string throws and is logged.
            if (!TextUtils.isEmpty(scrollToTopConfigs?.style?.backgroundColor)) {
                try {
                    if ((scrollToTopConfigs?.style?.width ?: 0) > 0 && (scrollToTopConfigs?.style?.height ?: 0) > 0) {
                        marginParam.width =
                            DPUtil.dp2px(getContext()?.getApplicationContext(), (scrollToTopConfigs?.style?.width ?: 0))
                        marginParam.height =
                            DPUtil.dp2px(getContext()?.getApplicationContext(), (scrollToTopConfigs?.style?.height ?: 0))
                    }
                    if ((scrollToTopConfigs?.style?.borderRadius ?: 0) > 0) {
                        val radius =
                            DPUtil.dp2px(getContext()?.getApplicationContext(), (scrollToTopConfigs?.style?.borderRadius
                                ?: 0))
                                .toFloat()
                        val innerRadii = floatArrayOf(
                            radius,
                            radius,
                            radius,
                            radius,
                            radius,
                            radius,
                            radius,
                            radius
                        )
                        val roundRectShape = RoundRectShape(innerRadii, null, null)
                        val shapeDrawable = ShapeDrawable(roundRectShape)
                        val paint = shapeDrawable.getPaint()
                        paint.setColor(Color.parseColor(scrollToTopConfigs?.style?.backgroundColor))
                        mScrollToTopView!!.setBackground(shapeDrawable)
                    }
                } catch (e: Exception) {
                    if (TextUtils.isEmpty(e.getLocalizedMessage())) {
                        HMLog.e("DRERecyclerView", "scrollToTopConfigs?.style setBackgroundColor exception")
                    } else {
                        HMLog.e("DRERecyclerView", "scrollToTopConfigs?.style setBackgroundColor exception " + e.getLocalizedMessage())
                    }
                }
            }
            // Applied last so that all margin and size changes take effect together.
            mScrollToTopView?.setLayoutParams(marginParam)
        }

    /**
     * Enables pull-to-refresh on the swipe layout, either queued or directly.
     */
    fun showPullToRefreshView() {
        if (isConcurrentDataProcessing) {
            val task = JsMethodTask {
                runShowPullToRefreshView()
            }
            task.setName("showPullToRefreshView")
            jsOpTaskQueue.add(task)
            runMethodQueue()
        } else {
            runShowPullToRefreshView()
        }
    }

    private fun runShowPullToRefreshView() {
        mSwipeRefreshLayout?.isEnabled = true
    }

    fun stopInfiniteScrollingAnimation() {
        if (isConcurrentDataProcessing) {
            val task = JsMethodTask {
                runStopInfiniteScrollingAnimation()
            }
            task.setName("stopInfiniteScrollingAnimation")
            jsOpTaskQueue.add(task)
            runMethodQueue()
        } else {
            runStopInfiniteScrollingAnimation()
        }
    }

    /**
     * Ends a load so that the reach-bottom path can fire again, and re-arms prefetch.
     */
    private fun runStopInfiniteScrollingAnimation() {
        mIsFetching = false
        mPrefetchConfigValid = true
    }

    fun stopPullToRefreshAnimation() {
        if (isConcurrentDataProcessing) {
            val task = JsMethodTask {
                runStopPullToRefreshAnimation()
            }
            task.setName("stopPullToRefreshAnimation")
            jsOpTaskQueue.add(task)
            runMethodQueue()
        } else {
            runStopPullToRefreshAnimation()
        }
    }

    /**
     * Clears the refreshing state of the swipe layout.
     */
    private fun runStopPullToRefreshAnimation() {
        mSwipeRefreshLayout?.isRefreshing = false
    }

    /**
     * Makes the same model call as setLayoutModelArray, but the outer queued task is not marked
     * finished in advance.
     */
    override fun update(data: String?) {
        if (isConcurrentDataProcessing) {
            val task = JsMethodTask {
                runUpdate(data)
            }
            task.setName("update")
            jsOpTaskQueue.add(task)
            runMethodQueue()
        } else {
            model.setLayoutModelArray(false, data, null, null)
        }
    }

    private fun runUpdate(data: String?) {
        val origTask = JsMethodTask(null)
        origTask.setFinished(false)
        origTask.setName("update")
        jsOpTaskQueue.add(origTask)
        model.setLayoutModelArray(false, data, origTask) {
            origTask.setFinished(true)
            runMethodQueue()
        }
        runMethodQueue()
    }

    /**
     * Null keys are ignored. Queued mode defers the update twice: the outer task enqueues the
     * inner one at the tail, as batchUpdateData does.
     */
    override fun updateDataByKey(key: String?, data: String?) {
        if (key == null) return
        if (isConcurrentDataProcessing) {
            val task = JsMethodTask {
                runUpdateDataByKey(key, data)
            }
            task.setName("updateDataByKey")
            jsOpTaskQueue.add(task)
            runMethodQueue()
        } else {
            model.updateDataByKey(key, data)
        }
    }

    private fun runUpdateDataByKey(key: String, data: String?) {
        val task = JsMethodTask {
            runUpdateDataByKeyInner(key, data)
        }
        task.setName("updateDataByKeyInner")
        jsOpTaskQueue.add(task)
        runMethodQueue()
    }

    private fun runUpdateDataByKeyInner(key: String, data: String?) {
        model.updateDataByKey(key, data)
    }

    /**
     * Marks this node for native layout, then requests layout on the root of the parent chain
     * unless one is already pending, so repeated requests collapse into one.
     */
    private fun runRequestNativeLayout() {
        setNeedLayoutNative()
        val root = parentChainRoot
        root.getNativeView()?.let {
            if (it.isLayoutRequested().not()) {
                it.requestLayout()
            }
        }
    }

    /**
     * Follows getParent() until it reaches a node with no parent, and returns that node.
     */
    private val parentChainRoot: DREFlexBase
        get() {
            var root: DREFlexBase = getParent()
            while (root.getParent() != null) {
                root = root.getParent()
            }
            return root
        }

    fun isFetching(): Boolean {
        return mIsFetching
    }

    override fun bindVafContext(vafContext: VafContext, virtualView: DREViewBase?) {
        delegate.bindVafContext(vafContext, virtualView)
    }

    fun createSubview(viewType: String?) {}

    override fun destroyVirtualView() {
        delegate.destroyVirtualView()
    }

    override fun getCurrentData(): Any? {
        return model.getCurrentData()
    }

    /**
     * getNativeView and getView return the same inflated root, which is null before
     * createNativeView.
     */
    override fun getNativeView(): View? {
        return mNative
    }

    override fun getView(): View? {
        return mNative
    }

    override fun getVirtualNode(): DREViewBase {
        return this@DRERecyclerView
    }

    /**
     * Event bindings go to the context's EventActionService; nothing happens when that service is
     * absent.
     */
    override fun registerActionDelegate(bindingExpression: String?, eventName: String?, bindEvent: String?, vvCallback: IVVCallback?) {
        getContext().getService(EventActionService::class.java)?.registerActionDelegate(
            bindingExpression,
            eventName,
            bindEvent,
            vvCallback
        )
    }

    override fun resetVafContext(vafContext: VafContext?) {}

    /**
     * A view that is not a ViewGroup makes this cast throw.
     */
    override fun setNativeView(nativeView: View?) {
            mNative = nativeView as ViewGroup
    }

    override fun setTemplate(template: String?) {
    }

    companion object {
        const val TAG = "DRERecyclerView"
        /**
         * States for the scroll-to-top button, chosen by comparing the scroll offset minus
         * scrollThreshold against 0.
         */
        const val ABOVE_SCROLL_THRESHOLD: Int = 1
        const val BELOW_SCROLL_THRESHOLD: Int = -1
    }
}
