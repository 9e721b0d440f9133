package com.dalveren.leego.render.v2

import androidx.annotation.Keep

/** Where the scroll-to-top button sits and how it looks: dp values, and its background colour. */
@Keep
data class ScrollToTopStyle(
    var right: Int,
    var bottom: Int,
    var width: Int,
    var height: Int,
    var borderRadius: Int,
    var backgroundColor: String?
)
