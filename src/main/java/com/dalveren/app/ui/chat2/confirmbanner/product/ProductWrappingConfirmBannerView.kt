/*
 * Builds the wrapping variant of the product confirm banner on top of ConfirmBannerView. It
 * inflates its own layout and passes the data to the base class with bindConfirmBannerData. It
 * lets the base class wire the product and close clicks. It then fills the title, the change
 * button and the product fields inside runCatching, so a failure is logged through CrashReporter
 * and not thrown.
 */
package com.dalveren.app.ui.chat2.confirmbanner.product

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.ixtefen.android.appkit.tools.helper.ScreenDimens
import com.dalveren.app.application.CrashReporter
import com.dalveren.app.chat.banner.model.BannerStyle
import com.dalveren.app.data.viewmodel.chat.confirmbanner.ChatConfirmBannerProductData
import com.dalveren.app.databinding.ChatConfirmBannerWrappingProductBinding
import com.dalveren.app.ui.chat2.confirmbanner.ChangeButtonClickListener
import com.dalveren.app.ui.chat2.confirmbanner.ConfirmBannerView
import com.dalveren.app.ui.chat2.utils.ChatUtils
import com.dalveren.tw.R

class ProductWrappingConfirmBannerView(
    context: Context,
    data: ChatConfirmBannerProductData
) : ConfirmBannerView(context) {

    init {
        val thumbnailSize = ScreenDimens.thumbnailSize
        LayoutInflater.from(context).inflate(R.layout.chat_confirm_banner_wrapping_product, this)
        val binding = ChatConfirmBannerWrappingProductBinding.bind(this)
        val btnChange = binding.btnChange
        val btnClose = binding.btnClose
        val discountBadge = binding.discountBadge
        val ivThumbnail = binding.ivThumbnail
        val ivVoucherIcon = binding.ivVoucherIcon
        val tvBannerTitle = binding.tvBannerTitle
        val tvName = binding.tvName
        val tvPrice = binding.tvPrice
        val tvPriceBeforeDiscount = binding.tvPriceBeforeDiscount
        val tvProductOverlay = binding.tvProductOverlay

        // Must come before the block below, which reads confirmBannerData back from the base
        // class.
        bindConfirmBannerData(data)
        bindProductClick()

        // Unlike the close button, the change button gets its listener built from this view alone,
        // not from the data.
        btnChange.setOnClickListener(ChangeButtonClickListener(this))
        bindBannerClick(btnClose)


        runCatching {
            // The cast throws if the stored data is another type; runCatching catches that and the
            // views stay as inflated.
            val bannerData = confirmBannerData as ChatConfirmBannerProductData
            // The title is a fixed string resource, not taken from the product data.
            tvBannerTitle.text = ChatUtils.getString(R.string.sp_chat_message_will_include_item)
            // Only the STYLE_HIDE value hides the change button.
            btnChange.visibility =
                if (bannerData.productData.style != BannerStyle.STYLE_HIDE.value) View.VISIBLE else View.GONE
            btnChange.text = bannerData.productData.buttonText
            // The base class fills name, price, discount, overlay and thumbnail into the views
            // passed here, using the stored banner data.
            bindProductData(
                tvName,
                ivVoucherIcon,
                tvPrice,
                tvPriceBeforeDiscount,
                discountBadge,
                tvProductOverlay,
                ivThumbnail,
                thumbnailSize
            )
        }.exceptionOrNull()?.let {
            CrashReporter.log(it, it)
        }
    }
}
