/*
 * Base class for the chat confirm banner views, which fill their child views from a
 * ChatConfirmBannerData that is either order data or product data. bindConfirmBannerData must run
 * first: it injects the lateinit dependencies from the hosting context, stores the data and
 * reports it to the tracking session. The other bind methods read those fields. Each bind method
 * checks the data's subtype and does nothing when the type does not match, so a subclass may call
 * both the order and the product helpers. Thumbnails go through the shared image loader with a
 * fixed placeholder.
 */
package com.dalveren.app.ui.chat2.confirmbanner

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtefen.android.appkit.tools.ResourceUtils
import com.dalveren.app.application.CrashReporter
import com.dalveren.app.chat.ChatFeatureFlags
import com.dalveren.app.chat.banner.model.ProductBannerStatus
import com.dalveren.app.chat.confirmbanner.ChatConfirmBannerManager
import com.dalveren.app.data.viewmodel.chat.confirmbanner.ChatConfirmBannerData
import com.dalveren.app.data.viewmodel.chat.confirmbanner.ChatConfirmBannerOrderData
import com.dalveren.app.data.viewmodel.chat.confirmbanner.ChatConfirmBannerProductData
import com.dalveren.app.domain.data.chat.component.ConversationInfoComponent
import com.dalveren.app.helper.CurrencyFormatter
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat2.ChatOrderTextHelper
import com.dalveren.app.ui.chat2.ChatProductBannerHelper
import com.dalveren.app.ui.chat2.ChatRoomTrackingSession
import com.dalveren.app.ui.chat2.product.ChatProductConfig
import com.dalveren.app.ui.chat2.utils.ChatStringUtils
import com.dalveren.app.ui.view.ChatDiscountBadgeView
import com.dalveren.app.util.AppUtils2
import com.dalveren.app.util.HasComponent
import com.dalveren.app.util.ImageRequestBuilder
import com.dalveren.app.util.Navigator2
import com.dalveren.app.util.PriceFormatter
import com.dalveren.app.util.UiEventBus
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.chatinterface.product.ProductBannerType
import com.dalveren.tw.R
import javax.inject.Inject

/**
 * Subclasses supply the layout and pass their own child views into the bind helpers; getView
 * returns the banner itself.
 */
abstract class BaseConfirmBannerView(context: Context) : ConstraintLayout(context), ConfirmBannerView {

    @Inject
    lateinit var userInfo: UserInfo

    @Inject
    lateinit var conversationInfoComponent: ConversationInfoComponent

    @Inject
    lateinit var confirmBannerManager: ChatConfirmBannerManager

    @Inject
    lateinit var chatRoomTrackingSession: ChatRoomTrackingSession

    @Inject
    lateinit var uiEventBus: UiEventBus

    @Inject
    lateinit var navigator: Navigator2

    /**
     * Set only by bindConfirmBannerData. Any bind helper called before it throws because the
     * lateinit field is uninitialized.
     */
    lateinit var confirmBannerData: ChatConfirmBannerData

    override fun getView(): View = this

    fun bindBannerClick(target: View) {
        // Attaches the listener to the given child view instead of to the banner itself, unlike
        // bindOrderClick and bindProductClick.
        target.setOnClickListener(BannerClickListener(this))
    }

    fun bindOrderData(
        titleView: TextView,
        timeView: TextView,
        subtitleView: TextView,
        thumbnailView: ImageView,
        thumbnailSize: Int,
    ) {
        (confirmBannerData as? ChatConfirmBannerOrderData)?.let { childData ->
            val orderData = childData.orderData
            loadThumbnail(orderData.thumbnailUrl, thumbnailSize, thumbnailView)
            titleView.text = orderData.title
            // When the order belongs to this conversation's shop user, a non-null maskedUserId is
            // shown. Otherwise it uses primaryUserId if it is positive, or fallbackUserId. For
            // example, primaryUserId 0 and fallbackUserId 57 gives 57.
            val userId = if (conversationInfoComponent.shopUserDetail?.userId == orderData.userId) {
                orderData.maskedUserId ?: when {
                    orderData.primaryUserId > 0 -> orderData.primaryUserId
                    else -> orderData.fallbackUserId
                }
            } else {
                when {
                    orderData.primaryUserId > 0 -> orderData.primaryUserId
                    else -> orderData.fallbackUserId
                }
            }
            timeView.text =
                ChatOrderTextHelper.format(orderData.displayName, userId, orderData.isMasked)
            subtitleView.text = orderData.subtitle
        }
    }

    fun bindOrderClick() {
        (confirmBannerData as? ChatConfirmBannerOrderData)?.let { childData ->
            setOnClickListener(OrderBannerClickListener(childData, this))
        }
    }

    fun bindProductData(
        nameView: TextView,
        iconView: ImageView,
        priceView: TextView,
        originalPriceView: TextView,
        discountView: ChatDiscountBadgeView?,
        statusView: TextView,
        thumbnailView: ImageView,
        thumbnailSize: Int,
    ) {
        (confirmBannerData as? ChatConfirmBannerProductData)?.let { childData ->
            val productBannerData = childData.productData
            loadThumbnail(productBannerData.imageUrl, thumbnailSize, thumbnailView)
            nameView.text = productBannerData.bannerText?.text ?: productBannerData.productName

            val showIcon = productBannerData.displayPrice?.displayFinalPriceIcon == true
            iconView.visibility = if (showIcon) View.VISIBLE else View.GONE

            val itemData = childData.itemDetail

            // True only when the item's own price data could be shown; otherwise the generic banner model is used
            val priceBound = if (ChatProductConfig.isEnabled() ||
                (ChatFeatureFlags.bannerFeature.value && confirmBannerData.bannerUiType != ChatConfirmBannerData.BannerUiType.CURRENT)
            ) {
                // Any exception in this block is logged and turns into false, so the fallback
                // banner model still fills the price. For example, a displayPrice of "12.99" makes
                // toLong throw.
                runCatching {
                    itemData.priceData?.let { priceData ->
                        val displayPrice = priceData.displayPrice
                        val discountText = priceData.discountText
                        val isPriceMask = priceData.isPriceMask
                        priceView.text = when {
                            // A masked price shows only the formatted currency, and the discount
                            // badge is hidden as well.
                            isPriceMask -> {
                                CurrencyFormatter.format(itemData.currency)
                            }

                            !displayPrice.isNullOrBlank() -> {
                                // For example, "1299" is parsed to 1299L and formatted. A null or
                                // blank price returns false from the let block, so the fallback
                                // runs.
                                PriceFormatter.format(displayPrice.toLong())
                            }

                            else -> {
                                // This exits only the let lambda, so the result is false. The
                                // discount and original-price views below are not touched in this
                                // case.
                                return@let false
                            }
                        }

                        originalPriceView.visibility = View.GONE
                        if (!discountText.isNullOrBlank() && !isPriceMask) {
                            discountView?.visibility = View.VISIBLE
                            discountView?.setDiscountText(priceData.discountText)
                        } else {
                            discountView?.visibility = View.GONE
                        }
                        true
                    } ?: false
                }.getOrElse {
                    CrashReporter.logException(it, it)
                    false
                }
            } else {
                false
            }
            // Fallback: the discount badge is hidden, and the price and original price come from
            // the generic product banner model. If the helper returns null, the price text is left
            // as it was.
            if (!priceBound) {
                discountView?.visibility = View.GONE
                val productBannerModel =
                    ChatProductBannerHelper.getBanner(itemData, ProductBannerType.PRODUCT_BANNER)
                if (productBannerModel != null) {
                    priceView.text = productBannerModel.price
                    originalPriceView.visibility =
                        if (productBannerModel.showOriginalPrice) View.VISIBLE else View.GONE
                    originalPriceView.text = productBannerModel.originalPrice
                }
                // Strike-through is added to the original-price view on every fallback path, even
                // when no model was found.
                originalPriceView.paintFlags =
                    originalPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }

            val statusNormal = ProductBannerStatus.PRODUCT_NORMAL.value
            // A status other than PRODUCT_NORMAL wins over stock. A stock that is null or not a
            // number counts as 0, so "abc" shows sold out and "5" hides the status view.
            when {
                productBannerData.status != statusNormal -> {
                    statusView.visibility = View.VISIBLE
                    statusView.text = ResourceUtils.getString(R.string.label_invalid)
                }

                (productBannerData.stock?.toIntOrNull() ?: 0) <= 0 -> {
                    statusView.visibility = View.VISIBLE
                    statusView.text = ChatStringUtils.getString(R.string.sp_label_sold_out)
                }

                else -> {
                    statusView.visibility = View.GONE
                }
            }
        }
    }

    fun bindProductClick() {
        (confirmBannerData as? ChatConfirmBannerProductData)?.let { childData ->
            setOnClickListener(ProductBannerClickListener(childData, this))
        }
    }

    fun bindConfirmBannerData(confirmBannerData: ChatConfirmBannerData) {
        // The context must implement HasComponent, and its component must be a ChatComponent;
        // otherwise these casts throw before anything is injected.
        val component = (context as HasComponent<*>).component as ChatComponent
        component.inject(this)
        this.confirmBannerData = confirmBannerData
        setBackgroundColor(Color.WHITE)

        // This runs on each bind, so binding the same view twice tracks the data twice.
        chatRoomTrackingSession.track(this.confirmBannerData)
    }

    private fun loadThumbnail(url: String, size: Int, into: ImageView?) {
        // With an empty URL no request is made, and the ImageView keeps whatever it already shows.
        if (url.isNotEmpty()) {
            ImageRequestBuilder.Builder(context, AppUtils2.appContext).apply {
                this.url = url
                requestCode = 4231
                this.size = size
                placeholderRes = R.drawable.ic_chat_product_banner_thumbnail_placeholder
            }.into(into)
        }
    }
}
