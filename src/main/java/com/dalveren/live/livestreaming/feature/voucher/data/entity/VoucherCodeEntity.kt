package com.dalveren.live.livestreaming.feature.voucher.data.entity

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean

/** The voucher code that a voucher panel's page carries; no caller reads its fields. */
@Keep
class VoucherCodeEntity : BaseBean()
