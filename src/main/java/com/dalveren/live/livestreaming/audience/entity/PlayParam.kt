/*
 * Serializable playback settings for a stream: candidate URLs, quality choice, URL refresh
 * interval and nested control and config objects.
 */
package com.dalveren.live.livestreaming.audience.entity

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

/**
 * Only ab_test and cdn_id have defaults (an empty string), so every other field must be passed
 * when constructing.
 */
@Keep
data class PlayParam(
    var play_url_list: List<String>?,
    // 标记是否多码率
    var is_multi_quality: Boolean,
    // 当前默认码率
    var quality_level_id: Int,
    // 是否原画
    var is_origin_stream: Boolean,
    // 获取最新的播放链接间隔
    var play_url_update_interval: Int,
    var las_param: LasParam?,
    // 播放器控制参数
    var play_control: PlayControl?,
    var ab_test: String = "",

    var play_config: LiveStreamingSessionEntity.PlayConfig?,

    var cdn_id: String? = "",

) : BaseBean(), Serializable
