/*
 * Shop prefetch settings read from JSON; each field is nullable with a default.
 */
package com.dalveren.app.react.shop

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ShopConfig(
    val shop_api_prefetch: Boolean? = false,
    val shop_tab_prefetch: Map<String, String>? = emptyMap(),
    @SerializedName("navigator_prefetch")
    val navigatorPrefetch: Boolean? = false
)
