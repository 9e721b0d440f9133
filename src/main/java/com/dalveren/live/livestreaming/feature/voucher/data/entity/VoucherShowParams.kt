/*
 * Pairs a voucher string with a VoucherIdentifier for a show.
 */
package com.dalveren.live.livestreaming.feature.voucher.data.entity

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean

/**
 * Both fields are required and private.
 */
@Keep
data class VoucherShowParams(
    private var voucher: String,
    private var identifier: VoucherIdentifier
) : BaseBean()
