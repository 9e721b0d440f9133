/*
 * Shows one reward as a value text and a type icon in a horizontal row. RewardBindingInitializer
 * creates the binding lazily, and it is first inflated when bindReward receives a non-null reward;
 * a null reward leaves the view untouched.
 */
package com.dalveren.live.livestreaming.feature.banner.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dalveren.live.livestreaming.databinding.LsBannerDoubleRewardViewBinding
import com.dalveren.live.livestreaming.feature.incentive.RewardDisplayUtils
import com.dalveren.live.livestreaming.feature.incentive.RewardInfoList
import com.dalveren.live.livestreaming.feature.incentive.Task
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.app.asm.fix.glide.GlideFixUtil
import com.dalveren.tw.R

class LsBannerDoubleRewardView(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    private val bindingLazy: Lazy<LsBannerDoubleRewardViewBinding>

    init {
        orientation = HORIZONTAL
        bindingLazy = lazy(RewardBindingInitializer(context, this))
    }

    private val mViewBinding: LsBannerDoubleRewardViewBinding
        get() = bindingLazy.value

    fun bindReward(rewardInfo: RewardInfoList?, task: Task?) {
        rewardInfo?.let {
            // The text is built from the reward value converted to Long, the banner icon text size
            // dimension, the task (which may be null) and the reward itself.
            mViewBinding.tvRewardValue.text = RewardDisplayUtils.formatRewardText(context, rewardInfo.value.toLong(),
                    ResourceUtils.getDimension(R.dimen.live_streaming_banner_reward_icon_text_size),
                    task, rewardInfo)
            val iconView = mViewBinding.ivRewardIcon
            val drawable = RewardDisplayUtils.getIconDrawable(rewardInfo.type)
            // The icon drawable is set directly only when GlideFixUtil.checkDrawable returns
            // false.
            if (!GlideFixUtil.checkDrawable(drawable, iconView)) {
                iconView.setImageDrawable(drawable)
            }
        }
    }
}
