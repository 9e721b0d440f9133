/*
 * Shows one product as a fixed-size card with its image, name, price, promotion or popularity
 * labels, a sold counter and a button row, and reports clicks and tracking data for it. bind is
 * the entry point: it clears label state, fills every view from a ProductInfoEntity, and records
 * popularityTypeForTrack and savePriceInfo. fillTrackInfo later copies those two values into a
 * ProductCardTrackInfo. Clicks reach onProductClick and are forwarded to
 * outerOnProductCardClickListener, which each bind call replaces. The view binding is lazy, but
 * the init block reads it, so inflation happens during construction.
 */
package com.dalveren.live.livestreaming.feature.product.view.optimization.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.google.gson.JsonArray
import com.dalveren.live.livestreaming.common.view.LSRobotoTextView
import com.dalveren.live.livestreaming.databinding.ProductCardViewBinding
import com.dalveren.live.livestreaming.feature.product.bindDiscountText
import com.dalveren.live.livestreaming.feature.product.getOriginalPriceText
import com.dalveren.live.livestreaming.feature.product.getPriceText
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity
import com.dalveren.live.livestreaming.feature.product.view.label.ProductLabelCallback
import com.dalveren.live.livestreaming.feature.product.view.optimization.ProductCardClickListener
import com.dalveren.live.livestreaming.feature.product.view.optimization.ProductCardTrackInfo
import com.dalveren.live.livestreaming.feature.product.view.optimization.ProductCardType
import com.dalveren.live.livestreaming.feature.product.view.optimization.ProductClickArea
import com.dalveren.live.livestreaming.feature.voucher.data.entity.PopularityLabelType
import com.dalveren.live.livestreaming.feature.voucher.data.entity.PromotionLabelType
import com.dalveren.live.livestreaming.fix.ViewInflater
import com.dalveren.live.livestreaming.util.PriceFormatUtil
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.live.livestreaming.util.ViewDimenUtil
import com.dalveren.live.livestreaming.util.ContextUtils
import com.dalveren.live.livestreaming.util.ImageUrlUtil
import com.dalveren.live.livestreaming.ktx.DpUtils
import com.dalveren.live.livestreaming.ImageLoaderProvider
import com.dalveren.live.livewrapper.abtest.config.AbTestConfig
import com.dalveren.live.livewrapper.utils.NumberUtil
import com.dalveren.sz.szwidget.roboto.RobotoTypefaceLoader
import com.dalveren.app.asm.fix.glide.GlideFixUtil
import com.dalveren.live.livestreaming.anchor.voucher.vouchermanager.view.HotIconSpan
import com.dalveren.tw.R

/**
 * The card implements ProductCardClickListener so it can pass itself to btnLayout.bind as the
 * listener, and pass itself to layoutPromotionLabels.bindLabels as productCardView. Events from
 * those children then go through this class before reaching the outer listener.
 */
open class BaseProductCardViewV2 @JvmOverloads constructor(context: Context,
                                                           attrs: AttributeSet?,
                                                           defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr), ProductCardClickListener {

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Chooses one or two title lines from the gap left between the popularity label and the
         * button row. It only works after layout, so bind calls it through post. For example, with
         * btnLayout.left at 200 px, popularityView.right at 190 px and 4 dp equal to 8 px, the 10
         * px gap allows two lines, unless tvSaveNUnderDiscount is visible.
         */
        private fun adjustTitleMaxLines(popularityView: LSRobotoTextView, card: BaseProductCardViewV2) {
            // free space between the popularity label and the buttons
            val space = (card.mViewBinding.btnLayout.left - popularityView.right)
            val titleView = card.mViewBinding.tvProductName
            val payLaterView = card.mViewBinding.tvSaveNUnderDiscount
            // One line is the fallback whenever the save-under-discount line is showing or the gap
            // is 4 dp or less.
            var maxLines = 1
            if (payLaterView.visibility != View.VISIBLE) {
                if (space > DpUtils.dpToPx(4.0f)) {
                    maxLines = 2
                }
            }
            titleView.maxLines = maxLines
        }
    }

    /**
     * Inflation is deferred to the first access of mViewBinding. The init block reaches it through
     * applyTypeface, so in practice the binding exists once the constructor returns.
     */
    private val mViewBindingLazy: Lazy<ProductCardViewBinding> = lazy {
        ViewInflater.inflate(context, this, ViewBindingFactory(this)) as ProductCardViewBinding
    }

    private val mViewBinding: ProductCardViewBinding
        get() = mViewBindingLazy.value

    /**
     * In bind, the Product type adds the hot icon in front of the name, and the type is also
     * passed to btnLayout.bind.
     */
    var mProductCardType = ProductCardType.NoButton

    /**
     * Receives the clicks and the first fillTrackInfo call. When it is null, onProductClick drops
     * the event.
     */
    var outerOnProductCardClickListener: ProductCardClickListener? = null
    var mProductItem: ProductInfoEntity? = null
    /**
     * Set by the first fillTrackInfo call and not changed by bind. Later calls still fill
     * trackInfo, but they are no longer forwarded.
     */
    var hasImpressed = false
    /**
     * Read only inside bind, so a change takes effect on the next bind.
     */
    var showingItem: Boolean = false
    /**
     * Like showingItem, this is applied to layoutPromotionLabels only when bind runs.
     */
    var buyBox: Boolean = false
    /**
     * Holds true and the parsed amount when a save label with a positive price was shown; null
     * means none was shown. bind resets it, and fillTrackInfo reports null as false and 0.0.
     */
    private var savePriceInfo: Pair<Boolean, Double>? = null
    /**
     * Holds "five_star_rating", "top_products", "sales_info" or "", as chosen by the popularity
     * loop in bind. fillTrackInfo sends it as a one-element JSON array.
     */
    var popularityTypeForTrack: String = ""

    init {
        // The card has a fixed 300 by 118 dp size, with 3 dp side margins and 6 dp padding on
        // every side.
        val layoutParams =
                ConstraintLayout.LayoutParams(DpUtils.dpToPx(300.0f).toInt(),
                        DpUtils.dpToPx(118.0f).toInt())
        layoutParams.marginStart = DpUtils.dpToPx(3.0f).toInt()
        layoutParams.marginEnd = DpUtils.dpToPx(3.0f).toInt()
        val padding = DpUtils.dpToPx(6.0f).toInt()
        setPadding(padding, padding, padding, padding)

        setLayoutParams(layoutParams)
        // With clipping off for children and padding, child views may draw past the card's padding
        // and bounds.
        clipChildren = false
        clipToPadding = false
        ViewDimenUtil.applyTypeface(mViewBinding.tvDiscountBefore, context, 7)
    }

    fun resetButtons() {
        mViewBinding.btnLayout.reset()
    }

    /**
     * Rebinds the card to a new item. Label views, savePriceInfo and popularityTypeForTrack are
     * cleared first, so nothing from the previous item survives when the new item lacks those
     * labels. The order of steps matters: the popularity text must be set before the max-lines
     * decision at the end, because that decision reads the label's visibility.
     */
    open fun bind(productCardType: ProductCardType,
                  productItem: ProductInfoEntity,
                  isCountdown: Boolean,
                  time: Long,
                  clickListener: ProductCardClickListener?,
                  isSingleRouteMode: Boolean,
                  priceLabelCallback: ProductLabelCallback?
    ) {
        mViewBinding.run {
            // reset
            layoutPromotionLabels.reset()
            tvPopularityLabels.text = ""
            tvPopularityLabels.visibility = View.GONE
            tvSaveN.visibility = View.GONE
            tvSaveN.text = ""
            savePriceInfo = null
            popularityTypeForTrack = ""
            mProductCardType = productCardType
            mProductItem = productItem
            outerOnProductCardClickListener = clickListener
            // mProductItem was assigned just above from a non-null argument, so this block always
            // runs.
            mProductItem?.let { item ->
                if (!ContextUtils.isEmpty(item.image)) {
                    val request = ImageLoaderProvider.getImageLoader().with(context)
                            .load(ImageUrlUtil.getImageUrl(item.image))
                    request.placeholder(R.drawable.live_streaming_ic_list_product_default)
                    request.error(R.drawable.live_streaming_ic_list_product_default)
                    request.into(ivProductItem)
                } else {
                    val productImageDefaultDrawable = ResourceUtils.getDrawable(R.drawable.live_streaming_ic_list_product_default)
                    if (!GlideFixUtil.interceptSetImageDrawable(productImageDefaultDrawable, ivProductItem)) {
                        ivProductItem.setImageDrawable(productImageDefaultDrawable)
                    }
                }

                layoutProductMask.updateState(layoutProductMask.resolveStateBy3Flags(item.isProhibited, item.needShowEmptyStockMask(), item.isUnlisted))
                setSoldCount(item.id)

                // A null label list is treated as empty, so the checks below never see null here.
                val promotion = item.label.promotionLabelList ?: arrayListOf()
                var popularity = item.label.popularityLabelList ?: arrayListOf()

                if (mProductCardType == ProductCardType.Product) {
                    try {
                        // The leading "#" is a placeholder that the span over index 0 to 1
                        // replaces with a picture of tvHot. A 12 dp high bitmap is drawn from the
                        // view, and its bounds are set to the view's laid-out size.
                        val s = SpannableStringBuilder("# ${item.name}")
                        val typeface = RobotoTypefaceLoader.obtainTypeface(context, 5)
                        RobotoTypefaceLoader.setTypeface(tvHot, typeface)
                        val viewBitmap = createViewBitmap(tvHot)
                        val icon = BitmapDrawable(resources, viewBitmap)
                        icon.setBounds(0, 0, tvHot.width, tvHot.height)
                        s.setSpan(HotIconSpan(icon), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        tvProductName.text = s
                    } catch (e: Throwable) {
                        tvProductName.text = item.name
                    }
                } else {
                    tvProductName.text = item.name
                }

                // New listeners are made on each bind, so they always carry the item currently
                // bound.
                btnProduct.setOnClickListener(ProductButtonClickListener(this@BaseProductCardViewV2, productItem))
                setOnClickListener(ProductCardClickHandler(this@BaseProductCardViewV2, productItem))

                // Popularity text appears in the header only when the item has no promotion
                // labels. Promotion labels take that space instead.
                if (promotion.isEmpty()) {
                    if (popularity.isNotEmpty()) {
                        val popularityBean = popularity.firstOrNull { it.type == PopularityLabelType.save_n.value }
                        val savePrice = try {
                            NumberUtil.orZero(popularityBean?.save_price?.toDouble())
                        } catch (e: Throwable) {
                            0.0
                        }
                        // A save_n label with a positive amount, for example "12.5", takes
                        // priority over every other popularity label. It is shown in tvSaveN, and
                        // 12.5 is recorded for tracking.
                        if (popularityBean != null && savePrice > 0) {
                            val text = ResourceUtils.getString(R.string.live_streaming_save_tag,
                                    PriceFormatUtil.joinCurrency(PriceFormatUtil.getCurrencySymbol(),
                                            PriceFormatUtil.formatPrice(1, popularityBean.save_price)))
                            tvPopularityLabels.text = ""
                            tvPopularityLabels.visibility = View.GONE
                            tvSaveN.text = text
                            tvSaveN.visibility = View.VISIBLE
                            RobotoTypefaceLoader.setTypefaceStyle(tvSaveN, 3)
                            savePriceInfo = Pair(true, savePrice)
                        } else {
                            // Labels are tried in list order, and the first one that produces
                            // non-empty text is shown. popularityTypeForTrack is overwritten on
                            // each pass, so when the loop breaks it matches the label that is
                            // shown.
                            for (label in popularity) {
                                val text: String
                                when {
                                    label.type == PopularityLabelType.star_rate.value -> {
                                        popularityTypeForTrack = "five_star_rating"
                                        text = ResourceUtils.getString(R.string.live_streaming_item_card_five_star_rating,
                                                PriceFormatUtil.formatNumber(1, label.star_count.toString()))
                                    }
                                    label.type == PopularityLabelType.rank.value -> when {
                                        // Ranks 1 to 10 show their number. Any other index under
                                        // 20, such as 15, uses the text without the number, and
                                        // anything else yields empty text so the loop moves on.
                                        label.item_rank_idx in 1..10 -> {
                                            popularityTypeForTrack = "top_products"
                                            text = ResourceUtils.getString(R.string.live_streaming_item_card_top_best_selling,
                                                    label.item_rank_idx, label.item_rank_name, label.item_rank_cluster)
                                        }
                                        label.item_rank_idx < 20 -> {
                                            popularityTypeForTrack = "top_products"
                                            text = ResourceUtils.getString(R.string.live_streaming_item_card_rank_in_best_selling,
                                                    label.item_rank_name, label.item_rank_cluster)
                                        }
                                        else -> {
                                            popularityTypeForTrack = ""
                                            text = ""
                                        }
                                    }
                                    label.type == PopularityLabelType.sold_cnt.value -> {
                                        popularityTypeForTrack = "sales_info"
                                        text = ResourceUtils.getString(R.string.live_streaming_item_card_sales,
                                                PriceFormatUtil.formatNumber(1, label.sold.toString()))
                                    }
                                    else -> {
                                        popularityTypeForTrack = ""
                                        text = ""
                                    }
                                }
                                if (!TextUtils.isEmpty(text)) {
                                    tvPopularityLabels.text = text
                                    tvPopularityLabels.visibility = View.VISIBLE
                                    break
                                } else {
                                    tvPopularityLabels.text = ""
                                    tvPopularityLabels.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
                // This label is looked up whether or not promotion labels exist. It drives the
                // save line under the price further down.
                val savePricePopularityBean =
                        popularity.firstOrNull { it.type == PopularityLabelType.save_n_price.value }
                val saveNPrice = try {
                    savePricePopularityBean?.save_price?.toDouble().let { NumberUtil.orZero(it) }
                } catch (e: Throwable) {
                    0.0
                }

                layoutPromotionLabels.bindLabels(item = item, productCardView = this@BaseProductCardViewV2,
                        priceLabelCallback = priceLabelCallback, labelStyle = PromotionLabelView.DEFAULT_LABEL_STYLE)

                btnLayout.bind(mProductCardType
                        , item
                        , time
                        , isCountdown
                        , this@BaseProductCardViewV2)

                // When the item asks for the price preview mask, both secondary price lines are
                // hidden. The price is built with hideRealPriceInfo set to true.
                if (item.showPricePreviewMask()) {
                    //当为需要显示mask的类型时
                    tvDiscountBefore.visibility = View.GONE
                    tvSaveNUnderDiscount.visibility = View.GONE
                    // An installment option is used only when the A/B switch is on and a spl
                    // promotion label carries spl data. Otherwise installment_amount and
                    // installments are both null.
                    val sPlOptionBean =
                            item.label.promotionLabelList.firstOrNull {
                                it != null && it.type == PromotionLabelType.spl.value && it.spl != null && AbTestConfig.isSplEnabled()
                            }
                    viewProductPrice.setPrice(
                            span = getPriceText(
                                    productItem = item,
                                    typeface = RobotoTypefaceLoader.obtainTypeface(context, ViewDimenUtil.toTypefaceStyle(3)),
                                    hideRealPriceInfo = true,
                                    installmentNum = sPlOptionBean?.spl?.installment_amount
                            ),
                            spl = sPlOptionBean?.spl?.installments,
                            isFinalPrice = item.isIs_final_price()
                    )
                } else {
                    // A save_n_price label with a positive amount shows the save line in place of
                    // the original price. savePriceInfo then holds this amount, replacing any
                    // value set earlier from the save_n label.
                    if (savePricePopularityBean != null && saveNPrice > 0) {
                        //节省1x金额
                        val productPriceView = viewProductPrice.layoutParams
                        // Writing layoutParams back is what makes the changed constraints take
                        // effect through a new layout pass.
                        if (productPriceView is ConstraintLayout.LayoutParams) {
                            //控制价格位置对齐
                            productPriceView.k = tvSaveNUnderDiscount.id
                            productPriceView.j = ConstraintLayout.LayoutParams.UNSET
                            productPriceView.i = ConstraintLayout.LayoutParams.UNSET
                            viewProductPrice.layoutParams = productPriceView
                        }
                        tvDiscountBefore.visibility = View.GONE
                        tvSaveNUnderDiscount.visibility = View.VISIBLE
                        val text = ResourceUtils.getString(R.string.live_streaming_save_tag,
                                PriceFormatUtil.joinCurrency(PriceFormatUtil.getCurrencySymbol(),
                                        PriceFormatUtil.formatPrice(1, savePricePopularityBean.save_price)))

                        RobotoTypefaceLoader.setTypefaceStyle(tvSaveNUnderDiscount, 3)
                        tvSaveNUnderDiscount.text = text
                        savePriceInfo = Pair(true, saveNPrice)
                    } else {
                        val productPriceView = viewProductPrice.layoutParams
                        if (productPriceView is ConstraintLayout.LayoutParams) {
                            //控制价格位置对齐
                            productPriceView.l = ivProductItem.id
                            productPriceView.j = ConstraintLayout.LayoutParams.UNSET
                            productPriceView.i = ConstraintLayout.LayoutParams.UNSET
                            viewProductPrice.layoutParams = productPriceView
                        }
                        // Under the new card style the original price stays hidden even when there
                        // is no save line.
                        tvDiscountBefore.visibility = if (AbTestConfig.isNewCardStyle()) View.GONE else View.VISIBLE
                        tvSaveNUnderDiscount.visibility = View.GONE
                    }

                    // The original price text is set in both sub-branches, even when the view
                    // holding it is hidden.
                    val spl = SpannableStringBuilder().append(getOriginalPriceText(item = item,
                            typeface = (RobotoTypefaceLoader.obtainTypeface(context,
                                    ViewDimenUtil.toTypefaceStyle(0)))))
                    tvDiscountBefore.text = spl

                    val sPlOptionBean =
                            item.label.promotionLabelList.firstOrNull {
                                it != null && it.type == PromotionLabelType.spl.value && it.spl != null && AbTestConfig.isSplEnabled()
                            }
                    viewProductPrice.setPrice(
                            span = getPriceText(
                                    productItem = item,
                                    typeface = (RobotoTypefaceLoader.obtainTypeface(context, ViewDimenUtil.toTypefaceStyle(3))),
                                    installmentNum = sPlOptionBean?.spl?.installment_amount
                            ),
                            spl = sPlOptionBean?.spl?.installments,
                            isFinalPrice = item.isIs_final_price()
                    )
                    // tvDiscount is accessed null-safely. When it is absent, no discount text is
                    // bound.
                    tvDiscount?.let {
                        bindDiscountText(it,
                                item.discount,
                                item.isShow_discount_label,
                                10.0f,
                                4.0f)
                    }
                }

                // The new card style decides title lines from the space around the popularity
                // label. The old style uses two lines only when there are no promotion or
                // popularity labels at all.
                if (AbTestConfig.isNewCardStyle()) {
                    if (tvPopularityLabels.isVisible && btnLayout.isVisible) {
                        // the free space is only known after layout
                        post {
                            adjustTitleMaxLines(tvPopularityLabels, this@BaseProductCardViewV2)
                        }
                    } else {
                        tvProductName.maxLines = if (tvSaveNUnderDiscount.isVisible) 1 else 2
                    }
                } else {
                    tvProductName.maxLines = if (promotion.isEmpty() && popularity.isEmpty()) 2 else 1
                }
            }

            // This flag is applied on every bind, independently of the item.
            if (showingItem) {
                viewShowingItem.visibility = View.VISIBLE
            } else {
                viewShowingItem.visibility = View.GONE
            }

            layoutPromotionLabels.setBuyBox(buyBox)
        }
    }

    /**
     * Renders a view offscreen into a bitmap. The width is the view's natural size and the height
     * is fixed at 12 dp. The view is laid out at that size and drawn over a white background in
     * ARGB_4444. A measured width or height of zero makes Bitmap.createBitmap throw, and bind
     * catches that.
     */
    fun createViewBitmap(v: View): Bitmap {
        v.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(DpUtils.dpToPx(12.0f).toInt(), MeasureSpec.EXACTLY)
        )
        v.layout(0, 0, v.measuredWidth,
                v.measuredHeight)
        val bitmap = Bitmap.createBitmap(v.measuredWidth,
                v.measuredHeight, Bitmap.Config.ARGB_4444)
        val c = Canvas(bitmap)
        c.drawColor(Color.WHITE)
        v.draw(c)
        return bitmap
    }

    /**
     * Acts as the bridge for child views that were given this card as their listener.
     */
    override fun onProductClick(productInfoEntity: ProductInfoEntity, clickArea: ProductClickArea) {
        outerOnProductCardClickListener?.onProductClick(productInfoEntity, clickArea)
    }

    override fun onReset() {

    }

    /**
     * Always writes the popularity type, the save price and the two final-price flags from the
     * current state. Only the first call is forwarded to the outer listener, so repeated
     * impressions of the same card send one report.
     */
    override fun fillTrackInfo(trackInfo: ProductCardTrackInfo?) {
        trackInfo?.run {
            extra = JsonArray().also {
                it.add(popularityTypeForTrack)
            }
            val info = savePriceInfo
            if (info != null) {
                // savePriceInfo only ever holds true with a positive amount, so this records true
                // and that amount.
                hasSavePrice = NumberUtil.orFalse(info.first)
                savePrice = NumberUtil.orZero(info.second)
            } else {
                hasSavePrice = false
                savePrice = 0.0
            }
            // Without a bound item, both final-price flags are reported as false.
            isSpFinalPrice = mProductItem?.is_sp_final_price ?: false
            isLiveVoucherFinalPrice = mProductItem?.is_live_voucher_final_price ?: false
        }

        if (!hasImpressed) {
            hasImpressed = true
            outerOnProductCardClickListener?.fillTrackInfo(trackInfo)
        }
    }

    fun setRefresh(refresh: Boolean) {

    }

    /**
     * Shows the count text capped at "9999+", so 12000 shows "9999+" and 42 shows "42". Zero or a
     * negative value hides the view with empty text. The also block sets GONE before the text is
     * assigned, overriding the VISIBLE set first.
     */
    fun setSoldCount(sold: Int) {
        mViewBinding.tvProductSort.visibility = View.VISIBLE
        mViewBinding.tvProductSort.text =
                when {
                    sold > 9999 -> "9999+"
                    sold > 0 -> sold.toString()
                    else -> "".also { mViewBinding.tvProductSort.visibility = View.GONE }
                }
    }
}
