/*
 * Wraps one nullable CampaignEntity so it serializes as one object.
 */
package com.dalveren.live.livestreaming.audience.follow.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class FollowVoucherEntity(
    var campaign: CampaignEntity?
) : Serializable
