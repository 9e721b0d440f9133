/*
 * Handles a tap on the restock reminder add-to-cart button. It records the tap on the owning
 * RestockReminderView with the ADD_TO_CART source, then builds a payload through RestockTracker
 * and reports it as a named restock event.
 */
package com.dalveren.sz.sellersupport.chat.view.restockreminder

import android.view.View

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.plugins.chatinterface.sellersupport.ChatActionSource
import com.dalveren.sdk.modules.chat.ChatMessage
import com.dalveren.sz.sellersupport.chat.base.ErrorReporter
import com.dalveren.sz.sellersupport.chat.util.ChatTrackingReporter

class AddToCartClickListener(
    val view: RestockReminderView,
    val message: ChatMessage
) : View.OnClickListener {
    override fun onClick(v: View) {
        // This runs outside the try block, so an exception here escapes onClick and no event is
        // sent.
        view.trackAddToCartClick(message, ChatActionSource.SellerSupportAction.ADD_TO_CART)
        val trackingInfo = view.chatTrackingInfo
        try {
            val trackData = RestockTracker.buildTrackingData(message)
            // buildTrackingData returns null only after it has already logged and reported its own
            // failure, so nothing is sent in that case.
            if (trackData != null) {
                ChatTrackingReporter.trackEvent(
                    0,
                    ChatTrackingReporter.buildEventName(
                        trackingInfo,
                        "restock",
                        "restock_reminder_add_to_cart_btn"
                    ),
                    trackData,
                    trackingInfo
                )
            }
        } catch (e: Throwable) {
            AppLogger.d(e)
            ErrorReporter.report(e)
        }
    }
}
