/*
 * Wraps a list of integer ids as a BaseBean payload.
 */
package com.dalveren.live.livestreaming.feature.product.data

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean

@Keep
data class ProductDeleteEntity(
  val ids: List<Int>
): BaseBean()
