/*
 * Pairs a list position with an integer id as a BaseBean.
 */
package com.dalveren.live.livestreaming.feature.product.data

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean

@Keep
data class ProductDeleteOptEntity(
  val position: Int,
  val id: Int
): BaseBean()
