package com.dalveren.live.livestreaming

import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity

/** The text of a question to the host about the product: the product's name. */
fun ProductInfoEntity.toAskHostContent(): String = name ?: ""
