/*
 * Tracks whether a campaign was shown for a user and session.
 */
package com.dalveren.live.livestreaming.audience.follow.entity

import androidx.annotation.Keep

@Keep
data class ShowCampaignRecordEntity(
    val userId: Long,
    val sessionId: Long,
    var hasShowed: Boolean,
    val lastModifyTime: Long
) {
    /**
     * Outside the constructor, so equality and copy ignore id.
     */
    var id = 0
}
