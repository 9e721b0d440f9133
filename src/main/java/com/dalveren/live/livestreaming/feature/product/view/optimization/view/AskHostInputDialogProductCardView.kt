/*
 * Renders one product row for the ask-host input dialog: a 74dp-tall white card with product
 * image, sort number, name, promotion labels and price. bindProduct is the entry point. It calls
 * reset, stores the card type, product and outer listener, then fills each child view from the
 * product. Clicks and impressions from the card and its promotion labels come back through the
 * ProductCardClickListener methods this view implements and are passed on to the outer listener.
 * Impressions are passed on only once, until reset clears hasImpressed. setBuyBox must be called
 * before bindProduct, because the flag is only handed to the label layout at the end of a bind.
 */
package com.dalveren.live.livestreaming.feature.product.view.optimization.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.google.gson.m
import com.dalveren.live.livestreaming.ImageLoaderProvider
import com.dalveren.live.livestreaming.databinding.AskHostInputDialogProductCardBinding
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity
import com.dalveren.live.livestreaming.feature.product.getPriceBeforeSpannableString
import com.dalveren.live.livestreaming.feature.product.getSimpleProductDiscount
import com.dalveren.live.livestreaming.feature.product.view.label.ProductLabelCallback
import com.dalveren.live.livestreaming.feature.product.view.optimization.ProductCardClickListener
import com.dalveren.live.livestreaming.feature.product.view.optimization.ProductCardTrackInfo
import com.dalveren.live.livestreaming.feature.product.view.optimization.ProductCardType
import com.dalveren.live.livestreaming.feature.product.view.optimization.ProductClickArea
import com.dalveren.live.livestreaming.fix.ViewInflater
import com.dalveren.live.livestreaming.ktx.dp
import com.dalveren.live.livestreaming.util.ContextUtils
import com.dalveren.live.livestreaming.util.ImageUrlUtil
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.live.livestreaming.util.RoundedBackgroundUtil
import com.dalveren.live.livestreaming.util.ViewDimenUtil
import com.dalveren.live.livewrapper.abtest.AbTestConfig
import com.dalveren.live.livewrapper.utils.ImpressionConfig
import com.dalveren.sz.szwidget.roboto.RobotoTypefaceLoader
import com.dalveren.tw.R

class AskHostInputDialogProductCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = DEFAULT_VALUE
) : ConstraintLayout(context, attrs, defStyleAttr), ProductCardClickListener {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * The binding is inflated on first access, with this view as parent. This property must stay
     * declared above the init block, because init reads the binding and a later declaration would
     * not be initialised yet.
     */
    private val mViewBindingLazy: Lazy<AskHostInputDialogProductCardBinding> = lazy {
        ViewInflater.inflate(context, this, AskHostInputDialogProductCardBindingInitializer(this)) as AskHostInputDialogProductCardBinding
    }

    private val mViewBinding: AskHostInputDialogProductCardBinding
        get() = mViewBindingLazy.value

    init {
        // Width matches the parent and height is fixed at 74dp. The params are assigned directly,
        // so they apply when a parent adds this view without its own params.
        val layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            74F.dp.toInt()
        )
        setPadding(
            12F.dp.toInt(),
            12F.dp.toInt(),
            10F.dp.toInt(),
            10F.dp.toInt()
        )
        this.layoutParams = layoutParams

        // Both flags are off so children may draw into the padding and outside the card bounds.
        clipChildren = false
        clipToPadding = false

        // Limits the width of the discount-before text, passing 7 to ViewDimenUtil as it stands.
        ViewDimenUtil.setMaxWidth(
            mViewBinding.tvDiscountBefore,
            context,
            7
        )
        // During init the view has no parent yet, so rootView is this card itself. The first four
        // radius values are 10dp and the last four are 0.
        rootView.background = RoundedBackgroundUtil.createRoundedBackground(
            ResourceUtils.getColor(R.color.white),
            floatArrayOf(
                10F.dp,
                10F.dp,
                10F.dp,
                10F.dp,
                0F,
                0F,
                0F,
                0F
            )
        )
    }

    /**
     * Stays NoButton until bindProduct supplies a type.
     */
    var mProductCardType: ProductCardType = ProductCardType.NoButton

    var mProductItem: ProductInfoEntity? = null

    var outerOnProductCardClickListener: ProductCardClickListener? = null

    /**
     * Only read at the end of bindProduct, so changing it after a bind has no effect until the
     * next bind.
     */
    private var buyBox: Boolean = false

    fun setBuyBox(buyBox: Boolean) {
        this.buyBox = buyBox
    }

    /**
     * With no outer listener the click is dropped.
     */
    override fun onProductClick(productInfoEntity: ProductInfoEntity, clickArea: ProductClickArea) {
        outerOnProductCardClickListener?.onProductClick(productInfoEntity, clickArea)
    }

    /**
     * Fed into the track data built in onImpression. Set it before impressions fire; the default
     * is an empty string.
     */
    var popularityTypeForTrack: String = ""

    /**
     * trackInfo is filled in place on every call, even when the impression was already reported. A
     * null trackInfo skips the filling but can still be forwarded once.
     */
    override fun onImpression(trackInfo: ProductCardTrackInfo?) {
        trackInfo?.let {
            val trackJson = m()
            trackJson.o(popularityTypeForTrack)
            it.extJson = trackJson

            it.virtualItem = false
            it.bundleId = 0.0

            // With no bound product both flags come out false.
            it.mIsSpItem = mProductItem?.is_sp_final_price == true
            it.mIsOfficial = mProductItem?.is_live_voucher_final_price == true
        }

        if (!hasImpressed) {
            hasImpressed = true

            outerOnProductCardClickListener?.onImpression(trackInfo)
        }
    }

    fun setRefresh(refresh: Boolean) {

    }

    override fun onPause() {

    }

    /**
     * Cleared only by reset, and only when ImpressionConfig.shouldResetImpression() returns true.
     * Otherwise a reused card reports its impression once for its whole lifetime.
     */
    var hasImpressed = false

    /**
     * Called at the start of every bindProduct, so labels from the previous product are cleared
     * before new ones are set.
     */
    fun reset() {
        mViewBinding.layoutPromotionLabels.reset()
        if (ImpressionConfig.shouldResetImpression()) {
            hasImpressed = false
        }
    }

    /**
     * Fills the card from productItem. It passes this view as the click target so that card and
     * label clicks are routed through onProductClick.
     */
    fun bindProduct(productCardType: ProductCardType, productItem: ProductInfoEntity, isSp: Boolean, voucherId: Long, listener: ProductCardClickListener?, isLiveBundleOngoing: Boolean, productLabelCallBack: ProductLabelCallback?) {
        reset()
        mProductCardType = productCardType
        mProductItem = productItem
        outerOnProductCardClickListener = listener
        mProductItem?.let { pdItem ->
            // product image
            if (!ContextUtils.isEmpty(pdItem.image)) {
                // The default product drawable serves as both placeholder and error fallback. An
                // empty image field shows that drawable directly without a load.
                val imageUrl = ImageUrlUtil.getImageUrl(
                    pdItem.image
                )
                val requestBuilder = ImageLoaderProvider.getImageLoader().with(context).load(imageUrl)
                requestBuilder.placeholder(R.drawable.live_streaming_ic_list_product_default)
                requestBuilder.error(R.drawable.live_streaming_ic_list_product_default)
                requestBuilder.into(mViewBinding.ivProductItem)
            } else {
                mViewBinding.ivProductItem.setImageDrawable(
                    ResourceUtils.getDrawable(
                        R.drawable.live_streaming_ic_list_product_default
                    )
                )
            }

            // The sort label is made visible first so that a recycled card that hid it can show it
            // again. For example, id 12345 shows "9999+", id 42 shows "42", and id 0 or below
            // hides the label with empty text.
            val index = pdItem.id
            mViewBinding.tvProductSort.visibility = View.VISIBLE
            mViewBinding.tvProductSort.text =
                if (index > 9999) "9999+" else if (index > 0) index.toString() else {
                    mViewBinding.tvProductSort.visibility = View.GONE
                    ""
                }
            // A null label list counts as empty. The name gets one line when labels exist and two
            // lines otherwise.
            val labels = pdItem.label.labelList ?: arrayListOf()
            mViewBinding.tvProductName.maxLines = if (labels.isNotEmpty()) 1 else 2
            mViewBinding.tvProductName.text = pdItem.name

            setOnClickListener(ProductCardOnClickListener(this, productItem))

            // Labels receive this view as their listener, so their clicks and impressions reach
            // onProductClick and onImpression here.
            mViewBinding.layoutPromotionLabels.setPromotionLabel(pdItem, this, productLabelCallBack, style = PromotionLabelView.ASK_HOST_STYLE)

            // In price-preview mode the discount-before text is hidden and the price is built with
            // isBigPrice = true. Otherwise the discount-before visibility follows the AB flag.
            if (productItem.showPricePreviewMask()) {
                mViewBinding.tvDiscountBefore.isVisible = false
                // The discount argument is null, so ProductDiscountPriceView hides its installment
                // text. isIs_final_price decides whether the voucher tag is shown.
                mViewBinding.productDiscountView.bindPrice(
                    pdItem.getPriceBeforeSpannableString(
                        RobotoTypefaceLoader.getRegularTypeface(context, ViewDimenUtil.getMaxWidth(3)),
                        null,
                        2,
                        isBigPrice = true
                    ),
                    null,
                    pdItem.isIs_final_price
                )
            } else {
                mViewBinding.tvDiscountBefore.isVisible = !AbTestConfig.isHideDiscountBefore()
                // The text is set even when the AB flag hides the view.
                mViewBinding.tvDiscountBefore.text = SpannableStringBuilder().apply {
                    append(
                        pdItem.getSimpleProductDiscount(
                            typeface = RobotoTypefaceLoader.getRegularTypeface(context, ViewDimenUtil.getMaxWidth(0))
                        )
                    )
                }

                mViewBinding.productDiscountView.bindPrice(
                    pdItem.getPriceBeforeSpannableString(
                        RobotoTypefaceLoader.getRegularTypeface(context, ViewDimenUtil.getMaxWidth(3)),
                        null,
                        2
                    ),
                    null,
                    pdItem.isIs_final_price
                )
            }
        }

        // buy button
        mViewBinding.layoutPromotionLabels.setBuyBox(buyBox)
    }
}
