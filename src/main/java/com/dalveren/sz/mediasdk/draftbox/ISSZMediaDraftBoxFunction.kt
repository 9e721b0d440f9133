package com.dalveren.sz.mediasdk.draftbox

/** The media SDK's draft box, as the album asks it. */
interface ISSZMediaDraftBoxFunction {
    fun getDraftBoxCount(userId: String, businessId: String, shopId: String, callback: ISSZMediaDraftBoxFunCallback?)
}
