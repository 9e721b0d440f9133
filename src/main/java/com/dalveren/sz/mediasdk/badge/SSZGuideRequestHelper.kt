package com.dalveren.sz.mediasdk.badge

/** Asks the job's guide provider for the album's template card. */
class SSZGuideRequestHelper(val jobId: String?) {

    /** Hears of the card that the provider gives. */
    interface Callback {
        fun onCardLoaded(model: SSZMediaTemplateCardModel?) {
        }
    }
}
