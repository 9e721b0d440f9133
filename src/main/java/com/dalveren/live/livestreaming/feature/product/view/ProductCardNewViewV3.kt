/*
 * A product card that shows one of three states: product content, an empty placeholder or an error
 * with a retry button. Callers switch states through bindProduct, showEmptyState and
 * showErrorState; each shows its own layout and hides the other two. bindProduct fills in the
 * image, name, stock mask and popularity or discount label. It then either hands promotion labels
 * to the new label row or shows at most one of four streaming-price tags, each of which may start
 * a countdown. The useNewUi flag and the stored product are read only inside bindProduct, so
 * setUseNewUi must be called before binding for it to take effect.
 */
package com.dalveren.live.livestreaming.feature.product.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalveren.app.asm.fix.glide.GlideFixUtil
import com.dalveren.live.livestreaming.ImageLoaderProvider
import com.dalveren.live.livestreaming.databinding.ProductCardNewBinding
import com.dalveren.live.livestreaming.feature.product.bindDiscountLabel
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity
import com.dalveren.live.livestreaming.feature.voucher.data.entity.PromotionLabelType
import com.dalveren.live.livestreaming.fix.ViewInflater
import com.dalveren.live.livestreaming.ktx.DpUtils
import com.dalveren.live.livestreaming.util.ContextUtils
import com.dalveren.live.livestreaming.util.ImageUrlUtil
import com.dalveren.live.livestreaming.util.PriceFormatUtil
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.tw.R

class ProductCardNewViewV3 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ProductCardView {

    /**
     * The binding is inflated with this view as the parent on first access. The init block reads
     * mViewBinding, so in practice inflation happens during construction.
     */
    private val viewBindingLazy = lazy {
        (ViewInflater.inflate(context, this, ViewBindingFactory(this)) as ProductCardNewBinding)
    }
    private val mViewBinding: ProductCardNewBinding by viewBindingLazy
    /**
     * Set at the start of bindProduct and read back by the countdown calls, so during a bind it is
     * the same object as the info argument.
     */
    private var productInfo: ProductInfoEntity? = null
    private var updateCardDataListener: UpdateCardDataListener? = null
    /**
     * Read only in bindProduct. The default false selects the four-tag path over the new label
     * row.
     */
    private var useNewUi = false
    /**
     * Created with this view before init runs. It is passed to the label row and to most tag
     * countdowns so they can report against this card.
     */
    private val tracker = ProductCardTracker(this)

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    init {
        // Full width and wrapped height by default. A parent that adds the view with its own
        // params replaces these.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val retryDrawable =
            ResourceUtils.drawable(R.drawable.live_streaming_ic_retry_new)
        // setCompoundDrawables draws the drawable at its current bounds, so the 16dp square must
        // be set first or the icon would have no size.
        retryDrawable.setBounds(
            0,
            0,
            DpUtils.dp2px(16f).toInt(),
            DpUtils.dp2px(16f).toInt()
        )
        mViewBinding.tvRetry.setCompoundDrawables(
            retryDrawable,
            null,
            null,
            null
        )
        mViewBinding.tvRetry.compoundDrawablePadding = DpUtils.dp2px(4f).toInt()
        // With clipping off, children such as tags and badges may draw past this layout's edges
        // and padding.
        clipChildren = false
        clipToPadding = false
    }

    /**
     * Values of zero or below hide the badge. Larger values are shown capped: 42 shows "42" and
     * 12345 shows "9999+".
     */
    override fun setBadgeCount(index: Int) {
        if (index <= 0) {
            mViewBinding.tvProductIndex.visibility = View.GONE
        } else {
            mViewBinding.tvProductIndex.visibility = View.VISIBLE
            mViewBinding.tvProductIndex.text =
                if (index > 9999) "9999+" else index.toString()
        }
    }

    /**
     * Attaches the listener to the inner card layout rather than to this view. bindProduct
     * replaces it on every bind.
     */
    fun setItemClickListener(clickListener: View.OnClickListener) {
        mViewBinding.layoutProductCard.setOnClickListener(clickListener)
    }

    /**
     * The index badge is hidden too, so an empty card shows no number.
     */
    override fun showEmptyState() {
        mViewBinding.tvProductIndex.visibility = View.GONE
        mViewBinding.layoutContent.visibility = View.GONE
        mViewBinding.layoutEmpty.visibility = View.VISIBLE
        mViewBinding.layoutError.visibility = View.GONE
    }

    /**
     * Binds one product into the content state. Its steps are image, name, mask, badge-dependent
     * label widths, then promotion tags. The discount width depends on the badge text set at the
     * start.
     */
    override fun bindProduct(info: ProductInfoEntity) {
        productInfo = info
        // A new ProductItemClickListener is set on every bind, overriding any listener a caller
        // set earlier through setItemClickListener.
        setItemClickListener(ProductItemClickListener())
        // The badge number comes from info.id, so an id of zero or below hides it. Its text also
        // feeds the width calculation below.
        setBadgeCount(info.id)

        // A non-blank image is loaded through the image loader, with the default product drawable
        // as placeholder and error image. Otherwise the default drawable is set directly.
        if (!ContextUtils.isBlank(info.image)) {
            val request = ImageLoaderProvider.getImageLoader()
                .with(mViewBinding.tvName.context)
                .load(ImageUrlUtil.getImageUrl(info.image))
            request.placeholder(R.drawable.live_streaming_ic_list_product_default)
            request.error(R.drawable.live_streaming_ic_list_product_default)
            request.into(mViewBinding.ivProductItem)
        } else {
            val imageView = mViewBinding.ivProductItem
            val drawable = ResourceUtils.drawable(R.drawable.live_streaming_ic_list_product_default)
            // A true result from the helper is taken to mean it already applied the drawable. On
            // false it is set here, so the view gets the default image either way.
            if (!GlideFixUtil.handleSetImageDrawable(drawable, imageView)) {
                imageView.setImageDrawable(drawable)
            }
        }
        // Two lines are allowed only when the product lacks the sp flag and has no labels. For
        // example, flag false and label null gives 2, while flag true gives 1 whatever the labels.
        mViewBinding.tvName.maxLines = if (!info.isSp_flag() &&
            (
                info.label == null ||
                    info.label?.getLabelList().isNullOrEmpty()
                )
        ) {
            2
        } else {
            1
        }
        mViewBinding.tvName.text = info.name
        // Switches to the content state, undoing any earlier showEmptyState or showErrorState.
        mViewBinding.layoutContent.visibility = View.VISIBLE
        mViewBinding.layoutEmpty.visibility = View.GONE
        mViewBinding.layoutError.visibility = View.GONE

        // The reserved-product flag only feeds the mask when the context supports reserved
        // products. The legacy resolver is given the other three flags.
        if (ContextUtils.supportsReservedProduct(context)) {
            mViewBinding.productMaskView.applyMaskState(
                mViewBinding.productMaskView.resolveMaskState(
                    info.isProhibited(),
                    info.isReservedProduct(),
                    info.needShowEmptyStockMask(),
                    info.isUnlisted()
                )
            )
        } else {
            mViewBinding.productMaskView.applyMaskState(
                mViewBinding.productMaskView.resolveMaskStateLegacy(
                    info.isProhibited(),
                    info.needShowEmptyStockMask(),
                    info.isUnlisted()
                )
            )
        }

        // Width taken by the index badge, falling back to a fixed width if it cannot be measured
        val badgeWidth = try {
            // Measured width of the current badge text plus horizontal padding, raised to at least
            // 16dp. For example, at density 2 the text "42" at 14px with 4px padding each side
            // gives 22px, which is raised to 32px. A throw falls back to 48dp.
            mViewBinding.tvProductIndex.paint.measureText(mViewBinding.tvProductIndex.text.toString())
                .plus(mViewBinding.tvProductIndex.paddingLeft)
                .plus(mViewBinding.tvProductIndex.paddingRight)
                .coerceAtLeast(DpUtils.dp2px(16f))
        } catch (e: Throwable) {
            DpUtils.dp2px(48f)
        }
        // The space left for the label is 64dp minus the badge. At density 2 with a 32px badge
        // that is 128 − 32 = 96px, and the 48dp fallback leaves 16dp.
        val discountWidth = DpUtils.dp2px(64f) - badgeWidth

        // The popularity tag gets the remaining width first. Its boolean result decides whether
        // the discount label is bound at all.
        val isDecentralized = mViewBinding.popularityTagView.bindPopularityTag(info, discountWidth)

        if (!isDecentralized) {
            // The discount label is bound only when the popularity tag returned false. Otherwise
            // tvDiscount is not touched in this bind.
            mViewBinding.tvDiscount.bindDiscountLabel(
                info.discount,
                info.isShow_discount_label,
                10f,
                2f
            )
        }

        // In the new UI, the label row renders promotion labels itself. All four legacy price tags
        // are hidden so only one system shows.
        if (useNewUi) {
            mViewBinding.layoutPromotionLabels.bindLabels(info, null, tracker)
            mViewBinding.tvStreamingPriceTag.setVisibility(View.GONE)
            mViewBinding.upcomingStreamerStreamingPriceTag.setVisibility(View.GONE)
            mViewBinding.pspStreamingPriceTag.setVisibility(View.GONE)
            mViewBinding.espStreamingPriceTag.setVisibility(View.GONE)
        } else {
            // The legacy path hides the new label row and lets at most one of the four price tags
            // become visible.
            mViewBinding.layoutPromotionLabels.visibility = View.GONE
            // The four tags are hidden first, so no tag from an earlier bind stays shown when no
            // label below picks one.
            mViewBinding.tvStreamingPriceTag.setVisibility(View.GONE)
            mViewBinding.upcomingStreamerStreamingPriceTag.setVisibility(View.GONE)
            mViewBinding.pspStreamingPriceTag.setVisibility(View.GONE)
            mViewBinding.espStreamingPriceTag.setVisibility(View.GONE)
            // With a null or empty label list, all four tags stay hidden from the step above.
            info.label?.let {
                if (it.getLabelList().size > 0) {
                    // Six label types are accepted, and they map onto four views. stream_price
                    // uses tvStreamingPriceTag, and upcoming streamer price uses its own tag. Both
                    // platform types share pspStreamingPriceTag, and both exclusive types share
                    // espStreamingPriceTag.
                    val supportList = mutableListOf<Int>()
                    supportList.add(PromotionLabelType.stream_price.value)
                    supportList.add(PromotionLabelType.upcoming_streamer_stream_price.value)
                    supportList.add(PromotionLabelType.upcoming_platform_stream_price.value)
                    supportList.add(PromotionLabelType.ongoing_platform_stream_price.value)
                    supportList.add(PromotionLabelType.upcoming_exclusive_stream_price.value)
                    supportList.add(PromotionLabelType.ongoing_exclusive_stream_price.value)

                    // findLabelByTypes yields one label or null. On null no tag is shown;
                    // otherwise its type selects exactly one branch below.
                    it.findLabelByTypes(supportList)?.let { promotionLabelEntity ->
                        if (promotionLabelEntity.type == PromotionLabelType.stream_price.value) {
                            // Each branch sets all four visibilities so exactly one tag is left
                            // visible even if the earlier reset changes.
                            mViewBinding.tvStreamingPriceTag.setVisibility(View.VISIBLE)
                            mViewBinding.upcomingStreamerStreamingPriceTag.setVisibility(View.GONE)
                            mViewBinding.pspStreamingPriceTag.setVisibility(View.GONE)
                            mViewBinding.espStreamingPriceTag.setVisibility(View.GONE)
                            // The stock count and timer come from different sources. Stock comes
                            // from the label, while the timer uses the product's own sp_end_time
                            // rather than the label's times.
                            mViewBinding.tvStreamingPriceTag.setLeftCount(promotionLabelEntity.stock)
                            mViewBinding.tvStreamingPriceTag.startTimer(
                                mViewBinding.tvStreamingPriceTag.buildTimerData(
                                    info.item_id,
                                    info.shop_id,
                                    info.sp_end_time,
                                    tracker
                                )
                            )
                        } else if (promotionLabelEntity.type == PromotionLabelType.upcoming_streamer_stream_price.value) {
                            mViewBinding.tvStreamingPriceTag.setVisibility(View.GONE)
                            mViewBinding.upcomingStreamerStreamingPriceTag.setVisibility(View.VISIBLE)
                            mViewBinding.pspStreamingPriceTag.setVisibility(View.GONE)
                            mViewBinding.espStreamingPriceTag.setVisibility(View.GONE)
                            // An upcoming price whose start time is positive and already past is
                            // hidden instead of counted down. With start 1000 and now 2000 the tag
                            // is hidden. A start time of 0 is never treated as past.
                            if (promotionLabelEntity.start_time > 0 &&
                                promotionLabelEntity.start_time < PriceFormatUtil.getCurrentTime()
                            ) {
                                mViewBinding.upcomingStreamerStreamingPriceTag.setVisibility(View.GONE)
                            } else {
                                // The price stays empty when the label text is empty. Otherwise it
                                // is formatted and prefixed with the currency symbol.
                                var price = ""
                                if (!TextUtils.isEmpty(promotionLabelEntity.text)) {
                                    price = PriceFormatUtil.formatPriceSymbolText(
                                        PriceFormatUtil.getCurrencySymbol(),
                                        PriceFormatUtil.formatPrice(promotionLabelEntity.text)
                                    )
                                }
                                mViewBinding.upcomingStreamerStreamingPriceTag.setLabelContent(
                                    1,
                                    ResourceUtils.string(R.string.live_streaming_price_upcoming_sep),
                                    price
                                )
                                // Counts down to the label's start time, using the item and shop
                                // ids of the product stored at the start of this bind.
                                mViewBinding.upcomingStreamerStreamingPriceTag.startCountDown(
                                    productInfo?.item_id,
                                    productInfo?.shop_id,
                                    promotionLabelEntity.start_time,
                                    tracker
                                )
                            }
                        } else if (promotionLabelEntity.type == PromotionLabelType.upcoming_platform_stream_price.value) {
                            // Same flow as the upcoming streamer branch, but on the platform tag
                            // with the platform string.
                            mViewBinding.tvStreamingPriceTag.setVisibility(View.GONE)
                            mViewBinding.upcomingStreamerStreamingPriceTag.setVisibility(View.GONE)
                            mViewBinding.pspStreamingPriceTag.setVisibility(View.VISIBLE)
                            mViewBinding.espStreamingPriceTag.setVisibility(View.GONE)
                            if (promotionLabelEntity.start_time > 0 &&
                                promotionLabelEntity.start_time < PriceFormatUtil.getCurrentTime()
                            ) {
                                mViewBinding.pspStreamingPriceTag.setVisibility(View.GONE)
                            } else {
                                var price = ""
                                if (!TextUtils.isEmpty(promotionLabelEntity.text)) {
                                    price = PriceFormatUtil.formatPriceSymbolText(
                                        PriceFormatUtil.getCurrencySymbol(),
                                        PriceFormatUtil.formatPrice(promotionLabelEntity.text)
                                    )
                                }
                                mViewBinding.pspStreamingPriceTag.setLabelContent(
                                    1,
                                    ResourceUtils.string(R.string.live_streaming_price_psp),
                                    price
                                )
                                mViewBinding.pspStreamingPriceTag.startCountDown(
                                    productInfo?.item_id,
                                    productInfo?.shop_id,
                                    promotionLabelEntity.start_time,
                                    tracker
                                )
                            }
                        } else if (promotionLabelEntity.type == PromotionLabelType.ongoing_platform_stream_price.value) {
                            mViewBinding.tvStreamingPriceTag.setVisibility(View.GONE)
                            mViewBinding.upcomingStreamerStreamingPriceTag.setVisibility(View.GONE)
                            mViewBinding.pspStreamingPriceTag.setVisibility(View.VISIBLE)
                            mViewBinding.espStreamingPriceTag.setVisibility(View.GONE)
                            // An ongoing price whose end time is positive and already past hides
                            // the tag. An end time of 0 keeps it shown.
                            if (promotionLabelEntity.end_time > 0 &&
                                promotionLabelEntity.end_time < PriceFormatUtil.getCurrentTime()
                            ) {
                                mViewBinding.pspStreamingPriceTag.setVisibility(View.GONE)
                            } else {
                                // Both flags are nullable and compared with == true and == false,
                                // so a null in either sends the label to the else branch. In this
                                // branch the raw text is shown without formatPrice, and the
                                // countdown gets 0L and no tracker.
                                if (promotionLabelEntity.has_stock_time_slot == true && promotionLabelEntity.has_set_time_slot == false) {
                                    val price = PriceFormatUtil.formatPriceSymbolText(
                                        PriceFormatUtil.getCurrencySymbol(),
                                        promotionLabelEntity.text
                                    )
                                    mViewBinding.pspStreamingPriceTag.setLabelContent(
                                        2,
                                        ResourceUtils.string(R.string.live_streaming_price_psp),
                                        price
                                    )
                                    mViewBinding.pspStreamingPriceTag.startCountDown(
                                        productInfo?.item_id,
                                        productInfo?.shop_id,
                                        0L,
                                        null
                                    )
                                } else {
                                    // Outside the stock-slot case no price is shown. The countdown
                                    // runs to the label's end time and reports through the
                                    // tracker.
                                    mViewBinding.pspStreamingPriceTag.setLabelContent(
                                        2,
                                        ResourceUtils.string(R.string.live_streaming_price_psp),
                                        ""
                                    )
                                    mViewBinding.pspStreamingPriceTag.startCountDown(
                                        productInfo?.item_id,
                                        productInfo?.shop_id,
                                        promotionLabelEntity.end_time,
                                        tracker
                                    )
                                }
                                // Set after either branch, so the remaining stock is shown whether
                                // or not a price was.
                                mViewBinding.pspStreamingPriceTag.setLeftCount(promotionLabelEntity.stock)
                            }
                        } else if (promotionLabelEntity.type == PromotionLabelType.upcoming_exclusive_stream_price.value) {
                            // Mirrors the upcoming platform branch on the exclusive tag, with the
                            // same start-time check and upcoming string.
                            mViewBinding.tvStreamingPriceTag.setVisibility(View.GONE)
                            mViewBinding.upcomingStreamerStreamingPriceTag.setVisibility(View.GONE)
                            mViewBinding.pspStreamingPriceTag.setVisibility(View.GONE)
                            mViewBinding.espStreamingPriceTag.setVisibility(View.VISIBLE)
                            if (promotionLabelEntity.start_time > 0 &&
                                promotionLabelEntity.start_time < PriceFormatUtil.getCurrentTime()
                            ) {
                                mViewBinding.espStreamingPriceTag.setVisibility(View.GONE)
                            } else {
                                var price = ""
                                if (!TextUtils.isEmpty(promotionLabelEntity.text)) {
                                    price = PriceFormatUtil.formatPriceSymbolText(
                                        PriceFormatUtil.getCurrencySymbol(),
                                        PriceFormatUtil.formatPrice(promotionLabelEntity.text)
                                    )
                                }
                                mViewBinding.espStreamingPriceTag.setLabelContent(
                                    1,
                                    ResourceUtils.string(R.string.live_streaming_price_upcoming_sep),
                                    price
                                )
                                mViewBinding.espStreamingPriceTag.startCountDown(
                                    productInfo?.item_id,
                                    productInfo?.shop_id,
                                    promotionLabelEntity.start_time,
                                    tracker
                                )
                            }
                        } else if (promotionLabelEntity.type == PromotionLabelType.ongoing_exclusive_stream_price.value) {
                            // Mirrors the ongoing platform branch on the exclusive tag, including
                            // the nullable time-slot checks and the platform price string.
                            mViewBinding.tvStreamingPriceTag.setVisibility(View.GONE)
                            mViewBinding.upcomingStreamerStreamingPriceTag.setVisibility(View.GONE)
                            mViewBinding.pspStreamingPriceTag.setVisibility(View.GONE)
                            mViewBinding.espStreamingPriceTag.setVisibility(View.VISIBLE)
                            if (promotionLabelEntity.end_time > 0 &&
                                promotionLabelEntity.end_time < PriceFormatUtil.getCurrentTime()
                            ) {
                                mViewBinding.espStreamingPriceTag.setVisibility(View.GONE)
                            } else {
                                if (promotionLabelEntity.has_stock_time_slot == true && promotionLabelEntity.has_set_time_slot == false) {
                                    val price = PriceFormatUtil.formatPriceSymbolText(
                                        PriceFormatUtil.getCurrencySymbol(),
                                        promotionLabelEntity.text
                                    )
                                    mViewBinding.espStreamingPriceTag.setLabelContent(
                                        2,
                                        ResourceUtils.string(R.string.live_streaming_price_psp),
                                        price
                                    )
                                    mViewBinding.espStreamingPriceTag.startCountDown(
                                        productInfo?.item_id,
                                        productInfo?.shop_id,
                                        0L,
                                        null
                                    )
                                } else {
                                    mViewBinding.espStreamingPriceTag.setLabelContent(
                                        2,
                                        ResourceUtils.string(R.string.live_streaming_price_psp),
                                        ""
                                    )
                                    mViewBinding.espStreamingPriceTag.startCountDown(
                                        productInfo?.item_id,
                                        productInfo?.shop_id,
                                        promotionLabelEntity.end_time,
                                        tracker
                                    )
                                }
                                mViewBinding.espStreamingPriceTag.setLeftCount(promotionLabelEntity.stock)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The badge is hidden as well. The retry button's action comes from setRetryClickListener.
     */
    override fun showErrorState() {
        mViewBinding.tvProductIndex.visibility = View.GONE
        mViewBinding.layoutContent.visibility = View.GONE
        mViewBinding.layoutEmpty.visibility = View.GONE
        mViewBinding.layoutError.visibility = View.VISIBLE
    }

    /**
     * Reflects whatever the popularity tag recorded during the most recent bindPopularityTag call.
     */
    override fun getPopularityTagType(): String {
        return mViewBinding.popularityTagView.popularTypeTrack
    }

    override fun setCloseClickListener(clickListener: View.OnClickListener) {
        mViewBinding.ivClose.setOnClickListener(clickListener)
    }

    override fun setRetryClickListener(clickListener: View.OnClickListener) {
        mViewBinding.tvRetry.setOnClickListener(clickListener)
    }

    /**
     * Overrides the bound name only until the next bindProduct, which writes info.name again.
     */
    fun setTitleName(name: CharSequence) {
        mViewBinding.tvName.text = name
    }

    override fun setUpdateCardDataListener(listener: UpdateCardDataListener) {
        this.updateCardDataListener = listener
    }

    /**
     * Only stores the flag. A card already bound is not redrawn until bindProduct runs again.
     */
    fun setUseNewUi(useNewUi: Boolean) {
        this.useNewUi = useNewUi
    }
}
