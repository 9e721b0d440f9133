/*
 * Settings for a scroll-to-top control: threshold, image, style and a Gson tracking object, all
 * mutable.
 */
package com.dalveren.leego.render.v2

import androidx.annotation.Keep
import com.google.gson.JsonObject

@Keep
data class ScrollToTopConfigs(
    var scrollThreshold: Float,
    var image: String,
    var style: ScrollToTopStyle,
    var trackingInfo: JsonObject
)
