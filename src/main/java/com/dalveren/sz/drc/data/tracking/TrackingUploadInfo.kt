/*
 * Collects upload statistics for picked media: elapsed upload time, image and video counts,
 * per-media details and a network type code. The network code is read from NetworkUtils when the
 * object is built and again on each updateNetWorkType call, so the value captured at construction
 * stays until that call.
 */
package com.dalveren.sz.drc.data.tracking

import com.dalveren.sdk.model.BaseModel
import com.dalveren.sz.drc.utils.NetworkUtils

/**
 * 选择多媒体后的反馈, 会有一个上传到后台的过程
 * 此过程耗时
 */
class TrackingUploadInfo : BaseModel() {
    /**
     * 图片上传耗时
     */
    private var image_upload_cost_time: Long = 0L

    /**
     * 网络状态码
     */
    private var network_type: Int = 0

    /**
     * 有媒体的类型和数量 和 当时耗时
     */
    private var media_info: List<TrackingMediaInfo>? = null

    /**
     * 上传的图片/视频数量
     */
    private var image_cnt: Int = 0
    private var video_cnt: Int = 0

    /**
     * This runs at construction, so network_type is filled even if updateNetWorkType is never
     * called.
     */
    init {
        initNetWorkType()
    }

    /**
     * The value is stored as given, with no unit conversion and no check for negatives.
     */
    fun setImageUploadTime(imageUploadCostTime: Long) {
        image_upload_cost_time = imageUploadCostTime
    }

    fun getImageUploadTime(): Long {
        return image_upload_cost_time
    }

    fun setUploadImageCount(imageCount: Int) {
        image_cnt = imageCount
    }

    fun setUploadVideoCount(videoCount: Int) {
        video_cnt = videoCount
    }

    fun setMediaInfoList(mediaInfo: List<TrackingMediaInfo>?) {
        media_info = mediaInfo
    }

    private fun initNetWorkType() {
        // Maps NetworkUtils' enum to this class's codes. A null result and any unlisted enum value
        // both fall to NETWORK_TYPE_UNKNOWN (0); for example, NETWORK_WIFI becomes 4.
        network_type = when (NetworkUtils.getNetworkType()) {
            null -> NETWORK_TYPE_UNKNOWN
            NetworkUtils.NetworkType.NETWORK_WIFI -> NETWORK_TYPE_WIFI
            NetworkUtils.NetworkType.NETWORK_4G -> NETWORK_TYPE_4G
            NetworkUtils.NetworkType.NETWORK_3G -> NETWORK_TYPE_3G
            NetworkUtils.NetworkType.NETWORK_2G -> NETWORK_TYPE_2G
            else -> NETWORK_TYPE_UNKNOWN
        }
    }

    fun updateNetWorkType() {
        initNetWorkType()
    }

    companion object {
        /**
         * 未知网络
         */
        const val NETWORK_TYPE_UNKNOWN = 0

        /**
         * 2G移动网络 2G
         */
        const val NETWORK_TYPE_2G = 1

        /**
         * 3G移动网络 3G
         */
        const val NETWORK_TYPE_3G = 2

        // 4G移动网络 4G
        const val NETWORK_TYPE_4G = 3

        /**
         * Wifi网络    WIFI
         */
        const val NETWORK_TYPE_WIFI = 4
    }
}
