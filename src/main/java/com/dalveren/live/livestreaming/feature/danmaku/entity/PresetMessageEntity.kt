/*
 * Pairs a preset message's text with its index, which a click reports as the tracking location.
 */
package com.dalveren.live.livestreaming.feature.danmaku.entity

import androidx.annotation.Keep

@Keep
data class PresetMessageEntity(val index: Int, val text: String)
