/*
 * Handles a click on the choose-product-or-order notification by building a tracking payload from
 * the session's base info and account type, sending it, and then posting an event on the UI bus.
 * Tracking errors are logged and swallowed, so the event is posted even when tracking fails.
 */
package com.dalveren.app.ui.chat.cell

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.MessageEventData
import com.google.gson.JsonObject
import com.dalveren.app.application.CrashReporter

class SelectProductOrderNotiClickAction(
    private val host: ChatActionHost,
) : Function0<Unit> {
    override fun invoke() {
        val trackingSession = host.chatRoomTrackingSession
        try {
            val trackingData = JsonObject()
            trackingSession.addBaseInfo(trackingData)
            val userId = trackingSession.userDetailHolder.shopUserDetail?.id
            // When there is no shop user detail, 0L is passed as the user id.
            trackingData.addProperty("account_type", trackingSession.getAccountType(userId ?: 0L))
            trackingSession.track(trackingData, null, "choose_order_item_notification")
        } catch (ignored: Throwable) {
            CrashReporter.log(ignored, ignored)
        }
        EventBus.post("ON_SELECT_PRODUCT_OR_ORDER_NOTI_CLICK", MessageEventData(), EventBus.BusType.UI_BUS)
    }
}
