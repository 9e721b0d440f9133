/*
 * Exposes a custom ViewPager2 to React Native as "VerticalViewPager", turning props and commands
 * from JavaScript into pager settings and page changes back into JavaScript events.
 * createViewInstance must run before receiveCommand, because it sets the shared eventDispatcher
 * that commands and page listeners use. The pager gets its scrolling container from the first
 * RecyclerView found among the children React Native adds, and dataSource updates go to that
 * container's batch executor. Page changes go to JavaScript events first, then to each entry in
 * the pager's viewPagerCallbacks, each wrapped in its own try/catch. A "default_callback" provider
 * always gets a chance to register, and bizId can add a video one.
 */
package com.dalveren.sz.bizcommon.rn.viewpage2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.infer.annotation.Assertions
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.annotations.ReactProp
import com.ixtefen.rnrecyclerview.library.recycler.ReactRecyclerView
import com.dalveren.rncompat.compat.CompatEventDispatcher
import com.dalveren.rncompat.compat.CompatReactContext
import com.dalveren.rncompat.compat.CompatThemedReactContext
import com.dalveren.rncompat.compat.CompatViewGroupManager
import com.dalveren.sz.bizcommon.logger.Logger
import com.dalveren.sz.bizcommon.rn.event.PageScrollEvent
import com.dalveren.sz.bizcommon.rn.event.PageScrollStateChangedEvent
import com.dalveren.sz.bizcommon.rn.event.PageSelectedEvent
import com.dalveren.sz.bizcommon.rn.event.PageWillSelectEvent
import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.recycler.SszLvReactRecyclerView
import com.dalveren.sz.log.displayboard.DisplayBoard
import com.dalveren.sz.sharedcomponent.SharedComponent
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * The manager creates every pager of this type, so its fields are shared by all of them rather
 * than held per view.
 */
class VertViewPagerViewManager : CompatViewGroupManager<ViewPager2>() {

    /**
     * Set in createViewInstance and replaced by each new view, so receiveCommand depends on a view
     * having been created first.
     */
    private lateinit var eventDispatcher: CompatEventDispatcher
    /**
     * Minutes, seconds and milliseconds, used only for the DisplayBoard timestamps in
     * onPageSelected.
     */
    private val format = SimpleDateFormat("mm:ss:SSS")

    /**
     * Holds the last position seen by onPageSelected from any pager this manager built, and is
     * read only for logging.
     */
    private var prePosition: Int = -1

    /**
     * Kept so that registerActivityLifecycleCallback can unregister the old instance before adding
     * a new one.
     */
    private var displayBoardCallbacks: Application.ActivityLifecycleCallbacks? = null

    /**
     * Lets this manager replace another one registered under the same React Native name.
     */
    override fun canOverrideExistingModule(): Boolean = true

    override fun getName(): String = REACT_CLASS

    /**
     * Returning true means React Native does not lay out this view's children, so the pager
     * positions them itself.
     */
    override fun needsCustomLayoutForChildren(): Boolean = true

    override fun addEventEmitters(reactContext: CompatThemedReactContext, view: ViewPager2) {}

    /**
     * Every child is still added through super, whether or not it held a RecyclerView.
     */
    override fun addView(parent: ViewPager2, child: View?, index: Int) {
        Logger.info(TAG, "#addView $child at $index")
        // The search goes depth-first, so a RecyclerView nested inside a wrapper view is found
        // too.
        val recyclerView = findRecyclerView(child)
        if (recyclerView != null && parent.recyclerView == null) {
            // The first RecyclerView found in the children becomes the pager's scrolling container
            parent.setupRecyclerView(recyclerView)
        }
        super.addView(parent, child, index)
    }

    /**
     * Maps native event names to the JavaScript prop that receives them; the last three use the
     * same name on both sides.
     */
    public override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any?> {
        return MapBuilder.of(
            "topPageScroll",
            MapBuilder.of("registrationName", "onPageScroll"),
            "topPageScrollStateChanged",
            MapBuilder.of("registrationName", "onPageScrollStateChanged"),
            "topPageSelected",
            MapBuilder.of("registrationName", "onPageSelected"),
            "topPageWillSelect",
            MapBuilder.of("registrationName", "onPageWillSelect"),
            //自定义滚动事件
            "didScroll",
            MapBuilder.of("registrationName", "didScroll"),
            "didScrollEnd",
            MapBuilder.of("registrationName", "didScrollEnd"),
            "didLayoutChange",
            MapBuilder.of("registrationName", "didLayoutChange")
        )
    }

    /**
     * The numbers here must match the companion constants that receiveCommand switches on.
     */
    override fun getCommandsMap(): Map<String, Int>? {
        return MapBuilder.of(
            "setPage",
            COMMAND_SET_PAGE,
            "setPageWithoutAnimation",
            COMMAND_SET_PAGE_WITHOUT_ANIMATION,
            "setScrollEnabled",
            COMMAND_SET_SCROLL_ENABLED,
            "setOffScreenPixelLimit",
            COMMAND_SET_OFF_SCREEN_PIXEL_LIMIT
        )
    }

    /**
     * Both branches do the same work on two recycler types that have no common supertype here; any
     * other container, or none, ignores the data.
     */
    @ReactProp(name = "dataSource")
    fun setDataSource(parent: ViewPager2, data: ReadableMap?) {
        if (Logger.isEnabled()) {
            Logger.info(TAG, "#setDataSource $data")
        }
        val targetView = parent.recyclerView
        when (targetView) {
            is ReactRecyclerView -> {
                targetView.apply {
                    // The map is stored before the executor decides whether to run, so whichever
                    // run comes next has the newest data available.
                    this.batchExecutor?.data = data
                    batchExecutor?.let { executor ->
                        if (executor.isPending) {
                            executor.runnable.run()
                            executor.isPending = false
                        } else {
                            val runnable = executor.runnable
                            if (!runnable.isQueued) {
                                runnable.isQueued = true
                                executor.handler.postDelayed(runnable, 200)
                            }
                        }
                    }
                }
            }

            is SszLvReactRecyclerView -> {
                targetView.apply {
                    this.batchExecutor?.data = data
                    batchExecutor?.let { executor ->
                        if (executor.isPending) {
                            executor.runnable.run()
                            executor.isPending = false
                        } else {
                            val runnable = executor.runnable
                            if (!runnable.isQueued) {
                                runnable.isQueued = true
                                executor.handler.postDelayed(runnable, 200)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each page is shifted in proportion to its position: with 8 dp at density 2, marginPx is 16,
     * so a page at position 1 moves 16 px and one at -0.5 moves -8 px.
     */
    @ReactProp(defaultFloat = 0f, name = "pageMargin")
    fun setPageMargin(parent: ViewPager2, pageMargin: Float) {
        Logger.info(TAG, "setPageMargin pageMargin:$pageMargin")
        val marginPx: Int = PixelUtil.toPixelFromDIP(pageMargin).toInt()
        parent.setPageTransformer { page: View, position: Float ->
            val offset: Float = marginPx * position
            if (parent.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                // In right-to-left layouts the sign is flipped, so the gap opens on the side the
                // next page comes from.
                page.translationX =
                    if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) -offset else offset
            } else {
                page.translationY = offset
            }
        }
    }

    @ReactProp(name = "supportPageDynamicHeight")
    fun setSupportPageDynamicHeight(parent: ViewPager2, support: Boolean?) {
        Logger.log(TAG, "setSupportPageDynamicHeight:$support")
        // A removed or unset prop arrives as null and turns the feature off.
        if (support == null) {
            parent.setSupportPageDynamicHeight(false)
        } else {
            parent.setSupportPageDynamicHeight(support)
        }
    }

    @ReactProp(defaultBoolean = true, name = "scrollEnabled")
    fun setScrollEnabled(parent: ViewPager2, scrollEnabled: Boolean) {
        Logger.info(TAG, "setScrollEnabled scrollEnabled:$scrollEnabled")
        parent.isUserInputEnabled = scrollEnabled
    }

    /**
     * The default of -1 is what the pager receives when the prop is removed from JavaScript.
     */
    @ReactProp(defaultInt = -1, name = "offscreenPageLimit")
    fun set(parent: ViewPager2, items: Int) {
        Logger.info(TAG, "set offscreenPageLimit:$items")
        parent.offscreenPageLimit = items
    }

    /**
     * Also reached from receiveCommand, where args is the whole command argument array.
     */
    @ReactProp(name = "offscreenPixelLimit")
    fun setOffscreenPixelLimit(parent: ViewPager2, items: ReadableArray?) {
        Logger.info(TAG, "set offscreenPixelLimit:$items")
        try {
            val offscreenPixelLimitList = ArrayList<Int>()
            if (null != items) {
                // JavaScript numbers arrive as Double, so [100, 250.7] becomes [100, 250] because
                // toInt truncates. A null array sends an empty list. Any element that is not a
                // number throws, and the catch below logs it without changing the pager.
                items.toArrayList()?.forEach {
                    val num = it as Double
                    offscreenPixelLimitList.add(num.toInt())
                }
            }
            parent.setOffscreenPixelLimit(offscreenPixelLimitList)
        } catch (e: Throwable) {
            Logger.error(e, "setOffscreenPixelLimit has failed.")
        }
    }

    @ReactProp(defaultBoolean = false, name = "prefetchEnabled")
    fun setPrefetchEnabled(parent: ViewPager2, prefetchEnabled: Boolean) {
        Logger.info(TAG, "setPrefetchEnabled prefetchEnabled:$prefetchEnabled")
        parent.setItemPrefetchEnabled(prefetchEnabled)
    }

    @ReactProp(name = "orientation")
    fun setOrientation(parent: ViewPager2, orientation: String) {
        Logger.info(TAG, "setOrientation orientation:$orientation")
        // Any value other than "vertical" gives a horizontal pager.
        parent.orientation =
            if ("vertical" == orientation) ViewPager2.ORIENTATION_VERTICAL else ViewPager2.ORIENTATION_HORIZONTAL
    }

    @ReactProp(name = "startPosition")
    fun setPagerStartPosition(parent: ViewPager2, position: Int) {
        Logger.info(TAG, "setPagerStartPosition startPosition:$position")
        parent.setStartPosition(position)
    }

    @ReactProp(name = "overScrollMode")
    fun setOverScrollMode(parent: ViewPager2, mode: String) {
        // Only the first child is changed, which is the view addView placed first. Values other
        // than "never" and "always" fall back to if-content-scrolls.
        val child = parent.getChildAt(0)
        if ("never" == mode) {
            child.overScrollMode = View.OVER_SCROLL_NEVER
        } else if ("always" == mode) {
            child.overScrollMode = View.OVER_SCROLL_ALWAYS
        } else {
            child.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
        }
    }

    @ReactProp(name = "bizId")
    fun setBizId(viewPager2: ViewPager2, bizId: String) {
        Logger.info(TAG, "setBizId bizId:$bizId")
        // Only the video id is acted on; other ids are logged and ignored. A missing provider or a
        // null create() result registers nothing. This path does not call onCreateView on the new
        // callback.
        val bizIdEnum = SharedComponent.Video
        if (bizId == bizIdEnum.id) {
            val callback =
                CallbackRegistry.providers[bizIdEnum.id]?.create()
            if (callback != null) {
                viewPager2.registerCallback(bizIdEnum.id, callback)
            }
        }
    }

    /**
     * super runs first, then the commands known here are handled. Any other id throws, even if
     * super handled it.
     */
    override fun receiveCommand(view: ViewPager2, commandId: Int, args: ReadableArray?) {
        super.receiveCommand(view, commandId, args)
        Logger.info(TAG, "receiveCommand commandId:$commandId args:$args")
        Assertions.assertNotNull(view)
        Assertions.assertNotNull(args)
        val adapter = view.adapter
        val itemCount: Int? = adapter?.itemCount
        when (commandId) {
            COMMAND_SET_PAGE, COMMAND_SET_PAGE_WITHOUT_ANIMATION -> {
                val page = args!!.getInt(0)
                // The page must be inside the adapter's range: with 5 items, 0 to 4 are accepted,
                // while 5, -1 or an empty or missing adapter do nothing.
                if (itemCount != null && itemCount > 0 && page >= 0 && page < itemCount) {
                    // Only COMMAND_SET_PAGE animates. PageSelectedEvent is sent at once, before
                    // the scroll is done, so onPageSelected below may send it again for the same
                    // page.
                    setCurrentItem(view, page, commandId == COMMAND_SET_PAGE)
                    eventDispatcher.dispatchEvent(PageSelectedEvent(view.getId(), page))
                }
            }
            COMMAND_SET_SCROLL_ENABLED -> {
                view.isUserInputEnabled = args!!.getBoolean(0)
            }
            COMMAND_SET_OFF_SCREEN_PIXEL_LIMIT -> {
                setOffscreenPixelLimit(view, args)
            }
            else -> throw IllegalArgumentException(
                String.format(
                    "Unsupported command %d received by %s.",
                    commandId, this@VertViewPagerViewManager::class.java.simpleName
                )
            )
        }
    }


    private fun setCurrentItem(vP2: ViewPager2, item: Int, smoothScroll: Boolean) {
        Logger.info(TAG, "setCurrentItem selectedTab:$item scrollSmooth:$smoothScroll")
        vP2.post {
            vP2.measure(
                View.MeasureSpec.makeMeasureSpec(
                    vP2.width,
                    View.MeasureSpec.EXACTLY
                ), View.MeasureSpec.makeMeasureSpec(vP2.height, View.MeasureSpec.EXACTLY)
            )
            vP2.layout(vP2.left, vP2.top, vP2.right, vP2.bottom)
        }
        vP2.setCurrentItem(item, smoothScroll)
    }

    override fun createViewInstance(reactContext: CompatThemedReactContext): ViewPager2 {
        val viewPager = ViewPager2(reactContext)
        // Turning off state saving keeps Android from restoring an old page over what JavaScript
        // sets.
        viewPager.isSaveEnabled = false
        eventDispatcher = reactContext.getEventDispatcher()
        registerActivityLifecycleCallback(reactContext)
        // Each handler sends its JavaScript event before notifying the callbacks. The try/catch
        // inside each loop keeps one failing callback from stopping the rest.
        viewPager.pageChangeListener.list.add(object : ViewPager2.PageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                // Any state other than these three throws instead of sending an unknown name to
                // JavaScript.
                val pageScrollState = when (state) {
                    ViewPager2.SCROLL_STATE_IDLE -> "idle"
                    ViewPager2.SCROLL_STATE_DRAGGING -> "dragging"
                    ViewPager2.SCROLL_STATE_SETTLING -> "settling"
                    else -> throw IllegalStateException("Unsupported pageScrollState")
                }
                Logger.info(TAG, "onPageScrollStateChanged pageScrollState:$pageScrollState")
                eventDispatcher.dispatchEvent(PageScrollStateChangedEvent(viewPager.id, pageScrollState))
                viewPager.viewPagerCallbacks.forEach { entry ->
                    try {
                        entry.value.onPageScrollStateChanged(state, viewPager.recyclerView);
                    } catch (e: Throwable) {
                        Logger.error(e, "ViewPagerCallBacks onPageScrollStateChanged error")
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                eventDispatcher.dispatchEvent(PageScrollEvent(viewPager.id, position, positionOffset))
                viewPager.viewPagerCallbacks.forEach { entry ->
                    try {
                        entry.value.onPageScrolled(
                            position, positionOffset,
                            positionOffsetPixels,
                            viewPager.recyclerView
                        )
                    } catch (e: Throwable) {
                        Logger.error(e, "ViewPagerCallBacks onPageScrolled error")
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                Logger.info(
                    TAG,
                    "onPageSelected position:$position previous position:$prePosition"
                )
                // The log line uses the onPageWillSelect label even though it is written from
                // onPageSelected.
                if (DisplayBoard.getInstance().isEnabled(reactContext)) {
                    try {
                        val pageSelectInfo =
                            "${format.format(Date(System.currentTimeMillis()))} onPageWillSelect index:$position"
                        DisplayBoard.getInstance().append(pageSelectInfo)
                    } catch (t: Throwable) {
                        Logger.warn(t.message ?: "")
                    }
                }
                // Both events carry the same position and go out together, so onPageWillSelect
                // comes just before onPageSelected, not ahead of the scroll.
                eventDispatcher.dispatchEvent(PageWillSelectEvent(viewPager.id, position))
                eventDispatcher.dispatchEvent(PageSelectedEvent(viewPager.id, position))
                viewPager.viewPagerCallbacks.forEach { entry ->
                    try {
                        entry.value.onPageSelected(position, viewPager.recyclerView);
                    } catch (e: Throwable) {
                        Logger.error(e, "ViewPagerCallBacks onPageSelected error")
                    }
                }
                // Updated last, so the log line above still shows the previous position.
                prePosition = position
            }
        })
        if (DisplayBoard.getInstance().isEnabled(reactContext)) {
            try {
                DisplayBoard.getInstance().show(reactContext)
            } catch (t: Throwable) {
                Logger.warn(t.message ?: "")
            }
        }
        // Registered before the onCreateView loop below, so the default callback receives
        // onCreateView for this view.
        CallbackRegistry.providers["default_callback"]?.create()?.let {
            viewPager.registerCallback(
                "default_callback",
                it
            )
        }
        viewPager.viewPagerCallbacks.forEach { entry ->
            try {
                entry.value.onCreateView(reactContext, viewPager);
            } catch (e: Throwable) {
                Logger.error(e, "ViewPagerCallBacks onCreateView error")
            }
        }
        return viewPager
    }

    /**
     * Does nothing unless DisplayBoard is enabled and an activity is current. Unregistering the
     * previous instance first keeps at most one registration from this manager on the application.
     */
    private fun registerActivityLifecycleCallback(context: CompatReactContext) {
        if (DisplayBoard.getInstance().isEnabled(context)) {
            val application = context.getCurrentActivity()?.application ?: return
            displayBoardCallbacks?.let { application.unregisterActivityLifecycleCallbacks(it) }
            displayBoardCallbacks = DisplayBoardLifecycleCallbacks(context).also {
                application.registerActivityLifecycleCallbacks(it)
            }
        }
    }

    private fun findRecyclerView(viewGroup: View?): RecyclerView? {
        var recyclerView: RecyclerView? = null
        if (viewGroup == null) {
            return null
        }
        if (viewGroup is RecyclerView) {
            return viewGroup
        }
        if (viewGroup is ViewGroup) {
            // The range includes childCount, so the last pass calls getChildAt past the end. That
            // returns null, and the null check above turns it into a null result.
            for (index in 0..viewGroup.childCount) {
                recyclerView = findRecyclerView(viewGroup.getChildAt(index))
                if (recyclerView != null) {
                    break
                }
            }
        }
        return recyclerView
    }

    /**
     * Every lifecycle method is empty, so registering it has no effect on the activities it
     * observes.
     */
    private class DisplayBoardLifecycleCallbacks(private val context: CompatReactContext) :
        Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        /**
         * The JavaScript side sends these numbers through getCommandsMap, so they must stay unique
         * and unchanged.
         */
        private const val COMMAND_SET_PAGE = 1
        private const val COMMAND_SET_PAGE_WITHOUT_ANIMATION = 2
        private const val COMMAND_SET_SCROLL_ENABLED = 3
        private const val COMMAND_SET_OFF_SCREEN_PIXEL_LIMIT = 4
        private const val REACT_CLASS = "VerticalViewPager"
        private const val TAG = "VertViewPagerViewM"
    }
}
