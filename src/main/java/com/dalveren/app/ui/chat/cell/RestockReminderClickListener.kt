/*
 * Opens the product from a restock reminder when clicked, using the shop product screen for
 * sub-account messages and the regular product screen otherwise. It then records a restock
 * reminder analytics event with the conversation info. It does nothing while the view holds no
 * reminder message.
 */
package com.dalveren.app.ui.chat.cell

import android.view.View
import com.dalveren.app.ui.chat2.ChatAnalytics

class RestockReminderClickListener(
    private val impl: RestockReminderView,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val message = impl.restockReminderMessage ?: return
        impl.navigator.apply {
            if (message.isSubAccount) {
                openShopProduct(
                    message.productShopId,
                    message.productId,
                )
            } else {
                openProduct(
                    message.productShopId,
                    message.productId,
                )
            }
        }
        ChatAnalytics.instance.trackRestockReminder(
            impl.context,
            message,
            "model_info",
            impl.conversationInfoComponent.conversationInfo,
        )
    }
}
