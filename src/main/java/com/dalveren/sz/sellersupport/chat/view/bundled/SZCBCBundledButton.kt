/*
 * Action button at the bottom of a bundled chat message. bind() picks a weak or strong layout and,
 * for vouchers, derives a "claim" or "use" prefix plus clickability from the cached voucher entity
 * and the stored status. The shared Ref flags and this view are handed to VoucherClickListener.
 * The view also acts as a main-thread CoroutineScope whose failures are logged rather than
 * rethrown.
 */
package com.dalveren.sz.sellersupport.chat.view.bundled

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.ResourceUtils
import com.dalveren.protocol.shop.chat.genericmsg.CRMItemListButtonUIOption
import com.dalveren.protocol.shop.chat.genericmsg.ChatGeneralText
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgVoucher
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sz.sellersupport.SellerSupportSdk
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache
import com.dalveren.sz.sellersupport.chat.network.service.ChatApiService
import com.dalveren.sz.sellersupport.chat.network.service.ChatServiceFactory
import com.dalveren.sz.sellersupport.chat.util.ChatTextFormatter
import com.dalveren.sz.sellersupport.chat.util.VoucherKeyUtil
import com.dalveren.sz.sellersupport.chat.view.base.RefreshListener
import com.dalveren.sz.szwidget.roboto.RobotoTextView
import com.dalveren.tw.dfpluginshopee15.R
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class SZCBCBundledButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), CoroutineScope {

    companion object {
        @JvmField
        val DEFAULT_LAYOUT_ID: Int = 0
    }

    /**
     * Assigned only by inflateActionView, so outside edit mode it must not be read before the
     * first bind().
     */
    lateinit var tvAction: RobotoTextView

    var chatMessage: ChatMessage2? = null
    var navigator: Navigator2? = null
    /**
     * Starts at 0, which no generated layout resource id equals, so the first bind() always
     * inflates.
     */
    var layoutId: Int = 0
    var voucherTimestamp: Long = 0
    var refreshListener: RefreshListener? = null
    var traceId: String? = null

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others; coroutineContext
     * below delegates to this scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + CoroutineExceptionLogger())
    private val chatApiService: ChatApiService by lazy { ChatServiceFactory.create() }
    private val voucherStatusStore = SellerSupportSdk.getVoucherStatusStore(context)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    init {
        // Only the layout preview inflates eagerly, so tvAction exists for rendering without
        // bind().
        if (isInEditMode) {
            inflateActionView(R.layout.sz_cbc_bundled_message_combined_button_option_strong)
        }
    }

    fun bind(
        chatMessage: ChatMessage2,
        generalText: ChatGeneralText,
        voucher: ChatMsgVoucher?,
        uiOption: Int,
        changeStyleFlag: Boolean,
        navigator: Navigator2,
        timestamp: Long?,
        traceId: String?
    ) {
        this.chatMessage = chatMessage
        this.navigator = navigator
        this.voucherTimestamp = timestamp ?: 0L
        this.traceId = traceId

        // Only the WEAK option selects the weak layout; any other value, including unknown ones,
        // falls back to the strong layout.
        val targetLayoutId = if (uiOption == CRMItemListButtonUIOption.CRM_ITEM_LIST_BUTTON_UI_OPTION_WEAK.value) {
            R.layout.sz_generic_message_combined_button_option_weak
        } else {
            R.layout.sz_cbc_bundled_message_combined_button_option_strong
        }
        // Re-inflates only when the layout changes; removeAllViews drops the old button before the
        // new one is added.
        if (layoutId != targetLayoutId) {
            layoutId = targetLayoutId
            removeAllViews()
            inflateActionView(layoutId)
        }

        var disallowAction = ""
        // Fresh holders on each bind are shared with VoucherClickListener; both start false.
        val clickable = Ref.BooleanRef()
        val deleted = Ref.BooleanRef()

        // With no voucher, or with changeStyleFlag set, the text has no prefix and clickable stays
        // false.
        if (voucher != null && !changeStyleFlag) {
            val key = VoucherKeyUtil.buildKey(voucher.promotion_id, voucher.voucher_code)
            val entity = SZChatMsgCache.voucherEntityCache()[key]
            deleted.element = entity?.isDeleted ?: false
            // A cache miss also leaves the prefix empty and the button not clickable.
            if (entity != null) {
                val status = voucherStatusStore.getStatus(key)
                // Any deleted, finished, expired, rule-failed or out-of-stock state removes the
                // prefix and keeps the button not clickable.
                if (
                    deleted.element
                    || entity.status == "finished"
                    || status == "voucher_expired"
                    || status == "voucher_not_satisfy_rule"
                    || entity.isStock_out
                    || status == "voucher_stock_out"
                ) {
                    disallowAction = ""
                } else {
                    // An already-claimed voucher gets the "use" prefix but stays not clickable;
                    // otherwise the "claim" prefix is shown and clickable becomes true.
                    if (entity.isClaimed || status == "voucher_already_claimed") {
                        disallowAction = ResourceUtils.getString(R.string.chat_voucher_use) + " &"
                    } else {
                        disallowAction = ResourceUtils.getString(R.string.voucher_claim) + " &"
                        clickable.element = true
                    }
                }
            }
        }
        // Example: with prefix "X &" the text reads "X & " followed by the formatted general text;
        // with no prefix it is the formatted text alone.
        tvAction.text = buildString {
            if (disallowAction.isNotEmpty()) {
                append(disallowAction).append(' ')
            }
            append(ChatTextFormatter.format(generalText))
        }
        // Each bind replaces the previous listener, so stale voucher flags are not kept.
        tvAction.setOnClickListener(
            VoucherClickListener(voucher, clickable, changeStyleFlag, deleted, this@SZCBCBundledButton)
        )
    }

    private fun inflateActionView(layoutId: Int) {
        tvAction = LayoutInflater.from(context)
            .inflate(layoutId, this)
            .findViewById(R.id.tv_action)
    }

    interface Navigator2 {
        fun navigate()
    }

    /**
     * Exceptions that reach this handler are passed to AppLogger.d and are not rethrown.
     */
    private class CoroutineExceptionLogger : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger.d(exception)
        }
    }

}
