/*
 * Holds limits for compressing and uploading picked media: item count, image width and quality,
 * video width, bit rate, frame rate, duration and upload method. Every field starts at a companion
 * default, and the class has only getters, so code here never changes a value after construction.
 */
package com.dalveren.sz.drc.data.params

import com.dalveren.sdk.model.BaseModel

class MediaCompressParams : BaseModel() {
        private var maxCount: Int = DEFAULT_LIMIT_COUNT
        private var maxImageWidth: Int = DEFAULT_MAX_IMG_WIDTH
        private var imageQuality: Int = DEFAULT_IMG_QUALITY
        private var maxVideoWidth: Int = DEFAULT_MAX_VIDEO_WIDTH
        private var maxVideoBitRate: Int = DEFAULT_MAX_VIDEO_BITRATE
        private var maxVideoFPS: Int = DEFAULT_MAX_VIDEO_FPS

        private var maxVideoDuration: Int = DEFAULT_MAX_DURATION

        private var videoUploadMethod: Int = VIDEO_UPLOAD_METHOD_SG

    fun getMaxCount(): Int {
        return maxCount
    }

    fun getMaxImgWidth(): Int {
        return maxImageWidth
    }

    fun getImgQuality(): Int {
        return imageQuality
    }

    fun getMaxVideoDuration(): Int {
        return maxVideoDuration
    }

    fun getMaxVideoWidth(): Int {
        return maxVideoWidth
    }

    fun getMaxVideoBitRate(): Int {
        return maxVideoBitRate
    }

    fun getMaxVideoFPS(): Int {
        return maxVideoFPS
    }

    fun getVideoUploadMethod(): Int {
        return videoUploadMethod
    }

    companion object {

        /**
         * These defaults are copied into the fields at construction. For example, getMaxCount
         * returns 6 unless the stored value is replaced.
         */
        const val DEFAULT_LIMIT_COUNT = 6
        const val DEFAULT_MAX_IMG_WIDTH = 640
        const val DEFAULT_IMG_QUALITY = 80
        const val DEFAULT_MAX_VIDEO_WIDTH = 540
        const val DEFAULT_MAX_VIDEO_BITRATE = 1000
        const val DEFAULT_MAX_VIDEO_FPS = 25

        const val DEFAULT_MAX_DURATION = 30

        /**
         * These are the values getVideoUploadMethod can return; videoUploadMethod starts at
         * VIDEO_UPLOAD_METHOD_SG.
         */
        const val VIDEO_UPLOAD_METHOD_SG = 1
        const val VIDEO_UPLOAD_METHOD_TX = 2
    }
}
