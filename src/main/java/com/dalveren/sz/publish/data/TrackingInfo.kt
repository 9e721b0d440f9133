/*
 * Gson-serializable record of one video publish attempt: error and compression codes, the post id
 * returned for a video upload, original versus output size and duration, file sizes, bitrates,
 * fps, format, and encode and upload start and end times. Fields with @SerializedName map to
 * snake_case JSON keys, and the rest use their Kotlin property names. Several numeric fields are
 * nullable Int? defaulting to 0, so null appears only when it is assigned or read from JSON. The
 * class is open so subclasses can add fields.
 */
package com.dalveren.sz.publish.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class TrackingInfo {
    /**
     * 错误码
     */
    @SerializedName("error_code")
    var errorCode: Int = 0

    /**
     * 错误信息
     */
    @SerializedName("err_msg")
    var errMsg: String = ""

    /**
     * 压缩状态
     */
    @SerializedName("compress_code")
    var compressCode: Int = 0

    /**
     * 仅视频
     * 视频上传帖子返回id
     */
    @SerializedName("post_id")
    var postId: String? = ""

    /**
     * 原始视频时长
     */
    var originalDuration: Int? = 0
    /**
     * 原始视频宽
     */
    var originalWidth: Int? = 0
    /**
     * 原始视频高
     */
    var originalHeight: Int? = 0
    /**
     * 视频输出宽
     */
    var outputWidth: Int? = 0
    /**
     * 视频输出高
     */
    var outputHeight: Int? = 0
    /**
     * 裁切后视频时长
     */
    var duration: Int? = 0

    /**
     * 原始视频文件大小（预处理后）
     */
    var originalFileSize: Int = 0

    /**
     * 转码后视频文件大小
     */
    var compressFileSize: Int = 0

    /**
     * 视频编码开始时刻
     */
    var startEncodeTime: Long = 0

    /**
     * 视频编码结束时刻
     */
    var endEncodeTime: Long = 0

    /**
     * 转码后bitrate
     */
    var bitrate: Int? = 0

    /**
     * 原始视频bitrate
     */
    var originalBitrate: Int? = 0

    /**
     * 编码后视频fps
     */
    var fps: Int? = 0

    /**
     * 编码后视频format
     */
    @SerializedName("video_format")
    var videoFormat: String = ""

    /**
     * 上传开始时刻
     */
    var startUploadTime: Long = 0
    /**
     * 上传结束时刻
     */
    var endUploadTime: Long = 0

    /**
     * 是否是原视频，false表示不符合条件需要转码
     */
    var isOriginalVideo: Boolean = false

    /**
     * Gives a one-line log string; startUploadTime and endUploadTime are left out.
     */
    override fun toString(): String {
        return buildString {
            append(
                buildString {
                    append("TrackingInfo(")
                    // Labels reuse the JSON key where one is set, and quote the two strings, e.g.
                    // errMsg "timeout" prints err_msg='timeout'.
                    append("error_code=${errorCode}, ")
                    append("err_msg='${errMsg}', ")
                    append("compress_code=${compressCode}, ")
                    // Nullable values print as the word null, e.g. post_id=null.
                    append("post_id=${postId}, ")
                    append("originalDuration=$originalDuration, ")
                    append("originalWidth=${originalWidth}, ")
                    append("originalHeight=${originalHeight}, ")
                    append("outputWidth=${outputWidth}, ")
                    append("outputHeight=${outputHeight}, ")
                    append("duration=${duration}, ")
                    append("originalFileSize=${originalFileSize}, ")
                    append("compressFileSize=${compressFileSize}, ")
                    append("startEncodeTime=${startEncodeTime}, ")
                    append("endEncodeTime=${endEncodeTime}, ")
                    append("bitrate=${bitrate}, ")
                    append("originalBitrate=${originalBitrate}, ")
                    append("fps=${fps}, ")
                    append("video_format='${videoFormat}', ")
                    // The last entry has no trailing comma before the closing parenthesis.
                    append("isOriginalVideo=${isOriginalVideo}")
                    append(")")
                }
            )
        }
    }
}
