/* The chat list's toggles (feature toggles, off unless stored): the seller entry's menu, pinning chats, and rows made in the list view's context. */
package com.dalveren.app.biz.chat.impl.chat

import com.dalveren.app.biz.chat.impl.chat.ChatFeatureFlags.isOn

object ChatListToggles {

    @JvmField
    val useViewContext: Lazy<Boolean> = lazy { isOn("chat_list_row_view_context") }

    @JvmStatic
    fun hideSellerEntryMenu(): Boolean = isOn("chat_list_hide_seller_entry_menu")

    @JvmStatic
    fun isPinChatEnabled(): Boolean = isOn("chat_list_pin_chat")
}
