package com.dalveren.sz.mediasdk.ui.fragment

import android.util.Pair
import com.dalveren.sz.mediasdk.mediautils.dynamictranslation.DynamicTranslation
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils
import com.dalveren.tw.R

/** Shows the low-resolution tip later, with the resolution that the media falls short of. */
class LowResolutionToastRunnable(private val fragment: SSZNewMediaFragment, private val pair: Pair<*, *>) : Runnable {
    override fun run() {
        val context = fragment.context ?: return
        ToastUtils.show(context, DynamicTranslation.getFormatString(R.string.media_sdk_toast_library_low_resolution_new, pair.second))
    }
}
