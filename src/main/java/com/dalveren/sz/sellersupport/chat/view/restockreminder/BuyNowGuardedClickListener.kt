/*
 * Runs the same buy-now click flow as BuyNowClickListener, except that the whole flow is skipped
 * while the view reports canAddToCart as true.
 */
package com.dalveren.sz.sellersupport.chat.view.restockreminder

import android.view.View

import bolts.Task
import com.dalveren.plugins.chatinterface.sellersupport.ChatActionSource
import com.dalveren.sdk.modules.chat.ChatMessage

class BuyNowGuardedClickListener(
    val view: RestockReminderView,
    val message: ChatMessage
) : View.OnClickListener {
    override fun onClick(v: View) {
        // When this returns early, nothing is tracked and no task is created.
        if (view.canAddToCart) return
        view.trackAddToCartClick(message, ChatActionSource.SellerSupportAction.BUY_NOW)
        RestockTracker.trackClick(message)
        Task.d(ReStockCardTask(message))
    }
}
