/*
 * Serializable ask-host payload holding content and a shop id, with usersig and uuid defaulting to
 * empty strings.
 */
package com.dalveren.live.livestreaming.feature.product.data

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

@Keep
data class ProductAskHostEntity(
  var usersig: String = "",
  var content: String,
  var uuid: String = "",
  val shop_id: Long

) : BaseBean(), Serializable
