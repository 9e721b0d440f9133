package com.dalveren.sz.mediasdk.ui.fragment

import android.app.Activity
import android.content.Intent
import com.dalveren.sz.mediasdk.export.ExportEngine
import com.dalveren.sz.mediasdk.media.SSZLocalMedia
import com.dalveren.sz.mediasdk.ui.uti.MediaProcessHelper
import java.util.Queue

/**
 * The changed selection of a multi-photo post is ready: the album's result says it changed and
 * lists the picked files in order (a converted copy in place of its source), and the page closes.
 */
class MultiPhotoCompressCallback(
    private val fragment: SSZNewMediaFragment, private val newMedia: List<SSZLocalMedia>,
    private val helper: MediaProcessHelper, private val jobId: String?, private val albumSelected: List<SSZLocalMedia>
) : MediaProcessHelper.Callback {

    override fun onPrepare(listEngine: Queue<ExportEngine>, listPath: Queue<String>) {
        for (media in newMedia) {
            val engine = com.dalveren.sz.mediasdk.ui.uti.MediaConvertHelper.createExportTask(media, false, helper) ?: continue
            listPath.offer(media.path)
            listEngine.offer(engine)
        }
    }

    override fun onComplete() {
        val activity = fragment.activity ?: return
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        val paths = ArrayList<String>()
        albumSelected.forEach { paths.add(helper.outputPaths[it.path] ?: it.path) }
        val intent = Intent()
        intent.putExtra("multi_photo_info_change", true)
        intent.putExtra("multi_photo_update_result", true)
        intent.putStringArrayListExtra("multi_photo_paths", paths)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    override fun onStart() {
    }

    override fun onCancel() {
        SSZNewMediaFragment.reportCancelLoading(fragment)
    }

    override fun onFail() {
    }

    override fun onRelease() {
    }
}
