/*
 * Holds a single non-null low-balance flag; unlike its siblings, it is not BaseBean or
 * Serializable.
 */
package com.dalveren.live.livestreaming.feature.ads.net

import androidx.annotation.Keep

@Keep
data class IsLowBalance(
    val is_low_balance: Boolean,
)
