package com.dalveren.sz.mediasdk.preview

import android.app.Activity
import com.dalveren.sz.mediasdk.editpage.compress.CompressFailInfo
import com.dalveren.sz.mediasdk.editpage.compress.CompressListener
import com.dalveren.sz.mediasdk.editpage.compress.CompressResult
import com.dalveren.sz.mediasdk.editpage.compress.CompressTask
import com.dalveren.sz.mediasdk.media.SSZLocalMedia
import com.dalveren.sz.mediasdk.ui.uti.CompressTargetInfo
import com.dalveren.sz.mediasdk.ui.uti.MediaProcessHelper

/**
 * The preview flow of a job, where the album's picked media are compressed and handed back to the
 * job's host instead of an edit page. The SDK keeps no jobs (README.md, "Stand-ins"), so no job
 * is in the preview flow.
 */
object SSZPreviewFlowHelper {

    @JvmStatic
    fun isPreviewFlow(jobId: String?): Boolean = false

    /** Compresses the picked photos to 1080 px and hands the files back to the listener. */
    @JvmStatic
    fun compressAndPreview(
        activity: Activity?, jobId: String?, list: List<SSZLocalMedia>?, templateId: String?, listener: CompressListener
    ) {
        val task = CompressTask()
        listener.onTaskCreated(task)
        val helper = MediaProcessHelper(0, activity, jobId, true)
        helper.targetInfo = CompressTargetInfo(1080, 1080, 1082, "", true, "_1080")
        helper.setTranscodeList(list)
        helper.callback = object : MediaProcessHelper.Callback {
            override fun onPrepare(listEngine: java.util.Queue<com.dalveren.sz.mediasdk.export.ExportEngine>,
                                   listPath: java.util.Queue<String>) {
            }

            override fun onComplete() {
                listener.onProgress(1f)
                listener.onFinish(true)
                listener.onResult(true, CompressResult(list?.map { helper.outputPaths[it.path] ?: it.path } ?: emptyList()))
                listener.onComplete(true, null)
            }

            override fun onStart() {
                listener.onProgress(0f)
            }

            override fun onCancel() {
                listener.onFinish(false)
                listener.onComplete(false, CompressFailInfo(2, "cancelled"))
            }

            override fun onFail() {
                listener.onFinish(false)
                listener.onComplete(false, CompressFailInfo(1, "compress failed"))
            }

            override fun onRelease() {
            }
        }
        helper.start()
    }
}
