package com.dalveren.sz.mediasdk.util

/**
 * The media SDK's features for a job, which come with the remote config and the SDK's jobs that
 * can't be had here: each stands off.
 */
class MediaFeatureUtils {

    fun isPhotoOnlyEdit(jobId: String?): Boolean = false

    fun isMixMediaEnabled(jobId: String?): Boolean = false

    companion object {
        @JvmField
        val INSTANCE = MediaFeatureUtils()

        @JvmStatic
        fun isMultipleEditEnabled(): Boolean = false

        @JvmStatic
        fun isOneClipEnabled(jobId: String?): Boolean = false

        @JvmStatic
        fun isMultiPhotoExport(jobId: String?): Boolean = false
    }
}
