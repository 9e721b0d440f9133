/*
 * Renders a seller-chat CRM bundle message: a title, an optional voucher, an item list, an action
 * button, a background image and a flash-sale header with a live countdown. bindContent casts the
 * protocol payload to ChatMsgCRMBundleItem and fills each child view. It reports an impression
 * event when the message content is a bundle item, and binds the flash-sale state last. The
 * flash-sale start and end seconds are shared by updateFlashSaleState, onTick and
 * onAttachedToWindow. CountdownTicker is started and stopped with this view as the listener, and
 * the voucher, item list and button children report refreshes back through RefreshListener.
 */
package com.dalveren.sz.sellersupport.chat.view.bundled

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.protocol.shop.chat.genericmsg.CRMItemListButtonUIOption
import com.dalveren.protocol.shop.chat.genericmsg.CRMItemListItemListUIOption
import com.dalveren.protocol.shop.chat.genericmsg.CRMItemListItemTagUIOption
import com.dalveren.protocol.shop.chat.genericmsg.CRMItemListVoucherUIOption
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgCRMBundleItem
import com.dalveren.protocol.shop.chat.genericmsg.CrmInformPromotionType
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sz.chat.databinding.ChatCbcBundledBinding
import com.dalveren.sz.log.SZLog
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity
import com.dalveren.sz.sellersupport.chat.util.ChatTextFormatter
import com.dalveren.sz.sellersupport.chat.util.CountdownTicker
import com.dalveren.sz.sellersupport.chat.util.TrackingReporter
import com.dalveren.sz.sellersupport.chat.util.UserSession
import com.dalveren.sz.sellersupport.chat.view.base.BaseChatMessageView
import com.dalveren.sz.sellersupport.chat.view.base.RefreshListener
import com.dalveren.tw.dfpluginshopee15.R
import com.ixtefen.android.appkit.tools.ResourceUtils
import com.squareup.wire.Message

/**
 * Chat message view for bundle payloads; it acts as the refresh listener for its children and as
 * the countdown ticker's tick listener.
 */
class CbcBundledMessageView(context: Context, isCompact: Boolean) : BaseChatMessageView(context, isCompact), RefreshListener, CountdownTicker.TickListener {

    private val binding = ChatCbcBundledBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Flash-sale start in epoch seconds, stored as Int; it stays 0 when the payload's start time
     * is null and is written only by updateFlashSaleState.
     */
    private var flashSaleStartTime = 0
    /**
     * Flash-sale end in epoch seconds; at its default of 0 any real current time is later, so
     * onAttachedToWindow will not start the ticker.
     */
    private var flashSaleEndTime = 0

    override fun isAddOnDealLayout(): Boolean = true

    /**
     * Stops the ticker first, then restarts it only for an upcoming or running sale, so an ended
     * sale leaves it stopped; e.g. start=100, end=200: now=50 or now=150 starts ticking, now=250
     * shows the ended text and inactive artwork.
     */
    private fun updateFlashSaleState(startTime: Int?, endTime: Int?) {
        CountdownTicker.stop(this)
        // Milliseconds are divided down to seconds so they compare directly with the Int fields.
        val curTime = System.currentTimeMillis() / 1000
        flashSaleEndTime = (endTime ?: 0)
        flashSaleStartTime = (startTime ?: 0)
        // The first two branches act the same; the label ("starts in" versus "ends in") is chosen
        // later by onTick, and both bounds of the running window are inclusive.
        when {
            curTime < flashSaleStartTime -> {
                binding.countDownView.setCountDownMode(true)
                CountdownTicker.start(this)
            }
            curTime <= flashSaleEndTime && flashSaleStartTime <= curTime -> {
                binding.countDownView.setCountDownMode(true)
                CountdownTicker.start(this)
            }
            else -> {
                binding.countDownView.setNotifyText(ResourceUtils.getString(R.string.chat_flashSale_end), false)
                binding.countDownView.setCountDownMode(false)
            }
        }
        // The header counts as active whenever the end has not passed, so an upcoming sale also
        // gets the active background and text image.
        binding.flashSaleHeader.background = if (curTime <= flashSaleEndTime) {
            ResourceUtils.getDrawable(R.drawable.sz_generic_message_bg_flash_sale_header_active)
        } else {
            ResourceUtils.getDrawable(R.drawable.sz_generic_message_bg_flash_sale_header_inactive)
        }
        binding.flashSaleImageView.setImageResource(
            if (curTime <= flashSaleEndTime) {
                R.drawable.sz_generic_message_flash_sale_text_active
            } else {
                R.drawable.sz_generic_message_flash_sale_text_inactive
            }
        )
    }

    /**
     * Receives milliseconds and converts them to seconds; e.g. start=1000, end=2000, now=990 shows
     * "starts in" with 10, now=1500 shows "ends in" with 500, and now=2001 falls through to the
     * reset.
     */
    override fun onTick(curTime: Long) {
        val currentSecond = curTime / 1000
        when {
            flashSaleStartTime > currentSecond -> {
                SZLog.e("Flash sale will start in -- ${flashSaleStartTime - currentSecond}")
                binding.countDownView.setNotifyText(ResourceUtils.getString(R.string.chat_flashSale_startsIn), true)
                binding.countDownView.updateCountDown(flashSaleStartTime - currentSecond)
            }
            flashSaleEndTime >= currentSecond -> {
                SZLog.e("Flash sale will end in -- ${flashSaleEndTime - currentSecond}")
                binding.countDownView.setNotifyText(ResourceUtils.getString(R.string.chat_flashSale_endsin), true)
                binding.countDownView.updateCountDown(flashSaleEndTime - currentSecond)
            }
            else -> {
                // Because the current second is now past the end, this call takes the ended
                // branch, stops the ticker and switches the header to its inactive look.
                updateFlashSaleState(flashSaleStartTime, flashSaleEndTime)
            }
        }
    }

    /**
     * Empties both the voucher refresh cache and the product stock refresh cache held by
     * SZChatMsgCache.
     */
    override fun clearCaches() {
        SZChatMsgCache.voucherRefreshCache().clear()
        SZChatMsgCache.productStockRefreshCache().clear()
    }

    /**
     * Delegates binding to the base class's refreshItem.
     */
    override fun bindMessage(message: ChatMessage2) {
        refreshItem(message)
    }

    /**
     * Stretches the inflated root to full width and registers this view as the refresh listener of
     * the voucher, item list and button children.
     */
    init {
        setBackgroundResource(R.drawable.sz_generic_message_bg_root_bg)
        binding.root.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        binding.voucher.setRefreshListener(this)
        binding.itemList.setRefreshListener(this)
        binding.button.setRefreshListener(this)
    }

    /**
     * The ticker is stopped on detach. This resumes it on reattach while the sale is upcoming or
     * running, end bound inclusive.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val currentSecond = System.currentTimeMillis() / 1000
        if (currentSecond <= flashSaleEndTime) {
            CountdownTicker.start(this)
        }
    }

    /**
     * Stops ticking once the view leaves the window; onAttachedToWindow restarts it if the sale
     * has not ended.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        CountdownTicker.stop(this)
    }

    /**
     * Applies the minimum width to the inner constraint layout rather than to this view, and super
     * is not called.
     */
    override fun setMinimumWidth(minWidth: Int) {
        findViewById<ConstraintLayout>(R.id.cbc_bundled_item_view_layout).minWidth = minWidth
    }

    override fun bindContent(message: ChatMessage2, chatMessage: Message, referentialMessage: Any?) {
        // The cast throws if the payload is any other message type.
        val data = chatMessage as ChatMsgCRMBundleItem
        binding.run {
            // flash sale
            if (data.flash_sale != null) {
                // The title is built as a span string so discount figures can be coloured
                // separately from the rest.
                val titleTextWithSuffix = ChatTextFormatter.format(data.title)
                val titleSpannableString = SpannableString(titleTextWithSuffix)
                // The base colour is applied to the whole title first so the discount spans set
                // afterwards sit on top of it.
                titleSpannableString.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(context, R.color.black87)
                    ),
                    0, titleTextWithSuffix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // highlight discount figures such as "20%"
                Regex("\\d+(\\.\\d+)?(%|\u6298\u6263|\u6298)").findAll(titleTextWithSuffix).forEach {
                    // IntRange.last is inclusive while setSpan's end is exclusive, hence +1; e.g.
                    // "Get 20% off" matches 4..6 and colours characters 4 up to 7.
                    titleSpannableString.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                context,
                                R.color.sz_generic_main_color
                            )
                        ),
                        it.range.first, it.range.last + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                tvTitle.text = titleSpannableString
                // The general branch sets bold on this same TextView, so the flash-sale branch
                // explicitly resets the typeface to normal.
                tvTitle.setTypeface(Typeface.create(tvTitle.typeface, Typeface.NORMAL))
            }
            // general item
            else {
                // Here the colour comes from setTextColor, not from spans, and the title is shown
                // in bold.
                tvTitle.setTextColor(ResourceUtils.getColor(R.color.sz_generic_main_color))
                tvTitle.setTypeface(tvTitle.typeface, Typeface.BOLD)
                tvTitle.text = ChatTextFormatter.format(data.title)
            }

            // general
            if (data.voucher != null) {
                // A null voucher UI option falls back to the strong-with-button style.
                voucher.bindVoucher(
                    message,
                    data.voucher,
                    data.voucher_ui_option ?: CRMItemListVoucherUIOption.CRM_ITEM_LIST_VOUCHER_UI_OPTION_STRONG_WITH_BUTTON.value,
                    UserSession.isSeller(),
                    sessionData?.shopInfo?.shop?.shopId,
                    sessionData?.pageInfo?.pageType
                )
                voucher.visibility = View.VISIBLE
            } else {
                voucher.visibility = View.GONE
            }
            if (data.item_list != null) {
                // A null bizScenario is passed as an empty page section; null list and tag options
                // fall back to vertical and NA.
                itemList.bindData(
                    chatMsg = message,
                    data = data,
                    pageSection = message.bizScenario ?: "",
                    uiOption = data.item_list_ui_option ?: CRMItemListItemListUIOption.CRM_ITEM_LIST_ITEM_LIST_UI_OPTION_VERTICAL.value,
                    itemTagUiOption = data.item_tag_ui_option ?: CRMItemListItemTagUIOption.CRM_ITEM_LIST_ITEM_TAG_UI_OPTION_NA.value,
                    userShopId = sessionData?.shopInfo?.shop?.shopId,
                    sessionType = sessionData?.pageInfo?.pageType
                )
                itemList.visibility = View.VISIBLE
            } else {
                itemList.visibility = View.GONE
            }
            // Requires both an item list and a non-empty app landing URL, and is used only by the
            // landing-page button branch.
            val hasItemList = data.item_list != null && data.button_landing_page_url_for_app.isNullOrEmpty().not()
            // Buttons are tried in priority order: a bundle deal with an id, then a flash sale
            // with a user_name, then landing page; read-only messages never show a button.
            if (message.isReadOnly.not() && data.crm_inform_promotion_type != null &&
                data.crm_inform_promotion_type == CrmInformPromotionType.CRM_INFORM_PROMOTION_TYPE_BUNDLE_DEAL.value &&
                data.bundle_deal != null &&
                data.bundle_deal.bundle_deal_id != null
            ) {
                button.bind(
                    message,
                    data.button_text,
                    data.voucher,
                    data.button_ui_option ?: CRMItemListButtonUIOption.CRM_ITEM_LIST_BUTTON_UI_OPTION_STRONG.value,
                    compactMode,
                    BundleDealButtonAction(data, this@CbcBundledMessageView),
                    sessionData?.shopInfo?.shop?.shopId,
                    sessionData?.pageInfo?.pageType,
                )
                button.visibility = View.VISIBLE
            } else if (message.isReadOnly.not() && data.crm_inform_promotion_type != null &&
                data.crm_inform_promotion_type == CrmInformPromotionType.CRM_INFORM_PROMOTION_TYPE_FLASH_SALE.value &&
                data.flash_sale != null &&
                data.flash_sale.user_name != null
            ) {
                button.bind(
                    message,
                    data.button_text,
                    data.voucher,
                    data.button_ui_option ?: CRMItemListButtonUIOption.CRM_ITEM_LIST_BUTTON_UI_OPTION_STRONG.value,
                    compactMode,
                    ShopFlashSaleButtonAction(data, this@CbcBundledMessageView),
                    sessionData?.shopInfo?.shop?.shopId,
                    sessionData?.pageInfo?.pageType,
                )
                button.visibility = View.VISIBLE
            } else if (message.isReadOnly.not() && ChatTextFormatter.format(data.button_text).isNotEmpty() && hasItemList) {
                button.bind(
                    message,
                    data.button_text,
                    data.voucher,
                    data.button_ui_option ?: CRMItemListButtonUIOption.CRM_ITEM_LIST_BUTTON_UI_OPTION_STRONG.value,
                    compactMode,
                    LandingPageButtonAction(data, this@CbcBundledMessageView),
                    sessionData?.shopInfo?.shop?.shopId,
                    sessionData?.pageInfo?.pageType,
                )
                button.visibility = View.VISIBLE
            } else {
                button.visibility = View.GONE
            }

            if (!data.background_image_url.isNullOrEmpty()) {
                // The loader is posted to run later on this view's message queue, while the
                // container is shown right away.
                post(BackgroundImageLoader(data, this@CbcBundledMessageView))
                backgroundContainer.visibility = View.VISIBLE
            } else {
                backgroundContainer.visibility = View.GONE
            }

            // Track impression event when bundle item is displayed
            val trackingContext = context
            // Shop id and page type come from the base class's sessionData and may be null.
            val shopId = sessionData?.shopInfo?.shop?.shopId
            val entryPointSource = sessionData?.pageInfo?.pageType
            (message.content as? ChatMsgCRMBundleItem)?.let { msg ->
                val detailedMessageType = when (msg.msg_type) {
                    // For this msg_type the label depends on the promotion type; any promotion
                    // type not listed yields "unknown".
                    1027 ->
                        if (msg.crm_inform_promotion_type == CrmInformPromotionType.CRM_INFORM_PROMOTION_TYPE_FLASH_SALE.value)
                            "msg_flash_sale"
                        else if (msg.crm_inform_promotion_type == CrmInformPromotionType.CRM_INFORM_PROMOTION_TYPE_ADD_ON_DEAL.value)
                            "msg_add_on_deal"
                        else if (msg.crm_inform_promotion_type == CrmInformPromotionType.CRM_INFORM_PROMOTION_TYPE_BUNDLE_DEAL.value)
                            "msg_bundle_deal"
                        else if (msg.crm_inform_promotion_type == CrmInformPromotionType.CRM_INFORM_PROMOTION_TYPE_ON_DISCOUNT.value)
                            "msg_on_discount"
                        else "unknown"
                    1028 -> "msg_new_arrival"
                    1029 -> {
                        // A null item list or a null or empty product list gives the "without
                        // product" label.
                        if (msg.item_list?.chat_product_infos.isNullOrEmpty()) {
                            "msg_custom_message_without_product"
                        } else {
                            "msg_custom_message"
                        }
                    }
                    else -> "unknown"
                }
                val pageSection = BundledMessageTracker.getSectionName(msg)
                // A missing shop id is reported as 0.
                val shopIdValue = shopId ?: 0L
                // Missing options become 0; e.g. voucher option 2, no item-list option and button
                // option 1 give "voucher_2_product_0_button_1".
                val uiParameter = "voucher_${msg.voucher_ui_option ?: 0}_product_${msg.item_list_ui_option ?: 0}_button_${msg.button_ui_option ?: 0}"

                // When the session has no page type, the event is filed under "chat_window".
                val pageType = entryPointSource ?: "chat_window"
                val eventName = "impression"
                val evt = TrackingEventEntity(
                    pageType,
                    eventName,
                    detailedMessageType
                ).apply {
                    setPage_section(pageSection)
                }
                val ctx = JsonObject()
                val objs = JsonArray()

                val common = JsonObject().apply {
                    addProperty("conversation_id", message.conversationId.toString())
                    addProperty("shopid", shopIdValue)
                    addProperty("convo_userid", message.fromUserId)
                    addProperty("message_id", message.messageId.toString())
                    // True when this message was sent by the current session user.
                    addProperty("is_sender", message.fromUserId == UserSession.getUserId())
                    addProperty("biz_scenario", message.bizScenario)
                    addProperty("crm_activity_id", message.crmActivityId)
                    addProperty("ui_parameter", uiParameter)
                    // Bundle-specific tracking fields
                    addProperty("with_text", msg.cbc_msg_track_option?.with_text ?: false)
                    addProperty("with_image", msg.cbc_msg_track_option?.with_image ?: false)
                    addProperty("with_voucher", msg.cbc_msg_track_option?.with_voucher ?: false)
                    addProperty("is_promotion_ended", BundledMessageTracker.isPromotionEnded(msg))
                }

                // Sent as a string, with "0" when the item list or its products are null.
                common.addProperty("item_count", msg.item_list?.chat_product_infos?.size?.toString() ?: "0")
                // Voucher fields (only if present)
                msg.voucher?.let { vo ->
                    common.addProperty("promotion_id", vo.promotion_id ?: 0L)
                    BundledMessageTracker.getVoucherStatus(trackingContext, vo)?.let { vstate ->
                        common.addProperty("voucher_claimed", vstate)
                    }
                }
                // The single common object is wrapped in a "viewed_objects" array before the event
                // is reported.
                objs.add(common)
                ctx.add("viewed_objects", objs)
                TrackingReporter.report(0, ctx, evt)
            }

            // Flash-sale state is bound last; the Long start and end times are narrowed to Int,
            // and null times become 0 inside updateFlashSaleState.
            if (data.flash_sale != null) {
                flashSaleHeader.visibility = View.VISIBLE
                updateFlashSaleState(
                    data.flash_sale?.start_time?.toInt(),
                    data.flash_sale?.end_time?.toInt()
                )
            } else {
                // For a payload without a flash sale, only the header is hidden.
                flashSaleHeader.visibility = View.GONE
            }
        }
    }
}
