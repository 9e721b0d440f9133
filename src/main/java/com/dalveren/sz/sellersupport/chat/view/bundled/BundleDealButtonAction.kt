package com.dalveren.sz.sellersupport.chat.view.bundled

import android.app.Activity
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgCRMBundleItem
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.ui.navigator.NavigationPath

/**
 * Handles the BUNDLE_DEAL promotion button.
 * Navigates to the page of the message's bundle deal.
 */
class BundleDealButtonAction(
    val item: ChatMsgCRMBundleItem,
    val view: CbcBundledMessageView
) : SZCBCBundledButton.Navigator2 {

    override fun navigate() {
        // The view's context must be the Activity itself, since the cast throws otherwise.
        val activity = view.context as Activity
        // The id is widened to Long and placed in the bundleDealId.i query parameter.
        val bundleDealId = item.bundle_deal.bundle_deal_id.toLong()

        // Navigate to bundle deal page
        val path = NavigationPath.of("rn/BUNDLE_DEAL_PAGE?bundleDealId.i=$bundleDealId")
        ShopeeSdk.getInstance().navigator.navigate(activity, path)
    }
}
