/*
 * Holds one required count, init_cnt.
 */
package com.dalveren.live.livestreaming.feature.voucher.data.entity

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean

/**
 * Neither null nor absent is allowed by the type.
 */
@Keep
data class VoucherInitEntity(
    val init_cnt: Int
) : BaseBean()
