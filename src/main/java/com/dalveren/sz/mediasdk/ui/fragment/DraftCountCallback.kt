package com.dalveren.sz.mediasdk.ui.fragment

import com.dalveren.sz.mediasdk.draftbox.ISSZMediaDraftBoxFunCallback
import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxFunResult
import com.dalveren.sz.mediasdk.ui.view.topbar.MediaPickTopBarView

/** The user's draft count: the top bar shows the draft box when there are drafts. */
class DraftCountCallback(private val fragment: SSZNewMediaFragment) : ISSZMediaDraftBoxFunCallback {
    override fun onResult(result: SSZMediaDraftBoxFunResult) {
        if (result.errorCode != 0) {
            return
        }
        val count = result.resultMap["draft_box_count"] as? Int ?: 0
        (fragment.topBar as? MediaPickTopBarView)?.setDraftBoxCount(count)
    }
}
