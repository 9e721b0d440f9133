/*
 * Shows a product card in the seller-support chat for out-of-stock and restock-reminder messages.
 * The card switches between three states: reminder offered, reminder set, and buy now or add to
 * cart. setOutStockReminder and setBuyNow fill in the image, title, variation and price from the
 * message, then pick a state. Each state method sets the text colours and chooses which button is
 * visible. The chosen state is stored per message id in companion maps shared by every instance,
 * so a rebuilt or recycled view restores the same state for the same message. The view is also a
 * coroutine scope on the main thread, and its errors are only logged.
 */
package com.dalveren.sz.sellersupport.chat.view.restockreminder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.plugins.chatinterface.sellersupport.ChatActionSource.SellerSupportAction
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFaqBotOutStockCard
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFaqBotReStockReminderCard
import com.dalveren.protocol.shop.chat.genericmsg.ChatbotMetaInfo
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sdk.modules.chat.SdkChatRegistry
import com.dalveren.sdk.modules.chat.callback.ChatMessageCallback
import com.dalveren.sz.sellersupport.chat.base.AddToCartTracker
import com.dalveren.sz.sellersupport.chat.base.ErrorReporter
import com.dalveren.sz.sellersupport.chat.data.viewmodel.SzChatTrackingInfo
import com.dalveren.sz.sellersupport.chat.data.viewmodel.SzClickAddToCartParams
import com.dalveren.sz.sellersupport.chat.util.ChatAbTests
import com.dalveren.sz.sellersupport.chat.util.ImageLoaderHolder
import com.dalveren.sz.sellersupport.chat.util.PriceFormatter
import com.dalveren.sz.sellersupport.chat.view.base.AddToCartBuyNowButton
import com.dalveren.tw.dfpluginshopee15.R
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.math.pow
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class RestockReminderView(
    context: Context,
    val canAddToCart: Boolean,
    val chatTrackingInfo: SzChatTrackingInfo,
) : ConstraintLayout(context), CoroutineScope {

    companion object {
        // Display state per message id: 1 = reminder set, 2 = buy now, 3 = restock reminder offered
        val reminderStates = mutableMapOf<Long, Int>()
        /**
         * Holds the message ids whose reminder-displayed callback has already been sent, so
         * setOutStockReminder never sends it twice for one message.
         */
        val reminderRequested = mutableMapOf<Long, Boolean>()
        val pendingStates = mutableMapOf<Long, Any>()
        val outStockCards = mutableMapOf<Long, ChatMsgFaqBotOutStockCard>()

        /**
         * Shows or hides the add-to-cart button and replaces both of its listeners. With the
         * default nulls, hiding the button also clears any listeners left from an earlier binding.
         */
        private fun setAddToCartListeners(
            view: RestockReminderView,
            visible: Boolean,
            addToCartListener: View.OnClickListener? = null,
            buyNowListener: View.OnClickListener? = null,
        ) {
            val visibility = if (visible) View.VISIBLE else View.GONE
            val button = view.addToCartButton
            button.visibility = visibility
            button.setOnAddToCartClickListener(addToCartListener)
            button.setOnBuyNowClickListener(buyNowListener)
        }
    }

    /**
     * A SupervisorJob lets one child coroutine fail without cancelling its siblings, and the
     * handler logs any uncaught exception instead of letting it propagate.
     */
    val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main + CoroutineErrorHandler())

    /**
     * The CoroutineScope interface is satisfied by delegating to the scope above, so coroutines
     * launched on this view share its job, dispatcher and handler.
     */
    override val coroutineContext
        get() = coroutineScope.coroutineContext

    val productImage: ImageView
    val titleText: TextView
    val variationText: TextView
    val priceText: TextView
    val tagContainer: View
    val tagText: TextView
    val restockButton: TextView
    val restockButtonGroup: Group

    val addToCartButton: AddToCartBuyNowButton

    /**
     * Holds the message last bound by any state method; the item-info click listener reads it when
     * the item area is tapped.
     */
    var currentMessage: ChatMessage2? = null

    init {
        // With attachToRoot set to true, inflate returns this view itself. The layout params set
        // here therefore make the card match the parent's width and wrap its content height.
        LayoutInflater.from(context)
            .inflate(R.layout.sz_generic_message_restock_reminder_view, this, true)
            .layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        productImage = findViewById(R.id.iv_product)
        titleText = findViewById(R.id.tv_title)
        variationText = findViewById(R.id.tv_variation)
        priceText = findViewById(R.id.tv_price)
        tagContainer = findViewById(R.id.tv_tag_container)
        tagText = findViewById(R.id.tv_tag)
        restockButton = findViewById(R.id.btn_set_restock)
        restockButtonGroup = findViewById(R.id.group_btn_restock)
        addToCartButton = findViewById(R.id.btn_add_to_cart_buy_now)

        // Tapping the item info group opens the product page for whichever message is bound at
        // that moment.
        findViewById<View>(R.id.group_item_info).setOnClickListener(ItemInfoClickListener(this))
    }

    /**
     * Records state 2 for the message and restores the normal title and price colours. When the
     * add-to-cart experiment flag is on, the restock button is hidden and the add-to-cart button's
     * visibility depends on canAddToCart. When the flag is off, the cart button is hidden and the
     * restock button is reused as a buy-now button.
     */
    fun bindBuyNowOrAddToCart(message: ChatMessage2) {
        currentMessage = message
        reminderStates[message.id] = 2
        titleText.setTextColor(ContextCompat.getColor(context, R.color.black87))
        priceText.setTextColor(ContextCompat.getColor(context, R.color.sz_generic_main_color))
        tagContainer.visibility = View.GONE
        if (ChatAbTests.addToCartButtonEnabled.value) {
            setRestockButton(false, null, null, null)
            if (canAddToCart) {
                setAddToCartListeners(this, false)
            } else {
                val addToCartListener = AddToCartClickListener(this, message)
                val buyNowClickListener = BuyNowClickListener(this, message)
                addToCartButton.apply {
                    visibility = View.VISIBLE
                    setOnAddToCartClickListener(addToCartListener)
                    setOnBuyNowClickListener(buyNowClickListener)
                }
            }
        } else {
            setAddToCartListeners(this, false)
            setRestockButton(
                true,
                R.color.sz_generic_main_color,
                R.string.common_buyer_now,
                BuyNowGuardedClickListener(this, message)
            )
        }
    }

    /**
     * Sets state 1, greys out the title and price, and shows the reminded label. The empty
     * listener replaces any earlier one, so tapping the button does nothing.
     */
    fun setReStockConfirmed(message: ChatMessage2) {
        currentMessage = message
        reminderStates[message.id] = 1
        titleText.setTextColor(ContextCompat.getColor(context, R.color.sz_generic_A6))
        priceText.setTextColor(ContextCompat.getColor(context, R.color.sz_generic_C8))
        setAddToCartListeners(this, false)
        setRestockButton(true, R.color.sz_generic_C8, R.string.restock_button_reminded, View.OnClickListener { })
    }

    /**
     * Sets state 3, which offers to set a reminder: the button uses the main colour and an
     * OutStockClickListener for this message.
     */
    private fun setReStockReminder(message: ChatMessage2) {
        currentMessage = message
        reminderStates[message.id] = 3
        titleText.setTextColor(ContextCompat.getColor(context, R.color.sz_generic_A6))
        priceText.setTextColor(ContextCompat.getColor(context, R.color.sz_generic_C8))
        setAddToCartListeners(this, false)
        setRestockButton(true, R.color.sz_generic_main_color, R.string.set_restock_button, OutStockClickListener(this, message))
    }

    fun setOutStockReminder(message: ChatMessage2) {
        currentMessage = message
        // Only out-of-stock cards are handled; any other data returns after currentMessage has
        // been updated.
        val outStockCard = message.data as? ChatMsgFaqBotOutStockCard ?: return

        val imageUrl = outStockCard.image_url
        val itemName = outStockCard.item_name
        val variationName = outStockCard.variation_name
        val price = PriceFormatter.formatPrice(parsePrice(outStockCard.price))
        val hasSoldOutModels = outStockCard.has_sold_out_model
        val hasReminderSet = outStockCard.reminder_status

        ImageLoaderHolder.getImageLoader()
            .with(context)
            .load(imageUrl)
            .into(productImage)
        titleText.text = itemName
        variationText.text = variationName
        priceText.text = price

        tagContainer.visibility = if (hasSoldOutModels) View.VISIBLE else View.GONE

        // The state is chosen in priority order. A reminder_status of 1 in the card, or a stored
        // state of 1, wins; then a stored state of 2; otherwise the reminder offer is shown.
        // Example: reminder_status 0 with a stored state of 2 shows buy now.
        if (hasReminderSet == 1 || reminderStates[message.id] == 1) {
            setReStockConfirmed(message)
        } else if (reminderStates[message.id] == 2) {
            setBuyNow(message)
        } else {
            setReStockReminder(message)
            // The flag is set before the callback runs, so the displayed callback goes out once
            // per message id, however often the view is rebound.
            val requested = reminderRequested[message.id] == true
            if (!requested) {
                reminderRequested[message.id] = true
                // The callback is looked up by message type. If nothing is registered, or the
                // registered object is not a ChatMessageCallback, nothing is sent.
                val sdkChatMessageCallback = SdkChatRegistry.get(message.type) as? ChatMessageCallback
                sdkChatMessageCallback?.onReminderDisplayed(message, this)
            }
        }
    }

    fun setBuyNow(message: ChatMessage2) {
        currentMessage = message
        // Both card types carry the same display fields, so each branch fills the image, title,
        // variation and price the same way. Any other data returns with the content unchanged.
        when (val data = message.data) {
            is ChatMsgFaqBotReStockReminderCard -> {
                val reStockCard = data
                val imageUrl = reStockCard.image_url
                val itemName = reStockCard.item_name
                val variationName = reStockCard.variation_name
                val price = PriceFormatter.formatPrice(parsePrice(reStockCard.price))

                ImageLoaderHolder.getImageLoader()
                    .with(context)
                    .load(imageUrl)
                    .into(productImage)
                titleText.text = itemName
                variationText.text = variationName
                priceText.text = price
            }
            is ChatMsgFaqBotOutStockCard -> {
                val outStockCard = data
                val imageUrl = outStockCard.image_url
                val itemName = outStockCard.item_name
                val variationName = outStockCard.variation_name
                val price = PriceFormatter.formatPrice(parsePrice(outStockCard.price))

                ImageLoaderHolder.getImageLoader()
                    .with(context)
                    .load(imageUrl)
                    .into(productImage)
                titleText.text = itemName
                variationText.text = variationName
                priceText.text = price
            }
            else -> return
        }

        // The state is applied only after the content has been filled in, and this call is what
        // records state 2 for the message.
        bindBuyNowOrAddToCart(message)
    }

    fun setRestockButton(
        visible: Boolean,
        textColor: Int?,
        textRes: Int?,
        clickListener: View.OnClickListener?,
    ) {
        // A null textColor or textRes leaves the button's current colour or text unchanged, while
        // a null clickListener clears the click handler.
        restockButtonGroup.visibility = if (visible) View.VISIBLE else View.GONE
        restockButton.apply {
            textColor?.let { color ->
                this.setTextColor(ContextCompat.getColor(context, color))
            }
            textRes?.let { str ->
                this.text = resources.getString(str)
            }
            setOnClickListener(clickListener)
        }
    }

    // Prices arrive scaled by 10^5; falls back to the raw string if it is not a number
    fun parsePrice(priceString: String): String {
        // Example: "1250000" becomes 1250000.0 / 100000 = 12.5, giving "12.5". A decimal,
        // non-numeric or out-of-range string fails to parse; the error is logged and the input is
        // returned unchanged to the formatter.
        return try {
            priceString.toLong().toDouble().div(10.0.pow(5)).toString()
        } catch (e: Exception) {
            AppLogger.d(e)
            priceString
        }
    }

    /**
     * This handler is installed in the view's scope and only logs, so a failed coroutine leaves
     * the view's state as it was.
     */
    class CoroutineErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger.d(exception)
        }
    }

    fun trackAddToCartClick(message: ChatMessage2, action: SellerSupportAction) {
        // Builds the add-to-cart click parameters from either card type and sends them. Any
        // failure inside is logged and reported rather than thrown.
        runCatching {
            var modelId: Long? = null
            var meta: ChatbotMetaInfo? = null

            when (val data = message.data) {
                is ChatMsgFaqBotOutStockCard -> {
                    // Here a missing or non-numeric model id becomes 0, not null.
                    modelId = data.detected_model?.toLongOrNull() ?: 0L
                    meta = data.meta
                }
                is ChatMsgFaqBotReStockReminderCard -> {
                    modelId = data.model_id?.toLongOrNull() ?: 0L
                    meta = data.meta
                }
            }

            // Without metadata, including for unrecognised data types, no tracking happens.
            // Because runCatching is inline, this return leaves trackAddToCartClick itself.
            meta ?: return
            // Missing or non-numeric item and shop ids fall back to 0 instead of skipping the
            // tracking call.
            val itemId = meta.item_id?.toLongOrNull() ?: 0L
            val shopId = meta.shop_id?.toLongOrNull() ?: 0L
            val msgSvrId = message.type
            val msgSeqId = message.id

            AddToCartTracker.trackClickAddToCart(
                SzClickAddToCartParams(
                    itemId = itemId,
                    shopId = shopId,
                    modelId = modelId,
                    actionSource = action,
                    msgSvrId = msgSvrId,
                    msgSeqId = msgSeqId
                )
            )
        }.onFailure {
            AppLogger.d(it)
            ErrorReporter.instance.report(it)
        }
    }
}
