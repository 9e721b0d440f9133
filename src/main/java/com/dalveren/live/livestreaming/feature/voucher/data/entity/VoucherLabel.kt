package com.dalveren.live.livestreaming.feature.voucher.data.entity

import androidx.annotation.Keep

/**
 * The voucher that a promotion label shows; its fields are declared as their readers come in.
 */
@Keep
class VoucherLabel
