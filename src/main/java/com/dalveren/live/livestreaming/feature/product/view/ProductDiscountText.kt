/*
 * Discount badge text view, hidden until setShowingStatue shows it. setDiscountText formats a
 * percentage either as a 折 value or as -N%, replacing discounts above a positive threshold with a
 * threshold string. setDiscountBackground gives the badge a rounded background.
 */
package com.dalveren.live.livestreaming.feature.product.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalveren.live.livestreaming.common.view.LSRobotoTextView
import com.dalveren.live.livestreaming.ktx.DpUtils
import com.dalveren.live.livestreaming.util.ContextUtils
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.live.livestreaming.util.RoundedBackgroundUtil
import com.dalveren.live.livestreaming.util.shopee.AccountTypeUtils
import com.dalveren.live.livewrapper.LiveWrapperManager
import com.dalveren.live.livewrapper.abtest.AbTestConfig
import com.dalveren.live.livewrapper.modules.LiveConfigs
import com.dalveren.tw.R

class ProductDiscountText  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
): LSRobotoTextView (context, attrs, defStyleAttr){

    init {
        visibility = View.GONE
    }

    fun setDiscountBackground(radios : Float){
        val r = DpUtils.dpToPx(radios)
        // Only the second and fourth (x, y) radius pairs get r; the other two corners stay square.
        val radiosArray = floatArrayOf(0f,0f,r,r,0f,0f,r,r)
        background = RoundedBackgroundUtil.createBackground(ResourceUtils.getColor(R.color.color_FEEBE6), radiosArray)

    }

    fun setDiscountText(percent : Int){
        val discountText = if (AccountTypeUtils.isDiscountCharacterStyle()) {
            // Example: percent 25 leaves 75, shown as 7.5折; percent 30 leaves 70, shown as 7折.
            val leftDiscount = 100 - percent
            val leftZhe = leftDiscount / 10
            val rightZhe = leftDiscount % 10
            if (rightZhe > 0) "$leftZhe.${rightZhe}折"
            else "${leftZhe}折"
        } else {
            // Resolve the threshold once; a negative value means it has not been loaded yet
            if (AbTestConfig.discountThreshold < 0) {
                // Setting 0 first makes resolution run once; when isIdRegion() is false it stays 0
                // and every discount shows as -N%. A missing or unparsable config also keeps 0,
                // which then becomes 90.
                AbTestConfig.discountThreshold = 0
                if (LiveWrapperManager.isIdRegion()) {
                    val configValue = LiveConfigs.getConfig("Livestream_id_discount_tag")
                    if (configValue != null) {
                        runCatching {
                            AbTestConfig.discountThreshold = configValue.toInt()
                        }
                    }
                    if (AbTestConfig.discountThreshold == 0) {
                        AbTestConfig.discountThreshold = 90
                    }
                }
            }
            val discountPercent = AbTestConfig.discountThreshold
            if (discountPercent > 0) {
                // Example with threshold 90: percent 95 shows the threshold string, while percent
                // 90 or 50 shows -90% or -50%.
                if(percent>discountPercent) ResourceUtils.getStringFormat(R.string.live_streaming_discount_threhold, discountPercent.toString())
                else "-$percent%"
            }
            else "-$percent%"
        }
        text = discountText

    }

    fun setShowingStatue(isShow : Boolean){
        // Tablets never show the badge, whatever isShow says.
        visibility = if(ContextUtils.isPad(context)) View.GONE else if(isShow) View.VISIBLE else View.GONE
    }


}
