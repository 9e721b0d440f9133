package com.dalveren.sz.mediasdk.preview

import android.content.Intent
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger
import com.dalveren.sz.mediasdk.preview.bean.PreviewBean

/**
 * Opens the album's media preview page with a preview bean. That page is in no file of the first
 * commit, so the app has none to open: the album stays.
 */
object PreviewLauncher {
    private const val PREVIEW_PAGE = "com.dalveren.sz.mediasdk.album.preview.activity.SSZAlbumPreviewActivity"

    @JvmStatic
    fun launch(bean: PreviewBean) {
        val context = bean.context ?: return
        val intent = Intent().setClassName(context, PREVIEW_PAGE).putExtras(bean.extras)
            .putParcelableArrayListExtra("preview_selected_list", ArrayList(bean.selectedItems ?: emptyList()))
            .putExtra("preview_enter_index", bean.enterType)
        if (intent.resolveActivity(context.packageManager) == null) {
            MediaLogger.warn("PreviewLauncher", "no album preview page for job " + bean.jobId)
            return
        }
        context.startActivity(intent)
    }
}
