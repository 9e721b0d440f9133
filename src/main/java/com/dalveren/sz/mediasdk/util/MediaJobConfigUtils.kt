package com.dalveren.sz.mediasdk.util

import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig
import com.dalveren.sz.mediasdk.mediautils.base.BaseContext
import com.dalveren.tw.R

/**
 * A job's settings as the media SDK keeps them. The SDK keeps no jobs (README.md, "Stand-ins"), so
 * a job has its defaults: business 0, no album settings of its own, a general config with no ids,
 * no product, and none of the business features (multiple videos, long-video trimming, permission
 * tracking).
 */
object MediaJobConfigUtils {

    /** The business features of a job. */
    class BusinessFeatures(val isSupportMultipleVideo: Boolean)

    /** The product that a job's media are for. */
    class ProductItem(val shopId: Long, val itemId: Long)

    @JvmStatic
    fun getBizType(jobId: String?): Int? = JobUtils.getBusinessType(jobId)

    @JvmStatic
    fun getBusinessId(jobId: String?): String = JobUtils.getBusinessId(jobId).toString()

    @JvmStatic
    fun getBusinessFeatures(jobId: String?): BusinessFeatures = BusinessFeatures(false)

    @JvmStatic
    fun isLongVideoTrimEnabled(jobId: String?): Boolean = false

    @JvmStatic
    fun isPermissionTrackEnabled(jobId: String?): Boolean = false

    @JvmStatic
    fun getAlbumConfig(jobId: String?): SSZMediaAlbumConfig? = null

    @JvmStatic
    fun getGeneralConfig(jobId: String?): SSZMediaGeneralConfig = SSZMediaGeneralConfig()

    @JvmStatic
    fun getProductItem(jobId: String?): ProductItem? = null

    /** The title of the album's first folder for a loader type: all photos (1), all videos (2), or all media. */
    @JvmStatic
    fun getFolderTitle(loaderType: Int): String = BaseContext.appContext.getString(
        when (loaderType) {
            1 -> R.string.media_sdk_album_all_photos
            2 -> R.string.media_sdk_album_all_videos
            else -> R.string.media_sdk_album_all_media
        }
    )
}
