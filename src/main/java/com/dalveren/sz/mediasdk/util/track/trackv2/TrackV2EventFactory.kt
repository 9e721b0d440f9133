package com.dalveren.sz.mediasdk.util.track.trackv2

import com.google.gson.JsonObject

/** Builds the events of the tracking's second version. */
object TrackV2EventFactory {
    @JvmStatic
    fun createNextClickEvent(
        businessId: String?, pageName: String?, prePage: String?, jobId: String?, duration: Int, mediaCount: Int,
        textCount: Int, stickerCount: Int, shopId: String?, accountType: Int, userId: Long, sellerUserId: Long,
        templateId: String?, musicId: String?, extra: String?
    ): JsonObject {
        val event = JsonObject()
        event.addProperty("event", "next_click")
        event.addProperty("business_id", businessId)
        event.addProperty("page_name", pageName)
        event.addProperty("pre_page", prePage)
        event.addProperty("job_id", jobId)
        event.addProperty("duration", duration)
        event.addProperty("media_count", mediaCount)
        event.addProperty("text_count", textCount)
        event.addProperty("sticker_count", stickerCount)
        event.addProperty("shop_id", shopId)
        event.addProperty("account_type", accountType)
        event.addProperty("user_id", userId)
        event.addProperty("seller_user_id", sellerUserId)
        event.addProperty("template_id", templateId)
        event.addProperty("music_id", musicId)
        event.addProperty("extra", extra)
        return event
    }
}
