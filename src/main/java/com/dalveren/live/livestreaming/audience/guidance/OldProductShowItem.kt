/*
 * A product card view: its constructor inflates the binding and gives the backdrop a rounded
 * translucent background, and bindProduct then fills the image, title text size, id and price from
 * a ProductInfoEntity. bindProduct depends on the binding made in the constructor, stores the
 * entity in productInfo and can be called again, each call overwriting the views it sets. A null
 * product still gets the default image and the title size, but the id and price views keep
 * whatever text they already had.
 */
package com.dalveren.live.livestreaming.audience.guidance

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalveren.live.livestreaming.ImageLoaderProvider
import com.dalveren.live.livestreaming.databinding.OldProductShowItemBinding
import com.dalveren.live.livestreaming.feature.image.ImageCornerUtil
import com.dalveren.live.livestreaming.feature.product.ProductAdultUtils
import com.dalveren.live.livestreaming.feature.product.data.ProductAdultInfo
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity
import com.dalveren.live.livestreaming.feature.product.setFinalPriceStyle
import com.dalveren.live.livestreaming.fix.ViewInflater
import com.dalveren.live.livestreaming.ktx.DpUtils
import com.dalveren.live.livestreaming.util.ContextUtils
import com.dalveren.live.livestreaming.util.ImageUrlUtil
import com.dalveren.live.livestreaming.util.PriceFormatUtil
import com.dalveren.live.livestreaming.util.RoundedBackgroundUtil
import com.dalveren.live.livestreaming.util.shopee.AccountTypeUtils
import com.dalveren.live.livewrapper.abtest.AbTestManager
import com.dalveren.sz.image.transform.RoundCornerTransformation
import com.dalveren.tw.R

class OldProductShowItem : ConstraintLayout {
    @JvmField
    var productInfo: ProductInfoEntity? = null
    /**
     * Both constructors end in the three-argument one, which assigns this, so it is set once
     * construction finishes.
     */
    lateinit var binding: OldProductShowItemBinding

    /**
     * Delegates with DEFAULT_ZERO as the style, so no default style attribute is applied.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, DEFAULT_ZERO)
    constructor(context: Context, attributeSet: AttributeSet?, defaultStyle: Int) : super(context, attributeSet, defaultStyle) {
        // The cast assumes ViewInflater returns an OldProductShowItemBinding for this inflater;
        // any other result throws ClassCastException during construction.
        binding = ViewInflater.inflate(context, this, ProductShowInflater()) as OldProductShowItemBinding

        // #3D000000 is black at alpha 0x3D, about 24% opacity, drawn with 4dp corners converted to
        // pixels.
        binding.backgroundView.background = RoundedBackgroundUtil.createRoundedBackground(DpUtils.dpToPx(4f), Color.parseColor("#3D000000"))
    }

    fun bindProduct(productInfo: ProductInfoEntity?) {
        this.productInfo = productInfo
        // A null product or null image gives an empty string, which sends the load below to the
        // default-resource branch.
        var imageUrl: String? = productInfo?.image ?: ""
        // age-restricted products show their mask image instead
        if (productInfo != null && AbTestManager.isEnabled("can_show_age_restricted_image")) {
            val adultInfo: ProductAdultInfo? = productInfo.adult_info
            // The mask replaces the image only when the AB flag is on and the product is
            // restricted; a restricted product with an empty mask_image falls back to the default
            // drawable.
            if (adultInfo != null && ProductAdultUtils.isRestricted(adultInfo)) {
                imageUrl = adultInfo.mask_image
            }
        }
        // isEmpty is true for both null and "", so either one loads the bundled default image
        // without a request.
        if (TextUtils.isEmpty(imageUrl)) {
            ImageLoaderProvider.getImageLoader().with(context)
                .loadResource(R.drawable.live_streaming_ic_show_product_default)
                .setTransform(RoundCornerTransformation(DpUtils.dpToPx(4f).toInt(), ImageCornerUtil.defaultCorners()))
                .into(binding.productImage)
        } else {
            // Loads are resized to a 90dp square, for example 270 by 270 pixels on a density-3
            // screen.
            val imageWidth = DpUtils.dpToPx(90f).toInt()
            val imageHeight = DpUtils.dpToPx(90f).toInt()
            // Placeholder and error use the same default drawable, so a failed load looks the same
            // as a product with no image.
            ImageLoaderProvider.getImageLoader().with(context)
                .load(ImageUrlUtil.formatUrl(imageUrl))
                .placeholder(R.drawable.live_streaming_ic_show_product_default)
                .error(R.drawable.live_streaming_ic_show_product_default)
                .setTransform(RoundCornerTransformation(DpUtils.dpToPx(4f).toInt(), ImageCornerUtil.defaultCorners()))
                .override(imageWidth, imageHeight)
                .into(binding.productImage)
        }

        // 10的时候是大的
        // 8的时候是小的
        if (AccountTypeUtils.isCompactLayout()) {
            binding.titleText.setTextSize(8f)
        } else {
            binding.titleText.setTextSize(10f)
        }
        if (productInfo != null) {
            // An id of 0 is treated as no id and hides the label instead of showing "0".
            if (productInfo.id == 0L) {
                binding.idText.setVisibility(View.GONE)
            } else {
                binding.idText.setVisibility(View.VISIBLE)
                // Appending "" leaves the text equal to the id's decimal string.
                binding.idText.text = productInfo.id.toString() + ""
            }

            //价格
            val currency: String = PriceFormatUtil.getCurrency()
            // Price falls back in order: price, then price_before_discount, then price_min;
            // price_min is shown without a validity check, for example when both earlier prices
            // are invalid.
            if (!ContextUtils.isInvalidPrice(productInfo.price)) {
                binding.priceText.text = PriceFormatUtil.formatPrice(currency, PriceFormatUtil.toAmount(productInfo.price))
            } else if (!ContextUtils.isInvalidPrice(productInfo.price_before_discount)) {
                binding.priceText.text = PriceFormatUtil.formatPrice(currency, PriceFormatUtil.toAmount(productInfo.price_before_discount))
            } else {
                binding.priceText.text = PriceFormatUtil.formatPrice(currency, PriceFormatUtil.toAmount(productInfo.price_min))
            }

            // Styling is applied after the text is set and uses isIs_final_price with a fixed 2F
            // argument.
            binding.priceText.setFinalPriceStyle(productInfo.isIs_final_price, 2F)
        }
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
