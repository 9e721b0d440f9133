/*
 * Displays a debug screen with the LCP sequence recorded for one activity, which is picked by the
 * hash code passed in the intent. The sequence is fetched from LcpModuleApi, resolved through
 * SpearLoader. The summary goes to the header, the entries to the bar chart and the latest loaded
 * image views to the graph. Choosing a chart entry through its callback rewrites the content text
 * and the graph.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalveren.luban.api.lcp.LcpModuleApi
import com.dalveren.luban.api.lcp.LcpSequenceDebugInfo
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.tw.R

class LcpDebugActivity : AppCompatActivity() {
    companion object {
        private const val EXTRA_ACT_HASHCODE = "acthashcode"
        private const val EXTRA_ACT_NAME = "actname"
        private const val EXTRA_PAGE_ID = "pageid"
        private const val UNKNOWN_VALUE = "[Unknown]"
        var debugEnabled = false
    }

    private var headText: TextView? = null
    private var contentText: TextView? = null
    private var lcpChart: LcpBarChart? = null
    private var graphView: LcpDebugGraphView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lcp_debug)

        // A missing extra gives 0, which is passed as-is to the sequence lookup and shown in the
        // error tip.
        val activityHashCode = intent.getIntExtra(EXTRA_ACT_HASHCODE, 0)
        val activityName = intent.getStringExtra(EXTRA_ACT_NAME) ?: UNKNOWN_VALUE
        val pageId = intent.getStringExtra(EXTRA_PAGE_ID) ?: UNKNOWN_VALUE

        headText = findViewById(R.id.head_text)
        contentText = findViewById(R.id.content_text)
        //chart初始化
        lcpChart = LcpBarChart(
            this.findViewById(R.id.lcp_chart),
            { lcpMetric, index ->
                val contentStr = "[$index] onCreate()+${lcpMetric.lcpTime}ms LCP Rate: [${lcpMetric.lcpRate}%]" +
                    "\n\tInScreen ImageViews: [${lcpMetric.inScreenImageViews?.size}]" +
                    " Loaded(ComputeLCP) ImageViews: [${lcpMetric.loadedImageViews?.size}]"
                // The callback reads contentText and graphView when it runs, not when the chart is
                // built.
                contentText?.text = contentStr
                graphView?.setData(lcpMetric.loadedImageViews)
            }
        )
        //graph初始化
        graphView = findViewById(R.id.graph)

        //获取当前debug页面的lcp信息
        var summary = "Activity: $activityName, PageId: $pageId"
        val lcpModuleApi: LcpModuleApi? = SpearLoader.get(LcpModuleApi::class.java)
        val lcpSequence: LcpSequenceDebugInfo? = lcpModuleApi?.getSequenceDebugInfo(
            activityHashCode
        )
        if (lcpSequence != null) {
            val list = lcpSequence.sequence
            val index = lcpSequence.lcpIndex
            // The first-paint time is the entry at lcpIndex. For example, with 3 entries and index
            // 1 it is entry 1's lcpTime, while an index of 5 or -1 gives -1.
            val lcp = list.getOrNull(index)?.lcpTime?.toLong() ?: -1L
            summary += "\nLCP Sequence Count: ${list.size}, (First Paint) LCP Time: ${lcp}ms"

            headText?.text = summary
            lcpChart?.setData(list, index)
            // The graph first shows the last entry's image views, not the lcpIndex entry's, until
            // a chart entry replaces them.
            graphView?.setData(list.lastOrNull()?.loadedImageViews)
        } else {
            // In this branch headText is never set, so the summary is not shown.
            val errorTip = "Activity HashCode Not Found in LCP: $activityHashCode" +
                "\nNote: Check LCP toggle enabled and sample rate hit. (log tag: LCP)"
            contentText?.text = errorTip
        }
    }
}
