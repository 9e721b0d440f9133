package com.dalveren.live.livestreaming.feature.voucher.data.entity

import com.dalveren.live.livestreaming.feature.voucher.data.VoucherShowItemEntity

/** The vouchers of a live session. */
data class VoucherListEntity(val vouchers: List<VoucherShowItemEntity>?)
