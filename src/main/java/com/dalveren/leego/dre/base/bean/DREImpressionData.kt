package com.dalveren.leego.dre.base.bean

/** The impressions of a DRE page counted natively, and by its JavaScript, for the impression report. */
data class DREImpressionData(
    var native_impression_count: Int,
    var page_id: String,
    var js_impression_count: Int
)
