/*
 * Product-card label row that builds small single-line Roboto text labels in three styles: plain,
 * save tag with icon, and star with icon. It also filters incoming label entities by A/B test
 * group and feature switch. Text colours depend on whether the test group is above zero.
 * reportPopularityType maps each label type to a tracking name and passes it to popularityTypes,
 * and the two read-only properties expose tracking data.
 */
package com.dalveren.live.livestreaming.feature.product.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import com.google.gson.m
import com.dalveren.live.livestreaming.base.view.BaseLinearLayout
import com.dalveren.live.livestreaming.feature.voucher.data.entity.PopularityLabelEntity
import com.dalveren.live.livestreaming.feature.voucher.data.entity.PopularityLabelType
import com.dalveren.live.livestreaming.ktx.DpUtils
import com.dalveren.live.livestreaming.util.FeatureSwitchUtils
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.live.livewrapper.abtest.AbTestConfig
import com.dalveren.sz.szwidget.roboto.RobotoTextView
import com.dalveren.tw.R

/**
 * 商品卡更多标签
 */
class PopularityLabelNew constructor(
    context: Context,
    attrs: AttributeSet?
) : BaseLinearLayout(context, attrs, 0) {

    /**
     * Receives tracking names from reportPopularityType; while it is null, reporting does nothing
     * and popularityTypeForTrack hands out a fresh empty instance.
     */
    private var popularityTypes: m? = null
    private var aiSellingPointText: m? = null
    var saveTagPriceTrack: Pair<Boolean, Double>? = null
        private set

    /**
     * Types other than the five listed here, such as star_rate or save_n, are not reported.
     */
    fun reportPopularityType(popularityLabelEntity: PopularityLabelEntity) {
        when (popularityLabelEntity.type) {
            PopularityLabelType.rating_star.value -> {
                popularityTypes?.o("rating_star")
            }
            PopularityLabelType.rank.value -> {
                popularityTypes?.o("top_products")
            }
            PopularityLabelType.sold_cnt.value -> {
                popularityTypes?.o("sales_info")
            }
            PopularityLabelType.new_arrival.value -> {
                popularityTypes?.o("new_arrival")
            }
            PopularityLabelType.selling_point.value -> {
                popularityTypes?.o("ai_selling_points")
            }
        }
    }

    private fun createTextLabel(text: String?): RobotoTextView {
        val layout = RobotoTextView(context, null)
        layout.text = text
        layout.gravity = Gravity.CENTER
        layout.maxLines = 1
        layout.isSingleLine = true
        // Groups above zero get the popularity label colour; groups at zero or below fall back to
        // black_50.
        if (AbTestConfig.getGroup()>0){
            layout.setTextColor(ResourceUtils.getColor(R.color.color_live_streaming_popularity_label_text_color))
        }else {
            layout.setTextColor(ResourceUtils.getColor(R.color.black_50))
        }
        // setTextSize(float) takes sp, so labels render at 9sp.
        layout.setTextSize(9f)
        return layout
    }

    private fun createSaveTagLabel(text: String?): RobotoTextView {
        val layout = RobotoTextView(context, null)
        layout.text = text
        layout.gravity = Gravity.CENTER
        layout.maxLines = 1
        layout.isSingleLine = true
        layout.setTextColor(ResourceUtils.getColor(R.color.color_ee4d2d))
        // The 4dp horizontal padding keeps the text off the edges of the save-tag background;
        // vertical padding is zero.
        layout.setPadding(DpUtils.dpToPx(4f).toInt(),0,DpUtils.dpToPx(4f).toInt(),0)
        layout.background = ResourceUtils.getDrawable(R.drawable.live_streaming_bg_popularity_label_save_tag_bg)
        layout.setTextSize(9f)
        // The save-tag icon sits to the left of the text, 2dp away.
        layout?.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.live_streaming_popularity_save_tag),null,null,null)
        layout?.compoundDrawablePadding = DpUtils.dpToPx(2f).toInt()
        return layout
    }

    private fun createStarLabel(text: String?): RobotoTextView {
        val layout = RobotoTextView(context, null)
        layout.text = text
        layout.gravity = Gravity.CENTER
        layout.maxLines = 1
        layout.isSingleLine = true
        // Above group zero the star label text uses black_87 instead of black_50.
        if (AbTestConfig.getGroup()>0){
            layout.setTextColor(ResourceUtils.getColor(R.color.black_87))
        }else {
            layout.setTextColor(ResourceUtils.getColor(R.color.black_50))
        }
        layout.setTextSize(9f)
        layout?.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.live_streaming_popularity_star),null,null,null)
        layout?.compoundDrawablePadding = DpUtils.dpToPx(2f).toInt()
        return layout
    }

    /**
     * Groups at zero or below and group 1 drop every selling_point label. Group 2 keeps them only
     * when the feature switch is on. In group 3, when a selling point exists, only selling points
     * are kept with the switch on and only the others with it off. Any case not matched returns
     * the input unchanged.
     */
    private fun filterLabelEntities(labels: ArrayList<PopularityLabelEntity>): List<PopularityLabelEntity> {
        when {
            AbTestConfig.getGroup() <= 0 -> {
                return labels.filter { !(it.type == PopularityLabelType.selling_point.value) }
            }
            AbTestConfig.getGroup() == 1 -> {
                return labels.filter { !(it.type == PopularityLabelType.selling_point.value) }
            }
            AbTestConfig.getGroup() == 2 -> {
                return if (FeatureSwitchUtils.isEnabled()) labels else labels.filter { !(it.type == PopularityLabelType.selling_point.value) }
            }
            AbTestConfig.getGroup() == 3 -> {
                if (labels.any { it.type == PopularityLabelType.selling_point.value }) {
                    return if (FeatureSwitchUtils.isEnabled()) {
                        labels.filter { it.type == PopularityLabelType.selling_point.value }
                    } else {
                        labels.filter { !(it.type == PopularityLabelType.selling_point.value) }
                    }
                }
            }
            AbTestConfig.getGroup() == 4 -> {
                // Group 4 first removes star_rate, save_n and save_n_price. If no selling point
                // remains, or the switch is on but fewer than two other labels remain, the
                // original unfiltered list is returned. Example with the switch on: [star_rate,
                // selling_point, rank, sold_cnt, new_arrival] becomes [selling_point, rank,
                // sold_cnt].
                val df = labels.filter { !(
                        it.type == PopularityLabelType.star_rate.value
                                || it.type == PopularityLabelType.save_n.value
                                || it.type == PopularityLabelType.save_n_price.value
                        )}
                if (df.any { it.type == PopularityLabelType.selling_point.value }) {
                    val nf = df.filter { !(it.type == PopularityLabelType.selling_point.value) }
                    if(!FeatureSwitchUtils.isEnabled()) {
                        return nf
                    }else{
                        if (nf.size >= 2) {
                            val temp = nf.take(2)
                            val fr = df.filter { it.type == PopularityLabelType.selling_point.value }
                            // Selling points come first, followed by at most two other labels.
                            return fr + temp
                        } else {
                            return labels
                        }
                    }
                }else{
                    return labels
                }
            }
        }
        return labels
    }

    /**
     * Null when nothing was collected, so an empty value is never handed out.
     */
    val aiSellingPointTextForTrack: m?
        get() = if ((aiSellingPointText?.size() ?:0 )> 0) aiSellingPointText else null

    /**
     * Never null: each read while popularityTypes is null creates a new empty instance that is not
     * stored.
     */
    val popularityTypeForTrack: m
        get() = popularityTypes ?: m()
}
