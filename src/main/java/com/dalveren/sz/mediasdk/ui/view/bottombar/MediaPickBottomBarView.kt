package com.dalveren.sz.mediasdk.ui.view.bottombar

import android.content.Context
import com.dalveren.sz.mediasdk.template.oneclip.OneClipButtonGuideHelper

/** The album's usual bottom bar: its button goes on to the next page. */
class MediaPickBottomBarView(context: Context?) : MediaBottomBar(context!!) {

    private var guideHelper: OneClipButtonGuideHelper? = null

    override fun onAction() {
        callback?.onNextClick()
    }

    fun setTemplateOneClipButtonGuideHelper(helper: OneClipButtonGuideHelper?) {
        guideHelper = helper
    }
}
