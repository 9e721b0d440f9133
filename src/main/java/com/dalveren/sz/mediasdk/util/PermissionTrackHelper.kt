package com.dalveren.sz.mediasdk.util

import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger

/** Reports whether the album's page had the media permission while it was shown. */
class PermissionTrackHelper {

    private var resumedAt = 0L

    fun onPageResume(fragment: Fragment) {
        resumedAt = System.currentTimeMillis()
    }

    fun onPagePause(fragment: Fragment, jobId: String?, pageType: String?, pageName: String?) {
        val context = fragment.context ?: return
        val granted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_IMAGES") ==
                PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_VIDEO") ==
                PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") ==
                PackageManager.PERMISSION_GRANTED
        }
        MediaLogger.info("MediaSdkTrack", "job $jobId page $pageName permission $granted for " +
            (System.currentTimeMillis() - resumedAt) + " ms")
    }

    companion object {
        @JvmField
        val INSTANCE = PermissionTrackHelper()
    }
}
