package com.dalveren.luban.api.lcp

import android.graphics.Rect

/** One LCP measure of a page: when it was taken after onCreate, and the image views it counted. */
class LcpMetric(
    val lcpTime: Long,
    val lcpRate: Int,
    val inScreenImageViews: List<Rect>?,
    val loadedImageViews: List<Rect>?
)

/** The LCP measures of a page in order, and which of them is the page's LCP. */
class LcpSequenceDebugInfo(val sequence: List<LcpMetric>, val lcpIndex: Int)
