/*
 * Holds the highlight show duration read from JSON under show_duration.
 */
package com.dalveren.live.livestreaming.feature.danmaku.highlight

import androidx.annotation.Keep

@Keep
data class HighLightConfig(
        @com.google.gson.annotations.SerializedName("show_duration")
        private val showDuration: Long? = 3000
) {
        fun getShowDuration(): Long {
                // A missing or null value yields 3000.
                return showDuration ?: 3000
        }
}
