/*
 * Serializable record of one co-stream: ids, user display data, type, creation time, call status
 * and supported types.
 */
package com.dalveren.live.livestreaming.audience.entity.join

import androidx.annotation.Keep
import com.dalveren.live.livestreaming.audience.entity.LiveStreamingSessionEntity
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

/**
 * Every field has a zero or null default, so it can be built with no arguments; only
 * support_costream_types can change.
 */
@Keep
data class CoStreamEntity(
        val costream_id: Long = 0,
        val uid: Long = 0,
        val shop_id: Long = 0,
        val avatar: String? = null,
        val nickname: String? = null,
        val costream_type: Int = 0,
        val create_time: Long = 0,
        val status: LiveStreamingSessionEntity.CallStatus? = null,
        var support_costream_types: List<Int>? = null
) : BaseBean(), Serializable
