/*
 * Pairs an item's info with its clip; replay is nullable, so a ClipItem may carry no replay data.
 */
package com.dalveren.live.livestreaming.feature.product.clip.entity

import com.dalveren.live.livestreaming.audience.entity.ReplayRecordEntity
import com.dalveren.sdk.bean.BaseBean

data class ClipItem(
    val item_info: ItemInfo,
    val clip: ClipsInfo,
    val replay: ReplayRecordEntity.ReplayInfoBean?,
) : BaseBean() {
}
