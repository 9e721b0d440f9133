/*
 * Carries the values for a voucher claim: session, promotion, voucher code, signature and scene.
 */
package com.dalveren.live.livestreaming.feature.voucher.data.entity

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean

/**
 * The fields are private, so other code can only set them through the constructor.
 */
@Keep
data class VoucherClaimParams(
    private var session_id: Long = 0,
    private var promotion_id: Long = 0,
    private var voucher_code: String? = null,
    private var signature: String? = null,
    private var scene: Int = 0
) : BaseBean()
