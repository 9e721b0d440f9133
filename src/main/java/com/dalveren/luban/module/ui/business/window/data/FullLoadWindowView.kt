/*
 * Shows full-load timing data for the current page in a full-screen overlay window. show() looks
 * up the module API, queries it with windowInfo.lastState and, when data comes back, adds this
 * view to the window manager, fills the head text through bindPageInfo and hands the items to the
 * bar chart. When the chart reports an item, the callback set up in init writes that item's
 * details into contentView and passes scaled rectangles to graphView. hide() removes the view
 * again, and the window manager and layout params are built lazily on first use.
 */
package com.dalveren.luban.module.ui.business.window.data

import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.luban.api.fullload.FullLoadModuleApi
import com.dalveren.luban.api.fullload.LoadTimeDebugItem
import com.dalveren.luban.api.fullload.LoadTimeDebugOutput
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContext
import com.dalveren.luban.common.utils.lazy.lazyIf
import com.dalveren.luban.module.ui.business.window.FloatWindowController
import com.dalveren.luban.module.ui.business.window.FloatWindowManager
import com.dalveren.tw.R

class FullLoadWindowView(context: Context, @JvmField val windowInfo: FloatWindowManager) :
    LinearLayout(context),
    FloatWindowController {

    private val windowManager: WindowManager by lazyIf(WindowManagerFactory)

    private val dataParameters: WindowManager.LayoutParams by lazyIf {
        WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            windowType,
            windowFlag,
            PixelFormat.TRANSLUCENT
        ).apply {
            // MATCH_PARENT in both directions makes the overlay cover the screen, and the gravity
            // anchors it at the top right.
            gravity = Gravity.TOP or Gravity.RIGHT
        }
    }

    /**
     * The window never takes key focus, so key and keyboard input keep going to the app
     * underneath.
     */
    private val windowFlag: Int
        get() {
            return WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        }
    private val windowType: Int
        get() {
            // From Android O, app overlays must use TYPE_APPLICATION_OVERLAY, while older releases
            // use TYPE_SYSTEM_ALERT; either way the app needs overlay permission for addView to
            // succeed.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            }
        }

    private var headView: TextView? = null
    private var chartView: LoadTimeBarChart? = null
    private var contentView: TextView? = null
    private var graphView: FullLoadDebugGraphView? = null

    override fun show() {
        try {
            // Resolve the module API, falling back to its registered factory
            var spearApi: Any? = try {
                // Any failure here is swallowed, so the registry fallback below still gets a
                // chance.
                SpearLoader.get(FullLoadModuleApi::class.java)
            } catch (e: Throwable) {
                null
            }
            if (spearApi == null) {
                // In debug builds, a missing factory or one returning another type throws, and the
                // outer catch logs it. In release builds, failures become null and show() does
                // nothing.
                spearApi = if (AppContext.isDebug) {
                    SpearRegistry.factories[FullLoadModuleApi::class.java]?.invoke() as? FullLoadModuleApi
                        ?: throw RuntimeException(
                            "get ${FullLoadModuleApi::class.java.name} before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                        )
                } else {
                    try {
                        SpearRegistry.factories[FullLoadModuleApi::class.java]?.invoke() as? FullLoadModuleApi
                    } catch (e: Throwable) {
                        null
                    }
                }
            }
            val loadTimeDebugOutput: LoadTimeDebugOutput? =
                (spearApi as FullLoadModuleApi?)?.getLoadTimeDebugInfo(windowInfo.lastState)
            // Without data only the head text changes; the view is never added, so nothing appears
            // on screen.
            if (loadTimeDebugOutput == null) {
                headView?.text =
                    "Not found full load data.\nNote: Check full load toggle enabled and sample rate hit."
            } else {
                val (items, pageId) = loadTimeDebugOutput
                // If the view is already attached, addView throws, binding is skipped and the
                // catch below logs the exception.
                windowManager.addView(this, dataParameters)
                bindPageInfo(pageId, items)
                chartView?.showItems(items)
            }
        } catch (e: Exception) {
            LLog.e(TAG, e)
        }
    }

    override fun hide() {
        try {
            // removeView throws when the view is not attached, and that is ignored, so calling
            // hide() without a prior show() has no effect.
            windowManager.removeView(this)
        } catch (e: Throwable) {
            // do nothing
        }
    }

    /**
     * Describes the page by its first item only. A first item with isFullLoad true and loadTime
     * 850 shows "Load Time: 850 ms". With isFullLoad false it shows 0 ms whatever loadTime holds,
     * and an empty list shows false and 0 ms.
     */
    fun bindPageInfo(
        pageId: String,
        items: List<LoadTimeDebugItem>
    ) {
        val item = items.firstOrNull()
        val isFullLoad = items.firstOrNull()?.isFullLoad ?: false
        val loadTime = if (isFullLoad) {
            item?.loadTime ?: 0L
        } else {
            0L
        }

        headView?.text = "PageId: $pageId\nFull Load: $isFullLoad\nLoad Time: $loadTime ms"
    }

    /**
     * All setup shares one try block, so one failed lookup skips the remaining steps and leaves
     * those view fields null, which the null-safe calls elsewhere tolerate.
     */
    init {
        try {
            setBackgroundColor(Color.WHITE)
            LayoutInflater.from(context).inflate(R.layout.layout_full_load_debug_tool, this)
            findViewById<TextView>(R.id.full_load_close).setOnClickListener(
                DataViewClickListener(
                    this
                )
            )
            headView = findViewById(R.id.full_load_head)
            chartView = LoadTimeBarChart(findViewById<ViewGroup>(R.id.full_load_chart)) { item, index ->
                val content =
                    "[$index] Load Time: ${item.loadTime} ms, Full Load: ${item.isFullLoad}, Full State: ${item.fullState}\nAll Count: loaded ${item.controlCount}, visible ${item.visibleControlCount}\nImage Count: loaded ${item.imgCount}, visible ${item.imgVisibleCount}\nText Count: loaded ${item.textCount}, visible ${item.textVisibleCount}\nVideo Count: loaded ${item.videoCount}, visible ${item.videoVisibleCount}\nAll Area Rate: loaded ${item.areaRate}, visible ${item.visibleAreaRate}\nDetailed Area Rate: image ${item.imgAreaRate}, text ${item.textAreaRate}, video ${item.videoAreaRate}\nUpdate Reason: ${item.updateReason}\n\nLoaded View Color: black, Unloaded View Color: blue"
                contentView?.text = content
                graphView?.apply {
                    // With both lists null the graph keeps its previous rectangles; if only one
                    // list is null, only the other kind is replaced.
                    if (item.loadedViews == null && item.unloadedViews == null) {
                        return@apply
                    }
                    // Coordinates are divided by 3 with integer division to fit the smaller graph,
                    // so a left of 1080 becomes 360, and 1081 also becomes 360.
                    item.loadedViews?.let { loadedViews ->
                        rectangles = loadedViews.mapTo(ArrayList()) { lv ->
                            Rect(
                                lv.left / 3,
                                lv.top / 3,
                                lv.right / 3,
                                lv.bottom / 3
                            )
                        }
                    }
                    item.unloadedViews?.let { unloadedViews ->
                        adjustedRectangles = unloadedViews.mapTo(ArrayList()) { uv ->
                            Rect(
                                uv.left / 3,
                                uv.top / 3,
                                uv.right / 3,
                                uv.bottom / 3
                            )
                        }
                    }
                    // Clearing the will-not-draw flag lets onDraw run, and invalidate then
                    // schedules a redraw with the new rectangles.
                    setWillNotDraw(false)
                    invalidate()
                }
            }
            contentView = findViewById(R.id.full_load_content)
            graphView = findViewById(R.id.full_load_graph)
        } catch (e: Exception) {
            LLog.e(TAG, e)
        }
    }

    companion object {
        private const val TAG = "FullLoadWindowView"

        /**
         * If AppContext.context is null, casting null to WindowManager throws; show() logs that
         * and hide() ignores it.
         */
        private object WindowManagerFactory : () -> WindowManager {
            override fun invoke(): WindowManager =
                AppContext.context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        }
    }
}
