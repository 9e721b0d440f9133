/*
 * Builds the confirm banner shown in a chat room for one product. The constructor inflates the
 * layout and injects dependencies from the hosting screen's chat component. It then styles the
 * card, wires the click listeners and fills the title, thumbnail, name, voucher icon and change
 * button. Price and stock label are filled last, through updatePrice and updateStockLabel. Any
 * exception while filling values is logged through CrashReporter and not rethrown, so a partly
 * filled banner still appears and the shown event still reaches the tracking session.
 */
package com.dalveren.app.ui.chat2.confirmbanner.product

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import com.ixtefen.android.appkit.tools.ResourceUtils
import com.ixtefen.android.appkit.tools.helper.ScreenDimens
import com.dalveren.app.application.CrashReporter
import com.dalveren.app.chat.banner.model.BannerStyle
import com.dalveren.app.chat.banner.model.ChatProductBannerModel
import com.dalveren.app.chat.banner.model.ProductBannerStatus
import com.dalveren.app.chat.confirmbanner.ChatConfirmBannerManager
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.data.viewmodel.chat.confirmbanner.ChatConfirmBannerProductData
import com.dalveren.app.databinding.ChatConfirmBannerProductBinding
import com.dalveren.app.domain.data.chat.component.ConversationInfoComponent
import com.dalveren.app.helper.CurrencyFormatter
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat2.ChatProductBannerHelper
import com.dalveren.app.ui.chat2.ChatRoomTrackingSession
import com.dalveren.app.ui.chat2.confirmbanner.ConfirmBannerView2
import com.dalveren.app.ui.chat2.product.ChatProductConfig
import com.dalveren.app.ui.chat2.utils.ChatUtils
import com.dalveren.app.ui.common.RoundedConstraintLayout
import com.dalveren.app.util.AppUtils2
import com.dalveren.app.util.HasComponent
import com.dalveren.app.util.ImageRequestBuilder
import com.dalveren.app.util.Navigator2
import com.dalveren.app.util.PriceFormatter
import com.dalveren.app.util.UiEventBus
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.chatinterface.product.ChatProductBannerType
import com.dalveren.tw.R
import javax.inject.Inject

/**
 * Rounded card that also serves as the ConfirmBannerView2 itself, as getView returns this
 * instance.
 */
class ProductConfirmBannerView(
    context: Context,
    data: ChatConfirmBannerProductData
) : RoundedConstraintLayout(context), ConfirmBannerView2 {


    /**
     * This field and the other injected fields are only set by the inject call in init, so nothing
     * may read them before that call.
     */
    @Inject
    lateinit var userInfo: UserInfo
    @Inject
    lateinit var conversationInfoComponent: ConversationInfoComponent
    @Inject
    lateinit var navigator: Navigator2
    @Inject
    lateinit var chatRoomTrackingSession: ChatRoomTrackingSession
    @Inject
    lateinit var confirmBannerManager: ChatConfirmBannerManager
    @Inject
    lateinit var uiEventBus: UiEventBus

    /**
     * Assigned once in init, right after the layout is inflated into this view, and exposed as a
     * plain field.
     */
    @JvmField
    val binding: ChatConfirmBannerProductBinding

    override fun getView(): View = this

    init {
        val thumbnailSize = ScreenDimens.thumbnailSize
        // Inflating with this as root attaches the children, which bind needs on the next line to
        // find its views.
        LayoutInflater.from(context).inflate(R.layout.chat_confirm_banner_product, this)
        binding = ChatConfirmBannerProductBinding.bind(this)
        // Dependencies come from the chat component of the hosting screen
        ((context as HasComponent<*>).component as ChatComponent).inject(this)

        // View Construction
        setBackgroundResource(R.drawable.bg_chat_confirm_banner)
        setCornerRadius(ScreenDimens.cornerRadius)
        setElevation(ScreenDimens.elevation.toFloat())
        // Must run after binding is assigned, because the change and close listeners are set on
        // bound child views.
        setClickListener(data)

        // Update value
        runCatching {
            val productData = data.productData
            with(binding) {
                tvBannerTitle.text = productData.bannerTitle

                // An empty URL skips the image request, so the thumbnail keeps whatever the layout
                // gives it.
                if (productData.imageUrl.isNotEmpty()) {
                    val imageRequest = ImageRequestBuilder.Builder(context, AppUtils2.appContext)
                    imageRequest.url = productData.imageUrl
                    imageRequest.requestID = 4231
                    imageRequest.size = thumbnailSize
                    imageRequest.placeHolder = R.drawable.ic_chat_product_banner_thumbnail_placeholder
                    imageRequest.into(ivThumbnail)
                }

                // Text from bannerText wins when present; the product name is used only when
                // bannerText or its text is null.
                val productName = productData.bannerText?.text ?: productData.productName
                tvName.text = productName

                // A null displayPrice counts as false, so the voucher icon is hidden.
                ivVoucherIcon.visibility =
                    if (productData.displayPrice?.displayFinalPriceIcon == true) View.VISIBLE else View.GONE

                // Only the STYLE_HIDE value hides the change button; every other style value shows
                // it.
                btnChange.visibility =
                    if (productData.style != BannerStyle.STYLE_HIDE.value) View.VISIBLE else View.GONE
                btnChange.text = productData.buttonText
            }

            updatePrice(data.itemDetail)
            updateStockLabel(productData)
        }.exceptionOrNull()?.let {
            CrashReporter.log(it, it)
        }

        // Sits outside runCatching, so the shown event is reported even when filling the views
        // failed; it relies on the injection above.
        chatRoomTrackingSession.onBannerShown(data)
    }

    private fun setClickListener(data: ChatConfirmBannerProductData) {
        setOnClickListener(ProductBannerClickListener(data, this))
        binding.btnChange.setOnClickListener(ProductChangeClickListener(data, this))
        binding.btnClose.setOnClickListener(ProductCloseClickListener(data, this))
    }

    /**
     * Tries the item's own price data first and returns early if that succeeds, else falls back to
     * the product banner helper. For example, priceData null, a blank unmasked displayPrice, or a
     * displayPrice of "abc" (whose toLong throws and is logged) all lead to the fallback.
     */
    fun updatePrice(detail: CplItemDetail) {
        if (ChatProductConfig.isEnabled() && runCatching {
                detail.priceData?.let { priceData ->
                    val priceStr = priceData.displayPrice
                    // A masked price is shown as a currency mask and ignores displayPrice.
                    val text = if (priceData.isPriceMask) {
                        CurrencyFormatter.formatMaskedPrice(detail.currency)
                    } else if (!priceStr.isNullOrBlank()) {
                        PriceFormatter.format(priceStr.toLong())
                    } else {
                        return@let false
                    }
                    with(binding) {
                        tvPrice.text = text
                        // The struck-through old price is never shown on this path; only the
                        // discount badge can be.
                        tvPriceBeforeDiscount.visibility = View.GONE

                        val discountText = priceData.discountText
                        var shouldHideDiscount = discountText.isNullOrBlank()
                        // A masked price hides the badge even when discountText is present.
                        shouldHideDiscount = shouldHideDiscount || priceData.isPriceMask
                        if (shouldHideDiscount) {
                            discountBadge.visibility = View.GONE
                        } else {
                            discountBadge.visibility = View.VISIBLE
                            discountBadge.setDiscountText(priceData.discountText)
                        }

                    }

                    true
                } ?: false
            }.getOrElse {
                CrashReporter.log(it, it)
                false
            }
        ) return

        // If getBanner returns null, the badge is still hidden but tvPrice and the old price keep
        // their earlier text and visibility.
        binding.discountBadge.visibility = View.GONE
        val banner = ChatProductBannerHelper.getBanner(
            detail,
            ChatProductBannerType.PRODUCT_BANNER
        )
        banner?.let {
            binding.tvPrice.text = it.price
            binding.tvPriceBeforeDiscount.visibility =
                if (it.isPriceBeforeDiscountVisible) View.VISIBLE else View.GONE
            binding.tvPriceBeforeDiscount.text = it.priceBeforeDiscount
        }
        // OR-ing keeps the existing paint flags, so repeated calls are harmless, and the
        // strike-through is set even when no banner was found.
        binding.tvPriceBeforeDiscount.paintFlags = binding.tvPriceBeforeDiscount.paintFlags or
                Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * Status is checked before stock, so a product that is not normal shows the invalid label even
     * when in stock.
     */
    fun updateStockLabel(productData: ChatProductBannerModel) {
        when {
            productData.status != ProductBannerStatus.PRODUCT_NORMAL.value -> {
                binding.tvUnavailable.visibility = View.VISIBLE
                binding.tvUnavailable.text = ResourceUtils.getString(R.string.label_invalid)
            }
            (productData.stock?.toIntOrNull() ?: 0) <= 0 -> {
                binding.tvUnavailable.visibility = View.VISIBLE
                binding.tvUnavailable.text = ChatUtils.getString(R.string.sp_label_sold_out)
            }
            else -> {
                binding.tvUnavailable.visibility = View.GONE
            }
        }
    }
}
