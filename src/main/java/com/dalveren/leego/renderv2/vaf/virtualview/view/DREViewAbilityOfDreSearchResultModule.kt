/*
 * Measures how much of each registered DREFlexLayoutImpl shows inside the exposure rect of its
 * enclosing RecyclerView, and calls onVideoEligible once a view has stayed at or above its
 * visible-percent threshold for its minimum view time, or onVideoIneligible when an eligible view
 * drops below the threshold or is removed. Views join through collectViewAbility, which finds the
 * RecyclerView and adds this object as its scroll listener. Scroll callbacks, delayed posts and
 * self-rescheduling on a main-looper handler drive the refresh passes. Per-view timing state lives
 * in exposureInfoList, matched to views by equality on nVideoImpl. A pageDestroy listener is
 * registered at construction, and release removes it along with the scroll listener and pending
 * posts.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.ViewParent
import androidx.core.os.TraceCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.leego.dre.base.toggle.DRERuntimeSwitch
import com.dalveren.leego.render.common.IVVCallback
import com.dalveren.leego.render.common.VVNotifyCenter
import com.dalveren.leego.renderv2.vaf.framework.VafContext
import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.DREFlexLayoutImpl

/**
 * One instance serves one pageId and VafContext, and acts as the scroll listener that
 * collectViewAbility attaches to the parent RecyclerView.
 */
class DREViewAbilityOfDreSearchResultModule(val pageId: Long, val context: VafContext) :
    RecyclerView.OnScrollListener() {

    /**
     * Set on the first collectViewAbility call that finds a RecyclerView ancestor, and also
     * assigned as a side effect of getParent. A refresh pass uses it only when it implements
     * IGetExposureRect.
     */
    var parentRecyclerView: RecyclerView? = null

    /**
     * Once true, the initial 500 ms check that collectViewAbility posts does nothing.
     * refreshPlaying sets it before doing any work, refreshPlaying_315 sets it only after a pass
     * that did not return early or throw, and release always sets it.
     */
    var refreshPlayingExecuted: Boolean = false

    /**
     * Registration order matters: a view's position among the enabled views becomes its
     * indexOfPosition on each pass.
     */
    var allViewList = mutableListOf<DREFlexLayoutImpl>()

    /**
     * Holds one entry per view that a refresh pass has measured. Only removeViewAbility removes
     * entries, so entries for views that are now disabled stay and are still read by the
     * rescheduling loop.
     */
    var exposureInfoList = mutableListOf<ExposureInfo>()

    var pageDestroyVVICallback: IVVCallback? = null
    /**
     * This single runnable instance lets refreshPlayingWhenScroll cancel a pending check before it
     * posts a new one.
     */
    private val checkViewAbilityRunnable = Runnable {
        refreshPlaying()
    }

    var handler: Handler? = null

    init {
        // Uses the main looper, so every pass posted here runs on the UI thread where view
        // geometry is read.
        handler = Handler(Looper.getMainLooper())
        registerListeners()
    }

    /**
     * Linear search that returns null for a view no pass has measured yet.
     */
    private fun getExposureInfo(dreFlexLayoutImpl: DREFlexLayoutImpl): ExposureInfo? {
        exposureInfoList.forEach {
            if (it.nVideoImpl != null && it.nVideoImpl == dreFlexLayoutImpl) {
                return it
            }
        }
        return null
    }

    /**
     * Returns null when there is no parent RecyclerView or it does not implement IGetExposureRect.
     * Both refresh variants then return without changing any exposure state.
     */
    private fun getOuterExposureRect(): Rect? {
        TraceCompat.beginSection("DRE-getOuterExposureRect")
        try {
            val rc = this.parentRecyclerView
            if (rc is IGetExposureRect) {
                return rc.getExposureRect()
            }
            return null
        } finally {
            TraceCompat.endSection()
        }
    }

    /**
     * When the runtime toggle is on, the whole pass runs in refreshPlaying_315 instead, and the
     * rest of this method is skipped.
     */
    private fun refreshPlaying() {
        try {
            TraceCompat.beginSection("DRE-findOutVideos")
            if (DRERuntimeSwitch.isRuntimeToggleOn("dre_view_ability_support_0")) {
                refreshPlaying_315()
                return
            }
            // This is set before the early returns below, so even a pass that finds no enabled
            // views cancels the initial check posted by collectViewAbility.
            refreshPlayingExecuted = true

            val curMS = System.currentTimeMillis()

            val validViewList = mutableListOf<DREFlexLayoutImpl>().apply {
                allViewList.forEach {
                    if (it.viewAbilityMode.enable) {
                        add(it)
                    }
                }
            }
            if (validViewList.isEmpty()) {
                return
            }

            // Without an exposure rect, nothing is measured and no new pass is scheduled.
            val recyclerRect = getOuterExposureRect() ?: return

            var videoCount = 0

            for ((index, dreFlexLayoutImpl) in validViewList.withIndex()) {
                val visiblePercent = visiblePercentInRect(dreFlexLayoutImpl, recyclerRect)
                var exposureInfo = getExposureInfo(dreFlexLayoutImpl)
                // A first-seen view only gets its start time recorded, and only if it is already
                // at the threshold. It can become eligible no earlier than the next pass, even
                // with a minimum view time of zero.
                if (exposureInfo == null) {
                    exposureInfo = ExposureInfo().apply {
                        indexOfPosition = index
                        nVideoImpl = dreFlexLayoutImpl
                        eligible = false
                        // A null threshold or minimum view time makes the !! throw. The catch
                        // below reports the exception, and the pass ends with the updates made so
                        // far kept.
                        if (visiblePercent >= dreFlexLayoutImpl.viewAbilityMode.visiblePercentThreshold!!) {
                            if (!eligible) {
                                visible70OfStartMs = curMS
                            }
                        }
                        this.visiblePercentage = visiblePercent
                    }
                    exposureInfoList.add(exposureInfo)
                } else {
                    exposureInfo.indexOfPosition = index
                    if (visiblePercent >= dreFlexLayoutImpl.viewAbilityMode.visiblePercentThreshold!!) {
                        if (!exposureInfo.eligible) {
                            // Worked example with a threshold of 50 and a minimum of 1000 ms at
                            // 60% visibility: a pass at 10000 ms records the start time, a pass at
                            // 10600 ms finds 600 ms and waits, and a pass at 11000 ms finds 1000
                            // ms, sets eligible and calls onVideoEligible. The eligible flag stops
                            // any repeat call.
                            if (exposureInfo.visible70OfStartMs <= 0) {
                                exposureInfo.visible70OfStartMs = curMS
                            } else if (exposureInfo.visible70OfStartMs > 0) {
                                val duration = curMS - exposureInfo.visible70OfStartMs
                                if (duration >= dreFlexLayoutImpl.viewAbilityMode.minimumViewTime!!) {
                                    exposureInfo.eligible = true
                                    exposureInfo.nVideoImpl?.onVideoEligible()
                                }
                            }
                        }
                    } else if (visiblePercent < dreFlexLayoutImpl.viewAbilityMode.visiblePercentThreshold!!) {
                        // Dropping below the threshold clears the start time, so the full minimum
                        // view time must pass again. Only an already eligible item is reset and
                        // reported ineligible.
                        val wasEligible = exposureInfo.eligible
                        exposureInfo.visible70OfStartMs = 0L
                        if (wasEligible) {
                            exposureInfo.eligible = false
                            exposureInfo.nVideoImpl?.onVideoIneligible()
                        }
                    }
                    exposureInfo.visiblePercentage = visiblePercent
                }
            }

            // The reschedule delay is capped at 500 ms. If items still need 300 ms and 800 ms, the
            // next pass runs in 300 ms; if every item needs more than 500 ms, it runs in 500 ms.
            var smallestLeftMS = 500

            exposureInfoList.forEach {
                val targetView = it.nVideoImpl ?: return@forEach

                // Reads the threshold and minimum view time from the view itself, not from
                // viewAbilityMode. A zero in either one leaves the item out of rescheduling in
                // this variant.
                val visiblePercentThreshold = targetView.visiblePercentThreshold
                if (visiblePercentThreshold == 0) {
                    return@forEach
                }
                val minimumViewTime = targetView.minimumViewTime
                if (minimumViewTime == 0) {
                    return@forEach
                }

                if (it.eligible) {
                    return@forEach
                }

                if (it.visiblePercentage >= visiblePercentThreshold && !it.eligible) {
                    val duration = curMS - it.visible70OfStartMs
                    if (duration < minimumViewTime) {
                        // Only items still short of their minimum view time are counted, so no
                        // pass is posted once every visible item is eligible.
                        videoCount++
                        val leftMS = minimumViewTime - duration
                        if (leftMS < smallestLeftMS) {
                            smallestLeftMS = leftMS.toInt()
                        }
                    }
                }
            }
            // Check again when the item closest to its minimum view time gets there
            if (videoCount > 0 && smallestLeftMS > 0) {
                // This lambda is not checkViewAbilityRunnable, so refreshPlayingWhenScroll does
                // not cancel it. Only release clears it, and each pass it runs can post the next
                // one.
                handler?.postDelayed(
                    { refreshPlaying() },
                    smallestLeftMS.toLong()
                )
            }
        } catch (e: Exception) {
            // Reports any exception, including those from the !! unwraps, to the context callback
            // instead of letting it reach the handler.
            context.exceptionCallback.onException(e)
        } finally {
            TraceCompat.endSection()
        }
    }

    /**
     * Differs from the legacy branch in three ways: a first-seen view goes through the update
     * logic in the same pass, a zero minimum view time is not skipped when rescheduling, and
     * refreshPlayingExecuted is set only after the pass completes.
     */
    private fun refreshPlaying_315() {
        try {
            TraceCompat.beginSection("DRE-findOutVideos")
            val curMS = System.currentTimeMillis()

            val validViewList = mutableListOf<DREFlexLayoutImpl>().apply {
                allViewList.forEach {
                    if (it.viewAbilityMode.enable) {
                        add(it)
                    }
                }
            }
            if (validViewList.isEmpty()) {
                return
            }

            val recyclerRect = getOuterExposureRect() ?: return

            var videoCount = 0

            for ((index, dreFlexLayoutImpl) in validViewList.withIndex()) {
                val visiblePercent = visiblePercentInRect(dreFlexLayoutImpl, recyclerRect)
                var exposureInfo = getExposureInfo(dreFlexLayoutImpl)
                if (exposureInfo == null) {
                    exposureInfo = ExposureInfo().apply {
                        indexOfPosition = index
                        nVideoImpl = dreFlexLayoutImpl
                        eligible = false
                        if (visiblePercent >= dreFlexLayoutImpl.viewAbilityMode.visiblePercentThreshold!!) {
                            if (!eligible) {
                                visible70OfStartMs = curMS
                            }
                        }
                        this.visiblePercentage = visiblePercent
                    }
                    exposureInfoList.add(exposureInfo)
                }
                // New entries fall through to this step too. Their start time was just set to
                // curMS, so the duration is 0, and a view whose minimum view time is 0 becomes
                // eligible on its first pass.
                exposureInfo.indexOfPosition = index
                if (visiblePercent >= dreFlexLayoutImpl.viewAbilityMode.visiblePercentThreshold!!) {
                    if (!exposureInfo.eligible) {
                        if (exposureInfo.visible70OfStartMs <= 0) {
                            exposureInfo.visible70OfStartMs = curMS
                        } else if (exposureInfo.visible70OfStartMs > 0) {
                            val duration = curMS - exposureInfo.visible70OfStartMs
                            if (duration >= dreFlexLayoutImpl.viewAbilityMode.minimumViewTime!!) {
                                exposureInfo.eligible = true
                                exposureInfo.nVideoImpl?.onVideoEligible()
                            }
                        }
                    }
                } else if (visiblePercent < dreFlexLayoutImpl.viewAbilityMode.visiblePercentThreshold!!) {
                    val wasEligible = exposureInfo.eligible
                    exposureInfo.visible70OfStartMs = 0L
                    if (wasEligible) {
                        exposureInfo.eligible = false
                        exposureInfo.nVideoImpl?.onVideoIneligible()
                    }
                }
                exposureInfo.visiblePercentage = visiblePercent
            }

            var smallestLeftMS = 500

            exposureInfoList.forEach {
                val targetView = it.nVideoImpl ?: return@forEach

                val visiblePercentThreshold = targetView.visiblePercentThreshold
                if (visiblePercentThreshold == 0) {
                    return@forEach
                }
                // A minimum view time of zero is not skipped here. Since duration is never
                // negative for a started item, such an item adds nothing to the delay but still
                // counts below.
                val minimumViewTime = targetView.minimumViewTime

                if (it.eligible) {
                    return@forEach
                }

                if (it.visiblePercentage >= visiblePercentThreshold && !it.eligible) {
                    val duration = curMS - it.visible70OfStartMs
                    if (duration < minimumViewTime) {
                        val leftMS = minimumViewTime - duration
                        if (leftMS < smallestLeftMS) {
                            smallestLeftMS = leftMS.toInt()
                        }
                    }
                    // Counted even when the duration has already reached the minimum. In that case
                    // the delay stays at its current smallest value, 500 ms if no other item
                    // lowered it.
                    videoCount++
                }
            }
            if (videoCount > 0 && smallestLeftMS > 0) {
                handler?.postDelayed(
                    { refreshPlaying() },
                    smallestLeftMS.toLong()
                )
            }

            // Not reached on the early returns above, so a pass that finds no enabled views or no
            // exposure rect leaves the initial check able to run.
            refreshPlayingExecuted = true

        } catch (e: Exception) {
            context.exceptionCallback.onException(e)
        } finally {
            TraceCompat.endSection()
        }
    }

    /**
     * The callback ignores this instance's pageId and removes the controller for whatever number
     * arrives as the first parameter. A non-number is ignored, and an empty parameter list throws,
     * which is caught and reported through the SDK callback with the trace path as the message.
     */
    private fun registerListeners() {
        val notifyCenter = context.getService(VVNotifyCenter::class.java)
        pageDestroyVVICallback = object : IVVCallback {
            override fun call(vararg params: Any?): Any? {
                try {
                    val pageId = params[0]
                    if (pageId is Number) {
                        DRESearchResultPlayingControllerConfig.removePlayingController(
                            pageId.toLong()
                        )
                    }
                } catch (e: Throwable) {
                    DRERenderSDK.INSTANCE.exceptionCallback?.let { cb ->
                        val tracePath = "DREViewAbilityOfDreSearchResultModule#pageDestroyVVICallback"
                        cb.onException(Exception(tracePath, e))
                    }
                }
                return null
            }
        }
        notifyCenter.addEventListener(
            "pageDestroy",
            pageDestroyVVICallback
        )
    }

    /**
     * The only place the pageDestroy listener is removed, and it is reached only through release.
     */
    private fun unRegisterEventManager() {
        val notifyCenter = context.getService(VVNotifyCenter::class.java)
        pageDestroyVVICallback?.let {
            notifyCenter.removeEventListener(
                "pageDestroy",
                it
            )
        }
    }

    /**
     * Clamps only the top edge of the global visible rect to rcOut, then returns visible area over
     * full area as a truncated percent. Example: a 200x100 view that is visible from y=0 to 100,
     * with rcOut.top at 50, gives 50x200=10000 over 20000, which is 50. It returns 0 when the view
     * has no visible rect or has zero size.
     */
    private fun visiblePercentInRect(dreFlexLayoutImpl: DREFlexLayoutImpl, rcOut: Rect?): Int {
        if (rcOut == null) {
            return 0
        }
        val rcVisible = Rect()
        val getLocalVisibleRectPayLoad =
            dreFlexLayoutImpl.getGlobalVisibleRect(rcVisible)
        if (!getLocalVisibleRectPayLoad) {
            return 0
        }
        if (rcOut.top > rcVisible.top) {
            rcVisible.top = rcOut.top
        }
        val rcVisibleW = rcVisible.height() * rcVisible.width()
        val rcTotalW = dreFlexLayoutImpl.height * dreFlexLayoutImpl.width
        if (rcTotalW <= 0) {
            return 0
        }
        val widthFactor = 1.0f * rcVisibleW / rcTotalW
        return (widthFactor * 100).toInt()
    }

    /**
     * A view is registered only after a RecyclerView ancestor is found. Until then each call
     * searches again and drops the view. Adding this as a scroll listener happens only on the call
     * that first sets the parent.
     */
    fun collectViewAbility(view: DREFlexLayoutImpl) {
        try {
            if (parentRecyclerView == null) {
                parentRecyclerView = getParent(view)
                parentRecyclerView?.addOnScrollListener(this)
            }

            if (parentRecyclerView == null) {
                return
            }

            if (!allViewList.contains(view)) {
                allViewList.add(view)

                // Debounces the first check: each new view posts a 500 ms check that runs only if
                // no later view was added and no pass has run yet. If three views arrive within
                // 500 ms, only the last post runs refreshPlaying.
                if (!refreshPlayingExecuted) {
                    val curSize = allViewList.size
                    // Posted on the RecyclerView's own handler, so release does not remove it. It
                    // returns early instead, because release sets refreshPlayingExecuted. There is
                    // no post when the RecyclerView has no handler.
                    parentRecyclerView?.handler?.postDelayed(
                        {
                            if (refreshPlayingExecuted) {
                                return@postDelayed
                            }
                            if (curSize == allViewList.size) {
                                refreshPlaying()
                            }
                        },
                        500
                    )
                }

            }
        } catch (e: Exception) {
            context.exceptionCallback.onException(e)
        }
    }

    /**
     * Walks up the view parents to the nearest RecyclerView and returns null if the root is
     * reached first. It also overwrites parentRecyclerView without adding the scroll listener.
     */
    fun getParent(view: DREFlexLayoutImpl): RecyclerView? {
        try {
            var curView: ViewParent? = view.parent
            while (curView != null) {
                if (curView is RecyclerView) {
                    break
                }
                curView = curView.parent
            }
            if (curView == null) {
                return null
            }
            parentRecyclerView = curView as RecyclerView
            return parentRecyclerView
        } catch (e: Exception) {
            context.exceptionCallback.onException(e)
            return null
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        TraceCompat.beginSection("DRE-onScrolled")
        // A zero dy, as in horizontal scrolling or the onScrolled(0, 0) call RecyclerView makes
        // after layout, schedules one pass after 1 s. These posts are not debounced, so each such
        // call adds another.
        if (dy == 0) {
            handler?.postDelayed(
                {
                    refreshPlaying()
                },
                1000
            )
        } else {
            // With the feature on, vertical scrolling is debounced to 100 ms. Otherwise a full
            // pass runs synchronously on every scroll callback.
            if (DRERenderSDK.INSTANCE.isFeatureOn("dre_view_ability")) {
                refreshPlayingWhenScroll()
            } else {
                refreshPlaying()
            }
        }
        TraceCompat.endSection()
    }

    /**
     * Cancels the pending check before posting again, so steady scrolling keeps pushing the pass
     * back until 100 ms after the last scroll event.
     */
    fun refreshPlayingWhenScroll() {
        handler?.removeCallbacks(checkViewAbilityRunnable)
        handler?.postDelayed(checkViewAbilityRunnable, 100)
    }

    /**
     * Clears every pending post on this object's handler, including self-rescheduled passes. The
     * view and exposure lists are left as they are.
     */
    fun release() {
        try {
            parentRecyclerView?.removeOnScrollListener(this)
            handler?.removeCallbacksAndMessages(null)
            refreshPlayingExecuted = true
            unRegisterEventManager()
        } catch (e: Exception) {
            context.exceptionCallback.onException(e)
        }
    }

    /**
     * Removes the view and its exposure entry, so a later pass starts its timing fresh if the view
     * is added again.
     */
    fun removeViewAbility(dreFlexLayoutImpl: DREFlexLayoutImpl) {
        try {
            allViewList.remove(dreFlexLayoutImpl)

            var exposureInfoToDelete: ExposureInfo? = null

            // Scans the whole list, so if several entries match, the last one is removed.
            exposureInfoList.forEach {
                if (dreFlexLayoutImpl == it.nVideoImpl) {
                    exposureInfoToDelete = it
                }
            }

            if (exposureInfoToDelete != null) {
                exposureInfoList.remove(exposureInfoToDelete)
                // The ineligible callback fires only for a view that was eligible and still has
                // its view ability enabled. A view that is removed mid-count gets no callback.
                if (exposureInfoToDelete!!.eligible && exposureInfoToDelete?.nVideoImpl?.viewAbilityMode?.enable == true) {
                    // 元素被移除，判定为播放不认可
                    exposureInfoToDelete!!.nVideoImpl?.onVideoIneligible()
                }
            }

        } catch (e: Exception) {
            context.exceptionCallback.onException(e)
        }
    }

    companion object {
        const val DEBUG = false
        const val TAG = "PlayingSearchResult"
        const val STOP_PERCENT: Int = 75
        const val PLAY_PERCENT: Int = 75
        const val EXPOSURE_TIME: Int = 500
    }


}
