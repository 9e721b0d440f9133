package com.dalveren.live.livestreaming.audience.entity

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean

/** A stream's replay record from the live server; its fields are declared as their readers come in. */
@Keep
class ReplayRecordEntity : BaseBean() {
    /** The replay that a product clip points at (ClipItem.replay). */
    @Keep
    class ReplayInfoBean : BaseBean()
}
