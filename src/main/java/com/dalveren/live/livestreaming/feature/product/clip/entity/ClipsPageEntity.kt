/*
 * Wraps a nullable list of ClipItem entries together with a has_more flag and an Int total.
 */
package com.dalveren.live.livestreaming.feature.product.clip.entity

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean

@Keep
data class ClipsPageEntity(val item_clips: List<ClipItem>?,
                           val has_more: Boolean,
                           val total: Int) : BaseBean() {
}
