/*
 * Handles the home list's scroll commands and picks which of two home-tab icon requests to send,
 * based on where the daily-discover item sits on screen. updateCutlineState reads the server
 * layout flag into simplifiedCutline, and scrollToDailyDiscovery later uses it to choose both the
 * item index and the on-screen test, so that flag stays false until updateCutlineState runs.
 * Scroll jumps go through the list's layout manager first, and follow-up tasks are posted to the
 * RecyclerView so they run after the queued layout. The bottom-tab views and scroll handler come
 * from lazy providers and are only resolved on first use.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils

import android.content.Context
import android.content.res.Resources
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixtefen.android.appkit.logging.Logger
import com.dalveren.app.biz.home.ui.home.bottom.BottomNavView
import com.dalveren.app.biz.home.ui.home.handler.SwitchTabIconHandler
import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.biz.home.ui.home.native_home.engine.NativeHomeViewHolder
import com.dalveren.app.biz.home.ui.home.native_home.view.bottomtab.BottomTabLayout
import com.dalveren.app.commonbiz.baseui.ui.image.editor.util.DisplayUtil
import com.dalveren.app.commonbiz.baseui.util.theme.ThemeHelper
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.leego.vlayout.VirtualLayoutManager
import com.dalveren.react.sdk.bridge.protocol.SwitchTabIconRequest
import com.dalveren.tw.R

class NativeHomeScrollHelper(
    private val context: Context,
    val viewHolder: NativeHomeViewHolder,
) : NativeHomeScrollCallback {
    /**
     * Reused buffer for getLocationOnScreen, so no array is allocated on every scroll check; index
     * 1 holds the item's y position on screen in pixels.
     */
    private val locationOnScreen = IntArray(2)

    /**
     * The lazy wrappers mean the providers are not called until a value is first read, here from
     * isTabAnimationPending and getScrollHandler.
     */
    private val bottomTabLazy = lazy(BottomNavViewProvider())
    private val bottomTabViewLazy = lazy(BottomTabLayoutProvider())
    private val bottomTab by bottomTabLazy
    private val bottomTabView by bottomTabViewLazy
    private val scrollHandlerLazy = lazy(ScrollHandlerProvider())

    /**
     * Compared against the bottom nav title text in isTabAnimationPending.
     */
    private val homeTabTitle = context.getText(com.dalveren.app.biz.home.ui.home.R.string.home_tab_title)

    /**
     * The two requests differ only in their second argument (0 or 1); scrollToDailyDiscovery sends
     * one or the other, and it may send the same one repeatedly.
     */
    private val normalTabIconRequest = SwitchTabIconRequest("home", 0)
    private val cutlineTabIconRequest = SwitchTabIconRequest("home", 1)

    private var simplifiedCutline = false

    override fun onResume() {
    }

    override fun onPause() {
    }

    /**
     * The `as?` casts give null when the tab is another type, and then each comparison is false;
     * so it returns true only if a matching view has the home title or a played-animation count of
     * exactly 0.
     */
    override fun isTabAnimationPending(): Boolean {
        // 底tab的icon是cutlineIcon 或底tab的动效未播
        return (bottomTab as? BottomNavView)?.titleView?.text?.toString() == homeTabTitle ||
                (bottomTabView as? BottomTabLayout)?.playedAnimationNum == 0
    }

    override fun updateCutlineState() {
        // optJSONObject and optBoolean fall back to null and false, so missing server data or a
        // missing key leaves the flag false.
        val layout = DSLDataLoader.getServerData()?.optJSONObject("layout_info")
        val isSimplified = layout?.optBoolean("simplified_cutline") ?: false
        simplifiedCutline = isSimplified
        // Posting defers the task until the RecyclerView's queued work has run; with no
        // RecyclerView the flag is still updated but no task is posted.
        viewHolder.recyclerView?.let { it.post(CutlineUpdateTask(it, this)) }
    }

    /**
     * The jump happens first, then the callback is notified, and the posted task runs only after
     * the list has laid out at position 0.
     */
    override fun scrollToTop() {
        with(viewHolder) {
            (recyclerView?.layoutManager as VirtualLayoutManager?)?.scrollToPositionWithOffset(0, 0)
            nativeHomeCallback?.onScrollToTop()
            recyclerView?.post(ScrollToTopTask(this@NativeHomeScrollHelper))
        }
    }

    override fun scrollToCardOrTop() {
        if (isTabAnimationPending()) {
            // The offset keeps the target card just under the status bar and action bar, minus
            // 12dp. For example, a 72px status bar, a 144px action bar and 12dp at 3x density
            // (36px) give 72 + 144 − 36 = 180px.
            val offset = ThemeHelper.getInstance().getStatusBarHeight(context) +
                    context.resources.getDimensionPixelOffset(R.dimen.action_bar_height) - DisplayUtil.dpToPx(12, context)
            val dailyDiscoveryIndex = DailyDiscoverHelper.getDailyDiscoverPosition()
            with(viewHolder) {
                (recyclerView?.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(dailyDiscoveryIndex, offset)
                recyclerView?.post(ScrollToCardTask(this@NativeHomeScrollHelper))
            }
        } else {
            scrollToTop()
        }
    }

    private fun getScrollHandler() = scrollHandlerLazy.value as? SwitchTabIconHandler

    /**
     * Any exception thrown while finding the item or switching the icon is caught at the end, so
     * this method never throws.
     */
    override fun scrollToDailyDiscovery() {
        try {
            // In simplified mode, the native daily-discover position is used only if that
            // component is handled natively; otherwise it uses the lower bound of the card range,
            // or 0 when the engine or range is missing.
            val dailyDiscoveryIndex =
                if (simplifiedCutline && DSLDataLoader.isComponentHandledByNative("daily_discover")) {
                    DailyDiscoverHelper.getDailyDiscoverPosition()
                } else {
                    DSLDataLoader.leego.tangramEngine?.getCardRange("cutline_1")?.lower
                        ?: 0
                }

            if (simplifiedCutline) {  // 简化版cutline
                viewHolder.recyclerView?.findViewHolderForAdapterPosition(dailyDiscoveryIndex)?.itemView?.let { itemView ->
                    itemView.getLocationOnScreen(locationOnScreen)
                    val themeStatusBarHeight =
                        ThemeHelper.getInstance()
                            .getStatusBarHeight(
                            context
                        )
                    // topOffset is where content starts below the status bar and action bar, for
                    // example 72 + 144 = 216px.
                    val topOffset =
                        themeStatusBarHeight + context.resources.getDimensionPixelOffset(R.dimen.action_bar_height)
                    val yDelta = locationOnScreen[1]
                    // With topOffset 216, a y of 500 means the item is still below the top bars,
                    // so the normal icon is sent; a y of 100 means it has reached them, so the
                    // cutline icon is sent; a y of exactly 0 also sends the normal icon.
                    when {
                        yDelta == 0 -> {
                            getScrollHandler()?.switchTabIcon(normalTabIconRequest)
                        }

                        yDelta > topOffset -> {
                            Logger.debug("NativeHomeView scrolling1, ${locationOnScreen[1]}")
                            getScrollHandler()?.switchTabIcon(normalTabIconRequest)
                        }

                        else -> {
                            Logger.debug("NativeHomeView scrolling2, ${locationOnScreen[1]}")
                            getScrollHandler()?.switchTabIcon(cutlineTabIconRequest)
                        }
                    }
                    // This return leaves scrollToDailyDiscovery, so the position fallback below
                    // runs only when no bound view exists at that index.
                    return
                } ?: kotlin.run {
                    // itemView为空的时候，尝试使用位置判断
                    (viewHolder.recyclerView?.layoutManager as? LinearLayoutManager)?.let {
                        // Without a bound view, a last visible position before the index means the
                        // item is still below the viewport, so the normal icon is sent; otherwise
                        // the icon is left unchanged.
                        val lastVisibleItem = it.findLastVisibleItemPosition()
                        if (lastVisibleItem < dailyDiscoveryIndex) {
                            getScrollHandler()?.switchTabIcon(normalTabIconRequest)
                        }
                    }
                }
            } else {   // 非简化版cutline
                // The takeIf sends index 0, the value used when no card range exists, to the
                // position fallback instead of the on-screen test.
                viewHolder.recyclerView?.findViewHolderForAdapterPosition(dailyDiscoveryIndex)?.itemView
                    ?.takeIf { dailyDiscoveryIndex > 0 }?.let { itemView ->
                        val viewHeight = Resources.getSystem().displayMetrics.heightPixels
                        itemView.getLocationOnScreen(locationOnScreen)
                        // Screen height minus the tab view height gives the y where the bottom tab
                        // area begins, for example 2400 − 168 = 2232px.
                        val navBarHeight =
                            (viewHeight - AppContextHolder.getInstance().getContext()
                                .resources.getDimension(R.dimen.home_navi_tab_view_height)).toInt()
                        when {
                            locationOnScreen[1] == 0 -> {
                                val lastVisibleItemPosition =
                                    (viewHolder.recyclerView?.layoutManager as LinearLayoutManager)
                                        .findLastVisibleItemPosition()
                                // With 50 adapter items the limit is 47, so a last visible
                                // position of 46 sends the normal icon and 47 sends the cutline
                                // icon; with no adapter the limit is 0, so any visible position
                                // sends the cutline icon.
                                if (lastVisibleItemPosition < (viewHolder.recyclerView?.adapter?.let {
                                        it.itemCount - 3
                                    } ?: 0)
                                ) {
                                    getScrollHandler()?.switchTabIcon(normalTabIconRequest)
                                } else {
                                    getScrollHandler()?.switchTabIcon(cutlineTabIconRequest)
                                }
                            }

                            // Once the item's top is at or above the start of the bottom tab area,
                            // the cutline icon is sent; while it is lower, the normal icon is
                            // sent.
                            locationOnScreen[1] <= navBarHeight -> {
                                getScrollHandler()?.switchTabIcon(cutlineTabIconRequest)
                            }

                            else -> {
                                getScrollHandler()?.switchTabIcon(normalTabIconRequest)
                            }
                        }
                        return
                    } ?: kotlin.run {
                    // itemView为空的时候，尝试使用位置判断
                    (viewHolder.recyclerView?.layoutManager as? LinearLayoutManager)?.let {
                        val lastVisibleItem = it.findLastVisibleItemPosition()
                        if (lastVisibleItem < dailyDiscoveryIndex) {
                            getScrollHandler()?.switchTabIcon(normalTabIconRequest)
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // Exceptions are swallowed; stack traces are printed only when FOR_PUBLIC is false.
            if (!BuildConfig2.FOR_PUBLIC) {
                ex.printStackTrace()
            }
        }
    }
}
