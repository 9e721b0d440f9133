/*
 * Renders the action buttons of a product card and animates the change to the asked state.
 * bindProductCard first hides the whole button set. It then reveals the digital or normal buy
 * buttons, or the ask-host pair, depending on the card type. It dims buy actions when the entity
 * forbids buying, and attaches click listeners only when an impression listener is given.
 * playAskHostAnimation later cross-fades the ask button into the asked group that a later bind
 * would show directly.
 */
package com.dalveren.live.livestreaming.feature.product.view.optimization.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalveren.live.livestreaming.LiveStreamingHolder
import com.dalveren.live.livestreaming.setViewOnLongClickFixListener
import com.dalveren.live.livestreaming.audience.view.viewpager.ArrowClickListener
import com.dalveren.live.livestreaming.databinding.ProductButtonBinding
import com.dalveren.live.livestreaming.feature.panel.viewholderbinder.product.AskHostClickListener
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity
import com.dalveren.live.livestreaming.feature.product.view.optimization.CardType
import com.dalveren.live.livestreaming.feature.product.view.optimization.ImpressionListener

class ButtonView : ConstraintLayout {

    /**
     * Inflated into this layout on first access of mViewBinding, so no child view exists before
     * the first bind or animation call.
     */
    private val viewBindingLazy = lazy { ProductButtonBinding.inflate(LayoutInflater.from(context), this) }
    private val mViewBinding get() = viewBindingLazy.value

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun bindProductCard(
        productCardType: CardType,
        entity: ProductInfoEntity,
        liveId: Long,
        impressionListener: ImpressionListener?
    ) {
        // Hides every view in the shared group so only the groups made visible below show; for any
        // other card type the buttons stay hidden.
        mViewBinding.allGroup.visibility = View.GONE
        when (productCardType) {
            CardType.Product -> {
                // Used both for the dimmed look and inside the buy and add-to-cart listeners, so
                // appearance and click behaviour agree.
                val productForbid = entity.needForbidBuyAndCard()
                if (entity.isDigitalProduct) {
                    mViewBinding.productDpGroup.visibility = View.VISIBLE
                } else {
                    mViewBinding.productNormalGroup.visibility = View.VISIBLE
                }
                // Both branches set alpha because a recycled view may arrive dimmed; 0.4 marks
                // blocked buy actions, 1 restores them.
                if (productForbid) {
                    mViewBinding.tvBuyNow.alpha = 0.4f
                    mViewBinding.ivProductCardAddCart.alpha = 0.4f
                } else {
                    mViewBinding.tvBuyNow.alpha = 1f
                    mViewBinding.ivProductCardAddCart.alpha = 1f
                }
                mViewBinding.tvBuyNow.setViewOnLongClickFixListener()
                // Without an impression listener this leaves the existing click listeners
                // unchanged.
                impressionListener?.let {
                    mViewBinding.tvBuyNow.setOnClickListener(BuyNowClickListener(productForbid, it, entity))
                    mViewBinding.ivProductCardAddCart.setOnClickListener(AddToCartClickListener(productForbid, it, entity))
                    mViewBinding.ivArrow.setOnClickListener(ArrowClickListener(it, entity, 1))
                }
            }
            CardType.AskHost -> {
                // Whether this item of this shop was already asked about in this live session
                // picks which of the two mutually exclusive groups shows.
                val isAsked = LiveStreamingHolder.getInstance().liveRoom.isAskedHost(entity.item_id, entity.shop_id, liveId)
                // Reset to full opacity because playAskHostAnimation fades this view to 0 and
                // hides it.
                mViewBinding.tvAskHost.alpha = 1f
                mViewBinding.askHostGroupAsk.visibility = when {
                    isAsked -> View.GONE
                    else -> View.VISIBLE
                }
                mViewBinding.askHostGroupAsked.visibility = when {
                    isAsked -> View.VISIBLE
                    else -> View.GONE
                }
                impressionListener?.let {
                    mViewBinding.tvAskHost.setOnClickListener(AskHostClickListener(it, entity, 1))
                }
            }
            else -> {
            }
        }
    }

    /**
     * Shows the asked group at alpha 0. The ask button then fades out over 330 ms, while the asked
     * group fades in over 330 ms after a 270 ms delay. The two fades overlap from 270 to 330 ms,
     * and the change ends at 600 ms.
     */
    fun playAskHostAnimation() {
        val askHostMessage = mViewBinding.tvAskHost
        val askedHostMessage = mViewBinding.askHostGroupAsked

        askHostMessage.alpha = 1f
        askedHostMessage.alpha = 0f
        askedHostMessage.visibility = View.VISIBLE

        val askHostDuration = 330L
        val alphaOutAnimator = ValueAnimator.ofFloat(1f, 0f)
        val readyDuration = 270L

        alphaOutAnimator.duration = askHostDuration
        val alphaInAnimator = ValueAnimator.ofFloat(0f, 1f)
        alphaInAnimator.duration = askHostDuration
        alphaInAnimator.startDelay = readyDuration

        alphaOutAnimator.addUpdateListener(AskHostAlphaListener(askHostMessage))
        alphaOutAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Removes the fully transparent button from layout and touch handling.
                askHostMessage.visibility = View.GONE
            }
        })
        alphaInAnimator.addUpdateListener(AskedAlphaListener(askedHostMessage))
        alphaInAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                askedHostMessage.visibility = View.VISIBLE
            }
        })

        alphaOutAnimator.start()
        alphaInAnimator.start()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
