package com.dalveren.sz.sellersupport.chat.view.bundled

import android.app.Activity
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgCRMBundleItem
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.ui.navigator.NavigationPath

/**
 * Handles the flash sale promotion button.
 * Navigates to the shop's flash sale page.
 */
class ShopFlashSaleButtonAction(val item: ChatMsgCRMBundleItem, val view: CbcBundledMessageView) : SZCBCBundledButton.Navigator2 {

    override fun navigate() {
        // The view's context must be the Activity itself, since the cast throws otherwise.
        val activity = view.context as Activity
        // The shop id is taken from the message's flash-sale data, not from the chat.
        val shopId = item.flash_sale.shop_id.toLong()

        // Navigate to shop flash sale page
        val path = NavigationPath.of("rn/@shopee-rn/shop/SHOP_FLASH_SALE?shopId=$shopId")
        ShopeeSdk.getInstance().navigator.navigate(activity, path)
    }
}
