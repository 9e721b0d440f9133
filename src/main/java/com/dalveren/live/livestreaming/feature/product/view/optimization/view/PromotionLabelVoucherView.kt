/*
 * Shows a voucher badge whose text comes from the voucher type, region and amounts. Its red or
 * green style also decides whether a live-only name tag appears. setVoucher builds the text and
 * calls applyStyle, and formatDiscount turns a discount value into a regional currency string.
 * fitToWidth is then checked against an available width: it uses the tag's measured width and
 * hides the badge when the text would get too little room.
 */
package com.dalveren.live.livestreaming.feature.product.view.optimization.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalveren.live.livestreaming.databinding.PromotionLabelVoucherBinding
import com.dalveren.live.livestreaming.feature.voucher.data.entity.VoucherLabel
import com.dalveren.live.livestreaming.ktx.DimenUtils
import com.dalveren.live.livestreaming.util.PriceFormatter
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.live.livestreaming.util.isEmpty
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils
import com.dalveren.tw.dfpluginshopee7.R

class PromotionLabelVoucherView : ConstraintLayout {

    /**
     * Inflated and attached as a child on first use of mViewBinding.
     */
    private val viewBindingLazy = lazy {
        PromotionLabelVoucherBinding.inflate(LayoutInflater.from(context), this, true)
    }
    private val mViewBinding get() = viewBindingLazy.value

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * A null voucher hides the badge. Types 0 and 6 build a discount label (red and green), 1 a
     * cashback percentage and 2 a free-shipping label. Any other type leaves the label empty and
     * keeps the previous style, yet the badge is still made visible.
     */
    fun setVoucher(voucher: VoucherLabel?) {
        if (voucher == null) {
            visibility = View.GONE
            return
        }
        var label = ""
        val exclusive = voucher.isExclusive
        try {
            when (voucher.type) {
                0 -> {
                    // A missing or "0" discount value falls back to discountAmount; for example,
                    // discount_value "0" with discountAmount 0 puts an empty amount into the off
                    // text.
                    val noDiscountValue = isEmpty(voucher.discount_value) || "0" == voucher.discount_value
                    val off = if (noDiscountValue) {
                        if (voucher.discountAmount > 0) {
                            PriceFormatter.formatAmount(voucher.discountAmount)
                        } else {
                            ""
                        }
                    } else {
                        formatDiscount(voucher.discount_value)
                    }
                    // The TW wording is used only when the amount came from discount_value, not
                    // from the discountAmount fallback.
                    label = if (ShopeeRegionUtils.isTw() && !noDiscountValue) {
                        ResourceUtils.getString(R.string.live_streaming_off_tw, off)
                    } else {
                        ResourceUtils.getString(R.string.live_streaming_off, off)
                    }
                    applyStyle(if (exclusive) {
                        BadgeStyle.RED_EXCLUSIVE
                    } else {
                        BadgeStyle.RED_NOT_EXCLUSIVE
                    })
                }
                1 -> {
                    // A cashbackPercent of 5 puts "5%" into the cashback text.
                    label = ResourceUtils.getString(R.string.live_streaming_cashback, voucher.cashbackPercent.toString() + "%")
                    applyStyle(if (exclusive) {
                        BadgeStyle.RED_EXCLUSIVE
                    } else {
                        BadgeStyle.RED_NOT_EXCLUSIVE
                    })
                }
                2 -> {
                    // The Philippines gets its own free-shipping string; every other region shares
                    // the default one.
                    label = ResourceUtils.getString(if (ShopeeRegionUtils.isPh()) R.string.live_streaming_voucher_freeshipping_PH else R.string.live_streaming_voucher_freeshipping)
                    applyStyle(if (exclusive) {
                        BadgeStyle.GREEN_EXCLUSIVE
                    } else {
                        BadgeStyle.GREEN_NOT_EXCLUSIVE
                    })
                }
                6 -> {
                    // Same amount rules as type 0; only the badge colour differs.
                    val noDiscountValue = isEmpty(voucher.discount_value) || "0" == voucher.discount_value
                    val off = if (noDiscountValue) {
                        if (voucher.discountAmount > 0) {
                            PriceFormatter.formatAmount(voucher.discountAmount)
                        } else {
                            ""
                        }
                    } else {
                        formatDiscount(voucher.discount_value)
                    }
                    label = if (ShopeeRegionUtils.isTw() && !noDiscountValue) {
                        ResourceUtils.getString(R.string.live_streaming_off_tw, off)
                    } else {
                        ResourceUtils.getString(R.string.live_streaming_off, off)
                    }
                    applyStyle(if (exclusive) {
                        BadgeStyle.GREEN_EXCLUSIVE
                    } else {
                        BadgeStyle.GREEN_NOT_EXCLUSIVE
                    })
                }
            }
        } catch (e: Throwable) {
            // failures are ignored; whatever label was built so far is shown
        }
        // A branch that throws never reaches its own label assignment, so label is still empty
        // here, and its style may not have been applied.
        mViewBinding.tvContent.text = label
        visibility = View.VISIBLE
    }

    /**
     * Exclusive styles show the name tag with the live-only text on a background matching the
     * content colour. Non-exclusive styles hide the tag and only set the frame and text colour.
     * The tag visibility set here is what fitToWidth reads later.
     */
    fun applyStyle(style: BadgeStyle) {
        when (style) {
            BadgeStyle.RED_EXCLUSIVE -> {
                mViewBinding.root.setBackgroundResource(R.drawable.live_streaming_promotion_label_voucher_bg_red)
                mViewBinding.tvName.setBackgroundColor(ResourceUtils.getColor(R.color.color_live_streaming_badge_background))
                mViewBinding.tvName.setTextColor(ResourceUtils.getColor(R.color.white))
                mViewBinding.tvContent.setTextColor(ResourceUtils.getColor(R.color.color_live_streaming_badge_background))
                mViewBinding.tvName.text = ResourceUtils.getString(R.string.live_streaming_voucher_live_only)
                mViewBinding.tvName.visibility = View.VISIBLE
            }
            BadgeStyle.GREEN_EXCLUSIVE -> {
                mViewBinding.root.setBackgroundResource(R.drawable.live_streaming_promotion_label_voucher_bg_green)
                mViewBinding.tvName.setBackgroundColor(ResourceUtils.getColor(R.color.color_live_streaming_ship_voucher_text))
                mViewBinding.tvName.setTextColor(ResourceUtils.getColor(R.color.white))
                mViewBinding.tvContent.setTextColor(ResourceUtils.getColor(R.color.color_live_streaming_ship_voucher_text))
                mViewBinding.tvName.text = ResourceUtils.getString(R.string.live_streaming_voucher_live_only)
                mViewBinding.tvName.visibility = View.VISIBLE
            }
            BadgeStyle.RED_NOT_EXCLUSIVE -> {
                mViewBinding.root.setBackgroundResource(R.drawable.live_streaming_promotion_label_voucher_bg_red_empty)
                mViewBinding.tvContent.setTextColor(ResourceUtils.getColor(R.color.color_live_streaming_badge_background))
                mViewBinding.tvName.visibility = View.GONE
            }
            BadgeStyle.GREEN_NOT_EXCLUSIVE -> {
                mViewBinding.root.setBackgroundResource(R.drawable.live_streaming_promotion_label_voucher_bg_green_empty)
                mViewBinding.tvContent.setTextColor(ResourceUtils.getColor(R.color.color_live_streaming_ship_voucher_text))
                mViewBinding.tvName.visibility = View.GONE
            }
        }
    }

    /**
     * An empty value gives an empty string. TW and ordinary regions prefix the currency symbol to
     * their own price format; special regions use formatPriceSpecial alone, with no symbol added
     * here.
     */
    fun formatDiscount(discountValue: String): String {
        return if (isEmpty(discountValue)) {
            ""
        } else {
            when {
                ShopeeRegionUtils.isTw() -> {
                    PriceFormatter.currencySymbol() + PriceFormatter.formatPriceTw(discountValue)
                }
                ShopeeRegionUtils.isSpecialRegion() -> {
                    PriceFormatter.formatPriceSpecial(discountValue)
                }
                else -> {
                    PriceFormatter.currencySymbol() + PriceFormatter.formatPrice(discountValue)
                }
            }
        }
    }

    /**
     * Needs a prior measure pass, since it reads tvName.measuredWidth when the tag is visible.
     * With width 100, a 40-wide tag, ICON_SPACING 17 and MIN_CONTENT_WIDTH 20, 100 ≥ 77, so
     * tvContent gets maxWidth 43 and the result is true. A width of 70 hides the badge and returns
     * false, and only setVoucher shows it again.
     */
    fun fitToWidth(width: Int): Boolean {
        val nameWidth = if (mViewBinding.tvName.visibility == View.VISIBLE) {
            mViewBinding.tvName.measuredWidth
        } else {
            0
        }
        if (width < nameWidth + ICON_SPACING + MIN_CONTENT_WIDTH) {
            visibility = View.GONE
            return false
        }
        mViewBinding.tvContent.maxWidth = width - nameWidth - ICON_SPACING
        return true
    }

    /**
     * Colour family (red for types 0 and 1, green for 2 and 6) crossed with whether the voucher is
     * exclusive.
     */
    enum class BadgeStyle {
        RED_EXCLUSIVE,
        GREEN_EXCLUSIVE,
        RED_NOT_EXCLUSIVE,
        GREEN_NOT_EXCLUSIVE
    }

    companion object {
        /**
         * Rounded up so a fractional result never shrinks the gap; for example, 12.75 becomes 13.
         * Both values are computed once, when the companion object is initialised.
         */
        val ICON_SPACING = Math.ceil(DimenUtils.dp(8.5f).toDouble()).toFloat().toInt()
        val MIN_CONTENT_WIDTH = DimenUtils.dp(10f).toInt()
    }
}
