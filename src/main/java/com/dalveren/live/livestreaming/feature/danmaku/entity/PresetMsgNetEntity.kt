/*
 * Wraps a nullable list of messages of any type together with a nullable interval value.
 */
package com.dalveren.live.livestreaming.feature.danmaku.entity

import androidx.annotation.Keep

@Keep
data class PresetMsgNetEntity<T>(val messages: List<T>?, val interval: Int?)
