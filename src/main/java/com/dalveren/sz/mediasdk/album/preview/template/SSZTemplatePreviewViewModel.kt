package com.dalveren.sz.mediasdk.album.preview.template

import android.os.Bundle
import com.dalveren.sz.mediasdk.album.preview.viewmodel.SSZBasePreviewViewModel

/**
 * The preview of the media picked for a template: one slot a template position, the slots that
 * no media fills left empty, and the template position that the page was opened on.
 */
class SSZTemplatePreviewViewModel : SSZBasePreviewViewModel() {

    var templateMediaCount = 0
        private set
    var templateIndex = 0
        private set

    override fun init(extras: Bundle?) {
        super.init(extras)
        templateMediaCount = params["KEY_TEMPLATE_MEDIA_COUNT"] as? Int ?: selectedMediaList.size
        templateIndex = params["KEY_TEMPLATE_INDEX"] as? Int ?: 0
        while (selectedMediaList.size < templateMediaCount) {
            selectedMediaList += null
        }
    }
}
