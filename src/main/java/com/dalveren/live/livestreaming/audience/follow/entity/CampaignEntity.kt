/*
 * Carries a shop campaign's reward fields, mapped by Gson from the snake_case JSON keys named in
 * the annotations.
 */
package com.dalveren.live.livestreaming.audience.follow.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable, so callers must handle missing values; caps, amounts and minSpend are
 * strings, not numbers, so any arithmetic needs parsing first, while name has no annotation and is
 * matched by its own field name.
 */
@Keep
data class CampaignEntity(
    @SerializedName("campaign_id")
    var campaignId: Long?,
    @SerializedName("coin_cap")
    var coinCap: String?,
    @SerializedName("coin_percentage")
    var coinPercentage: Int?,
    @SerializedName("discount_cap")
    var discountCap: String?,
    @SerializedName("discount_percentage")
    var discountPercentage: Int?,
    @SerializedName("discount_value")
    var discountValue: String?,
    @SerializedName("min_spend")
    var minSpend: String?,
    var name: String?,
    @SerializedName("promotion_id")
    var promotionId: Long?,
    @SerializedName("reward_type")
    var rewardType: Int?,
    @SerializedName("shop_avatar")
    var shopAvatar: String?,
    @SerializedName("shop_name")
    var shopName: String?
) : Serializable
