/*
 * Holds a nullable timestamp ts and a nullable frame_injection string.
 */
package com.dalveren.live.livestreaming.feature.danmaku.entity

import androidx.annotation.Keep

@Keep
data class SEIEntity(val ts: Long?, val frame_injection: String?)
