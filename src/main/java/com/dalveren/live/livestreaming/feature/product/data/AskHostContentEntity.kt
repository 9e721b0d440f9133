/*
 * Immutable serializable record that pairs typed text content with an item id, a shop id and an
 * image.
 */
package com.dalveren.live.livestreaming.feature.product.data

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

@Keep
data class AskHostContentEntity(
  val type: Int,
  val content: String,
  val item_id: Long,
  val shop_id: Long,
  val image: String
): BaseBean(), Serializable
