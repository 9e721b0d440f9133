/*
 * Handles a buy-now tap on a restock reminder card. It records the tap on the view with the
 * BUY_NOW source, logs the click through RestockTracker, then passes a ReStockCardTask to Task.d.
 */
package com.dalveren.sz.sellersupport.chat.view.restockreminder

import android.view.View

import bolts.Task
import com.dalveren.plugins.chatinterface.sellersupport.ChatActionSource
import com.dalveren.sdk.modules.chat.ChatMessage

class BuyNowClickListener(
    val view: RestockReminderView,
    val message: ChatMessage
) : View.OnClickListener {
    override fun onClick(v: View) {
        view.trackAddToCartClick(message, ChatActionSource.SellerSupportAction.BUY_NOW)
        RestockTracker.trackClick(message)
        Task.d(ReStockCardTask(message))
    }
}
