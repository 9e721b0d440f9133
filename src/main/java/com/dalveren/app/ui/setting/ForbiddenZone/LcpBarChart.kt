package com.dalveren.app.ui.setting.ForbiddenZone

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import com.dalveren.luban.api.lcp.LcpMetric

/** The LCP measures as a row of bars in the container; tapping a bar hands its measure on. */
class LcpBarChart(private val container: ViewGroup?, private val onSelect: (LcpMetric, Int) -> Unit) {

    fun setData(list: List<LcpMetric>, lcpIndex: Int) {
        val container = container ?: return
        container.removeAllViews()
        list.forEachIndexed { index, metric ->
            container.addView(TextView(container.context).apply {
                text = "${metric.lcpTime}ms"
                setBackgroundColor(if (index == lcpIndex) Color.RED else Color.GRAY)
                setOnClickListener { onSelect(metric, index) }
            })
        }
    }
}
