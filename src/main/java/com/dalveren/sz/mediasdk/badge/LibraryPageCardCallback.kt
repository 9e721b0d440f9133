package com.dalveren.sz.mediasdk.badge

/** What the job's guide provider answers with: the card goes to the helper's callback. */
class LibraryPageCardCallback(val helper: SSZGuideRequestHelper, val callback: SSZGuideRequestHelper.Callback) {

    fun onResult(model: SSZMediaTemplateCardModel?) {
        callback.onCardLoaded(model)
    }
}
