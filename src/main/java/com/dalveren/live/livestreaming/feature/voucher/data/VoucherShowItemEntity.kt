/*
 * Carries one voucher list update: the items, whether they add a page or replace the list, plus
 * flags, ids and a voucher code.
 */
package com.dalveren.live.livestreaming.feature.voucher.data

import androidx.annotation.Keep
import com.dalveren.live.livestreaming.feature.voucher.data.entity.VoucherCodeEntity
import com.dalveren.sdk.bean.BaseBean

/**
 * Keep guards this class from removal or renaming by code shrinking.
 */
@Keep
data class VoucherShowItemEntity(
        var optType: Int = 512,
        var voucherData: ArrayList<Any> = arrayListOf(),
        var isLoadMore: Boolean = false,
        var canLoadMore: Boolean = false,
        var optId: HashSet<String> = HashSet(),
        var voucherCodeEntity: VoucherCodeEntity? = null,
        var enableUseVoucher: Boolean = false
): BaseBean()
