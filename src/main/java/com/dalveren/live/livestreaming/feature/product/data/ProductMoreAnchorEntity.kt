/*
 * Wraps anchor product data with an audience flag, session id and state, which default to false, 0
 * and 0.
 */
package com.dalveren.live.livestreaming.feature.product.data

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean

@Keep
class ProductMoreAnchorEntity(
  var audience: Boolean = false,
  var sessionId: Long = 0,
  var state: Int = 0,
  val data: ProductInfoForAnchorEntity
): BaseBean()
