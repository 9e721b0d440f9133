/*
 * Shows preset chat messages in a horizontal list that a viewer taps. showMessages fills and
 * reveals the list with a slide-in animation and sets the minimum gap between accepted taps, and
 * clearMessages empties and hides it. A tap runs through ActivityTaskRunner and is then
 * rate-limited. An accepted tap goes to the registered click listener and is tracked, while one
 * that comes too soon shows a toast, at most once every three seconds. dispatchTouchEvent records
 * one slide event per gesture once movement passes the touch slop, and keeps the enclosing
 * VerticalViewPager from intercepting moves.
 */
package com.dalveren.live.livestreaming.feature.danmaku.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewParent

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.MultiTypeAdapter
import com.google.gson.JsonObject
import com.dalveren.live.livestreaming.audience.perf.PerfHelper
import com.dalveren.live.livestreaming.audience.view.viewpager.VerticalViewPager
import com.dalveren.live.livestreaming.common.expose.ExposeLinearLayoutManager
import com.dalveren.live.livestreaming.common.expose.ExposeManager
import com.dalveren.live.livestreaming.feature.danmaku.adapter.itemViewHolder.ItemClickListener
import com.dalveren.live.livestreaming.feature.danmaku.adapter.itemViewHolder.PresetMessageItemViewBinder
import com.dalveren.live.livestreaming.feature.danmaku.entity.PresetMessageEntity
import com.dalveren.live.livestreaming.feature.tracking.CommentTracker
import com.dalveren.live.livestreaming.ktx.DimenUtils
import com.dalveren.live.livestreaming.util.ActivityTaskRunner
import com.dalveren.live.livestreaming.util.ActivityUtils
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.live.livestreaming.util.StreamingSession
import com.dalveren.live.livestreaming.util.ToastUtils
import com.dalveren.tw.dfpluginshopee7.R

import kotlin.math.abs

class PresetMessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0): RecyclerView(context, attrs, defStyle) {
    companion object {
        private const val DEFAULT_VALUE = 0
    }

    /**
     * Set through setPresetMsgClickListener; it is called only for taps that pass the rate limit.
     */
    private var clickListener: ItemClickListener? = null
    /**
     * Uptime of the last accepted tap; starting at 0 lets the first tap through once uptime
     * exceeds the interval.
     */
    private var lastSendTimeMs = 0L
    /**
     * Minimum milliseconds between accepted taps, set by showMessages from seconds; until then it
     * is 0, so taps are not throttled.
     */
    private var slideIntervalMs = 0
    private val pendingIndexes = ArrayList<Int>()
    /**
     * Gesture state: swiping stays true from ACTION_DOWN until the first move beyond the slop, so
     * each gesture sends at most one slide event.
     */
    private var swipeStartX = 0F
    private var swiping = false
    private val exposeManager: ExposeManager<PresetMessageEntity> by lazy {
        ExposeManager()
    }
    /**
     * Distance in pixels a touch must travel before it counts as a drag.
     */
    private val touchSlop by lazy {
        ViewConfiguration.get(context).scaledTouchSlop
    }
    /**
     * Uptime of the last failure toast, used to show it at most once per 3000 ms.
     */
    private var lastToastTimeMs = 0L

    private val messageAdapter by lazy { MultiTypeAdapter() }
    /**
     * Replaced by a new animator on each showMessages call.
     */
    var slideAnimator: ValueAnimator? = null

    init {
        // The expose layout manager is used so that its layout-complete callback can be hooked to
        // the expose manager below.
        layoutManager = ExposeLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        messageAdapter.register(PresetMessageEntity::class.java,
                         PresetMessageItemViewBinder(object : ItemClickListener {
                             override fun onItemClick(item: PresetMessageEntity) {
                                 val activity = ActivityUtils.getActivity(context)
                                 // A tap is ignored when the context resolves to no activity or to
                                 // a destroyed one.
                                 activity?.takeUnless { ActivityUtils.isDestroyed(it) }?.let {
                                     ActivityTaskRunner.run(
                                         it,
                                         object : ActivityTaskRunner.Callback {
                                             override fun onAction() {
                                                 val currentTimeMs = SystemClock.uptimeMillis()
                                                 // The comparison is strict: with a 3000 ms interval,
                                                 // a tap at 10000 after an accepted one at 8000 is
                                                 // rejected because 2000 is not greater than 3000.
                                                 if (currentTimeMs - lastSendTimeMs > slideIntervalMs) {
                                                     lastSendTimeMs = currentTimeMs
                                                     clickListener?.onItemClick(item)
                                                     val content = item.text
                                                     val index = item.index
                                                     val params = JsonObject().apply {
                                                         addProperty("streaming_id", StreamingSession.getInstance().streamingId)
                                                         addProperty("content", content)
                                                         addProperty("location", index)
                                                         addProperty("instream_id", StreamingSession.getInstance().instreamId)
                                                         addProperty("instream_source", StreamingSession.getInstance().instreamSource)
                                                     }
                                                     CommentTracker.trackClick(
                                                         context, "", "preset_message", params
                                                     )
                                                 } else {
                                                     // Reads uptime again, because the throttle for the
                                                     // toast is separate from the throttle for sending.
                                                     val toastTimeMs = SystemClock.uptimeMillis()
                                                     if (toastTimeMs - lastToastTimeMs > 3_000) {
                                                         lastToastTimeMs = toastTimeMs
                                                         ToastUtils.showShortToast(
                                                             this@PresetMessageView.context,
                                                             ResourceUtils.getString(R.string.live_streaming_viewer_send_msg_fail_toast)
                                                         )
                                                     }
                                                 }
                                             }

                                             // A cancelled run does nothing, so the tap is dropped
                                             // without a toast.
                                             override fun onCancel() {}
                                         }
                                     )
                                 }
                             }
                         }))
        adapter = messageAdapter

        PerfHelper.attach(context) {
            // Wire the expose manager to this list and its layout manager
            val manager = exposeManager
            val exposeListener = PresetMessageExposeListener(this@PresetMessageView, context)
            manager.recyclerView = this@PresetMessageView
            manager.exposeListener = exposeListener
            // Removing the listener before adding it keeps a repeated run of this block from
            // registering the scroll listener twice.
            removeOnScrollListener(manager.scrollListener)
            addOnScrollListener(manager.scrollListener)
            (layoutManager as? ExposeLinearLayoutManager)?.layoutCompletedListener = manager.layoutCompletedListener
        }
    }

    /**
     * The branches below only update tracking and parent interception; every event still reaches
     * super, so scrolling works normally.
     */
    override fun dispatchTouchEvent(e: MotionEvent?): Boolean {
        when (e?.action) {
            MotionEvent.ACTION_DOWN -> {
                // A non-null action implies e is non-null here.
                swipeStartX = e!!.x
                swiping = true
                // A new gesture starts by letting the pager intercept again.
                findVerticalViewPager(this)?.requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_MOVE -> {
                // Positive deltaX means the finger moved right; for example, a start at 100.0 and
                // a current x of 140.7 give 40.
                val deltaX = (e!!.x - swipeStartX).toInt()
                val isSwipeRight = deltaX > 0
                if (swiping && abs(deltaX) > touchSlop) {
                    swiping = false
                    val context = context
                    // True only for a right swipe when the list can no longer scroll toward its
                    // start.
                    val hasReachEnd = isSwipeRight && !canScrollHorizontally(-deltaX)
                    val params = JsonObject().apply {
                        addProperty("streaming_id", StreamingSession.getInstance().streamingId)
                        addProperty("has_reach_end", if (hasReachEnd) 1 else 0)
                        addProperty("slide_right", if (isSwipeRight) 1 else 0)
                        addProperty("instream_id", StreamingSession.getInstance().instreamId)
                        addProperty("instream_source", StreamingSession.getInstance().instreamSource)
                    }
                    CommentTracker.trackSlide(
                        context, "action_slide", "", "preset_message", params
                    )
                }
                // Any move, even one within the slop, stops the pager from intercepting until the
                // gesture ends.
                findVerticalViewPager(this)?.requestDisallowInterceptTouchEvent(true)
            }

            else -> {
                // Reached for ACTION_UP, ACTION_CANCEL and every other action, so the swipe state
                // resets and the pager can intercept again.
                swipeStartX = 0F
                swiping = false
                findVerticalViewPager(this)?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(e)
    }

    /**
     * Walks up the ancestors and returns the nearest VerticalViewPager, or null when there is
     * none, including when this view has no parent.
     */
    private fun findVerticalViewPager(view: View): ViewParent? {
        var parent: ViewParent? = view.parent
        while (parent !is VerticalViewPager) {
            parent = parent?.parent
            if (parent == null) break
        }
        return parent
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearMessages() {
        smoothScrollToPosition(0)
        (messageAdapter.items as? ArrayList<*>)?.clear()
        messageAdapter.notifyDataSetChanged()
        visibility = View.GONE
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showMessages(messages: List<PresetMessageEntity>?, slideInterval: Int) {
        // Converts seconds to milliseconds, for example 5 to 5000.
        slideIntervalMs = slideInterval * 1000

        (messageAdapter.items as? ArrayList<*>)?.clear()
        // A null list becomes an empty one, yet the view is still made visible.
        messageAdapter.items = messages ?: ArrayList()
        messageAdapter.notifyDataSetChanged()
        visibility = View.VISIBLE

        // The animated value runs from 30 dp, in pixels, down to 0 over 500 ms, and
        // SlideUpdateListener receives each frame's value.
        slideAnimator = ValueAnimator.ofFloat(DimenUtils.dpToPx(30F), 0F)
        slideAnimator?.addUpdateListener(SlideUpdateListener(this))
        slideAnimator?.duration = 500L
        slideAnimator?.start()
    }

    fun setPresetMsgClickListener(clickListener: ItemClickListener) {
        this.clickListener = clickListener
    }
}
