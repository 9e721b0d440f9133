/*
 * Draws the action area of a product card, and what it shows depends on the ProductCardType passed
 * to bindProduct. Product and AskHostProduct get buy-now and add-to-cart controls, AskHost gets an
 * ask or asked state, and any other type leaves everything hidden after allGroup is set to GONE.
 * Taps are handled by small listener classes that wrap the caller's ProductCardClickListener
 * together with the product and its status flags. startSwapAnimation crossfades the ask control
 * into the asked group, and the AskHost branch of bindProduct restores the control's alpha that
 * the animation leaves at 0.
 */
package com.dalveren.live.livestreaming.feature.product.view.optimization.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalveren.live.livestreaming.ImageLoaderProvider
import com.dalveren.live.livestreaming.databinding.ButtonViewV2Binding
import com.dalveren.live.livestreaming.feature.product.ProductViewUtil
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity
import com.dalveren.live.livestreaming.feature.product.view.optimization.ProductCardClickListener
import com.dalveren.live.livestreaming.feature.product.view.optimization.ProductCardType
import com.dalveren.live.livestreaming.fix.ViewInflater
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.live.livewrapper.abtest.AbTestConfig
import com.dalveren.tw.R

open class ButtonViewV2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = DEFAULT_VALUE
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Inflated on first access, with this view as parent.
     */
    private val mViewBindingLazy: Lazy<ButtonViewV2Binding> = lazy {
        ViewInflater.inflate(context, this, ButtonViewV2BindingInitializer(this)) as ButtonViewV2Binding
    }

    private val mViewBinding: ButtonViewV2Binding
        get() = mViewBindingLazy.value

    /**
     * Timeline: the fade-out runs from 0 to 330ms, and the fade-in starts at 270ms (330 - 60) and
     * ends at 600ms, giving a 60ms overlap. Both alphas are set before starting so that every run
     * begins from the same visual state.
     */
    fun startSwapAnimation() {
        val tvAskHostAnim = mViewBinding.tvAskHost
        val askHostGroupAsked = mViewBinding.askHostGroupAsked
        tvAskHostAnim.alpha = 1.0f
        askHostGroupAsked.alpha = 0.0f

        // 创建消失动画
        val hideFadeOutAnim = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 330 // 根据需求调整动画时长，单位为毫秒
        }

        // 创建显示动画
        val showFadeInAnim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 330 // 根据需求调整动画时长，单位为毫秒
            startDelay = 330 - 60 // 推迟启动时间
        }

        // 设置动画的更新监听器
        hideFadeOutAnim.addUpdateListener { animation ->
            val alpha = animation.animatedValue as Float
            tvAskHostAnim.alpha = alpha
        }
        hideFadeOutAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // GONE at the end so the faded control stops taking layout space and taps.
                tvAskHostAnim.visibility = View.GONE
            }
        })

        showFadeInAnim.addUpdateListener { animation ->
            val alpha = animation.animatedValue as Float
            askHostGroupAsked.alpha = alpha
        }
        showFadeInAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // Alpha was already set to 0 before the start, so making the group visible here
                // does not flash it at full opacity.
                askHostGroupAsked.visibility = View.VISIBLE
            }
        })

        // 启动动画
        hideFadeOutAnim.start()
        // Both animators start together; only startDelay staggers the fade-in.
        showFadeInAnim.start()
    }

    open fun bindProduct(
        productCardType: ProductCardType,
        productInfoEntity: ProductInfoEntity,
        voucherId: Long,
        isIndonesia: Boolean,
        listener: ProductCardClickListener?
    ) {
        // Cleared first on every bind, so no content from a previous type stays visible.
        mViewBinding.allGroup.visibility = View.GONE
        when (productCardType) {
            ProductCardType.Product, ProductCardType.AskHostProduct -> {
                // Needs both the AB switch and the product flag. The same boolean picks the button
                // string and is passed to setLabelMaxLine further down.
                val isHasSaveTagUnderPriceText = AbTestConfig.isShowSaveTagEnabled() && productInfoEntity.isShowSaveTagUnderPrice()
                if (isHasSaveTagUnderPriceText) {
                    mViewBinding.tvBuyNow.text = ResourceUtils.getString(R.string.live_streaming_buy_btn)
                } else {
                    mViewBinding.tvBuyNow.text = ResourceUtils.getString(R.string.live_streaming_price_buy_now_button)
                }
                val needForbidBuyAndCard = productInfoEntity.needForbidBuyAndCard()
                val isUnlisted = productInfoEntity.isUnlisted()
                val isInPricePreviewStatus = productInfoEntity.inPricePreviewStatus()

                // dp and normal
                // dp mode
                if (productInfoEntity.isDigitalProduct()) {
                    mViewBinding.productDpGroup.visibility = View.VISIBLE
                    mViewBinding.productNormalGroup.visibility = View.GONE
                } else {
                    mViewBinding.productDpGroup.visibility = View.GONE
                    mViewBinding.productNormalGroup.visibility = View.VISIBLE
                }
                // buy button status
                if (needForbidBuyAndCard || isUnlisted || isInPricePreviewStatus) {
                    mViewBinding.tvBuyNow.alpha = 0.5f
                    mViewBinding.ivProductCardAddCart.alpha = 0.5f
                } else {
                    mViewBinding.tvBuyNow.alpha = 1f
                    mViewBinding.ivProductCardAddCart.alpha = 1f
                }

                // product card add cart
                if (isIndonesia) {
                    mViewBinding.ivProductCardAddCart.visibility = View.GONE
                    mViewBinding.tvBuyNow.background = ResourceUtils.getDrawable(R.drawable.live_streaming_bg_buy_now_btn_new_v2_food_session)
                } else {
                    mViewBinding.tvBuyNow.background = ResourceUtils.getDrawable(R.drawable.live_streaming_bg_buy_now_btn_new_v2)
                    if (!productInfoEntity.isDigitalProduct()) { // not dp
                        mViewBinding.ivProductCardAddCart.visibility = View.VISIBLE
                    }
                }

                ProductViewUtil.setLabelMaxLine(mViewBinding.tvBuyNow, isHasSaveTagUnderPriceText)

                // With a null listener no click listeners are set, so listeners from an earlier
                // bind stay attached.
                if (listener != null) {
                    mViewBinding.tvBuyNow.setOnClickListener(BuyNowClickListener(needForbidBuyAndCard, isUnlisted, isInPricePreviewStatus, listener, productInfoEntity))

                    mViewBinding.ivProductCardAddCart.setOnClickListener(AddCartClickListener(needForbidBuyAndCard, isUnlisted, isInPricePreviewStatus, listener, productInfoEntity))

                    mViewBinding.cartFrameLayout.setOnClickListener(ProductAreaClickListener(listener, productInfoEntity))
                }
            }
            ProductCardType.AskHost -> {
                // The asked state is looked up by item id, shop id and voucherId together, so the
                // same item under another voucher counts separately.
                val hasAsked = ImageLoaderProvider.getDataManager().getAskHostRecord().hasAsked(
                    productInfoEntity.item_id, productInfoEntity.shop_id, voucherId
                )
                // Restores full alpha, because startSwapAnimation fades this control to 0.
                mViewBinding.tvAskHost.alpha = 1f
                mViewBinding.askHostGroupAsk.visibility = if (hasAsked) View.GONE else View.VISIBLE
                mViewBinding.askHostGroupAsked.visibility = if (hasAsked) View.VISIBLE else View.GONE

                if (listener != null) {
                    mViewBinding.tvAskHost.setOnClickListener(AskHostClickListener(listener, productInfoEntity))
                }
            }
            else -> {
            }
        }
    }
}
