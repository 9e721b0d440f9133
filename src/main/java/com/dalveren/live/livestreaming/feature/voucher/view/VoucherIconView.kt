/*
 * Shows a voucher either as a shop avatar with the shop name, or as an icon drawable chosen by
 * voucher type and account region. It can also fade its items out in favour of a separate edge
 * icon, driven by a scale value. bindVoucher stores the entity first, because
 * getVoucherIconDrawable reads that stored field rather than taking a parameter. Every direct
 * drawable assignment is first offered to GlideFixUtil.interceptSetImageDrawable, and the view
 * sets the drawable itself only when that call returns false. setVoucherEdgeOldIconImage supplies
 * the edge image that setEdgeProgress later shows or hides.
 */
package com.dalveren.live.livestreaming.feature.voucher.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalveren.app.asm.fix.glide.GlideFixUtil
import com.dalveren.live.livestreaming.ImageLoaderProvider
import com.dalveren.live.livestreaming.databinding.VoucherIconViewBinding
import com.dalveren.live.livestreaming.feature.danmaku.entity.VoucherEntity
import com.dalveren.live.livestreaming.feature.danmaku.entity.VoucherIconType
import com.dalveren.live.livestreaming.feature.image.ImageTransformFactory
import com.dalveren.live.livestreaming.fix.ViewInflater
import com.dalveren.live.livestreaming.util.ImageUrlUtil
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.live.livestreaming.util.ViewDimenUtil
import com.dalveren.live.livestreaming.util.shopee.AccountTypeUtils
import com.dalveren.sz.image.transform.WrappedTransformation
import com.dalveren.tw.R

open class VoucherIconView : ConstraintLayout {
    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Both constructors run through the three-argument one, which assigns this, so it is set
     * before any other method can use it.
     */
    lateinit var binding: VoucherIconViewBinding

    @JvmField
    var voucherEntity: VoucherEntity? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = ViewInflater.inflate(context, this, VoucherIconBindingCreator()) as VoucherIconViewBinding
        ViewDimenUtil.adjustTextSize(binding.tvShopName, context, 7)
    }

    /**
     * Leaves ivEdgeOldIcon out, so the edge icon keeps its own alpha while these three views fade.
     */
    private fun setItemAlpha(alpha: Float) {
        binding.ivVoucherIcon.alpha = alpha
        binding.itemOverlay.alpha = alpha
        binding.shopAvatarFrame.alpha = alpha
    }

    fun bindVoucher(voucherEntity: VoucherEntity?) {
        // A null voucher leaves the previously bound entity and all views unchanged.
        if (voucherEntity == null) {
            return
        }

        this.voucherEntity = voucherEntity
        when (voucherEntity.voucherIconType) {
            VoucherIconType.SHOP_VOUCHER -> {

                val defaultPortrait = ResourceUtils.getDrawable(R.drawable.live_streaming_ic_default_portrait)
                // The default portrait is set first, so a shop with no image still shows it
                // instead of a previous shop's avatar.
                if (!GlideFixUtil.interceptSetImageDrawable(defaultPortrait, binding.ivShopAvatar)) {
                    binding.ivShopAvatar.setImageDrawable(defaultPortrait)
                }
                // When shop_image is empty, the visibility of the avatar, frame and icon is not
                // touched here, so they keep whatever an earlier bind set.
                if (!TextUtils.isEmpty(voucherEntity.shop_image) && context != null) {

                    val placeholderPortrait = ResourceUtils.getDrawable(R.drawable.live_streaming_ic_default_portrait)
                    if (!GlideFixUtil.interceptSetImageDrawable(placeholderPortrait, binding.ivShopAvatar)) {
                        binding.ivShopAvatar.setImageDrawable(placeholderPortrait)
                    }
                    // The placeholder and error drawables are both the default portrait, so a slow
                    // or failed load shows the same image that was set just above.
                    val requestBuilder = ImageLoaderProvider.getImageLoader()
                        .with(context)
                        .load(ImageUrlUtil.getImageUrl(voucherEntity.shop_image))
                    requestBuilder.placeholder(ResourceUtils.getDrawable(R.drawable.live_streaming_ic_default_portrait))
                    requestBuilder.transformation = WrappedTransformation(ImageTransformFactory.get())
                    requestBuilder.error(ResourceUtils.getDrawable(R.drawable.live_streaming_ic_default_portrait))
                    requestBuilder.into(binding.ivShopAvatar)
                    // The avatar and its frame replace the type icon, which is hidden with GONE so
                    // it takes no space.
                    binding.ivShopAvatar.setVisibility(View.VISIBLE)
                    binding.shopAvatarFrame.setVisibility(View.VISIBLE)
                    binding.ivVoucherIcon.setVisibility(View.GONE)
                }
                // An empty or null shop name hides the label rather than showing blank text.
                if (!TextUtils.isEmpty(voucherEntity.shop_name)) {
                    binding.tvShopName.setVisibility(View.VISIBLE)
                    binding.tvShopName.setText(voucherEntity.shop_name)
                } else {
                    binding.tvShopName.setVisibility(View.GONE)
                }
            }
            else -> {
                // Every non-shop type hides the avatar, frame and name and shows the type icon
                // instead.
                binding.ivShopAvatar.setVisibility(View.GONE)
                binding.tvShopName.setVisibility(View.GONE)
                binding.shopAvatarFrame.setVisibility(View.GONE)
                binding.ivVoucherIcon.setVisibility(View.VISIBLE)
                val drawable = this@VoucherIconView.getVoucherIconDrawable()
                if (!GlideFixUtil.interceptSetImageDrawable(drawable, binding.ivVoucherIcon)) {
                    binding.ivVoucherIcon.setImageDrawable(drawable)
                }
            }
        }
    }

    /**
     * A null entity or an unlisted type falls back to the generic voucher icon. For FREE_SHIP, the
     * region checks run in order and the first match wins, so an account for which isId is true
     * gets the _id icon even if a later check would also match.
     */
    private fun getVoucherIconDrawable(): Drawable? {
        return if (voucherEntity == null) {
            ResourceUtils.getDrawable(R.drawable.live_streaming_shopee_voucher_icon_new_type)
        } else when (voucherEntity!!.voucherIconType) {
            VoucherIconType.SHOPEE_VOUCHER -> if (AccountTypeUtils.isTw()) {
                ResourceUtils.getDrawable(R.drawable.live_streaming_shopee_voucher_icon_new_type_tw)
            } else {
                ResourceUtils.getDrawable(R.drawable.live_streaming_shopee_voucher_icon_new_type)
            }
            VoucherIconType.SHIPPING_FEE -> if (AccountTypeUtils.isBr()) {
                ResourceUtils.getDrawable(R.drawable.live_streaming_shipping_fee_icon_new_type_br)
            } else {
                ResourceUtils.getDrawable(R.drawable.live_streaming_shipping_fee_icon_new_type)
            }

            VoucherIconType.FREE_SHIP -> when {
                AccountTypeUtils.isId() -> ResourceUtils.getDrawable(R.drawable.live_streaming_free_ship_icon_new_type_id)
                AccountTypeUtils.isVn() -> ResourceUtils.getDrawable(R.drawable.live_streaming_free_ship_icon_new_type_vn)
                AccountTypeUtils.isBr() -> ResourceUtils.getDrawable(R.drawable.live_streaming_free_ship_icon_new_type_br)
                else -> {
                    ResourceUtils.getDrawable(R.drawable.live_streaming_free_ship_icon_new_type_other)
                }
            }

            else -> ResourceUtils.getDrawable(R.drawable.live_streaming_shopee_voucher_icon_new_type)
        }
    }

    /**
     * Sets only the image; whether it shows is controlled by setEdgeProgress.
     */
    fun setVoucherEdgeOldIconImage(drawable: Drawable?) {
        if (!GlideFixUtil.interceptSetImageDrawable(drawable, binding.ivEdgeOldIcon)) {
            binding.ivEdgeOldIcon.setImageDrawable(drawable)
        }
    }

    /**
     * Going out (backToNormal false), any scale above 0.01 hides the items, and the edge icon
     * appears only above 0.9. For example, 0.5 gives alpha 0 with no edge icon. Coming back, the
     * edge icon goes at scale above 0.5, but the items return only above 0.95, so at 0.7 both are
     * invisible. The items are restored only by a call above 0.95.
     */
    fun setEdgeProgress(scale: Float, backToNormal: Boolean) {
        if (!backToNormal && scale > 0.01F) setItemAlpha(0f)
        if (!backToNormal && scale > 0.9F) binding.ivEdgeOldIcon.setVisibility(View.VISIBLE)
        if (backToNormal && scale > 0.95F) setItemAlpha(1f)
        if (backToNormal && scale > 0.5F) binding.ivEdgeOldIcon.setVisibility(View.GONE)
    }
}
