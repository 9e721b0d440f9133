/*
 * Options for a media selection request: source and type codes, a business id, video duration and
 * size limits, a cap on how many items may be picked, and per-video cover size and compression
 * settings.
 */
package com.dalveren.sz.library.mediabridge.bridge.entity

import androidx.annotation.Keep

@Keep
data class MediaSelectRequest(
    val source: Int,                        // 资源来源
    val mediaType: Int,                     // 资源类型
    val bizIdForMediaSDK: String,           // 业务id
    val videoMiniDuration: Int,             // 作为视频上传的时候，最小的时长
    val videoMaxDuration: Int,              // 作为视频上传的时候，最大的时长
    val videoMaxSize: Int,                  // 作为视频上传的时候，最大的size
    val maxSelectCount: Int,                // 最大允许的选择数量
    val videoCoverMaxWidthOrHeight: Int,   // 每个上传的视频可指定封面的最大宽高
    val videoCoverCompressionQuality: Int  // 每个上传的视频对应的封面压缩质量
)
