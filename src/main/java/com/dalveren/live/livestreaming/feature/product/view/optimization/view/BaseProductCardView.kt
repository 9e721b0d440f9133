/*
 * Builds and fills one product card: a fixed-size ConstraintLayout whose child views come from an
 * inflated binding and are filled in by bindProductCard from a ProductInfoEntity. A bind first
 * clears the label and tracking state left by the previous bind. It then sets the cover image,
 * stock mask, sort badge, name, click listeners, promotion and popularity labels, button layout
 * and both prices. The card passes itself as the ImpressionListener to its label and button
 * children. It forwards their clicks and track requests to the outer listener saved at bind time,
 * and adds popularityTypeForTrack to each track record.
 */
package com.dalveren.live.livestreaming.feature.product.view.optimization.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalveren.live.livestreaming.LiveStreamingHolder
import com.dalveren.live.livestreaming.anchor.voucher.vouchermanager.view.ArrowImageSpan
import com.dalveren.live.livestreaming.databinding.ProductCardItemBinding
import com.dalveren.live.livestreaming.feature.askhost.dialog.AskHostClickListener
import com.dalveren.live.livestreaming.feature.luckydraw.data.ImageUrlHelper
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity
import com.dalveren.live.livestreaming.feature.product.getCardPriceBeforeTextWithoutTextSizeScale
import com.dalveren.live.livestreaming.feature.product.getFinalPriceText
import com.dalveren.live.livestreaming.feature.product.view.ProductTimerListeners
import com.dalveren.live.livestreaming.feature.product.view.optimization.CardType
import com.dalveren.live.livestreaming.feature.product.view.optimization.ImpressionListener
import com.dalveren.live.livestreaming.feature.product.view.optimization.ProductCardAction
import com.dalveren.live.livestreaming.feature.product.view.optimization.ProductCardTrackInfo
import com.dalveren.live.livestreaming.feature.voucher.data.entity.PopularityLabelType
import com.dalveren.live.livestreaming.util.ActivityUtils
import com.dalveren.live.livestreaming.util.PriceFormatter
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.live.livestreaming.ktx.DimenUtils
import com.dalveren.live.livewrapper.abtest.ABParams
import com.dalveren.sz.szwidget.roboto.TypefaceWrapper
import com.dalveren.tw.dfpluginshopee7.R

/**
 * Acts as the listener for its own child views and relays their events outward, so any listener
 * passed into bindProductCard only ever hears about this card through the two final overrides
 * below.
 */
open class BaseProductCardView : ConstraintLayout, ImpressionListener {

    /**
     * Replaced on every bind. While it is null, click and track callbacks are dropped.
     */
    var outerOnProductCardClickListener: ImpressionListener? = null
    var mProductItem: ProductInfoEntity? = null


    /**
     * Lazy, so the layout is inflated into this view on first access rather than in the
     * constructor. bind() attaches the binding to the children just added to this.
     */
    private val mViewBinding: ProductCardItemBinding by lazy {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.live_streaming_view_base_optimization_product_card_item, this)
        ProductCardItemBinding.bind(this)
    }
    /**
     * Copied from the last bind. While true, fillTrackInfo still stamps the popularity type but
     * does not pass the record on to the outer listener.
     */
    var refresh = false
    var mProductCardType: CardType = CardType.NoButton
    /**
     * Track value for the popularity label currently shown. It is empty when no label is shown,
     * and is reset at the start of every bind.
     */
    var popularityTypeForTrack = ""

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Sets a 300x118 dp size, 3 dp start and end margins and 4 dp padding on every side as the
     * card's own defaults.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        var layoutParams = ConstraintLayout.LayoutParams(
            DimenUtils.dpToPx(300f).toInt(),
            DimenUtils.dpToPx(118f).toInt()
        )
        layoutParams.setMarginStart(DimenUtils.dpToPx(3f).toInt())
        layoutParams.setMarginEnd(DimenUtils.dpToPx(3f).toInt())
        val padding = DimenUtils.dpToPx(4f).toInt()
        setPadding(padding, padding, padding, padding)
        this.layoutParams = layoutParams
    }

    /**
     * The popularity type is written before the refresh check, so the record carries it even when
     * forwarding is skipped.
     */
    final override fun fillTrackInfo(trackProduct: ProductCardTrackInfo) {
        trackProduct.popularityType = popularityTypeForTrack
        if (!refresh) {
            outerOnProductCardClickListener?.fillTrackInfo(trackProduct)
        }
    }

    fun bindProductCard(
        type: CardType,
        item: ProductInfoEntity,
        priceMin: Long,
        clickListener: ImpressionListener?,
        refresh: Boolean,
        productTimerCallback: ProductTimerListeners.Callback?
    ) {
        // Clears what a previous bind left behind, because a recycled card would otherwise keep
        // showing old labels and report an old popularity type.
        mViewBinding.layoutPromotionLabels.reset()
        mViewBinding.tvPopularityLabels.text = ""
        mViewBinding.tvPopularityLabels.visibility = View.GONE
        popularityTypeForTrack = ""

        this.refresh = refresh
        this.mProductCardType = type
        this.mProductItem = item
        this.outerOnProductCardClickListener = clickListener


        // mProductItem was just set from the non-null item, so this block runs on every bind.
        mProductItem?.let { productInfoEntity ->
            //设置商品封面
            if (!ActivityUtils.isEmpty(productInfoEntity.getImage())) {
                LiveStreamingHolder.getImageLoader().with(context)
                    .load(ImageUrlHelper.getImageUrl(productInfoEntity.getImage()))
                    .placeholder(R.drawable.live_streaming_ic_list_product_default)
                    .error(R.drawable.live_streaming_ic_list_product_default)
                    .into(mViewBinding.ivProductItem)
            } else {
                mViewBinding.ivProductItem.setImageDrawable(ResourceUtils.getDrawable(R.drawable.live_streaming_ic_list_product_default))
            }

            // Both branches set visibility, so a rebound card never keeps the mask state from its
            // previous product.
            if (productInfoEntity.needShowEmptyStockMask()) {
                mViewBinding.rtProductItemEmptyStockMask.visibility = View.VISIBLE
            } else {
                mViewBinding.rtProductItemEmptyStockMask.visibility = View.GONE
            }
            // 12345 shows "9999+", 42 shows "42", and 0 or below hides the badge. The badge is
            // made VISIBLE first so a rebound card shows it again.
            mViewBinding.tvProductSort.visibility = View.VISIBLE
            mViewBinding.tvProductSort.text =
                if (productInfoEntity.getId() > 9999) "9999+" else if (productInfoEntity.getId() > 0) productInfoEntity.getId().toString() else {
                    mViewBinding.tvProductSort.visibility = View.GONE; ""
                }

            // Null label lists are treated as empty, so the emptiness checks below need no null
            // handling.
            var promotionLabels = productInfoEntity.getLabel().promotionLabels ?: ArrayList()
            var popularityLabels = productInfoEntity.getLabel().popularityLabels ?: ArrayList()

            //设置商品名
            mViewBinding.tvName.setMaxLines(if (promotionLabels.isNotEmpty() || popularityLabels.isNotEmpty()) 1 else 2)

            // Only Product cards get the inline hot tag image. Every other card type shows the
            // plain name.
            if (mProductCardType == CardType.Product) {
                try {
                    val mSpannableStringBuilder = SpannableStringBuilder("# ${productInfoEntity.getName()}")
                    val hotTypeface = TypefaceWrapper.obtainTypeface(context, 5)
                    TypefaceWrapper.setTypeface(mViewBinding.tvHot, hotTypeface)
                    // Turns tvHot into a bitmap after its typeface is set, so the image matches
                    // the styled view.
                    val bitmap = captureViewBitmap(mViewBinding.tvHot)
                    val drawable = BitmapDrawable(resources, bitmap)
                    // The bounds use tvHot's width and height after captureViewBitmap has laid it
                    // out, so they match the bitmap's size.
                    drawable.setBounds(
                        0,
                        0,
                        mViewBinding.tvHot.width,
                        mViewBinding.tvHot.height
                    )

                    // replace the leading "#" with the hot tag image
                    val span = ArrowImageSpan(drawable)
                    mSpannableStringBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    mViewBinding.tvName.text = mSpannableStringBuilder
                } catch (e: Throwable) {
                    mViewBinding.tvName.text = productInfoEntity.getName()
                }
            } else {
                mViewBinding.tvName.text = productInfoEntity.getName()
            }

            // The close icon and the whole card get separate listeners. A tap on the close icon
            // does not go through the card's own listener.
            mViewBinding.ivClose.setOnClickListener(ProductCardClickListener(this, item))
            setOnClickListener(
                AskHostClickListener(
                    this,
                    item,
                    1
                )
            )

            // Caps the promotion label row at 206 dp so it fits beside the other content in the
            // 300 dp card.
            val maxWidth = DimenUtils.dpToPx(206f).toInt()
            mViewBinding.layoutPromotionLabels.setMaxWidth(maxWidth)

            // Passes this card as the listener, so label clicks reach
            // outerOnProductCardClickListener through onProductItemClick.
            mViewBinding.layoutPromotionLabels.bindLabels(productInfoEntity, this, productTimerCallback, null, PromotionLabelView.DEFAULT_STYLE)


            // A popularity label is only considered when there are no promotion labels, so the two
            // never compete for the same row.
            if (promotionLabels.isEmpty()) {
                if (popularityLabels.isNotEmpty()) {
                    // Only style 2 shows a popularity label. Any other value leaves
                    // tvPopularityLabels hidden from the reset above.
                    if (ABParams.popularityLabelStyle == 2) {
                        // no promotion labels: show the first non-empty popularity label
                        val popularityLabelsTmp = popularityLabels
                        var labelStr: String? = ""
                        // Goes through the labels in order and stops at the first one that yields
                        // non-empty text. Labels that yield empty text leave the view hidden and
                        // let the loop move on.
                        for (rankLabelEntity in popularityLabelsTmp) {
                            if (rankLabelEntity.getType() == PopularityLabelType.star_rate.getValue()) {
                                //5星好评
                                popularityTypeForTrack = "five_star_rating"
                                labelStr = ResourceUtils.getString(
                                    R.string.live_streaming_item_card_five_star_rating,
                                    PriceFormatter.formatCount("${rankLabelEntity.getStar_count()}")
                                )
                            } else if (rankLabelEntity.getType() == PopularityLabelType.rank.getValue()) {
                                // Worked ranks: index 3 falls in 1..10 and uses the top
                                // best-selling text. Index 15 fails that range but is under 20, so
                                // it uses the rank-in text. Index 25 yields "" and the loop tries
                                // the next label. Index 0 or below also passes the under-20 check.
                                val isHomeRank = (rankLabelEntity.getItem_rank_idx() in 1..10)
                                labelStr = if (isHomeRank) {
                                    popularityTypeForTrack = "top_products"
                                    ResourceUtils.getString(
                                        R.string.live_streaming_item_card_top_best_selling,
                                        rankLabelEntity.getItem_rank_idx(),
                                        rankLabelEntity.getItem_rank_name(),
                                        rankLabelEntity.getItem_rank_cluster()
                                    )
                                } else {
                                    if (rankLabelEntity.getItem_rank_idx() < 20) {
                                        popularityTypeForTrack = "top_products"
                                        ResourceUtils.getString(
                                            R.string.live_streaming_item_card_rank_in_best_selling,
                                            rankLabelEntity.getItem_rank_name(),
                                            rankLabelEntity.getItem_rank_cluster()
                                        )
                                    } else {
                                        popularityTypeForTrack = ""
                                        ""
                                    }
                                }
                            } else if (rankLabelEntity.getType() == PopularityLabelType.sold_cnt.getValue()) {
                                //已售xx
                                popularityTypeForTrack = "sales_info"
                                labelStr = ResourceUtils.getString(
                                    R.string.live_streaming_item_card_sales,
                                    PriceFormatter.formatCount("${rankLabelEntity.getSold()}")
                                )
                            } else {
                                popularityTypeForTrack = ""
                            }
                            // If every label yields empty text, the view stays hidden.
                            // popularityTypeForTrack then holds whatever the last label's branch
                            // set.
                            if (TextUtils.isEmpty(labelStr)) {
                                mViewBinding.tvPopularityLabels.text = ""
                                mViewBinding.tvPopularityLabels.visibility = View.GONE
                            } else {
                                mViewBinding.tvPopularityLabels.text = labelStr
                                mViewBinding.tvPopularityLabels.visibility = View.VISIBLE
                                break
                            }
                        }
                    } else {
                        mViewBinding.tvPopularityLabels.text = ""
                        mViewBinding.layoutPromotionLabels.visibility = View.GONE
                    }
                }
            }

            // Hands the card type, item, priceMin and this card as listener to the button layout,
            // which handles the card's action area.
            mViewBinding.btnLayout.bindProductCard(type, item, priceMin, this)

            // The original price text is built with the normal typeface, and the final price below
            // with a different typeface, so the two prices render differently.
            mViewBinding.tvDiscountBefore.text = SpannableStringBuilder()
                .append(
                    productInfoEntity.getCardPriceBeforeTextWithoutTextSizeScale(
                        TypefaceWrapper.obtainTypeface(context, Typeface.NORMAL)
                    )
                )

            mViewBinding.tvDiscount.text = SpannableStringBuilder()
                .append(
                    productInfoEntity.getFinalPriceText(
                        TypefaceWrapper.obtainTypeface(
                            context,
                            3
                        )
                    )
                )
        }
    }

    /**
     * Measures the view at its natural width and an exact 12 dp height, lays it out at the origin
     * and draws it onto a white bitmap of that size.
     */
    fun captureViewBitmap(view: View): Bitmap { // 相当于设置view的占用空间,参数可以参考父容器的参数规则
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec =
            View.MeasureSpec.makeMeasureSpec(DimenUtils.dpToPx(12f).toInt(), View.MeasureSpec.EXACTLY)
        view.measure(widthSpec, heightSpec) // 设置view在屏幕的坐标位置
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // If the view measures zero wide or high, createBitmap throws. bindProductCard's catch
        // then falls back to the plain name.
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_4444)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Children report clicks here, and they are passed unchanged to the listener from the latest
     * bind.
     */
    final override fun onProductItemClick(itemView: ProductInfoEntity, actionType: ProductCardAction?) {
        outerOnProductCardClickListener?.onProductItemClick(itemView, actionType)
    }

    /**
     * Delegates to the button layout's playAskHostAnimation.
     */
    fun release() {
        mViewBinding.btnLayout.playAskHostAnimation()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
