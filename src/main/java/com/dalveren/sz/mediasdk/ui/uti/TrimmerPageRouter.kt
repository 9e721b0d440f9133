package com.dalveren.sz.mediasdk.ui.uti

import android.app.Activity
import android.content.Intent
import com.dalveren.sz.mediasdk.data.SSZTrimEntranceBean
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger

/**
 * Opens the media SDK's trimmer page for a video. The trimmer page is in no file of the first
 * commit, so the app has none to open and the video stays as it is.
 */
object TrimmerPageRouter {
    private const val TRIMMER_PAGE = "com.dalveren.sz.mediasdk.trim.SSZMediaTrimmerActivity"

    @JvmStatic
    fun open(activity: Activity?, bean: SSZTrimEntranceBean) {
        activity ?: return
        val intent = Intent().setClassName(activity, TRIMMER_PAGE).putExtra("trim_entrance", bean)
        if (intent.resolveActivity(activity.packageManager) == null) {
            MediaLogger.warn("TrimmerPageRouter", "no trimmer page for " + bean.localMedia?.path)
            return
        }
        activity.startActivity(intent)
    }
}
