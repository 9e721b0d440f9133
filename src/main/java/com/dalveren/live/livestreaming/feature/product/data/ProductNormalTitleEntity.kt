/*
 * Holds one mutable title string; equality compares just that title.
 */
package com.dalveren.live.livestreaming.feature.product.data

import androidx.annotation.Keep

@Keep
data class ProductNormalTitleEntity(var title: String)
