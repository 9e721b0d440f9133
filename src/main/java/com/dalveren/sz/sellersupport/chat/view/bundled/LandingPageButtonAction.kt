package com.dalveren.sz.sellersupport.chat.view.bundled

import android.app.Activity
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgCRMBundleItem
import com.dalveren.sz.sellersupport.chat.util.ChatItemNavigator

/**
 * Handles the button with a landing page URL.
 * Opens the landing page URL unless the hosting activity is finishing or destroyed.
 */
class LandingPageButtonAction(val item: ChatMsgCRMBundleItem, val view: CbcBundledMessageView) : SZCBCBundledButton.Navigator2 {

    /**
     * Clicks on an activity that is finishing or destroyed are dropped, so no navigation starts
     * from a closing screen.
     */
    override fun navigate() {
        (view.context as? Activity)?.takeIf { it.isFinishing || it.isDestroyed }?.run {
            return
        }
        val activity = view.context as Activity
        // Uses the app-specific landing URL field of the message.
        val landingPageUrl = item.button_landing_page_url_for_app
        ChatItemNavigator.openUrl(activity, landingPageUrl)
    }
}
