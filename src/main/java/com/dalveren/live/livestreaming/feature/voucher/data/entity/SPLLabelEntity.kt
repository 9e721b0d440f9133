/*
 * Holds one label's nullable type, installment count and amount, and text parts; @Keep keeps it
 * through code shrinking, and Serializable lets it be passed as a serialized object.
 */
package com.dalveren.live.livestreaming.feature.voucher.data.entity

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

@Keep
data class SPLLabelEntity(
    val spl_type: Int?,
    val installments: Int?,
    val installment_amount: String?,
    val label_text: String?,
    val label_suffix_text: String?

): BaseBean(), Serializable
