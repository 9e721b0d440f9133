/*
 * A ConstraintLayout card that shows one live-stream product: its image, name, cart badge, action
 * button state, discount label and a promotion price tag. The constructor inflates the binding
 * through ViewInflater, sizes the retry icon and builds the promotion callback that the label
 * layout and the tag timers share. bindProduct is the main entry point: it stores the product,
 * switches the card to its content layout and, depending on useNewUi, either hands the labels to
 * layoutPromotionLabels or picks one of four price tag views. showEmptyState and
 * showPlaceholderState switch to the other two layouts. setUseNewUi must come before bindProduct,
 * because the flag is read only while binding.
 */
package com.dalveren.live.livestreaming.anchor.productcard

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.dalveren.live.livestreaming.anchor.AnchorHost
import com.dalveren.live.livestreaming.databinding.LiveStreamingProductCardBinding
import com.dalveren.live.livestreaming.feature.product.setDiscountLabel
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity
import com.dalveren.live.livestreaming.feature.product.view.callback.ProductLabelCallback
import com.dalveren.live.livestreaming.feature.voucher.data.entity.PromotionLabelType
import com.dalveren.live.livestreaming.fix.ViewInflater
import com.dalveren.live.livestreaming.ktx.DpUtils
import com.dalveren.live.livestreaming.ImageLoaderProvider
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.live.livestreaming.util.ImageUrlUtil
import com.dalveren.live.livestreaming.util.PriceFormatUtil
import com.dalveren.live.livestreaming.util.ContextUtils
import com.dalveren.app.asm.fix.glide.GlideFixUtil
import com.dalveren.tw.R

/**
 * Implements ProductCardView, so callers can drive it through that interface, while
 * setItemClickListener, setCloseVisibility, setUseNewUi and setTitleName are reachable only on
 * this concrete type.
 */
class ProductCardNewViewV2 : ConstraintLayout, ProductCardView {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Assigned once in the constructor from the inflated result, so every method below can use it
     * without a null check.
     */
    lateinit var mViewBinding: LiveStreamingProductCardBinding

    private var updateCardDataListener: CardDataListener? = null

    /**
     * There is no one-argument constructor, so code that creates this card must pass an
     * AttributeSet, which may be null; defStyle defaults to 0 here.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // Inflates the card layout into this view; the returned binding is kept through also, so
        // it exists before any of the setup below touches its views.
        ViewInflater.inflateWithType<LiveStreamingProductCardBinding>(context, this, ViewInflaterCallback(this))
            .also { mViewBinding = it }
        // Sets default params for full width and height that wraps content; a parent that adds the
        // card with its own params replaces these.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Bounds are set by hand to 16dp square because setCompoundDrawables draws the drawable at
        // its current bounds; without setBounds the retry icon would have empty bounds and not
        // show.
        ResourceUtils.drawable(R.drawable.live_streaming_ic_retry_new).apply {
            setBounds(0, 0, DpUtils.dpToPx(16f).toInt(), DpUtils.dpToPx(16f).toInt())
        }.also {
            mViewBinding.tvRetry.setCompoundDrawables(it, null, null, null)
            mViewBinding.tvRetry.compoundDrawablePadding = DpUtils.dpToPx(4f).toInt()
        }
        // With both flags off, child views may draw outside this card's own bounds and padding
        // instead of being cut off.
        clipChildren = false
        clipToPadding = false
        // promotionCallback is a val declared without an initializer, so it must be assigned here;
        // it receives this card and is later passed to the label layout and the tag timers.
        promotionCallback = PromotionActionCallbackImpl(this)
    }


    /** 设置角标数字，超过 9999 显示 9999+ */
    override fun setCartBadgeCount(count: Int) {
        // Zero or a negative count hides the badge and leaves its text and width untouched.
        if (count <= 0) {
            mViewBinding.tvCount.visibility = View.GONE
        } else {
            mViewBinding.tvCount.visibility = View.VISIBLE

            val textPadding: Int
            val itemWidth: Int
            constraintSet.f(this)
            // Counts below 100 get a fixed 16dp width with no padding; larger counts wrap content
            // with 2dp side padding. Example: 42 gets 16dp, 150 wraps, and 12000 wraps and reads
            // "9999+".
            if (count < 100) {
                itemWidth = DpUtils.dpToPx(16f).toInt()
                textPadding = 0
            } else {
                itemWidth = ConstraintLayout.LayoutParams.WRAP_CONTENT
                textPadding = DpUtils.dpToPx(2f).toInt()
            }
            // The width chosen above is passed with the badge's id to constraintSet.j, between the
            // calls f(this) and b(this) on the same shared ConstraintSet.
            constraintSet.j(mViewBinding.tvCount.id, itemWidth)
            constraintSet.b(this)
            mViewBinding.tvCount.setPadding(textPadding, 0, textPadding, 0)
            // Only the text is capped; a count of 10000 shows "9999+", while 9999 shows as is.
            mViewBinding.tvCount.text = if (count > 9999) "9999+" else count.toString()
        }
    }

    /**
     * bindProduct calls this with its own ItemClickAction, so a listener set here before binding
     * is replaced on each bind.
     */
    fun setItemClickListener(clickListener: OnClickListener) {
        mViewBinding.layoutItem.setOnClickListener(clickListener)
    }

    override fun setCloseClickListener(clickListener: OnClickListener) {
        mViewBinding.ivClose.setOnClickListener(clickListener)
    }

    /**
     * Expects one of the View visibility constants, which is assigned to the close button as
     * given.
     */
    fun setCloseVisibility(visibilityState: Int) {
        mViewBinding.ivClose.visibility = visibilityState
    }

    override fun setRetryClickListener(clickListener: OnClickListener) {
        mViewBinding.tvRetry.setOnClickListener(clickListener)
    }

    /** 商品为空 */
    override fun showEmptyState() {
        // The badge is hidden here along with the content, so an empty card shows no count from an
        // earlier bind.
        mViewBinding.tvCount.visibility = View.GONE
        mViewBinding.layoutContent.visibility = View.GONE
        mViewBinding.layoutPlaceholder.visibility = View.GONE
        mViewBinding.layoutEmpty.visibility = View.VISIBLE
    }

    /** 展示空白界面 */
    override fun showPlaceholderState() {
        // Same switch as the empty state, except the placeholder layout is the one left visible.
        mViewBinding.tvCount.visibility = View.GONE
        mViewBinding.layoutContent.visibility = View.GONE
        mViewBinding.layoutPlaceholder.visibility = View.VISIBLE
        mViewBinding.layoutEmpty.visibility = View.GONE
    }

    /** 绑定商品数据 */
    override fun bindProduct(information: ProductInfoEntity) {
        // Stored before anything else so the timer calls further down, which read productInfo, see
        // this same product.
        productInfo = information
        // 设置点击事件
        setItemClickListener(ItemClickAction())

        // 设置角标数量
        setCartBadgeCount(information.id.toInt())
        // With no image, the default product drawable is shown; when
        // GlideFixUtil.handleSetImageDrawable returns false, the drawable is set on the image view
        // directly.
        if (ContextUtils.isEmpty(information.image)) {
            val resource = ResourceUtils.drawable(R.drawable.live_streaming_ic_list_product_default)
            if (!GlideFixUtil.handleSetImageDrawable(resource, mViewBinding.ivProductItem)) {
                mViewBinding.ivProductItem.setImageDrawable(resource)
            }
        } else {
            // The loader is bound to tvName's context, and the default drawable serves as both
            // placeholder and error image, so a failed load looks the same as a missing image.
            ImageLoaderProvider.getImageLoader().with(mViewBinding.tvName.context)
                .load(ImageUrlUtil.getImageUrl(information.image))
                .apply {
                    placeholder(R.drawable.live_streaming_ic_list_product_default)
                    error(R.drawable.live_streaming_ic_list_product_default)
                    into(mViewBinding.ivProductItem)
                }
        }
        // The name gets one line when the sp flag is set or the label has a list, leaving room for
        // a tag row; otherwise it may wrap to two lines.
        mViewBinding.tvName.maxLines = if (information.isSp_flag || information.label?.labelList() != null) 1 else 2
        mViewBinding.tvName.text = information.name
        // Shows the content layout and hides the other two; the badge's visibility was already
        // decided by setCartBadgeCount above.
        mViewBinding.layoutContent.visibility = View.VISIBLE
        mViewBinding.layoutPlaceholder.visibility = View.GONE
        mViewBinding.layoutEmpty.visibility = View.GONE
        // Only when the hosting activity is an AnchorHost is the reserved-product flag passed in,
        // through resolveStateWithReserve; elsewhere resolveState gets just the prohibited,
        // empty-stock and unlisted flags.
        if (ContextUtils.getActivity(context) is AnchorHost) {
            // 主播端，需考虑预约商品状态
            val drawableState = mViewBinding.btnProductAction.resolveStateWithReserve(
                information.isProhibited,
                information.isReservedProduct,
                information.needShowEmptyStockMask(),
                information.isUnlisted
            )
            mViewBinding.btnProductAction.applyState(drawableState)
        } else {
            // 其他场景，不考虑预约商品状态
            val drawableState = mViewBinding.btnProductAction.resolveState(
                information.isProhibited,
                information.needShowEmptyStockMask(),
                information.isUnlisted
            )
            mViewBinding.btnProductAction.applyState(drawableState)
        }
        // 展示打折 label
        setDiscountLabel(mViewBinding.tvDiscount, information.discount, information.isShow_discount_label, 10f, 2f)

        // With the new UI, all four legacy price tags are hidden and layoutPromotionLabels renders
        // the labels from the product with the shared callback.
        if (useNewUi) {
            mViewBinding.layoutPromotionLabels.bindData(information, null, promotionCallback)
            mViewBinding.tvStreamingPriceTag.visibility = View.GONE
            mViewBinding.upcomingStreamerStreamingPriceTag.visibility = View.GONE
            mViewBinding.pspStreamingPriceTag.visibility = View.GONE
            mViewBinding.espStreamingPriceTag.visibility = View.GONE
        } else {
            // 旧版营销标签
            mViewBinding.layoutPromotionLabels.visibility = View.GONE
            mViewBinding.tvStreamingPriceTag.visibility = View.GONE
            mViewBinding.upcomingStreamerStreamingPriceTag.visibility = View.GONE
            mViewBinding.pspStreamingPriceTag.visibility = View.GONE
            mViewBinding.espStreamingPriceTag.visibility = View.GONE
            // The four tags are hidden first, so when label is null, has no entries or no matching
            // type, no tag from an earlier bind stays shown.
            information.label?.let { promotionLabelEntity ->
                if (promotionLabelEntity.labelList().size > 0) {
                    // 候选的标签类型
                    val showPriorityArray = ArrayList<Int>()
                    // The six candidate label types are passed to findLabel in this order; each
                    // has a matching branch in the when below.
                    showPriorityArray.add(PromotionLabelType.stream_price.value)
                    showPriorityArray.add(PromotionLabelType.upcoming_streamer_stream_price.value)
                    showPriorityArray.add(PromotionLabelType.upcoming_platform_stream_price.value)
                    showPriorityArray.add(PromotionLabelType.ongoing_platform_stream_price.value)
                    showPriorityArray.add(PromotionLabelType.upcoming_exclusive_stream_price.value)
                    showPriorityArray.add(PromotionLabelType.ongoing_exclusive_stream_price.value)
                    // A null result, or a type outside the six branches, leaves all four tags
                    // hidden.
                    val labelEntity = promotionLabelEntity.findLabel(showPriorityArray)
                    if (labelEntity != null) {
                        when (labelEntity.type) {
                            PromotionLabelType.stream_price.value -> {
                                mViewBinding.tvStreamingPriceTag.visibility = View.VISIBLE
                                mViewBinding.upcomingStreamerStreamingPriceTag.visibility = View.GONE
                                mViewBinding.pspStreamingPriceTag.visibility = View.GONE
                                mViewBinding.espStreamingPriceTag.visibility = View.GONE
                                // The plain stream price tag shows the label's stock and a timer
                                // built from the product's own sp_end_time, not from a time on the
                                // label.
                                mViewBinding.tvStreamingPriceTag.setLeftCount(labelEntity.stock)

                                mViewBinding.tvStreamingPriceTag.bindTimer(
                                    mViewBinding.tvStreamingPriceTag.buildTimer(
                                        information.item_id,
                                        information.shop_id,
                                        information.sp_end_time,
                                        this.promotionCallback
                                    )
                                )
                            }
                            // 即将直播价
                            PromotionLabelType.upcoming_streamer_stream_price.value -> {
                                mViewBinding.tvStreamingPriceTag.visibility = View.GONE
                                mViewBinding.upcomingStreamerStreamingPriceTag.visibility = View.VISIBLE
                                mViewBinding.pspStreamingPriceTag.visibility = View.GONE
                                mViewBinding.espStreamingPriceTag.visibility = View.GONE

                                // A start_time from 1 up to but not including the current time has
                                // already passed, so the tag is hidden again. Example: with the
                                // current time at 1000, a start_time of 500 hides it, while 0 or
                                // 2000 shows it with a timer.
                                if (labelEntity.start_time in 1 until PriceFormatUtil.currentTime()) {
                                    mViewBinding.upcomingStreamerStreamingPriceTag.visibility = View.GONE
                                } else {
                                    // An empty label text gives an empty price; otherwise the text
                                    // is formatted as a price and prefixed with the price symbol.
                                    val price = if (TextUtils.isEmpty(labelEntity.text)) "" else PriceFormatUtil.formatPriceSymbolText(
                                        PriceFormatUtil.getPriceSymbol(),
                                        PriceFormatUtil.formatPrice(labelEntity.text)
                                    )
                                    mViewBinding.upcomingStreamerStreamingPriceTag.setLabelText(
                                        1,
                                        ResourceUtils.string(R.string.live_streaming_price_upcoming_sep),
                                        price
                                    )
                                    // Counts toward the label's start_time and reports through the
                                    // shared promotion callback.
                                    mViewBinding.upcomingStreamerStreamingPriceTag.startTimer(
                                        productInfo?.item_id,
                                        productInfo?.shop_id,
                                        labelEntity.start_time,
                                        this.promotionCallback
                                    )
                                }
                            }
                            // 即将平台直播价
                            PromotionLabelType.upcoming_platform_stream_price.value -> {
                                mViewBinding.tvStreamingPriceTag.visibility = View.GONE
                                mViewBinding.upcomingStreamerStreamingPriceTag.visibility = View.GONE
                                mViewBinding.pspStreamingPriceTag.visibility = View.VISIBLE
                                mViewBinding.espStreamingPriceTag.visibility = View.GONE
                                // Same passed-start check and price formatting as the upcoming
                                // streamer tag, but with the psp string on the psp tag view.
                                if (labelEntity.start_time in 1 until PriceFormatUtil.currentTime()) {
                                    mViewBinding.pspStreamingPriceTag.visibility = View.GONE
                                } else {
                                    val price = if (TextUtils.isEmpty(labelEntity.text)) "" else PriceFormatUtil.formatPriceSymbolText(
                                        PriceFormatUtil.getPriceSymbol(),
                                        PriceFormatUtil.formatPrice(labelEntity.text)
                                    )
                                    mViewBinding.pspStreamingPriceTag.setLabelText(
                                        1,
                                        ResourceUtils.string(R.string.live_streaming_price_psp),
                                        price
                                    )
                                    mViewBinding.pspStreamingPriceTag.startTimer(
                                        productInfo?.item_id,
                                        productInfo?.shop_id,
                                        labelEntity.start_time,
                                        this.promotionCallback
                                    )
                                }
                            }
                            // 正在进行平台直播价
                            PromotionLabelType.ongoing_platform_stream_price.value -> {
                                mViewBinding.tvStreamingPriceTag.visibility = View.GONE
                                mViewBinding.upcomingStreamerStreamingPriceTag.visibility = View.GONE
                                mViewBinding.pspStreamingPriceTag.visibility = View.VISIBLE
                                mViewBinding.espStreamingPriceTag.visibility = View.GONE
                                // For an ongoing price, the end time decides instead: an end_time
                                // from 1 up to but not including now means it has ended, and the
                                // tag is hidden.
                                if (labelEntity.end_time in 1 until PriceFormatUtil.currentTime()) {
                                    mViewBinding.pspStreamingPriceTag.visibility = View.GONE
                                } else {
                                    // 有库存时间槽但未设置时间槽
                                    if (labelEntity.has_stock_time_slot == true && labelEntity.has_set_time_slot == false) {
                                        // Here the label text gets the price symbol without
                                        // passing through formatPrice, unlike the upcoming
                                        // branches.
                                        val price = PriceFormatUtil.formatPriceSymbolText(
                                            PriceFormatUtil.getPriceSymbol(),
                                            labelEntity.text
                                        )
                                        mViewBinding.pspStreamingPriceTag.setLabelText(
                                            2,
                                            ResourceUtils.string(R.string.live_streaming_price_psp),
                                            price
                                        )
                                        // Started with a time of 0 and no callback, so this timer
                                        // has no end time and no promotion callback to report to.
                                        mViewBinding.pspStreamingPriceTag.startTimer(
                                            productInfo?.item_id,
                                            productInfo?.shop_id,
                                            0L,
                                            null
                                        )
                                    } else {
                                        mViewBinding.pspStreamingPriceTag.setLabelText(
                                            2,
                                            ResourceUtils.string(R.string.live_streaming_price_psp),
                                            ""
                                        )
                                        // Without the slot case, the price text is left empty and
                                        // the timer counts toward the label's end_time with the
                                        // shared callback.
                                        mViewBinding.pspStreamingPriceTag.startTimer(
                                            productInfo?.item_id,
                                            productInfo?.shop_id,
                                            labelEntity.end_time,
                                            this.promotionCallback
                                        )
                                    }
                                    // The stock count is set in both sub-branches, as long as the
                                    // price has not ended.
                                    mViewBinding.pspStreamingPriceTag.setLeftCount(labelEntity.stock)
                                }
                            }
                            // 即将专有价
                            PromotionLabelType.upcoming_exclusive_stream_price.value -> {
                                mViewBinding.tvStreamingPriceTag.visibility = View.GONE
                                mViewBinding.upcomingStreamerStreamingPriceTag.visibility = View.GONE
                                mViewBinding.pspStreamingPriceTag.visibility = View.GONE
                                mViewBinding.espStreamingPriceTag.visibility = View.VISIBLE
                                // Mirrors the upcoming platform branch, but on the esp tag view
                                // and with the upcoming string.
                                if (labelEntity.start_time in 1 until PriceFormatUtil.currentTime()) {
                                    mViewBinding.espStreamingPriceTag.visibility = View.GONE
                                } else {
                                    val price = if (TextUtils.isEmpty(labelEntity.text)) "" else PriceFormatUtil.formatPriceSymbolText(
                                        PriceFormatUtil.getPriceSymbol(),
                                        PriceFormatUtil.formatPrice(labelEntity.text)
                                    )
                                    mViewBinding.espStreamingPriceTag.setLabelText(
                                        1,
                                        ResourceUtils.string(R.string.live_streaming_price_upcoming_sep),
                                        price
                                    )
                                    mViewBinding.espStreamingPriceTag.startTimer(
                                        productInfo?.item_id,
                                        productInfo?.shop_id,
                                        labelEntity.start_time,
                                        this.promotionCallback
                                    )
                                }
                            }
                            // 正在进行专有价
                            PromotionLabelType.ongoing_exclusive_stream_price.value -> {
                                mViewBinding.tvStreamingPriceTag.visibility = View.GONE
                                mViewBinding.upcomingStreamerStreamingPriceTag.visibility = View.GONE
                                mViewBinding.pspStreamingPriceTag.visibility = View.GONE
                                mViewBinding.espStreamingPriceTag.visibility = View.VISIBLE
                                // Mirrors the ongoing platform branch, including the end-time
                                // check, the slot case and the stock count, but on the esp tag
                                // view.
                                if (labelEntity.end_time in 1 until PriceFormatUtil.currentTime()) {
                                    mViewBinding.espStreamingPriceTag.visibility = View.GONE
                                } else {
                                    // 有库存时间槽但未设置时间槽
                                    if (labelEntity.has_stock_time_slot == true && labelEntity.has_set_time_slot == false) {
                                        val price = PriceFormatUtil.formatPriceSymbolText(
                                            PriceFormatUtil.getPriceSymbol(),
                                            labelEntity.text
                                        )
                                        mViewBinding.espStreamingPriceTag.setLabelText(
                                            2,
                                            ResourceUtils.string(R.string.live_streaming_price_psp),
                                            price
                                        )
                                        mViewBinding.espStreamingPriceTag.startTimer(
                                            productInfo?.item_id,
                                            productInfo?.shop_id,
                                            0L,
                                            null
                                        )
                                    } else {
                                        mViewBinding.espStreamingPriceTag.setLabelText(
                                            2,
                                            ResourceUtils.string(R.string.live_streaming_price_psp),
                                            ""
                                        )
                                        mViewBinding.espStreamingPriceTag.startTimer(
                                            productInfo?.item_id,
                                            productInfo?.shop_id,
                                            labelEntity.end_time,
                                            this.promotionCallback
                                        )
                                    }
                                    mViewBinding.espStreamingPriceTag.setLeftCount(labelEntity.stock)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The listener is only stored in a field here.
     */
    override fun setUpdateCardDataListener(listener: CardDataListener) {
        updateCardDataListener = listener
    }

    /**
     * The flag is read only inside bindProduct, so a change takes effect on the next bind and does
     * not redraw the current product.
     */
    fun setUseNewUi(useNewUi: Boolean) {
        this.useNewUi = useNewUi
    }

    /**
     * Defaults to false, which sends binding down the legacy price tag path.
     */
    private var useNewUi = false
    /**
     * A single ConstraintSet reused by every badge update; its initializer runs before the
     * constructor body, like other property initializers.
     */
    private val constraintSet = ConstraintSet()
    /**
     * Overwrites only the name text; bindProduct sets it again from the product on the next bind.
     */
    fun setTitleName(titleName: CharSequence) {
        mViewBinding.tvName.text = titleName
    }

    /**
     * Null until the first bindProduct and then replaced on each bind; the timers read item_id and
     * shop_id from it.
     */
    private var productInfo: ProductInfoEntity? = null

    /**
     * Has no initializer, so it is assigned once in the constructor and shared by the label layout
     * and every tag timer.
     */
    private val promotionCallback: ProductLabelCallback
}
