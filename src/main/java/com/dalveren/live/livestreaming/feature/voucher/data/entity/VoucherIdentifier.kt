/*
 * Names a voucher by its promotion id, voucher code and signature.
 */
package com.dalveren.live.livestreaming.feature.voucher.data.entity

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean

/**
 * The fields are private and default to 0 and empty strings.
 */
@Keep
data class VoucherIdentifier (
    private var promotion_id: Long = 0,
    private var voucher_code: String = "",
    private var signature: String = ""
) : BaseBean()
