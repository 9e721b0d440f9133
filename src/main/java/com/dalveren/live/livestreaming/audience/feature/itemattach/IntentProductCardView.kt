/*
 * Shows one attached product as a padded card with a colored background, filled by bindProduct.
 * The view binding is created lazily but first used in init, so the layout is inflated when the
 * card is constructed. bindProduct stores the product and loads its image or a default drawable.
 * It then sets the sort badge, the name, and either a preview price or the original and final
 * prices, and asks maskView which mask applies. It returns that mask type and gives the change and
 * close buttons the caller's listeners on every bind.
 */
package com.dalveren.live.livestreaming.audience.feature.itemattach

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalveren.app.asm.fix.glide.GlideFixUtil
import com.dalveren.live.livestreaming.ImageLoaderProvider
import com.dalveren.live.livestreaming.databinding.ItemAttachProductBinding
import com.dalveren.live.livestreaming.feature.product.formatFinalPrice
import com.dalveren.live.livestreaming.feature.product.formatOriginalPrice
import com.dalveren.live.livestreaming.feature.product.formatPricePreview
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity
import com.dalveren.live.livestreaming.fix.ViewInflater
import com.dalveren.live.livestreaming.ktx.DpUtils
import com.dalveren.live.livestreaming.util.ContextUtils
import com.dalveren.live.livestreaming.util.ImageUrlUtil
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.live.livestreaming.util.RoundedBackgroundUtil
import com.dalveren.live.livestreaming.util.ViewDimenUtil
import com.dalveren.sz.szwidget.roboto.RobotoTypefaceLoader
import com.dalveren.tw.R

class IntentProductCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    companion object {
        const val DEFAULT_SORT_INDEX: Int = 0
    }

    /**
     * Holds the product passed to the latest bindProduct call and stays null until the first bind.
     */
    var mProductItem: ProductInfoEntity? = null

    private val mViewBinding: ItemAttachProductBinding by lazy {
        ViewInflater.inflate(context, this, ViewBindingInitializer(this))
    }

    init {
        setPadding(
            DpUtils.dp(12f).toInt(),
            DpUtils.dp(12f).toInt(),
            DpUtils.dp(12f).toInt(),
            DpUtils.dp(12f).toInt()
        )
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // With both clipping flags off, children may draw past the 12dp padding and outside the
        // card's bounds.
        clipChildren = false
        clipToPadding = false

        ViewDimenUtil.setViewLayoutWidthHeight(
            mViewBinding.tvDiscountBefore,
            context,
            7
        )

        // The radius array has 10dp in its first four entries and 0 in its last four, so not every
        // corner is rounded, and the fill is color_f5f5f5.
        rootView.background = RoundedBackgroundUtil.createRoundedBackground(
            ResourceUtils.getColor(R.color.color_f5f5f5),
            floatArrayOf(
                DpUtils.dp(10f),
                DpUtils.dp(10f),
                DpUtils.dp(10f),
                DpUtils.dp(10f),
                0f,
                0f,
                0f,
                0f
            )
        )

        setOnClickListener(NoOpClickListener())
    }

    fun bindProduct(
        productItem: ProductInfoEntity,
        showSwitchShow: Boolean,
        btnChangeListener: View.OnClickListener,
        btnCloseListener: View.OnClickListener
    ): Int {
        // Stays 0 unless the product block below runs, where it takes the mask type from maskView.
        var monitorFlag = 0
        this.mProductItem = productItem
        mViewBinding.run {
            btnChange.visibility = if (showSwitchShow) VISIBLE else GONE
            // The property was assigned just above, so this block runs, and inside it both this
            // and this@run refer to the product.
            this@IntentProductCardView.mProductItem?.run {
                if (!ContextUtils.isEmpty(image)) {
                    // With a non-empty image, the formatted URL loads with the default product
                    // drawable as both placeholder and error image.
                    val request = ImageLoaderProvider.getImageLoader()
                        .with(context)
                        .load(ImageUrlUtil.formatUrl(image))
                    request.placeholder(R.drawable.live_streaming_ic_list_product_default)
                    request.error(R.drawable.live_streaming_ic_list_product_default)
                    request.into(ivProductItem)
                } else {
                    val drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_ic_list_product_default)
                    // If the helper reports that it did not apply the default drawable, it is set
                    // directly so the view does not keep an earlier image.
                    if (!GlideFixUtil.applyDrawable(drawable, ivProductItem)) {
                        ivProductItem.setImageDrawable(drawable)
                    }
                }
                var num = ""
                tvProductSort.visibility = View.VISIBLE
                // The product id drives the badge: 12345 shows 9999+, 37 shows 37, and 0 or a
                // negative id hides the badge and leaves its text empty.
                when {
                    id > 9999 -> num = "9999+"

                    id > 0 -> num = id.toString()
                    else -> tvProductSort.visibility = View.GONE
                }
                tvProductSort.text = num
                // The line limit is reset on every bind rather than only once in init.
                tvProductName.maxLines = 2
                tvProductName.text = name
                tvTitle.text = ResourceUtils.getString(R.string.live_streaming_attach_item_title)

                if (productItem.showPricePreviewMask()) {  // 价格隐藏后不展示原价
                    tvDiscountBefore.visibility = View.GONE
                    // The preview branch passes isIs_final_price to setPriceText exactly as the
                    // normal branch does, so only the formatted text differs.
                    tvPrice.setPriceText(
                        formatPricePreview(
                            this,
                            RobotoTypefaceLoader.getTypeface(
                                context,
                                ViewDimenUtil.getDimenPx(3)
                            ),
                            null,
                            2,
                            true
                        ),
                        null, isIs_final_price
                    )
                } else {
                    // The normal branch shows the original price next to the final price, each
                    // with a Roboto typeface sized by a different getDimenPx argument.
                    tvDiscountBefore.visibility = View.VISIBLE
                    tvDiscountBefore.text = SpannableStringBuilder().apply {
                        append(
                            formatOriginalPrice(
                                this@run, RobotoTypefaceLoader.getTypeface(
                                    context,
                                    ViewDimenUtil.getDimenPx(0)
                                )
                            )
                        )
                    }
                    tvPrice.setPriceText(
                        formatFinalPrice(
                            this@run,
                            RobotoTypefaceLoader.getTypeface(
                                context,
                                ViewDimenUtil.getDimenPx(3)
                            ),
                            null,
                            2
                        ),
                        null, isIs_final_price
                    )
                }

                // The three product states are combined into one mask type, which is shown on the
                // card and also returned to the caller.
                monitorFlag = maskView.getMaskType(
                    this.isProhibited,
                    this.needShowEmptyStockMask(),
                    this.isUnlisted
                )
                maskView.showMask(monitorFlag)
            }
            // Listeners are replaced on every bind, so a reused card only calls the handlers from
            // its latest bind.
            btnChange.text = ResourceUtils.getString(R.string.live_streaming_attach_item_change_btn)
            btnChange.setOnClickListener(btnChangeListener)
            btnClose.setOnClickListener(btnCloseListener)
        }
        return monitorFlag
    }
}
