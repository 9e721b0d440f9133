/*
 * Holds a product's popularity label (sales, stars and rank), and can be written with Java
 * serialization.
 */
package com.dalveren.live.livestreaming.feature.voucher.data.entity

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

/**
 * Every field has a default, so a partly filled object still builds; item_rank_idx defaults to -1,
 * not 0.
 */
@Keep
data class PopularityLabelEntity(
    val type: Int = 0,
    val type_name: String = "",
    val sold: Int = 0,
    val star_count: Int = 0,
    val item_rank_idx: Int = -1,
    val item_rank_cluster: String = "",
    val item_rank_name: String = ""
) : BaseBean(), Serializable
