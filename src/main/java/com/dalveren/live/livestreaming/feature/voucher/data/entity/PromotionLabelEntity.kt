/*
 * Holds a promotion label: a time window, stock, an optional voucher label, text and a promotion
 * id.
 */
package com.dalveren.live.livestreaming.feature.voucher.data.entity

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

/**
 * Only type has no default, so it must be given; voucher_label stays null when absent.
 */
@Keep
data class PromotionLabelEntity(
    val type: Int,
    val type_name: String = "",
    val start_time: Long = 0,
    val end_time: Long = 0,
    val stock: Long = 0,
    val voucher_label: VoucherLabel? = null,
    val text: String = "",
    val promotion_id: Long = 0
) : BaseBean(), Serializable
