/*
 * Carries a list of voucher identifiers for a put.
 */
package com.dalveren.live.livestreaming.feature.voucher.data.entity

import androidx.annotation.Keep
import com.dalveren.live.livestreaming.anchor.voucher.vouchermanager.entity.VoucherIdentifierEntity
import com.dalveren.sdk.bean.BaseBean

/**
 * The list type allows an empty list, and nothing here checks it.
 */
@Keep
data class VoucherPutParams(
    val identifiers: List<VoucherIdentifierEntity>
) : BaseBean()
