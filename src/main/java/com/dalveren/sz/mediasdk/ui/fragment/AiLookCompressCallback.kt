package com.dalveren.sz.mediasdk.ui.fragment

import com.dalveren.sz.mediasdk.ailook.AiLookHelper
import com.dalveren.sz.mediasdk.export.ExportEngine
import com.dalveren.sz.mediasdk.media.SSZLocalMedia
import com.dalveren.sz.mediasdk.photo.PhotoConfigStore
import com.dalveren.sz.mediasdk.ui.uti.MediaProcessHelper
import java.io.File
import java.util.Queue

/** Once the picked photo is compressed to the job's size, its face detection runs on the compressed copy. */
class AiLookCompressCallback(private val fragment: SSZNewMediaFragment, private val media: SSZLocalMedia) :
    MediaProcessHelper.Callback {

    override fun onPrepare(listEngine: Queue<ExportEngine>, listPath: Queue<String>) {
    }

    override fun onComplete() {
        val jobId = fragment.globalConfig().jobId
        var path = media.path
        val config = PhotoConfigStore.INSTANCE.getConfig(jobId)
        if (config != null) {
            val out = MediaProcessHelper.outputPathOf(fragment.context, media.path, "_" + config.maxLength)
            if (File(out).exists()) {
                path = out
            }
        }
        AiLookHelper.detectFace(fragment.activity, jobId, path, false, AiLookDetectCallback(fragment))
    }

    override fun onStart() {
    }

    override fun onCancel() {
        fragment.aiLookDetecting = false
    }

    override fun onFail() {
        fragment.aiLookDetecting = false
    }

    override fun onRelease() {
    }
}
