/*
 * Two non-null booleans, has_permission and can_use_ssp, with data-class equality.
 */
package com.dalveren.live.livestreaming.feature.product.data

import androidx.annotation.Keep

@Keep
data class ProductPricePermissEntity(val has_permission: Boolean, val can_use_ssp: Boolean): com.dalveren.sdk.bean.BaseBean()
