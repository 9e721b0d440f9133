package com.dalveren.sz.mediasdk.util.track

import android.util.Log

/** Reports the one-clip run's loading dialog. */
class OneClipTrackReporter {

    fun trackLoadingShow(jobId: String?, templateId: String?) {
        Log.i(TAG, "job $jobId one clip loading shown $templateId")
    }

    fun trackLoadingClose(
        jobId: String?, templateId: String?, pageType: String?, prePage: String?, triggerSource: String?,
        success: Boolean
    ) {
        Log.i(TAG, "job $jobId one clip loading closed $templateId from $triggerSource success $success")
    }

    object Holder {
        @JvmField
        val INSTANCE = OneClipTrackReporter()
    }

    companion object {
        private const val TAG = "MediaSdkTrack"
    }
}
