package com.dalveren.sz.mediasdk.ui.uti

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.media.SSZLocalMedia
import com.dalveren.sz.mediasdk.mediautils.base.BaseContext
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.tw.R
import java.io.File

/**
 * The selection rules of jobs that take several videos: up to 15 items (less those held outside
 * the album), the job's counts of videos and photos, its largest video size (MB), no stretched
 * video, and a total video duration within the job's limit (10 minutes by default).
 */
object MultiVideoCheckHelper {

    private const val MAX_ITEMS = 15
    private const val DEFAULT_TOTAL_DURATION = 600000L

    interface SelectCheckCallback {
        fun isSelected(): Boolean

        fun getVideoMaxSize(): Int

        fun showToast(message: String?)

        fun isAbnormalRatio(): Boolean
    }

    interface DurationCheckCallback {
        fun showToast(message: String?)

        fun getMaxDuration(): Long
    }

    /** True when the media may be picked (or is picked already); else the callback shows why not. */
    @JvmStatic
    fun checkSelect(
        selectedCount: Int, maxVideoCount: Int, maxImageCount: Int, typeCount: IntArray, media: SSZLocalMedia,
        isMultiEdit: Boolean, extraSelectedCount: Int, extras: Map<String, Any>, callback: SelectCheckCallback
    ): Boolean {
        if (callback.isSelected()) {
            return true
        }
        val context = BaseContext.appContext
        if (!File(media.path).exists()) {
            callback.showToast(context.getString(R.string.media_sdk_toast_file_deleted))
            return false
        }
        val maxCount = (extras["key_max_count"] as? Int) ?: (MAX_ITEMS - extraSelectedCount)
        if (selectedCount >= maxCount) {
            callback.showToast(context.getString(R.string.media_sdk_toast_count_limit, maxCount))
            return false
        }
        if (media.isVideo && maxVideoCount > 0 && typeCount[0] >= maxVideoCount) {
            callback.showToast(context.getString(R.string.media_sdk_toast_video_count_limit, maxVideoCount))
            return false
        }
        if (!media.isVideo && maxImageCount > 0 && typeCount[1] >= maxImageCount) {
            callback.showToast(context.getString(R.string.media_sdk_toast_image_count_limit, maxImageCount))
            return false
        }
        val maxSize = callback.getVideoMaxSize()
        if (media.isVideo && maxSize > 0 && MediaUtils.getFileSizeMb(media.path) > maxSize) {
            callback.showToast(context.getString(R.string.media_sdk_toast_size_limit, maxSize))
            return false
        }
        if (media.isVideo && callback.isAbnormalRatio()) {
            callback.showToast(context.getString(R.string.media_sdk_toast_video_abnormal_ratio))
            return false
        }
        return true
    }

    /** True when the videos' total duration is within the callback's limit; else it shows the limit. */
    @JvmStatic
    fun checkDuration(
        list: List<SSZLocalMedia>?, jobId: String?, extras: Map<String, Any>, callback: DurationCheckCallback
    ): Boolean {
        val max = (extras["key_total_duration_limit"] as? Long) ?: callback.getMaxDuration()
        if (getTotalDuration(0L, list) > max) {
            callback.showToast(BaseContext.appContext.getString(R.string.media_sdk_toast_total_duration_limit, max / 1000L))
            return false
        }
        return true
    }

    @JvmStatic
    fun getMaxTotalDuration(config: SSZMediaGlobalConfig?): Long = DEFAULT_TOTAL_DURATION

    /** The videos' total duration in ms, no more than max when max is positive. */
    @JvmStatic
    fun getTotalDuration(max: Long, list: List<SSZLocalMedia>?): Long {
        var total = 0L
        list?.forEach { if (it.isVideo) total += it.duration }
        return if (max > 0) Math.min(total, max) else total
    }

    @JvmStatic
    fun indexOfPath(path: String?, list: List<SSZLocalMedia>?): Int = list?.indexOfFirst { it.path == path } ?: -1
}
