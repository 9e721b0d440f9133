/*
 * Gson-mapped prefetch settings: a raw _pft number, minimum native and RN versions and a
 * native-prefetch switch, each null when absent.
 */
package com.dalveren.app.container.rn.perf.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept through shrinking for Gson; for example, a _pft of 5 gives a pft of 5, while -1 or
 * 3000000000 gives null.
 */
@Keep
data class PrefetchConfig(
    @SerializedName("_pft") val pftValue: Long? = null,
    @SerializedName("min_na_version") val minNaVersion: Int? = null,
    @SerializedName("min_rn_version") val minRnVersion: Int? = null,
    @SerializedName("enable_native_prefetch_mod") val enableNativePrefetchMod: Boolean? = null
) {
    // pftValue as an Int, or null when it is outside the non-negative Int range
    val pft: Int?
        get() = pftValue?.takeIf { it in 0..0x7FFFFFFF }?.toInt()
}
