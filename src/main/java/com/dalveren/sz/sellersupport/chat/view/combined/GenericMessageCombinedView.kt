/*
 * Renders a CRM item-list chat payload as one combined card with a title, an optional voucher, an
 * item list, a button and a background image. The constructor inflates the layout and registers
 * this view as refresh listener on the voucher, item-list and button sub-views. updateContent
 * casts the payload and shows or hides each section from which payload fields are present. It
 * falls back to fixed default UI options when the payload leaves them null. clearCaches empties
 * four shared SZChatMsgCache caches.
 */
package com.dalveren.sz.sellersupport.chat.view.combined

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.protocol.shop.chat.genericmsg.CRMItemListButtonUIOption
import com.dalveren.protocol.shop.chat.genericmsg.CRMItemListItemListUIOption
import com.dalveren.protocol.shop.chat.genericmsg.CRMItemListItemTagUIOption
import com.dalveren.protocol.shop.chat.genericmsg.CRMItemListVoucherUIOption
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgCRMItemList
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sz.chat.databinding.CombinedLayoutBinding
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache
import com.dalveren.sz.sellersupport.chat.util.ChatTextFormatter
import com.dalveren.sz.sellersupport.chat.view.base.BaseChatMessageView
import com.dalveren.sz.sellersupport.chat.view.base.RefreshListener
import com.dalveren.tw.dfpluginshopee15.R
import com.squareup.wire.Message

/**
 * The lint check is suppressed because the only constructor takes (context, isSendMode) rather
 * than the standard View signatures, so this view can only be created in code.
 */
@SuppressLint("ViewConstructor")
class GenericMessageCombinedView : BaseChatMessageView, RefreshListener {

    override fun isAddOnDealLayout() = true

    constructor(context: Context, isSendMode: Boolean) : super(context, isSendMode) {
        // attachToRoot is true, so the inflated layout becomes a child of this view. binding must
        // be assigned here because the property has no initializer.
        binding = CombinedLayoutBinding.inflate(LayoutInflater.from(context), this, true)

        setBackgroundResource(R.drawable.sz_generic_message_bg_root_bg)
        // The sub-views get this view as their refresh listener, so they can call back into this
        // card.
        binding.voucher.setRefreshListener(this)
        binding.itemList.setRefreshListener(this)
        binding.button.setRefreshListener(this)
    }

    /**
     * The log line is written before the vsku cache is actually cleared, so it appears even if
     * that clear call fails.
     */
    override fun clearCaches() {
        SZChatMsgCache.voucherRefreshCache().clear()
        SZChatMsgCache.productStockEntityCache().clear()
        SZChatMsgCache.productStockRefreshCache().clear()
        AppLogger.log("SZGenericMessageCombinedView- vskuProductRefreshCache is cleared")
        SZChatMsgCache.vskuProductRefreshCache().clear()
    }

    /**
     * With no primary constructor, Kotlin lets this val be declared after the constructor as long
     * as every constructor assigns it.
     */
    val binding: CombinedLayoutBinding

    override fun bindMessage(message: ChatMessage2) {
        refreshItem(message)
    }

    override fun updateContent(message: ChatMessage2, payload: Message, cache: Any?) {
        // The cast is unchecked at compile time, so a payload of any other type throws
        // ClassCastException here.
        val msg = payload as ChatMsgCRMItemList

        //////////////////////////////////////////////////////
        // updateTitle
        binding.tvTitle.text = ChatTextFormatter.format(msg.title)


        //////////////////////////////////////////////////////
        // updateVoucher
        val voucher = msg.voucher
        if (voucher != null) {
            binding.voucher.bindVoucher(
                message,
                voucher,
                msg.voucher_ui_option ?: CRMItemListVoucherUIOption.CRM_ITEM_LIST_VOUCHER_UI_OPTION_STRONG_WITH_BUTTON.value
            )
            binding.voucher.visibility = VISIBLE
        } else {
            binding.voucher.visibility = GONE
        }

        //////////////////////////////////////////////////////
        // updateItem
        val clickableArea: View = binding.itemList
        // The item area is hidden only when both item_list and shopping_cart are null. Either one
        // alone is enough to bind and show it.
        if (msg.item_list == null && msg.shopping_cart == null) {
            clickableArea.visibility = GONE
        } else {
            binding.itemList.bindItemList(
                message, msg,
                message.bizScenario ?: "",
                msg.item_list_ui_option ?: CRMItemListItemListUIOption.CRM_ITEM_LIST_ITEM_LIST_UI_OPTION_VERTICAL.value,
                msg.item_tag_ui_option ?: CRMItemListItemTagUIOption.CRM_ITEM_LIST_ITEM_TAG_UI_OPTION_NA.value
            )
            clickableArea.visibility = VISIBLE
        }

        //////////////////////////////////////////////////////
        // updateButton
        val itemListUrl = msg.button_landing_page_url_for_app;
        val buttonClickable = msg.item_list != null && !itemListUrl.isNullOrEmpty()
        val cartClickable = msg.shopping_cart != null
        val hidden = message.isSilent
        // The button shows only when the message isn't silent, the formatted text is non-empty,
        // and either item_list is present with a non-empty app URL or a shopping cart exists. For
        // example, an item list with an empty URL and no cart hides the button.
        if (hidden || ChatTextFormatter.format(msg.button_text).isEmpty() || !(buttonClickable || cartClickable)) {
            binding.button.visibility = GONE
        } else {
            // When buttonClickable is false here, the button is visible only because a shopping
            // cart exists. The navigator receives that flag.
            val voucherBtnClickAction = ButtonNavigator(this, buttonClickable, msg)
            binding.button.message = message
            binding.button.setData(
                msg.button_text, msg.voucher,
                msg.button_ui_option
                    ?: CRMItemListButtonUIOption.CRM_ITEM_LIST_BUTTON_UI_OPTION_STRONG.value, isSendMode, voucherBtnClickAction
            )
            binding.button.visibility = VISIBLE
        }

        //////////////////////////////////////////////////////
        // updateBackground
        val url = msg.background_image_url
        if (url.isNullOrEmpty()) {
            binding.backgroundContainer.visibility = GONE
        } else {
            // post queues the loader on this view's message queue instead of running it during
            // binding. The container becomes visible immediately.
            post(ContentLoadRunnable(msg, this));
            binding.backgroundContainer.visibility = VISIBLE
        }
    }
}
