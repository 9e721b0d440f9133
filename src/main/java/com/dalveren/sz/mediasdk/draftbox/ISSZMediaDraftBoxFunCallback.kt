package com.dalveren.sz.mediasdk.draftbox

import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxFunResult

/** Hears the result of a draft box call. */
interface ISSZMediaDraftBoxFunCallback {
    fun onResult(result: SSZMediaDraftBoxFunResult)
}
