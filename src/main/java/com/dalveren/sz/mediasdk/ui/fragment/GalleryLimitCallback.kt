package com.dalveren.sz.mediasdk.ui.fragment

import com.dalveren.sz.mediasdk.mediautils.dynamictranslation.DynamicTranslation
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickGallery
import com.dalveren.tw.R

/** Tells the user the album's limit that a pick hit. */
class GalleryLimitCallback(private val fragment: SSZNewMediaFragment) : MediaPickGallery.LimitCallback {

    override fun onTypeCountLimit(maxCount: Int, isImage: Boolean) {
        fragment.showToast(DynamicTranslation.getFormatString(
            if (isImage) R.string.media_sdk_toast_image_count_limit else R.string.media_sdk_toast_video_count_limit, maxCount))
    }

    override fun onCountLimit(maxCount: Int) {
        fragment.showToast(DynamicTranslation.getFormatString(R.string.media_sdk_toast_count_limit, maxCount))
    }

    override fun onDurationLimit(minSeconds: Long, maxSeconds: Long) {
        fragment.showToast(DynamicTranslation.getFormatString(R.string.media_sdk_toast_duration_limit, minSeconds, maxSeconds))
    }

    override fun onSizeLimit(maxSizeMb: Int) {
        fragment.showToast(DynamicTranslation.getFormatString(R.string.media_sdk_toast_size_limit, maxSizeMb))
    }
}
