package com.dalveren.sz.mediasdk.ui.fragment

import com.dalveren.sz.mediasdk.export.ExportEngine
import com.dalveren.sz.mediasdk.fittingroom.bean.SSZMediaFittingRoomCropData
import com.dalveren.sz.mediasdk.fittingroom.crop.SSZMediaFittingRoomCropActivity
import com.dalveren.sz.mediasdk.media.SSZLocalMedia
import com.dalveren.sz.mediasdk.photo.PhotoConfigStore
import com.dalveren.sz.mediasdk.ui.uti.MediaProcessHelper
import java.io.File
import java.util.Queue

/** Once the picked photo is compressed to the job's size, the fitting room's crop page opens on the compressed copy. */
class FittingRoomCompressCallback(
    private val fragment: SSZNewMediaFragment, private val cropData: SSZMediaFittingRoomCropData,
    private val media: SSZLocalMedia
) : MediaProcessHelper.Callback {

    override fun onPrepare(listEngine: Queue<ExportEngine>, listPath: Queue<String>) {
    }

    override fun onComplete() {
        val activity = fragment.activity ?: return
        val config = PhotoConfigStore.INSTANCE.getConfig(fragment.globalConfig().jobId)
        if (config != null) {
            val out = MediaProcessHelper.outputPathOf(activity, media.path, "_" + config.maxLength)
            if (File(out).exists()) {
                cropData.imgPath = out
            }
        }
        SSZMediaFittingRoomCropActivity.start(activity, cropData, fragment.globalConfig(), "photo_library_page", 2)
    }

    override fun onStart() {
    }

    override fun onCancel() {
    }

    override fun onFail() {
    }

    override fun onRelease() {
    }
}
