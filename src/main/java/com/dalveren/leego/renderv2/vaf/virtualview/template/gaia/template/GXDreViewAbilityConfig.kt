/*
 * Holds view-ability settings (an enable flag, a minimum view time and a visible-percent
 * threshold) read from JSON. A config is either built fresh or layered over an existing one, and
 * each factory call stamps a new index from the shared counter.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template

import com.alibaba.fastjson.JSONObject
import java.util.concurrent.atomic.AtomicInteger

data class GXDreViewAbilityConfig(
    var enable: Boolean = false,
    var minimumViewTime: Int? = 500,
    var visiblePercentThreshold: Int? = 75,
    var index: Int? = null,
) {

    companion object {
        // Gives every created config its own sequential index
        var count = AtomicInteger()
        fun create(data: JSONObject): GXDreViewAbilityConfig {
            // The "value" key wins over "minimum-view-time"; if both are absent the field becomes
            // null, not the constructor default of 500.
            val minimumViewTime = data.getInteger("value") ?: data.getInteger("minimum-view-time")
            val visiblePercentThreshold = data.getInteger("visible-percent-threshold") ?: 75
            return GXDreViewAbilityConfig(enable = data.getBoolean("enable") ?: false, minimumViewTime = minimumViewTime, visiblePercentThreshold = visiblePercentThreshold).apply {
                // getAndAdd returns the count before incrementing, so the first config created
                // gets index 0.
                index = count.getAndAdd(1)
            }
        }

        fun create(srcConfig: GXDreViewAbilityConfig, data: JSONObject): GXDreViewAbilityConfig {
            val minimumViewTime = data.getInteger("minimum-view-time") ?: srcConfig.minimumViewTime
            val visiblePercentThreshold = data.getInteger("visible-percent-threshold") ?: srcConfig.visiblePercentThreshold
            // Keys missing from data fall back to srcConfig's values, but index is never copied
            // and a fresh one is assigned.
            return GXDreViewAbilityConfig(enable = data.getBoolean("enable") ?: srcConfig.enable, minimumViewTime = minimumViewTime, visiblePercentThreshold = visiblePercentThreshold).apply {
                index = count.getAndAdd(1)
            }
        }
    }
}
