/*
 * Shows one monitoring record in a floating overlay window. The constructor inflates the layout,
 * writes a short summary for each record type plus an indented JSON dump of the whole record, and
 * wires up the close button. show and hide add and remove this ScrollView through the system
 * WindowManager using dataParameters. dm reads windowManager, and dataParameters reads dm, so the
 * first padding computation in init already resolves the WindowManager from AppContext.
 */
package com.dalveren.luban.module.ui.business.window.data

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ScrollView
import android.widget.TextView
import com.dalveren.luban.base.gson.GsonHolder
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.utils.context.AppContext
import com.dalveren.luban.common.utils.lazy.createLazy
import com.dalveren.luban.module.custom.data.CustomInfo
import com.dalveren.luban.module.fps.data.FpsInfo
import com.dalveren.luban.module.fullload.data.FullLoadInfo
import com.dalveren.luban.module.lcp.business.sequence.LcpSequence
import com.dalveren.luban.module.lcp.data.LcpInfo
import com.dalveren.luban.module.pageloading.data.PageLoadingInfo
import com.dalveren.luban.module.rnlag.data.RNLagInfo
import com.dalveren.luban.module.ui.business.window.FloatWindowController
import com.dalveren.luban.module.ui.business.window.FloatWindowManager
import com.dalveren.luban.module.ui.business.window.WindowEventType
import com.dalveren.tw.R
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.abs

@SuppressLint("ViewConstructor")
class DataFloatWindowView(context: Context,
                          @JvmField val windowController: FloatWindowManager,
                          data: Any?) : ScrollView(context), FloatWindowController {

    /**
     * Metrics of the default display; density turns the dp sizes used for padding and window size
     * into pixels.
     */
    private val dm: DisplayMetrics by createLazy {
        DisplayMetrics().apply {
            windowManager.defaultDisplay.getMetrics(this)
        }
    }

    private val windowManager: WindowManager by createLazy(WindowManagerFactory)

    private val dataParameters: WindowManager.LayoutParams by createLazy {
        // Window size is 230 by 280 dp converted to pixels and truncated; at density 2.75 that
        // gives 632 by 770 px.
        WindowManager.LayoutParams(
            (230 * dm.density).toInt(),
            (280 * dm.density).toInt(),
            windowType,
            windowFlag,
            PixelFormat.TRANSLUCENT).apply {
            this.gravity = Gravity.RIGHT or Gravity.TOP
        }
    }
    private val windowType: Int
        get() {
            // From API 26 on, overlay windows must use TYPE_APPLICATION_OVERLAY; older releases
            // use TYPE_SYSTEM_ALERT.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            }
        }
    private val windowFlag: Int
        get() {
            // The window is not focusable, so key focus stays with the app window underneath while
            // the overlay is shown.
            return WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        }

    private lateinit var close: TextView

    init {
        (10 * dm.density).toInt().also { setPadding(it, it, it, it) }
        // Inflation must come first, because every findViewById below looks up views from this
        // layout, which is attached to this ScrollView.
        LayoutInflater.from(context).inflate(R.layout.float_window_data, this)
        StringBuilder().apply {
            // For record types not matched here, the summary stays empty and the title stays as
            // the layout defines it.
            when (data) {
                is LcpInfo -> {
                    findViewById<TextView>(R.id.title).text = WindowEventType.LCP.tag
                    append("Event type:${data.eventType}\n")
                    append("Page: ${data.toPage}\n")
                    append("User interaction time:${data.lcpUserTime.toLong()}ms\n")
                    append("Is blank page:${data.isBlankPage()}\n")
                    // A null loading time appears in the text as the word null.
                    append("First loading time:${data.getFirstLoadingTime()}ms\n")
                }
                is PageLoadingInfo -> {
                    findViewById<TextView>(R.id.title).text = WindowEventType.PAGE_LOADING.tag
                    append("Event type:${data.eventType}\n")
                    append("Page:${data.pageId}\n")
                    append("From page:${data.fromPage}\n")
                    append("To page:${data.toPage}\n")
                    append("Busi-busi loading time:${data.bizBizLoadTime}\n")
                }
                is RNLagInfo -> {
                    findViewById<TextView>(R.id.title).text = WindowEventType.RN_LAG.tag
                    append("Event type:${data.eventType}\n")
                    append("Page:${data.pageId}\n")
                    append("Fps:${data.jsAvgFps}\n")
                    append("Fps range:${data.dropFrames}\n")
                    append("Drop frames:${data.dropFrames}\n")
                }
                is CustomInfo -> {
                    // Only a CustomInfo with event type 9007 gets a summary, read from fixed
                    // positions in dimensions and values; any other CustomInfo leaves the summary
                    // empty.
                    if (data.eventType == 9007) {
                        findViewById<TextView>(R.id.title).text = "APP LAUNCH"
                        append("eventType: ${data.eventType}\n")
                        append("launch type: ${data.dimensions[3]}\n")
                        append("app launch template local: ${(data.values[0] as Number).toDouble()}\n")
                        append("app launch template remote: ${(data.values[1] as Number).toDouble()}\n")
                        append("click icon layout: ${(data.values[7] as Number).toDouble()}\n")
                    }
                }
                is FullLoadInfo -> {
                    findViewById<TextView>(R.id.title).text = WindowEventType.FULL_LOAD.tag
                    append("Event type:${data.eventType}\n")
                    append("Page: ${data.toPage}\n")
                    append("User interaction time:${data.interactionTime}ms\n")
                }
                is FpsInfo -> {
                    findViewById<TextView>(R.id.title).text = WindowEventType.FPS.tag
                    append("Event type:${data.eventType}\n")
                    append("Page:${data.pageTag}\n")
                    append("Fps:${data.avgFps}\n")
                    append("Drop frames:${data.dropFrames}\n")
                }
            }
        }.also {
            findViewById<TextView>(R.id.main_info_view).text = it
        }
        // A JSON object or array string is parsed again and indented by four spaces. Any other
        // string is shown unchanged, and a null result becomes empty text.
        GsonHolder.toJson(data)?.let {
            if (it.startsWith("{")) {
                JSONObject(it).toString(4)
            } else if (it.startsWith("[")) {
                JSONArray(it).toString(4)
            } else {
                it
            }
        }.orEmpty().also {
            findViewById<TextView>(R.id.all_info_view).text = it
        }
        close = findViewById(R.id.close)
        // Clicks on the close view go to DataWindowClickListener, which receives this view.
        close.setOnClickListener(DataWindowClickListener(this))
    }

    /**
     * Returns true when the LCP sequence has items but none recorded before 5000 ms has a positive
     * count. A blank string, a null parse result or an empty item list gives false.
     */
    private fun LcpInfo.isBlankPage(): Boolean {
        val json = lcpSequenceInfo
        if (json.isBlank()) return false
        val sequence = GsonHolder.fromJson(LcpSequence::class.java, json)
        if (sequence == null || sequence.items.isEmpty()) return false
        // only items recorded within the first 5 seconds are considered
        val earlyItems = sequence.items.filter { it.time < 5000L }
        // For example, items at 1000 ms and 4000 ms with count 0 plus one at 6000 ms with count 12
        // give true, because the later item is ignored.
        if (earlyItems.isEmpty()) return true
        return !earlyItems.any { it.count > 0 }
    }

    /**
     * Returns the time of the first item before the last one whose count is at least 5 and within
     * 15% of the final count, measured against its own count, and whose next item confirms it.
     * Returns null if no item qualifies, or if the sequence is missing, is empty, or ends with a
     * count of 0 or less.
     */
    private fun LcpInfo.getFirstLoadingTime(): Long? {
        val json = lcpSequenceInfo
        if (json.isBlank()) return null
        val sequence = GsonHolder.fromJson(LcpSequence::class.java, json) ?: return null
        val items = sequence.items
        val lastIndex = items.size - 1
        if (lastIndex < 0) return null
        val lastCount = items[lastIndex].count
        if (lastCount <= 0) return null
        // first item within 15% of the final count whose following item is stable as well
        if (sequence.allowTimeGap) {
            for (i in 0 until lastIndex) {
                val count = items[i].count
                if (count >= 5 && abs(lastCount - count).toDouble() / abs(count) < 0.15) {
                    val nextCount = items[i + 1].count
                    if (nextCount > 0) {
                        val nextRatio = abs(nextCount - count).toDouble() / abs(count)
                        val timeGap = items[i + 1].time - items[i].time
                        // With allowTimeGap, a next item more than 150 ms later also confirms the
                        // candidate even when its count differs by 15% or more. For example, with
                        // a final count of 100, counts 90 then 120 at 1000 and 1200 ms return
                        // 1000.
                        if (nextRatio < 0.15 || timeGap > 150L) {
                            return items[i].time
                        }
                    }
                }
            }
        } else {
            for (i in 0 until lastIndex) {
                val count = items[i].count
                if (count >= 5 && abs(lastCount - count).toDouble() / abs(count) < 0.15) {
                    val nextCount = items[i + 1].count
                    // Without allowTimeGap, the next count must be positive and within 15% of the
                    // candidate; for example, 90 then 95 gives 5 / 90 = 0.056, which passes.
                    if (nextCount > 0 && abs(nextCount - count).toDouble() / abs(count) < 0.15) {
                        return items[i].time
                    }
                }
            }
        }
        return null
    }

    override fun show() {
        try {
            // A failure from addView is logged instead of being passed to the caller.
            windowManager.addView(this, dataParameters)
        } catch (e: Exception) {
            LLog.e("DataFloatWindowView", e)
        }
    }

    override fun hide() {
        // Any failure from removeView, such as this view not being attached, is swallowed
        // silently.
        runCatching {
            windowManager.removeView(this)
        }
    }

    /**
     * Used by createLazy to create windowManager. It needs AppContext.context to be set, because a
     * null from the safe call fails the cast to a non-null WindowManager with an exception.
     */
    object WindowManagerFactory: () -> WindowManager {
        override fun invoke(): WindowManager {
            return AppContext.context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        }
    }
}
