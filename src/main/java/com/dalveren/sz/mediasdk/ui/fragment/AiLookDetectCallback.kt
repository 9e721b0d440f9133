package com.dalveren.sz.mediasdk.ui.fragment

import android.app.Activity
import android.content.Intent
import com.dalveren.sz.mediasdk.ailook.AiLookHelper
import com.dalveren.sz.mediasdk.mediautils.dynamictranslation.DynamicTranslation
import com.dalveren.tw.R

/**
 * The AI look album's face detection ended: a photo with a face is the album's result and the page
 * closes; one without says so and the album stays.
 */
class AiLookDetectCallback(private val fragment: SSZNewMediaFragment) : AiLookHelper.Callback {

    override fun onDetectResult(path: String?, hasFace: Boolean) {
        fragment.aiLookDetecting = false
        val activity = fragment.activity ?: return
        if (!hasFace) {
            fragment.showToast(DynamicTranslation.getString(R.string.media_sdk_ailook_no_face))
            return
        }
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("ai_look_path", path))
        activity.finish()
    }
}
