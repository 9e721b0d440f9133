/*
 * Holds one media record, an image or a video, with its size, local file paths, remote URLs,
 * duration, status code and timings, plus the integer codes and column names that go with them.
 * Only id lacks a default, and every other field falls back to zero or an empty string.
 */
package com.dalveren.sz.library.mediabridge.sql

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class MediaInfoEntity constructor(

    val id : String,

    val type: Int = 0,

    val width: Int = 0,

    val height: Int = 0,

    val imageFilePath: String = "",

    val videoCoverFilePath: String = "",

    val videoFilePath: String = "",

    val imageUrl: String = "",

    val videoCoverUrl: String = "",

    val videoUrl: String = "",

    val videoDuration: Int = 0,

    val status: Int = 0,

    val lastUpdateTime: Long = 0,

    /**
     * 上传耗时
     */
    val uploadCostTime: Long = 0
){

    companion object {

        /**
         * Type codes are 1 for an image and 2 for a video, and the default 0 matches neither.
         */
        const val TYPE_IMAGE = 1
        const val TYPE_VIDEO = 2

        ///////压缩状态 1. 压缩中 2. 压缩完成 3. 压缩失败
        const val STATUS_COMPRESSING = 1
        const val STATUS_COMPRESSION_SUCCESS = 2
        const val STATUS_COMPRESSION_FAIL = 3

        /////////上传状态 4.上传中 5.上传完成 6.上传失败
        const val STATUS_UPLOADING = 4
        const val STATUS_UPLOAD_SUCCESS = 5
        const val STATUS_UPLOAD_FAIL = 6

        //取消上传
        const val STATUS_UPLOAD_CANCEL = 7

        /**
         * Each column name equals its property name, so renaming a property means updating its
         * string here.
         */
        const val COLUMN_ID = "id"
        const val COLUMN_TYPE = "type"
        const val COLUMN_WIDTH = "width"
        const val COLUMN_HEIGHT = "height"
        const val COLUMN_IMAGE_PATH = "imageFilePath"
        const val COLUMN_VIDEO_COVER_PATH = "videoCoverFilePath"
        const val COLUMN_VIDEO_PATH = "videoFilePath"
        const val COLUMN_IMAGE_URL = "imageUrl"
        const val COLUMN_VIDEO_COVER_URL = "videoCoverUrl"
        const val COLUMN_VIDEO_URL = "videoUrl"
        const val COLUMN_VIDEO_DURATION = "videoDuration"
        const val COLUMN_STATUS = "status"
        const val COLUMN_LAST_UPDATE_TIME = "lastUpdateTime"
        const val COLUMN_UPLOAD_COST_TIME = "uploadCostTime"

    }
}
