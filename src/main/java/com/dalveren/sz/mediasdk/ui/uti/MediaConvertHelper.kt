package com.dalveren.sz.mediasdk.ui.uti

import com.dalveren.sz.mediasdk.export.ExportEngine
import com.dalveren.sz.mediasdk.media.SSZLocalMedia
import java.io.File

/**
 * Which picked media must be converted before the edit page: videos over 1080p are exported down
 * to it, videos that are not MP4 are transcoded, and videos stretched beyond 1:3 are refused.
 */
object MediaConvertHelper {

    private const val MAX_SHORT_SIDE = 1080
    private const val MAX_RATIO = 3f

    @JvmStatic
    fun needLowResolutionConvert(media: SSZLocalMedia, isTemplate: Boolean, isAlbum: Boolean, jobId: String?): Boolean =
        media.isVideo && Math.min(media.width, media.height) > MAX_SHORT_SIDE

    @JvmStatic
    fun needTranscode(media: SSZLocalMedia, jobId: String?): Boolean =
        media.isVideo && media.pictureType != "video/mp4"

    @JvmStatic
    fun isAbnormalRatio(media: SSZLocalMedia, jobId: String?): Boolean {
        val small = Math.min(media.width, media.height)
        val large = Math.max(media.width, media.height)
        return small > 0 && large.toFloat() / small > MAX_RATIO
    }

    /** 1 for a video file that can be used, 2 for one that is missing or empty. */
    @JvmStatic
    fun checkVideoFile(path: String?): Int {
        val file = File(path ?: return 2)
        return if (file.isFile && file.length() > 0) 1 else 2
    }

    /** The export of a media that needs its resolution lowered, into the helper's output folder; none for others. */
    @JvmStatic
    fun createExportTask(media: SSZLocalMedia, isTemplate: Boolean, helper: MediaProcessHelper): ExportEngine? {
        if (!needLowResolutionConvert(media, isTemplate, true, helper.jobId)) {
            return null
        }
        return ExportEngine(media.path, helper.outputPathOf(media.path, "_720"))
    }
}
