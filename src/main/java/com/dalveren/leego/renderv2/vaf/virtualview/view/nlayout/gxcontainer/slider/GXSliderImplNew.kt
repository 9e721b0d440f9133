/*
 * Implements a carousel container that places a SliderViewPager inside this relative layout, with
 * an optional dot or "n/total" number indicator overlaid on it. Binding goes through
 * onBindData3_With_ReusedItem: it refreshes the existing GXPagerAdapterNew, pushes data into
 * attached page views, rebuilds the indicator, resets the selected page and restarts auto-scroll,
 * in that order. Auto-scroll uses a java.util.Timer whose ticks are posted to the main thread and
 * advance the pager by one page. The timer stops on touch-down or move, on detach and when less
 * than 70% of the view is on screen. It restarts on touch release, on attach and when the exposure
 * ratio rises back to the threshold. While the parent RecyclerView is scrolling, onMeasure can
 * skip a real measure pass if a feature flag is on.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.slider

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalveren.leego.renderv2.vaf.virtualview.helper.ExceptionReporter
import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase
import com.dalveren.leego.renderv2.vaf.virtualview.core.IContainer
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXSize
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXSliderConfig
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.GXTemplateContext
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.ExposureAreaMonitor
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.IGetScrolling
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.GXIRootView
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.GXItemContainer

import java.util.Timer
import java.util.TimerTask

/**
 * Both constructors build the pager. Callers then assign config, set an adapter on viewPager and
 * call onBindData3_With_ReusedItem. Most methods return early or do nothing until an adapter is
 * present.
 */
class GXSliderImplNew : GXSliderBaseImplNew, GXIRootView {

    /**
     * Indicator sizes and margins are in dp and are converted with GXSize.dpToPx each time they
     * are used.
     */
    companion object {
        const val TAG = "VV-GXSliderImpl"
        const val DEBUG_AUTO_SCROLL = false
        private const val DOT_INDICATOR_ITEM_SIZE = 8f
        private const val DOT_INDICATOR_HORIZONTAL_MARGIN = 10f
        private const val DOT_INDICATOR_BOTTOM_MARGIN = 10f
        private const val DOT_INDICATOR_ITEM_HORIZONTAL_MARGIN = 5f
        /**
         * This is the fraction of width*height that must be visible on screen for auto-scroll to
         * continue. For example, a 400x200 px view needs at least 56000 px² visible.
         */
        private const val TIMER_MIN_VISIBLE_AREA = 0.7f
        private const val INDICATOR_TYPE_NONE = "none"
        private const val INDICATOR_TYPE_DOT = "dot"
        // 数字类型的指示器
        private const val INDICATOR_TYPE_NUMBER = "number"
    }

    /**
     * Secondary constructor bodies run after all property initializers, so mainHandler and
     * exposureAreaListener already exist when initView runs.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        initView()
    }

    /**
     * Created once in initViewPager and added as a MATCH_PARENT child. getActualContainerView also
     * returns it as the container for item views.
     */
    lateinit var viewPager: SliderViewPager
    /**
     * Assigning a non-null config copies its infinityScroll flag into the pager. Assigning null
     * leaves the pager's flag unchanged.
     */
    var config: GXSliderConfig? = null
        set(value) {
            field = value
            value?.let { viewPager.allowInfiniteScroll = it.infinityScroll }
        }
    /**
     * Holds the last ratio reported by the exposure monitor. Detach resets it to 0, so the next
     * report of 0.7 or more counts as a crossing and starts the timer.
     */
    var lastExposureRatio = 0f
    /**
     * Set only after a full measure has completed. The skip path in onMeasure is taken only after
     * that has happened once.
     */
    var onMeasureExecuted = false
    private var dotIndicatorItems = ArrayList<View>()
    /**
     * The value -1 means unset. resetIndex uses this only when isMiniFeed is false, and then it
     * takes priority over config.selectedIndex.
     */
    private var sliderIndex = -1
    private var dotIndicatorContainer: LinearLayout? = null
    private var dotIndicatorSelectedItem: View? = null
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * A copy of the adapter's dataCount, taken only when adapter data is refreshed. It drives the
     * modulo mapping from pager positions to data positions and the number of dots. When it is 0,
     * the number indicator text is never written.
     */
    private var dataCount = 0
    private var numberIndicatorContainer: FrameLayout? = null
    private var numberIndicatorText: TextView? = null
    private var onPageChangeListener: CustomizedViewPager.OnPageChangeListener? = null
    private var cancelCurrTouch: Boolean = false
    private var parentRecyclerView: RecyclerView? = null
    /**
     * Each touch event passed to the pager listener is copied here with MotionEvent.obtain. It can
     * be read from outside but is written only by that listener.
     */
    var lastTouchEvent: MotionEvent? = null
        private set
    /**
     * When true, attach and detach always manage the timer and exposure listener. When false, they
     * do so only if config.infinityScroll is set.
     */
    var isMiniFeed = true //是否是MiniFeed，MiniFeed 目前处理自动滚动

    /**
     * Walks up the view parents to the nearest RecyclerView ancestor and stores it. If there is no
     * such ancestor, the stored field keeps whatever value it had. Any throwable is reported
     * through the virtual view's context.
     */
    private fun findDRERecycleView(view: View) {
        try {
            var parentView = view.parent
            while (parentView != null && parentView !is RecyclerView) {
                parentView = parentView.parent
            }
            if (parentView == null) {
                return
            }
            parentRecyclerView = parentView as RecyclerView
        } catch (e: Throwable) {
            virtualView?.context?.let {
                it.exceptionCallback?.let { it1 ->
                    ExceptionReporter.report("GXSliderImplNew#findDRERecycleView", e, it1)
                }
            }
        }
    }

    /**
     * Returns true only when a parent RecyclerView is known, implements IGetScrolling and reports
     * isScrolling. A missing parent, another RecyclerView type or a thrown error all give false.
     */
    private fun dreRecycleViewIsScrolling(): Boolean {
        try {
            parentRecyclerView?.let {
                if (it is IGetScrolling) {
                    if ((it as IGetScrolling).isScrolling) {
                        return true
                    }
                }
            }
        } catch (e: Throwable) {
            virtualView?.context?.let {
                it.exceptionCallback?.let { it1 ->
                    ExceptionReporter.report("GXSliderImplNew#onMeasure", e, it1)
                }
            }
        }
        return false
    }

    /**
     * TimerTask.run executes on the Timer's background thread. Each tick therefore posts its view
     * work to this main-looper handler.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Builds one StateListDrawable per dot. The selected oval is added first because
     * StateListDrawable uses the first matching state set, and the empty set added second matches
     * any state. Each color comes from config only when that color is set; otherwise the paint
     * keeps its default.
     */
    private fun getIndicatorItemDrawable(imp: GXSliderImplNew): StateListDrawable {
        val result = StateListDrawable()
        val selectedDrawable = ShapeDrawable(OvalShape())
        val unselectedDrawable = ShapeDrawable(OvalShape())
        selectedDrawable.intrinsicWidth = GXSize.dpToPx(DOT_INDICATOR_ITEM_SIZE).toInt()
        selectedDrawable.intrinsicHeight = GXSize.dpToPx(DOT_INDICATOR_ITEM_SIZE).toInt()
        unselectedDrawable.intrinsicWidth = GXSize.dpToPx(DOT_INDICATOR_ITEM_SIZE).toInt()
        unselectedDrawable.intrinsicHeight = GXSize.dpToPx(DOT_INDICATOR_ITEM_SIZE).toInt()

        result.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
        result.addState(intArrayOf(), unselectedDrawable)
        config?.let { config ->
            config.indicatorSelectedColor?.let { unit ->
                selectedDrawable.paint?.let {
                    it.color = unit.value(imp.context)
                }
            }
        }
        config?.let { config ->
            config.indicatorUnselectedColor?.let { unit ->
                unselectedDrawable.paint?.let {
                    it.color = unit.value(imp.context)
                }
            }
        }
        return result
    }

    /**
     * Does nothing when the pager has no adapter. Order matters: dataCount is refreshed before the
     * indicator is rebuilt. If shouldRebuildIndicatorData is true but shouldRefreshAdapterData is
     * false, the dots are built from the previous dataCount.
     */
    fun onBindData3_With_ReusedItem(
        dataShouldRebuildTimer: Boolean,
        shouldRefreshAdapterData: Boolean,
        bindingAdapter: GXSliderAdapterNew,
        shouldRebuildIndicatorData: Boolean,
    ) {
        if (viewPager.adapter != null) {
            // This cast assumes the adapter is a GXPagerAdapterNew; any other adapter type throws
            // here.
            val adapter = viewPager.adapter as GXPagerAdapterNew<*>
            if (shouldRefreshAdapterData){
                adapter.notifyDataSetChanged()
                dataCount = adapter.dataCount
            }
            // When the indicator is not being rebuilt, fresh data is pushed straight into the page
            // views currently attached to the pager. Each page view is found through
            // vv2DataPositionMap, which maps a virtual view to its data position. Children that
            // are not GXItemContainer, or that have no mapped position, keep their current data.
            if (shouldRefreshAdapterData && !shouldRebuildIndicatorData) {
                val containerView: ViewGroup? = viewPager
                val limit = containerView!!.childCount
                var i = 0
                while (i < limit) {
                    val child: View = containerView.getChildAt(i)
                    if (child is GXItemContainer){
                        val itemView = child.itemView
                        if (itemView is IContainer<*>) {
                            val dreView = itemView.virtualView as DREViewBase?
                            dreView?.let { vv2Native ->
                                adapter.vv2DataPositionMap[vv2Native]?.let { position ->
                                    adapter.getItemData(position)?.let { vv2Native.setVDataSync(it) }
                                }
                            }
                        }
                    }
                    ++i
                }
            }

            // resetIndex runs after the indicator is rebuilt, so the selected dot or number text
            // follows the page jump it causes.
            if (shouldRebuildIndicatorData) {
                initIndicatorData()
                resetIndex()
            }
            // A non-null timer means auto-scroll was running. Stopping and starting restarts the
            // interval countdown, while a stopped timer stays stopped.
            if ((dataShouldRebuildTimer || shouldRefreshAdapterData) && timer != null) {
                stopTimer()
                startTimer()
            }
        }
    }
    override fun getActualContainerView(): ViewGroup? = viewPager


    private fun initView() {
        initViewPager()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViewPager() {
        viewPager = SliderViewPager(context)
        // Pager positions can run past the data size, so they are folded by dataCount before
        // updating the indicator. For example, with dataCount 3, position 7 selects dot 1. The
        // outside listener still receives the raw position.
        viewPager.addOnPageChangeListener(object : CustomizedViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                val realPosition = if (dataCount > 0) position % dataCount else 0
                indicatorChanged(realPosition)
                this@GXSliderImplNew.onPageChangeListener?.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                this@GXSliderImplNew.onPageChangeListener?.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                this@GXSliderImplNew.onPageChangeListener?.onPageScrolled(
                    position,
                    positionOffset,
                    positionOffsetPixels
                )
            }
        })
        // This listener never consumes an event because it always returns false. Down and move
        // stop auto-scroll. Up and cancel restart it only when config does not disable the auto
        // interval and the last exposure ratio is at least 0.7. Every event is then forwarded to
        // the node's own touch listener.
        val onTouchListener = OnTouchListener { view, event ->
            lastTouchEvent = MotionEvent.obtain(event)
            when (event.action) {
                MotionEvent.ACTION_DOWN -> stopTimer()
                MotionEvent.ACTION_MOVE -> stopTimer()
                MotionEvent.ACTION_CANCEL -> {
                    if (config?.scrollDisableAutoInterval != true && lastExposureRatio >= EXPOSURE_RATIO_THRESHOLD) {
                        startTimer()
                    }
                }

                MotionEvent.ACTION_UP -> {
                    if (config?.scrollDisableAutoInterval != true && lastExposureRatio >= EXPOSURE_RATIO_THRESHOLD) {
                        startTimer()
                    }
                }
            }
            mNode?.onTouchListener?.onTouch(view, event)
            false
        }
        viewPager.setOnTouchListener(onTouchListener)
        // Events given to the intercept listener go through the same handling. stopTimer is
        // harmless to repeat, and startTimer stops any running timer before creating a new one.
        viewPager.setOnInterceptTouchEventListener { mEvent ->
            onTouchListener.onTouch(viewPager, mEvent)
        }
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnPageChangeListener(listener: CustomizedViewPager.OnPageChangeListener) {
        onPageChangeListener = listener
    }

    /**
     * Clears old dots and removes the number container from this layout, then builds the indicator
     * named by config.indicatorType. "none" or any other value leaves no indicator. An existing
     * dot container stays attached but empty.
     */
    private fun initIndicatorData() {
        dotIndicatorItems.clear()
        dotIndicatorContainer?.removeAllViews()
        removeView(numberIndicatorContainer)
        config?.let { config ->
            if (config.indicatorType == INDICATOR_TYPE_DOT) {
                initDotIndicator()
            } else if (config.indicatorType == INDICATOR_TYPE_NUMBER) {
                initNumberIndicator()
            }
        }
    }

    /**
     * Positions outside the dot list are ignored. The selected state only moves when the target
     * dot differs from the current one, so repeated selections of the same page cost nothing.
     */
    private fun indicatorChanged(position: Int) {
        config?.let { config ->
            if (config.indicatorType == INDICATOR_TYPE_DOT) {
                if (position >= 0 && position < dotIndicatorItems.size) {
                    val nextSelectedItem = dotIndicatorItems[position]
                    if (nextSelectedItem != dotIndicatorSelectedItem) {
                        nextSelectedItem.isSelected = true
                        dotIndicatorSelectedItem?.isSelected = false
                        dotIndicatorSelectedItem = nextSelectedItem
                    }
                }
            } else if (config.indicatorType == INDICATOR_TYPE_NUMBER) {
                numberIndicatorText?.let {
                    setNumberIndicatorText(it, position)
                }
            }
        }
    }

    /**
     * The dot row is created once, matches the parent's width and sits at the bottom with 10dp
     * side and bottom margins. One 8dp dot is added per data item, each with 5dp on both sides.
     * For example, 3 items occupy 3 × 18dp. The first dot starts selected, whatever page is
     * current.
     */
    private fun initDotIndicator() {
        if (dotIndicatorContainer == null) {
            dotIndicatorContainer = LinearLayout(context)
            dotIndicatorContainer?.let {
                it.orientation = LinearLayout.HORIZONTAL
                it.gravity = Gravity.CENTER
                val lp = LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
                )
                lp.addRule(ALIGN_PARENT_BOTTOM)
                lp.setMargins(
                    GXSize.dpToPx(DOT_INDICATOR_HORIZONTAL_MARGIN).toInt(),
                    0,
                    GXSize.dpToPx(DOT_INDICATOR_HORIZONTAL_MARGIN).toInt(),
                    GXSize.dpToPx(DOT_INDICATOR_BOTTOM_MARGIN).toInt()
                )
                addView(it, lp)
            }
        }
        for (i in 0 until dataCount) {
            val item = View(context)
            item.background = getIndicatorItemDrawable(this@GXSliderImplNew)
            if (i == 0) {
                dotIndicatorSelectedItem = item
                item.isSelected = true
            }
            dotIndicatorItems.add(item)
            dotIndicatorContainer?.let {
                val lp = LayoutParams(
                    GXSize.dpToPx(DOT_INDICATOR_ITEM_SIZE).toInt(),
                    GXSize.dpToPx(DOT_INDICATOR_ITEM_SIZE).toInt()
                )
                lp.setMargins(
                    GXSize.dpToPx(DOT_INDICATOR_ITEM_HORIZONTAL_MARGIN).toInt(),
                    0,
                    GXSize.dpToPx(DOT_INDICATOR_ITEM_HORIZONTAL_MARGIN).toInt(),
                    0
                )
                it.addView(item, lp)
            }
        }
    }

    /**
     * Reuses the container and text view if they exist, re-adding the container after
     * initIndicatorData removed it. Styling, size and placement all come from config, and the text
     * starts at the current data position.
     */
    private fun initNumberIndicator() {
        config?.let { config ->
            val container = numberIndicatorContainer ?: FrameLayout(context)
            gravity = Gravity.CENTER
            container.setBackgroundColor(config.numberIndicatorContainerBackground.value(container.context))
            // Rounded corners are applied only for a positive radius. The outline reads the view's
            // size each time it is computed, and clipToOutline clips both the background and the
            // text to it.
            if (config.numberIndicatorContainerBorderRadius > 0) {
                container.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(
                            0,
                            0,
                            view.width,
                            view.height,
                            config.numberIndicatorContainerBorderRadius
                        )
                    }
                }
                container.clipToOutline = true
            }
            // The rect's fields are margins, and a negative value means that side is not anchored.
            // For example, (-1, -1, 12, 8) gives right and bottom alignment with final margins (0,
            // 0, 12, 8). Left and top take priority over right and bottom, and the edge not used
            // on each axis has its margin zeroed.
            var numberIndicatorContainerPosition =
                Rect(config.indicatorPosition) // left,top,right,bottom
            val containerLp = LayoutParams(
                config.numberIndicatorContainerWidth,
                config.numberIndicatorContainerHeight
            )
            // 水平处理
            if (numberIndicatorContainerPosition.left >= 0) { // left
                containerLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                numberIndicatorContainerPosition.right = 0
            } else if (numberIndicatorContainerPosition.right >= 0) { // right
                containerLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                numberIndicatorContainerPosition.left = 0
            } else { // center
                containerLp.addRule(RelativeLayout.CENTER_HORIZONTAL)
                numberIndicatorContainerPosition.left = 0
                numberIndicatorContainerPosition.right = 0
            }
            // 垂直处理
            if (numberIndicatorContainerPosition.top >= 0) { // top
                containerLp.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                numberIndicatorContainerPosition.bottom = 0
            } else if (numberIndicatorContainerPosition.bottom >= 0) { // bottom
                containerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                numberIndicatorContainerPosition.top = 0
            } else {
                containerLp.addRule(RelativeLayout.CENTER_VERTICAL)
                numberIndicatorContainerPosition.top = 0
                numberIndicatorContainerPosition.bottom = 0
            }
            containerLp.setMargins(
                numberIndicatorContainerPosition.left,
                numberIndicatorContainerPosition.top,
                numberIndicatorContainerPosition.right,
                numberIndicatorContainerPosition.bottom
            )
            if (container.parent == null) {
                addView(container, containerLp)
            } else {
                container.layoutParams = containerLp
            }
            numberIndicatorContainer = container
            val textView = numberIndicatorText ?: TextView(context)
            setNumberIndicatorText(textView, getCurrentDataPosition())
            // Font size is applied in raw pixels, so config is expected to hold a pixel value.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.numberIndicatorFontSize)
            textView.setTextColor(config.numberIndicatorFontColor.value(textView.context))
            if (textView.parent == null) {
                val textLp = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                textLp.gravity = Gravity.CENTER
                container.addView(textView, textLp)
            }
            numberIndicatorText = textView
        }
    }

    /**
     * Does nothing unless config gives a positive scrollTimeInterval, and in that case a running
     * timer is left untouched. Otherwise it replaces any running timer with a new one, since a
     * cancelled Timer cannot accept new tasks. The first tick comes after one interval and ticks
     * repeat every interval.
     */
    internal fun startTimer() {
        val timeInterval = config?.scrollTimeInterval
        if (timeInterval != null && timeInterval > 0) {
            stopTimer()
            timer = Timer()
            val task = object : TimerTask() {
                override fun run() {
                    if (viewPager.adapter != null) {
                        mainHandler.post {
                            try {
                                // A tick that arrives after detach shuts the timer down instead of
                                // scrolling.
                                if (!isAttachedToWindow) {
                                    val nodeHash = mNode.nodeHash
                                    stopTimer()
                                    return@post
                                }
                                // 可见面积不足时停止自动滚动
                                val rect = Rect()
                                // This uses the same 70% visible-area rule as isValid. Once too
                                // little of the view is on screen, the timer stops and waits for
                                // touch release, attach or an exposure crossing to start again.
                                getGlobalVisibleRect(rect)
                                val area = width * height
                                val visibleArea = (rect.bottom - rect.top) * (rect.right - rect.left)
                                if (visibleArea < TIMER_MIN_VISIBLE_AREA * area) {
                                    stopTimer()
                                    return@post
                                }
                                if (viewPager.adapter is GXPagerAdapterNew<*>) {
                                    val adapter = viewPager.adapter as GXPagerAdapterNew<*>
                                    // Advances one page with animation only when there are at
                                    // least two items; a single item never moves. Whether the last
                                    // page wraps depends on the pager and adapter.
                                    if (adapter.dataCount > 1) {
                                        when {
                                            adapter.dataCount > 1 -> {
                                                viewPager.setCurrentItem(
                                                    viewPager.currentItem + 1, true
                                                )
                                            }
                                            adapter.dataCount == 0 -> {
                                                virtualView?.context?.let {
                                                    it.exceptionCallback?.onException(
                                                        Exception(
                                                            "GXSliderImplNew#adapter.count == 0",
                                                            Throwable()
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (t: Throwable) {
                                virtualView?.context?.let {
                                    it.exceptionCallback?.let {
                                        ExceptionReporter.report("GXSliderImplNew#auto setCurrentItem", t, it)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            timerTask = task
            timer?.schedule(task, timeInterval, timeInterval)
        }
    }

    private fun startTimerIfNotStarted() {
        if (timer == null) {
            startTimer()
        }
    }

    /**
     * Clearing both fields makes timer == null the "not running" flag. startTimerIfNotStarted and
     * onBindData3_With_ReusedItem both depend on it.
     */
    internal fun stopTimer() {
        timer?.cancel()
        timerTask?.cancel()
        timer = null
        timerTask = null
    }

    val EXPOSURE_RATIO_THRESHOLD = 0.7f // 触发计时器的曝光比例阈值
    /**
     * Starts the timer only if none is running and registers for exposure changes, either always
     * for MiniFeed or only for infinite scroll otherwise. The nearest RecyclerView ancestor is
     * looked up on every attach, for use by onMeasure.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isMiniFeed) {
            startTimerIfNotStarted()
            mNode.context.exposureAreaMonitor.registerListener(this, exposureAreaListener)
        } else {
            // 处理无限滚动
            config?.let { config ->
                if (config.infinityScroll) {
                    startTimerIfNotStarted()
                    mNode.context.exposureAreaMonitor.registerListener(
                        this,
                        exposureAreaListener
                    )
                }
            }
        }
        findDRERecycleView(this)
    }

    /**
     * Mirrors attach for the same two cases. lastExposureRatio is cleared in every case, so the
     * next exposure report can count as a fresh crossing.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lastExposureRatio = 0f
        if (isMiniFeed) {
            stopTimer()
            mNode.context.exposureAreaMonitor.unregisterListener(this)
        } else {
            // 处理无限滚动
            config?.let { config ->
                if (config.infinityScroll) {
                    stopTimer()
                    mNode.context.exposureAreaMonitor.unregisterListener(this)
                }
            }
        }
    }

    /**
     * The first block only logs adapter state, and any failure there is ignored. The second block
     * skips a real measure when the feature flag is on, a full measure has already run and the
     * parent RecyclerView is scrolling.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            if (virtualView != null) {
                if (viewPager.adapter != null) {
                    val adapter = viewPager.adapter
                    if (adapter != null && GXSliderNew.enableSliderNewAPTLog()) {
                        GXSliderNew.gxSliderNewAPTLog(virtualView.context, "mNative ${hashCode()} VV ${virtualView.hashCode()} mNative.onMeasure ${adapter.count}")
                    }
                } else if (GXSliderNew.enableSliderNewAPTLog()) {
                    GXSliderNew.gxSliderNewAPTLog(virtualView.context, "mNative ${hashCode()} VV ${virtualView.hashCode()} mNative.onMeasure viewPager.adapter == null")
                }
            }
        } catch (ignored: Throwable) {  }
        try {
            virtualView?.context?.let { context ->
                // 父列表滚动中跳过重复测量
                if (context.isFeatureOn("gxSliderSkipMeasureEnable") && onMeasureExecuted) {
                    if (parentRecyclerView == null) {
                        findDRERecycleView(this)
                    }
                    if (parentRecyclerView != null && dreRecycleViewIsScrolling()) {
                        // getDefaultSize(0, spec) gives the spec size for EXACTLY and AT_MOST, and
                        // 0 for UNSPECIFIED. Children are not remeasured on this path.
                        setMeasuredDimension(
                            View.getDefaultSize(0, widthMeasureSpec),
                            View.getDefaultSize(0, heightMeasureSpec)
                        )
                        return
                    }
                }
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            onMeasureExecuted = true
        } catch (e: Throwable) {
            virtualView?.context?.let { context ->
                val bundleInfo = "${context.dreBundleName} ${context.bundleVersion}"
                context.exceptionCallback?.onException(Exception("GXSliderImplNew#onMeasure $bundleInfo", e))
            }
        }
    }

    /**
     * 当曝光比例超过阈值时开启计时器，比例降到阈值以下时重置选中位置
     */
    private val exposureAreaListener =
        object : ExposureAreaMonitor.Listener {
            // Only crossings of the 0.7 threshold act. For example, 0.8 then 0.5 posts a
            // resetIndex, and 0.5 then 0.9 starts the timer. Staying on one side does nothing.
            // Falling below the threshold does not stop the timer here; the tick's own
            // visible-area check does that.
            override fun onExposureAreaChange(view: View, ratio: Float) {
                if (lastExposureRatio >= EXPOSURE_RATIO_THRESHOLD &&
                    ratio < EXPOSURE_RATIO_THRESHOLD
                ) {
                    // The reset is posted, and it is skipped if the view has been detached before
                    // the post runs.
                    post(Runnable {
                        if (isAttachedToWindow) {
                            resetIndex()
                        }
                    })
                }
                if (lastExposureRatio < EXPOSURE_RATIO_THRESHOLD &&
                    ratio >= EXPOSURE_RATIO_THRESHOLD
                ) {
                    startTimer()
                }
                lastExposureRatio = ratio
            }
        }

    /**
     * Jumps to the chosen page without animation. An index outside 0 until adapter.count leaves
     * the current page unchanged. When detached, it requests a layout on the pager and marks the
     * node for native layout, so the new page is laid out when the view returns.
     */
    fun resetIndex() {
        try {
            val adapter = viewPager.adapter ?: return
            val dRESliderAdapterNew = adapter as GXPagerAdapterNew<*>

            val index = if (isMiniFeed) {
                config?.selectedIndex ?: 0
            } else {
                // This reads as sliderIndex when one was set, otherwise config.selectedIndex,
                // otherwise 0.
                if (sliderIndex > -1) sliderIndex else config?.selectedIndex ?: 0
            }
            // The bound is the adapter's page count, not dataCount.
            if (index >= 0 && index < dRESliderAdapterNew.count) {
                viewPager.setCurrentItem(index, false)
                if (!isAttachedToWindow) {
                    viewPager.requestLayout()
                    mNode.setNeedLayoutNative()
                }
            } else {
                val count = dRESliderAdapterNew.count
            }
        } catch (e: Throwable) {
            DRERenderSDK.INSTANCE.exceptionCallback?.let { ExceptionReporter.report("GXSliderImplNew#resetIndex", e, it) }
        }
    }

    /**
     * Uses 1-based numbering: position 2 with dataCount 5 shows "3/5". With dataCount 0 the text
     * is left as it was.
     */
    @SuppressLint("SetTextI18n")
    private fun setNumberIndicatorText(textView: TextView, position: Int) {
        if (dataCount > 0) {
            textView.text = "${position + 1}/$dataCount"
        }
    }

    private var rootTemplateContext: GXTemplateContext? = null

    override fun getTemplateContext(): GXTemplateContext? = rootTemplateContext

    override fun setTemplateContext(context: GXTemplateContext?) {
        rootTemplateContext = context
    }

    fun onParseValueFinished(viewResLoadSuccess: Boolean) {
    }


    /**
     * Acts only when the adapter is a GXPagerAdapterNew. Every virtual view recorded in the
     * adapter's map is reset, then the adapter is removed. After that, onBindData3_With_ReusedItem
     * and resetIndex do nothing until a new adapter is set.
     */
    fun onReset() {
        try {
            if (viewPager.adapter is GXPagerAdapterNew<*>) {
                val adapter = viewPager.adapter as GXPagerAdapterNew<*>
                try {
                    if (GXSliderNew.enableSliderNewAPTLog()) {
                        GXSliderNew.gxSliderNewAPTLog(virtualView.context, "mNative ${this@GXSliderImplNew.hashCode()} onReset() adapter.count ${adapter.count} ${adapter.getItemData(0).getJSONObject("__uniqueParams")?.toJSONString()}")
                    }
                } catch (ignored: Throwable) {  }
                for (template in adapter.vv2DataPositionMap.keys) {
                    template.reset()
                }
                viewPager.adapter = null
            }
        } catch (e: Throwable) {
            DRERenderSDK.INSTANCE.exceptionCallback?.let { ExceptionReporter.report("GXSliderImplNew#onReset", e, it) }
        }
    }

    /**
     * Stops auto-scroll only while at least 70% of the view is visible. Otherwise any running
     * timer keeps going until its own tick stops it.
     */
    fun stopAutoScroll() {
        if (isValid) {
            stopTimer()
        }

    }

    /**
     * Restarts auto-scroll only while at least 70% of the view is visible. startTimer still
     * requires a positive interval.
     */
    fun resumeAutoScroll() {
        if (isValid) {
            startTimer()
        }
    }

    /**
     * Stored only; it takes effect on the next resetIndex and only when isMiniFeed is false.
     */
    fun setIndex(index: Int) {
        sliderIndex = index
    }

    /**
     * Compares the on-screen area from getGlobalVisibleRect against 70% of width*height, and gives
     * false if that throws. With zero width or height the required area is 0, so the check passes.
     */
    private val isValid: Boolean
        private get() {
            try {
                val rect = Rect()
                getGlobalVisibleRect(rect)
                val area = width * height
                val visibleArea = (rect.bottom - rect.top) * (rect.right - rect.left)
                return visibleArea >= TIMER_MIN_VISIBLE_AREA * area
            } catch (e: Throwable) {
                DRERenderSDK.INSTANCE.exceptionCallback?.let { ExceptionReporter.report("GXSliderNew#pageResumeVVICallback", e, it) }
            }
            return false
        }

    /**
     * Maps the pager's raw item to a data position. For example, item 10 with dataCount 4 gives 2,
     * and dataCount 0 gives 0.
     */
    private fun getCurrentDataPosition(): Int {
        return if (dataCount == 0) 0 else viewPager.getCurrentItem() % dataCount
    }
}
