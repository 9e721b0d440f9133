/*
 * Wraps one VoucherIdentifierEntity as the parameter object for a delete.
 */
package com.dalveren.live.livestreaming.feature.voucher.data.entity

import androidx.annotation.Keep
import com.dalveren.live.livestreaming.anchor.voucher.vouchermanager.entity.VoucherIdentifierEntity
import com.dalveren.sdk.bean.BaseBean

/**
 * The identifier has no default, so every instance names exactly one voucher.
 */
@Keep
data class VoucherDeleteParams(
    val identifier: VoucherIdentifierEntity
) : BaseBean()
