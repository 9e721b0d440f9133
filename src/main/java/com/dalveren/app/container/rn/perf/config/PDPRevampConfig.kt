/*
 * Holds the revamp flag and the preload and skeleton settings, and reads prefetch settings from
 * RnPerfConfigs on each access.
 */
package com.dalveren.app.container.rn.perf.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalveren.app.container.rn.perf.RnPerfConfigs

@Keep
data class PDPRevampConfig(
    val revamp: Boolean? = false,
    val preload: PreloadConfig? = null,
    @SerializedName("skeleton") val skeleton: Skeleton? = null
) {

    /**
     * Has no constructor slot, so equals, copy and toString leave it out.
     */
    val prefetchConfig: PrefetchConfig?
        get() = RnPerfConfigs.getPrefetchConfig()
}
