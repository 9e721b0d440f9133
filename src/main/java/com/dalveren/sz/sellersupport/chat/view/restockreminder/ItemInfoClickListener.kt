/*
 * Opens the product page when the item area of a restock reminder card is tapped. It reads the
 * view's current message at click time, so it follows whatever message the view was last bound to.
 * It records a tracking event first, then navigates with the shop, item and optional model ids
 * taken from the card.
 */
package com.dalveren.sz.sellersupport.chat.view.restockreminder

import android.app.Activity
import android.view.View
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFaqBotReStockReminderCard
import com.dalveren.protocol.shop.chat.genericmsg.ChatbotMetaInfo
import com.dalveren.sz.sellersupport.chat.base.ErrorReporter
import com.dalveren.sz.sellersupport.chat.util.ChatItemNavigator
import com.dalveren.sz.sellersupport.chat.util.ChatTrackingReporter

internal class ItemInfoClickListener(private val outerView: RestockReminderView) : View.OnClickListener {
    override fun onClick(v: View?) {
        val message = outerView.currentMessage
        // Only messages of this one type are handled; any other type, or no bound message, makes
        // the tap do nothing.
        if (message == null || message.type != 1097) return
        val context = outerView.context
        // Navigation needs an Activity context, so in any other context the tap is ignored.
        if (context !is Activity) return
        val data = message.data
        val meta: ChatbotMetaInfo
        val modelId: Long?
        when (data) {
            is ChatMsgFaqBotReStockReminderCard -> {
                // A missing or non-numeric model id becomes null and is still passed on, but
                // missing metadata ends the click.
                modelId = data.model_id?.toLongOrNull()
                meta = data.meta ?: return
            }
            else -> {
                return
            }
        }
        // Shop and item ids are required: if either is absent or not a number, neither tracking
        // nor navigation happens.
        val shopId = meta.shop_id?.toLongOrNull() ?: return
        val itemId = meta.item_id?.toLongOrNull() ?: return
        val trackingInfo = outerView.chatTrackingInfo
        // Tracking errors are caught, logged and reported, so they never stop the navigation
        // below.
        runCatching {
            RestockTracker.instance.buildTrackingData(message)?.let {
                ChatTrackingReporter.instance.trackEvent(0, ChatTrackingReporter.instance.buildTrackingTarget(trackingInfo, "restock", "item"), it, trackingInfo)
            }
        }.onFailure {
            AppLogger.d(it)
            ErrorReporter.instance.report(it)
        }
        ChatItemNavigator.openProductPage(
            context,
            shopId,
            itemId,
            modelId,
            null
        )
    }
}
